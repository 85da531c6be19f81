/*
 * Shows a dialog where the user picks one of three report reasons for a post and submits it to the
 * server. The constructor keeps the post and creator ids and casts the context to an Activity.
 * onCreate inflates the layout and wires the click listeners. Tapping a row clears all three rows,
 * highlights the tapped one and stores its label as post_reason. Done requires a reason, dismisses
 * the dialog, then sends a "report-post" request through Retrofit with the user id, post id,
 * creator id and reason. A success code of 1 shows the server message, while -1 or -2 force a
 * logout.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.cybetix.android.Model.ReportPostModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestAbusePopup extends AppCompatDialog implements View.OnClickListener {
    private static final String TAG = RequestAbusePopup.class.getSimpleName();
    private Context mContext;
    private Activity mActivity;
    private ImageView imgClose, imgOne, imgTwo, imgThree;

    private LinearLayout linearOne, linearTwo, linearThree;
    /**
     * post_reason stays null until a row is tapped and then holds that row's visible label text,
     * which is what the server receives.
     */
    private String post_id, creator_id, post_reason;
    private TextView txtOne, txtTwo, txtThree, txtReportAbuseTitle;
    private Button btnDone;
    private SharedPreferenceClass mSharedPrefs;
    private String strUserID;

    //MODELS
    private ReportPostModel mReportPostModel;
    public RequestAbusePopup(Context context,String post_id,String creator_id) {
        super(context);
        this.mContext = context;
        this.post_id = post_id;
        this.creator_id = creator_id;
        // The cast throws ClassCastException unless the context is an Activity; mActivity is used
        // for toasts and forced logout after the dialog is gone.
        mActivity=(Activity)mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise the window
        // rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_report_abuse);
        initialization();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The slide-in animation is reapplied each time the dialog starts.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }


    private void initialization() {
        mSharedPrefs = new SharedPreferenceClass(mContext);
        // The user id is read once and kept in string form for the request body.
        strUserID = String.valueOf(mSharedPrefs.getUserID());

        //initlize linear layout
        linearOne = (LinearLayout) findViewById(R.id.linearReportAbuseOne);
        linearTwo = (LinearLayout) findViewById(R.id.linearReportAbuseTwo);
        linearThree = (LinearLayout) findViewById(R.id.linearReportAbuseThree);

        //initlize Image view
        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgOne = (ImageView) findViewById(R.id.imgReportAbuseOne);
        imgTwo = (ImageView) findViewById(R.id.imgReportAbuseTwo);
        imgThree = (ImageView) findViewById(R.id.imgReportAbuseThree);

        //initlize Text view
        txtOne = (TextView) findViewById(R.id.txtReportAbuseOne);
        txtTwo = (TextView) findViewById(R.id.txtReportAbuseTwo);
        txtThree = (TextView) findViewById(R.id.txtReportAbuseThree);
        btnDone = (Button) findViewById(R.id.btnReportAbuseDone);

        //click listener
        btnDone.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        linearOne.setOnClickListener(this);
        linearTwo.setOnClickListener(this);
        linearThree.setOnClickListener(this);

        txtReportAbuseTitle = (TextView) findViewById(R.id.txtReportAbuseTitle);
    }

    /**
     * Returns all three rows to the unselected look; INVISIBLE rather than GONE keeps the check
     * icon's space so the rows do not shift.
     */
    private void resetAllOption() {
        txtOne.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        linearOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ligthGray));
        imgOne.setVisibility(View.INVISIBLE);

        txtTwo.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        linearTwo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ligthGray));
        imgTwo.setVisibility(View.INVISIBLE);

        txtThree.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        linearThree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ligthGray));
        imgThree.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnReportAbuseDone:
                // A reason is required; the dialog is dismissed before the request, so the
                // callbacks rely on mActivity, not on this dialog.
                if (post_reason != null && post_reason.length() > 0) {
                    dismiss();
                    reportPost(post_id, creator_id, post_reason);
                } else {
                    Toast.makeText(mActivity, "Please select at least one reason to report.", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.imgClose:
                dismiss();
                break;

            // Selection is single-choice: every row is reset first, then only the tapped row is
            // highlighted and its label becomes the reason. Tapping another row replaces the
            // earlier choice.
            case R.id.linearReportAbuseOne:
                //Reset all option
                resetAllOption();

                txtOne.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                linearOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.popupCategorySelectedText));
                imgOne.setImageResource(R.mipmap.icn_selected);
                imgOne.setVisibility(View.VISIBLE);
                post_reason = txtOne.getText().toString();
                break;

            case R.id.linearReportAbuseTwo:

                resetAllOption();
                txtTwo.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                linearTwo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.popupCategorySelectedText));
                imgTwo.setVisibility(View.VISIBLE);
                imgTwo.setImageResource(R.mipmap.icn_selected);
                post_reason = txtTwo.getText().toString();
                break;

            case R.id.linearReportAbuseThree:

                resetAllOption();
                txtThree.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                linearThree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.popupCategorySelectedText));
                imgThree.setVisibility(View.VISIBLE);
                imgThree.setImageResource(R.mipmap.icn_selected);
                post_reason = txtThree.getText().toString();
                break;
            default:
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names; strUserID is already a String, so
     * String.valueOf leaves it unchanged.
     */
    private void reportPost(String post_id, String creator_id, String post_reason) {
        Call<ReportPostModel> call = ApiClient.getApiInterfaceWithHeader(mContext).reportPost("report-post",
                ApiClient.toRequestBody(String.valueOf(strUserID)),
                ApiClient.toRequestBody(String.valueOf(post_id)),
                ApiClient.toRequestBody(creator_id),
                ApiClient.toRequestBody(post_reason));
        call.enqueue(new Callback<ReportPostModel>() {
            @Override
            public void onResponse(Call<ReportPostModel> call, Response<ReportPostModel> response) {
                // Retrofit returns a null body for unsuccessful HTTP responses, and in that case
                // nothing is shown. Success codes other than 1, -1 and -2 are also ignored
                // silently.
                if (response.body() != null) {
                    mReportPostModel = response.body();
                    if (mReportPostModel.getSuccess() == 1) {
                        Toast.makeText(mActivity, "" + mReportPostModel.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (mReportPostModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (mReportPostModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportPostModel> call, Throwable t) {
                // Runs on network or conversion errors and shows a generic failure message from
                // resources, not the server's text.
                String errorMessage = mActivity.getResources().getString(R.string.messageRequestFailure);
                Toast.makeText(mActivity, "" + errorMessage, Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }
        });
    }
}
