/*
 * Presents a bottom-anchored dialog for creating a category. It fetches colors and icons from the
 * server, lets the user pick one of each (the first is preselected), toggle three visibility flags
 * and choose either infinite history or a number of days. The constructor does all the setup: it
 * inflates and binds the layout, configures both adapters, shows the dialog, then requests the
 * color and icon lists. Results come back through the FriendsTabDialogApiResponses methods.
 * Choices build up in mCategories, which the click listeners, the request builder and the success
 * handler all share. Closing plays a slide-down animation whose end dismisses the dialog.
 */
package com.cybetix.android.ActivityDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCategoriesDialog extends Dialog implements FriendsTabDialogApiCall.FriendsTabDialogApiResponses {


    @BindView(R.id.rvColorList)
    RecyclerView rvColorList;
    @BindView(R.id.rvIconList)
    RecyclerView rvIconList;
    @BindView(R.id.btnCreateCategories)
    Button btnCreateCategories;


    @BindView(R.id.dialog)
    View dialog;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    //for tab
    @BindView(R.id.llCategoriesTab)
    RelativeLayout llCategoriesTab;

    @BindView(R.id.ivCategoryIcon)
    ImageView ivCategoryIcon;

    //for selection
    @BindView(R.id.ivCanSeeLocation)
    ImageView ivCanSeeLocation;
    @BindView(R.id.ivCanSeeRelationShip)
    ImageView ivCanSeeRelationShip;
    @BindView(R.id.ivCanSeeBirthday)
    ImageView ivCanSeeBirthday;

    //select day
    @BindView(R.id.ivInfinite)
    ImageView ivInfinite;
    @BindView(R.id.ivSelectDay)
    ImageView ivSelectDay;

    @BindView(R.id.rlInfinite)
    RelativeLayout rlInfinite;
    @BindView(R.id.rlSelectDay)
    LinearLayout rlSelectDay;

    @BindView(R.id.rlCanSeeMyLocation)
    RelativeLayout rlCanSeeMyLocation;
    @BindView(R.id.rlCanSeeMyRelationShip)
    RelativeLayout rlCanSeeMyRelationShip;
    @BindView(R.id.rlCanSeeMyBirthday)
    RelativeLayout rlCanSeeMyBirthday;
    @BindView(R.id.etCategoryName)
    EditText etCategoryName;
    @BindView(R.id.etNoOfDays)
    EditText etNoOfDays;


    /**
     * These two values are stored in post_history_days and sent as history_permission, and they
     * are always compared ignoring case.
     */
    private static final String KEY_DAYS = "days";
    private static final String KEY_INFINITE = "infinite";

    /**
     * The constructor casts its context to Activity, so any other Context type fails with
     * ClassCastException.
     */
    private Activity context;

    private View view;

    /**
     * Both lists stay empty until onSuccessColorAndIcon fills them, and the adapters hold these
     * same instances.
     */
    private List<ColorBean> mColorList = new ArrayList<>();
    private List<IconBean> mIconList = new ArrayList<>();

    private ColorAdapter mColorAdapter;
    private IconAdapter mIconAdapter;


    private Animation slide_down_anim, slide_up_anim;

    private FriendsTabDialogApiCall apiCall;

    //for select the option
    private boolean isLocation = false;
    private boolean isRelationship = false;
    private boolean isBirthday = false;

    /**
     * Indexes of the selected icon and color; both start at 0 to match the first-item defaults.
     */
    private int iconPos=0, colorPos=0;

    /**
     * Collects the user's choices; it is sent in part to the server and then handed to
     * CallBackListener.onDone.
     */
    private Categories mCategories;
    private CallBackListener callBackListener;


    /**
     * The dialog is already showing when this constructor returns.
     */
    public CreateCategoriesDialog(@NonNull Context context, CallBackListener callBackListener) {
        super(context, R.style.ThemeDialogCustomBottom);
        this.callBackListener = callBackListener;
        this.context = (Activity) context;

        init();
    }


    @SuppressLint("InflateParams")
    private void init() {

        mCategories = new Categories();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.create_categories_dialog, null);
        // Binding must come before setDefaultDialogConfiguration, which uses the bound recyclers
        // and views.
        ButterKnife.bind(this, view);

        // Passes this dialog as the receiver for the color/icon list, create and failure
        // responses.
        apiCall = new FriendsTabDialogApiCall(context, this);


        // Shows the dialog before the list request, so it first appears with empty color and icon
        // rows.
        setDefaultDialogConfiguration(context);


        // When offline, only a message is shown; the lists stay empty and no defaults are chosen.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            apiCall.callWebServiceListOfColorAndIcon();
        } else {
            displayInternetDialog();
        }

    }



    /**
     * Precondition: both lists have at least one element, because get(0) throws on an empty list.
     * Its only caller is onSuccessColorAndIcon.
     */
    private void setDefaultDataForCategories() {
        //set default data for categories
        mColorList.get(0).setSelected(true);
        mIconList.get(0).setSelected(true);

        mCategories.setColorBean(mColorList.get(0));
        mCategories.setIcon(mIconList.get(0));
        mCategories.setPost_history_days(KEY_INFINITE);

        setCategoriesColorTab();
        setCategoriesIconTab();
    }


    private void setDefaultDialogConfiguration(Context context) {


        // Two spans with horizontal orientation lay the icons out in two rows that scroll
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvIconList.setLayoutManager(layoutManager);
        mIconAdapter = (IconAdapter) new IconAdapter(mIconList, context).
                setRecycleOnItemClickListener(mRecycleOnIconItemClickListener);
        rvIconList.setAdapter(mIconAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvColorList.setLayoutManager(mLayoutManager);
        mColorAdapter = (ColorAdapter) new ColorAdapter(mColorList, context).
                setRecycleOnItemClickListener(mRecycleOnColorItemClickListener);
        rvColorList.setAdapter(mColorAdapter);


        initAnimation();

        // The content view is set only after the adapters and animations are ready, and
        // visible_option_menu then shows the dialog.
        setContentView(view);
        setCancelable(true);
        visible_option_menu();
        Window window = getWindow();

        // Pins the window to the bottom edge at full width, with a height that follows its
        // content.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * A tap on the item that is already selected does nothing. Otherwise the old item is
     * deselected and the new one selected; for example, with iconPos 0, tapping 3 clears item 0,
     * marks item 3, stores it in mCategories and redraws the header icon.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mRecycleOnIconItemClickListener = new BaseRecyclerAdapter.RecycleOnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (iconPos != position) {
                mIconList.get(iconPos).setSelected(false);
                iconPos = position;
                mIconList.get(position).setSelected(true);
                mCategories.setIcon(mIconList.get(position));
                mIconAdapter.notifyDataSetChanged();
                setCategoriesIconTab();
            }
        }
    };

    /**
     * Same selection rule as the icon listener, applied to colors and to the header background.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mRecycleOnColorItemClickListener = new BaseRecyclerAdapter.RecycleOnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (colorPos != position) {
                mColorList.get(colorPos).setSelected(false);
                colorPos = position;
                mColorList.get(position).setSelected(true);
                mCategories.setColorBean(mColorList.get(position));
                mColorAdapter.notifyDataSetChanged();
                setCategoriesColorTab();
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initAnimation() {

        slide_down_anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);

        slide_down_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // The zero delay posts dismiss to the current thread's looper, so it runs after
                // onAnimationEnd has returned.
                new Handler().postDelayed(() -> dismiss(), 0);
            }
        });

        slide_up_anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);

        // Touching the field switches to days mode. Returning false lets the EditText still handle
        // the touch, for example to take focus.
        etNoOfDays.setOnTouchListener((v, event) -> {
            etNoOfDays.setCursorVisible(true);
            mCategories.setPost_history_days(KEY_DAYS);
            setBackgroundHistoryLayout();
            return false;
        });


    }

    /**
     * Highlights the row that matches the stored mode; a value matching neither key leaves the
     * backgrounds unchanged.
     */
    private void setBackgroundHistoryLayout() {
        if (mCategories.getPost_history_days().equalsIgnoreCase(KEY_INFINITE)) {
            rlInfinite.setBackgroundResource(R.drawable.custom_rounded_light_blue);
            ivInfinite.setBackgroundResource(R.drawable.custom_rounded_blue);
            rlSelectDay.setBackgroundResource(R.drawable.custom_rounded_light_gray);
            ivSelectDay.setBackgroundResource(R.drawable.custom_rounded_dark_gray);

        } else if (mCategories.getPost_history_days().equalsIgnoreCase(KEY_DAYS)) {
            rlInfinite.setBackgroundResource(R.drawable.custom_rounded_light_gray);
            ivInfinite.setBackgroundResource(R.drawable.custom_rounded_dark_gray);
            rlSelectDay.setBackgroundResource(R.drawable.custom_rounded_light_blue);
            ivSelectDay.setBackgroundResource(R.drawable.custom_rounded_blue);
        }
    }

    private void hide_option_menu() {
        // The dialog is dismissed only when this animation ends, through the listener set in
        // initAnimation.
        dialog.startAnimation(slide_down_anim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void visible_option_menu() {
        // The show guard means the slide-up plays only when the dialog was not already visible.
        if (!isShowing()) {
            show();
            dialog.startAnimation(slide_up_anim);
        }
    }


    private void setCategoriesColorTab() {
        // Color.parseColor throws IllegalArgumentException unless the hash is a form it accepts,
        // such as "#RRGGBB".
        llCategoriesTab.setBackgroundColor(Color.parseColor(mCategories.getColorBean().getColor_hash()));
    }

    private void setCategoriesIconTab() {
        ImageUtils.displayImage(getContext(), mCategories.getIcon().getWhite_icon(), ivCategoryIcon);
    }

    private void displayInternetDialog() {
        CommonUtils.getMessageDialog(getContext().getString(R.string.internetNotAvailable), getContext());
    }

    @OnClick({R.id.btnCreateCategories, R.id.rlCanSeeMyLocation
            , R.id.rlCanSeeMyRelationShip, R.id.rlCanSeeMyBirthday
            , R.id.ivClose, R.id.rlInfinite, R.id.rlSelectDay
            , R.id.etNoOfDays})
    public void onSave(View v) {
        switch (v.getId()) {
            case R.id.btnCreateCategories:
                // Stored even in infinite mode, so whatever text is in the field is also sent as
                // number_of_days_permission.
                mCategories.setNo_of_days(etNoOfDays.getText().toString().trim());
                CommonUtils.hideSoftKeyboard(context);
                if (etCategoryName.getText().toString().trim().length() == 0) {
                    CommonUtils.getMessageDialog(context.getString(R.string.validate_msg_for_empty_categories_name), getContext());
                } else if (mCategories.getColorBean() == null || mCategories.getIcon() == null) {
                    if (CommonUtils.isNetworkAvailable(getContext())) {
                        apiCall.callWebServiceListOfColorAndIcon();
                    } else {
                        displayInternetDialog();
                    }
                } else if (mCategories.getPost_history_days().equalsIgnoreCase(KEY_DAYS)) {
                    // Any non-empty trimmed text except "0" passes; e.g. "00" is sent as is.
                    if (etNoOfDays.getText().toString().trim().length() > 0 && !etNoOfDays.getText().toString().trim().equalsIgnoreCase("0")) {
                        callApiForCreateCategories();
                    } else {
                        CommonUtils.getMessageDialog(getContext().getString(R.string.enterDays), getContext());
                    }
                } else {
                    callApiForCreateCategories();
                }
                break;
            case R.id.ivClose:
                // Close animates out instead of dismissing at once.
                hide_option_menu();
                break;

            case R.id.rlCanSeeMyLocation:
                isLocation = !isLocation;
                setSelectItem(isLocation, ivCanSeeLocation);
                break;
            case R.id.rlCanSeeMyRelationShip:
                isRelationship = !isRelationship;
                setSelectItem(isRelationship, ivCanSeeRelationShip);
                break;
            case R.id.rlCanSeeMyBirthday:
                isBirthday = !isBirthday;
                setSelectItem(isBirthday, ivCanSeeBirthday);
                break;

            case R.id.rlInfinite:
                // Leaves any typed number in place; only the mode and the highlight change.
                etNoOfDays.setCursorVisible(false);
                mCategories.setPost_history_days(KEY_INFINITE);
                setBackgroundHistoryLayout();
                break;

            case R.id.rlSelectDay:
            // A tap on either the row or the field itself enters days mode and moves focus to the
            // field.
            case R.id.etNoOfDays:
                etNoOfDays.requestFocus();
                etNoOfDays.setCursorVisible(true);
                mCategories.setPost_history_days(KEY_DAYS);
                setBackgroundHistoryLayout();
                break;
        }
    }

    /**
     * Despite the parameter name, any of the three check images can be passed in.
     */
    private void setSelectItem(boolean isSelect, ImageView ivCanSeeLocation) {

        Drawable drawable;
        if (isSelect) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icn_check_selected);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icn_check_notselected);
        }

        ivCanSeeLocation.setImageDrawable(drawable);
    }

    @Override
    public void onSuccessColorAndIcon(List<ColorAndIconList.DataBean> mArrayListIconAndColor) {

        // Only the first data element is read; its colors and icons are appended to the lists the
        // adapters already hold.
        mColorList.addAll(mArrayListIconAndColor.get(0).getColor());
        mIconList.addAll(mArrayListIconAndColor.get(0).getIcon());

        setDefaultDataForCategories();
        mColorAdapter.notifyDataSetChanged();
        mIconAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSuccessEditCategories(CommonResponse response) {
        CommonUtils.showToast(getContext(), response.getMessage());
        // The closing animation starts before the response is read; the callback still runs afterwards.
        hide_option_menu();

        // The string form of the first data entry is parsed into a JSONObject to read category_id.
        // If parsing fails, the error is printed and mCategories keeps its previous id.
        if (response.getData().size() > 0){
            String jsonData = ((LinkedTreeMap) response.getData().get(0)).toString();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonData);
                int categoryId = jsonObject.getInt("category_id");
                mCategories.setCategory_id(categoryId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Called even when no id was read, so the listener can receive a category without a server
        // id.
        callBackListener.onDone(mCategories);

    }

    @Override
    public void failure(String appErrorMessage) {
        // Shows the error without closing the dialog, so the user can retry.
        CommonUtils.showToast(getContext(), appErrorMessage);
    }

    private void callApiForCreateCategories() {
        // Every field is sent as a string body: the flags as "true" or "false", category_id as an
        // empty string, and the color and icon as their ids.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        map.put("category_id", ApiClient.toRequestBody(""));
        map.put("category_name", ApiClient.toRequestBody(CommonUtils.encodeString(etCategoryName.getText().toString().trim())));
        map.put("can_see_location", ApiClient.toRequestBody("" + isLocation));
        map.put("can_see_relationship", ApiClient.toRequestBody("" + isRelationship));
        map.put("can_see_birthdate", ApiClient.toRequestBody("" + isBirthday));
        map.put("history_permission", ApiClient.toRequestBody(mCategories.getPost_history_days()));
        map.put("number_of_days_permission", ApiClient.toRequestBody(mCategories.getNo_of_days()));
        map.put("category_color_id", ApiClient.toRequestBody(mCategories.getColorBean().getId()));
        map.put("category_icon_id", ApiClient.toRequestBody(mCategories.getIcon().getId()));

        // These fields are updated before the network check, so mCategories reflects the choices
        // even when no request is sent.
        mCategories.setCan_see_date_of_birth("" + isBirthday);
        mCategories.setCan_see_location("" + isLocation);
        mCategories.setCan_see_relationship("" + isRelationship);
        // Stores the same encoded name that is sent in the request, not the raw text.
        mCategories.setCategory_name(CommonUtils.encodeString(etCategoryName.getText().toString().trim()));

        if (CommonUtils.isNetworkAvailable(getContext())) {
            apiCall.callApiEditCategoriesData(map);
        } else {
            displayInternetDialog();
        }
    }

    /**
     * Listener that receives the created category.
     */
    public interface CallBackListener {
        /**
         * Receives the category built from the user's choices, with category_id set when the
         * response provided one.
         */
        void onDone(Categories mCategories);
    }
}
