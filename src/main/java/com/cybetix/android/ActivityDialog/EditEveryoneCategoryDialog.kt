/*
 * Shows a bottom-anchored dialog for editing one category's name, icon, color, three "can see"
 * flags and post-history setting. Construction inflates the layout, starts a request for the
 * available colors and icons, then wires both lists, loads the animations and shows the dialog
 * sliding up. When the lists arrive they are filled, the entries matching the saved category are
 * marked, and the adapters are refreshed. Save checks the name, then the day count, then the
 * color, writes the choices back into mCategories and sends them; on success the listener receives
 * mCategories. Close and back both run the slide-down animation, and its end dismisses the dialog.
 */
package com.cybetix.android.ActivityDialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.cybetix.android.Adapter.ColorEveryoneCategoryDialogAdapter
import com.cybetix.android.Adapter.IconEveryoneCategoryDialogAdapter
import com.cybetix.android.ApiClass.FriendsTabDialogApiCall
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.BaseRecyclerAdapter
import com.cybetix.android.Model.ColorAndIconList
import com.cybetix.android.Model.ColorBean
import com.cybetix.android.Model.CommonResponse
import com.cybetix.android.Model.IconBean
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.ImageUtils
import com.cybetix.android.kotlinDataModel.ComboColor
import com.cybetix.android.kotlinDataModel.ComboIcon
import com.cybetix.android.kotlinDataModel.Data

import kotlinx.android.synthetic.main.popup_setting_category.view.*

import okhttp3.RequestBody

/**
 * The context must be an Activity because it is kept for the keyboard and input-method calls. When
 * mCategories is null no fields are filled and onClick is never called, so save, the toggles and
 * the history choices have no handlers.
 */
class EditEveryoneCategoryDialog(context: Activity, mCategories: Data?, mOnDoneClickListener: onDoneClickListener?) : Dialog(context, R.style.ThemeDialogCustomBottom) {

    companion object {
        /**
         * These are the two values of post_history_days that are recognised, always compared
         * ignoring case.
         */
        private val KEY_INFINITE = "infinite"
        private val KEY_DAYS = "days"
    }

    var view: View
    var activity: Activity
    lateinit var apiCall: FriendsTabDialogApiCall
    var mCategories: Data? = null
    var mOnDoneClickListener: onDoneClickListener? = null
    private var mIconList = ArrayList<ComboIcon>()
    private var mColorList = ArrayList<ComboColor>()
    private var mIconAdapter: IconEveryoneCategoryDialogAdapter? = null
    private var mColorAdapter: ColorEveryoneCategoryDialogAdapter? = null
    /**
     * -1 means no icon is selected; the icon and color click listeners and the list matching keep
     * this index in step with the one entry whose selected flag is set.
     */
    private var iconPos = -1
    private var slide_down_anim: Animation? = null
    private var slide_up_anim: Animation? = null
    /**
     * Stays -1 until a color is matched or tapped, and callApiEditCategories refuses to save while
     * it is -1.
     */
    private var colorPos = -1
    private var isBirthday: Boolean = false
    private var isLocation: Boolean = false
    private var isRelationship: Boolean = false

    /**
     * Clears the old entry before marking the new one, so only one icon shows as selected. For
     * example, with iconPos 2 a tap on item 5 unmarks item 2, marks item 5 and sets iconPos to 5.
     * The chosen ComboIcon replaces mCategories.combo_icon immediately, so the header updates
     * before anything is saved.
     */
    private val mRecycleOnIconItemClickListener: BaseRecyclerAdapter.RecycleOnItemClickListener = object : BaseRecyclerAdapter.RecycleOnItemClickListener {
        override fun onItemClick(itemView: View, position: Int) {
            if (iconPos != -1)
                mIconList.get(iconPos).selected = false

            iconPos = position
            mIconList.get(position).selected = true
            mCategories?.combo_icon = mIconList.get(position)
            if (mCategories != null) setCategoriesTab()
            mIconAdapter!!.notifyDataSetChanged()
        }
    }

    private val mRecycleOnColorItemClickListener: BaseRecyclerAdapter.RecycleOnItemClickListener = object : BaseRecyclerAdapter.RecycleOnItemClickListener {
        override fun onItemClick(itemView: View, position: Int) {
            if (colorPos != -1)
                mColorList.get(colorPos).selected = false

            colorPos = position
            mColorList.get(position).selected = true
            // Only the color_hash string is stored on the category, which setCategoriesTab then
            // hands to Color.parseColor. The id needed for saving is read later from mColorList at
            // colorPos.
            mCategories?.combo_color = mColorList.get(position).color_hash
            mColorAdapter!!.notifyDataSetChanged()
            if (mCategories != null) setCategoriesTab()
        }
    }

    init {
        activity = context
        this.mCategories = mCategories
        this.mOnDoneClickListener = mOnDoneClickListener
        mColorList = ArrayList()
        mIconList = ArrayList()
        iconPos = -1
        colorPos = -1
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated before both calls below, because setData reads it and the list
        // callback later updates adapters bound to it.
        view = inflater.inflate(R.layout.popup_setting_category, null)
        // The request starts before setData creates the adapters; the success handler dereferences
        // them with !!, so it relies on the response arriving after construction has finished.
        CallAPIandSetData()
        setData(activity)
    }

    private fun CallAPIandSetData() {
        apiCall = FriendsTabDialogApiCall(activity, object : FriendsTabDialogApiCall.FriendsTabDialogApiResponses {

            override fun onSuccessColorAndIcon(colorAndIconList: List<ColorAndIconList.DataBean>) {
                // Only the first element of the response is read; an empty response list would
                // throw here.
                for (colorBean: ColorBean in colorAndIconList[0].color) {
                    val comboColor: ComboColor = ComboColor(colorBean.color_hash, colorBean.id, false)
                    mColorList.add(comboColor)
                }
                for (iconBean: IconBean in colorAndIconList[0].icon) {
                    val comboIcon: ComboIcon = ComboIcon(iconBean.blue_icon, iconBean.id, iconBean.white_icon, false)
                    mIconList.add(comboIcon)
                }

                // will selected the priviously saved selected data
                for (loop in 0 until mIconList.size) {
                    // Ids are compared ignoring case, and the category then takes the matching
                    // list instance so that it carries that entry's white_icon. If nothing
                    // matches, or mCategories is null, iconPos stays -1.
                    if (mIconList[loop].icon_id.equals(mCategories?.combo_icon?.icon_id, true)) {
                        mIconList[loop].selected = true
                        mCategories!!.combo_icon = mIconList[loop]
                        iconPos = loop
                    }
                }

                for (loop in 0 until mColorList.size) {
                    // Hashes are compared ignoring case, so a saved "#ff0000" matches a list entry
                    // "#FF0000" and the category takes the list's spelling. With no match colorPos
                    // stays -1, and save is blocked until a color is tapped.
                    if (mColorList[loop].color_hash.equals(mCategories?.combo_color, true)) {
                        mColorList[loop].selected = true
                        mCategories!!.combo_color = mColorList[loop].color_hash
                        colorPos = loop
                    }
                }

                mColorAdapter!!.notifyDataSetChanged()
                mIconAdapter!!.notifyDataSetChanged()
            }

            override fun onSuccessEditCategories(commonResponse: CommonResponse) {
                CommonUtils.showToast(context, commonResponse.getMessage())
                // mCategories already holds the submitted values, because callApiEditCategories
                // writes them before sending.
                mOnDoneClickListener!!.onDone(mCategories)
            }

            override fun failure(message: String) {
                CommonUtils.showToast(context, message)
            }
        })

        // When offline the lists are never requested, so they stay empty and colorPos stays -1,
        // which keeps save blocked.
        if (CommonUtils.isNetworkAvailable(context)) {
            apiCall.callWebServiceListOfColorAndIcon()
        } else {
            displayInternetDialog()
        }
    }

    private fun displayInternetDialog() {
        CommonUtils.getMessageDialog(context.getString(R.string.internetNotAvailable), context)
    }

    private fun setData(context: Context?) {

        // Icon List
        val layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false)
        view.rvIconList.layoutManager = layoutManager
        mIconAdapter = IconEveryoneCategoryDialogAdapter(mIconList, context)
                .setRecycleOnItemClickListener(mRecycleOnIconItemClickListener) as IconEveryoneCategoryDialogAdapter
        view.rvIconList.setAdapter(mIconAdapter)

        // Color List
        val color_layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.rvColorList.layoutManager = color_layoutManager
        mColorAdapter = ColorEveryoneCategoryDialogAdapter(mColorList, context)
                .setRecycleOnItemClickListener(mRecycleOnColorItemClickListener) as ColorEveryoneCategoryDialogAdapter
        view.rvColorList.setAdapter(mColorAdapter)

        // The animations must be loaded before visible_option_menu starts slide_up_anim, and the
        // content view must be set before show.
        initAnimation()
        setContentView(view)
        setCancelable(true)
        visible_option_menu()
        // Keeps the dialog at the bottom of the screen, full width and only as tall as its
        // content.
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }

        if (mCategories != null) {
            setAllData()
            onClick()
        }

        // Closing also reports mCategories, which may already carry icon or color picks made
        // without saving.
        view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mOnDoneClickListener!!.onDone(mCategories)
                hide_option_menu()
            }
        })
    }

    private fun setAllData() {
        // The name is stored encoded, decoded here for display, and encoded again when it is
        // saved.
        view!!.etCategoryName.setText(CommonUtils.decodeString(mCategories!!.combo_name))
        setCategoriesTab()
        // A flag counts as set only when its string equals "true" ignoring case; null or any other
        // value reads as false.
        isLocation = mCategories!!.can_see_location.equals("true", true)
        isRelationship = mCategories!!.can_see_relationship.equals("true", true)
        isBirthday = mCategories!!.can_see_date_of_birth.equals("true", true)

        setSelectItem(isBirthday, view.ivCanSeeBirthday)
        setSelectItem(isLocation, view.ivCanSeeLocation)
        setSelectItem(isRelationship, view.ivCanSeeRelationShip)
        setBackgroundHistoryLayout()
    }

    private fun setCategoriesTab() {
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws on a value it
        // cannot parse.
        view!!.llCategoriesTab.setBackgroundColor(Color.parseColor(mCategories!!.combo_color))
        ImageUtils.displayImage(context, mCategories!!.combo_icon?.white_icon, view!!.ivCategoryIcon)
    }

    private fun setBackgroundHistoryLayout() {
        // Highlights whichever history option is active. A value that is neither key leaves the
        // backgrounds unchanged.
        if (mCategories!!.post_history_days.equals(KEY_INFINITE, true)) {
            view!!.rlInfinite.setBackgroundResource(R.drawable.custom_rounded_light_blue)
            view!!.ivInfinite.setBackgroundResource(R.drawable.custom_rounded_blue)
            view!!.rlSelectDay.setBackgroundResource(R.drawable.custom_rounded_light_gray)
            view!!.ivSelectDay.setBackgroundResource(R.drawable.custom_rounded_dark_gray)
        } else if (mCategories!!.post_history_days.equals(KEY_DAYS, true)) {
            // A stored "0" is shown as an empty field, so saving in days mode then asks for a
            // number.
            view!!.etNoOfDays.setText(if (mCategories!!.no_of_days.equals("0", true)) "" else mCategories!!.no_of_days)
            view!!.rlInfinite.setBackgroundResource(R.drawable.custom_rounded_light_gray)
            view!!.ivInfinite.setBackgroundResource(R.drawable.custom_rounded_dark_gray)
            view!!.rlSelectDay.setBackgroundResource(R.drawable.custom_rounded_light_blue)
            view!!.ivSelectDay.setBackgroundResource(R.drawable.custom_rounded_blue)
        }
    }

    /**
     * Back runs the slide-down animation instead of closing at once; dismiss follows when the
     * animation ends.
     */
    override fun onBackPressed() {
        hide_option_menu()
    }

    interface onDoneClickListener {
        fun onDone(categories: Data?)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initAnimation() {
        slide_down_anim = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        slide_down_anim!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Dismiss is posted rather than called directly, so it runs after this animation
                // callback has returned.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        dismiss()
                    }
                }, 0)
            }
        })
        slide_up_anim = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        // Touching the days field switches the mode to days. Returning false lets the EditText
        // still handle the touch itself.
        view.etNoOfDays.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                view.etNoOfDays.setCursorVisible(true)
                mCategories!!.post_history_days = KEY_DAYS
                setBackgroundHistoryLayout()
                return false
            }
        })
    }

    fun hide_option_menu() {
        CommonUtils.hideSoftKeyboard(activity, this)
        // The dialog is not dismissed here; the slide_down_anim listener calls dismiss when the
        // animation ends.
        view!!.findViewById<View>(R.id.dialog).startAnimation(slide_down_anim)
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun visible_option_menu() {
        // The isShowing guard stops a second call from showing the dialog again and restarting the
        // slide-up.
        if (!isShowing) {
            show()
            view!!.findViewById<View>(R.id.dialog).startAnimation(slide_up_anim)
        }
    }

    fun onClick() {

        view.rlCanSeeMyBirthday.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only the local flag changes here; mCategories gets the new value when
                // callApiEditCategories runs.
                isBirthday = !isBirthday
                setSelectItem(isBirthday, view!!.ivCanSeeBirthday)
            }
        });

        view.rlCanSeeMyLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isLocation = !isLocation
                setSelectItem(isLocation, view!!.ivCanSeeLocation)
            }
        });

        view.rlCanSeeMyRelationShip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isRelationship = !isRelationship
                setSelectItem(isRelationship, view!!.ivCanSeeRelationShip)
            }
        });

        view.tvSave.setOnClickListener {
            // The day count is written to the category before any check and even in infinite mode,
            // and it is sent as it stands. The trim predicate removes spaces and control
            // characters from both ends.
            mCategories!!.no_of_days = view.etNoOfDays.text.toString().trim { it <= ' ' }
            CommonUtils.hideSoftKeyboard(activity)
            val name = view.etCategoryName.text.toString().trim { it <= ' ' }
            // Checks run in this order: name, then day count when in days mode, then color inside
            // callApiEditCategories.
            if (name.isEmpty()) {
                CommonUtils.getMessageDialog("Please enter category name", context)
            } else {
                if (mCategories!!.post_history_days.equals(KEY_DAYS, true)) {
                    if (view.etNoOfDays.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        callApiEditCategories()
                    }else{
                        CommonUtils.getMessageDialog(context.getString(R.string.enterDays), context)
                    }
                } else {
                    callApiEditCategories()
                }
            }
        }

        // Switching to infinite hides the cursor but keeps any typed day count, which is still
        // saved.
        view.rlInfinite.setOnClickListener {
            view.etNoOfDays.setCursorVisible(false)
            mCategories!!.post_history_days = KEY_INFINITE
            setBackgroundHistoryLayout()
        }

        view.rlSelectDay.setOnClickListener {
            view.etNoOfDays.requestFocus()
            view.etNoOfDays.setCursorVisible(true)
            mCategories!!.post_history_days = KEY_DAYS
            setBackgroundHistoryLayout()
        }

        view.etNoOfDays.setOnClickListener {
            view.etNoOfDays.requestFocus()
            view.etNoOfDays.setCursorVisible(true)
            mCategories!!.post_history_days = KEY_DAYS
            setBackgroundHistoryLayout()
        }

        // Puts the cursor at the end of the name, focuses the field and asks for the soft
        // keyboard.
        view.ivEditCategories.setOnClickListener {
            view.etCategoryName.setSelection(view.etCategoryName.text.length)
            view.etCategoryName.setCursorVisible(true)
            view.etCategoryName.requestFocus()
            val inputMethodManager: InputMethodManager =activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view.etCategoryName, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * Builds the request fields, copies the edited values into mCategories and sends them when the
     * network is available.
     */
    private fun callApiEditCategories() {
        if (colorPos == -1) {
            CommonUtils.getMessageDialog("Please select category color", context)
            return
        }
        val reqParam = HashMap<String, RequestBody>()
        reqParam["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
        reqParam["category_id"] = ApiClient.toRequestBody(mCategories!!.combo_id.toString())
        reqParam["category_name"] = ApiClient.toRequestBody(CommonUtils.encodeString(view.etCategoryName.text.toString().trim { it <= ' ' }))
        reqParam["can_see_location"] = ApiClient.toRequestBody(isLocation.toString() + "")
        reqParam["can_see_relationship"] = ApiClient.toRequestBody(isRelationship.toString() + "")
        reqParam["can_see_birthdate"] = ApiClient.toRequestBody(isBirthday.toString() + "")
        reqParam["history_permission"] = ApiClient.toRequestBody(mCategories!!.post_history_days)
        reqParam["number_of_days_permission"] = ApiClient.toRequestBody(mCategories!!.no_of_days)
        // The color id comes from the list entry at colorPos, while the icon id comes from
        // mCategories.combo_icon, set by a tap or by the list matching.
        reqParam["category_color_id"] = ApiClient.toRequestBody(mColorList.get(colorPos).id)
        reqParam["category_icon_id"] = ApiClient.toRequestBody(mCategories!!.combo_icon?.icon_id)

        // The category is updated before the request is sent, whatever its outcome, so onDone
        // later sees the submitted values.
        mCategories!!.can_see_date_of_birth = isBirthday.toString() + ""
        mCategories!!.can_see_location = isLocation.toString() + ""
        mCategories!!.can_see_relationship = isRelationship.toString() + ""
        mCategories!!.combo_name = CommonUtils.encodeString(view.etCategoryName.text.toString().trim { it <= ' ' })
        if (CommonUtils.isNetworkAvailable(context)) {
            apiCall.callApiEditCategoriesData(reqParam)
        } else {
            displayInternetDialog()
        }
    }

    /**
     * Shows the checked or unchecked drawable to match the given flag.
     */
    private fun setSelectItem(isTrue: Boolean, imageView: ImageView) {
        if (isTrue)
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icn_check_selected_dark_theme))
        else
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icn_check_notselected_dark_theme))
    }
}
