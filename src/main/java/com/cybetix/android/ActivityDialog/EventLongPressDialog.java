/*
 * Shows one event's name and lets the user change whether they attend it and whether its
 * notifications are muted. onCreate builds the views, fills them from the event bean through
 * setData, and then attaches the listeners. Each change posts a Retrofit request and shows a
 * progress dialog until the reply arrives. The event bean is shared state: a successful reply
 * updates it, and setData re-reads it to put the controls back when a request is refused or fails.
 * Accepting an event that requires a join answer is handed to the caller through
 * OnEventDialogClickListener instead of going to the server.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Interface.RefreshDataListener;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.EventChatList;
import com.cybetix.android.Model.EventsAcceptReject;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.XMPP.Connection.EventJoinService;
import com.cybetix.android.XMPP.Connection.LeaveRoomService;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * When user long press on event during event listing dialog will show up
 */
public class EventLongPressDialog extends Dialog implements View.OnClickListener {
  /**
   * The response handlers cast this to Activity for message dialogs and forced logout, so it is
   * expected to be an Activity.
   */
  private Context mContext;
  private AppCompatButton mBtnDialogCancel;
  private AppCompatTextView mTxtEventDilogTitle;
  private SwitchCompat mScMuteNotificaton;
  private RadioGroup mRgEventAttend;
  /**
   * The caller's event object. Successful replies change its attendance and notification status,
   * and setData treats it as the source of truth for the controls.
   */
  private EventChatList.DataBean.EventBean data;
  private RefreshDataListener mRefreshDataListener;
  private RadioButton rbtn_yes,rbtn_no;
  private RippleProgressDialog progressDialog;
  /**
   * ACCEPT and REJECT are sent as the action and also choose the branch taken when the reply
   * arrives.
   */
  private final String ACCEPT = "accept";
  private final String REJECT = "reject";
  /**
   * Compared with the event's notification status; "off" shows the switch as checked.
   */
  private final String ON="on";
  private final String OFF="off";
  private SharedPreferenceClass mSharedPrefs;
  private OnEventDialogClickListener onEventDialogClickListener;
  /**
   * Compared with and stored into the event's is_going value.
   */
  private final String YES = "yes";
  private final String NO = "no";
  /**
   * Used only on a successful reject, to delete the event's stored messages and recount unread
   * ones.
   */
  private XMPPDatabaseManager mXmppDatabaseManager;

  public EventLongPressDialog(@NonNull Context context, RefreshDataListener refreshDataListener, EventChatList.DataBean.EventBean _data, OnEventDialogClickListener _onEventDialogClickListener) {
    super(context);
    mContext = context;
    data = _data;
    mRefreshDataListener = refreshDataListener;
    onEventDialogClickListener = _onEventDialogClickListener;
    mXmppDatabaseManager = MyApplication.getWritableDatabase();
  }

  /**
   * The layout must be set before initView can find views. setData runs before clickListener so
   * that the initial setChecked calls cannot trigger the mute request.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonUtils.setTheme(mContext);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_event_long_press_dialog);
    initView();
    setData();
    clickListener();
    Window window = this.getWindow();
    // Full width and content height; the transparent background lets the layout's own drawable
    // show.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Back and outside touches do not close the dialog, so the close button, which also refreshes
    // the listing, is the only way out.
    setCancelable(false);
  }

  private void initView() {
    mBtnDialogCancel = findViewById(R.id.btn_dialog_close);
    mTxtEventDilogTitle = findViewById(R.id.txt_eventName);
    mScMuteNotificaton = findViewById(R.id.switch_mute_notification);
    mRgEventAttend = findViewById(R.id.rg_event_attending);
    rbtn_yes = findViewById(R.id.rbtn_yes);
    rbtn_no = findViewById(R.id.rbtn_no);
    progressDialog = new RippleProgressDialog(mContext);

    mSharedPrefs = new SharedPreferenceClass(mContext);
    // With a stored theme ID of 1, both radio buttons get white text and a white button tint.
    if (mSharedPrefs.getThemeID()==1)
    {
      rbtn_yes.setTextColor(mContext.getResources().getColor(R.color.white));
      rbtn_yes.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.white)));
      rbtn_no.setTextColor(mContext.getResources().getColor(R.color.white));
      rbtn_no.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.white)));
    }
  }

  private void clickListener() {
    mBtnDialogCancel.setOnClickListener(this);

   rbtn_yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

       // A click has already checked the button. The request is sent only if the user is not yet
       // going and the event time has not passed; otherwise setData puts the radios back to match
       // the bean.
       if(data.getIs_going().equalsIgnoreCase("no") && !(data.isTime_exceed())) {


         // If a join note is required and no answer has been given yet, the caller opens the join
         // question and this dialog closes without any server call.
         if(data.getRequest_note().equalsIgnoreCase("1") && !data.isIs_ans_given())
         {
           onEventDialogClickListener.onClickOpenjoinQuestion();
           dismiss();
         }

         else
         {

           callApiForEventAttending(data.getEvent_id(),ACCEPT,"","","");

         }
       }
       else {
         setData();
       }
      }
    });

    rbtn_no.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
       // Mirrors the yes button: the reject is sent only when the user is currently going and time
       // has not passed.
       if(data.getIs_going().equalsIgnoreCase("yes") && !(data.isTime_exceed()))
       callApiForEventAttending(data.getEvent_id(),REJECT,"","","");
       else
       setData();



     }
    });

    // Checked means muted and is sent as "0". This listener also fires for setChecked calls made
    // by setData whenever the value changes.
    mScMuteNotificaton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (CommonUtils.isNetworkAvailable(mContext)){
          String muteStatus = (isChecked) ? "0" : "1";
          callApiForMuteEventNotification(muteStatus,data.getEvent_id());
        }
        else {
          Toast.makeText(mContext, "" + mContext.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show();
          // Reverting the switch changes it again, so this listener runs once more for the
          // restored value.
          setData();
        }

      }
    });
  }

  /**
   * Puts the title, radio group and switch back in line with the bean. Any is_going value other
   * than "yes" checks the group's second child.
   */
  private void setData() {
    mTxtEventDilogTitle.setText(CommonUtils.decodeString(data.getEvent_name()));
    if (data.getIs_going().equalsIgnoreCase(YES)) {
      ((RadioButton) mRgEventAttend.getChildAt(0)).setChecked(true);
    }
    else {
      ((RadioButton) mRgEventAttend.getChildAt(1)).setChecked(true);
    }
    if (data.getEvent_notification_status().equalsIgnoreCase(OFF)) {
      mScMuteNotificaton.setChecked(true);
    }
    else {
      mScMuteNotificaton.setChecked(false);
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_dialog_close:
        // Asks the listing to refresh before dismissing so that attendance or mute changes show
        // there.
        mRefreshDataListener.refreshData(true);
        closeDialog();
        break;
    }
  }



  public void closeDialog() {
    dismiss();
  }
  public void showDialog() {
    show();
  }



  /**
   * Sends the user ID, event ID, action and current time in milliseconds as multipart parts, with
   * the answer, note and a file part. The reply decides whether the bean changes.
   */
  private void callApiForEventAttending(String event_id,String action,String is_answ,String request_note,String video_path){



    if (progressDialog != null) {
      progressDialog.setCancelable(false);
      progressDialog.show();
    }


    ApiClient.getApiInterfaceWithHeader(mContext)
        .callAcceptRejectEvents("accept-reject-event"

            ,ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
            ApiClient.toRequestBody(event_id),
            ApiClient.toRequestBody(action),
            ApiClient.toRequestBody(String.valueOf(System.currentTimeMillis())),
            ApiClient.toRequestBody(is_answ),
            ApiClient.toRequestBody(request_note),
            ApiClient.toRequestImageBody(new File(video_path)))
        .enqueue(new Callback<EventsAcceptReject>() {

          @Override
          public void onResponse(Call<EventsAcceptReject> call, Response<EventsAcceptReject> response) {
            if (progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            // Retrofit gives a null body for non-2xx replies, which falls to the response_null
            // message.
            EventsAcceptReject data_res = response.body();
            if (data_res != null) {
              // On success the bean is updated, and the room is joined or left through a service
              // keyed by event ID.
              if (data_res.getSuccess() == 1) {
                if (action.equals(ACCEPT)) {

                  data.setIs_going(YES);


                  Intent eventMessageJoin = new Intent(mContext, EventJoinService.class);
                  eventMessageJoin.putExtra("eventId", event_id);
                  mContext.startService(eventMessageJoin);
                  rbtn_yes.setChecked(true);
                  rbtn_no.setChecked(false);

                } else if (action.equals(REJECT)) {

                  data.setIs_going(NO);
                  Intent leaveEventIntent = new Intent(mContext, LeaveRoomService.class);
                  leaveEventIntent.putExtra("eventId", event_id);
                  mContext.startService(leaveEventIntent);

                  // The event's messages are deleted before counting, so the broadcast unread
                  // total excludes this event.
                  mXmppDatabaseManager.deleteEventById(event_id);


                  int mEventChatsCount = mXmppDatabaseManager.getUnreadCountOfEventMessages();
                  LocalBroadcastManager.getInstance(mContext)
                      .sendBroadcast(new Intent("XMPP.P2P.UNREAD.COUNT").putExtra("_messageCountEvent", "" + mEventChatsCount));
                  rbtn_yes.setChecked(false);
                  rbtn_no.setChecked(true);

                }
              }


              else if(data_res.getSuccess() == 0){


                // Shows the server's message, then sets the bean and radios to the opposite of the
                // requested action. For example, a refused accept leaves is_going "no", which is
                // the state the yes button required before sending.
                CommonUtils.getMessageDialog(data_res.getMessage(),(Activity) mContext);

                if (action.equals(ACCEPT)) {
                  data.setIs_going(NO);
                  rbtn_yes.setChecked(false);
                  rbtn_no.setChecked(true);
                } else if (action.equals(REJECT)) {
                  data.setIs_going(YES);
                  rbtn_yes.setChecked(true);
                  rbtn_no.setChecked(false);

                }


              }

              else if (data_res.getSuccess() == -1) {
                // Both -1 and -2 log the user out.
                CommonUtils.forceLogout((Activity) mContext);
              } else if (data_res.getSuccess() == -2) {
                CommonUtils.forceLogout((Activity) mContext);
              }
            } else {
              CommonUtils.getMessageDialog(mContext.getString(R.string.response_null), (Activity) mContext);
            }
          }

          @Override
          public void onFailure(Call<EventsAcceptReject> call, Throwable t) {
            if (progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            // The bean was not changed, so this puts the radios back to their state before the
            // click.
            setData();
            Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * The try only covers building and queueing the request; the callbacks run later, outside it.
   */
  private void callApiForMuteEventNotification(String muteStatus,String eventId) {
    try {
      if (progressDialog != null) {
        progressDialog.setCancelable(false);
        progressDialog.show();
      }
      ApiClient.getApiInterfaceWithHeader(mContext).seteEventMuteStatus(
          ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
          ApiClient.toRequestBody(eventId),
          ApiClient.toRequestBody(muteStatus)).enqueue(new Callback<CommonModel>() {
        @Override public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

          if (progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          CommonModel mMuteEvent =  response.body();
          if (mMuteEvent != null && mMuteEvent.getSuccess() == 1) {
            // Stores "0" as off and "1" as on, so a later setData leaves the switch where the user
            // put it.
            data.setEvent_notification_status(muteStatus.equals("0") ? OFF : ON);
          } else if (mMuteEvent == null || mMuteEvent.getSuccess() == 0) {
            // Flipping the switch back fires its listener again, which sends the restored status
            // to the server when the network is available.
            setData();
          }
          // Codes other than 1, 0, -1 and -2 leave both the switch and the bean unchanged.
          if(mMuteEvent !=null && mMuteEvent.getSuccess() != 1) {
            if (mMuteEvent.getSuccess() == -1) {
              CommonUtils.forceLogout((Activity) mContext);
            } else if (mMuteEvent.getSuccess() == -2) {
              CommonUtils.forceLogout((Activity) mContext);
            }
          }
        }
        @Override public void onFailure(Call<CommonModel> call, Throwable t) {
          if (progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          // The notification status in data is never changed here, so this reverts the switch to
          // the last status the server confirmed.
          setData();
          Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Implemented by the caller to open the join question when accepting needs an answer first.
   */
  public interface OnEventDialogClickListener {

    void onClickOpenjoinQuestion();


  }
}
