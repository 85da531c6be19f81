/*
 * Shows a dialog where the user picks one category from a RecyclerView list, may type a note, and
 * then sends either an accept of a pending friend request or a new add-friend request for
 * strFriendID. The adapter holds the selection, and the dialog reads it back when the send button
 * is pressed, keeping the chosen id in intSelectedCategoryID for the web call. Requests go out
 * asynchronously through Retrofit while a progress dialog covers the wait. Outcomes reach the
 * caller through CategorySelectionCallback.serviceSucceed as "succeed" or "not succeed".
 */
package com.cybetix.android.kotlinUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.AcceptRejectFriend;
import com.cybetix.android.Model.AddFriend;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.kotlinDataModel.FeaturedProfile;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles both of its clickable views itself in onClick, matching on the view id.
 */
public class CategorySelectionDialog extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = CategorySelectionDialog.class.getSimpleName();
    String[] strList = { "FRIEND CATEGORY 1", "FRIEND CATEGORY 2", "FRIEND CATEGORY 3","FRIEND CATEGORY 4","FRIEND CATEGORY 5"};
    CustomCategorySelectionAdapter customCategorySelectionAdapter;
    /**
     * Shared with the adapter and used to report every outcome. It must not be null, because the
     * close path and the web-call paths call it without a check.
     */
    CategorySelectionCallback callbacks;
    private ImageView imgCloseDialog;
    private Button btnSendRequest;
    private Activity mActivity;
    private Context mContext;
    private Dialog mDialog;
    private RecyclerView mRecyclerView;
    private ArrayList<CategorySelection> arrayList = new ArrayList<CategorySelection>();
    private RippleProgressDialog pDialog;
    private SharedPreferenceClass mSharedPrefs;
    private AddFriend mAddFriend;
    private AcceptRejectFriend mAcceptRejectFriend;
    private String strFriendID;
    private String mNote;
    private String strActionPerform;
    private EditText etPopupProfileUserNote;
    /**
     * Written in onClick before any web call and read by callWebServiceOfAddFriend, so the
     * add-friend request carries the category chosen on the latest press.
     */
    private int intSelectedCategoryID;
    /**
     * Compared case-insensitively with "Accept" on each send, so it must not be null by then.
     */
    private String requestType;
    ArrayList<FeaturedProfile.DataEntity> arrayCategory;


    /**
     * context must be an Activity: it is cast to one here and used for the network check, message
     * dialogs and forced logout. A plain Context fails with ClassCastException during
     * construction.
     */
    public CategorySelectionDialog(Context context, String strFriendID, String requestType, ArrayList<FeaturedProfile.DataEntity> arrayCategory, String actionPerform, CategorySelectionCallback callbackFriend) {
        super(context);
        mContext = context;
        mActivity = (Activity) mContext;
        this.strFriendID = strFriendID;
        this.arrayCategory = arrayCategory;
        callbacks = callbackFriend;
        this.requestType=requestType;
        strActionPerform = actionPerform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects the
        // request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_category_selection);
        // Runs after setContentView because every findViewById in it needs the inflated layout.
        initialization();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on each start so the window slides in from the right whenever the dialog is shown.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    private void initialization() {
        ViewCompat.setElevation(getWindow().getDecorView(), 3);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        pDialog = new RippleProgressDialog(mContext);
        imgCloseDialog = (ImageView) findViewById(R.id.imgCategorySelectionClose);
        btnSendRequest = (Button) findViewById(R.id.btnCategorySelectionSendReq);
        etPopupProfileUserNote = (EditText) findViewById(R.id.etPopupProfileUserNote);
        btnSendRequest.setText(""+strActionPerform);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewCategorySelection);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        for (int i = 0; i < strList.length; i++) {
            CategorySelection selection = new CategorySelection();
            selection.setIntCategoryID(i);
            selection.setStrCategoryName(strList[i]);
            selection.setSelected(false);
            arrayList.add(selection);
        }

        // The adapter gets the caller's category list and the same callback. Selection state lives
        // on the DataEntity items, which is why the dialog clears it through them and then calls
        // notifyDataSetChanged.
        customCategorySelectionAdapter=new CustomCategorySelectionAdapter(mContext,arrayCategory, callbacks);
        mRecyclerView.setAdapter(customCategorySelectionAdapter);
        // Both views route their clicks to this dialog's onClick.
        btnSendRequest.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.btnCategorySelectionSendReq)
        {
            Log.i(TAG, "onClickRetry: btnSendRequest clicked ");
            // A null result means no category is selected. The press then only shows a toast, and
            // the dialog stays open.
            FeaturedProfile.DataEntity mSelectedCategory = customCategorySelectionAdapter.getCategorySelection();
            customCategorySelectionAdapter.getArrayData();
            if(mSelectedCategory==null){
                Toast.makeText(mContext, "Please select atleast one category", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored in the field rather than passed along, because callWebServiceOfAddFriend
            // reads it from there.
            intSelectedCategoryID=mSelectedCategory.getCategory_id();
            // No request is made offline. Instead a one-button message dialog appears whose OK
            // only dismisses itself, leaving this dialog and its selection unchanged.
            if (CommonUtils.isNetworkAvailable(mActivity))
            {
                // Only "Accept", in any letter case, takes the accept path. requestType is set to
                // "" once the accept succeeds, so a second press in this dialog goes to add-friend.
                if(requestType.equalsIgnoreCase("Accept")){
                    webServiceAcceptAndRejectFriendRequest(strFriendID, String.valueOf(intSelectedCategoryID), "Accept",
                            CommonUtils.encodeString(etPopupProfileUserNote.getText().toString()));
                }else{
                    // The selection is cleared before the add-friend call starts. If the request
                    // is then rejected with code 0, the dialog stays open with nothing selected,
                    // and the user must pick again.
                    mSelectedCategory.setSelected(false);
                    customCategorySelectionAdapter.notifyDataSetChanged();
                    callWebServiceOfAddFriend();
                }

            }
            else
            {
                mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
                Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog.dismiss();
                    }
                });
            }
        }
        else if (id == R.id.imgCategorySelectionClose)
        {
            // The try/catch ensures that an exception from the adapter still lets the dialog
            // dismiss and report.
            try{
                FeaturedProfile.DataEntity mSelectedCategory = customCategorySelectionAdapter.getCategorySelection();
                if(mSelectedCategory!=null) {
                    mSelectedCategory.setSelected(false);
                    customCategorySelectionAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The caller hears "not succeed" on every close, whether or not a request succeeded
            // earlier.
            dismiss();
            callbacks.serviceSucceed("not succeed");
        }
    }

    /**
     * Sends the add-friend request and returns at once. The callbacks below run later, on the main
     * thread, as Retrofit delivers them on Android.
     */
    private void callWebServiceOfAddFriend()
    {
        pDialog.show();
        Logger.debugD("callWebServiceCategoryList() called");
        // Sent as request bodies: the logged-in user id from shared preferences, the category id
        // saved in onClick, the friend id, and the note text encoded at call time.
        ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class)
                .addFriend("add-friend", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())), ApiClient.toRequestBody(String.valueOf(intSelectedCategoryID)), ApiClient.toRequestBody(strFriendID), ApiClient.toRequestBody(CommonUtils.encodeString(etPopupProfileUserNote.getText().toString())))
                .enqueue(new Callback<AddFriend>()
                {
                    @Override
                    public void onResponse(Call<AddFriend> call, Response<AddFriend> response)
                    {
                        // The progress dialog is hidden first in both callbacks, so it never
                        // outlives a reply.
                        if (pDialog.isShowing())
                            pDialog.dismiss();

                        // A null body, as Retrofit gives for a non-2xx reply, leaves the dialog
                        // open with no callback and no message.
                        if (response.body() != null)
                        {
                            mAddFriend = response.body();
                            // Code 1 toasts the server message, reports "succeed" and closes. Code
                            // 0 only toasts, so the dialog stays open for another try. Code -2
                            // forces logout. Any other code closes and reports "not succeed".
                            if (mAddFriend.getSuccess() == 1)
                            {

                                Toast.makeText(getContext(), mAddFriend.getMessage(), Toast.LENGTH_SHORT).show();
                                callbacks.serviceSucceed("succeed");
                                dismiss();
                            }
                            else if (mAddFriend.getSuccess() == 0)
                            {
                                Toast.makeText(getContext(), mAddFriend.getMessage(), Toast.LENGTH_SHORT).show();
                            }else if (mAddFriend.getSuccess() == -2)
                            {
                                CommonUtils.forceLogout(mActivity);
                            }
                            else
                            {
                                dismiss();
                                callbacks.serviceSucceed("not succeed");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddFriend> call, Throwable t)
                    {
                        // A network or parsing failure closes the dialog, reports "not succeed"
                        // and shows the generic failure message.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        dismiss();
                        callbacks.serviceSucceed("not succeed");
                        Log.i(TAG, "onFailure: Called ####");
                        Toast.makeText(getContext(),getContext().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
                    }
                });
    }




    /**
     * strAction is sent unchanged, and onClick only passes "Accept". The try/catch covers building
     * and enqueueing the call, not the asynchronous callbacks, which run after this method has
     * returned.
     */
    private void webServiceAcceptAndRejectFriendRequest(String strFriendId, String strCategoryId,
                                                        String strAction, String strNote)
    {
        pDialog.show();
        try
        {
            ApiClient.getApiInterfaceWithHeader(mContext)
                    .acceptRejectFriendRequest("accept-reject-friend", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())), ApiClient.toRequestBody(strFriendId),
                            ApiClient.toRequestBody(strCategoryId), ApiClient.toRequestBody(strAction), ApiClient.toRequestBody(strNote))
                    .enqueue(new Callback<AcceptRejectFriend>()
                    {
                        @Override
                        public void onResponse(Call<AcceptRejectFriend> call, Response<AcceptRejectFriend> response)
                        {
                            if (pDialog.isShowing())
                            {
                                pDialog.dismiss();
                            }
                            // A null body only hides the progress dialog, so the dialog stays
                            // open.
                            if (response.body() != null)
                            {
                                mAcceptRejectFriend = response.body();
                                // Code 1 clears the selection, resets requestType, toasts, reports
                                // "succeed" and closes. Code -2 forces logout. Code -1 clears,
                                // closes, reports "not succeed" and toasts. Any other code, such
                                // as 0, does nothing more, so the dialog stays open with its
                                // selection kept.
                                if (mAcceptRejectFriend.getSuccess() == 1)
                                {
                                    clearCategorySelection();
                                    requestType="";
                                    Toast.makeText(mActivity, mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                                    callbacks.serviceSucceed("succeed");
                                    dismiss();
                                }
                                else if (mAcceptRejectFriend.getSuccess() == -2)
                                {
                                    CommonUtils.forceLogout(mActivity);
                                }
                                else if (mAcceptRejectFriend.getSuccess() == -1)
                                {
                                    clearCategorySelection();
                                    dismiss();
                                    callbacks.serviceSucceed("not succeed");
                                    Toast.makeText(mActivity, mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<AcceptRejectFriend> call, Throwable t)
                        {
                            // Unlike the add-friend failure path, this keeps the dialog open and
                            // makes no callback; only the progress dialog is hidden and a failure
                            // toast is shown.
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            Log.i(TAG, "onFailure: Called ####");
                            Toast.makeText(getContext(),getContext().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unselects the adapter's current item, if any, and redraws the list; when nothing is selected
     * it does nothing.
     */
    private void clearCategorySelection()
    {
        FeaturedProfile.DataEntity selected = customCategorySelectionAdapter.getCategorySelection();
        if (selected != null)
        {
            selected.setSelected(false);
            customCategorySelectionAdapter.notifyDataSetChanged();
        }
    }

}
