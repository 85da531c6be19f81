/*
 * A dialog where the user chooses one category for a friend and then either accepts a pending
 * friend request or sends a new one into that category, together with an optional note.
 * requestType decides which path runs: "Accept", in any letter case, runs the accept-reject call,
 * and anything else runs the add-friend call. Both calls take the chosen id from the adapter, the
 * note from the text field and the user id from shared preferences. Each shows a progress dialog
 * and dismisses it when its response or failure arrives. Closing by the close icon clears the
 * selection and reports "not succeed" through the callback.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Adapter.CustomCategorySelectionAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CategorySelectionCallback;
import com.cybetix.android.Model.AcceptRejectFriend;
import com.cybetix.android.Model.AddFriend;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategorySelectionDialog extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = "CategorySelectionDialog";
    private SharedPreferenceClass mSharedPrefs;
    private RippleProgressDialog pDialog;
    private Context mContext;
    private Activity mActivity;

    private ImageView imgCloseDialog;
    private Button btnSendRequest;
    private RecyclerView mRecyclerView;
    private AddFriend mAddFriend;
    private AcceptRejectFriend mAcceptRejectFriend;
    String[] strList = {"FRIEND CATEGORY 1", "FRIEND CATEGORY 2", "FRIEND CATEGORY 3", "FRIEND CATEGORY 4", "FRIEND CATEGORY 5"};
    private ArrayList<CategorySelection> arrayList = new ArrayList<>();
    CustomCategorySelectionAdapter customCategorySelectionAdapter;
    /**
     * Id of the chosen category. It is set on each send tap and read by both request methods.
     */
    private int intSelectedCategoryID;
    /**
     * Id of the other user, sent in both the add-friend request and the accept request.
     */
    private String strFriendID;
    private Dialog mDialog;
    /**
     * Selects the accept path when it equals "Accept" ignoring case; any other value selects the
     * add-friend path.
     */
    private String requestType;
    private String strActionPerform;
    /**
     * Handed to the adapter as well, and told "succeed" or "not succeed" when a request or the
     * close icon ends the dialog.
     */
    CategorySelectionCallback callbacks;
    ArrayList<FeaturedProfile.DataEntity> arrayCategory;
    private EditText etPopupProfileUserNote;
    private String mNote;


    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * The Activity is used for the network check, dialogs, toasts and forced logout.
     */
    public CategorySelectionDialog(Context context, String strFriendID, String requestType, ArrayList<FeaturedProfile.DataEntity> arrayCategory, String strActionPerform, CategorySelectionCallback callbacks) {
        super(context);
        this.mContext = context;
        this.mActivity = (Activity) context;
        this.strFriendID = strFriendID;
        this.arrayCategory = arrayCategory;
        this.callbacks = callbacks;
        this.requestType = requestType;
        this.strActionPerform = strActionPerform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds the content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_category_selection);
        initialization();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
        // A transparent window background keeps the default dialog frame from showing behind the
        // layout. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initialization() {
        ViewCompat.setElevation(getWindow().getDecorView(), 3);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        pDialog = new RippleProgressDialog(mContext);
        imgCloseDialog = findViewById(R.id.imgCategorySelectionClose);
        btnSendRequest = findViewById(R.id.btnCategorySelectionSendReq);
        etPopupProfileUserNote = findViewById(R.id.etPopupProfileUserNote);
        // Concatenating with an empty string makes a null label appear as the text "null" rather
        // than being passed to setText as null.
        btnSendRequest.setText("" + strActionPerform);

        mRecyclerView = findViewById(R.id.recyclerViewCategorySelection);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Builds five unselected CategorySelection entries with ids equal to their index, from 0
        // up to 4.
        for (int i = 0; i < strList.length; i++) {
            CategorySelection categorySelection = new CategorySelection();
            categorySelection.setIntCategoryID(i);
            categorySelection.setStrCategoryName(strList[i]);
            categorySelection.setSelected(false);
            arrayList.add(categorySelection);
        }


        // The adapter displays arrayCategory and records which single entry is selected. onClick
        // and clearCategorySelection read that choice back through getCategorySelection.
        customCategorySelectionAdapter = new CustomCategorySelectionAdapter(mContext, arrayCategory, callbacks);
        mRecyclerView.setAdapter(customCategorySelectionAdapter);

        btnSendRequest.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCategorySelectionSendReq:
                Log.i(TAG, "onClickRetry: btnSendRequest clicked ");
                // A null result means no category is selected. That case only shows a toast.
                FeaturedProfile.DataEntity categorySelection = customCategorySelectionAdapter.getCategorySelection();
                customCategorySelectionAdapter.getArrayData();

                if (categorySelection == null) {
                    Toast.makeText(mContext, "Please select atleast one category", Toast.LENGTH_SHORT).show();
                } else {
                    // Kept in a field because callWebServiceOfAddFriend reads the id from there
                    // rather than taking it as a parameter.
                    intSelectedCategoryID = categorySelection.getCategory_id();
                    if (CommonUtils.isNetworkAvailable(mActivity)) {
                        // equalsIgnoreCase is called on requestType itself, so a null requestType
                        // throws here once a category is chosen and the network is available.
                        if (requestType.equalsIgnoreCase("Accept")) {

                            // The accept path passes its values as arguments and leaves the
                            // selection in place until the response arrives. The chosen id is
                            // passed as text, for example 3 becomes "3".
                            webServiceAcceptAndRejectFriendRequest(strFriendID, String.valueOf(intSelectedCategoryID), "Accept", CommonUtils.encodeString(etPopupProfileUserNote.getText().toString()));

                        } else {
                            // The add path clears the selection before sending. Its request then
                            // reads the chosen id and the note from the fields.
                            categorySelection.setSelected(false);
                            customCategorySelectionAdapter.notifyDataSetChanged();
                            callWebServiceOfAddFriend();
                        }
                    } else {
                        // When offline, a one-button message dialog appears and OK only closes it.
                        // No request is sent and this dialog stays open.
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
                    // Wrapped in try so that an exception while clearing the selection still lets
                    // the dismiss and callback below run.
                    FeaturedProfile.DataEntity categorySelection1 = customCategorySelectionAdapter.getCategorySelection();
                    if (categorySelection1 != null) {
                        categorySelection1.setSelected(false);
                        customCategorySelectionAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dialog is dismissed first, so the caller receives "not succeed" after it has
                // closed.
                dismiss();
                callbacks.serviceSucceed("not succeed");
                break;
        }
    }

    private void callWebServiceOfAddFriend() {
        // The progress dialog remains visible until onResponse or onFailure dismisses it.
        pDialog.show();
        Logger.debugD("callWebServiceCategoryList() called");
        ApiInterface mApiInterface = ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class);
        // The literal "add-friend" goes first, followed by the user id, the chosen category id,
        // the friend id and the note passed through CommonUtils.encodeString.
        mApiInterface.addFriend("add-friend", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                ApiClient.toRequestBody(String.valueOf(intSelectedCategoryID)),
                ApiClient.toRequestBody(strFriendID),
                ApiClient.toRequestBody(CommonUtils.encodeString(etPopupProfileUserNote.getText().toString())))
                .enqueue(new Callback<AddFriend>() {
                    @Override
                    public void onResponse(Call<AddFriend> call, Response<AddFriend> response) {

                        // Retrofit runs these callbacks on the Android main thread, so toasts and
                        // dismiss can be called directly.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        // A null body, as with an HTTP error status, only dismisses the progress
                        // dialog. There is no toast and no callback.
                        if (response.body() != null) {
                            mAddFriend = response.body();
                            // Code 1 toasts, reports "succeed" and closes. Code 0 toasts the
                            // server message and leaves the dialog open with no callback. Code -2
                            // forces a logout. Any other code closes the dialog and reports "not
                            // succeed".
                            if (mAddFriend.getSuccess() == 1) {

                                Toast.makeText(getContext(), mAddFriend.getMessage(), Toast.LENGTH_SHORT).show();
                                callbacks.serviceSucceed("succeed");
                                dismiss();
                            } else if (mAddFriend.getSuccess() == 0) {
                                Toast.makeText(getContext(), mAddFriend.getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (mAddFriend.getSuccess() == -2) {
                                CommonUtils.forceLogout(mActivity);
                            } else {
                                dismiss();
                                callbacks.serviceSucceed("not succeed");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddFriend> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // A network or conversion failure closes the dialog and reports "not
                        // succeed", then shows the failure toast.
                        dismiss();
                        callbacks.serviceSucceed("not succeed");
                        Log.i(TAG, "onFailure: Called ####");
                        Toast.makeText(getContext(), getContext().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the accept-reject request built from its parameters and handles the result. The one
     * caller here always passes "Accept" as actionType and the encoded note as user_note.
     */
    private void webServiceAcceptAndRejectFriendRequest(String friendID, String friendCategoryID, String actionType, String user_note) {
        pDialog.show();
        // The try only covers building and enqueueing the call. Code inside the callbacks runs
        // later and is not protected by this catch.
        try {
            ApiClient.getApiInterfaceWithHeader(mContext)
                    .acceptRejectFriendRequest("accept-reject-friend",
                            ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                            ApiClient.toRequestBody(friendID),
                            ApiClient.toRequestBody(friendCategoryID),
                            ApiClient.toRequestBody(actionType),
                            ApiClient.toRequestBody(user_note))
                    .enqueue(new Callback<AcceptRejectFriend>() {
                        @Override
                        public void onResponse(Call<AcceptRejectFriend> call, Response<AcceptRejectFriend> response) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            if (response.body() != null) {
                                mAcceptRejectFriend = response.body();
                                // Code 1 clears the selection, toasts, reports "succeed" and
                                // closes. Code -2 forces a logout. Code -1 clears, closes, reports
                                // "not succeed" and then toasts. Any other code, or a null body,
                                // only dismisses the progress dialog.
                                if (mAcceptRejectFriend.getSuccess() == 1) {
                                    clearCategorySelection();
                                    // Cleared once the accept succeeds, so a later tap on this
                                    // same dialog sends an add-friend request instead.
                                    requestType = "";
                                    Toast.makeText(mActivity, mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                                    callbacks.serviceSucceed("succeed");
                                    dismiss();


                                } else if (mAcceptRejectFriend.getSuccess() == -2) {
                                    CommonUtils.forceLogout(mActivity);

                                } else if (mAcceptRejectFriend.getSuccess() == -1) {
                                    clearCategorySelection();
                                    dismiss();
                                    callbacks.serviceSucceed("not succeed");
                                    Toast.makeText(mActivity, mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AcceptRejectFriend> call, Throwable t) {
                            // Unlike the add-friend failure path, this one keeps the dialog open
                            // and the selection set, and does not call back. Another tap resends
                            // the same accept request.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            Log.i(TAG, "onFailure: Called ####");
                            Toast.makeText(getContext(), getContext().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unselects whatever entry the adapter reports as selected and redraws the list. With no
     * selection it does nothing.
     */
    private void clearCategorySelection() {
        FeaturedProfile.DataEntity categorySelection = customCategorySelectionAdapter.getCategorySelection();
        if (categorySelection != null) {
            categorySelection.setSelected(false);
            customCategorySelectionAdapter.notifyDataSetChanged();
        }
    }
}
