/*
 * Shows a bottom-sheet dialog for editing one existing category: its name, color, icon, three "can
 * see" toggles, and how long post history is kept (forever or a number of days). The constructor
 * inflates the layout, starts loading the color and icon choices from the server, wires adapters,
 * animations and listeners, and shows the dialog at once. When the choices arrive, the entries
 * that match the category's current color and icon are marked as selected. Save checks the input,
 * copies the edits into mCategories and sends them, and success reports back through onDone.
 * Closing slides the panel down and dismisses the dialog when the animation ends.
 */
package com.cybetix.android.ActivityDialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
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

import com.cybetix.android.Adapter.ColorCategoryDialogAdapter
import com.cybetix.android.Adapter.IconCategoryDialogAdapter
import com.cybetix.android.ApiClass.FriendsTabDialogApiCall
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.BaseRecyclerAdapter
import com.cybetix.android.Model.ColorAndIconList
import com.cybetix.android.Model.CommonResponse
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient.toRequestBody
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.CommonUtils.decodeString
import com.cybetix.android.Utility.CommonUtils.encodeString
import com.cybetix.android.Utility.CommonUtils.getMessageDialog
import com.cybetix.android.Utility.CommonUtils.hideSoftKeyboard
import com.cybetix.android.Utility.CommonUtils.isNetworkAvailable
import com.cybetix.android.Utility.CommonUtils.showToast
import com.cybetix.android.Utility.ImageUtils.displayImage
import com.cybetix.android.kotlinDataModel.CategoryList
import com.cybetix.android.kotlinDataModel.Color
import com.cybetix.android.kotlinDataModel.Icon

import kotlinx.android.synthetic.main.popup_setting_category.view.*

import okhttp3.RequestBody

/**
 * The dialog edits mCategories in place. The icon and color clicks, the history mode and the
 * toggles are written straight into it, so whoever receives onDone sees those changes.
 */
class EditStoriesCategoryDialog(var context: Activity, var mCategories: CategoryList?, var mOnDoneClickListener : onDoneClickListener? ): Dialog(context, R.style.ThemeDialogCustomBottom) {

    var view : View
    private var mColorAdapter : ColorCategoryDialogAdapter? = null
    private var mIconAdapter : IconCategoryDialogAdapter? = null
    lateinit var apiCall : FriendsTabDialogApiCall

    private var slide_down_anim: Animation? = null
    private var slide_up_anim: Animation? = null

    private var mColorList = ArrayList<Color>()
    private var mIconList = ArrayList<Icon>()

    /**
     * Index of the currently selected icon, or -1 when none is selected. It lets a new selection
     * clear the old one without scanning the whole list.
     */
    private var iconPos = -1
    private var colorPos = -1

    /**
     * Keeps exactly one icon selected. For example, with iconPos 2, a tap on item 5 clears item 2,
     * marks item 5, sets iconPos to 5 and puts that icon on the category. The header preview is
     * only redrawn when there is a category to read from.
     */
    private val mRecycleOnIconItemClickListener: BaseRecyclerAdapter.RecycleOnItemClickListener = object : BaseRecyclerAdapter.RecycleOnItemClickListener {
        override fun onItemClick(view: View?, pos: Int) {
            if (iconPos != -1){
                mIconList[iconPos].selected = false
            }
            iconPos = pos
            mIconList[pos].selected = true
            mCategories?.icon = mIconList[pos]
            if (mCategories != null) setCategoriesTab()
            mIconAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Does for colors what the icon listener does for icons. The category's color changes at once,
     * so the header tint updates before anything is saved.
     */
    private val mRecycleOnColorItemClickListener: BaseRecyclerAdapter.RecycleOnItemClickListener = object : BaseRecyclerAdapter.RecycleOnItemClickListener {
        override fun onItemClick(view: View?, pos: Int) {
            if (colorPos != -1){
                mColorList[colorPos].selected = false
            }
            colorPos = pos
            mColorList[pos].selected = true
            mCategories?.color = mColorList[pos]
            mColorAdapter!!.notifyDataSetChanged()
            if (mCategories != null) setCategoriesTab()
        }
    }

    /**
     * These flags hold the toggle states between setAllData, the row clicks and
     * callApiEditCategories. They are sent as "true"/"false" strings.
     */
    private var isLocation = false
    private var isRelationship = false
    private var isBirthday = false

    /**
     * CallAPIandSetData runs before setData, but its success callback uses mColorAdapter and
     * mIconAdapter, which only setData assigns. This works because the callback runs after init
     * has finished.
     */
    init {
        val inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflate.inflate(R.layout.popup_setting_category, null)
        CallAPIandSetData()
        setData(context)
    }

    /**
     * Only the first entry of the color/icon response is read. New items are appended to the lists
     * the adapters already hold, so one notifyDataSetChanged per list shows them all.
     */
    private fun CallAPIandSetData(){
        apiCall = FriendsTabDialogApiCall(context, object : FriendsTabDialogApiCall.FriendsTabDialogApiResponses{
            override fun onSuccessColorAndIcon(colorAndIconList: List<ColorAndIconList.DataBean>) {
                colorAndIconList[0].color.forEach{
                    val color = Color(it.color_hash,it.id,false )
                    mColorList.add(color)
                }

                colorAndIconList[0].icon.forEach{
                    val icon = Icon(it.blue_icon, it.id, it.white_icon, false)
                    mIconList.add(icon)
                }

                // IDs are matched without regard to case. If several icons match, the last one
                // wins, because iconPos is overwritten each time. The category's icon is swapped
                // for the list's own instance.
                for (item  in 0 until mIconList.size){
                    if (mCategories != null && mIconList[item].icon_id.equals(mCategories!!.icon.icon_id,true)){
                        mIconList[item].selected = true
                        mCategories!!.icon = mIconList[item]
                        iconPos = item
                    }
                }

                for (item  in 0 until mColorList.size){
                    if (mCategories != null && mColorList[item].id.equals(mCategories!!.color.id,true)){
                        mColorList[item].selected = true
                        mCategories!!.color = mColorList[item]
                        colorPos = item
                    }
                }
                mColorAdapter!!.notifyDataSetChanged()
                mIconAdapter!!.notifyDataSetChanged()
            }

            // Reports the saved category to the caller. It does not hide the dialog.
            override fun onSuccessEditCategories(commonResponse : CommonResponse) {
                showToast(getContext(), commonResponse.message)
                mOnDoneClickListener!!.onDone(mCategories)
            }

            override fun failure(message: String) {
                showToast(getContext(), message)
            }

        })

        // Without a network connection no request is made, so both lists stay empty and only a
        // message dialog is shown.
        if (isNetworkAvailable(getContext())){
            apiCall.callWebServiceListOfColorAndIcon()
        } else {
            displayInternetDialog()
        }
    }

    private fun displayInternetDialog()
    {
        getMessageDialog(getContext().getString(R.string.internetNotAvailable), getContext())
    }

    private fun setData(context: Context) {
        // The icons sit in a horizontal grid with two rows and scroll sideways. The colors sit in
        // a single horizontal row.
        val gridLayoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        view.rvIconList.layoutManager = gridLayoutManager
        mIconAdapter = IconCategoryDialogAdapter(mIconList, context).setRecycleOnItemClickListener(mRecycleOnIconItemClickListener) as IconCategoryDialogAdapter
        view.rvIconList.adapter = mIconAdapter

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.rvColorList.layoutManager = linearLayoutManager
        mColorAdapter = ColorCategoryDialogAdapter(mColorList, context).setRecycleOnItemClickListener(mRecycleOnColorItemClickListener) as ColorCategoryDialogAdapter
        view.rvColorList.adapter = mColorAdapter

        initAnimation()
        // visible_option_menu calls show(), so just creating this dialog makes it appear.
        setContentView(view)
        setCancelable(true)
        visible_option_menu()
        // Anchors the window to the bottom of the screen at full width, with a height that fits
        // its content.
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        // With no category, the fields are left empty and only the close button gets a listener,
        // so the dialog cannot save.
        if (mCategories!=null){
            setAllData()
            onClick()
        }
        // Close hands mCategories back unsaved, including any color or icon picks already written
        // into it, and then runs the slide-down animation.
        view.ivClose.setOnClickListener {
            mOnDoneClickListener!!.onDone(mCategories)
            hide_option_menu()
        }
    }

    /**
     * The name is stored encoded and decoded here, which matches the encodeString used on save.
     * The toggles count as on only for the text "true", in any letter case.
     */
    private fun setAllData(){
        view.etCategoryName.setText(decodeString(mCategories!!.category_name))
        setCategoriesTab()
        isLocation = mCategories!!.can_see_location.equals("true", true)
        isRelationship = mCategories!!.can_see_relationship.equals("true", true)
        isBirthday = mCategories!!.can_see_date_of_birth.equals("true", true)
        setSelectItem(isBirthday, view.ivCanSeeBirthday)
        setSelectItem(isLocation, view.ivCanSeeLocation)
        setSelectItem(isRelationship, view.ivCanSeeRelationShip)
        setBackgroundHistoryLayout()
    }

    private fun setCategoriesTab() {
        // parseColor needs a hash string such as "#RRGGBB". Any other format makes it throw.
        view.llCategoriesTab.setBackgroundColor(android.graphics.Color.parseColor(mCategories!!.color.color_hash))
        displayImage(getContext(), (mCategories!!.icon.white_icon),
                view.ivCategoryIcon)
    }

    private fun setBackgroundHistoryLayout() {
        // Highlights either the "infinite" option or the "days" option. A post_history_days value
        // that matches neither leaves the backgrounds as they were.
        if (mCategories!!.post_history_days.equals(KEY_INFINITE, true)) {
            view.rlInfinite.setBackgroundResource(R.drawable.custom_rounded_light_blue)
            view.ivInfinite.setBackgroundResource(R.drawable.custom_rounded_blue)
            view.rlSelectDay.setBackgroundResource(R.drawable.custom_rounded_light_gray)
            view.ivSelectDay.setBackgroundResource(R.drawable.custom_rounded_dark_gray)
        } else if (mCategories!!.post_history_days.equals(KEY_DAYS, true)) {
            // A stored day count of "0" is shown as an empty field, so on save the days mode asks
            // the user to enter a number.
            view.etNoOfDays.setText(if (mCategories!!.no_of_days.equals("0",true)) "" else mCategories!!.no_of_days)
            view.rlInfinite.setBackgroundResource(R.drawable.custom_rounded_light_gray)
            view.ivInfinite.setBackgroundResource(R.drawable.custom_rounded_dark_gray)
            view.rlSelectDay.setBackgroundResource(R.drawable.custom_rounded_light_blue)
            view.ivSelectDay.setBackgroundResource(R.drawable.custom_rounded_blue)
        }
    }

    /**
     * Back plays the slide-down animation instead of cancelling at once. The dismiss comes from
     * the animation listener.
     */
    override fun onBackPressed() {
        hide_option_menu()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initAnimation() {
        slide_down_anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down)
        slide_down_anim!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Posts dismiss to the current thread's looper instead of calling it inside the
                // animation callback, so the callback returns first.
                val handler = Handler()
                handler.postDelayed({ dismiss() }, 0)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        slide_up_anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up)

        // This is set even when mCategories is null. Returning false passes the touch on to the
        // EditText, so it still takes focus and places its cursor while the mode switches to days.
        view.etNoOfDays.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                this@EditStoriesCategoryDialog.view.etNoOfDays.isCursorVisible = true
                mCategories!!.post_history_days = KEY_DAYS
                setBackgroundHistoryLayout()
                return false
            }
        })
    }

    /**
     * Hides the keyboard and starts the slide-down. The actual dismiss happens when
     * slide_down_anim ends.
     */
    fun hide_option_menu() {
        hideSoftKeyboard(context, this)
        view.dialog.startAnimation(slide_down_anim)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * The isShowing check stops a second show() and slide-up on a dialog that is already visible.
     */
    private fun visible_option_menu() {
        if (!isShowing) {
            show()
            view.dialog.startAnimation(slide_up_anim)
        }
    }

    interface onDoneClickListener{
        fun onDone(categories : CategoryList?)
    }

    fun onClick(){

        view.rlCanSeeMyBirthday.setOnClickListener {
            isBirthday = !isBirthday
            setSelectItem(isBirthday,view.ivCanSeeBirthday)
        }

        view.rlCanSeeMyLocation.setOnClickListener {
            isLocation = !isLocation
            setSelectItem(isLocation,view.ivCanSeeLocation)
        }

        view.rlCanSeeMyRelationShip.setOnClickListener {
            isRelationship = !isRelationship
            setSelectItem(isRelationship, view.ivCanSeeRelationShip)
        }

        // The trimmed day count is stored before validation, so it stays on the category even when
        // saving is refused. The trim lambda strips spaces and control characters at both ends. A
        // blank name blocks saving, and in days mode an empty count blocks it too.
        view.tvSave.setOnClickListener {
            mCategories!!.no_of_days = view.etNoOfDays.text.toString().trim { it <= ' ' }
            hideSoftKeyboard(context)
            if (view.etCategoryName.text.toString().trim { it <= ' ' }.isEmpty()){
                CommonUtils.getMessageDialog("Please enter category name", getContext())
            } else {
                if (mCategories!!.post_history_days.equals(KEY_DAYS, true)){
                    if (view.etNoOfDays.text.toString().trim { it <= ' ' }.isNotEmpty()){
                        callApiEditCategories()
                    } else {
                        getMessageDialog(getContext().getString(R.string.enterDays), getContext())
                    }
                }
                else{
                    callApiEditCategories()
                }
            }
        }

        // Choosing infinite hides the days cursor but leaves whatever day count was typed. That
        // count is still sent as number_of_days_permission.
        view.rlInfinite.setOnClickListener {
            view.etNoOfDays.isCursorVisible = false
            mCategories!!.post_history_days = KEY_INFINITE
            setBackgroundHistoryLayout()
        }

        view.rlSelectDay.setOnClickListener {
            view.etNoOfDays.requestFocus()
            view.etNoOfDays.isCursorVisible = true
            mCategories!!.post_history_days = KEY_DAYS
            setBackgroundHistoryLayout()

        }

        view.etNoOfDays.setOnClickListener {
            view.etNoOfDays.requestFocus()
            view.etNoOfDays.isCursorVisible = true
            mCategories!!.post_history_days = KEY_DAYS
            setBackgroundHistoryLayout()
        }

        // Moves the cursor to the end of the name before focusing it, then asks for the soft
        // keyboard.
        view.ivEditCategories.setOnClickListener {
            view.etCategoryName.setSelection(view.etCategoryName.text.length)
            view.etCategoryName.isCursorVisible = true
            view.etCategoryName.requestFocus()
            val lManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            lManager.showSoftInput(view.etCategoryName, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Builds the request as named RequestBody parts. The toggles go as "true"/"false", and the
     * color and icon IDs come from the category, which the click listeners keep current.
     */
    private fun callApiEditCategories() {
        val hashMap : HashMap<String, RequestBody> = HashMap()
        hashMap.put("user_id", toRequestBody(MyApplication.getAppPref().userID.toString()))
        hashMap.put("category_id", toRequestBody(mCategories!!.user_category_id.toString()))
        hashMap.put("category_name", toRequestBody(encodeString(view.etCategoryName.text.toString().trim { it <= ' ' })))
        hashMap.put("can_see_location", toRequestBody("$isLocation"))
        hashMap.put("can_see_relationship", toRequestBody("$isRelationship"))
        hashMap.put("can_see_birthdate", toRequestBody("$isBirthday"))
        hashMap.put("history_permission", toRequestBody(mCategories!!.post_history_days))
        hashMap.put("number_of_days_permission", toRequestBody(mCategories!!.no_of_days))
        hashMap.put("category_color_id", toRequestBody(mCategories!!.color.id))
        hashMap.put("category_icon_id", toRequestBody(mCategories!!.icon.icon_id))
        // The category is updated before the network check. Even with no connection, mCategories
        // holds the new toggles and the encoded name.
        mCategories!!.can_see_date_of_birth = "$isBirthday"
        mCategories!!.can_see_location =  "$isLocation"
        mCategories!!.can_see_relationship =  "$isRelationship"
        mCategories!!.category_name = encodeString(view.etCategoryName.text.toString().trim { it <= ' ' })

        if (isNetworkAvailable(getContext())){
            apiCall.callApiEditCategoriesData(hashMap)
        } else{
            displayInternetDialog()
        }
    }

    /**
     * Chooses the checked or unchecked icon for a toggle row.
     */
    private fun setSelectItem(isTrue: Boolean, imageView: ImageView) {
        val resId = if (isTrue) {
            R.drawable.icn_check_selected_dark_theme
        } else {
            R.drawable.icn_check_notselected_dark_theme
        }
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),resId))
    }

    /**
     * Values of post_history_days. Every comparison with them ignores letter case.
     */
    companion object {
        private val KEY_INFINITE = "infinite"
        private val KEY_DAYS = "days"
    }
}
