/*
 * Shows the user's story categories, each with a nested list of friends' story posts, and lets the
 * user pick one category to return to the caller. On create, setOfflineData fills categoryList and
 * filterCategoryList from a cached JSON response and binds the outer adapter; getCategoryFriends
 * then asks the server, replaces both lists in place, rewrites the cache and rebinds.
 * filterCategoryList holds the full data, while categoryList is what the outer adapter shows and
 * is rebuilt from it by the search box. Tapping a category's play icon ends the activity with that
 * category's id and name as its result.
 */
package com.cybetix.android.Activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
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
import com.cybetix.android.Utility.ImageUtils
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.databinding.ItemSingleStoriesHighlightBinding
import com.cybetix.android.databinding.ItemStoriesHighlightBinding
import com.cybetix.android.kotlinDataModel.CategoryList
import com.cybetix.android.kotlinDataModel.StoriesHighlightModel
import com.cybetix.android.kotlinDataModel.StoriesList
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.Holder
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.android.synthetic.main.activity_stories_highlight.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the refresh listener so that a pull on swipeRefreshLayout calls onRefresh, which
 * reloads from the server.
 */
class StoriesHighlightActivity : ParentAppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    private val TAG: String = DistanceActivity::class.java.simpleName
    var categoryDialog: EditStoriesCategoryDialog? = null
    /**
     * The list the outer adapter is bound to. Search and reload change its contents in place so
     * the adapter sees them; setOfflineData replaces the reference, but only before the adapter is
     * created.
     */
    var categoryList: ArrayList<CategoryList> = ArrayList()
    /**
     * Unfiltered copy of the last loaded categories. Search always filters from this list, so
     * clearing the query brings back every category and post.
     */
    var filterCategoryList: ArrayList<CategoryList> = ArrayList()
    var mProfilePopupDialog: ProfilePopupActivityDialog? = null
    /**
     * Outer adapter over categoryList, rebuilt by each setUserListData call.
     */
    lateinit var categoryLastAdapter: LastAdapter
    /**
     * Reassigned on every outer row bind, so it holds only the nested adapter of the row bound
     * most recently.
     */
    lateinit var userLastAdapter: LastAdapter
    /**
     * True when the cached file had content; getCategoryFriends then skips the blocking progress
     * dialog because cached rows are already on screen.
     */
    private var isDataAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the layout inflated below uses it.
        CommonUtils.setTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories_highlight)
        // Below Android O the screen is locked to portrait; from O onward the orientation is left
        // as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        rvFriendsData.layoutManager = LinearLayoutManager(this)

        // Order matters: setOfflineData sets isDataAvailable and shows cached rows before
        // getCategoryFriends reads that flag and starts the request.
        onClickListener()
        setOfflineData()
        getCategoryFriends()
        setListener()
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Sets the window's slide-in-from-bottom animation on each start.
        window.setWindowAnimations(R.style.animation_slide_from_bottom_activity)
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        // Plays the bounce-down exit animation after the default back handling finishes the
        // activity.
        overridePendingTransition(R.anim.nothing, R.anim.bounce_from_top_to_bottom)
    }

    private fun onClickListener() {
        // The close icon hides the keyboard before leaving so it does not stay open over the
        // previous screen.
        iv_close.setOnClickListener {
            CommonUtils.hideSoftKeyboard(this)
            onBackPressed()
        }
        // Toggles the search card. Clearing the text on hide fires the TextWatcher, which puts the
        // full category list back.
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
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each text change rebuilds categoryList from filterCategoryList: empty text
                // restores every category, otherwise filter runs with the lowercased query, for
                // example "Ann" becomes "ann" and matches a post by "Anna Lee".
                categoryList.clear()
                if (s.isEmpty()) {
                    categoryList.addAll(filterCategoryList)
                } else {
                    categoryList.addAll(
                        filter(
                            filterCategoryList,
                            s.toString().toLowerCase()
                        )
                    )
                }
                // The adapter is null until setUserListData has run once, so typing before any
                // data has loaded only updates the list.
                if (rvFriendsData.adapter != null)
                    rvFriendsData.adapter!!.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        })

        // Treats a finger lift on the EditText's right-hand compound drawable as a tap on a clear
        // button.
        etSearch.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Compares the touch's rawX with the view's right edge minus the width of
                // compoundDrawables[2], the right-side drawable; a hit clears and hides the search
                // and consumes the event.
                if (event.rawX >= etSearch.right - etSearch.compoundDrawables[2].bounds.width()) {
                    CommonUtils.hideSoftKeyboard(this)
                    etSearch.isCursorVisible = false
                    etSearch.setText("")
                    cardSearchView.visibility = View.GONE
                    return@OnTouchListener true
                }
            }
            // Returning false leaves all other touches to the EditText's normal handling, such as
            // placing the cursor.
            false
        })

    }

    override fun onRefresh() {
        // Setting isRefreshing before getCategoryFriends keeps that method from also showing its
        // progress dialog.
        swipeRefreshLayout.isRefreshing = true
        CommonUtils.hideSoftKeyboard(this)
        etSearch.isCursorVisible = false
        // Clearing the search text first restores the full list, so the reload does not start from
        // a filtered view.
        etSearch.setText("")
        cardSearchView.visibility = View.GONE
        getCategoryFriends()
    }

    private fun setOfflineData() {
        // Reads the response that getCategoryFriends last wrote under the same file constant.
        var responseTxt = ResponseDataUtils.getInstance(mActivity)
            .getResponseFromTextFile(Constant.CATEGORY_FRIENDS_LIST_FILE)
        if (!responseTxt.isNullOrEmpty()) {
            isDataAvailable = true
            responseTxt?.let {
                val gson = Gson()
                // A truncated or malformed file is skipped; getCategoryFriends fetches afresh.
                val otherProfileModel: StoriesHighlightModel = try {
                    gson.fromJson(it, StoriesHighlightModel::class.java)
                } catch (e: JsonParseException) {
                    return@let
                }
                // Replacing the reference is safe here only because the adapter is created just
                // after, by setUserListData, on this new list.
                categoryList = otherProfileModel.data
                filterCategoryList.addAll(categoryList)
                setUserListData()
            }
        } else {
            isDataAvailable = false
        }
        // If the file was empty or could not be parsed, categoryList is still empty and the
        // recycler stays hidden until the server answers.
        if (categoryList.size > 0) {
            rvFriendsData.show()
        } else {
            rvFriendsData.hide()
        }
    }

    private fun getCategoryFriends() {
        // A new dialog is made on each call. It is shown only for a plain load with no cached
        // data, not for a pull-to-refresh and not when cached rows are visible.
        val pDialog = RippleProgressDialog(this)
        if (!swipeRefreshLayout.isRefreshing) {
            if (!isDataAvailable) {
                pDialog.show()
            }
        }
        val sharedPreferenceClass = SharedPreferenceClass(this)
        val apiService = ApiClient.getApiInterfaceWithHeader(this)

        // Sends the stored user id as the first multipart field and an empty string as the second.
        val call: Call<StoriesHighlightModel> = apiService.getStoriesPost(
            ApiClient.toRequestBody(sharedPreferenceClass.userID.toString()),
            ApiClient.toRequestBody("")
        )
        call.enqueue(object : Callback<StoriesHighlightModel> {
            override fun onResponse(
                call: Call<StoriesHighlightModel>?,
                response: Response<StoriesHighlightModel>?
            ) {
                // Both the refresh spinner and the dialog are stopped before the body is checked,
                // so they end on success and on an empty body alike.
                swipeRefreshLayout.isRefreshing = false
                if (pDialog.isShowing) {
                    pDialog.dismiss()
                }
                Log.d("CategoryFrds", "" + response?.body()?.data.toString())
                // With Retrofit, body() is null for non-success responses; then the list is
                // hidden, while the lists in memory and the cached file stay unchanged.
                if (response?.body() != null) {
                    // clear plus addAll keeps the same list instances the adapter and the search
                    // rely on, rather than swapping references.
                    categoryList.clear()
                    filterCategoryList.clear()
                    categoryList.addAll(response.body()!!.data)
                    filterCategoryList.addAll(categoryList)
                    // Saves the whole body so the next start can show it at once through
                    // setOfflineData.
                    ResponseDataUtils.getInstance(this@StoriesHighlightActivity)
                        .addDataToFile(Constant.CATEGORY_FRIENDS_LIST_FILE, response.body())

                    if (categoryList.size > 0) {
                        rvFriendsData.show()
                    } else {
                        rvFriendsData.hide()
                    }

                    // Rebuilds the outer adapter so every row is bound again with the new data.
                    setUserListData()

                } else {
                    rvFriendsData.hide()
                }
            }

            // On network failure only the progress UI is reset; the rows already shown and the
            // cache stay as they were.
            override fun onFailure(call: Call<StoriesHighlightModel>?, t: Throwable?) {
                if (pDialog.isShowing) {
                    pDialog.dismiss()
                }
                swipeRefreshLayout.isRefreshing = false

            }
        })
    }

    private fun setUserListData() {
        // Binds each CategoryList to the item variable of item_stories_highlight and sends each
        // bind through onBindItem; into() attaches it to rvFriendsData, replacing any earlier
        // adapter.
        categoryLastAdapter = LastAdapter(categoryList, BR.item)
            .map<CategoryList, ItemStoriesHighlightBinding>(R.layout.item_stories_highlight) {
                onBind { holder ->
                    onBindItem(holder)
                }
            }.into(rvFriendsData)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onBindItem(holder: Holder<ItemStoriesHighlightBinding>) {
        // Position taken at bind time; the more button later uses it as the index into both
        // category lists.
        val currentPos = holder.adapterPosition

        holder.binding.apply {

            // Category names are stored encoded and are decoded through CommonUtils before
            // display.
            textCatName.text = CommonUtils.decodeString(item?.category_name)

            // Each bind gives the row's nested RecyclerView a fresh vertical layout manager and a
            // fresh adapter over its posts.
            recCatFrds.layoutManager = LinearLayoutManager(this@StoriesHighlightActivity)

            // A null posts list becomes an empty one, so a category without posts binds an empty
            // nested list.
            userLastAdapter = LastAdapter(item?.posts.orEmpty(), BR.item)
                .map<StoriesList, ItemSingleStoriesHighlightBinding>(R.layout.item_single_stories_highlight) {
                    onBind { itemViewHolder ->
                        if (itemViewHolder.adapterPosition == item?.posts!!.size.orZero() - 1)
                            itemViewHolder.binding.divider.hide()
                        else
                            itemViewHolder.binding.divider.show()

                        val drawable = getDrawable(R.drawable.bg_login)

                        // post_type "2" shows edited_image and "3" shows video_thumb, both with
                        // bg_login as the fallback; any other type loads an empty URL with the
                        // text-file placeholder.
                        when {
                            itemViewHolder.binding.item!!.post_type == "2" -> {
                                ImageUtils.displayImage(
                                    this@StoriesHighlightActivity,
                                    itemViewHolder.binding.item!!.edited_image,
                                    itemViewHolder.binding.ivPost,
                                    drawable
                                )

                            }

                            itemViewHolder.binding.item!!.post_type == "3" -> {
                                ImageUtils.displayImage(
                                    this@StoriesHighlightActivity,
                                    itemViewHolder.binding.item!!.video_thumb,
                                    itemViewHolder.binding.ivPost,
                                    drawable
                                )
                            }

                            else -> {
                                val placeholder = getDrawable(R.mipmap.placeholder_text_file)
                                ImageUtils.displayImage(
                                    this@StoriesHighlightActivity,
                                    "",
                                    itemViewHolder.binding.ivPost,
                                    placeholder
                                )
                            }
                        }

                        val fullName =
                            itemViewHolder.binding.item!!.user.first_name + " " + itemViewHolder.binding.item!!.user.last_name
                        itemViewHolder.binding.tvFriendName.text = fullName

                        // The note line is shown only for a non-blank note; null or blank notes
                        // hide it so no empty line is left.
                        if (itemViewHolder.binding.item?.friend_note?.isNotBlank().orFalse()) {
                            itemViewHolder.binding.textFriendNote.show()
                            itemViewHolder.binding.textFriendNote.text =
                                CommonUtils.decodeString(itemViewHolder.binding.item?.friend_note)
                        } else {
                            itemViewHolder.binding.textFriendNote.hide()
                        }

                        // A long press on the friend's picture opens the profile popup; returning
                        // true consumes it so no click follows.
                        itemViewHolder.binding.ivFriend.setOnLongClickListener {
                            profileDialog(holder.binding, itemViewHolder.binding)
                            true
                        }

                        // A plain tap goes through openProfileActivity, which picks the popup or
                        // the full profile screen by category.
                        itemViewHolder.binding.ivFriend.setOnClickListener {
                            openProfileActivity(holder.binding, itemViewHolder.binding)
                        }

                        // The outer white-border view is always shown with the dark gray circle;
                        // only the inner ring below depends on read state.
                        itemViewHolder.binding.ivWhiteBorder.visibility = View.VISIBLE
                        itemViewHolder.binding.ivWhiteBorder.setImageResource(R.drawable.rounded_dark_gray_circle)


                        // isRead is a string: exactly "true" gives the gray ring and reply icon;
                        // anything else, null included, counts as unread with a blue ring and play
                        // icon.
                        if (itemViewHolder.binding.item?.isRead.equals("true")) {
                            itemViewHolder.binding.ivProfilePiBlackBorder.setImageResource(R.drawable.rounded_gray_circle)
                            itemViewHolder.binding.ivStoryPlay.setImageResource(R.drawable.icn_story_reply)
                        } else {
                            itemViewHolder.binding.ivProfilePiBlackBorder.setImageResource(R.drawable.rounded_blue_circle)
                            itemViewHolder.binding.ivStoryPlay.setImageResource(R.drawable.icn_story_play)
                        }


                        // The relationship badge shows when relationship_status_updated equals
                        // "yes" in any letter case.
                        if (itemViewHolder.binding.item!!.user.relationship_status_updated.equals("yes", true)) {
                            itemViewHolder.binding.ivRelationship.visibility = View.VISIBLE
                        } else {
                            itemViewHolder.binding.ivRelationship.visibility = View.GONE
                        }

                        // The birthday badge shows when the user's birth date, parsed as
                        // dd-MM-yyyy, falls on today.
                        if (CommonUtils.isBirthdayToday(
                                itemViewHolder.binding.item!!.user.user_birthdate,
                                "dd-MM-yyyy"
                            )
                        ) {
                            itemViewHolder.binding.ivBirthday.visibility = View.VISIBLE
                        } else {
                            itemViewHolder.binding.ivBirthday.visibility = View.GONE
                        }

                        // Tapping the name opens this friend's featured stories within the
                        // category; unlike the two handlers below, it does not check the network
                        // and starts no result request.
                        itemViewHolder.binding.tvFriendName.setOnTouchListener(object :
                            OnSwipeTouchListener(this@StoriesHighlightActivity) {

                            override fun onClick() {
                                super.onClick()
                                val intent =
                                    Intent(
                                        this@StoriesHighlightActivity,
                                        FriendsStoriesActivity::class.java
                                    )
                                intent.putExtra("_postType", "featured")
                                intent.putExtra("_friendID", itemViewHolder.binding.item!!.user.id)
                                intent.putExtra("_cID", item?.user_category_id)
                                startActivity(intent)
                            }
                        })

                        // Tapping the post opens the same featured stories with request code 101,
                        // but only with a network connection; otherwise a no-internet message
                        // dialog is shown.
                        itemViewHolder.binding.rlPostLayout.setOnTouchListener(object :
                            OnSwipeTouchListener(this@StoriesHighlightActivity) {
                            override fun onClick() {
                                super.onClick()
                                if (CommonUtils.isNetworkAvailable(this@StoriesHighlightActivity)) {
                                    val intent =
                                        Intent(
                                            this@StoriesHighlightActivity,
                                            FriendsStoriesActivity::class.java
                                        )
                                    intent.putExtra("_postType", "featured")
                                    intent.putExtra(
                                        "_friendID",
                                        itemViewHolder.binding.item!!.user.id
                                    )
                                    intent.putExtra("_cID", item?.user_category_id)
                                    startActivityForResult(intent, 101)
                                } else {
                                    CommonUtils.getMessageDialog(
                                        getString(R.string.internetNotAvailable),
                                        this@StoriesHighlightActivity
                                    )
                                }
                            }
                        })
                        // The whole row behaves like the post area: the same network check, extras
                        // and request code 101.
                        itemViewHolder.binding.rlMainLayout.setOnTouchListener(object :
                            OnSwipeTouchListener(this@StoriesHighlightActivity) {
                            override fun onClick() {
                                super.onClick()
                                if (CommonUtils.isNetworkAvailable(this@StoriesHighlightActivity)) {
                                    val intent =
                                        Intent(
                                            this@StoriesHighlightActivity,
                                            FriendsStoriesActivity::class.java
                                        )
                                    intent.putExtra("_postType", "featured")
                                    intent.putExtra(
                                        "_friendID",
                                        itemViewHolder.binding.item!!.user.id
                                    )
                                    intent.putExtra("_cID", item?.user_category_id)
                                    startActivityForResult(intent, 101)
                                } else {
                                    CommonUtils.getMessageDialog(
                                        getString(R.string.internetNotAvailable),
                                        this@StoriesHighlightActivity
                                    )
                                }
                            }
                        })

                    }
                }.into(recCatFrds)

            // Applies the saved open state: 1 shows the nested list and the divider with the
            // category's color, 0 collapses them on the default background; the "0" category
            // always uses the theme background.
            if (item != null && item!!.category_open_close == 1) {
                recCatFrds.show()
                viewCategoryDivider.show()
                if (item?.user_category_id == "0") {
                    backgroundColorContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this@StoriesHighlightActivity,
                            R.color.background
                        )
                    )
                } else {
                    backgroundColorContainer.setBackgroundColor(
                        Color.parseColor(item?.color!!.color_hash)
                    )
                }
                imageCollapse.setImageResource(R.drawable.up_arrow)
            } else if (item != null && item!!.category_open_close == 0) {
                recCatFrds.hide()
                viewCategoryDivider.hide()
                backgroundColorContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@StoriesHighlightActivity,
                        R.color.background
                    )
                )
                imageCollapse.setImageResource(R.drawable.down_arrow)
            }

            // This later block overrides the one above: any category with posts is expanded and
            // marked 1 on every bind, so only categories without posts keep the collapsed look.
            // After a search, for example, a category with no matching posts has empty posts and
            // flag 0, so it shows no arrow and no nested list.
            if (item?.posts == null || item?.posts!!.isEmpty()) {
                imageCollapse.visibility = View.GONE
                lineView.visibility = View.GONE
            } else {
                imageCollapse.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
                recCatFrds.show()
                viewCategoryDivider.show()
                item?.category_open_close = 1
                if (item?.user_category_id == "0") {
                    backgroundColorContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this@StoriesHighlightActivity,
                            R.color.background
                        )
                    )
                } else {
                    backgroundColorContainer.setBackgroundColor(
                        Color.parseColor(item?.color!!.color_hash)
                    )
                }
                imageCollapse.setImageResource(R.drawable.up_arrow)
            }

            // The play icon, which returns this category to the caller, appears only when
            // isHighLight is the string "true".
            if (item?.isHighLight == "true") {
                imagePlay.visibility = View.VISIBLE
            } else {
                imagePlay.visibility = View.GONE
            }

            // When the launching intent carries categoryID, the matching row's icon is drawn as
            // selected and all others as unselected.
            if (intent.getStringExtra("categoryID") != null) {
                val selectedCatID = intent.getStringExtra("categoryID")

                if (item?.user_category_id == selectedCatID) {
                    imagePlay.setImageResource(R.drawable.ic_highlight_category_selected)
                } else {
                    imagePlay.setImageResource(R.drawable.ic_highlight_category_unselected)
                }

                // An empty categoryID selects the "0" category, so that row is marked even though
                // the ids do not match.
                if (item?.user_category_id == "0" && selectedCatID == "") {
                    imagePlay.setImageResource(R.drawable.ic_highlight_category_selected)
                }
            }

            // The "0" category has no more button or category icon, so it cannot be edited from
            // this screen.
            if (item?.user_category_id == "0") {
                ivMore.visibility = View.GONE
                ivCategoryIcon.visibility = View.GONE
            } else {
                ivMore.visibility = View.VISIBLE
                ivCategoryIcon.visibility = View.VISIBLE
            }

            imageCollapse.setOnClickListener {
                // Toggles by the nested list's current visibility and saves the new state in the
                // item, so filter output and rebinds see the same flag.
                if (recCatFrds.visibility == View.VISIBLE) {
                    recCatFrds.hide()
                    viewCategoryDivider.hide()
                    item?.category_open_close = 0
                    backgroundColorContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this@StoriesHighlightActivity,
                            R.color.background
                        )
                    )
                    imageCollapse.setImageResource(R.drawable.down_arrow)
                } else {
                    recCatFrds.show()
                    viewCategoryDivider.show()
                    item?.category_open_close = 1
                    if (item?.user_category_id == "0") {
                        backgroundColorContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                this@StoriesHighlightActivity,
                                R.color.background
                            )
                        )
                    } else {
                        backgroundColorContainer.setBackgroundColor(
                            Color.parseColor(item?.color!!.color_hash)
                        )
                    }
                    imageCollapse.setImageResource(R.drawable.up_arrow)
                }
            }

            ivMore.setOnClickListener {
                // Any category id other than 5 opens the edit dialog for this row at its bound
                // position.
                if (item != null && item?.user_category_id != null && item?.user_category_id?.toInt() == 5) {

                } else {
                    openCategoriesLongClick(item, currentPos)
                }
            }

            imagePlay.setOnClickListener {
                // Returns the tapped category's id and name with RESULT_OK and finishes, which
                // ends the screen's selection flow.
                val returnIntent = Intent()
                returnIntent.putExtra("selected_category_id", item?.user_category_id)
                returnIntent.putExtra("selected_category_name", item?.category_name)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }

        }

    }

    private fun openCategoriesLongClick(categoryListItem: CategoryList?, position: Int) {
        // Hides the keyboard so it does not stay over the edit dialog.
        CommonUtils.hideSoftKeyboard(this)

        categoryDialog =
            EditStoriesCategoryDialog(
                this,
                categoryListItem,
                object : EditStoriesCategoryDialog.onDoneClickListener {
                    override fun onDone(categories: CategoryList?) {
                        CommonUtils.hideSoftKeyboard(this@StoriesHighlightActivity)
                        // The same index is valid in both lists because filter emits exactly one
                        // entry per category, in the same order. While a search is on, categories
                        // is the filtered copy, so the full list keeps its own posts and open state.
                        categoryList[position] = categories!!
                        // With no search text both lists get the same edited object; the copy only
                        // happens while filtering.
                        filterCategoryList[position] = if (etSearch.text.isEmpty()) categories else categories.copy(
                            posts = filterCategoryList[position].posts,
                            category_open_close = filterCategoryList[position].category_open_close
                        )

                        // The outer notify rebinds every row, and each rebind creates a fresh
                        // nested adapter from the edited item's posts.
                        categoryLastAdapter.notifyDataSetChanged()
                        userLastAdapter.notifyDataSetChanged()

                    }

                })

        // The dialog was assigned just above, so the non-null assertion cannot fail here.
        categoryDialog!!.show()
    }

    /**
     * Builds a search result with exactly one entry per input category, in the same order, keeping
     * only posts whose lowercased "first last" name or decoded, lowercased friend note contains
     * the query. For a category with posts by "Anna Lee" and "Bob Ray", the query "lee" keeps one
     * post with flag 1; a category with only "Bob Ray" posts comes back with no posts and flag 0.
     */
    private fun filter(
        categoryList: ArrayList<CategoryList>,
        query: String
    ): ArrayList<CategoryList> {

        val bubbleBottomFeed = ArrayList<CategoryList>()

        for (categoryFeed in categoryList) {
            // Becomes 1 once any post in the category matches; it is stored as category_open_close
            // in the result.
            var closeListForCategory = 0
            val filteredPostByName = ArrayList<StoriesList>()

            val stories = categoryFeed.posts

            // Categories with null or empty posts skip the loop and appear with no posts and flag
            // 0.
            if (!stories.isNullOrEmpty()) {
                for (storiesPost in stories) {
                    val userName = storiesPost.user.first_name!!.toLowerCase()
                        .plus(" ").plus(storiesPost.user.last_name!!.toLowerCase())
                    val friendNote = CommonUtils.decodeString(storiesPost.friend_note).toLowerCase()
                    if (userName.contains(query) || friendNote.contains(query)) {
                        filteredPostByName.add(storiesPost)
                        closeListForCategory = 1
                    }
                }
            }

            // A new CategoryList is built instead of changing categoryFeed, so the entries in
            // filterCategoryList keep all their posts and their open state.
            categoryFeed.let {
                bubbleBottomFeed.add(
                    CategoryList(
                        it.category_name,
                        it.category_position,
                        it.color,
                        it.icon,
                        filteredPostByName,
                        it.user_category_id,
                        closeListForCategory,
                        it.can_see_location,
                        it.can_see_relationship,
                        it.can_see_date_of_birth,
                        it.post_history_days,
                        it.no_of_days,
                        isHighLight = it.isHighLight
                    )
                )
            }
        }
        return bubbleBottomFeed
    }

    /**
     * Shows the profile popup for the tapped post's user. Saving profile data or removing the
     * friend both hide the keyboard, reload the categories from the server and dismiss the popup.
     */
    internal fun profileDialog(
        itemBinding: ItemStoriesHighlightBinding,
        userDataBinding: ItemSingleStoriesHighlightBinding
    ) {
        mProfilePopupDialog = ProfilePopupActivityDialog(
            this,
            this,
            userDataBinding.item!!.user.id,
            object : ProfilePopupListener {
                override fun onSaveProfileData(data: String) {
                    CommonUtils.hideSoftKeyboard(
                        this@StoriesHighlightActivity,
                        mProfilePopupDialog
                    )
                    getCategoryFriends()
                    mProfilePopupDialog!!.dismiss()
                }

                override fun onRemoveFriend() {
                    CommonUtils.hideSoftKeyboard(
                        this@StoriesHighlightActivity,
                        mProfilePopupDialog
                    )
                    getCategoryFriends()
                    mProfilePopupDialog!!.dismiss()
                }
            })
        // The window's soft-input mode is set before show so the keyboard stays hidden when the
        // popup opens.
        mProfilePopupDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        mProfilePopupDialog!!.show()
    }

    fun openProfileActivity(
        itemBinding: ItemStoriesHighlightBinding,
        userDataBinding: ItemSingleStoriesHighlightBinding
    ) {
        // Category "5", compared without regard to case, opens the profile popup; every other
        // category opens OtherUserProfileActivity with the user's id as otherUserId.
        if (itemBinding.item?.user_category_id.equals("5", true)) {
            profileDialog(itemBinding, userDataBinding)
        } else {
            val intent = Intent(this@StoriesHighlightActivity, OtherUserProfileActivity::class.java)
            intent.putExtra("otherUserId", userDataBinding.item?.user!!.id)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the current activity on the application object each time it
        // comes to the front.
        MyApplication.getInstance().setCurrentActivity(this)
    }
}
