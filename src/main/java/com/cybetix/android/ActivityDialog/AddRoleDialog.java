/*
 * Shows a bottom-anchored dialog for assigning, updating or revoking a user's role in a group or
 * an event, sends the change through ApiController and reports back through an AssignRoleCallBack.
 * The constructor runs init, which inflates and binds the layout, copies user and role values from
 * the map, creates the controller with this dialog as listener and sets up the window. It then
 * runs initData, which fills the views and sets the button state. isType picks the target: 0 uses
 * group calls and any other value uses event calls. Replies reach onSuccess, which chooses between
 * assign and revoke from the returned status, or onFailure.
 */
package com.cybetix.android.ActivityDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Interface.AssignRoleCallBack;
import com.cybetix.android.Interface.OnApiResponseListener;
import com.cybetix.android.Model.AssignRole;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiController;
import com.cybetix.android.Utility.CommonUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class AddRoleDialog extends Dialog implements OnApiResponseListener {
    @BindView(R.id.rl_dialog)
    RelativeLayout dialog;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_user_image)
    ImageView ivUserImage;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.text_user_nickname)
    TextView textUserNickName;
    @BindView(R.id.text_assign)
    TextView textAssign;
    @BindView(R.id.text_revoke)
    TextView text_revoke;
    @BindView(R.id.edit_user_role)
    EditText editUserRole;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String group_id;
    private String user_role, user_id, user_profile_url, user_role_id, user_name, user_nick_name;
    private View view;
    private Activity mContext;
    HashMap<String, String> user_info_map;
    int isType;
    ApiController apiController;
    AssignRoleCallBack assignRoleCallBack;

    /**
     * init must run first, because initData uses the views it binds and the fields it copies from
     * the map.
     */
    public AddRoleDialog(Activity activity, HashMap<String, String> user_map, int is_type, AssignRoleCallBack roleCallBack) {
        super(activity, R.style.ThemeDialogCustomBottom);
        mContext = activity;
        user_info_map = user_map;
        isType = is_type;
        assignRoleCallBack = roleCallBack;
        init(mContext);
        initData();
    }

    private void initData() {
        tvTitle.setText(mContext.getResources().getString(R.string.add_role_title));
        textUserName.setText(user_name);
        textUserNickName.setText(CommonUtils.decodeString(user_nick_name));
        // A stored role selects update mode: the field is prefilled, the cursor goes to the end
        // and the button reads update. An empty role makes the button read assign.
        if (!user_role.equals("")) {
            editUserRole.setText(user_role);
            Selection.setSelection(editUserRole.getText(), editUserRole.length());
            textAssign.setText(mContext.getResources().getString(R.string.update));
        } else
            textAssign.setText(mContext.getResources().getString(R.string.assign));
        // Revoke starts disabled only when both the role id and the role name are empty. The click
        // handler disables it when either one is empty.
        if (user_role_id.isEmpty() && user_role.isEmpty()) {
            text_revoke.setEnabled(false);
        }
        if (user_nick_name.isEmpty()) {
            textUserNickName.setVisibility(View.GONE);
        }
        if (!user_profile_url.isEmpty()) {
            CommonUtils.displayImageWithCircleView(user_profile_url, mContext, ivUserImage);
        }
    }

    @SuppressLint("InflateParams")
    private void init(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.add_role_dialog, null);
        ButterKnife.bind(this, view);
        user_id = user_info_map.get("user_id");
        user_profile_url = user_info_map.get("user_profile_url");
        user_name = user_info_map.get("user_name");
        user_role = user_info_map.get("user_role");
        group_id = user_info_map.get("group_id");
        user_nick_name = user_info_map.get("user_nickname");
        // initData and onClick call string methods on user_role, user_role_id, user_nick_name and
        // user_profile_url, so the map is expected to hold those keys as non-null values.
        user_role_id = user_info_map.get("user_role_id");
        apiController = new ApiController(mContext, this, true);

        setAttribute();
    }

    @OnClick({R.id.iv_close, R.id.text_assign, R.id.text_revoke, R.id.view_transparent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_assign:
                // The role text is sent as typed, without trimming. group_id fills the same
                // argument slot in both the group call and the event call.
                if (editUserRole.length() > 0) {
                    if (isType == 0) {
                        apiController.callAssignRoleForGroup(user_role_id, group_id, user_id, editUserRole.getText().toString());
                    } else {
                        apiController.callAssignRoleForEvent(user_role_id, group_id, user_id, editUserRole.getText().toString());
                    }
                } else {
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.message_enter_role));
                }
                break;
            // Revoke sends the existing role id with an empty role name. For example, with role id
            // "" and role "Host", initData leaves revoke enabled, but a click here only disables
            // it and sends nothing.
            case R.id.text_revoke:
                if (isType == 0) {
                    if (user_role_id.isEmpty() || user_role.isEmpty()) {
                        text_revoke.setEnabled(false);
                    } else {
                        apiController.callAssignRoleForGroup(user_role_id, group_id, user_id, "");
                    }
                } else {
                    if (user_role_id.isEmpty() || user_role.isEmpty()) {
                        text_revoke.setEnabled(false);
                    } else {
                        apiController.callAssignRoleForEvent(user_role_id, group_id, user_id, "");
                    }
                }
                break;
            // The close icon and the backdrop animate out without calling destroyListener, which
            // only the back key does.
            case R.id.iv_close:
            case R.id.view_transparent:
                hide_dialog();
                break;
        }
    }

    private void setAttribute() {
        setContentView(view);
        setCancelable(true);
        visible_dialog();
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        apiController.destroyListener();
        hide_dialog();
    }
    /**
     * dismiss runs from the end callback, so the dialog stays attached until the slide-out
     * finishes.
     */
    private void hide_dialog() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.tagged_people_frame_anim_top_to_bottom);
        dialog.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.setVisibility(View.GONE);
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only acts before the dialog is showing. show is called once the entry animation on the root
     * layout completes.
     */
    private void visible_dialog() {
        if (!isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.tagged_frame_anim_bottom_to_top);
            dialog.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    show();
                    dialog.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        // Only AssignRole replies are handled, and the first data entry must exist. If its status
        // equals "revoke" (ignoring case), revokeRole is called; otherwise assignRole is called.
        // Both receive that entry's role name and id, and the exit animation has already started.
        if (o instanceof AssignRole) {
            AssignRole objAssignRole = (AssignRole) o;
            Toast.makeText(mContext, objAssignRole.getMessage(), Toast.LENGTH_SHORT).show();
            hide_dialog();
            if (objAssignRole.getData().get(0).getStatus().equalsIgnoreCase("revoke"))
                assignRoleCallBack.revokeRole(objAssignRole.getData().get(0).getRoleName(), objAssignRole.getData().get(0).getRoleId());
            else {
                assignRoleCallBack.assignRole(objAssignRole.getData().get(0).getRoleName(), objAssignRole.getData().get(0).getRoleId());
            }
        }
    }

    @Override
    public void onFailure(@NotNull Throwable e) {
        assignRoleCallBack.notAuthorized(false);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.uploadFailureMessage), Toast.LENGTH_SHORT).show();
    }
}
