/*
 * Bottom-anchored dialog for editing one existing category: its name, icon, color, three
 * visibility toggles and a post-history rule of either infinite or a number of days. Building the
 * dialog inflates and binds the layout, wires the icon and color lists, shows the dialog with a
 * slide-up animation, and then requests the color and icon catalogue through the API helper. When
 * the catalogue arrives, it marks the entries that match the category's current icon and color.
 * Clicks change the shared Categories object and the local toggle flags. Save checks the input and
 * sends the edit, and the success callback hands the edited category to the onDone listener.
 */
package com.cybetix.android.ActivityDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Adapter.ColorAdapter;
import com.cybetix.android.Adapter.IconAdapter;
import com.cybetix.android.ApiClass.FriendsTabDialogApiCall;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.ColorAndIconList;
import com.cybetix.android.Model.ColorBean;
import com.cybetix.android.Model.CommonResponse;
import com.cybetix.android.Model.IconBean;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.ImageUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class EditCategoryDialog extends Dialog implements FriendsTabDialogApiCall.FriendsTabDialogApiResponses {
    /**
     * The two history modes this code compares against; the active one is also sent as
     * history_permission.
     */
    private static final String KEY_INFINITE = "infinite";
    private static final String KEY_DAYS = "days";
    @BindView(R.id.dialog)
    View dialog;
    @BindView(R.id.ivEditCategories)
    ImageView ivEditCategories;
    @BindView(R.id.ivCategoryIcon)
    ImageView ivCategoryIcon;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.rlCanSeeMyLocation)
    RelativeLayout rlCanSeeMyLocation;
    @BindView(R.id.rlCanSeeMyRelationShip)
    RelativeLayout rlCanSeeMyRelationShip;
    @BindView(R.id.ivCanSeeLocation)
    ImageView ivCanSeeLocation;
    @BindView(R.id.ivCanSeeRelationShip)
    ImageView ivCanSeeRelationShip;
    @BindView(R.id.rvIconList)
    RecyclerView rvIconList;
    @BindView(R.id.rvColorList)
    RecyclerView rvColorList;
    @BindView(R.id.etCategoryName)
    EditText etCategoryName;
    @BindView(R.id.ivCanSeeBirthday)
    ImageView ivCanSeeBirthday;
    @BindView(R.id.rlCanSeeMyBirthday)
    RelativeLayout rlCanSeeMyBirthday;
    @BindView(R.id.ivInfinite)
    ImageView ivInfinite;
    @BindView(R.id.rlInfinite)
    RelativeLayout rlInfinite;
    @BindView(R.id.ivSelectDay)
    ImageView ivSelectDay;
    @BindView(R.id.rlSelectDay)
    LinearLayout rlSelectDay;
    @BindView(R.id.etNoOfDays)
    EditText etNoOfDays;
    @BindView(R.id.llCategoriesTab)
    RelativeLayout llCategoriesTab;
    SharedPreferenceClass sharedP;
    private View view;
    private List<ColorBean> mColorList = new ArrayList<>();
    private List<IconBean> mIconList = new ArrayList<>();
    private ColorAdapter mColorAdapter;
    private IconAdapter mIconAdapter;
    /**
     * Toggle states are kept here while the user edits and are copied into mCategories only in
     * callApiEditCategories.
     */
    private boolean isLocation = false, isRelationship = false, isBirthday = false;
    private Animation slide_up_anim;
    private Animation slide_down_anim;
    private onDoneClickListener mOnDoneClickListener;
    /**
     * -1 means no list entry is marked yet; clicks set these, and so does the id matching in
     * onSuccessColorAndIcon.
     */
    private int iconPos = -1, colorPos = -1;
    private Categories mCategories;
    private FriendsTabDialogApiCall apiCall;
    private Activity context;
    /**
     * Single-selection for icons: the previously marked entry is cleared, the tapped one is marked
     * and stored in the category, and the header tab is redrawn.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mRecycleOnIconItemClickListener = new BaseRecyclerAdapter.RecycleOnItemClickListener() {
        @Override
        public void onItemClick(View v, int pos) {

            // The -1 guard avoids mIconList.get(-1) on the first pick.
            if (iconPos != -1)
                mIconList.get(iconPos).setSelected(false);

            iconPos = pos;
            mIconList.get(pos).setSelected(true);
            mCategories.setIcon(mIconList.get(pos));
            setCategoriesTab();
            mIconAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Same single-selection scheme as the icon listener, applied to the color list and colorPos.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mRecycleOnColorItemClickListener = new BaseRecyclerAdapter.RecycleOnItemClickListener() {
        @Override
        public void onItemClick(View v, int pos) {

            if (colorPos != -1)
                mColorList.get(colorPos).setSelected(false);

            colorPos = pos;
            mColorList.get(pos).setSelected(true);
            mCategories.setColorBean(mColorList.get(pos));
            mColorAdapter.notifyDataSetChanged();
            setCategoriesTab();
        }
    };

    /**
     * Shows the dialog during construction (via init and setData), so callers only need to create
     * it.
     */
    public EditCategoryDialog(Activity context, Categories category, onDoneClickListener mOnDoneClickListener) {
        super(context, R.style.ThemeDialogCustomBottom);
        this.context = context;
        sharedP = new SharedPreferenceClass(context);
        this.mOnDoneClickListener = mOnDoneClickListener;
        init(context, category, mOnDoneClickListener);
    }

    @SuppressLint("InflateParams")
    private void init(Activity ctx, Categories category, onDoneClickListener listener) {
        mOnDoneClickListener = listener;
        this.mCategories = category;
        context = ctx;
        // Inflated without a parent because setData later sets this view as the dialog's content.
        view = ((LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_setting_category, null);
        ButterKnife.bind(this, view);

        // This dialog is the response receiver, so results come back through
        // onSuccessColorAndIcon, onSuccessEditCategories and failure.
        apiCall = new FriendsTabDialogApiCall(context, this);
        // setData creates the adapters that onSuccessColorAndIcon notifies, so it runs before the
        // catalogue request.
        setData(ctx);
        if (CommonUtils.isNetworkAvailable(getContext()))
            apiCall.callWebServiceListOfColorAndIcon();
        else
            displayInternetDialog();
    }

    private void displayInternetDialog() {
        CommonUtils.getMessageDialog(getContext().getString(R.string.internetNotAvailable), getContext());
    }

    private void setData(Context context) {
        // Icons go in a horizontally scrolling grid of two rows; colors go in one horizontal row.
        GridLayoutManager gridManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        rvIconList.setLayoutManager(gridManager);
        mIconAdapter = (IconAdapter) new IconAdapter(mIconList, context).setRecycleOnItemClickListener(mRecycleOnIconItemClickListener);
        rvIconList.setAdapter(mIconAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvColorList.setLayoutManager(linearLayoutManager);
        mColorAdapter = (ColorAdapter) new ColorAdapter(mColorList, context).setRecycleOnItemClickListener(mRecycleOnColorItemClickListener);
        rvColorList.setAdapter(mColorAdapter);

        // initAnimation must come first, because visible_option_menu starts slide_up_anim and
        // would fail if it were still null.
        initAnimation();
        setContentView(view);
        this.setCancelable(true);
        // Shows the dialog right away; the isShowing check inside prevents a second show.
        visible_option_menu();
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Copies the current window attributes, then widens the window to full screen width
            // and fits its height to the content, anchored at the bottom.
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }

        // Form fields are filled only when a category was passed in.
        if (mCategories != null)
            setAllData();
    }

    private void setAllData() {
        // Names are held encoded; they are decoded here for display and encoded again when saved.
        etCategoryName.setText(CommonUtils.decodeString(mCategories.getCategory_name()));
        setCategoriesTab();
        // Flags arrive as strings; only "true" in any letter case counts as on, and any other
        // value counts as off.
        isLocation = mCategories.getCan_see_location().equalsIgnoreCase("true");
        isRelationship = mCategories.getCan_see_relationship().equalsIgnoreCase("true");
        isBirthday = mCategories.getCan_see_date_of_birth().equalsIgnoreCase("true");
        setSelectItem(isBirthday, ivCanSeeBirthday);
        setSelectItem(isLocation, ivCanSeeLocation);
        setSelectItem(isRelationship, ivCanSeeRelationShip);
        setBackgroundHistoryLayout();
    }

    /**
     * Color.parseColor requires a form such as "#RRGGBB" and throws IllegalArgumentException
     * otherwise; the white icon variant is drawn over that color.
     */
    private void setCategoriesTab() {
        llCategoriesTab.setBackgroundColor(Color.parseColor(mCategories.getColorBean().getColor_hash()));
        ImageUtils.displayImage(getContext(), mCategories.getIcon().getWhite_icon(), ivCategoryIcon);
    }

    /**
     * Highlights the active history option in blue and greys out the other; a value that matches
     * neither key leaves both backgrounds unchanged.
     */
    private void setBackgroundHistoryLayout() {
        if (mCategories.getPost_history_days().equalsIgnoreCase(KEY_INFINITE)) {
            rlInfinite.setBackgroundResource(R.drawable.custom_rounded_light_blue);
            ivInfinite.setBackgroundResource(R.drawable.custom_rounded_blue);

            rlSelectDay.setBackgroundResource(R.drawable.custom_rounded_light_gray);
            ivSelectDay.setBackgroundResource(R.drawable.custom_rounded_dark_gray);
        } else if (mCategories.getPost_history_days().equalsIgnoreCase(KEY_DAYS)) {
            // A stored count of "0" is shown as an empty field, so save in days mode asks for a
            // number.
            etNoOfDays.setText(mCategories.getNo_of_days().equalsIgnoreCase("0") ? "" : mCategories.getNo_of_days());
            rlInfinite.setBackgroundResource(R.drawable.custom_rounded_light_gray);
            ivInfinite.setBackgroundResource(R.drawable.custom_rounded_dark_gray);

            rlSelectDay.setBackgroundResource(R.drawable.custom_rounded_light_blue);
            ivSelectDay.setBackgroundResource(R.drawable.custom_rounded_blue);
        }
    }

    /**
     * Back animates the sheet out instead of closing at once; the real dismiss happens when
     * slide_down_anim ends.
     */
    @Override
    public void onBackPressed() {
        hide_option_menu();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAnimation() {

        slide_down_anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        slide_down_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismiss is posted to the current thread's looper, so it runs after this
                // animation callback returns.
                new Handler().postDelayed(() -> dismiss(), 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slide_up_anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);

        // Touching the days field switches to days mode; returning false lets the EditText still
        // take focus and place the cursor.
        etNoOfDays.setOnTouchListener((v, event) -> {
            etNoOfDays.setCursorVisible(true);
            mCategories.setPost_history_days(KEY_DAYS);
            setBackgroundHistoryLayout();
            return false;
        });
    }

    /**
     * Public way to close the dialog with the slide-down animation.
     */
    public void hide_option_menu() {
        dialog.startAnimation(slide_down_anim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void visible_option_menu() {
        if (!isShowing()) {
            show();
            dialog.startAnimation(slide_up_anim);
        }
    }

    /**
     * One handler serves every bound view and branches on the clicked view's id.
     */
    @OnClick({R.id.tvSave, R.id.rlCanSeeMyLocation, R.id.rlCanSeeMyRelationShip, R.id.rlCanSeeMyBirthday, R.id.ivClose, R.id.rlInfinite, R.id.rlSelectDay, R.id.etNoOfDays, R.id.ivEditCategories})
    public void onSave(View v) {
        switch (v.getId()) {
            case R.id.rlCanSeeMyBirthday:
                isBirthday = !isBirthday;
                setSelectItem(isBirthday, ivCanSeeBirthday);
                break;
            case R.id.rlCanSeeMyLocation:
                isLocation = !isLocation;
                setSelectItem(isLocation, ivCanSeeLocation);
                break;
            case R.id.rlCanSeeMyRelationShip:
                isRelationship = !isRelationship;
                setSelectItem(isRelationship, ivCanSeeRelationShip);
                break;

            case R.id.etNoOfDays:
            case R.id.rlSelectDay:
                etNoOfDays.requestFocus();
                etNoOfDays.setCursorVisible(true);
                mCategories.setPost_history_days(KEY_DAYS);
                setBackgroundHistoryLayout();
                break;
            case R.id.rlInfinite:
                etNoOfDays.setCursorVisible(false);
                mCategories.setPost_history_days(KEY_INFINITE);
                setBackgroundHistoryLayout();
                break;
            case R.id.ivClose:
                // Close passes the category to the listener without saving; by then it holds any
                // icon, color or history changes, but the name and toggles are copied in only on
                // save.
                mOnDoneClickListener.onDone(mCategories);
                hide_option_menu();
                break;
            case R.id.ivEditCategories:
                // Moves the cursor to the end of the name before focusing and asking for the soft
                // keyboard.
                etCategoryName.setSelection(etCategoryName.getText().length());
                etCategoryName.setCursorVisible(true);
                etCategoryName.requestFocus();
                InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(etCategoryName, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.tvSave:
                // The typed count is copied in before the mode check, so infinite mode also sends
                // whatever the days field holds.
                mCategories.setNo_of_days(etNoOfDays.getText().toString().trim());
                CommonUtils.hideSoftKeyboard(context);

                // Checks run in order: name not blank, then a count when in days mode; for
                // example, days mode with an empty field shows enterDays and sends nothing, while
                // infinite mode goes straight to the request.
                if (etCategoryName.getText().toString().trim().length() == 0) {
                    CommonUtils.getMessageDialog("Please enter category name", getContext());
                    return;
                } else if (mCategories.getPost_history_days().equalsIgnoreCase(KEY_DAYS)) {
                    if (etNoOfDays.getText().toString().trim().length() > 0)
                        callApiEditCategories();
                    else
                        CommonUtils.getMessageDialog(getContext().getString(R.string.enterDays), getContext());
                    return;
                }
                callApiEditCategories();
                break;
        }
    }

    /**
     * Each field becomes a RequestBody in a multipart map; booleans turn into "true" or "false" by
     * string concatenation, and the name is sent encoded.
     */
    private void callApiEditCategories() {
        HashMap<String, RequestBody> mapRequest = new HashMap<>();
        mapRequest.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        mapRequest.put("category_id", ApiClient.toRequestBody(String.valueOf(mCategories.getCategory_id())));
        mapRequest.put("category_name", ApiClient.toRequestBody(CommonUtils.encodeString(etCategoryName.getText().toString().trim())));
        mapRequest.put("can_see_location", ApiClient.toRequestBody(isLocation + ""));
        mapRequest.put("can_see_relationship", ApiClient.toRequestBody(isRelationship + ""));
        mapRequest.put("can_see_birthdate", ApiClient.toRequestBody(isBirthday + ""));
        mapRequest.put("history_permission", ApiClient.toRequestBody(mCategories.getPost_history_days()));
        mapRequest.put("number_of_days_permission", ApiClient.toRequestBody(mCategories.getNo_of_days()));
        mapRequest.put("category_color_id", ApiClient.toRequestBody(mCategories.getColorBean().getId()));
        mapRequest.put("category_icon_id", ApiClient.toRequestBody(mCategories.getIcon().getId()));
        // The local category gets the new toggles and name before the network check, so
        // onSuccessEditCategories can pass back the edited object; if the network is down, the
        // local object still keeps these values.
        mCategories.setCan_see_date_of_birth(isBirthday + "");
        mCategories.setCan_see_location(isLocation + "");
        mCategories.setCan_see_relationship(isRelationship + "");
        mCategories.setCategory_name(CommonUtils.encodeString(etCategoryName.getText().toString().trim()));
        if (CommonUtils.isNetworkAvailable(getContext()))
            apiCall.callApiEditCategoriesData(mapRequest);
        else
            displayInternetDialog();
    }

    /**
     * Swaps the checkbox image to match the given state.
     */
    private void setSelectItem(boolean isSelected, ImageView view1) {
        view1.setImageDrawable(ContextCompat.getDrawable(getContext(),
                (isSelected) ? R.drawable.icn_check_selected : R.drawable.icn_check_notselected));
    }

    /**
     * Reads only the first DataBean of the response and appends its colors and icons to the
     * adapters' lists.
     */
    @Override
    public void onSuccessColorAndIcon(List<ColorAndIconList.DataBean> lists) {

        mColorList.addAll(lists.get(0).getColor());
        mIconList.addAll(lists.get(0).getIcon());


        // Matches by id, ignoring case, and puts the list's own instance into the category, so the
        // marked entry and the category share one object; if several ids match, the last sets
        // iconPos, and if none match it stays -1.
        for (int i = 0; i < mIconList.size(); i++) {
            if (mIconList.get(i).getId().equalsIgnoreCase(mCategories.getIcon().getId())) {
                mIconList.get(i).setSelected(true);
                mCategories.setIcon(mIconList.get(i));
                iconPos = i;
            }
        }

        // Color counterpart of the icon match, setting colorPos.
        for (int i = 0; i < mColorList.size(); i++) {
            if (mColorList.get(i).getId().equalsIgnoreCase(mCategories.getColorBean().getId())) {
                mColorList.get(i).setSelected(true);
                mCategories.setColorBean(mColorList.get(i));
                colorPos = i;
            }
        }

        // Redraws both lists so the new entries and the marks show.
        mColorAdapter.notifyDataSetChanged();
        mIconAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessEditCategories(CommonResponse commonResponse) {
        CommonUtils.showToast(getContext(), commonResponse.getMessage());
        mOnDoneClickListener.onDone(mCategories);
    }

    /**
     * On failure, shows only the message; the dialog stays open, and the edits already applied to
     * mCategories are kept.
     */
    @Override
    public void failure(String message) {
        CommonUtils.showToast(getContext(), message);
    }

    /**
     * Implemented by the owner to receive the category after a successful save or on close.
     */
    public interface onDoneClickListener {
        void onDone(Categories category);
    }
}
