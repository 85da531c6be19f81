/*
 * Screen for writing a text post. It shows the user's name and avatar from shared preferences,
 * counts typed characters and lets the user pick friends to tag. Tagging goes through
 * SelectFriendsActivity for a result; the returned comma-separated id list is stored in
 * taggedFrindsID and shown as a count badge. The send button or the keyboard's send action checks
 * that the text is not blank, then builds a JSON object with the stored location and coordinates,
 * which is only logged here. onActivityResult also finishes the screen with RESULT_OK for two
 * other request codes.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.ActivityDialog.TagFriendsActivityDialogNewPost;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.TaggedFriendsSelectionCallback;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPostActivity extends ParentAppCompatActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    private static final String TAG = NewPostActivity.class.getSimpleName();
    ImageView imgBack;
    ImageView imgUserProfile;
    EditText edtEnterTextPost;
    TextView txtActionbarTitle, txtCharCounter, txtUserName;
    public String StrTaggedFriendsID = "";
    /**
     * Comma-separated ids of tagged friends, where empty means none. Both the dialog callback and
     * the ADD_MEMBER result write it, and it is sent back to SelectFriendsActivity as the current
     * selection.
     */
    public String taggedFrindsID = "";
    private RelativeLayout relTagFriends;
    private Context mContext;
    private SharedPreferenceClass mSharedPrefs;
    private String strFirstName, strLastName, strProfilePicURL;
    private Activity mActivity;
    private Button btnImagePrivewTagFriendCount;
    private TagFriendsActivityDialogNewPost tagFriendsDialog;
    /**
     * Request code for SelectFriendsActivity, matched again in onActivityResult.
     */
    private final int ADD_MEMBER = 2020;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        CommonUtils.setTheme(this);
        setContentView(R.layout.activity_new_post);
        // ButterKnife binds only btnSend's click here; every other view is found by hand in
        // initialization.
        ButterKnife.bind(this);
        initialization();
    }

    private void initialization() {
        mActivity = this;
        mContext = this;
        mSharedPrefs = new SharedPreferenceClass(mActivity);
        strFirstName = mSharedPrefs.getFirstName();
        strLastName = mSharedPrefs.getLastName();
        strProfilePicURL = mSharedPrefs.getUserProfileURL();

        imgBack = findViewById(R.id.back);
        txtActionbarTitle = findViewById(R.id.txtTextPostActionbarTitle);
        txtActionbarTitle.setText(getString(R.string.post));
        edtEnterTextPost = findViewById(R.id.etTextPost);
        txtCharCounter = findViewById(R.id.txtTextPostCounter);
        txtUserName = findViewById(R.id.txtTextPostUsername);
        // The name label joins the stored first and last name with a single space.
        txtUserName.setText(strFirstName + " " + strLastName);

        btnImagePrivewTagFriendCount = findViewById(R.id.btnImagePrivewTagFriendCount);
        // The badge starts hidden and appears only once at least one friend is tagged.
        btnImagePrivewTagFriendCount.setVisibility(View.GONE);
        relTagFriends = findViewById(R.id.relTagFriends);
        relTagFriends.setVisibility(View.VISIBLE);
        imgUserProfile = findViewById(R.id.imgNewPostUserProfile);
        // The placeholder shows while the avatar loads and also stands in if loading fails; the
        // loaded image is cropped to a circle.
        Glide.with(mContext).load(strProfilePicURL).placeholder(R.mipmap.img_placeholder_text_post).error(R.mipmap.img_placeholder_text_post).apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).into(imgUserProfile);

        // Created once per screen so its callback can update the badge; it is dismissed when
        // request code 101 returns OK.
        initTagFriendsDialog();
        edtEnterTextPost.addTextChangedListener(this);
        edtEnterTextPost.setOnEditorActionListener(this);
        imgBack.setOnClickListener(this);
        relTagFriends.setOnClickListener(this);
    }

    public void initTagFriendsDialog() {
        tagFriendsDialog = new TagFriendsActivityDialogNewPost(mActivity, this, new TaggedFriendsSelectionCallback() {
            @Override
            public void saveTaggedFriendsID(String userID) {
                taggedFrindsID = userID;
                Logger.debugD("taggedFrindsID: " + taggedFrindsID);
                // Ids are counted by splitting on commas, so "12,45,7" gives 3. The length check
                // matters because splitting an empty string yields one empty element, which would
                // otherwise show a badge of 1.
                if (taggedFrindsID.length() > 0) {
                    String[] taggedFriendsArray = taggedFrindsID.split(",");
                    Logger.debugD("Count value: " + taggedFriendsArray.length);
                    btnImagePrivewTagFriendCount.setText(taggedFriendsArray.length + "");
                    btnImagePrivewTagFriendCount.setVisibility(View.VISIBLE);
                } else {
                    btnImagePrivewTagFriendCount.setText("");
                    btnImagePrivewTagFriendCount.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.relTagFriends:
                // Passes the current selection so the picker can preselect it; an empty string
                // means nothing is selected.
                Intent intent = new Intent(mActivity, SelectFriendsActivity.class);
                intent.putExtra("message_already_added", "");
                intent.putExtra("SelectedUsersIds", taggedFrindsID);
                // The picked ids come back through onActivityResult under ADD_MEMBER.
                mActivity.startActivityForResult(intent, ADD_MEMBER);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's full length rather than the size of the change, so typing one letter
        // after "hello" shows "6/160". The counter is display only.
        int charLength = edtEnterTextPost.getText().length();
        txtCharCounter.setText(charLength + "/160");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the send action so the keyboard does not handle it further; any
        // other action falls through.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            callPostText();
            return true;
        }
        return false;
    }

    private void callPostText() {
        // Blank or whitespace-only text shows a dialog and stops here.
        if (validationPost()) {
            JSONObject jsonObject = new JSONObject();

            try {
                // A JSONException on any put skips the keys after it, but the partly filled object
                // is still logged.
                jsonObject.put("location", MyApplication.getAppPref().getUserLocation());
                jsonObject.put("lat", MyApplication.getAppPref().getLatitude());
                jsonObject.put("lng", MyApplication.getAppPref().getLongitude());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String json = jsonObject.toString();
            Log.d(TAG, json);
        }
    }

    private boolean validationPost() {
        if (edtEnterTextPost.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.postIsEmpty), mActivity);
            // Moves focus back to the text field so the user can type after dismissing the
            // message.
            requestFocus(edtEnterTextPost);
            return false;
        } else {
            return true;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 101 closes the tag dialog if one exists, then reports success to this
                // screen's caller and finishes. A failure while dismissing is only logged and does
                // not block finishing.
                case 101:
                    try {
                        if (tagFriendsDialog != null) {
                            tagFriendsDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                // Request 8800 also reports success upward and closes this screen, here without a
                // result intent.
                case 8800:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case ADD_MEMBER:
                    // The picker returns its selection under "selectedUserId", replacing the
                    // previous one. The badge is updated with the same counting rule as the dialog
                    // callback.
                    taggedFrindsID = data.getStringExtra("selectedUserId");
                    if (taggedFrindsID.length() != 0) {
                        String[] taggedFriendsArray = taggedFrindsID.split(",");
                        Logger.debugD("Count value: " + taggedFriendsArray.length);
                        btnImagePrivewTagFriendCount.setText(taggedFriendsArray.length + "");
                        btnImagePrivewTagFriendCount.setVisibility(View.VISIBLE);
                    } else {
                        btnImagePrivewTagFriendCount.setText("");
                        btnImagePrivewTagFriendCount.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.btnSend)
    public void onClickSend() {
        callPostText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the application's current activity on each resume.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
