/*
 * Shows a screen for renaming a group and sends the new name to the server. The constructor keeps
 * the group-details list of the first data entry, and onCreate fills the text field from it,
 * decoding the name when it is Base64. Pressing Done runs validations: an unchanged name just
 * closes the dialog, an empty one shows a snackbar, and anything else is encoded and posted with
 * editGroupInfo. On a successful reply the activity sends a chat message about the rename, the
 * cached group name is overwritten with the server's value and the callback gets the new name. A
 * non-success reply reports notAuthorized instead.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.cybetix.android.Activity.GroupInfoNewActivity;
import com.cybetix.android.Interface.GroupEditInfoCallBack;
import com.cybetix.android.Model.EditGroupInfoModel;
import com.cybetix.android.Model.GroupMemberModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditGroupNameDialog extends AppCompatDialog implements View.OnClickListener {
    private static final String TAG = "EditGroupNameDialog";
    Animation animLeftToRight;
    Animation animRightToLeft;
    private ImageView imgBackArrow;
    private Button btnDone;
    private EditText edtgroupName;
    private ProgressDialog progressDialog;
    private SharedPreferenceClass mSharedPrefs;
    private EditGroupInfoModel mEditGroupInfoModel;
    List<GroupMemberModel.DataBean.GroupDetailsBean> groupDetail = new ArrayList<>();
    private GroupInfoNewActivity groupInfoNewActivity;
    private String strNewGroupName = "";

    private Dialog mDialog = null;
    private Activity mActivity;
    private RelativeLayout relativeParentPeopleTaggedFilterDialog;
    GroupEditInfoCallBack groupEditInfoCallBack;

    /**
     * Assumes getData() holds at least one entry; its group details supply the name, id and later
     * the updated name.
     */
    public EditGroupNameDialog(GroupInfoNewActivity mActivity, GroupMemberModel mGroupMemberModel, GroupEditInfoCallBack groupEditInfoCallBack) {
        super(mActivity);
        groupInfoNewActivity = mActivity;
        this.mActivity = mActivity;
        groupDetail = mGroupMemberModel.getData().get(0).getGroup_details();
        this.groupEditInfoCallBack=groupEditInfoCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_editgroupname);

        initialization();
        CheckInternet();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, so the slide animation is in place each time the dialog is
        // shown.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    private void initialization() {
        animLeftToRight = AnimationUtils.loadAnimation(mActivity, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mActivity, R.anim.anim_right_to_left);

        imgBackArrow = findViewById(R.id.imgBackArrow);
        btnDone = findViewById(R.id.btnDone);
        TextView txttitle = findViewById(R.id.txttitle);
        relativeParentPeopleTaggedFilterDialog = findViewById(R.id.relativeParentPeopleTaggedFilterDialog);
        edtgroupName = findViewById(R.id.edtgroupName);

        imgBackArrow.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        mSharedPrefs = new SharedPreferenceClass(mActivity);

        // Stored names may be Base64 encoded; only names that pass IsBase64Encoded are decoded
        // before display.
        if (CommonUtils.IsBase64Encoded(groupDetail.get(0).getGroup_name())) {
            edtgroupName.setText(CommonUtils.decodeString(groupDetail.get(0).getGroup_name().toString()));
        } else {
            edtgroupName.setText(groupDetail.get(0).getGroup_name().toString());
        }

        // Puts the cursor after the existing text so the user can edit from the end.
        edtgroupName.setSelection(edtgroupName.getText().length());
    }

    /**
     * When offline, the message dialog is built only once (mDialog stays non-null) and its OK
     * button dismisses it; when online, a dialog left showing from an earlier offline check is
     * closed.
     */
    public void CheckInternet() {
        if (!CommonUtils.isNetworkAvailable(mActivity)) {
            if (mDialog == null) {
                mDialog = CommonUtils.getMessageDialogWithOneAction(mActivity.getString(R.string.internetNotAvailable), mActivity.getString(R.string.tryAgain), mActivity);
                Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
            }
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and Done are registered in initialization, so other ids never reach
        // this switch.
        switch (v.getId()) {
            case R.id.imgBackArrow:
                EditGroupNameDialog.this.dismiss();
                break;
            case R.id.btnDone:
                validations();
                break;
        }
    }

    private void validations() {
        Log.i(TAG, "validations: etGropName >> "+edtgroupName.getEditableText().toString());
        Log.i(TAG, "validations: originalName >> "+groupDetail.get(0).getGroup_name());

        try {
            // Compares the typed text with the decoded stored name; for example, if the name
            // decodes to "Team" and the field still reads "Team", the dialog closes without any
            // request.
            if (edtgroupName.getText().toString().equals(CommonUtils.decodeString(groupDetail.get(0).getGroup_name()))) {
                EditGroupNameDialog.this.dismiss();
            } else if (edtgroupName.getText().toString().equals("")) {
                CommonUtils.setSnackBar(relativeParentPeopleTaggedFilterDialog, "Please enter group name");
            } else {
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    webcallEditGroupName();
                } else {
                    CommonUtils.setSnackBar(relativeParentPeopleTaggedFilterDialog, mActivity.getString(R.string.internetNotAvailable));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached if decoding the stored name throws; the same three checks repeat, comparing
            // against the raw stored name instead.
            if (edtgroupName.getText().toString().equals(groupDetail.get(0).getGroup_name())) {
                EditGroupNameDialog.this.dismiss();
            } else if (edtgroupName.getText().toString().equals("")) {
                CommonUtils.setSnackBar(relativeParentPeopleTaggedFilterDialog, "Please enter group name");
            } else {
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    webcallEditGroupName();
                } else {
                    CommonUtils.setSnackBar(relativeParentPeopleTaggedFilterDialog, mActivity.getString(R.string.internetNotAvailable));
                }
            }
        }
    }

    private void webcallEditGroupName() {

        try {
            // The loading dialog is shown before the request and dismissed in both onResponse and
            // onFailure.
            progressDialog = CommonUtils.getLodingDialog(mActivity);
            progressDialog.show();

            String strUserId = String.valueOf(mSharedPrefs.getUserID());
            // First and last name joined by one space; this is passed as the sender when the
            // rename is announced in chat.
            String strName = mSharedPrefs.getFirstName() + " " + mSharedPrefs.getLastName();
            String strGroupNameText = edtgroupName.getText().toString();
            String strGroupId = groupDetail.get(0).getGroup_id();

            RequestBody requestBodyGroupName = null;
            // For whitespace-only text the name body stays null and is passed to the call as null.
            if (edtgroupName.getText().toString().trim().length() > 0) {
                Logger.debugD("Unicode string: " + edtgroupName.getText().toString());
                // Only the request carries the encoded form; the plain text is kept for the chat
                // message.
                String encodedTitle = CommonUtils.encodeString(strGroupNameText);
                requestBodyGroupName = RequestBody.create(MediaType.parse("text/plain"), encodedTitle);
            }

            File imgFile = new File("");
            // The call is enqueued asynchronously with the fixed action "edit-group-details", the
            // user id, group id, encoded name and an image part; results arrive in the callbacks
            // below.
            ApiClient.getApiInterfaceWithHeader(mActivity)
                    .editGroupInfo("edit-group-details",
                            ApiClient.toRequestBody(strUserId),
                            ApiClient.toRequestBody(strGroupId),
                            requestBodyGroupName,
                            ApiClient.toRequestImageBody(imgFile))
                    .enqueue(new Callback<EditGroupInfoModel>() {
                        @Override
                        public void onResponse(@NonNull Call<EditGroupInfoModel> call,
                                               @NonNull Response<EditGroupInfoModel> response) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // A null body, as with an error status, only dismisses the loading
                            // dialog, leaving this dialog open.
                            if (response.body() != null) {
                                mEditGroupInfoModel = response.body();
                                // Success needs getSuccess() == 1 and at least one data entry;
                                // with success but empty data, nothing happens except the dismiss
                                // below.
                                if (mEditGroupInfoModel.getSuccess() == 1) {
                                    if (mEditGroupInfoModel.getData().size() > 0) {
                                        Log.e("editGroupCall rename", CommonUtils.encodeString("Group renamed to " + strGroupNameText));
                                        CommonUtils.showToast(mActivity,"Group edited successfully");
                                        String editText = "Group renamed to " + strGroupNameText;
                                        // The announcement uses the text as typed, not the name
                                        // returned by the server.
                                        groupInfoNewActivity.sendChatMessage(editText, "changegroupname", strName);
                                        Log.e("editGroupCall", "editGroupCallSuccesfully" + response.body().toString());
                                        // Overwrites the cached name with the server's value so
                                        // later comparisons against this list see the new name.
                                        groupDetail.get(0).setGroup_name(mEditGroupInfoModel.getData().get(0).getGroup_name());
                                        groupEditInfoCallBack.editGroupInfo(mEditGroupInfoModel.getData().get(0).getGroup_name());
                                    }
                                } else {
                                    // Any success value other than 1 is reported to the caller as
                                    // not authorized, with a toast.
                                    groupEditInfoCallBack.notAuthorized(false);
                                    Toast.makeText(mActivity, "" + mActivity.getString(R.string.notAuthorizedToDoThisAction), Toast.LENGTH_SHORT).show();
                                }
                                // Runs for every non-null body, whatever its success value.
                                EditGroupNameDialog.this.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<EditGroupInfoModel> call, Throwable t) {
                            // On a network failure the dialog stays open with a snackbar, so the
                            // user can press Done again.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            CommonUtils.setSnackBar(relativeParentPeopleTaggedFilterDialog, mActivity.getString(R.string.messageRequestFailure));
                        }
                    });
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
