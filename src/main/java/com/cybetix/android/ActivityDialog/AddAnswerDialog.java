/*
 * Shows a bottom-anchored dialog where the user adds or edits an answer to a question, sends it
 * through ApiController and reports the result through an UpdateAnswerCallBack. The constructor
 * runs init, which inflates and binds the layout, copies user and question values out of the
 * supplied map, creates the controller with this dialog as its listener and sets up the window. It
 * then runs initData, which fills the views. A submit click goes from onClick to the controller,
 * and the reply comes back to onSuccess or onFailure. Entry and exit each animate the root layout,
 * and show and dismiss are called from the animation end callbacks.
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

import com.cybetix.android.Interface.OnApiResponseListener;
import com.cybetix.android.Interface.UpdateAnswerCallBack;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiController;
import com.cybetix.android.Utility.CommonUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddAnswerDialog extends Dialog implements OnApiResponseListener {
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
    @BindView(R.id.txtUpdateAnswer)
    TextView textAssign;
    @BindView(R.id.txtQuestion)
    TextView txtQuestion;
    @BindView(R.id.editUserAnswer)
    EditText editUserAnswer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String group_id, questionId, questionName;
    private String user_id, user_profile_url, user_name, user_nick_name, answer, answerId;
    private View view;
    private Activity mContext;
    HashMap<String, String> user_info_map;
    int isType;
    ApiController apiController;
    UpdateAnswerCallBack updateAnswerCallBack;

    /**
     * init must run before initData, because initData writes into views that init binds and reads
     * fields that init copies from the map.
     */
    public AddAnswerDialog(Activity activity, HashMap<String, String> user_map, int is_type, UpdateAnswerCallBack answerCallBack) {
        super(activity, R.style.ThemeDialogCustomBottom);
        mContext = activity;
        user_info_map = user_map;
        isType = is_type;
        updateAnswerCallBack = answerCallBack;
        init(mContext);
        initData();
    }

    private void initData() {
        // An empty stored answer selects add mode, with the add title and label. Any other value
        // selects update mode: the field is prefilled and the cursor is placed after the last
        // character, so typing appends to the answer.
        if (answer.equalsIgnoreCase("")) {
            tvTitle.setText(mContext.getResources().getString(R.string.add_answer_title));
            textAssign.setText(mContext.getResources().getString(R.string.add));
        } else {
            tvTitle.setText(mContext.getResources().getString(R.string.update_answer_title));
            editUserAnswer.setText(answer);
            Selection.setSelection(editUserAnswer.getText(), editUserAnswer.length());
            textAssign.setText(mContext.getResources().getString(R.string.update));
        }

        textUserName.setText(user_name);
        // The nickname is shown after CommonUtils.decodeString, but the hide test below checks the
        // raw stored value.
        textUserNickName.setText(CommonUtils.decodeString(user_nick_name));
        if (user_nick_name.isEmpty()) {
            textUserNickName.setVisibility(View.GONE);
        }
        if (!user_profile_url.isEmpty()) {
            CommonUtils.displayImageWithCircleView(user_profile_url, mContext, ivUserImage);
        }
        txtQuestion.setText(questionName);
    }

    @SuppressLint("InflateParams")
    private void init(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.add_answer_dialog, null);
        // ButterKnife builds AddAnswerDialog_ViewBinding(this, view) here, so every bound field
        // stays null until this line runs.
        ButterKnife.bind(this, view);
        // A missing key gives null. initData calls string methods on the answer, nickname and
        // profile URL, so the map is expected to hold those three as non-null strings.
        user_id = user_info_map.get("user_id");
        user_profile_url = user_info_map.get("user_profile_url");
        user_name = user_info_map.get("user_name");
        group_id = user_info_map.get("group_id");
        user_nick_name = user_info_map.get("user_nickname");
        answer = user_info_map.get("question_answer");
        answerId = user_info_map.get("question_answer_id");
        questionId = user_info_map.get("question_id");
        questionName = user_info_map.get("question_name");

        // Because this dialog is passed as the OnApiResponseListener, replies to requests made
        // here arrive in onSuccess and onFailure.
        apiController = new ApiController(mContext, this, true);

        setAttribute();
    }

    @OnClick({R.id.iv_close, R.id.txtUpdateAnswer, R.id.view_transparent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtUpdateAnswer:
                if (editUserAnswer.length() > 0) {
                    try {
                        // The body is a one-element array. For example, answerId "42" and the text
                        // "  Yes " give [{"id":"42","answer":"Yes"}].
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", answerId);
                        jsonObject.put("answer", editUserAnswer.getText().toString().trim());
                        jsonArray.put(jsonObject);
                        if (isType == 0) {
                            apiController.callAddAnswer(jsonArray);
                        } else {
                            apiController.callAddAnswer(jsonArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.message_enter_role));
                }
                break;
            // The close icon and the backdrop share the animated exit, without the destroyListener
            // call that onBackPressed makes first.
            case R.id.iv_close:
            case R.id.view_transparent:
                hide_dialog();
                break;
        }
    }

    /**
     * The content view is set before visible_dialog animates the bound root layout. The window is
     * then pinned to the bottom edge at full width and content height, and copyFrom keeps its
     * other current attributes.
     */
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
     * The layout is hidden and dismiss is called only when the exit animation ends, so the dialog
     * stays attached while the animation plays.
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
     * Acts only while the dialog is not yet showing. show is deferred to the end of the entry
     * animation, and the root layout is made visible at that point.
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
        // Only CommonModel replies are handled; any other type leaves the dialog open. On a match,
        // the server message is toasted, the exit starts and onUpdate fires right away, without
        // waiting for the animation to end.
        if (o instanceof CommonModel) {
            CommonModel objAddAnswer = (CommonModel) o;
            Toast.makeText(mContext, objAddAnswer.getMessage(), Toast.LENGTH_SHORT).show();
            hide_dialog();
            updateAnswerCallBack.onUpdate();
        }
    }

    @Override
    public void onFailure(@NotNull Throwable e) {
        updateAnswerCallBack.onFailed();
        Toast.makeText(mContext, mContext.getResources().getString(R.string.uploadFailureMessage), Toast.LENGTH_SHORT).show();
    }
}
