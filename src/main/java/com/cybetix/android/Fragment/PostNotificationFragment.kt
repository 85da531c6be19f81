/*
 * Shows the signed-in user's post notifications in a paged list with four tab headers and
 * pull-to-refresh, fetching each page through a Retrofit call. The first page of each tab is also
 * cached as JSON in the app preferences, so the cached page is drawn at once and then replaced
 * when the network answer arrives. Control runs onCreate (preferences), onViewCreated, init
 * (views, adapter, first request), then getListOfNotificationFromWebService, which hands each page
 * to setNotificationData; that method fills the shared notificationAllItemList, which LastAdapter
 * renders and whose rows are filled by setRecyclerViewItemData. currentPage, selectedTab,
 * isPullToRefresh and mNotificationTabListModel are shared fields that every request and its
 * callbacks read and write. Tapping a row resets its badge on the server and opens a post,
 * profile, event list or app-version check, depending on the notification type.
 */
package com.cybetix.android.Fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.Activity.MainActivity
import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Activity.PostStoriesActivity
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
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
import com.cybetix.android.databinding.RowPostNotificationLabelBinding
import com.cybetix.android.kotlinDataModel.Notification
import com.cybetix.android.kotlinDataModel.PostNotificationResponse
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.orFalse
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
 * Fragment that also acts as the SwipeRefreshLayout listener, so a pull gesture lands in
 * onRefresh. Every method reaches its views through the fragment's view property, so none of them
 * may run before onCreateView has returned.
 */
class PostNotificationFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    private var isFromMeFragment: Boolean = false

    /**
     * Created once in setNotificationRecyclerView over notificationAllItemList. It is lateinit, so
     * any call to notifyDataSetChanged before init has built it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: LastAdapter

    /**
     * Page index sent to the server as a string. init and onRefresh reset it to 0, and
     * setNotificationData moves it to the server's next_page_index only when the response says
     * another page exists.
     */
    internal var currentPage: Int = 0
    /**
     * Assigned in init and set as the RecyclerView's layout manager before the scroll listener is
     * attached.
     */
    lateinit var linearLayoutManagerNotificationTab: LinearLayoutManager
    internal var visibleItemCount: Int = 0
    internal var totalItemCount = 1
    internal var firstVisiblesItems: Int = 0
    /**
     * onResponse sets this back to true after every page response, whatever the success code;
     * onFailure leaves it unchanged.
     */
    internal var loading: Boolean = true
    /**
     * Tab key sent as notification_type and used to pick the cache slot; the when blocks know
     * "all", "like", "comment" and "tagged_in", and any other value gets neither cache reads nor
     * cache writes.
     */
    var selectedTab: String = "all"//init as all
    /**
     * Last page model, taken either from the preference cache or from the latest network response;
     * setNotificationData reads only this field, so it must be assigned before that call.
     */
    lateinit var mNotificationTabListModel: PostNotificationResponse

    /**
     * Flat list of loaded notifications without section labels: replaced on page 0 and appended to
     * on later pages.
     */
    var notificationsBeanArrayList = arrayListOf<Notification>()

    /**
     * Reassigned each time an offline message is shown, so the OK handler always dismisses the
     * dialog it was attached to.
     */
    lateinit var mDialog: Dialog
    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    /**
     * Read once in onCreate and passed as an extra when a post notification opens
     * PostStoriesActivity.
     */
    private var profileUserID: Int = 0
    /**
     * Null until the first list request creates it; callWebServiceForAppversion calls show through
     * a safe call, so before that first request no spinner appears.
     */
    private var progressDialog: RippleProgressDialog? = null
    // "New" / "Older" labels followed by their notifications
    var notificationAllItemList = arrayListOf<Any>()
    /**
     * Taken from the server's total_pages on every page, then lowered by one when the server
     * reports no next page.
     */
    internal var totalPages = 1
    /**
     * Set only by onRefresh; it switches the request to the swipe spinner and makes the response
     * clear the list first, and it is cleared in onFailure and after a success-1 response.
     */
    var isPullToRefresh = false
    val TAG = "PostNotification"
    /**
     * Last app-version response, kept so the callback can read it after the null check.
     */
    var mAppVersion: AppVersion? = null
    /**
     * Tab labels in the order All, Comments, Likes, Tags; index i here and in dividerViewArray
     * belong to the same tab, and setSelection relies on that.
     */
    lateinit var textViewArray: ArrayList<TextView>
    lateinit var dividerViewArray: ArrayList<View>
    var mSharedPreferencePersistent: SharedPreferencePersistent? = null

    /**
     * Supplies the fragment's root view from activity_post_notification; every later findViewById
     * runs against this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_post_notification, null, false)
    }

    /**
     * init must run before setSelection because setSelection reads the two lateinit view arrays
     * that init fills; position 0 highlights the All tab.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setSelection(0)
    }

    var mResetBadgeCountModel: ResetBadgeCountModel? = null

    var mProfilePopupDialog: ProfilePopupActivityDialog? = null

    /**
     * Runs before onCreateView and onViewCreated, so the preference helpers and profileUserID are
     * ready before setSelection and row binding read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSharedPreferenceClass = SharedPreferenceClass(context)
        mSharedPreferencePersistent = SharedPreferencePersistent(context)
        profileUserID = mSharedPreferenceClass.userID
    }


    /**
     * Highlights one tab: every label is first turned gray with its divider made invisible
     * (keeping its space), then the label at pos turns white under theme 1 or colorPrimary
     * otherwise, and its divider shows. pos must be 0 to 3, or indexing the four-element arrays
     * throws IndexOutOfBoundsException.
     */
    fun setSelection(pos: Int) {

        // Read on every call, so a theme change takes effect at the next tab selection.
        var themeID = mSharedPreferenceClass.themeID
        if (themeID == 1) {
            //black
            textViewArray.forEachIndexed { index, _ ->
                textViewArray[index].setTextColor(resources.getColor(R.color.gray))
                dividerViewArray[index].invisible()
            }
            textViewArray[pos].setTextColor(resources.getColor(R.color.white))
            dividerViewArray[pos].show()
        } else {
            //white

            textViewArray.forEachIndexed { index, _ ->
                textViewArray[index].setTextColor(resources.getColor(R.color.gray))
                dividerViewArray[index].invisible()
            }
            textViewArray[pos].setTextColor(resources.getColor(R.color.colorPrimary))
            dividerViewArray[pos].show()
        }


    }




    /**
     * Wires the screen in a fixed order: tab arrays and their click listeners, swipe listener,
     * layout manager, adapter, first request or offline dialog, and finally the pagination scroll
     * listener. Each lookup uses view!!, so it may only run from onViewCreated or later.
     */
    private fun init() {

        // Same order as dividerViewArray, so both can be indexed by one tab position.
        textViewArray = arrayListOf(
                view!!.findViewById<TextView>(R.id.txtAllNotification),
                view!!.findViewById<TextView>(R.id.txtAllComments),
                view!!.findViewById<TextView>(R.id.txtAllLikes),
                view!!.findViewById<TextView>(R.id.txtAllTags)
        )

        dividerViewArray = arrayListOf(
                view!!.findViewById<View>(R.id.viewAllAllNotification),
                view!!.findViewById<View>(R.id.viewAllComments),
                view!!.findViewById<View>(R.id.viewAllLikes),
                view!!.findViewById<View>(R.id.viewAllTags)
        )
        // The back image from the shared layout is hidden on this screen.
        view!!.findViewById<ImageView>(R.id.imgBackHeaderAllNotification).hide()


        // Each tab label gets its own listener object holding this fragment.
        view!!.findViewById<TextView>(R.id.txtAllNotification).setOnClickListener(AllTabClickListener(this))
        view!!.findViewById<TextView>(R.id.txtAllComments).setOnClickListener(CommentsTabClickListener(this))
        view!!.findViewById<TextView>(R.id.txtAllLikes).setOnClickListener(LikesTabClickListener(this))
        view!!.findViewById<TextView>(R.id.txtAllTags).setOnClickListener(TagsTabClickListener(this))


        // Pull gestures call onRefresh on this fragment.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification)!!.setOnRefreshListener(this)

        // Manage RecyclerView
        linearLayoutManagerNotificationTab = LinearLayoutManager(context)
        // The layout manager must be set before the adapter is attached, so that the RecyclerView
        // can lay out rows.
        view!!.findViewById<RecyclerView>(R.id.recyclerViewNotification).layoutManager = linearLayoutManagerNotificationTab

        // The adapter has to exist before the first request, because a cached page 0 is rendered
        // synchronously inside getListOfNotificationFromWebService and that path calls
        // mAdapter.notifyDataSetChanged.
        setNotificationRecyclerView()

        if (CommonUtils.isNetworkAvailable(context)) {
            // The first request always asks for page 0 of selectedTab, which starts as "all".
            currentPage = 0
            getListOfNotificationFromWebService(currentPage.toString(), selectedTab)
        } else {

            // Offline start: no request is sent and the list stays empty until a refresh or
            // another request succeeds.
            mDialog = CommonUtils.getMessageDialogWithOneAction(resources.getString(R.string.internetNotAvailable), resources.getString(R.string.OK), context)
            mDialog.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener { v -> mDialog.dismiss() }
        }


        //Manage Recyclerview pagination
        view!!.findViewById<RecyclerView>(R.id.recyclerViewNotification).addOnScrollListener(RecyclerScrollListener(this))
    }


    private fun setNotificationRecyclerView() {
        // One adapter over the mixed list: Notification items use row_post_notification and String
        // items ("New" or "Older") use row_post_notification_label, both bound to the BR.item
        // variable. Because the adapter keeps the same list instance, later code only mutates
        // notificationAllItemList and calls notifyDataSetChanged.
        mAdapter = LastAdapter(notificationAllItemList, BR.item).map<Notification, RowPostNotificationBinding>(R.layout.row_post_notification, null, NotificationRowInitializer(this))
                .map<String, RowPostNotificationLabelBinding>(R.layout.row_post_notification_label, null, NotificationLabelRowInitializer).into(view!!.findViewById<RecyclerView>(R.id.recyclerViewNotification))
    }


    /**
     * Fills one notification row: read state, message text, post thumbnail, avatars and click
     * handlers. It reads sender_data[0] unconditionally and sender_data[1] when total is above
     * zero, so the server must send at least one sender, and two whenever total is positive.
     */
    internal fun setRecyclerViewItemData(binding: RowPostNotificationBinding?, currentItem: Notification, currentPos: Int) {

        val notificationType = currentItem.type
        val total = currentItem.total
        // The separate time view stays hidden because the relative time is appended to the message
        // HTML below.
        binding!!.txtTimeNotificationTab.hide()

        //tag
        val total_tagged_count = currentItem.post_tagged_data.total_tagged_count

        // Rebuilds username from first and last name on every bind, writing back into the model;
        // for example "Ann" and "Lee" give "Ann Lee".
        for (x in 0 until currentItem.sender_data.size) {
            currentItem.sender_data[x].username = currentItem.sender_data[x].first_name + " " + currentItem.sender_data[x].last_name
        }




        // Three display groups, compared case-insensitively: general_message and the two
        // app-version types always look read and have no post image; top_six_friend and
        // contact_joined show read or unread but no image; every other type shows the image card
        // plus read state. Any status other than "read" counts as unread.
        if (currentItem.type.equals("general_message", true)
                || notificationType.equals("new_app_version_android", true)
                || notificationType.equals("new_app_version_ios", true)) {
            //VIEW FOR GENERAL MESSAGE
            binding?.viewIsRead?.invisible()
            binding?.relativeParentSingleItemNotification?.setBackgroundColor(resources.getColor(R.color.notification_bg_read))
            binding?.cardViewImage?.hide()
        } else if (notificationType.equals("top_six_friend", true) || notificationType.equals("contact_joined", true)) {
            //VIEW FOR top 6 friend or contact joined
            binding?.cardViewImage?.hide()
            if (currentItem.status.equals("read", true)) {
                binding?.viewIsRead?.invisible()
                binding?.relativeParentSingleItemNotification?.setBackgroundColor(resources.getColor(R.color.notification_bg_read))
            } else {
                binding?.viewIsRead?.show()
                binding?.relativeParentSingleItemNotification?.setBackgroundColor(resources.getColor(R.color.notification_bg_unread))
            }
        } else {

            binding?.cardViewImage?.show()
            if (currentItem.status.equals("read", true)) {
                binding?.viewIsRead?.invisible()
                binding?.relativeParentSingleItemNotification?.setBackgroundColor(resources.getColor(R.color.notification_bg_read))
            } else {
                binding?.viewIsRead?.show()
                binding?.relativeParentSingleItemNotification?.setBackgroundColor(resources.getColor(R.color.notification_bg_unread))
            }
        }

        // Birthday and relationship indicators always come from the first sender.
        CommonUtils.setBirthday(binding?.ivBirthday!!, currentItem.sender_data[0].user_birthdate)
        CommonUtils.setRelationship(binding.ivRelationship, currentItem.sender_data[0].relationship_status_updated)

        // Exact, case-sensitive match on type; a type not listed here leaves the text view as it
        // was. In every branch the font color is white under theme 1 and black otherwise, the
        // sender name is bold, and strDate follows the closing font tag, so the time keeps the
        // view's own text color.
        when (notificationType) {
            "tagged_in" -> if (mSharedPreferenceClass.themeID == 1) {
                // For a tag notification, a zero total_tagged_count leaves out
                // total_tagged_message; any other count puts it between initial_message and
                // last_message.
                if (total_tagged_count != 0) {

                    if (total_tagged_count != 1) {

                        val strTagged = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username +
                                "</b> " + currentItem.post_tagged_data.initial_message +
                                " " + currentItem.post_tagged_data.total_tagged_message + " " +
                                currentItem.post_tagged_data.last_message + "</font> " + currentItem.strDate
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strTagged), (TextView.BufferType.SPANNABLE))
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strTagged), (TextView.BufferType.SPANNABLE))
                    } else {
                        val strTagged = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " +
                                currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.total_tagged_message + " " +
                                currentItem.post_tagged_data.last_message + "</font> " + currentItem.strDate
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strTagged), (TextView.BufferType.SPANNABLE))

                    }
                } else {
                    val strTagged = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username +
                            "</b> " + currentItem.post_tagged_data.initial_message + " " +
                            currentItem.post_tagged_data.last_message + "</font> " + currentItem.strDate
                    binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strTagged), (TextView.BufferType.SPANNABLE))
                }
            } else {
                // Same tag text as the theme-1 branch above, drawn with a black font.
                if (total_tagged_count != 0) {

                    if (total_tagged_count != 1) {

                        val strTagged = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message + " " +
                                currentItem.post_tagged_data.total_tagged_message + " " + currentItem.post_tagged_data.last_message + "</font> " + currentItem.strDate
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strTagged), (TextView.BufferType.SPANNABLE))
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strTagged), (TextView.BufferType.SPANNABLE))
                    } else {
                        val strTagged = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.post_tagged_data.initial_message +
                                " " + currentItem.post_tagged_data.total_tagged_message + " " + currentItem.post_tagged_data.last_message + "</font> " + currentItem.strDate
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strTagged), (TextView.BufferType.SPANNABLE))

                    }
                } else {
                    val strTagged = "<font color='black'><b>" + currentItem.sender_data[0].username +
                            "</b> " + currentItem.post_tagged_data.initial_message + " " + currentItem.post_tagged_data.last_message + "</font> " + currentItem.strDate

                    binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strTagged), (TextView.BufferType.SPANNABLE))
                }
            }
            "contact_joined" -> if (mSharedPreferenceClass.themeID == 1) {
                val strContactJoined: String
                strContactJoined = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strContactJoined), (TextView.BufferType.SPANNABLE))
            } else {
                val strContactJoined: String
                strContactJoined = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strContactJoined), (TextView.BufferType.SPANNABLE))
            }
            "new_app_version_android" -> if (mSharedPreferenceClass.themeID == 1) {
                val strBudyAppJoined: String
                strBudyAppJoined = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strBudyAppJoined), (TextView.BufferType.SPANNABLE))
            } else {
                val strBudyAppJoined: String
                strBudyAppJoined = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strBudyAppJoined), (TextView.BufferType.SPANNABLE))
            }
            "top_six_friend" -> if (mSharedPreferenceClass.themeID == 1) {
                val strBudyAppJoined: String
                strBudyAppJoined = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strBudyAppJoined), (TextView.BufferType.SPANNABLE))
            } else {
                val strBudyAppJoined: String
                strBudyAppJoined = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strBudyAppJoined), (TextView.BufferType.SPANNABLE))
            }
            "general_message" -> if (mSharedPreferenceClass.themeID == 1) {
                val strBudyAppJoined: String
                strBudyAppJoined = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(
                        Html.fromHtml(strBudyAppJoined),
                        TextView.BufferType.SPANNABLE)
            } else {
                val strBudyAppJoined: String
                strBudyAppJoined = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strBudyAppJoined), (TextView.BufferType.SPANNABLE))
            }
            "like" -> {
                Log.i("PostNotificationAdapter", "like notification")
                Log.i("PostNotificationAdapter", "comment notification notification + continue from like")
                Log.i("PostNotificationAdapter", "total like or comment$total")
                // The total field picks the like wording: 0 names one sender; 1 gives "A and B"; 2
                // gives "A, B and 1 other people"; 3 or more gives "A, B and (total - 1) others",
                // so total 5 reads "A, B and 4 others".
                if (mSharedPreferenceClass.themeID == 1) {
                    if (total != 0) {
                        if (total == 1) {
                            val strLlike: String
                            strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> and <b>" + currentItem.sender_data[1].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(
                                    Html.fromHtml(strLlike),
                                    TextView.BufferType.SPANNABLE)
                        } else if (total == 2) {
                            val strLlike: String
                            strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and 1 other people " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(
                                    Html.fromHtml(strLlike),
                                    TextView.BufferType.SPANNABLE)
                        } else {
                            val strLlike: String
                            strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and " + (total - 1) + " others " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(
                                    Html.fromHtml(strLlike),
                                    TextView.BufferType.SPANNABLE)
                        }
                    } else {
                        val strLlike: String
                        strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                        binding?.txtUserNameNotificationTab?.setText(
                                Html.fromHtml(strLlike),
                                TextView.BufferType.SPANNABLE)
                    }
                } else {
                    // Same like wording as the theme-1 branch, in a black font.
                    if (total != 0) {
                        if (total == 1) {
                            val strLlike: String
                            strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> and <b>" + currentItem.sender_data[1].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        } else if (total == 2) {
                            val strLlike: String
                            strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and 1 other people " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        } else {
                            val strLlike: String
                            strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and " + (total - 1) + " others " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        }
                    } else {
                        val strLlike: String
                        strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                    }
                }
            }
            "event" -> if (mSharedPreferenceClass.themeID == 1) {
                val strEvent: String
                strEvent = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strEvent), (TextView.BufferType.SPANNABLE))
            } else {
                val strEvent: String
                strEvent = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strEvent), (TextView.BufferType.SPANNABLE))
            }
            "accept_friend_request" -> if (mSharedPreferenceClass.themeID == 1) {
                val strAccept: String
                strAccept = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strAccept), (TextView.BufferType.SPANNABLE))
            } else {
                val strAccept: String
                strAccept = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strAccept), (TextView.BufferType.SPANNABLE))
            }
            "comment" -> {
                Log.i(TAG, "comment notification notification + continue from like")
                Log.i(TAG, "total like or comment$total")

                // Comment notifications use exactly the same total-based wording as likes, for
                // example total 3 gives "A, B and 2 others".
                if (mSharedPreferenceClass.themeID == 1) {

                    if (total != 0) {
                        if (total == 1) {
                            val strLlike: String
                            strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> and <b>" + currentItem.sender_data[1].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        } else if (total == 2) {
                            val strLlike: String
                            strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and 1 other people " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        } else {
                            val strLlike: String
                            strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and " + (total - 1) + " others " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        }
                    } else {
                        val strLlike: String
                        strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                    }
                } else {
                    if (total != 0) {
                        if (total == 1) {
                            val strLlike: String
                            strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> and <b>" + currentItem.sender_data[1].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        } else if (total == 2) {
                            val strLlike: String
                            strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and 1 other people " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        } else {
                            val strLlike: String
                            strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b>, <b>" + currentItem.sender_data[1].username + "</b> and " + (total - 1) + " others " + currentItem.message + "</font> " + currentItem.strDate
                            binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                        }
                    } else {
                        val strLlike: String
                        strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                        binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
                    }
                }
            }

            "new_app_version_ios" -> if (mSharedPreferenceClass.themeID == 1) {
                val strLlike: String
                strLlike = "<font color='#ffffff'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
            } else {
                val strLlike: String
                strLlike = "<font color='black'><b>" + currentItem.sender_data[0].username + "</b> " + currentItem.message + "</font> " + currentItem.strDate
                binding?.txtUserNameNotificationTab?.setText(Html.fromHtml(strLlike), (TextView.BufferType.SPANNABLE))
            }

        }

        // The post type picks the thumbnail: "image" loads edited_image, "video" loads video_thumb
        // under a play overlay, and "text" shows the text icon; any other value only makes the
        // image invisible, so it keeps its space and imagePlay and imgTextNotificationTab are left
        // as they were.
        when (currentItem.post_data.post_type) {

            "image" -> {
                binding?.imagePlay?.hide()
                binding?.imgTextNotificationTab?.hide()
                binding?.imgPostImageNotificationTab?.show()

                Log.i(TAG, "Image :- " + currentItem.post_data.edited_image)

                // Glide.with(this) ties the load to the fragment's lifecycle;
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk,
                // while the video thumbnail below uses Glide's default strategy.
                Glide.with(this)
                        .load(currentItem.post_data.edited_image)
                        .placeholder(R.mipmap.placeholder_no_image)
                        .error(R.mipmap.placeholder_no_image)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding?.imgPostImageNotificationTab!!)
            }
            "video" -> {
                binding?.imagePlay?.show()
                binding?.imgTextNotificationTab?.hide()
                binding?.imgPostImageNotificationTab?.show()

                Glide.with(this)
                        .load(currentItem.post_data.video_thumb)
                        .placeholder(R.mipmap.placeholder_no_image)
                        .error(R.mipmap.placeholder_no_image)
                        .centerCrop()
                        .dontAnimate()
                        .into(binding?.imgPostImageNotificationTab!!)
            }
            "text" -> {
                binding?.imgPostImageNotificationTab?.hide()
                binding?.imagePlay?.hide()
                binding?.imgTextNotificationTab?.show()

            }
            else -> {
                Log.i(TAG, "in default")
                binding?.imgPostImageNotificationTab?.invisible()
            }
        }

        // The first sender's avatar is drawn as a circle by CircleTransform, with the same
        // placeholder shown while it loads and on error.
        Glide.with(this)
                .load(currentItem.sender_data[0].user_image)
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .centerCrop()
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(CircleTransform(context)))
                .dontAnimate()
                .into(binding?.imgUserDpNotificatioTab!!)

        // A row tap runs several independent checks in sequence: badge reset (only when online),
        // PostStoriesActivity for post-related types, the app-version check for
        // new_app_version_android, and a per-type route. An "event" row therefore starts
        // PostStoriesActivity and then MainActivity with nav_event_list.
        binding.relativeParentSingleItemNotification.setOnClickListener { v ->
            val type = currentItem.type
            val indexOfNotificationContent = notificationsBeanArrayList.indexOf(currentItem)

            // for webservice call for seen the notification which is currently open
            if (CommonUtils.isNetworkAvailable(context)) {

                // currentPos is the adapter position handed to the callback together with the
                // notification id and type.
                callWebserviceToResetBadgeCount(currentItem.id, currentItem.type, currentPos)
            }
            // Only types outside the five system and friend types open the single post, identified
            // by post_data.post_id.
            if (!currentItem.type.equals("general_message", true)
                    && !currentItem.type.equals("new_app_version_android", true)
                    && !currentItem.type.equals("new_app_version_ios", true)
                    && !currentItem.type.equals("top_six_friend", true)
                    && !currentItem.type.equals("contact_joined", true)) {
                val intent = Intent(context, PostStoriesActivity::class.java)
                intent.putExtra("isSinglePostOpen", true)
                intent.putExtra("isFromNotification", true)
                intent.putExtra("profileUserID", profileUserID)
                intent.putExtra("post_id", currentItem.post_data.post_id)
                intent.putExtra("notificationType", notificationType)
                startActivity(intent)
            }
            if (currentItem.type.equals("new_app_version_android", true)) {
                //check for Android new version available or not
                callWebServiceForAppversion()
            }

            // Exact match on type; top_six_friend and contact_joined both open the first sender's
            // profile, and other types only log.
            when (type) {
                "event" -> {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("navigation_type", "nav_event_list")
                    startActivity(intent)
                }

                "top_six_friend" -> {
                    val otherUserId = currentItem.sender_data[0].sender_id.toString()

                    val intent = Intent(context, OtherUserProfileActivity::class.java)
                    intent.putExtra("otherUserId", otherUserId)
                    startActivity(intent)
                }

                "contact_joined" -> {
                    val otherUserId = currentItem.sender_data[0].sender_id.toString()

                    val intent = Intent(context, OtherUserProfileActivity::class.java)
                    intent.putExtra("otherUserId", otherUserId)
                    startActivity(intent)
                }
                else -> Log.i(TAG, "onClickRetry: DEFAULT CASE")
            }
        }

        // The black avatar border is hidden for the system types and for senders whose friend
        // field equals "friends" (ignoring case), and shown for everyone else.
        if (notificationType.equals("new_app_version_android", true)
                || notificationType.equals("new_app_version_ios", true)
                || notificationType.equals("general_message", true)) {
            binding.imgBlackBorder.hide()
        } else if (currentItem.sender_data[0].friend.equals("friends", true)) {
            binding?.imgBlackBorder?.hide()

        } else {
            binding?.imgBlackBorder?.show()
        }

        //MULTIPLE USER IMAGE

        if (total > 0) {
            binding?.relProfileThumb?.hide()
            binding?.relProfileMultiple?.show()

            Glide.with(this).load(currentItem.sender_data[0].user_image)
                    .placeholder(R.mipmap.placeholder_me_screen).error(R.mipmap.placeholder_me_screen)
                    .centerCrop()
                    .fitCenter().apply(RequestOptions.bitmapTransform(CircleTransform(context)))
                    .dontAnimate().into(binding?.imgUser1!!)

            Glide.with(this).load(currentItem.sender_data[1].user_image)
                    .placeholder(R.mipmap.placeholder_me_screen).error(R.mipmap.placeholder_me_screen)
                    .centerCrop()
                    .fitCenter().apply(RequestOptions.bitmapTransform(CircleTransform(context)))
                    .dontAnimate().into(binding?.imgUser2!!)

            // Avatar taps open that sender's profile except on the system types; long presses go
            // to listener objects that receive the fragment and the item.
            binding?.imgUser1?.setOnClickListener { v ->
                if (!currentItem.type.equals("new_app_version_android", true)
                        && !currentItem.type.equals("new_app_version_ios", true)
                        && !currentItem.type.equals("general_message", true)) {
                    val otherUserId = currentItem.sender_data[0].sender_id.toString()
                    val intent = Intent(context, OtherUserProfileActivity::class.java)
                    intent.putExtra("otherUserId", otherUserId)
                    startActivity(intent)

                }
            }

            binding?.imgUser1?.setOnLongClickListener(UserOneLongClickListener(this, currentItem))

            binding?.imgUser2?.setOnClickListener { v ->
                if (!currentItem.type.equals("new_app_version_android", true)
                        && !currentItem.type.equals("new_app_version_ios", true)
                        && !currentItem.type.equals("general_message", true)) {
                    val otherUserId = currentItem.sender_data[1].sender_id.toString()
                    val intent = Intent(context, OtherUserProfileActivity::class.java)
                    intent.putExtra("otherUserId", otherUserId)
                    startActivity(intent)
                }
            }

            binding?.imgUser2?.setOnLongClickListener(UserTwoLongClickListener(this, currentItem))
        } else {
            binding?.relProfileThumb?.show()
            binding?.relProfileMultiple?.hide()
        }
        // The single avatar follows the same rule: a profile for any type except the three system
        // types.
        binding?.imgUserDpNotificatioTab?.setOnClickListener { v ->
            if (!currentItem.type.equals("new_app_version_android", true)
                    && !currentItem.type.equals("new_app_version_ios", true)
                    && !currentItem.type.equals("general_message", true)) {
                val otherUserId = currentItem.sender_data[0].sender_id.toString();
                val intent = Intent(context, OtherUserProfileActivity::class.java)
                intent.putExtra("otherUserId", otherUserId)
                startActivity(intent)

            }
        }
        binding?.imgUserDpNotificatioTab?.setOnLongClickListener(DpLongClickListener(this, currentItem))

    }


    /**
     * Pull-to-refresh reloads page 0 of the current tab. The tab labels are disabled before the
     * request and re-enabled one second later through a Handler on the current thread; the delayed
     * block uses safe calls because the view can be gone by then.
     */
    override fun onRefresh() {
        if (CommonUtils.isNetworkAvailable(context)) {
            isPullToRefresh = true
            Log.e(TAG, "onRefresh: " + currentPage)
            // Pagination restarts from the first page, so the response replaces the list instead
            // of appending to it.
            currentPage = 0
            // Make button disable for dobule click
            view!!.findViewById<TextView>(R.id.txtAllTags).isEnabled = false
            view!!.findViewById<TextView>(R.id.txtAllComments).isEnabled = false
            view!!.findViewById<TextView>(R.id.txtAllLikes).isEnabled = false
            view!!.findViewById<TextView>(R.id.txtAllNotification).isEnabled = false

            // Method To Get Notification List By Web Service
            getListOfNotificationFromWebService(currentPage.toString(), selectedTab)

            // 1 Seconds Delay
            Handler().postDelayed({
                // Make Button Enable after 1 Second
                view?.findViewById<TextView>(R.id.txtAllTags)?.isEnabled = true
                view?.findViewById<TextView>(R.id.txtAllComments)?.isEnabled = true
                view?.findViewById<TextView>(R.id.txtAllLikes)?.isEnabled = true
                view?.findViewById<TextView>(R.id.txtAllNotification)?.isEnabled = true
            }, 1000)

        } else {

            // Offline: the spinner that the gesture started is stopped and the list is left as it
            // is.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification)?.isRefreshing = false
            mDialog = CommonUtils.getMessageDialogWithOneAction(resources.getString(R.string.internetNotAvailable), resources.getString(R.string.OK),
                    activity)
            mDialog.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener { v -> mDialog.dismiss() }
        }
    }


    /**
     * Asks the server for app-version data and reacts to the answer: success 1 with a non-empty
     * data list opens the update dialog; an empty list shows the server message as a toast, or a
     * default string when that message is empty; any other success value toasts the message. The
     * outer catch blocks only cover exceptions thrown while the call is built and queued; network
     * errors arrive in onFailure.
     */
    private fun callWebServiceForAppversion() {
        try {
            try {
                // progressDialog is only created by the list request, so before the first list
                // request these safe calls do nothing.
                progressDialog?.setCancelable(false)
                progressDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Sends fixed values in the request fields; the response comes back on the main thread
            // through the enqueue callback.
            ApiClient.getApiInterface().checkAppVersion("get-app-version", ApiClient.toRequestBody("1"), ApiClient.toRequestBody(48.toString()))
                    .enqueue(object : Callback<AppVersion> {

                        override fun onResponse(call: Call<AppVersion>, response: Response<AppVersion>) {

                            // A null body (for example an HTTP error) skips all messages and only
                            // closes the spinner.
                            if (response.body() != null) {
                                //API response success
                                Log.e(TAG, "RES >> " + response.body()!!.data)

                                mAppVersion = response.body()
                                if (mAppVersion != null && mAppVersion!!.success == 1) {
                                    if (mAppVersion!!.data!!.size > 0) {
                                        showDialog(mAppVersion!!)

                                    } else if (mAppVersion!!.message.length > 0) {
                                        Toast.makeText(context, mAppVersion!!.message, Toast.LENGTH_LONG).show()
                                    } else {
                                        Toast.makeText(context,
                                                resources.getString(R.string.already_updated_version_message),
                                                Toast.LENGTH_LONG).show()
                                    }

                                    Log.e(TAG, "onResponse: 1 >>> " + mAppVersion!!.message)
                                } else {

                                    //showing toast when no data found after web service call
                                    Toast.makeText(activity, mAppVersion!!.message, Toast.LENGTH_LONG).show()
                                    Log.e(TAG, "onResponse: 2 >>> " + mAppVersion!!.message)
                                }

                            }

                            //cancel progress dialog
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }

                        }

                        // Network or parse failure: the error is logged and the spinner closed if
                        // it is showing.
                        override fun onFailure(call: Call<AppVersion>, t: Throwable) {
                            Log.e(TAG, "onFailure: ")
                            //api failed with error
                            t.printStackTrace()
                            if (progressDialog?.isShowing.orFalse())
                                progressDialog!!.dismiss()
                        }

                    })
        } catch (aix: ArrayIndexOutOfBoundsException) {
            aix.printStackTrace()
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }

    }

    /**
     * Builds a dialog that cannot be cancelled from the version response: UPDATE is always added,
     * and SKIP only when the first data entry's is_forced equals "0" (ignoring case), so for any
     * other value the UPDATE button is the only choice.
     */
    private fun showDialog(mAppVersion: AppVersion) {
        val builder = AlertDialog.Builder(requireContext())
        builder.apply {
            setTitle(getString(R.string.app_name))
            setMessage(mAppVersion.message)
            setPositiveButton("UPDATE", UpdateClickListener(this@PostNotificationFragment))
            if (mAppVersion.data!![0].is_forced.equals("0", true))
                setNegativeButton("SKIP", SkipClickListener())
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()

    }

    /**
     * Requests the page in currentPage for selectedTab, or shows the offline dialog, so callers
     * set those two fields first.
     */
    internal fun callWebServiceForAllNotification() {
        if (CommonUtils.isNetworkAvailable(context)) {
            getListOfNotificationFromWebService(currentPage.toString(), selectedTab)
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                    getString(R.string.OK),
                    activity)
            mDialog.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener { v -> mDialog.dismiss() }
        }
    }

    // In Outer Class A Method For Web Service Calling
    internal fun getListOfNotificationFromWebService(pageIndex: String, notification_type: String) {

        // Loads one page for a tab. A new spinner is created each call. For page "0" without
        // pull-to-refresh, a non-empty cached JSON for the tab is parsed and rendered at once, and
        // the network request still goes out and replaces it. The modal spinner appears only when
        // there is no cache for page 0 and always for later pages; pull-to-refresh uses the swipe
        // indicator instead.
        progressDialog = RippleProgressDialog(context)
        // If Not Pull To Refresh, show the cached first page of the selected tab
        if (!isPullToRefresh && pageIndex == "0") {

            when (selectedTab) {
                "tagged_in" -> if (MyApplication.getAppPref().getUserPostNotificationTag().length > 0) {
                    val mPostNotificationGson = MyApplication.getAppPref().getUserPostNotificationTag()
                    val mGson = Gson()
                    mNotificationTabListModel = mGson.fromJson(mPostNotificationGson, PostNotificationResponse::class.java)
                    setNotificationData(pageIndex)
                }
                "all" -> if (MyApplication.getAppPref().getUserPostNotificationAll().length > 0) {
                    val mPostNotificationGson = MyApplication.getAppPref().getUserPostNotificationAll()
                    val mGson = Gson()
                    mNotificationTabListModel = mGson.fromJson(mPostNotificationGson, PostNotificationResponse::class.java)
                    setNotificationData(pageIndex)
                }
                "like" -> if (MyApplication.getAppPref().getUserPostNotificationLikes().length > 0) {
                    val mPostNotificationGson = MyApplication.getAppPref().getUserPostNotificationLikes()
                    val mGson = Gson()
                    mNotificationTabListModel = mGson.fromJson(mPostNotificationGson, PostNotificationResponse::class.java)
                    setNotificationData(pageIndex)
                }
                "comment" -> if (MyApplication.getAppPref().getUserPostNotificationComment().length > 0) {
                    val mPostNotificationGson = MyApplication.getAppPref().getUserPostNotificationComment()
                    val mGson = Gson()
                    mNotificationTabListModel = mGson.fromJson(mPostNotificationGson, PostNotificationResponse::class.java)
                    setNotificationData(pageIndex)
                }
            }
        }
        // During a pull refresh, the swipe layout is shown, its spinner forced on and its colors
        // set, instead of the modal dialog.
        if (isPullToRefresh) {
            // Show RefreshLayout
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).show()
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification).isRefreshing = true
            // set Color Scheme
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification)
                    .setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.actionBarDivider)
        } else {
            try {
                if (pageIndex == "0") {

                    when (selectedTab) {
                        "tagged_in" -> if (MyApplication.getAppPref().getUserPostNotificationTag().isEmpty())
                            progressDialog?.show()
                        "all" -> if (MyApplication.getAppPref().getUserPostNotificationAll().isEmpty())
                            progressDialog?.show()
                        "like" -> if (MyApplication.getAppPref().getUserPostNotificationLikes().isEmpty())
                            progressDialog?.show()
                        "comment" -> if (MyApplication.getAppPref().getUserPostNotificationComment().isEmpty())
                            progressDialog?.show()
                    }

                } else {
                    // show large circle progress dialog
                    progressDialog?.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        val apiInterface = ApiClient.getApiInterfaceWithHeader(context)
        // User id, tab type and page index go out as separate fields, each wrapped by
        // ApiClient.toRequestBody.
        val call = apiInterface.getListOfNotification("list-of-combine-notification", ApiClient.toRequestBody(mSharedPreferenceClass.userID.toString()), ApiClient.toRequestBody(notification_type), ApiClient.toRequestBody(pageIndex))
        call.enqueue(object : Callback<PostNotificationResponse> {

            override fun onResponse(call: Call<PostNotificationResponse>,
                                    response: Response<PostNotificationResponse>) {
                loading = true

                // On a pull refresh the old rows are removed as soon as any response arrives,
                // before the body is checked, so a refresh whose body is null or unsuccessful
                // leaves an empty list.
                if (isPullToRefresh) {
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification)?.isRefreshing = false
                    notificationAllItemList.clear()
                    mAdapter.notifyDataSetChanged()
                } else {
                    if (progressDialog != null)
                        progressDialog!!.dismiss()
                }

                if (response.body() != null) {
                    // The network body replaces any cached model drawn earlier for the same page.
                    mNotificationTabListModel = response.body()!!

                    // Success 1 carries data; -2 and -1 both force a logout; any other code
                    // changes nothing on screen.
                    if (mNotificationTabListModel.success == 1) {
                        if (!mNotificationTabListModel.data.isEmpty()) {
                            // cache the first page of the selected tab
                            if (pageIndex == "0") {
                                when (selectedTab) {
                                    "tagged_in" -> {
                                        MyApplication.getAppPref().setUserPostNotificationTag(Gson().toJson(mNotificationTabListModel))
                                    }
                                    "all" -> {
                                        MyApplication.getAppPref().setUserPostNotificationAll(Gson().toJson(mNotificationTabListModel))
                                    }
                                    "like" -> {
                                        MyApplication.getAppPref().setUserPostNotificationLikes(Gson().toJson(mNotificationTabListModel))
                                    }
                                    "comment" -> {
                                        MyApplication.getAppPref().setUserPostNotificationComment(Gson().toJson(mNotificationTabListModel))
                                    }
                                }
                            }

                            // To set
                            setNotificationData(pageIndex)
                        } else {
                            // An empty data list shows the no-notification text and hides the
                            // RecyclerView; setNotificationData reverses both when data arrives
                            // later.
                            view?.findViewById<TextView>(R.id.txtNoPostFoundAllPost)?.text = resources.getText(R.string.noNotificationFound)
                            view?.findViewById<RecyclerView>(R.id.recyclerViewNotification)?.hide()
                            view?.findViewById<TextView>(R.id.txtNoPostFoundAllPost)?.show()
                        }

                        isPullToRefresh = false
                    } else if (mNotificationTabListModel.success == -2) {
                        CommonUtils.forceLogout(activity)
                    } else if (mNotificationTabListModel.success == -1) {
                        CommonUtils.forceLogout(activity)
                    }
                }
            }

            // On failure only the loading indicator is stopped; rows already shown, including a
            // cached page, stay on screen.
            override fun onFailure(call: Call<PostNotificationResponse>, t: Throwable) {

                if (isPullToRefresh) {
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNotification)?.isRefreshing = false
                } else {
                    if (progressDialog?.isShowing.orFalse())
                        progressDialog!!.dismiss()
                }
                Log.e(TAG, "onFailure: >> " + t.toString())
                t.printStackTrace()

                isPullToRefresh = false
            }
        })

    }

    // Method To Set Post List In our AllPostItemList
    private fun setNotificationData(pageIndex: String) {

        // Turns mNotificationTabListModel.data[0] into list items, so data must hold at least one
        // entry; the network path checks this but the cache path does not. Page 0 replaces
        // everything with labelled sections, for example flags [1, 0, 1] for n1, n2, n3 give
        // ["New", n1, n3, "Older", n2]; a later page with flags [0, 0] only appends n4, n5 after
        // the existing rows, without new labels.
        view?.findViewById<TextView>(R.id.txtNoPostFoundAllPost)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerViewNotification)?.show()


        for (i in 0 until mNotificationTabListModel.data[0].notifications.size) {

            // Both the display time and the older flag come from the first sender's created_at;
            // the notification's own created_at is only logged.
            val strDate = CommonUtils.getNotificationTime(mNotificationTabListModel.data[0].notifications[i].sender_data[0].created_at.toString() + "", Constant.inputDateCreatedAtAllPost)

            Log.e(TAG, "onResponse: TIME " + mNotificationTabListModel.data[0].notifications[i].created_at)
            mNotificationTabListModel.data[0].notifications[i].strDate = strDate
            val isOlder = CommonUtils.checkForOlderOrRecent(mNotificationTabListModel.data[0].notifications[i].sender_data[0].created_at.toString() + "", Constant.inputDateCreatedAtAllPost)
            mNotificationTabListModel.data[0].notifications[i].isOlder = isOlder

        }


        var newList = arrayListOf<Notification>()
        var oldList = arrayListOf<Notification>()
        // Items whose isOlder equals 1 go to the "New" section and all others to "Older", keeping
        // the server's order within each.
        for (iteNew in mNotificationTabListModel.data[0].notifications) {
            if (iteNew.isOlder == 1) {
                newList.add(iteNew)
            } else
                oldList.add(iteNew)
        }
        // This append is the whole update on later pages; on page 0 the branch below clears and
        // re-adds, so the flat list then holds only this page. size > 0 is false only when both
        // the old and the new contents are empty, and then nothing needs clearing.
        notificationsBeanArrayList.addAll(mNotificationTabListModel.data[0].notifications)
        if (pageIndex.equals("0", true) && notificationsBeanArrayList.size > 0) {
            notificationsBeanArrayList.clear()
            notificationAllItemList.clear()
            notificationsBeanArrayList.addAll(mNotificationTabListModel.data[0].notifications)

            if (!newList.isEmpty()) {
                notificationAllItemList.add("New")
                notificationAllItemList.addAll(newList)
            }
            if (!oldList.isEmpty()) {
                notificationAllItemList.add("Older")
                notificationAllItemList.addAll(oldList)
            }
        } else {
            notificationAllItemList.addAll(newList)
            notificationAllItemList.addAll(oldList)
        }

        // currentPage moves only when is_next_page's text is exactly "TRUE"; otherwise totalPages
        // drops by one, so total_pages 3 with no next page leaves totalPages at 2.
        totalPages = mNotificationTabListModel.data[0].total_pages
        if ((mNotificationTabListModel.data[0].is_next_page.toString() == "TRUE")) {
            currentPage = mNotificationTabListModel.data[0].next_page_index
        } else {
            totalPages--
        }

        Logger.debugE("Pending Request Array Size", "" + notificationsBeanArrayList.size)

        // One full refresh after all list changes, since rows and labels can shift together on
        // page 0.
        mAdapter.notifyDataSetChanged()
    }


    /**
     * Marks one notification as seen on the server with the "single_count" mode, the type and the
     * id; the callback object gets the row position. It does no network check itself, so the row
     * click checks first.
     */
    private fun callWebserviceToResetBadgeCount(notificationId: String, notificationType: String, positionOfUpdatedNotification: Int) {
        val apiInterface = ApiClient.getApiInterfaceWithHeader(context)

        val userID = mSharedPreferenceClass.userID.toString()

        val call = apiInterface.resetBadgeCount("reset-badge-counts", ApiClient.toRequestBody(userID), ApiClient.toRequestBody("single_count"), ApiClient.toRequestBody(notificationType), ApiClient.toRequestBody(notificationId))
        call.enqueue(ResetBadgeCountCallback(this, positionOfUpdatedNotification))
    }


    /**
     * Only logs; the list is not reloaded when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        Log.e("TAG", "onResume")
    }
}
