/*
 * Shows three switches for the current user's like, comment and tag notifications, loads their
 * stored state from the server on create, and sends each later toggle back to the server. onCreate
 * binds views and calls initialization, which fetches the settings. When a body arrives,
 * setNotificationSettings sets the switches and only then attaches listeners through setListener,
 * so loading the state sends no updates. Each toggle stores 1 or 0 in a mute field and calls
 * webSetNotificationSettings. On a failed call, revertSwitch puts the switch back with its
 * listener detached and then reattaches all three listeners.
 */
package com.cybetix.android.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.NotificationSettings;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostNotificationSettingActivity extends ParentAppCompatActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.commentSwitch)
    SwitchCompat commentSwitch;
    @BindView(R.id.tagSwitch)
    SwitchCompat tagSwitch;
    @BindView(R.id.likeSwitch)
    SwitchCompat likeSwitch;
    @BindView(R.id.rlLikeNotification)
    RelativeLayout rlLikeNotification;
    @BindView(R.id.rlCommentNotification)
    RelativeLayout rlCommentNotification;
    @BindView(R.id.rlTagNotification)
    RelativeLayout rlTagNotification;
    /**
     * Each field holds the last value sent for its switch: 1 when checked and 0 when not.
     * revertSwitch resets it to the value from before a failed change.
     */
    private int mLikeMute, mCommentMute, mTagMute;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_notification_setting);
        ButterKnife.bind(this);
        initialization();
    }

    /**
     * setOnCheckedChangeListener replaces any earlier listener, so calling this again after a
     * revert leaves exactly one listener per switch.
     */
    private void setListener()
    {
        likeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch maps to 1. For example, turning the like switch on sends type
                // "like" with status "1".
                if (isChecked)
                    mLikeMute=1;
                else
                    mLikeMute=0;

                webSetNotificationSettings("like",String.valueOf(mLikeMute));
            }
        });

        commentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mCommentMute=1;
                else
                    mCommentMute=0;

                webSetNotificationSettings("comment",String.valueOf(mCommentMute));
            }
        });

        tagSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mTagMute=1;
                else
                    mTagMute=0;

                webSetNotificationSettings("tagged",String.valueOf(mTagMute));
            }
        });
    }

    /**
     * Listeners are attached only in setNotificationSettings. Until a fetch returns a body, the
     * switches can be toggled without any request being sent.
     */
    public void initialization()
    {
        webServiceForGetNotificationSettings();
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        // The back button is the only case here, and finish() is its last statement.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
        }
    }

    public void webServiceForGetNotificationSettings() {
        // A new progress dialog is created for each request, and both callbacks dismiss it only if
        // it is still showing.
        RippleProgressDialog pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        try {
            HashMap<String, RequestBody> map = new HashMap<>();
            // The user id is read from app preferences and sent as a multipart text part, like
            // every field sent by this class.
            map.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));

            ApiClient.getApiInterfaceWithHeader(mContext).getNotificationSettings(map).enqueue(new Callback<NotificationSettings>() {
                @Override
                public void onResponse(Call<NotificationSettings> call, Response<NotificationSettings> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // A null body, as comes with an unsuccessful status, leaves the switches at
                    // their layout defaults and without listeners.
                    if (response.body() != null) {

                        NotificationSettings obj = response.body();

                        setNotificationSettings(obj);
                    }
                }

                @Override
                public void onFailure(Call<NotificationSettings> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // The catch covers only building and enqueuing the call. Errors during the network
            // call arrive in onFailure instead.
            e.printStackTrace();
        }

    }

    /**
     * type is "like", "comment" or "tagged", and status is "1" or "0". A failure closes the
     * dialog, moves the switch back and tells the user.
     */
    public void webSetNotificationSettings(String type,String status) {
        RippleProgressDialog pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        try {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            map.put("type",ApiClient.toRequestBody(type));
            map.put("status",ApiClient.toRequestBody(status));
            ApiClient.getApiInterfaceWithHeader(mContext).setNotificationSettings(map).enqueue(new Callback<NotificationSettings>() {
                @Override
                public void onResponse(Call<NotificationSettings> call, Response<NotificationSettings> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    response.body();
                    // An HTTP error status counts as a failure here. Any successful response is
                    // treated as saved without its body being read.
                    if (!response.isSuccessful()) {
                        revertSwitch(type, status);
                    }
                }

                @Override
                public void onFailure(Call<NotificationSettings> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    revertSwitch(type, status);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * status is the value that failed to save, so the previous value is its opposite. For example,
     * "1" gives 0, and any other string gives 1. A type other than "like" or "comment" falls
     * through to the tag switch.
     */
    private void revertSwitch(String type, String status) {
        int previous = "1".equals(status) ? 0 : 1;
        SwitchCompat sw;
        if (type.equals("like")) {
            sw = likeSwitch;
            mLikeMute = previous;
        } else if (type.equals("comment")) {
            sw = commentSwitch;
            mCommentMute = previous;
        } else {
            sw = tagSwitch;
            mTagMute = previous;
        }
        // Detaching the listener first keeps setChecked from firing onCheckedChanged, which would
        // send the reverted value to the server as a new request. setListener then restores the
        // listeners on all three switches.
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(previous == 1);
        setListener();
        Toast.makeText(mContext, "Could not save notification setting", Toast.LENGTH_SHORT).show();
    }

    private void setNotificationSettings(NotificationSettings obj) {

        // Only the first entry of the data list is read, and each field is compared without regard
        // to case.
        NotificationSettings.DataBean dataBean=obj.getData().get(0);
        // A server value of "1" turns the switch on. Any other value leaves the switch in its
        // layout default, since nothing here turns a switch off.
        if(dataBean.getComment().equalsIgnoreCase("1"))
            commentSwitch.setChecked(true);
        if(dataBean.getLike().equalsIgnoreCase("1"))
            likeSwitch.setChecked(true);
        if(dataBean.getTagged().equalsIgnoreCase("1"))
            tagSwitch.setChecked(true);
        // Listeners are attached after the switches are set, so applying the loaded state does not
        // call webSetNotificationSettings.
        setListener();
    }



    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(PostNotificationSettingActivity.this);
    }

}
