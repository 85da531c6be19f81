/*
 * Builds the poll-creation screen shown inside a messaging bottom sheet, for either a group or an
 * event chat. The user enters a question and two to five options, and picks an end date and time;
 * setData fills in a default end of 24 hours from now. On send, the fields are checked, and
 * webServiceCreatePoll posts the poll with the local end converted to UTC. A successful reply is
 * relayed into the group or event chat as a "Poll" message, a local broadcast is fired, and the
 * parent sheet is closed. The endDate and endTime strings are shared by the pickers' callbacks,
 * isValidDate and the request builder.
 */
package com.cybetix.android.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cybetix.android.ActionSheetDialog.BottomsheetMessaging;
import com.cybetix.android.Adapter.CreatePollOptionAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.CreatePollModels;
import com.cybetix.android.Model.Poll;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a poll for one group or event, depending on fromScreen. The caller's isHasAddPoll
 * decides whether the form or a no-permission message is shown.
 */
@SuppressLint("ValidFragment")
public class PollFragment extends Fragment implements CreatePollOptionAdapter.onItemClickListener,
        TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.etPollQuestion)
    EditText etPollQuestion;
    @BindView(R.id.tvAddMoreOption)
    TextView tvAddMoreOption;
    @BindView(R.id.rvPollOption)
    RecyclerView rvPollOption;
    @BindView(R.id.rlOption)
    RelativeLayout rlOption;
    @BindView(R.id.btnSend)
    ImageView btnSend;
    @BindView(R.id.etEndDateCreatePoll)
    EditText etEndDateCreatePoll;
    @BindView(R.id.etEndTimeCreatePoll)
    EditText etEndTimeCreatePoll;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the view fields
     * are valid only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tvNoPermissionContent)
    AppCompatTextView tvNoPermissionContent;
    @BindView(R.id.nvView)
    NestedScrollView nvView;
    private CreatePollOptionAdapter createPollOptionAdapter;
    /**
     * Backing list for the option rows. It always starts with two empty entries from setData and
     * grows up to five; send reads each entry's option text in list order.
     */
    private ArrayList<Poll> mPollOptionList = new ArrayList<>();
    private Context mContext;
    /**
     * Static, so every instance shares it; each initialization call replaces it with a manager for
     * the current context. sendChatMessage passes it to the send helpers.
     */
    private static XMPPDatabaseManager mXmppDatabaseManager;
    private String groupOrEventID;
    private boolean isHasAddPoll;
    /**
     * Compared case-insensitively with "GROUP"; any other value, including an event screen, takes
     * the event branch in both the request and the chat JID.
     */
    private String fromScreen;
    private String groupOrEventName;
    /**
     * Dismissed after a successful create. It cannot go into a Bundle, so onCreate takes it back
     * from the parent fragment after recreation.
     */
    BottomsheetMessaging btmSheet;

    public PollFragment(String groupOrEventID, boolean isHasAddPoll, String groupOrEventName, String fromScreen, BottomsheetMessaging btmSheet) {
        this.groupOrEventID = groupOrEventID;
        this.isHasAddPoll = isHasAddPoll;
        this.fromScreen = fromScreen;
        this.groupOrEventName = groupOrEventName;
        this.btmSheet = btmSheet;
    }

    /**
     * For the framework, which recreates the fragment in its sheet with the values that
     * onSaveInstanceState kept.
     */
    public PollFragment() {
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments given to the other constructor are lost when the framework recreates the
        // fragment through the no-argument constructor. They come back from the keys written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            groupOrEventID = savedInstanceState.getString("groupOrEventID");
            isHasAddPoll = savedInstanceState.getBoolean("isHasAddPoll");
            groupOrEventName = savedInstanceState.getString("groupOrEventName");
            fromScreen = savedInstanceState.getString("fromScreen");
            btmSheet = (BottomsheetMessaging) getParentFragment();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("groupOrEventID", groupOrEventID);
        outState.putBoolean("isHasAddPoll", isHasAddPoll);
        outState.putString("groupOrEventName", groupOrEventName);
        outState.putString("fromScreen", fromScreen);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poll, container, false);
        unbinder = ButterKnife.bind(this, view);
        initialization();


        // The form stays inflated and bound in both cases; only its visibility changes, so the
        // click handlers exist but cannot be reached without permission.
        if (isHasAddPoll) {
            tvNoPermissionContent.setVisibility(View.GONE);
            nvView.setVisibility(View.VISIBLE);
        } else {
            tvNoPermissionContent.setVisibility(View.VISIBLE);
            nvView.setVisibility(View.GONE);
            tvNoPermissionContent.setText(getString(R.string.has_no_poll_permission) + " " + groupOrEventName);
        }

        return view;
    }

    /**
     * Must run after ButterKnife.bind, because it uses rvPollOption, and setData writes to the
     * bound date and time fields.
     */
    private void initialization() {
        mXmppDatabaseManager = new XMPPDatabaseManager(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPollOption.setLayoutManager(layoutManager);
        createPollOptionAdapter = new CreatePollOptionAdapter(getContext(), mPollOptionList, this);
        rvPollOption.setAdapter(createPollOptionAdapter);
        setData();
    }

    /**
     * Default end is exactly 24 hours ahead. For example, at 14:30:10 the time field shows
     * 14:30:10 and the date moves to the next day. The date is shown as "MMM dd,yyyy", but endDate
     * is kept as "dd-MM-yyyy", which is the form isValidDate and the request parse.
     */
    private void setData() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 24);
        Date date = calendar.getTime();
        SimpleDateFormat dat = new SimpleDateFormat("MMM dd,yyyy");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

        String strDate = dat.format(date);
        String strTime = time.format(date);

        etEndDateCreatePoll.setText(strDate);
        etEndTimeCreatePoll.setText(strTime);
        endTime = strTime;
        SimpleDateFormat di = new SimpleDateFormat("dd-MM-yyyy");
        endDate = di.format(date);
        // Clearing first keeps the list at exactly two blank options even if the view is recreated
        // with the same instance.
        mPollOptionList.clear();
        for (int i = 0; i < 2; i++) {
            Poll poll = new Poll();
            mPollOptionList.add(poll);
        }
        createPollOptionAdapter.notifyDataSetChanged();
    }

    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Validation runs in a fixed order and stops at the first empty field. Only options 0 and 1
     * are checked, so options 3 to 5 may be blank and are still sent. The check needs the list to
     * hold at least two entries.
     */
    @OnClick({R.id.tvAddMoreOption, R.id.btnSend, R.id.etEndDateCreatePoll, R.id.etEndTimeCreatePoll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                if (etPollQuestion.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Please enter a poll question", Toast.LENGTH_SHORT).show();
                } else if (mPollOptionList.get(0).getPollOption().length() == 0) {
                    Toast.makeText(getContext(), "Enter option 1 description", Toast.LENGTH_SHORT).show();
                } else if (mPollOptionList.get(1).getPollOption().length() == 0) {
                    Toast.makeText(getContext(), "Enter option 2 description", Toast.LENGTH_SHORT).show();
                } else if (etEndDateCreatePoll.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Enter end date", Toast.LENGTH_SHORT).show();
                } else if (etEndTimeCreatePoll.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Enter end time", Toast.LENGTH_SHORT).show();
                } else {
                    webServiceCreatePoll();
                }
                break;
            case R.id.etEndDateCreatePoll:
                selectEndDate();
                break;
            case R.id.etEndTimeCreatePoll:
                // Guards the time picker, because onTimeSet needs endDate for isValidDate.
                if (TextUtils.isEmpty(endDate)) {
                    Toast.makeText(mContext, "Please select first end date.", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectEndTime();
                break;
            case R.id.tvAddMoreOption:
                // Caps the poll at five options; rows added here are marked deletable. The new
                // row's index comes from the adapter count after the append, e.g. the third option
                // lands at index 2.
                if (mPollOptionList.size() < 5) {
                    Poll poll = new Poll();
                    poll.setDeleteVisible(true);
                    mPollOptionList.add(poll);
                    int itemPosition = createPollOptionAdapter.getItemCount() - 1;
                    createPollOptionAdapter.notifyItemInserted(itemPosition);
                    createPollOptionAdapter.notifyItemChanged(itemPosition);
                } else {
                    Toast.makeText(getContext(), "You have add only 5 option", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Called by the adapter's delete control. It refreshes the whole list rather than one row, so
     * the remaining rows rebind with their shifted positions.
     */
    @Override
    public void onClickItem(int position) {
        mPollOptionList.remove(position);
        createPollOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Opens at the current time of day in 12-hour mode (last argument false); the choice comes
     * back through onTimeSet.
     */
    private void selectEndTime() {
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND),
                false
        );
        tpd.setThemeDark(true);
        tpd.setAccentColor(getResources().getColor(R.color.toolbarDarkTop));
        tpd.show(getActivity().getFragmentManager(), "TimePickerDialog");
    }

    /**
     * Scratch calendar used only by selectEndDate.
     */
    Calendar cal;

    private void selectEndDate() {
        cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );
        // The add happens after newInstance has read today's fields. The picker therefore opens on
        // today, while its minimum selectable date is tomorrow.
        cal.add(Calendar.DATE, 1);
        datePickerDialog.setMinDate(cal);
        datePickerDialog.setThemeDark(true);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.toolbarDarkTop));
        datePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    /**
     * endDate holds day-month-year ("dd-MM-yyyy" from setData, unpadded "d-M-yyyy" from
     * onDateSet). endTime holds hour:minute:second, unpadded when picked, e.g. 9:5:0.
     */
    String endDate, endTime;

    /**
     * The progress dialog is shown before anything else, and each Retrofit callback closes it. The
     * request fields are a map of RequestBody parts built by ApiClient.toRequestBody.
     */
    private void webServiceCreatePoll() {
        final RippleProgressDialog pDialog = new RippleProgressDialog(getContext());
        pDialog.show();
        try {
            Date date = Calendar.getInstance().getTime();
            System.out.println("Current time => " + date);
            Log.e("currant date", DateFormat.format("yyyy-mmm-d ", date.getTime()).toString());
            ArrayList<String> listData = new ArrayList<>();
            for (int i = 0; i < mPollOptionList.size(); i++) {
                listData.add(mPollOptionList.get(i).getPollOption());
            }
            // All options travel as one comma-joined string, e.g. options Yes and No give
            // "Yes,No".
            String options = TextUtils.join(",", listData);
            HashMap<String, RequestBody> map = new HashMap();
            map.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            if (fromScreen.equalsIgnoreCase("GROUP")) {
                map.put("group_id", ApiClient.toRequestBody(groupOrEventID));
            } else {
                map.put("event_id", ApiClient.toRequestBody(groupOrEventID));
            }
            map.put("poll_name", ApiClient.toRequestBody(etPollQuestion.getText().toString()));
            map.put("poll_message_time", ApiClient.toRequestBody(System.currentTimeMillis() + ""));
            // Joins the two parts as "endDate endTime" and hands them to
            // CommonUtils.getConvertLocalToUTC with the pattern "dd-MM-yyyy HH:mm:ss".
            map.put("end_date", ApiClient.toRequestBody(CommonUtils.getConvertLocalToUTC(endDate.trim() + " " + endTime.trim(), "dd-MM-yyyy HH:mm:ss")));
            map.put("poll_options", ApiClient.toRequestBody(options));
            ApiClient.getApiInterfaceWithHeader(getContext()).createPoll(map).enqueue(new Callback<CreatePollModels>() {
                @Override
                public void onResponse(Call<CreatePollModels> call, Response<CreatePollModels> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // A null body (e.g. a non-2xx reply) only closes the dialog, with no message
                    // to the user.
                    if (response.body() != null) {
                        // Success needs both success == 1 and at least one returned poll. The
                        // first poll, serialized back to JSON, becomes the chat message body, and
                        // its poll_message_time becomes the message id.
                        if (response.body().getSuccess() == 1 && response.body().getData().size() > 0) {
                            Log.e("POLL_FRAGMENT", "!= null " + response.body().toString());
                            CreatePollModels pollPOJOData = response.body();
                            sendChatMessage(new Gson().toJson(pollPOJOData.getData().get(0)), "Poll", pollPOJOData.getData().get(0).getPoll_message_time());
                            btmSheet.dismiss();

                        } else {
                            Toast.makeText(getContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<CreatePollModels> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(mContext, "Unable to create poll, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("POLL_FRAGMENT", " null " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Compares the picked hour and minute on today's date with now. Seconds and millis are left
     * from getInstance, so the two calendars differ only by the choice. When isValidDate passes,
     * any time is accepted. Otherwise, e.g. at 14:30, picking 15:00 is kept and 13:00 clears the
     * field with a toast. A parse failure on endDate is caught, leaving both fields unchanged.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
        Calendar ALTERNATE = Calendar.getInstance();
        Calendar CONTROL = Calendar.getInstance();
        ALTERNATE.set(Calendar.HOUR_OF_DAY, hourOfDay);
        ALTERNATE.set(Calendar.MINUTE, minute);

        try {
            if (isValidDate(endDate)) {
                endTime = hourOfDay + ":" + minute + ":" + second;
                etEndTimeCreatePoll.setText(hourOfDay + ":" + minute + ":" + second);
            } else {
                if (ALTERNATE.getTimeInMillis() >= CONTROL.getTimeInMillis()) {
                    endTime = hourOfDay + ":" + minute + ":" + second;
                    etEndTimeCreatePoll.setText(hourOfDay + ":" + minute + ":" + second);
                } else {
                    etEndTimeCreatePoll.getText().clear();
                    Toast.makeText(getContext(), "End time should be more then 24 hours of current time", Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * setHours(24) rolls cutoff into tomorrow and keeps the current minutes and seconds. The parsed
     * date is midnight, so only dates from the day after tomorrow onward return true. Tomorrow
     * gives midnight, which is not after 00:mm:ss, so it returns false.
     */
    public static boolean isValidDate(String date) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Parsing is lenient about digit counts, so the unpadded "7-3-yyyy" form from onDateSet
        // parses as well as the padded one. A non-matching string throws ParseException to the
        // caller.
        Date d = sdf.parse(date);
        Date cutoff = new Date();
        cutoff.setHours(24);
        return cutoff.before(d);
    }

    /**
     * monthOfYear is zero-based, hence the +1; day 7 with monthOfYear 2 gives "7-3-" followed by
     * the year. endDate keeps the dash form, and the field shows the slash form converted through
     * the Constant input and output patterns.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = dayOfMonth + "-" + ((monthOfYear) + 1) + "-" + year;

        Log.e("test", "onDateSet: " + dayOfMonth + "-" + monthOfYear +
                "1-" + year);

        endDate = date;
        String dateInString = dayOfMonth + "/" + ((monthOfYear) + 1) + "/" + year;
        String strDate = CommonUtils.ConvertDatetoTime(dateInString, Constant.InputFromate,
                Constant.OUTPUT_POLL_END_DATE);

        etEndDateCreatePoll.setText(strDate);
    }

    // send poll as a message
    public void sendChatMessage(String
                                        messageBody, String messageType, String messageId) {
        // Without a network, the poll already exists on the server, but no chat message or
        // broadcast is sent; only a toast is shown.
        boolean isNetConnected = CommonUtils.isNetworkAvailable(getActivity());
        if (isNetConnected) {
            final String myJid = MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN;
            final String senderName = MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName();
            final String senderProfilePic = MyApplication.getAppPref().getUserProfileURL();
            // The room JID is "group_" or "event_" plus the id, under the socialappgroup subdomain
            // of CHAT_DOMAIN. The sender's own JID is their XMPP login name at CHAT_DOMAIN.
            if (fromScreen.equalsIgnoreCase("GROUP")) {
                String groupChatId = "group_" + groupOrEventID + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
                ChatSendStanzaKt.sendGROUPMessage(mContext, mXmppDatabaseManager, groupOrEventID, messageType, messageId,
                        groupChatId, senderName,
                        senderProfilePic, myJid, messageBody, "", "", "", "", "", "");
            } else {
                String groupChatId = "event_" + groupOrEventID + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
                ChatSendStanzaKt.sendEVENTMessage(mContext, mXmppDatabaseManager, groupOrEventID, messageType, messageId,
                        groupChatId, senderName,
                        senderProfilePic, myJid, messageBody, "", "", "", "", "", "");
            }
            // Posts on a Handler bound to the calling thread's looper. After 300 ms, receivers
            // registered for "BROADCAST.POLL" on the local broadcast manager get type
            // "groupMessage".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(
                            "BROADCAST.POLL");
                    intent.putExtra("type", "groupMessage");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                            intent);
                }
            }, 300);

        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

}
