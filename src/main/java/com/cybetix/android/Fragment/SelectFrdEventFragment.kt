/*
 * Shows the user's friends grouped into event groups, lets them tick friends one at a time or by
 * group, and reports each change to the hosting SelectFriendsActivity. Data takes two steps.
 * onViewCreated reads a cached JSON list from app storage on a worker thread and shows it, and
 * getEventFriends then fetches a fresh list, writes it back to the cache and rebuilds the list.
 * filterEventFrdsList keeps the full list and eventFrdsList keeps what is on screen, which may be
 * a filtered copy. Three local broadcasts, registered in onCreate and unregistered in onDestroy,
 * keep selections, notes and removals in step with other screens.
 */
package com.cybetix.android.Fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cybetix.android.Activity.SelectFriendsActivity
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.BR
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.WriteDataToTextFile
import com.cybetix.android.databinding.FragmentSelectFrdEventBinding
import com.cybetix.android.databinding.ItemEventFrdTabBinding
import com.cybetix.android.databinding.ItemSingleEventFrdsBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.Data
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Many handlers cast activity to SelectFriendsActivity without a check, so this fragment expects
 * that activity as its host.
 */
class SelectFrdEventFragment : Fragment() {
    lateinit var mBinding: FragmentSelectFrdEventBinding
    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    /**
     * Groups now bound to the outer RecyclerView. It is either the full list or a filtered copy
     * from filter. Because setUserListData hands this exact list object to the adapter, a new list
     * assigned here shows only after setUserListData runs again. Changes made in place, as
     * onTextChanged does, only need notifyDataSetChanged.
     */
    var eventFrdsList = ArrayList<Data>()
    /**
     * Full, unfiltered copy of the groups. It is the source for every search and is updated next
     * to eventFrdsList on note edits and removals. With no search active both lists hold the same
     * Data objects, so a change to one group's members is seen through both.
     */
    var filterEventFrdsList = ArrayList<Data>()
    /**
     * Kept in a field so the listener callbacks built in profileDialog can dismiss the dialog that
     * holds them.
     */
    private var mProfilePopupDialog: ProfilePopupActivityDialog? = null
    /**
     * Receivers are registered here, before any view exists. A broadcast that arrives before
     * setUserListData has set an adapter would reach the adapter!! calls in the update methods.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding has to exist before setListener and every later method, because they all go
        // through mBinding.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_frd_event, container, false)
        mBinding.recEvent.layoutManager = LinearLayoutManager(context)
        // Kept for the theme check in the friend row binder, which picks the name colour from
        // themeID.
        mSharedPreferenceClass = SharedPreferenceClass(activity!!)

        setListener()

        return mBinding.root
    }

    /**
     * The cache is read only after the view exists, because the load shows the progress bar and
     * the parse feeds setUserListData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getFriendsFromTextFile()
    }


    /**
     * All three receivers use LocalBroadcastManager, so only broadcasts sent inside this app reach
     * them. Each action string is matched exactly.
     */
    private fun initialize() {
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            mBroadcastAddRemoveMember,
            IntentFilter("action_remove_friend")
        )

        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            mBroadcastUpdateNote,
            IntentFilter("action_update_note")
        )

        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            mBroadcastUnfriendUser,
            IntentFilter("action_unfriend_user")
        )
    }

    /**
     * Every keystroke rebuilds the shown list from the full list, so search results never build on
     * an earlier search.
     */
    private fun setListener() {
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // eventFrdsList is emptied and refilled in place instead of being replaced. The
            // adapter keeps a reference to this same object, so notifyDataSetChanged is enough to
            // show the new rows.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                eventFrdsList.clear()
                // An empty query puts back the unfiltered groups themselves, not copies, so later
                // selection changes reach the full list as well.
                if (s.isEmpty()) {
                    eventFrdsList.addAll(filterEventFrdsList)
                } else {
                    // The query is lowercased here because filter only lowercases the names it
                    // compares against.
                    eventFrdsList.addAll(filter(filterEventFrdsList, s.toString().lowercase(Locale.getDefault())))
                }
                // Skipped when no list has been bound yet, for example when typing before the
                // cache or network data arrives.
                if (mBinding.recEvent.adapter != null) {
                    mBinding.recEvent.adapter!!.notifyDataSetChanged()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * The file read runs off the main thread. Parsing and every view change are posted back to the
     * UI thread through runOnUiThread. The cached result only gives a quick first display, because
     * both branches below go on to getEventFriends.
     */
    fun getFriendsFromTextFile() {
        show(mBinding.progressBar)
        Thread(object : Runnable {
            override fun run() {
                var allFriends = ""
                try {
                    // The file name is the EVENT_FRIENDS_LIST_FILE constant with .txt added.
                    // getEventFriends passes the same constant to WriteDataToTextFile.
                    val file =
                        File(context!!.filesDir, Constant.EVENT_FRIENDS_LIST_FILE + ".txt")

                    // The buffer is sized from the file length. A file that does not exist reports
                    // length 0, and opening it then throws FileNotFoundException below.
                    val size = file.length().toInt()
                    val bytes = ByteArray(size)

                    val inputStream = FileInputStream(file)
                    try {
                        // A single read call is made. The stream is closed in finally, so it is
                        // released even when the read throws.
                        inputStream.read(bytes)
                    } finally {
                        inputStream.close()
                    }
                    // The bytes are decoded with the platform default charset.
                    allFriends = String(bytes)

                } catch (e: FileNotFoundException) {
                    // Every failure is only logged, so allFriends keeps its starting value and the
                    // UI step below still runs.
                    Log.e("SelectFrdAllFragment", "File not found: " + e.toString())
                } catch (e: IOException) {
                    Log.e("SelectFrdAllFragment", "Can not read file: " + e.toString())
                } catch (e: Exception) {
                    Log.e("SelectFrdAllFragment", "Exception : " + e.toString())
                }

                // The safe call skips the UI step entirely when the fragment is no longer attached
                // to an activity.
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        show(mBinding.progressBar)
                        // A JsonSyntaxException is turned into null, so a damaged cache file takes
                        // the same path as a missing one.
                        val frds = try {
                            Gson().fromJson(allFriends, AllFrds::class.java)
                        } catch (e: JsonSyntaxException) {
                            Log.e("SelectFrdAllFragment", "Can not parse file: " + e.toString())
                            null
                        }

                        // When there is a cached list, it is shown at once and then refreshed
                        // quietly with showLoader false. When there is no usable cache, the fetch
                        // runs with the progress bar showing.
                        if (frds != null) {
                            // The shown list takes the parsed groups as they are, and the full
                            // list gets the same Data objects through addAll. Both therefore share
                            // group objects until a search makes filtered copies.
                            eventFrdsList = frds.data
                            filterEventFrdsList.clear()
                            filterEventFrdsList.addAll(eventFrdsList)
                            setUserListData()
                            getEventFriends(false)
                        } else {
                            getEventFriends(true)
                        }
                    }
                })
            }
        }).start()
    }

    /**
     * showLoader decides whether the progress bar shows during the request. onResponse and
     * onFailure both hide it again.
     */
    internal fun getEventFriends(showLoader: Boolean) {
        if (showLoader) show(mBinding.progressBar) else hide(mBinding.progressBar)
        val spc = SharedPreferenceClass(context)
        // The request sends the stored user id, the literal type "event", the stored latitude and
        // longitude, and one more empty part. Each value is wrapped by ApiClient.toRequestBody.
        ApiClient.getApiInterfaceWithHeader(context).getListOfAllNearcatGroupEventFriends(
            ApiClient.toRequestBody(spc.userID.toString()),
            ApiClient.toRequestBody("event"),
            ApiClient.toRequestBody(spc.latitude),
            ApiClient.toRequestBody(spc.longitude),
            ApiClient.toRequestBody("")
        ).enqueue(object : Callback<AllFrds> {
            override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                hide(mBinding.progressBar)
                Log.d("EventFrds", response?.body()?.data.toString())
                // A missing body counts as having no friends: the list is hidden and the empty
                // message is shown.
                if (response?.body() != null) {
                    // Clearing first empties the old list object that the current adapter still
                    // holds. The new list is shown only once setUserListData rebinds below.
                    eventFrdsList.clear()
                    filterEventFrdsList.clear()
                    eventFrdsList = response?.body()!!.data

                    // The fresh response is handed to WriteDataToTextFile under the same constant
                    // that getFriendsFromTextFile reads, so the next visit can start from this
                    // data.
                    WriteDataToTextFile(
                        context,
                        Constant.EVENT_FRIENDS_LIST_FILE,
                        response!!.body()
                    ).execute()
                    // Friends the activity already has selected are marked again in the fresh
                    // data. When the activity was opened from an event's detail screen, they are
                    // also flagged allReadyAdded, which makes their rows show the already-added
                    // message instead of a checkbox.
                    if (activity is SelectFriendsActivity) {
                        for (selectedUserID in (activity as SelectFriendsActivity).selectedUserId) {
                            for (data in eventFrdsList) {
                                for (userData in data.userData) {
                                    if (userData.user_id == selectedUserID) {
                                        userData.selected = true
                                        if (activity is SelectFriendsActivity && (activity as SelectFriendsActivity).isFromEventDetail) {
                                            userData.allReadyAdded = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The full list is filled after the selection marks are set, so searches start
                    // from groups that already show the current selections.
                    filterEventFrdsList.addAll(eventFrdsList)
                    val bList = ArrayList<Any>()
                    for (data in eventFrdsList) {
                        bList.add(false)
                    }
                    // This decides between the list and the empty message by counting groups,
                    // before any search is applied. A group with no members still counts.
                    if (eventFrdsList.size > 0) {
                        show(mBinding.recEvent)
                        hide(mBinding.tvNoFriend)
                    } else {
                        hide(mBinding.recEvent)
                        show(mBinding.tvNoFriend)
                    }
                    // A search typed while loading stays applied to the new list.
                    if (mBinding.etSearch.text.isNotEmpty()) eventFrdsList = filter(filterEventFrdsList, mBinding.etSearch.text.toString().toLowerCase())
                    // This rebuilds the outer adapter, so the new list object assigned above is
                    // the one shown.
                    setUserListData()
                } else {
                    hide(mBinding.recEvent)
                    show(mBinding.tvNoFriend)
                }
            }

            // A failed request keeps whatever is on screen, such as cached data. The empty message
            // appears only when nothing was loaded.
            override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                hide(mBinding.progressBar)
                if (eventFrdsList.isEmpty()) {
                    hide(mBinding.recEvent)
                    show(mBinding.tvNoFriend)
                }
            }
        })
    }


    /**
     * Builds a new LastAdapter over the current eventFrdsList object and attaches it to recEvent.
     * Each group row then builds its own inner LastAdapter for its members, and all click handlers
     * are attached again on every bind.
     */
    internal fun setUserListData() {
        LastAdapter(eventFrdsList, BR.item)
            .map<Data, ItemEventFrdTabBinding>(R.layout.item_event_frd_tab) {
                onBind {
                    val binding = it.binding
                    val pos = it.adapterPosition

                    binding.textEventName.text = CommonUtils.decodeString(binding.item?.combo_name)
                    binding.textExpandedEventName.text =
                        CommonUtils.decodeString(binding.item?.combo_name)
                    // A group that is fully selected is always forced open (combo_open_close = 1)
                    // before the expand check further down. So a group shows its members whenever
                    // all of them are ticked.
                    if (binding.item!!.combo_select_all) {
                        binding.ivHeaderCheck.setImageResource(R.drawable.tick_all)
                        binding.ivCollapseHeaderCheck.setImageResource(R.drawable.tick_all)
                        binding.item?.combo_open_close = 1
                    } else {
                        binding.ivHeaderCheck.setImageResource(R.drawable.untick_all)
                        binding.ivCollapseHeaderCheck.setImageResource(R.drawable.untick_all)
                    }

                    // Toggles the whole group. Every member gets the new state and is added to or
                    // removed from the activity one by one, and then both the outer and inner
                    // adapters are refreshed so the header ticks and row ticks agree.
                    binding.llHeaderSelectAll.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val isCheck: Boolean
                            if (binding.item!!.combo_select_all) {
                                isCheck = false
                                binding.item!!.combo_select_all = false
                            } else {
                                isCheck = true
                                binding.item!!.combo_select_all = true
                                binding.item?.combo_open_close = 1
                            }
                            // Members with allReadyAdded set are still toggled and reported to the
                            // activity here, even though their rows show no checkbox.
                            for (b in binding.item!!.userData) {
                                b.selected = isCheck
                                if (isCheck) {
                                    (activity as SelectFriendsActivity).addFriend(b)
                                } else {
                                    (activity as SelectFriendsActivity).remove(b.user_id)

                                }
                            }
                            mBinding.recEvent.adapter!!.notifyDataSetChanged()
                            binding.recEventFrds.adapter!!.notifyDataSetChanged()
                        }

                    })

                    // Same toggle as the handler above, attached to the second select-all view.
                    // Both views read and write the same combo_select_all flag.
                    binding.llCollapseSelectAll.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val isCheck: Boolean
                            if (binding.item!!.combo_select_all) {
                                isCheck = false
                                binding.item!!.combo_select_all = false
                            } else {
                                isCheck = true
                                binding.item!!.combo_select_all = true
                                binding.item?.combo_open_close = 1
                            }
                            for (b in binding.item!!.userData) {
                                b.selected = isCheck
                                if (isCheck) {
                                    (activity as SelectFriendsActivity).addFriend(b)
                                } else {
                                    (activity as SelectFriendsActivity).remove(b.user_id)

                                }
                            }
                            mBinding.recEvent.adapter!!.notifyDataSetChanged()
                            binding.recEventFrds.adapter!!.notifyDataSetChanged()
                        }

                    })
                    // A new layout manager and a new inner adapter are set on each bind, because
                    // recycled rows may last have shown a different group.
                    binding.recEventFrds.layoutManager = LinearLayoutManager(context)
                    // When a group's member list is null, the inner list binds as empty.
                    LastAdapter(binding.item?.userData ?: emptyList<UserData>(), BR.item)
                        .map<UserData, ItemSingleEventFrdsBinding>(R.layout.item_single_event_frds) {
                            onBind { item ->
                                val lastIndex = binding.item?.userData?.size.orZero()

                                // The divider is hidden only under the last member. For example,
                                // with 3 members, lastIndex is 3 and the row at position 2 has no
                                // divider.
                                if (item.adapterPosition == lastIndex - 1) {
                                    hide(item.binding.divider)
                                } else {
                                    show(item.binding.divider)
                                }
                                // A long press opens the profile popup for this member. It gets
                                // both the group binding and the member binding so it can refresh
                                // the right inner list.
                                item.binding.ivFriend.setOnLongClickListener(object :
                                    View.OnLongClickListener {
                                    override fun onLongClick(v: View?): Boolean {
                                        profileDialog(binding, item.binding)
                                        return true
                                    }
                                })

                                // An already-added member shows no checkbox, and its note line
                                // shows the activity's msgAlreadyAdded text. Any friend note is
                                // joined to the name instead. For example, first name Ann, last
                                // name Lee and the decoded note Coach show as "Ann Lee ~Coach".
                                if (item.binding.item!!.allReadyAdded) {
                                    hide(item.binding.ivCheckUncheck)
                                    show(item.binding.textFriendNote)
                                    // themeID 1 picks the white_alpha colour; any other value
                                    // picks gray.
                                    if (mSharedPreferenceClass.themeID == 1) {
                                        item.binding.tvFriendName.setTextColor(
                                            ContextCompat.getColor(
                                                context!!,
                                                R.color.white_alpha
                                            )
                                        )
                                    } else {
                                        item.binding.tvFriendName.setTextColor(
                                            ContextCompat.getColor(
                                                context!!,
                                                R.color.gray
                                            )
                                        )
                                    }
                                    val username =
                                        item.binding.item!!.user_firstname + " " + item.binding.item!!.user_lastname
                                    val alreadyMsg =
                                        (activity as SelectFriendsActivity).msgAlreadyAdded
                                    item.binding.textFriendNote.text = alreadyMsg
                                    if (item.binding.item?.friend_note?.isNotBlank().orFalse()) {
                                        val nickName =
                                            "$username ~" + CommonUtils.decodeString(item.binding.item!!.friend_note)
                                        item.binding.tvFriendName.text = nickName
                                    } else {
                                        item.binding.tvFriendName.text = username
                                    }
                                } else {
                                    // themeID 1 picks white; any other value picks black.
                                    if (mSharedPreferenceClass.themeID == 1) {
                                        item.binding.tvFriendName.setTextColor(
                                            ContextCompat.getColor(
                                                context!!,
                                                R.color.white
                                            )
                                        )
                                    } else {
                                        item.binding.tvFriendName.setTextColor(
                                            ContextCompat.getColor(
                                                context!!,
                                                R.color.black
                                            )
                                        )
                                    }
                                    // For members that can be selected, the decoded note gets its
                                    // own line, which is hidden when the note is null or blank.
                                    if (item.binding.item?.friend_note?.isNotBlank().orFalse()) {
                                        show(item.binding.textFriendNote)
                                        item.binding.textFriendNote.text =
                                            CommonUtils.decodeString(item.binding.item?.friend_note)
                                    } else {
                                        hide(item.binding.textFriendNote)
                                    }
                                    show(item.binding.ivCheckUncheck)
                                    if (item.binding.item!!.selected) {
                                        item.binding.ivCheckUncheck.setImageResource(R.drawable.ic_tick)
                                    } else {
                                        item.binding.ivCheckUncheck.setImageResource(R.drawable.untick_grey_icon)
                                    }
                                }

                                // Tapping a member row flips its selection and tells the activity.
                                // The group's select-all flag is kept in line: unticking one
                                // member always clears it, and ticking sets it only when every
                                // member is now selected.
                                item.binding.llItemSingleEventFrds.setOnClickListener(object :
                                    View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // This branch does not check allReadyAdded, so a tap also
                                        // flips rows that show no checkbox.
                                        if (item.binding.item!!.selected) {
                                            item.binding.item!!.selected = false
                                            binding.item!!.combo_select_all = false
                                            (activity as SelectFriendsActivity).remove(item.binding.item!!.user_id)
                                            mBinding.recEvent.adapter!!.notifyDataSetChanged()
                                            binding.recEventFrds.adapter!!.notifyDataSetChanged()
                                        } else {
                                            // selected is set before counting, so the member just
                                            // tapped is counted. For example, 2 of 3 already
                                            // ticked plus this tap gives j = 3, which marks the
                                            // group fully selected.
                                            item.binding.item!!.selected = true
                                            var j = 0
                                            for (b in binding.item!!.userData) {
                                                if (b.selected) {
                                                    j++
                                                }
                                            }
                                            if (j == binding.item!!.userData.size) {
                                                binding.item!!.combo_select_all = true
                                                mBinding.recEvent.adapter!!.notifyDataSetChanged()
                                            }
                                            (activity as SelectFriendsActivity).addFriend(item.binding.item!!)
                                            binding.recEventFrds.adapter!!.notifyDataSetChanged()
                                        }
                                    }

                                })
                            }
                        }.into(binding.recEventFrds)

                    // combo_open_close 1 shows the member details and 0 shows only the group name.
                    // Any other value leaves the containers as the recycled row last had them.
                    if (binding.item?.combo_open_close == 1) {
                        hide(binding.eventNameContainer)
                        show(binding.detailsContainer)
                    } else if (binding.item?.combo_open_close == 0) {
                        show(binding.eventNameContainer)
                        hide(binding.detailsContainer)
                    }

                    // Groups with no members, which a search can produce, get no expand action,
                    // and their select-all views are made invisible while still taking up space.
                    if (binding.item?.userData?.size.orZero() > 0) {
                        binding.imageExpand.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                hide(binding.eventNameContainer)
                                show(binding.detailsContainer)
                                binding.item?.combo_open_close = 1
                            }

                        })

                        binding.llCollapseSelectAll.visibility = View.VISIBLE
                        binding.llHeaderSelectAll.visibility = View.VISIBLE
                    } else {
                        // The listener is cleared because a recycled row may still hold the expand
                        // handler from a non-empty group.
                        binding.imageExpand.setOnClickListener(null)
                        binding.llCollapseSelectAll.visibility = View.INVISIBLE
                        binding.llHeaderSelectAll.visibility = View.INVISIBLE
                    }
                    // Collapsing always works, and it stores 0 so the group stays collapsed across
                    // rebinds unless it is fully selected.
                    binding.imageCollapse.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            hide(binding.detailsContainer)
                            show(binding.eventNameContainer)
                            binding.item?.combo_open_close = 0
                        }

                    })

                }
            }
            .into(mBinding.recEvent)

    }

    /**
     * A user_id extra is required, because the !! throws without it. isRemoved defaults to false,
     * so a broadcast without that extra selects the user.
     */
    private val mBroadcastAddRemoveMember: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userID = intent.getStringExtra("user_id")!!
            val isRemoved = intent.getBooleanExtra("isRemoved", false)

            checkUncheckFriend(userID, isRemoved)
        }
    }

    /**
     * Both the user_id and friend_note extras are required, because of the !!.
     */
    private val mBroadcastUpdateNote: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userID = intent.getStringExtra("user_id")!!
            val note = intent.getStringExtra("friend_note")!!

            updateFriendNote(userID, note)
        }
    }


    /**
     * Opens the profile popup for one member. Saving a note changes it here and in the activity.
     * Removing the friend drops them from the activity, from both lists and from the current
     * selection.
     */
    internal fun profileDialog(
        itemBinding: ItemEventFrdTabBinding,
        userDataBinding: ItemSingleEventFrdsBinding
    ) {

        mProfilePopupDialog = ProfilePopupActivityDialog(context, activity as Activity, userDataBinding.item!!.user_id, object :
            ProfilePopupListener {
            // The edited row's member object gets the note directly, and matching members in the
            // full list are updated too. When a search is active, those can be separate copies of
            // the group, so the same friend shows the new note after the search is cleared.
            override fun onSaveProfileData(data: String) {
                userDataBinding.item!!.friend_note = data

                (activity as SelectFriendsActivity).updateNote(userDataBinding.item!!.user_id, data)
                // Every group is checked, because the same friend can belong to more than one
                // event group.
                for (data in filterEventFrdsList) {
                    for (groupFriends in data.userData) {
                        if (groupFriends.user_id == userDataBinding.item!!.user_id) {
                            groupFriends.friend_note = userDataBinding.item!!.friend_note
                        }
                    }
                }

                // Only the group whose row opened the popup is refreshed. Other groups that hold
                // the same friend show the new note at their next bind.
                itemBinding.recEventFrds.adapter!!.notifyDataSetChanged()

                mProfilePopupDialog!!.dismiss()
            }

            // The dialog is dismissed first. Then the friend is unfriended through the activity
            // and removed from both local lists.
            override fun onRemoveFriend() {
                mProfilePopupDialog!!.dismiss()
                (activity as SelectFriendsActivity).unFriend(userDataBinding.item!!.user_id)

                // Only the first match in each group is removed, and break stops the loop right
                // away so it never goes on over a list it has just changed.
                for (data in eventFrdsList) {
                    for (groupFriends in data.userData) {
                        if (groupFriends.user_id == userDataBinding.item!!.user_id) {
                            data.userData.remove(groupFriends)
                            break
                        }
                    }
                }
                // When no search is active, both lists hold the same groups, so this pass can find
                // the member already gone and remove nothing.
                for (data in filterEventFrdsList) {
                    for (groupFriends in data.userData) {
                        if (groupFriends.user_id == userDataBinding.item!!.user_id) {
                            data.userData.remove(groupFriends)
                            break
                        }
                    }
                }
                (activity as SelectFriendsActivity).remove(userDataBinding.item!!.user_id)
                // Like a note save, this refreshes only the inner list of the row that opened the
                // popup.
                itemBinding.recEventFrds.adapter!!.notifyDataSetChanged()
            }
        })
        mProfilePopupDialog!!.window!!.setSoftInputMode(3)
        mProfilePopupDialog!!.show()
    }


    /**
     * Called from the friend_note broadcast. It sets the note on every matching member in both
     * lists, and the outer adapter is refreshed once for each match found.
     */
    fun updateFriendNote(userID: String, note: String) {
        for (data in eventFrdsList) {
            for (groupFriends in data.userData) {
                if (userID == groupFriends.user_id) {
                    groupFriends.friend_note = note
                    mBinding.recEvent.adapter!!.notifyDataSetChanged()
                }
            }
        }

        // Members here are already the same objects as in the shown list when no search is active.
        // With a search active they are separate groups, so this second pass is needed.
        for (data in filterEventFrdsList) {
            for (groupFriends in data.userData) {
                if (userID == groupFriends.user_id) {
                    groupFriends.friend_note = note
                }
            }
        }

    }

    /**
     * user_id is required, because of the !!. The update runs in unFriend.
     */
    private val mBroadcastUnfriendUser: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userID = intent.getStringExtra("user_id")!!
            unFriend(userID)
        }
    }


    /**
     * Removes the user from every group in both lists, at most once per group, and refreshes the
     * outer adapter after each removal from the shown list.
     */
    fun unFriend(userID: String) {
        for (data in eventFrdsList) {
            for (groupFriends in data.userData) {
                if (userID == groupFriends.user_id) {
                    data.userData.remove(groupFriends)
                    mBinding.recEvent.adapter!!.notifyDataSetChanged()
                    // The break runs right after removing from data.userData, so the loop never
                    // goes on over the list it changed.
                    break
                }
            }
        }

        for (data in filterEventFrdsList) {
            for (groupFriends in data.userData) {
                if (userID == groupFriends.user_id) {
                    data.userData.remove(groupFriends)
                    break
                }
            }
        }

    }

    /**
     * Sets or clears one user's selection in every shown group, then recounts each group to decide
     * its select-all flag. Only eventFrdsList is walked, and the full list sees the change only
     * through the objects the two lists share.
     */
    fun checkUncheckFriend(userID: String, isRemoved: Boolean) {
        for (data in eventFrdsList) {
            var j = 0
            for (groupFriends in data.userData) {
                if (userID == groupFriends.user_id) {
                    if (isRemoved) {
                        groupFriends.selected = false
                        data.combo_select_all = false
                    } else {
                        groupFriends.selected = true
                    }
                    mBinding.recEvent.adapter!!.notifyDataSetChanged()
                }
                // The count includes the member just updated, because its flag was set above
                // before this check.
                if (groupFriends.selected) {
                    j++
                }
            }
            // j > 0 keeps an empty group from being marked fully selected, since 0 would equal its
            // size. For example, 4 of 4 ticked sets the flag, while removal has already cleared it
            // in the branch above.
            if (j > 0 && j == data.userData.size) {
                data.combo_select_all = true
                mBinding.recEvent.adapter!!.notifyDataSetChanged()
            }
        }
    }


    /**
     * Builds a new list with one new Data per group, in the same order. Each keeps only the
     * members whose full name or decoded note contains the query. Groups with no match stay in the
     * list with an empty member list. Member objects are not copied, so selections made on
     * filtered rows reach the full list.
     */
    private fun filter(friendList: List<Data>, query: String): ArrayList<Data> {
        var newFriends = ArrayList<Data>()
        for (data in friendList) {
            var filterUserDatas = ArrayList<UserData>()
            for (user in data.userData) {
                // The name is built as first name, a space, then last name. That lets a query like
                // "ann le" match Ann Lee across the space.
                val name: String = (user.user_firstname.lowercase(Locale.getDefault()) + " "
                        + user.user_lastname.lowercase(Locale.getDefault()))
                // The note is decoded before matching, so the search runs against the note as it
                // is shown.
                val nickName: String = CommonUtils.decodeString(user.friend_note).lowercase(Locale.getDefault())
                // The query arrives already lowercased from its callers, and both sides here are
                // lowercased too, so the match ignores case.
                if (name.contains(query) || nickName.contains(query)) {
                    filterUserDatas.add(user)
                }
            }

            // The group's fields are copied as they are, including its open and select-all flags.
            // The can-see and day fields are turned from null into empty strings for the Data
            // constructor.
            newFriends.add(
                Data(
                    data.combo_id,
                    data.combo_image,
                    data.combo_name,
                    data.combo_type,
                    data.combo_color,
                    data.combo_icon,
                    data.combo_open_close,
                    filterUserDatas,
                    data.combo_select_all,
                    data.can_see_location ?: "",
                    data.can_see_relationship ?: "",
                    data.can_see_date_of_birth ?: "",
                    data.post_history_days ?: "",
                    data.no_of_days ?: ""
                )
            )
        }
        return newFriends
    }

    /**
     * This unregisters the same three receivers that onCreate registered, so none of them calls
     * into this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!)
            .unregisterReceiver(mBroadcastAddRemoveMember)
        LocalBroadcastManager.getInstance(context!!)
            .unregisterReceiver(mBroadcastUpdateNote)
        LocalBroadcastManager.getInstance(context!!)
            .unregisterReceiver(mBroadcastUnfriendUser)
    }
}
