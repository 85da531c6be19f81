/*
 * Shows the user's friends grouped by category with each friend's distance, in collapsible rows
 * that each hold a nested list of friends. On create it first fills the list from a cached JSON
 * file, then asks the server for fresh data using the stored user id and coordinates. A good reply
 * replaces both lists, is written back to the cache and rebuilds the adapter. filterCategoryList
 * keeps the full result and categoryList is what the RecyclerView shows, so each keystroke in the
 * search box refills categoryList from filterCategoryList. Tapping a friend opens a profile popup
 * or profile screen, and saving or removing a friend in the popup starts a fresh fetch.
 */
package com.cybetix.android.Activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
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
import com.cybetix.android.ActivityDialog.EditStoriesCategoryDialog
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.CustomClass.OnSwipeTouchListener
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.databinding.ItemDistanceFrdTabBinding
import com.cybetix.android.databinding.ItemSingleDistanceFrdsBinding
import com.cybetix.android.kotlinDataModel.CategoryList
import com.cybetix.android.kotlinDataModel.DistanceUser
import com.cybetix.android.kotlinDataModel.StoriesHighlightModel
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.Holder
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.android.synthetic.main.activity_distance.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers itself as the pull-to-refresh listener, so a swipe on swipeRefreshLayout lands in
 * onRefresh.
 */
class DistanceActivity : ParentAppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val TAG = DistanceActivity::class.java.simpleName
    private lateinit var pDialog: RippleProgressDialog
    /**
     * Rows currently displayed. The category adapter wraps this exact list object, so later
     * changes are made in place with clear and addAll. The one reassignment happens in
     * setOfflineData, before that adapter is built.
     */
    var categoryList = ArrayList<CategoryList>()
    var categoryDialog: EditStoriesCategoryDialog? = null
    /**
     * Unfiltered copy of the last loaded categories; each search rebuilds categoryList from it.
     * With no search active, both lists hold the same CategoryList objects.
     */
    var filterCategoryList = ArrayList<CategoryList>()
    /**
     * Replaced on every category row bind, so it holds the nested adapter of whichever row was
     * bound last.
     */
    lateinit var userLastAdapter: LastAdapter
    lateinit var categoryLastAdapter: LastAdapter
    var mProfilePopupDialog: ProfilePopupActivityDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        CommonUtils.setTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_distance)
        // Portrait is forced only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The layout manager is set before any adapter is attached by setUserListData.
        rvFriendsData.layoutManager = LinearLayoutManager(this)
        onClickListener()
        // pDialog has to exist before setOfflineData, which shows it when there is no cache.
        pDialog = RippleProgressDialog(this)
        // Cached data loads first so rows appear at once. The fetch is asynchronous, so
        // setUserListData then binds whatever categoryList holds; the server reply rebuilds the
        // adapter later.
        setOfflineData()
        getCategoryFriends()
        setUserListData()
        setListener()
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Applies the slide-from-bottom window animation on every start, not only the first one.
        val window = getWindow()
        window.setWindowAnimations(R.style.animation_slide_from_bottom_activity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has finished the activity, so it replaces the default
        // exit transition.
        overridePendingTransition(R.anim.nothing, R.anim.bounce_from_top_to_bottom)
    }

    private fun setOfflineData() {
        val responseStr =
            ResponseDataUtils.getInstance(this).getResponseFromTextFile(Constant.CATEGORY_FRIENDS_LIST_FILE)
        // With no cached data the progress dialog is shown; getCategoryFriends shows it again in
        // either case.
        // A truncated or malformed file counts as no cached data.
        val homeResponse = if (responseStr != null && responseStr.isNotEmpty()) try {
            Gson().fromJson(responseStr, StoriesHighlightModel::class.java)
        } catch (e: JsonParseException) {
            null
        } else null
        if (homeResponse != null) {
            // The cached list becomes categoryList itself. filterCategoryList receives the same
            // CategoryList references, not copies.
            categoryList = homeResponse.data
            filterCategoryList.addAll(categoryList)
            setUserListData()
        } else {
            pDialog.show()
        }
        // An empty cache, or one that failed to parse, leaves the list hidden until the server
        // replies.
        if (categoryList.size > 0) {
            rvFriendsData.show()
        } else {
            rvFriendsData.hide()
        }
    }

    private fun onClickListener() {
        iv_close.setOnClickListener {
            CommonUtils.hideSoftKeyboard(this)
            onBackPressed()
        }
        // Toggles the search card. Hiding it clears the text, which makes the text watcher restore
        // the full list.
        iv_search.setOnClickListener {
            if (cardSearchView.visibility == View.VISIBLE) {
                etSearch.setText("")
                cardSearchView.visibility = View.GONE
            } else {
                cardSearchView.visibility = View.VISIBLE
                etSearch.requestFocus()
                etSearch.isCursorVisible = true
                CommonUtils.showSoftKeyboard(this)
            }
        }
    }

    private fun setListener() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every change rebuilds the displayed list from the unfiltered copy. An empty
                // query restores everything.
                categoryList.clear()
                if (s.isEmpty()) {
                    categoryList.addAll(filterCategoryList)
                } else {
                    // The query is lowercased here because filter compares against lowercased
                    // names and notes. Typing "An" searches for "an".
                    categoryList.addAll(filter(filterCategoryList, s.toString().toLowerCase()))
                }
                // Refreshes only the outer adapter. The nested friend lists are rebuilt when each
                // row is bound again.
                if (rvFriendsData.adapter != null) {
                    rvFriendsData.adapter!!.notifyDataSetChanged()
                }
            }
        })
        // Works like hiding the card through iv_search, but also hides the keyboard and the
        // cursor.
        ivCloseSearch.setOnClickListener {
            CommonUtils.hideSoftKeyboard(this)
            etSearch.isCursorVisible = false
            etSearch.setText("")
            cardSearchView.visibility = View.GONE
        }
        // Returning false leaves touch handling to the EditText's default behaviour.
        etSearch.setOnTouchListener { _, _ -> false }
    }

    override fun onRefresh() {
        // Clearing the search first means the fresh data is shown unfiltered. The cleared text
        // also refills categoryList from the old copy until the reply arrives.
        swipeRefreshLayout.isRefreshing = true
        CommonUtils.hideSoftKeyboard(this)
        etSearch.isCursorVisible = false
        etSearch.setText("")
        cardSearchView.visibility = View.GONE
        getCategoryFriends()
    }

    private fun getCategoryFriends() {
        // Shown on every fetch, including pull-to-refresh and fetches started by the profile
        // popup.
        pDialog.show()
        val spcClass = SharedPreferenceClass(this)
        val apiService = ApiClient.getApiInterfaceWithHeader(this)
        // Sends the user id, latitude and longitude from shared preferences as request bodies.
        val callbackCall = apiService.getFriendsByNear(
            ApiClient.toRequestBody(spcClass.getUserID().toString()),
            ApiClient.toRequestBody(spcClass.latitude),
            ApiClient.toRequestBody(spcClass.longitude)
        )
        // Retrofit runs the call off the main thread and delivers these callbacks on the Android
        // main thread, so views can be touched here.
        callbackCall.enqueue(object : Callback<StoriesHighlightModel?> {
            override fun onResponse(
                call: Call<StoriesHighlightModel?>?,
                response: Response<StoriesHighlightModel?>?
            ) {
                swipeRefreshLayout.isRefreshing = false
                if (pDialog.isShowing) pDialog.dismiss()
                // Retrofit returns a null body for non-2xx replies, so that case takes the else
                // branch below.
                val categoryListStrings = if (response != null && response.body() != null)
                    response.body()!!.data else null
                Log.d("CategoryFrds", categoryListStrings.toString())
                if (response != null && response.body() != null) {
                    categoryList.clear()
                    filterCategoryList.clear()
                    // Both lists are refilled in place, not replaced, so existing references to
                    // them stay valid.
                    categoryList.addAll(response.body()!!.data)
                    filterCategoryList.addAll(categoryList)
                    // The raw reply is written to the file that setOfflineData reads on the next
                    // launch.
                    ResponseDataUtils.getInstance(this@DistanceActivity)
                        .addDataToFile(Constant.CATEGORY_FRIENDS_LIST_FILE, response.body())
                    if (categoryList.size > 0) {
                        rvFriendsData.show()
                    } else {
                        rvFriendsData.hide()
                    }
                    // Rebuilds the category adapter so every row is bound again against the new
                    // data.
                    setUserListData()
                } else {
                    // An error reply hides the list even when cached rows were showing.
                    rvFriendsData.hide()
                }
            }

            override fun onFailure(
                call: Call<StoriesHighlightModel?>?,
                t: Throwable?
            ) {
                // A network failure leaves the lists and their visibility as they were; only the
                // progress indicators stop.
                if (pDialog.isShowing) pDialog.dismiss()
                swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    private fun setUserListData() {
        // Binds each CategoryList in categoryList to item_distance_frd_tab through the BR.item
        // variable, and then finishes each row in onBindItem.
        categoryLastAdapter = LastAdapter(categoryList, BR.item)
            .map<CategoryList, ItemDistanceFrdTabBinding>(R.layout.item_distance_frd_tab) {
                onBind {
                    onBindItem(it)
                }
            }
            .into(rvFriendsData)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onBindItem(
        it: Holder<ItemDistanceFrdTabBinding>
    ) {
        val binding = it.binding
        // Captured at bind time and used later by the ivMore click to index both lists.
        val currentPos = it.adapterPosition
        binding.textCatName.text = CommonUtils.decodeString(binding.item?.category_name)
        binding.recCatFrds.layoutManager = LinearLayoutManager(this@DistanceActivity)
        // A null users list becomes an empty nested list.
        userLastAdapter = LastAdapter(binding.item?.users ?: emptyList(), BR.item)
            .map<DistanceUser, ItemSingleDistanceFrdsBinding>(R.layout.item_single_distance_frds) {
                // Hides the divider under the last friend only. With 3 users, positions 0 and 1
                // show it and position 2 hides it. A null users list gives 0 - 1 = -1, which
                // matches no position.
                onBind { item ->
                    if (item.adapterPosition == binding.item?.users?.size.orZero() - 1) {
                        item.binding.divider.hide()
                    } else {
                        item.binding.divider.show()
                    }
                    // Requires a bound DistanceUser; a null first or last name shows up as the
                    // text "null".
                    var name = item.binding.item!!.first_name + " " + item.binding.item!!.last_name
                    item.binding.tvFriendName.text = name
                    // orFalse turns a null note into false, so the note view is shown only for
                    // non-blank text, after decoding.
                    if (item.binding.item?.friend_note?.isNotBlank().orFalse()) {
                        item.binding.textFriendNote.show()
                        item.binding.textFriendNote.text =
                            CommonUtils.decodeString(item.binding.item?.friend_note)
                    } else {
                        item.binding.textFriendNote.hide()
                    }

                    // The relationship icon appears only when the flag equals "yes", ignoring
                    // case.
                    if (item.binding.item?.relationship_status_updated.equals("yes", true)) {
                        item.binding.ivRelationship.visibility = View.VISIBLE
                    } else {
                        item.binding.ivRelationship.visibility = View.GONE
                    }
                    // The birthday icon relies on user_birthdate being in dd-MM-yyyy form.
                    if (CommonUtils.isBirthdayToday(
                            item.binding.item?.user_birthdate,
                            "dd-MM-yyyy"
                        )
                    ) {
                        item.binding.ivBirthday.visibility = View.VISIBLE
                    } else {
                        item.binding.ivBirthday.visibility = View.GONE
                    }
                    val distancetext = "" + item.binding.item?.distance_text
                    // A null location_updated_at becomes "", and in that case tvDistanceTime is
                    // not written at all.
                    val dateTime = "" + (item.binding.item?.location_updated_at ?: "")
                    item.binding.tvDistance.text = distancetext
                    if (dateTime != "") {
                        val createdAt = CommonUtils.changeDateFormatAndUTCtoLOCAl(
                            "" + item.binding.item?.location_updated_at,
                            Constant.inputDateCreatedAtAllPost,
                            Constant.outputDateCreatedAtAllPost,
                            Constant.outputTimeCreatedAtAllPost
                        )
                        item.binding.tvDistanceTime.text = createdAt
                    }

                    // Long-pressing the avatar always opens the popup, while a plain tap goes
                    // through openProfileActivity.
                    item.binding.ivFriend.setOnLongClickListener {
                        profileDialog(
                            binding,
                            item.binding
                        )
                        true
                    }

                    item.binding.ivFriend.setOnClickListener {
                        openProfileActivity(binding, item.binding)
                    }
                    // Only the click callback of OnSwipeTouchListener is overridden, so a tap on
                    // the name or anywhere on the row opens the popup.
                    item.binding.tvFriendName.setOnTouchListener(object :
                        OnSwipeTouchListener(this@DistanceActivity) {
                        override fun onClick() {
                            super.onClick()
                            profileDialog(binding, item.binding)
                        }
                    })
                    item.binding.llItemSingleEventFrds.setOnTouchListener(object :
                        OnSwipeTouchListener(this@DistanceActivity) {
                        override fun onClick() {
                            super.onClick()
                            profileDialog(binding, item.binding)
                        }
                    })
                }
            }
            .into(binding.recCatFrds)

        // 1 means expanded, tinted with the category colour; 0 means collapsed, with the default
        // background. Any other value leaves the row's views as they were last bound.
        if (binding.item?.category_open_close == 1) {
            binding.recCatFrds.show()
            binding.viewCategoryDivider.show()
            // parseColor needs a non-null color and a colour string it recognises, such as
            // "#RRGGBB"; otherwise it throws.
            binding.backgroundColorContainer.setBackgroundColor(android.graphics.Color.parseColor(binding.item?.color!!.color_hash))
            binding.imageCollapse.setImageResource(R.drawable.up_arrow)
        } else if (binding.item?.category_open_close == 0) {
            binding.recCatFrds.hide()
            binding.viewCategoryDivider.hide()
            binding.backgroundColorContainer.setBackgroundColor(
                ContextCompat.getColor(
                    this@DistanceActivity,
                    R.color.background
                )
            )
            binding.imageCollapse.setImageResource(R.drawable.down_arrow)
        }

        //arrow display or hide
        if (binding.item?.users != null && !binding.item?.users!!.isEmpty()) {
            // The collapse arrow is shown only for categories that have at least one friend.
            binding.imageCollapse.visibility = View.VISIBLE
        } else {
            binding.imageCollapse.visibility = View.GONE
        }

        //image collapse listener
        binding.imageCollapse.setOnClickListener {
            // The click decides by the current visibility, then writes category_open_close back to
            // the bound item so the state survives rebinding. With no search, that item is shared
            // with filterCategoryList.
            if (binding.recCatFrds.visibility == View.VISIBLE) {
                binding.recCatFrds.hide()
                binding.viewCategoryDivider.hide()
                binding.item?.category_open_close = 0
                binding.backgroundColorContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@DistanceActivity,
                        R.color.background
                    )
                )
                binding.imageCollapse.setImageResource(R.drawable.down_arrow)
            } else {
                binding.recCatFrds.show()
                binding.viewCategoryDivider.show()
                binding.item?.category_open_close = 1
                binding.backgroundColorContainer.setBackgroundColor(android.graphics.Color.parseColor(binding.item?.color!!.color_hash))
                binding.imageCollapse.setImageResource(R.drawable.up_arrow)
            }
        }

        //more options category
        binding.ivMore.setOnClickListener {
            // Category id 5 has no edit dialog. toInt requires the id to be numeric.
            val userCategoryId = binding.item?.user_category_id
            if (userCategoryId != null && userCategoryId.toInt() == 5) return@setOnClickListener
            openCategoriesLongClick(binding.item, currentPos)
        }
    }

    private fun openCategoriesLongClick(item: CategoryList?, pos: Int) {
        CommonUtils.hideSoftKeyboard(this)
        // The dialog receives the row's item and position as they were when the row was bound.
        EditStoriesCategoryDialog(this, item,
            object : EditStoriesCategoryDialog.onDoneClickListener {
                override fun onDone(item: CategoryList?) {
                    CommonUtils.hideSoftKeyboard(this@DistanceActivity)
                    // The dialog must return a non-null item, and pos must still be in range for
                    // both lists. While a search is on, item is the filtered copy, so the full list
                    // keeps its own users and open state.
                    categoryList[pos] = item!!
                    filterCategoryList[pos] = if (etSearch.text.isEmpty()) item else item.copy(
                        category_open_close = filterCategoryList[pos].category_open_close,
                        users = filterCategoryList[pos].users
                    )
                    // userLastAdapter refreshes only the nested list of the row bound most
                    // recently.
                    categoryLastAdapter.notifyDataSetChanged()
                    userLastAdapter.notifyDataSetChanged()
                }
            }).show()
    }

    /**
     * Keeps every category but narrows each one to friends whose lowercased "first last" name or
     * decoded note contains the query. For the query "an", "Anna Lee" matches through "anna lee".
     * Every user must have non-null first and last names.
     */
    private fun filter(categoryListSt: List<CategoryList>, query: String): ArrayList<CategoryList> {
        val categoryListsNew = ArrayList<CategoryList>()
        for (categoryList in categoryListSt) {
            var isAdded = false
            val usersNew = ArrayList<DistanceUser>()
            if (categoryList.users != null && !categoryList.users!!.isEmpty()) {
                for (user in categoryList.users!!) {
                    val text = "${user.first_name!!.toLowerCase()} ${user.last_name!!.toLowerCase()}"
                    val friendNote = CommonUtils.decodeString(user.friend_note).toLowerCase()
                    if (text.contains(query) || friendNote.contains(query)) {
                        usersNew.add(user)
                        isAdded = true
                    }
                }
            }
            // Each result is a new CategoryList, so the source objects are never modified. A
            // category opens (1) when at least one friend matched and closes (0) otherwise, and a
            // category with no match keeps an empty user list.
            val categoryListNew = CategoryList(
                categoryList.category_name,
                categoryList.category_position,
                categoryList.color,
                categoryList.icon,
                categoryList.posts,
                categoryList.user_category_id,
                if (isAdded) 1 else 0,
                categoryList.can_see_location,
                categoryList.can_see_relationship,
                categoryList.can_see_date_of_birth,
                categoryList.post_history_days,
                categoryList.no_of_days,
                usersNew, ""
            )
            categoryListsNew.add(categoryListNew)
        }

        return categoryListsNew
    }

    private fun profileDialog(
        itemBinding: ItemDistanceFrdTabBinding,
        userDataBinding: ItemSingleDistanceFrdsBinding
    ) {
        // The popup is built for the tapped friend's user_id and is stored in mProfilePopupDialog
        // so the listener callbacks can hide the keyboard and dismiss it.
        mProfilePopupDialog = ProfilePopupActivityDialog(
            this,
            this,
            userDataBinding.item!!.user_id,
            object : ProfilePopupListener {
                override fun onSaveProfileData(data: String) {
                    CommonUtils.hideSoftKeyboard(
                        this@DistanceActivity,
                        mProfilePopupDialog
                    )
                    // Saving or removing a friend both refetch the list before the popup closes.
                    // Unlike onRefresh, the search text is left as it is.
                    getCategoryFriends()
                    mProfilePopupDialog!!.dismiss()
                }

                override fun onRemoveFriend() {
                    CommonUtils.hideSoftKeyboard(
                        this@DistanceActivity,
                        mProfilePopupDialog
                    )
                    getCategoryFriends()
                    mProfilePopupDialog!!.dismiss()
                }
            })
        // Keeps the keyboard closed when the popup opens.
        mProfilePopupDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        mProfilePopupDialog!!.show()
    }

    fun openProfileActivity(
        itemBinding: ItemDistanceFrdTabBinding,
        userDataBinding: ItemSingleDistanceFrdsBinding
    ) {
        // Friends in category "5" get the popup instead of the profile screen, matching the ivMore
        // exclusion.
        if (itemBinding.item?.user_category_id.equals(
                "5",
                ignoreCase = true
            )
        ) {
            profileDialog(itemBinding, userDataBinding)
        } else {
            // OtherUserProfileActivity receives the friend's id under the "otherUserId" extra.
            startActivity(
                Intent(this, OtherUserProfileActivity::class.java).putExtra("otherUserId", userDataBinding.item?.user_id)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen with MyApplication every time it returns to the foreground.
        MyApplication.getInstance().setCurrentActivity(this)
    }
}
