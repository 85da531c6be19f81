/*
 * Shows the user's friend categories, each with its own nested member list, and lets the user
 * search, collapse, edit and open those members. Data comes first from a cached text file and then
 * from a network call that rewrites the cache; either source replaces `categoryFrdsList` and
 * rebuilds the outer adapter through `setUserListData`. `categoryFrdsList` is the list the outer
 * adapter displays, while `filterCategoryFrdsList` keeps the full, unfiltered copy that searches
 * are run against. Each outer row builds its own inner adapter in `onBindItem`, and the edit
 * dialog writes its result back into both lists at the same index.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.BR
import com.cybetix.android.ActivityDialog.EditEveryoneCategoryDialog
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.databinding.ItemEveryoneFrdTabBinding
import com.cybetix.android.databinding.ItemSingleEveryoneFrdsBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.Data
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.Holder
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_everyone.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class EveryoneActivity : ParentAppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val TAG: String = DistanceActivity::class.java.simpleName
    private lateinit var pDialog: RippleProgressDialog
    lateinit var userLastAdapter: LastAdapter
    lateinit var categoryLastAdapter: LastAdapter
    var mProfilePopupDialog: ProfilePopupActivityDialog? = null
    /**
     * List object handed to the outer adapter; search mutates it in place so the adapter sees the
     * change without being rebuilt.
     */
    var categoryFrdsList: ArrayList<Data> = arrayListOf()
    /**
     * Full copy filled with `addAll`, so it stays a separate list object from `categoryFrdsList`
     * and survives the in-place clears done by searches.
     */
    var filterCategoryFrdsList: ArrayList<Data> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        CommonUtils.setTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_everyone)
        // Portrait is forced only on API levels below 26; newer devices keep the manifest or
        // default orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The layout manager is set before any adapter is attached, since `setOfflineData` may
        // attach one right below.
        rvFriendsData.layoutManager = LinearLayoutManager(this@EveryoneActivity)
        onClickListener()
        // Must exist before `setOfflineData` and `getCategoryFriends`, which show it or dismiss
        // it.
        pDialog = RippleProgressDialog(this@EveryoneActivity)
        // Cached data is shown first so the list appears at once; the network call that follows
        // replaces it.
        setOfflineData()
        getCategoryFriends()
        setListener()
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onStart() {
        super.onStart()
        window.setWindowAnimations(R.style.animation_slide_from_bottom_activity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.nothing, R.anim.bounce_from_top_to_bottom)
    }

    private fun setOfflineData() {
        var response =
            ResponseDataUtils.getInstance(this@EveryoneActivity)
                .getResponseFromTextFile(Constant.CATEGORY_FRIENDS_ALL)
        // A null or empty cache leaves the lists empty and shows the progress dialog, which the
        // network callback later dismisses.
        if (response != null && response.isNotEmpty()) {
            val frds: AllFrds = Gson().fromJson(response, AllFrds::class.java)
            categoryFrdsList.clear()
            filterCategoryFrdsList.clear()
            // The displayed list is pointed at the parsed data, and the full copy gets its own
            // elements through `addAll`.
            categoryFrdsList = frds.data
            filterCategoryFrdsList.addAll(categoryFrdsList)
            setUserListData()
        } else {
            pDialog.show()
        }

        if (categoryFrdsList.size > 0)
            rvFriendsData.show()
        else
            rvFriendsData.hide()
    }

    private fun onClickListener() {
        iv_close.setOnClickListener {
            CommonUtils.hideSoftKeyboard(this@EveryoneActivity)
            onBackPressed()
        }

        iv_search.setOnClickListener {
            // Clearing the text here fires `onTextChanged` with an empty string, which restores
            // every category before the card hides.
            if (cardSearchView.visibility == View.VISIBLE) {
                etSearch.setText("")
                cardSearchView.visibility = View.GONE
            } else {
                cardSearchView.visibility = View.VISIBLE
                etSearch.requestFocus()
                etSearch.isCursorVisible = true
                CommonUtils.showSoftKeyboard(this@EveryoneActivity)
            }
        }
    }

    private fun setListener() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Rebuilds the displayed list in place from the full copy: an empty query copies all
            // categories back, and any other query is lowercased and filtered. For example, typing
            // "Ann" searches for "ann".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                categoryFrdsList.clear()
                if (s.isEmpty()) {
                    categoryFrdsList.addAll(filterCategoryFrdsList)
                } else {
                    val filterList = filter(filterCategoryFrdsList, s.toString().lowercase(Locale.getDefault()))
                    categoryFrdsList.addAll(filterList)
                }
                // The adapter is still null until the cache or the network has supplied data.
                if (rvFriendsData.adapter != null)
                    rvFriendsData.adapter!!.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        ivCloseSearch.setOnClickListener {
            CommonUtils.hideSoftKeyboard(this@EveryoneActivity)
            etSearch.isCursorVisible = false
            etSearch.setText("")
            cardSearchView.visibility = View.GONE
        }

        // Returning false leaves the touch unconsumed, so the field still gets focus and cursor
        // handling.
        etSearch.setOnTouchListener { v, event ->

            false
        }
    }

    /**
     * Clearing the search first restores the full list and closes the search card before the new
     * request starts.
     */
    override fun onRefresh() {
        swipeRefreshLayout.isRefreshing = true
        CommonUtils.hideSoftKeyboard(this)
        etSearch.isCursorVisible = false
        etSearch.setText("")
        cardSearchView.visibility = View.GONE
        getCategoryFriends()
    }

    /**
     * Sends the user id, the literal "cat", the stored latitude and longitude, and an empty last
     * field, each as a request body.
     */
    private fun getCategoryFriends() {
        var spc = SharedPreferenceClass(this@EveryoneActivity)
        val call = ApiClient.getApiInterfaceWithHeader(this@EveryoneActivity)
            .getListOfAllNearcatGroupEventFriends(
                ApiClient.toRequestBody(spc.getUserID().toString()),
                ApiClient.toRequestBody("cat"),
                ApiClient.toRequestBody(spc.getLatitude()),
                ApiClient.toRequestBody(spc.getLongitude()),
                ApiClient.toRequestBody("")
            )
        call.enqueue(object : Callback<AllFrds> {
            override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                // Both the pull-to-refresh spinner and the progress dialog are stopped on the
                // success path and on the failure path.
                swipeRefreshLayout.isRefreshing = false
                if (pDialog.isShowing) pDialog.dismiss()
                Log.d("CategoryFrds", "${response?.body()?.data}");
                // Retrofit leaves the body null for unsuccessful HTTP responses; in that case the
                // list is hidden but the old data stays in both lists.
                if (response?.body() != null) {
                    categoryFrdsList.clear()
                    filterCategoryFrdsList.clear()
                    categoryFrdsList = response.body()!!.data
                    // The cache is written under the same key that `setOfflineData` reads, so the
                    // next launch starts from this response.
                    ResponseDataUtils.getInstance(this@EveryoneActivity)
                        .addDataToFile(Constant.CATEGORY_FRIENDS_ALL, response.body())
                    filterCategoryFrdsList.addAll(categoryFrdsList)
                    if (categoryFrdsList.size > 0)
                        rvFriendsData.show()
                    else
                        rvFriendsData.hide()
                    // The adapter must be rebuilt because `categoryFrdsList` now refers to a new
                    // list object, and the old adapter would keep showing the previous one.
                    setUserListData()
                } else
                    rvFriendsData.hide()
            }

            override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                if (pDialog.isShowing) pDialog.dismiss()
                swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    private fun setUserListData() {
        // Each `Data` item is bound to a category row through `BR.item`, and every bind, including
        // a rebind after a notify, runs `onBindItem`.
        categoryLastAdapter =
            LastAdapter(categoryFrdsList, BR.item).map<Data, ItemEveryoneFrdTabBinding>(R.layout.item_everyone_frd_tab)
            {
                onBind {
                    onBindItem(it)
                }

            }.into(rvFriendsData)
    }

    /**
     * Runs on every bind and builds a fresh inner adapter each time, so `userLastAdapter` ends up
     * holding the adapter of whichever row was bound last. `currentPos` is captured at bind time
     * for the edit dialog.
     */
    fun onBindItem(it: Holder<ItemEveryoneFrdTabBinding>) {
        val binding = it.binding
        val currentPos = it.adapterPosition
        binding.textCatName.text = CommonUtils.decodeString(binding.item?.combo_name)
        binding.recCatFrds.layoutManager = LinearLayoutManager(this@EveryoneActivity)
        userLastAdapter = LastAdapter(binding.item?.userData ?: emptyList(), BR.item)
            .map<UserData, ItemSingleEveryoneFrdsBinding>(R.layout.item_single_everyone_frds) {
                onBind { item ->
                    if (item.adapterPosition == binding.item?.userData?.size.orZero() - 1)
                        item.binding.divider.hide()
                    else
                        item.binding.divider.show()
                    // For an already-added friend, a non-blank note is appended to the name,
                    // giving for example "Ann Lee ~note". Otherwise the note gets its own view
                    // when it is not blank.
                    if (item.binding.item!!.allReadyAdded) {
                        item.binding.textFriendNote.hide()
                        val text =
                            "${item.binding.item!!.user_firstname} ${item.binding.item!!.user_lastname}"

                        if (item.binding.item?.friend_note?.isNotBlank().orFalse()) {
                            val name = text + " ~" + CommonUtils.decodeString(item.binding.item!!.friend_note)
                            item.binding.tvFriendName.text = name
                        } else {
                            item.binding.tvFriendName.text = text
                        }
                    } else {
                        if (item.binding.item?.friend_note?.isNotBlank()
                                .orFalse()
                        ) {
                            item.binding.textFriendNote.show()
                            item.binding.textFriendNote.text =
                                CommonUtils.decodeString(item.binding.item?.friend_note)
                        } else {
                            item.binding.textFriendNote.hide()
                        }
                    }
                    // A long press on the image and a tap on the row both open the popup, while a
                    // plain tap on the image goes through `openProfileActivity`.
                    item.binding.ivFriend.setOnLongClickListener {
                        profileDialog(binding, item.binding)
                        true
                    }
                    item.binding.ivFriend.setOnClickListener {
                        openProfileActivity(binding, item.binding)
                    }
                    item.binding.llItemSingleEventFrds.setOnClickListener {
                        profileDialog(binding, item.binding)
                    }
                    item.binding.llDistance.visibility = View.GONE
                }
            }
            .into(binding.recCatFrds)

        // Value 1 expands the row with the category colour, and 0 collapses it with the default
        // background. Any other value leaves the recycled views as they were. `Color.parseColor`
        // needs a colour string such as "#RRGGBB".
        if (binding.item?.combo_open_close == 1) {
            binding.recCatFrds.show()
            binding.viewCategoryDivider.show()
            binding.backgroundColorContainer.setBackgroundColor(
                Color.parseColor(
                    binding.item?.combo_color
                )
            )
            binding.imageCollapse.setImageResource(R.drawable.up_arrow)
        } else if (binding.item?.combo_open_close == 0) {
            binding.recCatFrds.hide()
            binding.viewCategoryDivider.hide()
            binding.backgroundColorContainer.setBackgroundColor(
                ContextCompat.getColor(this@EveryoneActivity, R.color.background)
            )
            binding.imageCollapse.setImageResource(R.drawable.down_arrow)
        }

        // The collapse arrow appears only when the category has at least one member, so rows left
        // empty by a search cannot be expanded.
        if (binding.item?.userData?.isNotEmpty().orFalse()) {
            binding.imageCollapse.visibility = View.VISIBLE
        } else {
            binding.imageCollapse.visibility = View.GONE
        }

        // The toggle writes `combo_open_close` back into the bound `Data`, so later rebinds keep
        // the state the user chose.
        binding.imageCollapse.setOnClickListener {
            if (binding.recCatFrds.visibility == View.VISIBLE) {
                binding.recCatFrds.hide()
                binding.viewCategoryDivider.hide()
                binding.item?.combo_open_close = 0
                binding.backgroundColorContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@EveryoneActivity,
                        R.color.background
                    )
                )
                binding.imageCollapse.setImageResource(R.drawable.down_arrow)
            } else {
                binding.recCatFrds.show()
                binding.viewCategoryDivider.show()
                binding.item?.combo_open_close = 1
                binding.backgroundColorContainer.setBackgroundColor(
                    Color.parseColor(
                        binding.item?.combo_color
                    )
                )
                binding.imageCollapse.setImageResource(R.drawable.up_arrow)
            }
        }

        binding.ivMore.setOnClickListener {
            // The category with id 5 cannot be edited
            if (binding.item?.combo_id?.toInt() != 5)
                // The position captured at bind time indexes both lists in the edit dialog
                // callback.
                openCategoriesLongClick(binding.item, currentPos)
        }
    }

    private fun openCategoriesLongClick(item: Data?, pos: Int) {
        CommonUtils.hideSoftKeyboard(this@EveryoneActivity)
        val mEditEveryoneCategoryDialog = EditEveryoneCategoryDialog(
            this@EveryoneActivity,
            item,
            object : EditEveryoneCategoryDialog.onDoneClickListener {
                override fun onDone(categories: Data?) {
                    CommonUtils.hideSoftKeyboard(this@EveryoneActivity)
                    // Positions line up between the two lists because `filter` keeps one entry per
                    // category in the original order.
                    categoryFrdsList[pos] = categories!!
                    // While a search is active, the full copy takes the edited category fields but
                    // keeps its own expansion flag and complete member list, instead of the
                    // filtered ones held in `categories`.
                    filterCategoryFrdsList[pos] = if (etSearch.text.isEmpty()) categories else Data(
                        categories.combo_id, categories.combo_image, categories.combo_name,
                        categories.combo_type, categories.combo_color, categories.combo_icon,
                        filterCategoryFrdsList[pos].combo_open_close,
                        filterCategoryFrdsList[pos].userData, categories.combo_select_all,
                        categories.can_see_location, categories.can_see_relationship,
                        categories.can_see_date_of_birth, categories.post_history_days,
                        categories.no_of_days
                    )
                    // Notifying the outer adapter rebinds every row, and each rebind rebuilds that
                    // row's inner adapter.
                    categoryLastAdapter.notifyDataSetChanged()
                    userLastAdapter.notifyDataSetChanged()
                }
            })
        mEditEveryoneCategoryDialog.show()
    }

    /**
     * Keeps every category, even one with no matches, but gives it only the members whose
     * lowercased "first last" name or decoded note contains the query. A category with any match
     * is marked expanded (1) and one without is collapsed (0). For example, "ann l" matches "Ann
     * Lee".
     */
    private fun filter(friendList: List<Data>, query: String): ArrayList<Data> {
        val filterList = arrayListOf<Data>()
        var isSearchData: Boolean
        for (category in friendList) {
            isSearchData = false
            val filterUserList = arrayListOf<UserData>()
            for (user in category.userData) {
                val name = "${user.user_firstname.lowercase(Locale.getDefault())} ${user.user_lastname.lowercase(Locale.getDefault())}"
                val friend_note = CommonUtils.decodeString(user.friend_note).lowercase(Locale.getDefault())
                if (name.contains(query) || friend_note.contains(query)) {
                    filterUserList.add(user)
                    isSearchData = true
                }
            }
            val data = Data(
                category.combo_id, category.combo_image, category.combo_name, category.combo_type, category.combo_color, category.combo_icon,
                if (isSearchData) 1 else 0, filterUserList, category.combo_select_all,
                category.can_see_location, category.can_see_relationship, category.can_see_date_of_birth,
                category.post_history_days, category.no_of_days
            )
            filterList.add(data)
        }
        return filterList
    }

    internal fun profileDialog(
        itemBinding: ItemEveryoneFrdTabBinding,
        userDataBinding: ItemSingleEveryoneFrdsBinding
    ) {
        // The popup is opened for the tapped member's `user_id`, and both listener callbacks only
        // dismiss it.
        mProfilePopupDialog = ProfilePopupActivityDialog(
            this,
            this@EveryoneActivity,
            userDataBinding.item!!.user_id,
            object : ProfilePopupListener {
                override fun onSaveProfileData(data: String) {
                    mProfilePopupDialog!!.dismiss()
                }

                override fun onRemoveFriend() {
                    mProfilePopupDialog!!.dismiss()
                }
            })
        // The keyboard is kept hidden while the popup is open.
        mProfilePopupDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mProfilePopupDialog!!.show()
    }

    fun openProfileActivity(
        itemBinding: ItemEveryoneFrdTabBinding,
        userDataBinding: ItemSingleEveryoneFrdsBinding
    ) {
        // Members of category "5" always get the popup, the same category whose edit menu is
        // blocked; null ids fall to the profile screen.
        if (itemBinding.item?.combo_id.equals("5", ignoreCase = true)) {
            profileDialog(itemBinding, userDataBinding)
        } else {
            val intent = Intent(this@EveryoneActivity, OtherUserProfileActivity::class.java)
            intent.putExtra(
                "otherUserId",
                userDataBinding.item?.user_id
            )
            startActivity(intent)
        }
    }


    override fun onResume() {
        super.onResume()
        // Registers this screen as the application's current activity each time it returns to the
        // foreground.
        MyApplication.getInstance().setCurrentActivity(this@EveryoneActivity)
    }

}
