/*
 * Lets a user view and change a group's options: ticketing, attendee moderation, public or private
 * joining, and an optional join question. On creation it reads a groupId extra, fetches the group
 * details, and copies them into string fields and the four toggles. Only after that load does
 * setListener attach the toggle handlers, so until the fetch succeeds the toggles do not change
 * the fields. Save sends the current field values back to the server and, on success, returns the
 * moderation and ticket values to the caller. Info icons fill a bottom sheet with help text and
 * open or close it.
 */
package com.cybetix.android.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.EditGroupInfoModel;
import com.cybetix.android.Model.GroupMemberModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class GroupMoreOptionsActivity extends ParentAppCompatActivity {
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    /**
     * Created in initialization and read only for the theme ID that picks the status bar color.
     */
    SharedPreferenceClass mSharedPreferenceClass;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSave)
    TextView tvSave;

    @BindView(R.id.ivInfoModeration)
    ImageView ivInfoModeration;
    @BindView(R.id.tbModeration)
    ToggleButton tbModeration;

    @BindView(R.id.ivInfoJoinQRorURL)
    ImageView ivInfoJoinQRorURL;
    @BindView(R.id.tbJoinQRorURL)
    ToggleButton tbJoinQRorURL;

    @BindView(R.id.ivInfoTicketing)
    ImageView ivInfoTicketing;
    @BindView(R.id.tbTicketing)
    ToggleButton tbTicketing;

    @BindView(R.id.ivInfoJoinQuestion)
    ImageView ivInfoJoinQuestion;
    @BindView(R.id.tbJoinQuestion)
    ToggleButton tbJoinQuestion;
    @BindView(R.id.edtJoinQuestion)
    EditText edtJoinQuestion;

    @BindView(R.id.tvInfoMessageTitle)
    TextView tvInfoMessageTitle;
    @BindView(R.id.ivInfoClose)
    ImageView ivInfoClose;
    @BindView(R.id.tvInfoMessageDetails)
    TextView tvInfoMessageDetails;
    @BindView(R.id.rlBottomSheet)
    RelativeLayout rlBottomSheet;
    /**
     * Built in initViews from rlBottomSheet; openCloseInfoSheet reads and sets its state.
     */
    private BottomSheetBehavior<RelativeLayout> sheetBehavior;
    /**
     * Holds the main_content view, looked up again in initViews to reach the bottom sheet and its
     * message views.
     */
    private CoordinatorLayout cordinatorLayout;
    private RippleProgressDialog progressDialog;
    /**
     * Starts as the "groupId" intent extra, then is replaced by the server's group_id after the
     * load; both requests send it.
     */
    private String groupId;
    /**
     * Holds "on" or "off"; save sends it as "1" or "0".
     */
    private String is_ticket = "off";
    /**
     * Holds "0" for off, and any other value counts as on in setGroupData; save sends it
     * unchanged.
     */
    private String is_moderate = "0";
    private String question_name = "";
    /**
     * Holds the server's request_note value; "0" hides the question field and unchecks its toggle.
     */
    private String is_join_question = "0";
    /**
     * Written to strGroupType by the join toggle; setGroupData compares the server value ignoring
     * case, and save lowercases it.
     */
    private String PUBLIC = "public",PRIVATE = "private";
    /**
     * Stays null until the group details load.
     */
    private String strGroupType;
    private String qr_image, smart_link;
    /**
     * Set only from the loaded details and sent as a text/plain body on save.
     */
    private String groupName;
    /**
     * Copied from the details and sent back unchanged on save.
     */
    private String question_id;

    /**
     * This is used for event OnCreate
     *
     * @param savedInstanceState Instance
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_more_option);
        // Binding comes first so the fields used by initialization, initViews and the later fetch
        // response are set.
        ButterKnife.bind(this);
        initialization();
        initViews();
    }

    /**
     * Each toggle rewrites one field; called once, from setGroupData, after the toggles already
     * show the loaded values.
     */
    private void setListener() {
        tbTicketing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                is_ticket = "on";
            } else {
                is_ticket = "off";
            }

        });

        // Hiding the question field keeps its text, and save reads edtJoinQuestion whatever this
        // toggle says, so the text is sent either way.
        tbJoinQuestion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edtJoinQuestion.setVisibility(View.VISIBLE);
                is_join_question = "1";
            } else {
                edtJoinQuestion.setVisibility(View.GONE);
                is_join_question = "0";
            }

        });
        tbModeration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                is_moderate = "1";
            } else {
                is_moderate = "0";
            }

        });


        // Unchecked always gives PRIVATE, whatever group type the server sent.
        tbJoinQRorURL.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                strGroupType = PUBLIC;
            } else {
                strGroupType = PRIVATE;
            }

        });


    }


    /**
     * This is used for initials views
     */
    private void initViews() {
        // rlBottomSheet, ivInfoClose and the two message views are looked up by id inside the
        // coordinator, replacing the references bound earlier.
        cordinatorLayout = findViewById(R.id.main_content);
        rlBottomSheet = cordinatorLayout.findViewById(R.id.rlBottomSheet);
        sheetBehavior = BottomSheetBehavior.from(rlBottomSheet);
        // Starting hidden means the sheet appears only after an info icon is tapped.
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        ivInfoClose = cordinatorLayout.findViewById(R.id.ivInfoClose);
        tvInfoMessageTitle = cordinatorLayout.findViewById(R.id.tvInfoMessageTitle);
        tvInfoMessageDetails = cordinatorLayout.findViewById(R.id.tvInfoMessageDetails);

        // Collapsed is pushed to hidden, so the sheet rests only in the expanded or hidden state
        // that openCloseInfoSheet() switches between.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // Every listed state sets the same transparent background; only collapsed also changes
            // the state.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(GroupMoreOptionsActivity.this, R.color.transparent));
                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(GroupMoreOptionsActivity.this, R.color.transparent));
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(GroupMoreOptionsActivity.this, R.color.transparent));
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(GroupMoreOptionsActivity.this, R.color.transparent));
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(GroupMoreOptionsActivity.this, R.color.transparent));
                        break;
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }


        });
    }

    /**
     * Routes taps from the seven bound clickable views. Each info icon first sets the sheet's
     * title and details and then toggles the sheet. The close icon and the sheet itself only
     * toggle it, which closes it when it is showing.
     */
    @OnClick({R.id.ivBack, R.id.tvSave, R.id.ivInfoModeration, R.id.ivInfoJoinQRorURL, R.id.ivInfoTicketing, R.id.ivInfoClose, R.id.rlBottomSheet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivInfoClose:
                openCloseInfoSheet();
                break;
            case R.id.ivInfoJoinQRorURL: {
                tvInfoMessageTitle.setText(getString(R.string.JoinQRorURLLabel));
                tvInfoMessageDetails.setText(getString(R.string.JoinQRorURLInformation));
                openCloseInfoSheet();
            }
            break;
            case R.id.ivInfoModeration: {
                tvInfoMessageDetails.setText(getString(R.string.AttendeeApprovalInformation));
                tvInfoMessageTitle.setText(getString(R.string.AttendeeApprovalLabel));
                openCloseInfoSheet();

            }
            break;
            case R.id.ivInfoTicketing: {
                tvInfoMessageTitle.setText(getString(R.string.TicketingLabel));
                tvInfoMessageDetails.setText(getString(R.string.TicketingInformation));
                openCloseInfoSheet();
            }
            break;

            case R.id.rlBottomSheet:
                openCloseInfoSheet();


                break;
            case R.id.tvSave:
                // The check uses the untrimmed text, so a question of "   " passes here and is
                // then sent as "" after the trim in webCallEditGroupDetail.
                if (tbJoinQuestion.isChecked() && edtJoinQuestion.getText().toString().isEmpty()){
                    CommonUtils.showToast(this,getString(R.string.emptyJoinQuestionGroup));
                }else {
                    webCallEditGroupDetail();
                }
                 break;
        }
    }

    /**
     * Any state other than expanded, such as hidden, dragging or settling, leads to expanded;
     * expanded leads to hidden.
     */
    private void openCloseInfoSheet() {
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * This is used for initialization
     */
    public void initialization() {
        // The status bar color is set only on Lollipop and later, where setStatusBarColor exists.
        // Theme ID 1 gives eventBg, and any other ID gives colorPrimary.
        Window window = getWindow();
        mSharedPreferenceClass = new SharedPreferenceClass(GroupMoreOptionsActivity.this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mSharedPreferenceClass.getThemeID() == 1) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.eventBg));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
        // Created before the fetch because webServiceGroupMemberList shows it.
        progressDialog = new RippleProgressDialog(this);
        // Without the extra, nothing is fetched: the fields keep their defaults and setListener
        // never runs.
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
            webServiceGroupMemberList();

        }
    }

    /**
     * The first group_details entry of the first data entry, set only on a success code of 1.
     */
    private GroupMemberModel.DataBean.GroupDetailsBean mGroupDetail;

    /**
     * Posts "group-details" with the user ID and groupId, behind a non-cancelable progress dialog.
     * Success 1 fills the screen through setGroupData, and -1 or -2 forces a logout. Any other
     * code, a null body or a failure only closes the dialog.
     */
    private void webServiceGroupMemberList() {
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            Call<GroupMemberModel> call = ApiClient.getApiInterfaceWithHeader(GroupMoreOptionsActivity.this).groupMembers("group-details",
                    ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(groupId));
            call.enqueue(new Callback<GroupMemberModel>() {
                @Override
                public void onResponse(Call<GroupMemberModel> call, retrofit2.Response<GroupMemberModel> response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response.body() != null) {
                        GroupMemberModel model = response.body();
                        if (model.getSuccess() == 1) {
                            mGroupDetail = model.getData().get(0).getGroup_details().get(0);
                            setGroupData();
                        } else if (model.getSuccess() == -1 || model.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        }
                    }

                }

                @Override
                public void onFailure(Call<GroupMemberModel> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Copies the server fields, then sets each toggle to match. Ticket status null becomes "off",
     * and "On" checks the toggle because the match ignores case. Moderation "0" unchecks and any
     * other value, e.g. "2", checks. A group type of "Public" checks the join toggle. The question
     * text is copied into the field even while it is hidden.
     */
    private void setGroupData() {

        is_ticket = mGroupDetail.getTicket_status();
        is_moderate = mGroupDetail.getModeration_mode();
        strGroupType = mGroupDetail.getGroup_type();
        qr_image = mGroupDetail.getQr_image();
        smart_link = mGroupDetail.getSmart_link();
        groupId = mGroupDetail.getGroup_id();
        groupName = mGroupDetail.getGroup_name();
        is_join_question = mGroupDetail.getRequest_note();
        question_name = mGroupDetail.getQuestion_name();
        question_id = mGroupDetail.getQuestion_id();

        if (is_ticket != null) {
            if (is_ticket.equalsIgnoreCase("on")) {
                tbTicketing.setChecked(true);
            } else {
                tbTicketing.setChecked(false);
            }

        } else {
            is_ticket = "off";
            tbTicketing.setChecked(false);
        }


        if (is_moderate.equalsIgnoreCase("0")) {
            tbModeration.setChecked(false);
        } else {
            tbModeration.setChecked(true);
        }


        if (strGroupType.equalsIgnoreCase(PUBLIC)) {
            tbJoinQRorURL.setChecked(true);
        } else {
            tbJoinQRorURL.setChecked(false);
        }



        if (is_join_question.equalsIgnoreCase("0")) {
            edtJoinQuestion.setVisibility(View.GONE);
            tbJoinQuestion.setChecked(false);

        } else {
            edtJoinQuestion.setVisibility(View.VISIBLE);
            tbJoinQuestion.setChecked(true);

        }
        edtJoinQuestion.setText(question_name);

        // From here on each toggle change rewrites its field.
        setListener();
    }




    /**
     * Posts "edit-group-details" with the user ID, groupId, groupName, the ticket flag ("ON"
     * becomes "1", anything else "0"), the moderation value, the lowercased group type (e.g.
     * "PUBLIC" becomes "public"), the join flag, the trimmed question and question_id. An
     * exception while building the call is caught and closes the dialog.
     */
    private void webCallEditGroupDetail() {

        try {
            progressDialog.show();
            String strUserID = String.valueOf(MyApplication.getAppPref().getUserID());
            // The trimmed text is kept in question_name as well as sent.
            question_name = edtJoinQuestion.getText().toString().trim();
            RequestBody groupNameRequestBody =
                    RequestBody.create(
                            MediaType.parse("text/plain"), groupName);

            Call<EditGroupInfoModel> call = ApiClient.getApiInterfaceWithHeader(mActivity).editGroupInfo("edit-group-details",
                    ApiClient.toRequestBody(strUserID),
                    ApiClient.toRequestBody(groupId), groupNameRequestBody,
                    ApiClient.toRequestBody(is_ticket.equalsIgnoreCase("on") ? "1" : "0"),
                    ApiClient.toRequestBody(is_moderate),
                    ApiClient.toRequestBody(strGroupType.toLowerCase()), ApiClient.toRequestBody(is_join_question),
                    ApiClient.toRequestBody(question_name), ApiClient.toRequestBody(question_id));
            call.enqueue(new Callback<EditGroupInfoModel>() {
                @Override
                public void onResponse(Call<EditGroupInfoModel> call, retrofit2.Response<EditGroupInfoModel> response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (null != response.body()) {
                        EditGroupInfoModel model = response.body();
                        if (model.getSuccess() == 1) {
                            CommonUtils.showToast(GroupMoreOptionsActivity.this, "Group edited successfully");

                            // A success with empty data shows the toast but keeps the screen open.
                            // Otherwise the caller gets RESULT_OK with the moderation and ticket
                            // values.
                            if (model.getData().size() > 0) {
                                Intent intent = new Intent();
                                // Appending "" turns the value into a String extra, so a null is
                                // sent as "null".
                                intent.putExtra("isModerate", is_moderate + "");
                                intent.putExtra("isTicket", is_ticket);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            // Any success code other than 1 shows the not-authorized message.
                            Toast.makeText(mActivity, mActivity.getString(R.string.notAuthorizedToDoThisAction) + "", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<EditGroupInfoModel> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Registers this activity as the application's current activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the application's reference follows whichever
        // screen resumed last.
        MyApplication.getInstance().setCurrentActivity(GroupMoreOptionsActivity.this);
    }
}
