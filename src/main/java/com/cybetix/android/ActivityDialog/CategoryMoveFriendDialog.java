/*
 * A dialog that lets the user pick one category from the supplied list and asks the server to move
 * friends from one category into it. The constructor stores the source category id, the category
 * list, the button label and the callback. onCreate inflates the layout, and initialization wires
 * the RecyclerView adapter and the click handling. A tap on the move button reads the adapter's
 * current selection, checks connectivity and enqueues the move call, whose response closes the
 * dialog and reports "succeed" or "not succeed" through the callback. Closing by the close icon
 * clears any selection and reports "not succeed".
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Adapter.CustomCategoryMoveAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CategoryMoveSelectionCallback;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryMoveFriendDialog extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = CategorySelectionDialog.class.getSimpleName();
    private SharedPreferenceClass mSharedPrefs;
    private RippleProgressDialog pDialog;
    private Context mContext;
    private Activity mActivity;

    private ImageView imgCloseDialog;
    private Button btnMove;
    private RecyclerView mRecyclerView;

    String[] strList = {"FRIEND CATEGORY 1", "FRIEND CATEGORY 2", "FRIEND CATEGORY 3", "FRIEND CATEGORY 4", "FRIEND CATEGORY 5"};
    private ArrayList<CategorySelection> arrayList = new ArrayList<>();
    CustomCategoryMoveAdapter customCategorySelectionAdapter;
    /**
     * Id of the chosen target category. It is copied from the adapter's selection on each move tap
     * and sent as the destination in the request.
     */
    private int intSelectedCategoryID;
    /**
     * Id of the category friends are moved out of, sent unchanged as the second request part.
     */
    private String strDeleteCategoryId;
    private Dialog mDialog;
    /**
     * Compared with "Accept" on each move tap and possibly cleared there, so it has to be non-null
     * by the time the button is tapped.
     */
    private String requestType;
    private String strActionPerform;
    private CommonModel commonModel;
    /**
     * Handed to the adapter as well, and told "succeed" or "not succeed" whenever this dialog
     * closes itself.
     */
    CategoryMoveSelectionCallback callbacks;
    ArrayList<Categories> arrayCategory;

    /**
     * The context is cast to Activity, so anything other than an Activity throws
     * ClassCastException here. That Activity is later used for the network check, the message
     * dialog, forced logout and the API client.
     */
    public CategoryMoveFriendDialog(Context context, String strDeleteCategoryId, String requestType, ArrayList<Categories> arrayCategory, String strActionPerform, CategoryMoveSelectionCallback callbacks) {
        super(context);
        this.mContext = context;
        this.mActivity = (Activity) context;
        this.strDeleteCategoryId = strDeleteCategoryId;
        this.arrayCategory = arrayCategory;
        this.callbacks = callbacks;
        this.requestType = requestType;
        this.strActionPerform = strActionPerform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because window features must be
        // set before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_category_friend_move);
        initialization();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than onCreate, so the slide animation is applied every time the
        // dialog is shown again.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    private void initialization() {
        ViewCompat.setElevation(getWindow().getDecorView(), 3);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        pDialog = new RippleProgressDialog(mContext);
        imgCloseDialog = findViewById(R.id.imgCategorySelectionClose);
        btnMove = findViewById(R.id.btnCategoryMoveReq);
        // Concatenating with an empty string shows a null label as the text "null" instead of
        // passing null to setText.
        btnMove.setText("" + strActionPerform);

        mRecyclerView = findViewById(R.id.recyclerViewCategorySelection);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Builds five unselected CategorySelection entries whose ids equal their index, from 0 for
        // "FRIEND CATEGORY 1" up to 4 for "FRIEND CATEGORY 5".
        for (int i = 0; i < strList.length; i++) {
            CategorySelection categorySelection = new CategorySelection();
            categorySelection.setIntCategoryID(i);
            categorySelection.setStrCategoryName(strList[i]);
            categorySelection.setSelected(false);
            arrayList.add(categorySelection);
        }


        // The adapter displays arrayCategory and keeps track of the selected entry, which onClick
        // reads back through getCategorySelection.
        customCategorySelectionAdapter = new CustomCategoryMoveAdapter(mContext, arrayCategory, callbacks);
        mRecyclerView.setAdapter(customCategorySelectionAdapter);

        btnMove.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCategoryMoveReq:
                Log.i(TAG, "onClickRetry: btnSendRequest clicked ");
                // getCategorySelection returns null when nothing is selected. The branch below
                // then only shows a toast and sends no request.
                Categories categorySelection = customCategorySelectionAdapter.getCategorySelection();
                customCategorySelectionAdapter.getArrayData();

                if (categorySelection == null) {
                    Toast.makeText(mContext, "Please select at least one category", Toast.LENGTH_SHORT).show();
                } else {
                    // Stored in a field because callWebServiceOfMoveFriend reads the target id
                    // from there instead of taking a parameter.
                    intSelectedCategoryID = categorySelection.getCategory_id();
                    if (CommonUtils.isNetworkAvailable(mActivity)) {
                        // The selection is cleared before the request goes out, so the list shows
                        // nothing selected during the call. An offline tap keeps the selection.
                        categorySelection.setSelected(false);
                        customCategorySelectionAdapter.notifyDataSetChanged();

                        // requestType must not be null. For "Accept", matched ignoring case,
                        // requestType is cleared; the move request is sent for every type.
                        if (requestType.equalsIgnoreCase("Accept")) {
                            requestType = "";
                        }
                        callWebServiceOfMoveFriend();
                    } else {
                        // When offline, a one-button message dialog appears and its OK button only
                        // dismisses it. No request is sent and this dialog stays open.
                        mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
                        Button btnOk = mDialog.findViewById(R.id.btnCustomAlertOK);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.imgCategorySelectionClose:
                try {
                    // Wrapped in try so that any exception while clearing the selection cannot
                    // skip the dismiss and callback below.
                    Categories categorySelection1 = customCategorySelectionAdapter.getCategorySelection();
                    if (categorySelection1 != null) {
                        categorySelection1.setSelected(false);
                        customCategorySelectionAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dialog is dismissed before the callback runs, so the caller receives "not
                // succeed" after the dialog has already closed.
                dismiss();
                callbacks.serviceSucceed("not succeed");
                break;
        }
    }

    private void callWebServiceOfMoveFriend() {
        // The progress dialog stays up until one of the two callbacks below dismisses it.
        pDialog.show();
        Logger.debugD("callWebServiceCategoryList() called");
        ApiInterface mApiInterface = ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class);
        // Three parts are sent in this order: the stored user id, the source category id and the
        // chosen target id, each as text. For example, target id 7 is sent as "7".
        mApiInterface.moveFriendsToCategory(ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                ApiClient.toRequestBody(strDeleteCategoryId),
                ApiClient.toRequestBody(String.valueOf(intSelectedCategoryID))).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                // Retrofit delivers these callbacks on the Android main thread, so the dialogs and
                // toasts can be used directly.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // A null body, as with an HTTP error status, only dismisses the progress dialog.
                // This dialog stays open and the callback is not called.
                if (response.body() != null) {
                    commonModel = response.body();
                    // Code 1 shows the server message, reports "succeed" and closes the dialog.
                    // Code -2 forces a logout without closing the dialog or calling back. Any
                    // other code closes the dialog and reports "not succeed".
                    if (commonModel.getSuccess() == 1) {

                        Toast.makeText(getContext(), commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                        callbacks.serviceSucceed("succeed");
                        dismiss();
                    } else if (commonModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else {
                        dismiss();
                        callbacks.serviceSucceed("not succeed");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A network or conversion failure closes the dialog and reports "not succeed"
                // before the failure toast appears.
                dismiss();
                callbacks.serviceSucceed("not succeed");
                Log.i(TAG, "onFailure: Called ####");
                Toast.makeText(getContext(), getContext().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
