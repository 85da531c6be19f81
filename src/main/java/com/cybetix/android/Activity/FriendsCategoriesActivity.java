/*
 * Manages the user's friend categories. The screen loads them from the server into a shared list
 * that backs a drag-and-drop RecyclerView, lets the user add, delete and reorder categories, and
 * saves the new order. Drag moves reorder mCategories locally and reveal the save button, and
 * saving sends the ids as a comma-separated string. Deleting a category that still has friends
 * first opens a dialog to move those friends, and the delete runs only when that dialog reports
 * success. Server success codes -1 and -2 end the session from any request.
 */
package com.cybetix.android.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.ActivityDialog.BubbleProgressDialog;
import com.cybetix.android.ActivityDialog.CategoryMoveFriendDialog;
import com.cybetix.android.ActivityDialog.CreateCategoriesDialog;
import com.cybetix.android.Adapter.FriendsCategoryAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.CustomClass.SwipeAndDragHelper;
import com.cybetix.android.Interface.CategoryMoveSelectionCallback;
import com.cybetix.android.Interface.OnItemMoved;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.CategoryList;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FriendsCategoriesActivity extends ParentAppCompatActivity implements CreateCategoriesDialog.CallBackListener,
        OnItemMoved {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvAddNewCategories)
    AppCompatTextView tvAddNewCategories;

    @BindView(R.id.rvCategories)
    RecyclerView rvCategories;

    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;

    @BindView(R.id.tv_save)
    AppCompatTextView tvSave;

    private FriendsCategoryAdapter mFriendsCategoryAdapter;
    private CreateCategoriesDialog createCategoriesDialog;

    /**
     * The single list backing the adapter. Every add, remove and move here must be followed by an
     * adapter notification, and its order is the order sent on save.
     */
    private ArrayList<Categories> mCategories = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_categories);
        ButterKnife.bind(this);

        // The adapter is created before the first fetch, so the response callback always has an
        // adapter to notify.
        setAdapter();

        setUIListener();

        callWebServiceCategoryList();
    }

    private void setUIListener() {

        // Pull-to-refresh reruns the full list fetch, which replaces the list contents.
        swipeToRefresh.setOnRefreshListener(this::callWebServiceCategoryList);

    }

    /**
     * Attaches an ItemTouchHelper, driven by SwipeAndDragHelper, to the adapter and the
     * RecyclerView. The activity, which implements OnItemMoved, is handed to the adapter, and the
     * adapter also keeps the touch helper.
     */
    private void setAdapter() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCategories.setLayoutManager(linearLayoutManager);

        mFriendsCategoryAdapter = new FriendsCategoryAdapter(this, mCategories, this);
        ItemTouchHelper.Callback iCallBack = new SwipeAndDragHelper(mFriendsCategoryAdapter);
        ItemTouchHelper iTouchHelper = new ItemTouchHelper(iCallBack);
        mFriendsCategoryAdapter.setTouchHelper(iTouchHelper);
        rvCategories.setAdapter(mFriendsCategoryAdapter);
        iTouchHelper.attachToRecyclerView(rvCategories);
    }


    @OnClick({R.id.ivBack, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tv_save:
                changeCategoryOrder();
                break;
        }
    }

    /**
     * Added new categories click listener
     */
    @OnClick(R.id.tvAddNewCategories)
    public void addNewCategories() {
        // No more than 10 categories are allowed. At 10, the add dialog is not created and an
        // alert is shown instead.
        if (mCategories.size() < 10) {
            createCategoriesDialog = new CreateCategoriesDialog(this, this);
            createCategoriesDialog.show();
        } else {
            showMaxCategoryAlertDialog();
        }
    }

    private void showMaxCategoryAlertDialog() {
        // The count shown in the alert is a separate literal, so it must be kept equal to the
        // limit checked in addNewCategories.
        int categoryCount = 10;
        String message = String.format(getString(R.string.msg_max_category), categoryCount);

        final Dialog dialog = CommonUtils.getMessageDialogWithOneAction(message, getString(R.string.OK), this);
        Button btnOK = dialog.findViewById(R.id.btnCustomAlertOK);
        // OK only closes the alert and nothing else changes.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Method used to call web service for user category.
     */
    public void callWebServiceCategoryList() {
        final RippleProgressDialog pDialog = new RippleProgressDialog(this);
        pDialog.show();
        final Retrofit apiClient = ApiClient.getClientWithHeader(this);
        final ApiInterface apiInterface = apiClient.create(ApiInterface.class);
        // Sends the stored user id together with a fixed "0" as the second field.
        final Call<CategoryList> categoryListCall = apiInterface.getCategoryListApi("list-of-category", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody("0"));
        {
            categoryListCall.enqueue(new Callback<CategoryList>() {
                @Override
                public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                    // The refresh indicator is stopped on both the response path and the failure
                    // path, so a pull never stays spinning.
                    swipeToRefresh.setRefreshing(false);
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            CategoryList categoryList1 = response.body();
                            // Clearing before addAll makes a repeated fetch replace the list
                            // instead of appending duplicates.
                            mCategories.clear();
                            mCategories.addAll(categoryList1.getData());
                            mFriendsCategoryAdapter.notifyDataSetChanged();
                            final Gson gson = new Gson();
                            // Caches the whole response as JSON in the app preferences, so the
                            // stored copy matches the list just shown.
                            MyApplication.getAppPref().setFriendsCategories(gson.toJson(response.body()));
                        } else if (response.body().getSuccess() == -1 || response.body().getSuccess() == -2) {
                            CommonUtils.forceLogout(FriendsCategoriesActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CategoryList> call, Throwable t) {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    t.printStackTrace();

                }
            });
        }
    }

    /**
     * @param position position of the category whose friends are to be moved
     */
    public void friendMoveEvent(int position){
        ArrayList<Categories> categoriesArrayList = new ArrayList<>();
        String ids = "";
        for (Categories tempCategoryObj :
                mCategories) {
            // Compares object identity with the entry at position. For example, with [A(5), B(8),
            // C(2)] and position 1, the targets are [A, C] and ids becomes "8".
            if (mCategories.get(position) != tempCategoryObj) {
                categoriesArrayList.add(tempCategoryObj);
            } else {
                ids = tempCategoryObj.getCategory_id() + "";
            }
        }

        // Only serviceSucceed is used. The two getters return null.
        new CategoryMoveFriendDialog(mContext, ids, "",categoriesArrayList, getString(R.string.save),new CategoryMoveSelectionCallback() {

            @Override
            public ArrayList<CategorySelection> getArrayData() {
                return null;
            }

            @Override
            public Categories getCategorySelection() {
                return null;
            }

            @Override
            public void serviceSucceed(String category) {
                // The string is compared ignoring case, and any other value leaves the category in
                // place.
                if (category.equalsIgnoreCase("succeed")) {
                    categoryDeleteEvent(position);
                }
            }
        }).show();
    }

    /**
     *
     * @param friendsAvailable check if friends available in the group
     * @param position  position of the category
     */
    public void openDialogForDeleteCategory(boolean friendsAvailable, int position) {

        String alertText = getString(R.string.app_name);
        String mDialogMessageText = "";
        String mOKButtonText = "";
        String mCancelButtonText = "";

        if (friendsAvailable) {
            mDialogMessageText = getString(R.string.msg_frnds_already_exist);
            mOKButtonText = getString(R.string.move);
            mCancelButtonText = getString(R.string.cancel);
        } else {
            mDialogMessageText = getString(R.string.msg_delete_category);
            mOKButtonText = getString(R.string.yes);
            mCancelButtonText = getString(R.string.no);
        }


        final Dialog dialogDeleteRequest = CommonUtils.getCustomDialogWithTwoAction(alertText,
                mDialogMessageText, mOKButtonText, mCancelButtonText, true, true, mActivity);

        Button btnYes = dialogDeleteRequest.findViewById(R.id.yes_button);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDeleteRequest.dismiss();
                // When friends exist, the move dialog comes first and the delete follows only
                // after a successful move. Otherwise the delete request is sent straight away.
                if (friendsAvailable) {
                    friendMoveEvent(position);
                } else {
                    categoryDeleteEvent(position);
                }

            }
        });
        Button btnNo = dialogDeleteRequest.findViewById(R.id.no_button);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogDeleteRequest.dismiss();

            }
        });


    }

    /**
     * Method used to call web service to delete a category.
     *
     * @param position position of the category
     */
    public void categoryDeleteEvent(int position) {

        final BubbleProgressDialog mBubbleProgressDialog = new BubbleProgressDialog(this);
        mBubbleProgressDialog.show();

        final Retrofit apiClient = ApiClient.getClientWithHeader(this);
        final ApiInterface apiInterface = apiClient.create(ApiInterface.class);
        // The category id is read from the list when the request is built.
        final Call<CommonModel> completeRequestCall = apiInterface.deleteCategory(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(String.valueOf(mCategories.get(position).getCategory_id())));
        {
            completeRequestCall.enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    swipeToRefresh.setRefreshing(false);
                    if (mBubbleProgressDialog.isShowing())
                        mBubbleProgressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Removes by index after the response arrives, so this assumes the
                            // list still has the same entry at that position.
                            mCategories.remove(position);
                            mFriendsCategoryAdapter.notifyDataSetChanged();
                        } else if (response.body().getSuccess() == -1 || response.body().getSuccess() == -2) {
                            CommonUtils.forceLogout(FriendsCategoriesActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    swipeToRefresh.setRefreshing(false);
                    mBubbleProgressDialog.dismiss();
                    t.printStackTrace();

                }
            });
        }
    }

    /**
     * Sends the current category order to the server.
     */
    private void changeCategoryOrder() {
        String ids = "";
        // Joins the ids with commas and no trailing comma. For example, ids 7, 3 and 9 give
        // "7,3,9", and an empty list gives "".
        for (int i = 0; i < mCategories.size(); i++) {
            if (i != (mCategories.size() - 1)) {
                ids = ids + mCategories.get(i).getCategory_id() + ",";
            } else {
                ids = ids + mCategories.get(i).getCategory_id();
            }
        }
        final BubbleProgressDialog mBubbleProgressDialog = new BubbleProgressDialog(this);
        mBubbleProgressDialog.show();
        final Retrofit apiClient = ApiClient.getClientWithHeader(this);
        final ApiInterface apiInterface = apiClient.create(ApiInterface.class);
        final Call<CommonModel> completeRequestCall = apiInterface.changeUserCategoryPos(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(String.valueOf(ids)));
        {
            completeRequestCall.enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    if (mBubbleProgressDialog.isShowing())
                        mBubbleProgressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getSuccess() == -1 || response.body().getSuccess() == -2) {
                            CommonUtils.forceLogout(FriendsCategoriesActivity.this);
                        }
                    }
                    // The save button is hidden after any response, even a null body, but it stays
                    // visible after a network failure so the user can retry.
                    tvSave.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    mBubbleProgressDialog.dismiss();
                    t.printStackTrace();

                }
            });
        }

    }

    @Override
    public void onDone(Categories categories) {
        mCategories.add(categories);
        mFriendsCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {

        Categories fromObject = mCategories.get(oldPosition);
        Categories copiedCategory = new Categories(fromObject);
        mCategories.remove(fromObject);
        mCategories.add(newPosition, copiedCategory);
        mFriendsCategoryAdapter.notifyItemMoved(oldPosition, newPosition);

        // Any move marks the order as unsaved by showing the save button.
        tvSave.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it resumes.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
