/*
 * Lets the user pick events to attach to a post from a searchable list shown in a RecyclerView,
 * with selections kept in sync with the hosting PostFeaturedActivity. onViewCreated reads the
 * arguments set by newInstance and then calls getAllActiveEvent. That method first shows events
 * cached as JSON in app preferences, then refreshes them from the server when the network is
 * available. Every load goes through setEventData and setUserListData, which mark selected events
 * and rebuild the adapter. eventList is the list the adapter shows, while eventListFilter holds
 * the full copy that the search box filters from.
 */
package com.cybetix.android.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Activity.PostFeaturedActivity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.Model.ActiveEventPostModels
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.databinding.FragmentSelectGroupForPostBinding
import com.cybetix.android.databinding.ItemEventForPostBinding
import com.cybetix.android.kotlinDataModel.ActiveEventDataBean
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Built through newInstance, because onViewCreated force-unwraps arguments and the "mEventID"
 * string, so a bare constructor call would throw there.
 */
@SuppressLint("ValidFragment")
class SelectEventForPostFragment : Fragment() {
    lateinit var mBinding: FragmentSelectGroupForPostBinding
    /**
     * Backing list of the adapter; search and reloads mutate it in place and then notify, so it
     * must stay the same instance.
     */
    private var eventList = ArrayList<ActiveEventDataBean>()
    /**
     * Full unfiltered copy, refilled in setUserListData, that searches read from.
     */
    private var eventListFilter = ArrayList<ActiveEventDataBean>()
    lateinit var mActivity: Activity
    lateinit var mSharedPrefs: SharedPreferenceClass
    lateinit var mSharedPreferenceClass : SharedPreferenceClass
    var isFromCreatePost = false
    /**
     * Event to preselect; setEventData compares it to event_id ignoring case.
     */
    var mEventID = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_select_group_for_post,
            container,
            false
        )
        return mBinding.root
    }

    private fun initialize() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned here rather than in onCreate, so every method that uses mActivity must run
        // after this point.
        mActivity = activity!!
        mEventID = arguments!!.getString("mEventID")!!
        isFromCreatePost = arguments!!.getBoolean("isFromCreatePost", false)
        mSharedPrefs = SharedPreferenceClass(mActivity)

        mBinding.rvAllFrd.layoutManager = LinearLayoutManager(context)
        mSharedPreferenceClass = SharedPreferenceClass(mActivity)
        // The list is loaded before the search listener is attached.
        getAllActiveEvent()
        setListener()

    }

    private fun setListener() {
        // This password variation is commonly used to switch off keyboard suggestions, so each
        // typed character reaches onTextChanged directly.
        mBinding.etSearch.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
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
                // The displayed list is rebuilt from eventListFilter on each keystroke, and
                // clearing the text restores the full set. The adapter is found through the view
                // and only notified when it exists, which is the case after the first
                // setUserListData.
                eventList.clear()
                if (s.isEmpty())
                    eventList.addAll(eventListFilter)
                else {
                    eventList.addAll(filter(eventListFilter, s.toString().toLowerCase()))
                }
                if (getView()!!.findViewById<RecyclerView>(R.id.rv_all_frd).adapter != null) {
                    getView()!!.findViewById<RecyclerView>(R.id.rv_all_frd).adapter!!
                        .notifyDataSetChanged()

                }
            }


            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Matches case-insensitively on the decoded name, because the query is lowercased by the
     * caller and the name here. For example, the query "Fest" becomes "fest" and matches a name
     * decoding to "Summer FEST". An empty query matches every item, but onTextChanged handles that
     * case before calling this.
     */
    private fun filter(eventList: ArrayList<ActiveEventDataBean>, query: String): ArrayList<ActiveEventDataBean> {
        val filteredList = ArrayList<ActiveEventDataBean>()
        for (item in eventList) {
            if (CommonUtils.decodeString(item.event_name).toLowerCase().contains(query)) {
                filteredList.add(item)
            }
        }
        return filteredList
    }
    fun getAllActiveEvent(){
        // We first check for cached request
        val gson = Gson()
        val mEventDataList = ArrayList<ActiveEventDataBean>()
        // The cached JSON list is parsed with a TypeToken because Gson needs the full generic
        // type. With no cache, an empty list is shown until the server answers.
        val json = MyApplication.getAppPref().eventDataList

        if (json != null) {
            mEventDataList.addAll(gson.fromJson(json, object : TypeToken<List<ActiveEventDataBean>>() {}.type))

        }
        // Show the cached events, then refresh them from the server when online
        setEventData(mEventDataList)
        if (CommonUtils.isNetworkAvailable(mActivity))
        {
            // When offline, only the cached events stay on screen.
            callWebServiceActiveEvent()
        }
    }

    private fun callWebServiceActiveEvent() {
        val mEventDataList = ArrayList<ActiveEventDataBean>()

        val apiService = ApiClient.getClientWithHeader(context)
            .create(ApiInterface::class.java)

        // The request carries the action name and the stored user ID as a request body. The result
        // is handled asynchronously on the callback.
        apiService.onlyActiveEvent(
            "active-event",
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
        )
            .enqueue(object : Callback<ActiveEventPostModels> {
                override fun onResponse(
                    call: Call<ActiveEventPostModels>,
                    response: Response<ActiveEventPostModels>
                ) {
                    val mResponseGson = response.body()

                    // A null body, for example on an HTTP error, leaves the current list
                    // unchanged.
                    if (response.body() != null) {
                        mEventDataList.clear()
                        // On success 1 the list is replaced even when data is empty, so the screen
                        // then shows the no-event message.
                        if (response.body()!!.success == 1) {
                            // check data list is there or not
                            if (mResponseGson!!.data.isNotEmpty()) {
                                mEventDataList.clear()

                                // Events with a radius set are only kept when the user is within range
                                for (i in 0 until mResponseGson.data.size)
                                {
                                    if (mResponseGson.data[i].is_radius_set.equals("1", true) && mResponseGson.data[i].latitude.isNotEmpty() && mResponseGson.data[i].latitude.toDouble() > 0.0 && mResponseGson.data[i].longitude.isNotEmpty() && mResponseGson.data[i].longitude.toDouble() > 0.0 )
                                    {
                                        val isWithIn = CommonUtils.isWithinRadiusRange(
                                            mResponseGson.data[i].latitude,
                                            mResponseGson.data[i].longitude,
                                            mResponseGson.data[i].location_radius
                                        )
                                        if (mResponseGson.data[i].is_radius_set.equals("0",true) || isWithIn  ) {
                                            mEventDataList.add(mResponseGson.data[i])
                                        }
                                    }
                                    else
                                    {
                                        mEventDataList.add(mResponseGson.data[i])
                                    }
                                }
                            }

                            setEventData(mEventDataList)

                        } else if (response.body()!!.success == -1
                            || response.body()!!.success == -2
                        ) {

                            //logout user
                            CommonUtils.forceLogout(mActivity)
                        }


                    }

                }

                override fun onFailure(call: Call<ActiveEventPostModels>, t: Throwable) {

                    // On failure the error is only printed, and the cached list stays visible.
                    t.printStackTrace()

                }
            })


    }
    /**
     * The event matching mEventID is marked selected and pushed to the activity on every load, the
     * cached one and then the server one. The activity's addEvent therefore receives it each time.
     * The full list is also handed to the activity before the adapter is rebuilt.
     */
    private fun setEventData(mEventListData: List<ActiveEventDataBean>) {
        eventList.clear()
        eventList.addAll(mEventListData)
        for (i in 0 until eventList.size) {
            if (eventList[i].event_id.equals(mEventID,true))
            {
                eventList[i].isSelected = true
                addEvent(eventList[i])
            }
        }

        (mActivity as PostFeaturedActivity? )!!.setEventData(eventList)
        setUserListData(false)
    }

    /**
     * IDs already selected in the activity are reapplied with exact equality, unlike the
     * case-insensitive check in setEventData, so selections survive a reload. The list is then
     * passed on with addIfNotExitst, which setEventData always sets to false.
     */
    private fun setUserListData(addIfNotExitst : Boolean) {
        for ( mSelectedId in getSelectedEventId())
        {
            for ( bean in eventList  )
            {
                if ( bean.event_id == mSelectedId )
                {
                    bean.isSelected = true
                }
            }
        }
        setSelectedEventData(eventList,addIfNotExitst)

        eventListFilter.clear()
        eventListFilter.addAll(eventList)
        // The empty-state text is set on each call, and its visibility is toggled against the
        // RecyclerView by list size.
        mBinding.tvNoFriend.text = mActivity.getString(R.string.msg_select_no_active_event)
        if (eventList.size > 0) {
            mBinding.rvAllFrd.show()
            mBinding.tvNoFriend.hide()
        } else {
            mBinding.rvAllFrd.hide()
            mBinding.tvNoFriend.show()
        }

        // A new adapter is built on every load. It binds each ActiveEventDataBean to
        // item_event_for_post through BR.item and reads state from the item's isSelected flag.
        LastAdapter(eventList, BR.item)
            .map<ActiveEventDataBean, ItemEventForPostBinding>(R.layout.item_event_for_post) {
                onBind {

                    it.binding.ivCheckUncheck.hide()


                    val eventName = CommonUtils.decodeString(it.binding.item!!.event_name)
                    it.binding.tvFriendName.text = eventName
                    // Theme ID 1 uses the white_alpha name color, and any other ID uses gray.
                    if(mSharedPreferenceClass.getThemeID() == 1) {
                        it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!,R.color.white_alpha))
                    }else{
                        it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!,R.color.gray))
                    }
                    it.binding.ivCheckUncheck.show()

                    if (it.binding.item!!.isSelected)
                    {
                        it.binding.ivCheckUncheck.setImageResource(R.drawable.ic_tick)

                    } else {
                        it.binding.ivCheckUncheck.setImageResource(R.drawable.untick_grey_icon)
                    }

                    // Tapping a row flips isSelected, refreshes the list, and then mirrors the
                    // change into the activity through addEvent or removeEvent. The flag lives on
                    // the shared bean, so it also survives search filtering.
                    it.binding.cvAllFrdItem.setOnClickListener { _ ->

                        getView()
                        if (it.binding.item!!.isSelected) {

                            it.binding.item!!.isSelected = false
                            getView()!!.findViewById<RecyclerView>(R.id.rv_all_frd).adapter!!.notifyDataSetChanged()
                            removeEvent(it.binding.item!!.event_id)
                        } else {
                            it.binding.item!!.isSelected = true
                            getView()!!.findViewById<RecyclerView>(R.id.rv_all_frd).adapter!!.notifyDataSetChanged()
                            addEvent(it.binding.item!!)
                        }
                    }
                }
            }.into(mBinding.rvAllFrd)
    }

    /**
     * Returns the activity's own list when hosted by PostFeaturedActivity, and otherwise a new
     * empty list, so no IDs are reapplied.
     */
    private fun getSelectedEventId(): ArrayList<String> {
        if (mActivity is PostFeaturedActivity)
        {
            return (mActivity as PostFeaturedActivity? )!!.selectedEventId
        }

        return ArrayList<String>()
    }

    /**
     * Like addEvent and setSelectedEventData, this does nothing when the host is not
     * PostFeaturedActivity.
     */
    private fun removeEvent(eventId: String) {
        if (mActivity is PostFeaturedActivity)
        {
            (mActivity as PostFeaturedActivity? )!!.removeEvent(eventId)

        }
    }

    private fun addEvent(item: ActiveEventDataBean) {
        if (mActivity is PostFeaturedActivity)
        {
            (mActivity as PostFeaturedActivity).addEvent(item)
        }
    }

    private fun setSelectedEventData(allFrdsList: ArrayList<ActiveEventDataBean>,addIfNotExitst: Boolean){
        if (mActivity is PostFeaturedActivity){
            (mActivity as PostFeaturedActivity).setSelectedEventData(allFrdsList, addIfNotExitst)
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onViewCreated.
         */
        fun newInstance(
            isFromCreatePost: Boolean,
            mEventID : String
        ): SelectEventForPostFragment {
            val fgSelectFriend = SelectEventForPostFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFromCreatePost", isFromCreatePost)
            bundle.putString("mEventID", mEventID)
            fgSelectFriend.arguments = bundle
            return fgSelectFriend
        }
    }
}
