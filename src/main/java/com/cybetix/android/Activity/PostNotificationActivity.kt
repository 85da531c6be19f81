/*
 * Shows the signed-in user's post notifications as a paged list split into four tabs, with
 * pull-to-refresh. Every fetch goes through getListOfNotificationFromWebService. For page "0" it
 * first draws the tab's cached JSON copy from the app preferences, then calls the notification
 * endpoint and stores a fresh copy. setNotificationData stamps each notification with a local date
 * and an age flag and fills notificationAllItemList, which mixes "New"/"Older" label strings with
 * Notification rows. The LastAdapter renders that list, and setRecyclerViewItemData builds each
 * row and routes its taps to the badge reset, a post, a profile, the event list or the app-version
 * check. The paging fields and selectedTab are shared between these methods and the listener
 * objects that receive this activity.
 */
package com.cybetix.android.Activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.CustomClass.BadgeUtils
import com.cybetix.android.CustomClass.CircleTransform
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.AppVersion
import com.cybetix.android.Model.ResetBadgeCountModel
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.Logger
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.SharedPreferencePersistent
import com.cybetix.android.databinding.RowPostNotificationBinding
import com.cybetix.android.kotlinDataModel.Notification
import com.cybetix.android.kotlinDataModel.PostNotificationResponse
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is also its own swipe-refresh listener, so a pull gesture on the notification list
 * calls onRefresh.
 */
class PostNotificationActivity : ParentAppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the most recent reply from the reset-badge call. It is overwritten on every reply that
     * has a body.
     */
    private var mResetBadgeCountModel: ResetBadgeCountModel? = null
    /**
     * Page index sent to the server as a string. It is reset to 0 on the first load and on
     * refresh, and setNotificationData advances it to next_page_index while the server reports
     * another page.
     */
    var currentPage = 0
    /**
     * Taken from the "otherUserId" extra, falling back to the signed-in user's id. It is forwarded
     * to PostStoriesActivity as "profileUserID" when a post notification is tapped.
     */
    private var profileUserID = 0

    /**
     * Parallel to dividerViewArray: index i of both lists belongs to the same tab. init fills both
     * in the order All, Comments, Likes, Tags, and setSelection depends on that shared order and
     * size.
     */
    lateinit var textViewArray: ArrayList<TextView>
    /**
     * Underline views for the tabs, kept at the same indices as textViewArray.
     */
    lateinit var dividerViewArray: ArrayList<View>

    /**
     * Set either from a cached JSON copy or from a server reply before setNotificationData reads
     * it. Calling setNotificationData before either assignment would throw, because this property
     * is lateinit.
     */
    lateinit var mNotificationTabListModel: PostNotificationResponse
    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    /**
     * Persistent preference store used only to lower the stored ME-tab count after a badge reset
     * succeeds.
     */
    private var mSharedPreferencePersistent: SharedPreferencePersistent? = null
    /**
     * Created in setNotificationRecyclerView. init calls that before the first request because
     * every reply path calls notifyDataSetChanged on it.
     */
    lateinit var mAdapter: LastAdapter
    /**
     * Reassigned each time a no-network dialog is built, so it always refers to the newest one.
     */
    lateinit var mDialog: Dialog
    /**
     * When false, leaving this screen first starts MainActivity. Both the header back icon and
     * onBackPressed apply this rule.
     */
    private var isFromMeFragment: Boolean = false
    /**
     * Tab key sent to the server as notification_type. It also chooses the cache slot, which
     * exists only for "all", "tagged_in", "comment" and "like"; any other value skips caching and
     * the first-page spinner logic.
     */
    var selectedTab = "all"
    /**
     * Reset to true whenever a list reply arrives.
     */
    var loading: Boolean = true
    /**
     * True from onRefresh until the reply or the failure arrives. While true, the fetch skips the
     * cache, shows the swipe spinner instead of the progress dialog, and clears the list before
     * rendering the reply.
     */
    var isPullToRefresh = false
    /**
     * Recreated at the start of every list request. It stays null until the first request, so the
     * safe calls in the app-version flow do nothing before then.
     */
    private var progressDialog: RippleProgressDialog? = null
    var mProfilePopupDialog: ProfilePopupActivityDialog? = null
    /**
     * Collects raw notifications as pages are rendered; its size is logged after each page.
     */
    var notificationsBeanArrayList = ArrayList<Notification>()
    /**
     * The adapter's backing list. String entries are section labels and Notification entries are
     * rows, so code that reads it by position must cast according to the element type.
     */
    var notificationAllItemList: ArrayList<Any> = ArrayList()
    /**
     * Page count reported by the server. It is lowered by one when the reply says there is no next
     * page.
     */
    internal var totalPages = 1
    internal var firstVisiblesItems: Int = 0
    internal var visibleItemCount: Int = 0
    internal var totalItemCount = 1
    val TAG = "PostNotification"
    /**
     * Last app-version reply. A reply with data is passed to showDialog.
     */
    var mAppVersion: AppVersion? = null

    /**
     * The order matters: the theme is applied before super.onCreate and setContentView so inflated
     * views use it. The preferences are read before profileUserID is needed. init must build the
     * tab lists before setSelection(0) highlights the All tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CommonUtils.setTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_notification)
        // Defaults to false, so a plain launch goes back through MainActivity.
        isFromMeFragment = intent.getBooleanExtra("isFromMeFragment", false)
        mSharedPreferenceClass = SharedPreferenceClass(this)
        mSharedPreferencePersistent = SharedPreferencePersistent(this)
        // The default is evaluated eagerly, so mSharedPreferenceClass must already exist here.
        profileUserID = intent.getIntExtra("otherUserId", mSharedPreferenceClass!!.userID)
        // Builds the views and the adapter and, when online, requests page "0" of the "all" tab.
        init()
        setSelection(0)
    }

    /**
     * Greys every tab and hides every underline, then highlights only the tab at pos. pos must be
     * 0..3, matching the order used in init. For example, setSelection(2) marks the Likes tab.
     * Theme 1 uses white for the chosen tab and every other theme uses colorPrimary.
     */
    internal fun setSelection(pos: Int) {
        var themeID = mSharedPreferenceClass!!.themeID
        // Both branches reset the tabs the same way; they differ only in the highlight colour
        // applied to the chosen tab.
        if (themeID == 1) {
            for (i in textViewArray.indices) {
                textViewArray[i].setTextColor(resources.getColor(R.color.gray))
                dividerViewArray[i].invisible()
            }
            textViewArray[pos].setTextColor(resources.getColor(R.color.white))
            dividerViewArray[pos].show()
        } else {
            for (i in textViewArray.indices) {
                textViewArray[i].setTextColor(resources.getColor(R.color.gray))
                dividerViewArray[i].invisible()
            }
            textViewArray[pos].setTextColor(resources.getColor(R.color.colorPrimary))
            dividerViewArray[pos].show()
        }
    }

    /**
     * Collects the tab views, wires the back icon, tab clicks and swipe refresh, sets up the list
     * and starts the first fetch. The adapter must exist before the fetch, because the reply
     * notifies it.
     */
    private fun init() {
        textViewArray = ArrayList()
        dividerViewArray = ArrayList()
        // Views are added in the fixed order All, Comments, Likes, Tags, which gives each tab its
        // index for setSelection.
        textViewArray.add(findViewById<View>(R.id.txtAllNotification) as TextView)
        textViewArray.add(findViewById<View>(R.id.txtAllComments) as TextView)
        textViewArray.add(findViewById<View>(R.id.txtAllLikes) as TextView)
        textViewArray.add(findViewById<View>(R.id.txtAllTags) as TextView)
        // Underlines are added in the same order as their tab labels so the indices line up.
        dividerViewArray.add(findViewById(R.id.viewAllAllNotification))
        dividerViewArray.add(findViewById(R.id.viewAllComments))
        dividerViewArray.add(findViewById(R.id.viewAllLikes))
        dividerViewArray.add(findViewById(R.id.viewAllTags))
        // Same rule as onBackPressed: unless the screen was opened from the ME fragment,
        // MainActivity is started before this activity finishes.
        findViewById<ImageView>(R.id.imgBackHeaderAllNotification).setOnClickListener {
            if (!isFromMeFragment) {
                val i = Intent(this@PostNotificationActivity, MainActivity::class.java)
                startActivity(i)
            }
            finish()
        }
        // Each tab gets its own listener object holding a reference to this activity.
        findViewById<TextView>(R.id.txtAllNotification).setOnClickListener(AllNotificationClickListener(this))
        findViewById<TextView>(R.id.txtAllComments).setOnClickListener(AllCommentsClickListener(this))
        findViewById<TextView>(R.id.txtAllLikes).setOnClickListener(AllLikesClickListener(this))
        findViewById<TextView>(R.id.txtAllTags).setOnClickListener(AllTagsClickListener(this))
        // Routes the pull gesture to onRefresh on this activity.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).setOnRefreshListener(this)

        // The same layout manager is also handed to the scroll listener below, so both work from
        // the list's own layout state.
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewNotification).setLayoutManager(layoutManager)
        // Must run before the first fetch, because the reply calls mAdapter.notifyDataSetChanged.
        setNotificationRecyclerView()
        // When online, the first load always asks for page "0" of the current tab. When offline,
        // only a one-button dialog is shown and no cached list is drawn.
        if (CommonUtils.isNetworkAvailable(this)) {
            currentPage = 0
            getListOfNotificationFromWebService("0", selectedTab)
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), this)
            mDialog.findViewById<View>(R.id.btnCustomAlertOK).setOnClickListener { mDialog.dismiss() }
        }
        // The scroll listener is attached whether or not the first fetch started.
        findViewById<RecyclerView>(R.id.recyclerViewNotification).addOnScrollListener(NotificationScrollListener(this,layoutManager))
    }
    /**
     * Binds notificationAllItemList to the RecyclerView by element type. Notification entries use
     * the notification row layout and are filled by setRecyclerViewItemData, and String entries
     * use the label layout. The adapter holds this list instance, so changes to it become visible
     * after notifyDataSetChanged.
     */
    private fun setNotificationRecyclerView(){
        // Built once. Later updates mutate notificationAllItemList in place rather than replacing
        // it.
        mAdapter = LastAdapter(notificationAllItemList, BR.item)
            .map<Notification, RowPostNotificationBinding>(R.layout.row_post_notification) {
                onBind {
                    // The item is read again from the list by adapter position, so that position
                    // must hold a Notification when the row binds.
                    setRecyclerViewItemData(it.binding, notificationAllItemList[it.adapterPosition] as Notification, it.adapterPosition)
                }
            }.map<String, ViewDataBinding>(R.layout.row_post_notification_label)
            .into(findViewById<RecyclerView>(R.id.recyclerViewNotification))
    }
    /**
     * Fills one notification row. It composes sender names, sets the read or unread look, writes
     * the HTML text for the type, shows the post preview and avatars, and installs tap handlers.
     * Index 0 of sender_data is always read. Index 1 is also read when total is above zero, or for
     * like and comment text when total is 1 or more.
     */
    internal fun setRecyclerViewItemData(mBinding: RowPostNotificationBinding, currentItem: Notification, currentPos: Int) {
        // type picks both the read-state styling and the text template below. The styling checks
        // ignore case, while the text selection uses exact matches.
        val type = currentItem.type
        val totalLikeOrComment = currentItem.total
        // Only the tagged_in text uses this count.
        val totalTaggedCount = currentItem.post_tagged_data.total_tagged_count
        mBinding.txtTimeNotificationTab.hide()
        // Rebuilds each sender's username on every bind from first and last name, joined by a
        // space; for example "Ann" and "Lee" give "Ann Lee".
        for (i in 0 until currentItem.sender_data.size) {
            currentItem.sender_data[i].username = currentItem.sender_data[i].first_name + " " + currentItem.sender_data[i].last_name
        }
        // System-style types always look read and never show the post card, whatever their status.
        if (currentItem.type.equals("general_message", ignoreCase = true) || type.equals("new_app_version_android", ignoreCase = true) || type.equals("new_app_version_ios", ignoreCase = true)) {
            mBinding.viewIsRead.invisible()
            mBinding.relativeParentSingleItemNotification.setBackgroundColor(this.resources.getColor(R.color.notification_bg_read))
            mBinding.cardViewImage.hide()
        } else if (type.equals("top_six_friend", ignoreCase = true) || type.equals("contact_joined", ignoreCase = true)) {
            mBinding.cardViewImage.hide()
            if (currentItem.status.equals("read", ignoreCase = true)) {
                mBinding.viewIsRead.invisible()
                mBinding.relativeParentSingleItemNotification.setBackgroundColor(this.resources.getColor(R.color.notification_bg_read))
            } else {
                mBinding.viewIsRead.show()
                mBinding.relativeParentSingleItemNotification.setBackgroundColor(this.resources.getColor(R.color.notification_bg_unread))
            }
        } else {
            // Any other type shows the post card, and status "read", in any case, selects the read
            // background.
            mBinding.cardViewImage.show()
            if (currentItem.status.equals("read", ignoreCase = true)) {
                mBinding.viewIsRead.invisible()
                mBinding.relativeParentSingleItemNotification.setBackgroundColor(this.getResources().getColor(R.color.notification_bg_read))
            } else {
                mBinding.viewIsRead.show()
                mBinding.relativeParentSingleItemNotification.setBackgroundColor(this.getResources().getColor(R.color.notification_bg_unread))
            }
        }
        // The birthday and relationship icons come from the first sender only.
        CommonUtils.setBirthday(mBinding.ivBirthday, currentItem.sender_data[0].user_birthdate)
        CommonUtils.setRelationship(mBinding.ivRelationship, currentItem.sender_data[0].relationship_status_updated)
        // Exact-string match. A type that is not listed here leaves the text view with whatever it
        // last held.
        when (type) {
            "like" -> {
                // like text: theme 1 writes white text and other themes write black. total chooses
                // the form: 0 gives "A msg", 1 gives "A and B msg", 2 gives "A, B and 1 other
                // people msg", and 3 or more gives "A, B and N others msg", where N is total
                // itself. The date follows outside the font tag.
                Log.i("PostNotificationAdapter", "like notification")
                Log.i("PostNotificationAdapter", "comment notification notification + continue from like")
                Log.i("PostNotificationAdapter", "total like or comment" + totalLikeOrComment)
                if (mSharedPreferenceClass!!.themeID == 1) {
                    if (totalLikeOrComment == 0) {
                        // Html.fromHtml parses the whole string as markup, so sender names and
                        // server messages are interpreted as HTML too.
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalLikeOrComment == 1) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> and <b>" + currentItem.sender_data[1].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalLikeOrComment == 2) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and 1 other people " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else {
                        // Worked case: total 5 with senders Ann and Bo produces "Ann, Bo and 5
                        // others" followed by the message and the date.
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and " + totalLikeOrComment + " others " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    }
                } else {
                    if (totalLikeOrComment == 0) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalLikeOrComment == 1) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> and <b>" + currentItem.sender_data[1].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalLikeOrComment == 2) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and 1 other people " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and " + totalLikeOrComment + " others " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    }
                }
            }
            "comment" -> {
                // comment rows use exactly the same four count forms and colours as like rows.
                Log.i(TAG, "comment notification notification + continue from like")
                Log.i(TAG, "total like or comment" + totalLikeOrComment)
                // Theme 1 selects the white font colour; every other theme id uses black.
                if (mSharedPreferenceClass!!.themeID == 1) {
                    if (totalLikeOrComment == 0) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalLikeOrComment == 1) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> and <b>" + currentItem.sender_data[1].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalLikeOrComment == 2) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and 1 other people " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and " + totalLikeOrComment + " others " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    }
                } else {
                    if (totalLikeOrComment == 0) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalLikeOrComment == 1) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> and <b>" + currentItem.sender_data[1].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalLikeOrComment == 2) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and 1 other people " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and " + totalLikeOrComment + " others " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    }
                }
            }
            "tagged_in" -> {
                // tagged_in rows build text from post_tagged_data instead of message. A tagged
                // count of 0 leaves out total_tagged_message; a count of 1 or more puts it between
                // initial_message and last_message.
                if (mSharedPreferenceClass!!.themeID == 1) {
                    if (totalTaggedCount == 0) {
                        // The zero-count form is "Sender initial_message last_message" followed by
                        // the date.
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.last_message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalTaggedCount == 1) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.total_tagged_message + " " + currentItem.post_tagged_data.last_message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.total_tagged_message + " " + currentItem.post_tagged_data.last_message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.total_tagged_message + " " + currentItem.post_tagged_data.last_message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    }
                } else {
                    if (totalTaggedCount == 0) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.last_message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else if (totalTaggedCount == 1) {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.total_tagged_message + " " + currentItem.post_tagged_data.last_message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    } else {
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.total_tagged_message + " " + currentItem.post_tagged_data.last_message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                        mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.total_tagged_message + " " + currentItem.post_tagged_data.last_message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
                    }
                }
            }
            "accept_friend_request" -> if (mSharedPreferenceClass!!.themeID == 1) {
                // Single-sender types all share one template: the bold sender name, then the
                // message, then the date.
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            } else {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            }
            "event" -> if (mSharedPreferenceClass!!.themeID == 1) {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            } else {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            }
            "top_six_friend" -> if (mSharedPreferenceClass!!.themeID == 1) {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            } else {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            }
            "contact_joined" -> if (mSharedPreferenceClass!!.themeID == 1) {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            } else {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            }
            "new_app_version_android" -> if (mSharedPreferenceClass!!.themeID == 1) {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            } else {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            }
            "new_app_version_ios" -> if (mSharedPreferenceClass!!.themeID == 1) {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            } else {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            }
            "general_message" -> if (mSharedPreferenceClass!!.themeID == 1) {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='#ffffff'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            } else {
                mBinding.txtUserNameNotificationTab.setText(Html.fromHtml("<font color='black'>" + "<b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font>" + " " + currentItem.strDate), TextView.BufferType.SPANNABLE)
            }
        }

        // Chooses the right-hand preview from post_type. image loads edited_image and video loads
        // video_thumb plus the play icon, both with a placeholder on failure. text shows the text
        // icon. Anything else makes the image view invisible.
        when (currentItem.post_data.post_type) {
            "image" -> {
                mBinding.imagePlay.hide()
                mBinding.imgTextNotificationTab.hide()
                mBinding.imgPostImageNotificationTab.show()
                Log.i(TAG, "Image :- " + currentItem.post_data.edited_image)
                // Only image previews use DiskCacheStrategy.ALL.
                Glide.with(this)
                    .load(currentItem.post_data.edited_image)
                    .placeholder(R.mipmap.placeholder_no_image)
                    .error(R.mipmap.placeholder_no_image)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mBinding.imgPostImageNotificationTab)
            }
            "video" -> {
                // The play icon marks video posts, and the preview image shows the thumbnail
                // rather than the video itself.
                mBinding.imagePlay.show()
                mBinding.imgTextNotificationTab.hide()
                mBinding.imgPostImageNotificationTab.show()
                Glide.with(this)
                    .load(currentItem.post_data.video_thumb)
                    .placeholder(R.mipmap.placeholder_no_image)
                    .error(R.mipmap.placeholder_no_image)
                    .centerCrop()
                    .dontAnimate()
                    .into(mBinding.imgPostImageNotificationTab)
            }
            "text" -> {
                // Text posts show an icon instead of a picture.
                mBinding.imgPostImageNotificationTab.hide()
                mBinding.imagePlay.hide()
                mBinding.imgTextNotificationTab.show()
            }
            else -> {
                // Reached for a missing post_type or any type other than image, video and text.
                Log.i(TAG, "in default")
                mBinding.imgPostImageNotificationTab.invisible()
            }
        }
        // The main avatar is always the first sender's image, cropped to a circle by
        // CircleTransform.
        Glide.with(this)
            .load(currentItem.sender_data[0].user_image)
            .placeholder(R.mipmap.placeholder_me_screen)
            .error(R.mipmap.placeholder_me_screen)
            .centerCrop()
            .fitCenter()
            .apply(RequestOptions.bitmapTransform(CircleTransform(this)))
            .dontAnimate()
            .into(mBinding.imgUserDpNotificatioTab)
        // Row tap. When online it asks the server to mark this notification read. Types tied to a
        // post then open PostStoriesActivity in single-post mode. An Android app-version notice
        // starts the version check. event opens the event list in MainActivity and finishes this
        // screen. Friend and contact types open the sender's profile.
        mBinding.relativeParentSingleItemNotification.setOnClickListener {
            val notificationType = currentItem.type
            notificationsBeanArrayList.indexOf(currentItem)
            // Offline taps still navigate but leave the row unread.
            if (CommonUtils.isNetworkAvailable(this@PostNotificationActivity)) {
                // currentPos is the adapter position at bind time. The reset method reads the item
                // at that position when it is called.
                callWebserviceToResetBadgeCount(currentItem.id, currentItem.type, currentPos)
            }

            // The five system or people types are excluded from opening a post; every other type,
            // including event, passes post_data.post_id.
            if (!currentItem.type.equals("general_message", ignoreCase = true) && !currentItem.type.equals("new_app_version_android", ignoreCase = true) && !currentItem.type.equals("new_app_version_ios", ignoreCase = true) && !currentItem.type.equals("top_six_friend", ignoreCase = true) && !currentItem.type.equals("contact_joined", ignoreCase = true)) {
                val intent = Intent(this@PostNotificationActivity, PostStoriesActivity::class.java)
                intent.putExtra("isSinglePostOpen", true)
                intent.putExtra("profileUserID", profileUserID)
                intent.putExtra("post_id", currentItem.post_data.post_id)
                startActivity(intent)
            }
            // The check ignores case, so "NEW_APP_VERSION_ANDROID" also starts the version check.
            if (currentItem.type.equals("new_app_version_android", ignoreCase = true)) {
                callWebServiceForAppversion()
            }
            // Exact match again, so the profile and event routes react only to the lowercase
            // spellings.
            when (notificationType) {
                "event" -> {
                    // Starts MainActivity on the event list and closes this screen.
                    val intent = Intent(this@PostNotificationActivity, MainActivity::class.java)
                    intent.putExtra("navigation_type", "nav_event_list")
                    startActivity(intent)
                    finish()
                }

                "top_six_friend" -> {
                    // sender_id is passed as a String extra under "otherUserId".
                    val userId = currentItem.sender_data[0].sender_id.toString()
                    val intentUserProfile = Intent(this@PostNotificationActivity, OtherUserProfileActivity::class.java)
                    intentUserProfile.putExtra("otherUserId", userId)
                    startActivity(intentUserProfile)
                }
                "contact_joined" -> {
                    val userId = currentItem.sender_data[0].sender_id.toString()
                    val intentUserProfile = Intent(this@PostNotificationActivity, OtherUserProfileActivity::class.java)
                    intentUserProfile.putExtra("otherUserId", userId)
                    startActivity(intentUserProfile)
                }
                else -> {
                    Log.i(TAG, "onClickRetry: DEFAULT CASE")
                }
            }
        }
        // The avatar border is hidden for system types and for senders whose friend field is
        // "friends"; every other sender gets it.
        if (type.equals("new_app_version_android", ignoreCase = true) || type.equals("new_app_version_ios", ignoreCase = true) || type.equals("general_message", ignoreCase = true)) {
            mBinding.imgBlackBorder.hide()
        } else {
            // The comparison ignores case.
            if (currentItem.sender_data[0].friend.equals("friends", ignoreCase = true)) {
                mBinding.imgBlackBorder.hide()
            } else {
                mBinding.imgBlackBorder.show()
            }
        }
        // A positive total switches from the single avatar to two stacked avatars taken from
        // senders 0 and 1. Zero restores the single avatar.
        if (totalLikeOrComment > 0) {
            mBinding.relProfileThumb.hide()
            mBinding.relProfileMultiple.show()
            // First stacked avatar: sender 0, circle-cropped.
            Glide.with(this)
                .load(currentItem.sender_data[0].user_image)
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .centerCrop()
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(CircleTransform(this)))
                .dontAnimate()
                .into(mBinding.imgUser1)
            // Second stacked avatar: sender 1, which must exist whenever total is above zero.
            Glide.with(this)
                .load(currentItem.sender_data[1].user_image)
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .centerCrop()
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(CircleTransform(this)))
                .dontAnimate()
                .into(mBinding.imgUser2)
            // Tapping a stacked avatar opens that sender's profile, except on system types, where
            // the tap does nothing.
            mBinding.imgUser1.setOnClickListener {
                // The same three system types are excluded here as for the single avatar.
                if (!currentItem.type.equals("new_app_version_android", ignoreCase = true) && !currentItem.type.equals("new_app_version_ios", ignoreCase = true) && !currentItem.type.equals("general_message", ignoreCase = true)) {
                    val userId = currentItem.sender_data[0].sender_id.toString()
                    val intentOtherUserProfile = Intent(this@PostNotificationActivity, OtherUserProfileActivity::class.java)
                    intentOtherUserProfile.putExtra("otherUserId", userId)
                    startActivity(intentOtherUserProfile)
                }
            }
            // A long press is handed to a listener object that holds this activity and the item.
            mBinding.imgUser1.setOnLongClickListener (UserDpLongClickListener(this, currentItem))

            mBinding.imgUser2.setOnClickListener {
                if (!currentItem.type.equals("new_app_version_android", ignoreCase = true) && !currentItem.type.equals("new_app_version_ios", ignoreCase = true) && !currentItem.type.equals("general_message", ignoreCase = true)) {
                    val userId = currentItem.sender_data[1].sender_id.toString()
                    val intentOtherUserProfile = Intent(this@PostNotificationActivity, OtherUserProfileActivity::class.java)
                    intentOtherUserProfile.putExtra("otherUserId", userId)
                    startActivity(intentOtherUserProfile)
                }
            }
            mBinding.imgUser2.setOnLongClickListener (User2LongClickListener(this, currentItem))
        } else {
            mBinding.relProfileThumb.show()
            mBinding.relProfileMultiple.hide()
        }
        // Single-avatar tap opens the first sender's profile, again skipped for system types.
        mBinding.imgUserDpNotificatioTab.setOnClickListener {
            if (!currentItem.type.equals("new_app_version_android", ignoreCase = true) && !currentItem.type.equals("new_app_version_ios", ignoreCase = true) && !currentItem.type.equals("general_message", ignoreCase = true)) {
                val userId = currentItem.sender_data[0].sender_id.toString()
                val intentOtherUserProfile = Intent(this@PostNotificationActivity, OtherUserProfileActivity::class.java)
                intentOtherUserProfile.putExtra("otherUserId", userId)
                startActivity(intentOtherUserProfile)
            }
        }
        // Shares the long-press handler class with the first stacked avatar.
        mBinding.imgUserDpNotificatioTab.setOnLongClickListener (UserDpLongClickListener(this, currentItem))
    }

    /**
     * When online it restarts paging at page 0 for the current tab, and the reply clears the list
     * before refilling it. When offline it stops the spinner at once and shows the no-internet
     * dialog.
     */
    override fun onRefresh() {
        if (CommonUtils.isNetworkAvailable(this)) {
            // Set before the fetch, which reads it to skip the cache and use the swipe spinner.
            isPullToRefresh = true
            Log.e(TAG, "onRefresh: " + currentPage)
            currentPage = 0

            // Tabs are disabled during the refresh so that no tab switch can start at the same
            // moment.
            findViewById<TextView>(R.id.txtAllTags).setEnabled(false)
            findViewById<TextView>(R.id.txtAllComments).setEnabled(false)
            findViewById<TextView>(R.id.txtAllLikes).setEnabled(false)
            findViewById<TextView>(R.id.txtAllNotification).setEnabled(false)

            getListOfNotificationFromWebService(currentPage.toString(), selectedTab)
            // The tabs are re-enabled after a fixed 1000 ms, whether or not the reply has arrived
            // by then.
            Handler().postDelayed({
                findViewById<TextView>(R.id.txtAllTags).isEnabled = true
                findViewById<TextView>(R.id.txtAllComments).isEnabled = true
                findViewById<TextView>(R.id.txtAllLikes).isEnabled = true
                findViewById<TextView>(R.id.txtAllNotification).isEnabled = true
            }, 1000)
        } else {
            // Without this, the swipe spinner would keep turning because no request was sent.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).isRefreshing = false
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), this)
            mDialog.findViewById<View>(R.id.btnCustomAlertOK).setOnClickListener { mDialog.dismiss() }
        }
    }

    /**
     * Checks for a newer app version. It shows the current progress dialog, if one exists, while
     * the request runs. A reply with success 1 and data opens the update dialog. Success 1 without
     * data shows a toast with the server message, or a stock text when that message is empty. Any
     * other success value shows a toast with the message. The dialog is dismissed at the end of
     * each path.
     */
    private fun callWebServiceForAppversion() {
        try {
            try {
                // progressDialog is whatever the last list request created; before any list
                // request this does nothing.
                progressDialog?.setCancelable(false)
                progressDialog?.show()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            // The endpoint name and both fixed body values are sent as they stand.
            val call = ApiClient.getApiInterface().checkAppVersion("get-app-version", ApiClient.toRequestBody("1"), ApiClient.toRequestBody(48.toString()))
            call.enqueue(object : Callback<AppVersion> {
                override fun onResponse(call: Call<AppVersion>, response: Response<AppVersion>) {
                    // A null body skips every message but still falls through to dismissing the
                    // dialog.
                    if (response.body() != null) {
                        Log.e(TAG, "RES >> " + response.body()!!.data)
                        mAppVersion = response.body()
                        // mAppVersion was just set from a non-null body, so the null test here
                        // only guards the success value.
                        if (mAppVersion != null && mAppVersion!!.success == 1) {
                            if (mAppVersion!!.data.size > 0) {
                                showDialog(mAppVersion!!)
                            } else {
                                // Falls back to the already_updated_version_message string when
                                // the server sends an empty message.
                                if (mAppVersion!!.message.length > 0) {
                                    Toast.makeText(this@PostNotificationActivity, mAppVersion!!.message, Toast.LENGTH_LONG).show()
                                } else
                                    Toast.makeText(this@PostNotificationActivity, resources.getString(R.string.already_updated_version_message), Toast.LENGTH_LONG).show()

                            }
                            Log.e(TAG, "onResponse: 1 >>> " + mAppVersion!!.message)
                        } else {
                            // Non-success replies show the server message as a toast.
                            Toast.makeText(mActivity, mAppVersion!!.message, Toast.LENGTH_LONG).show()
                            Log.e(TAG, "onResponse: 2 >>> " + mAppVersion!!.message)
                        }
                    }
                    // The dialog is closed whichever branch ran.
                    if (progressDialog?.isShowing!!) {
                        progressDialog?.dismiss()
                    }
                }

                // A failed request is logged and only closes the dialog; no message is shown.
                override fun onFailure(call: Call<AppVersion>, throwable: Throwable) {
                    Log.e(TAG, "onFailure: ")
                    throwable.printStackTrace()
                    if (progressDialog?.isShowing.orFalse()) {
                        progressDialog?.dismiss()
                    }
                }
            })
        } catch (ex: ArrayIndexOutOfBoundsException) {
            // Covers exceptions thrown while building or enqueuing the call, not those thrown
            // later inside the callbacks.
            ex.printStackTrace()
            if (progressDialog?.isShowing!!) {
                progressDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (progressDialog?.isShowing!!) {
                progressDialog?.dismiss()
            }
        }

    }

    /**
     * Builds a non-cancelable update prompt. UPDATE is always present, and SKIP is added only when
     * the first data entry's is_forced equals "0", ignoring case. Example: is_forced "1" leaves
     * UPDATE as the only way out.
     */
    private fun showDialog(mAppVersion: AppVersion) {
        val dialogBuilder = AlertDialog.Builder(this@PostNotificationActivity)

        dialogBuilder.setTitle(getString(R.string.app_name))
        dialogBuilder.setMessage(mAppVersion.message)
        dialogBuilder.setPositiveButton("UPDATE", UpdateClickListener(this))
        // Only the first data entry decides whether the update is forced; callers pass it only
        // when data is non-empty.
        val forceUpdate = mAppVersion.data[0]
        // equals with true ignores case.
        if (forceUpdate.is_forced.equals("0", true))
            dialogBuilder.setNegativeButton("SKIP", SkipClickListener())

        val dialog = dialogBuilder.create()
        // Back presses and outside taps cannot close it, so the buttons are the only way out.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Fetches currentPage of selectedTab when online, otherwise shows the no-internet dialog. It
     * is internal so other code in the module can ask for the next page.
     */
    internal fun callWebServiceForAllNotification() {
        if (CommonUtils.isNetworkAvailable(this@PostNotificationActivity)) {
            getListOfNotificationFromWebService(currentPage.toString(), selectedTab)
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), this@PostNotificationActivity)
            mDialog.findViewById<View>(R.id.btnCustomAlertOK).setOnClickListener { mDialog.dismiss() }
        }
    }

    /**
     * Fetches one page for a tab in three steps. For a non-refresh page "0", the tab's cached JSON
     * is drawn first. Then a spinner is chosen. Then the endpoint is called, and its reply
     * replaces the drawn data and, for page "0", refreshes the cache. The cache and spinner steps
     * read selectedTab, not notification_type, so callers must keep the two equal.
     */
    internal fun getListOfNotificationFromWebService(pageIndex: String, notification_type: String) {
        // A new dialog is built on every call, replacing the one from the previous request.
        progressDialog = RippleProgressDialog(this@PostNotificationActivity)
        // Refresh skips the cache so the list is not redrawn from stale data before the reply
        // arrives.
        if (!isPullToRefresh && pageIndex == "0") {
            // A tab with an empty cached string draws nothing here and relies on the network
            // reply.
            when (selectedTab) {
                "all" -> if (MyApplication.getAppPref().getUserPostNotificationAll().length > 0) {
                    val gson = Gson()
                    mNotificationTabListModel = gson.fromJson(MyApplication.getAppPref().getUserPostNotificationAll(), PostNotificationResponse::class.java)
                    setNotificationData(pageIndex)
                }
                "tagged_in" -> if (MyApplication.getAppPref().getUserPostNotificationTag().length > 0) {
                    val gson = Gson()
                    mNotificationTabListModel = gson.fromJson(MyApplication.getAppPref().getUserPostNotificationTag(), PostNotificationResponse::class.java)
                    setNotificationData(pageIndex)
                }
                "comment" -> if (MyApplication.getAppPref().getUserPostNotificationComment().length > 0) {
                    val gson = Gson()
                    mNotificationTabListModel = gson.fromJson(MyApplication.getAppPref().getUserPostNotificationComment(), PostNotificationResponse::class.java)
                    setNotificationData(pageIndex)
                }
                "like" -> if (MyApplication.getAppPref().getUserPostNotificationLikes().length > 0) {
                    val gson = Gson()
                    mNotificationTabListModel = gson.fromJson(MyApplication.getAppPref().getUserPostNotificationLikes(), PostNotificationResponse::class.java)
                    setNotificationData(pageIndex)
                }
            }
        }
        // Pull-to-refresh uses the swipe spinner. Otherwise page 0 shows the progress dialog only
        // when the tab has no cached copy, and later pages always show it. For example, "all" with
        // a cache shows no dialog, while page "2" always does.
        if (isPullToRefresh) {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).show()
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).setRefreshing(true)
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.actionBarDivider)
        } else {
            // Failures while showing the dialog are caught so the request below is still sent.
            try {
                // pageIndex is compared as a string, so the first page must be passed as exactly
                // "0".
                if (pageIndex == "0") {
                    when (selectedTab) {
                        "all" -> if (MyApplication.getAppPref().getUserPostNotificationAll().length == 0) {
                            progressDialog!!.show()
                        }
                        "comment" -> if (MyApplication.getAppPref().getUserPostNotificationComment().length == 0) {
                            progressDialog!!.show()
                        }
                        "like" -> if (MyApplication.getAppPref().getUserPostNotificationLikes().length == 0) {
                            progressDialog!!.show()
                        }
                        "tagged_in" -> if (MyApplication.getAppPref().getUserPostNotificationTag().length == 0) {
                            progressDialog!!.show()
                        }
                    }
                } else
                    progressDialog!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The header-carrying client sends the user id, tab type and page index as request bodies.
        val apiServices = ApiClient.getApiInterfaceWithHeader(this)
        // The user id comes from the stored preferences, not from profileUserID.
        val call = apiServices.getListOfNotification("list-of-combine-notification", ApiClient.toRequestBody(mSharedPreferenceClass!!.userID.toString()), ApiClient.toRequestBody(notification_type), ApiClient.toRequestBody(pageIndex))
        // Both callbacks change views and fields of this activity.
        call.enqueue(object : Callback<PostNotificationResponse> {
            // Every reply, whatever its content, first ends the current spinner.
            override fun onResponse(call: Call<PostNotificationResponse>, response: Response<PostNotificationResponse>) {
                // Reset to true on every reply, before the body is checked.
                loading = true
                if (isPullToRefresh) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).setRefreshing(false)
                    // On refresh the old rows are removed before the new page is rendered, so page
                    // 0 replaces the list instead of adding to it.
                    notificationAllItemList.clear()
                    mAdapter.notifyDataSetChanged()
                } else {
                    progressDialog?.dismiss()
                }
                // A null body does nothing further; isPullToRefresh stays as it was.
                if (response.body() != null) {
                    mNotificationTabListModel = response.body()!!
                    // success 1 renders data, while -2 and -1 both force a logout. Other values
                    // leave the screen unchanged.
                    if (mNotificationTabListModel.success == 1) {
                        if (!mNotificationTabListModel.data.isEmpty()) {
                            // Only the first page is cached, and under the slot for selectedTab;
                            // later pages are never stored.
                            if (pageIndex == "0") {
                                when (selectedTab) {
                                    "all" -> {
                                        val gson = Gson()
                                        MyApplication.getAppPref().setUserPostNotificationAll(gson.toJson(response.body()))
                                    }
                                    "tagged_in" -> {
                                        val gson = Gson()
                                        MyApplication.getAppPref().setUserPostNotificationTag(gson.toJson(response.body()))
                                    }
                                    "comment" -> {
                                        val gson = Gson()
                                        MyApplication.getAppPref().setUserPostNotificationComment(gson.toJson(response.body()))
                                    }
                                    "like" -> {
                                        val gson = Gson()
                                        MyApplication.getAppPref().setUserPostNotificationLikes(gson.toJson(response.body()))
                                    }
                                }
                            }
                            // Renders the reply that was just assigned to
                            // mNotificationTabListModel.
                            setNotificationData(pageIndex)
                        } else {
                            // An empty data array hides the list and shows the no-notification
                            // text instead.
                            findViewById<TextView>(R.id.txtNoPostFoundAllPost).setText(resources.getText(R.string.noNotificationFound))
                            findViewById<RecyclerView>(R.id.recyclerViewNotification).hide()
                            findViewById<TextView>(R.id.txtNoPostFoundAllPost).show()
                        }
                        // Cleared only on the success-1 path; failure clears it in onFailure.
                        isPullToRefresh = false
                    } else if (mNotificationTabListModel.success == -2) {
                        // success -2 and -1 both end the session.
                        CommonUtils.forceLogout(this@PostNotificationActivity)
                    } else if (mNotificationTabListModel.success == -1) {
                        CommonUtils.forceLogout(this@PostNotificationActivity)
                    }
                }
            }

            // Stops whichever spinner was shown and clears the refresh flag. The list keeps its
            // current rows.
            override fun onFailure(call: Call<PostNotificationResponse>, throwable: Throwable) {
                if (isPullToRefresh) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).setRefreshing(false)
                } else {
                    if (progressDialog?.isShowing.orFalse()) {
                        progressDialog?.dismiss()
                    }
                }
                Log.e("PostNotification", "onFailure: >> " + throwable.toString())
                throwable.printStackTrace()
                // Cleared so that the next fetch goes back to the cache and progress dialog
                // behaviour.
                isPullToRefresh = false
            }
        })
    }

    /**
     * Turns data[0] of mNotificationTabListModel into list rows. Each notification gets a
     * formatted local date and an age flag from its first sender's created_at. Flag 1 goes to
     * listNew and anything else to listOld. Page 0 rebuilds the list with labels, for example n1
     * and n2 flagged 1 and n3 flagged 0 give ["New", n1, n2, "Older", n3]. Later pages are
     * appended without labels. The paging fields are updated last, then the adapter.
     */
    private fun setNotificationData(pageIndex: String) {
        findViewById<TextView>(R.id.txtNoPostFoundAllPost).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerViewNotification).show()
        // Works on data[0] only, so the reply must hold at least one data entry.
        for (i in mNotificationTabListModel.data[0].notifications.indices) {
            // The date comes from the first sender's created_at, converted from UTC to local time
            // with the shared input and output formats.
            val date = CommonUtils.changeDateFormatAndUTCtoLOCAl(mNotificationTabListModel.data[0].notifications[i].sender_data[0].created_at.toString() + "", Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost)
            Log.e("PostNotification", "onResponse: TIME " + mNotificationTabListModel.data[0].notifications[i].created_at)
            mNotificationTabListModel.data[0].notifications[i].strDate = date
            // The same timestamp feeds the age check; the notification's own created_at is only
            // logged.
            val is_older = CommonUtils.checkForOlderOrRecent(mNotificationTabListModel.data[0].notifications[i].sender_data[0].created_at.toString() + "", Constant.inputDateCreatedAtAllPost)
            mNotificationTabListModel.data[0].notifications[i].isOlder = is_older
        }

        // The groups keep the server's order within each group.
        val listNew = ArrayList<Notification>()
        val listOld = ArrayList<Notification>()
        // Every notification lands in exactly one group.
        for (notification in mNotificationTabListModel.data[0].notifications) {
            // A flag value of 1 means the new group; any other value goes to the older group.
            if (notification.isOlder == 1)
                listNew.add(notification)
            else
                listOld.add(notification)
        }
        // Added before the page-0 check, so the size test below also counts this page's items.
        notificationsBeanArrayList.addAll(mNotificationTabListModel.data[0].notifications)
        // Page 0 with any collected items clears both lists and rebuilds them; the label strings
        // are added only for non-empty groups.
        if (pageIndex.equals("0", true) && notificationsBeanArrayList.size > 0) {
            notificationsBeanArrayList.clear()
            notificationAllItemList.clear()
            // An empty group gets no label, so a page with no flag-1 items starts straight with
            // "Older".
            if (!listNew.isEmpty()) {
                notificationAllItemList.add("New")
                notificationAllItemList.addAll(listNew)
            }
            if (!listOld.isEmpty()) {
                notificationAllItemList.add("Older")
                notificationAllItemList.addAll(listOld)
            }
        } else {
            // Later pages are appended with all new-group items first, then the older-group items,
            // and no labels.
            notificationAllItemList.addAll(listNew)
            notificationAllItemList.addAll(listOld)
        }
        // total_pages is stored as reported and lowered by one below when there is no next page.
        totalPages = mNotificationTabListModel.data[0].total_pages
        // Only the exact string "TRUE" counts as having a next page; otherwise currentPage stays
        // where it was.
        if (mNotificationTabListModel.data[0].is_next_page == "TRUE") {
            currentPage = mNotificationTabListModel.data[0].next_page_index
        } else {
            // Lowered by one when the server reports no next page.
            totalPages--
        }
        Logger.debugE("Pending Request Array Size", "" + notificationsBeanArrayList.size)
        // One full notify redraws the labels and rows after either branch.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Marks one notification read on the server with the "single_count" mode, the notification
     * type and its id. On success the row turns read and the stored ME-tab count drops by one. -2
     * and -1 force a logout, and failure is only logged. The position must point at a Notification
     * entry in notificationAllItemList when this is called.
     */
    private fun callWebserviceToResetBadgeCount(notificationId: String, notificationType: String, positionOfUpdatedNotification: Int) {

        val apiInterface = ApiClient.getApiInterfaceWithHeader(this@PostNotificationActivity)
        // Request bodies are the user id, the fixed mode string, the type and the notification id.
        val call = apiInterface.resetBadgeCount("reset-badge-counts", ApiClient.toRequestBody(mSharedPreferenceClass!!.userID.toString()), ApiClient.toRequestBody("single_count"), ApiClient.toRequestBody(notificationType), ApiClient.toRequestBody(notificationId))
        // Taken at the tap, since the list may be cleared or changed before the reply arrives.
        val notificationData = notificationAllItemList[positionOfUpdatedNotification] as Notification
        // The reply is handled on the callback, after the tap has already started any navigation.
        call.enqueue(object : Callback<ResetBadgeCountModel> {
            override fun onResponse(call: Call<ResetBadgeCountModel>, response: Response<ResetBadgeCountModel>) {
                if (response.body() != null) {
                    mResetBadgeCountModel = response.body()
                    if (mResetBadgeCountModel != null && mResetBadgeCountModel!!.success == 1) {
                        // On success this clears the launcher badge and marks the tapped
                        // notification read.
                        BadgeUtils.clearBadge(this@PostNotificationActivity)
                        // Changing status here and notifying redraws the row with the read
                        // background and no unread marker.
                        notificationData.status = "read"
                        mAdapter.notifyDataSetChanged()
                        // The count is lowered by one from its stored value on each successful
                        // reset.
                        if (mSharedPreferencePersistent != null) {
                            // The count drops by exactly one per successful reset, so the same row
                            // reset twice lowers it twice.
                            mSharedPreferencePersistent!!.setMETabCount(mSharedPreferencePersistent?.getMETabCount().orZero() - 1)
                        }
                    } else if (mResetBadgeCountModel != null && mResetBadgeCountModel!!.success == -2) {
                        // -2 and -1 both end the session through the shared logout helper.
                        CommonUtils.forceLogout(mActivity)
                    } else if (mResetBadgeCountModel != null && mResetBadgeCountModel!!.success == -1) {
                        CommonUtils.forceLogout(mActivity)
                    }
                }

            }

            // Failure only logs; the row keeps its unread look until a later refresh.
            override fun onFailure(call: Call<ResetBadgeCountModel>, t: Throwable) {
                val message = resources.getString(R.string.messageRequestFailure)
                Log.i(TAG, "onFailure: >> $t")
                t.printStackTrace()
            }
        })
    }

    /**
     * Same rule as the header back icon: unless the screen was opened from the ME fragment,
     * MainActivity is started before the default back handling closes this screen.
     */
    override fun onBackPressed() {
        if (!isFromMeFragment) {
            val i = Intent(this@PostNotificationActivity, MainActivity::class.java)
            startActivity(i)
        }
        super.onBackPressed()
    }

    /**
     * Registers this screen with the application as the current activity each time it returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, so the registration happens on every resume, including the
        // first.
        MyApplication.getInstance().setCurrentActivity(this@PostNotificationActivity)
    }
}
