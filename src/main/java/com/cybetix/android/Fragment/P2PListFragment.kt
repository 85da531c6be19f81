package com.cybetix.android.Fragment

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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cybetix.android.Activity.MainActivity
import com.cybetix.android.ActivityDialog.P2PChatNewUserSelectionActivityDialog
import com.cybetix.android.Adapter.P2PListAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Interface.SelectFriendForChatListener
import com.cybetix.android.Model.RosterList
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.XMPP.Utils.getMessageID
import com.cybetix.android.kotlinDataModel.P2PModelOptimized
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.google.gson.Gson

class P2PListFragment : Fragment(), OnApiResponseListener, OnItemViewClickListener {

    private lateinit var apiControllerWithProgress:ApiController
    private lateinit var apiController:ApiController
    private var p2pList=ArrayList<P2PModelOptimized>()
    private var p2pListOriginal=ArrayList<P2PModelOptimized>()
    private var rosterListData: RosterList?=null
    private lateinit var p2pListAdapter:P2PListAdapter


    var fromUserId: String? = ""
    var chatMessageType: String? = ""

    internal var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (MyApplication.getAppPref().isChatLoaded) {

                try {
                    chatMessageType=intent.extras?.getString("type","")
                    fromUserId=intent.extras?.getString("fromUserId","")
                }catch (e:Exception){
                    chatMessageType=""
                }

                setRosterData()

            }
        }
    }

    internal var mBRChatHistoryLoaded: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (MyApplication.getAppPref().isChatLoaded) {
                initData()
            }
        }
    }

    lateinit var p2PChatNewUserSelectionActivityDialog: P2PChatNewUserSelectionActivityDialog

    override fun onDestroy() {
        super.onDestroy()

        apiController.destroyListener()
        apiControllerWithProgress.destroyListener()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mBroadcastReceiver, IntentFilter("XMPP.EVENT.MESSAGE"))
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mBRChatHistoryLoaded, IntentFilter("api_chat_history_loaded"))
    }

    override fun onDetach() {
        super.onDetach()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(mBroadcastReceiver)
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(mBRChatHistoryLoaded)
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        return inflater.inflate(R.layout.fragment_p2p_list, container, false)
    }

    override fun onViewCreated(view: View,  savedInstanceState: Bundle?  ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        clickEvents()

        if (MyApplication.getAppPref().isChatLoaded) {
            initData()
        }else{
            requireView().findViewById<LinearLayout>(R.id.lnrProgress).show()
        }


    }

    private fun initViews() {

        apiController=ApiController(activity!!,this,false)
        apiControllerWithProgress=ApiController(activity!!,this,true)

        p2pListAdapter= P2PListAdapter(p2pList, activity!!)

        requireView().findViewById<RecyclerView>(R.id.rvP2PList).layoutManager= LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvP2PList).adapter=p2pListAdapter

        p2pListAdapter.setOnItemViewClickListener(this)

    }

    private fun clickEvents() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            requireView().findViewById<LinearLayout>(R.id.lnrProgress).show()
            apiController.callRosterListAPI()
        }

        requireView().findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.linearP2PSearch).show()
            requireView().findViewById<EditText>(R.id.edtSearch).requestFocus()
            CommonUtils.openSoftKeyboard(activity)
        }

        requireView().findViewById<ImageView>(R.id.ivCloseSearch).setOnClickListener {
            CommonUtils.hideSoftKeyboard(activity)
            requireView().findViewById<EditText>(R.id.edtSearch).setText("")
            requireView().findViewById<LinearLayout>(R.id.linearP2PSearch).hide()
        }

        requireView().findViewById<ImageView>(R.id.ivNewChat).setOnClickListener {
            openNewP2PDialog()
        }


        requireView().findViewById<EditText>(R.id.edtSearch).addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(search_hint: Editable?) {
                p2pList.clear()

                if (search_hint!!.isEmpty()) {


                    p2pList.addAll(p2pListOriginal)
                } else {

                    p2pList.addAll(filter(p2pListOriginal, search_hint.toString()))
                }
                p2pListAdapter.notifyDataSetChanged()



            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    private fun initData() {
        apiController.callRosterListAPI()

        val response=  ResponseDataUtils
            .getInstance(activity)
            .getResponseFromTextFile(Constant.P2P_CHAT_LIST)

        if (response!=null&&response.isNotEmpty()){
            val p2pChatList = Gson().fromJson(response, RosterList::class.java)

            if (p2pChatList != null) {
                rosterListData=p2pChatList

                setRosterData()
            }

        }else{
            requireView().findViewById<LinearLayout>(R.id.lnrProgress).show()
        }




    }

    override fun onSuccess(mAny: Any) {
        requireView().findViewById<LinearLayout>(R.id.lnrProgress).hide()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing=false



        when (mAny) {

          is RosterList -> {
              ResponseDataUtils
                  .getInstance(activity)
                  .addDataToFile(Constant.P2P_CHAT_LIST,mAny)
              rosterListData=mAny
              setRosterData()

          }
        }
    }

    private fun setRosterData() {
        p2pList.clear()
        if (rosterListData!=null){

            for (bean in rosterListData!!.data) {
                val xmpId = getMessageID(bean.user_id.toInt())

                val lastMessage = MyApplication.getWritableDatabase()
                    .getLastMessageOfPrivateChat(xmpId)

                val intUnreadMsgCount = MyApplication
                    .getWritableDatabase()
                    .getRowCountOfUnreadMessage(xmpId)

                if (lastMessage!= null) {
                    val p2PModel= P2PModelOptimized()
                    p2PModel.user_id=bean.user_id
                    p2PModel.user_image=bean.user_image
                    p2PModel.user_name=bean.opponent_name
                    p2PModel.friend_note=bean.friend_note
                    p2PModel.user_birthdate=bean.user_birthdate
                    p2PModel.user_relationship_status=bean.relationship_status_updated
                    p2PModel.lastMessageTime=lastMessage.strMessageTime
                    p2PModel.unreadMessageCounts=intUnreadMsgCount.toString()

                    if (chatMessageType=="p2pStartTyping"&&bean.user_id.equals(fromUserId,true)){
                        p2PModel.lastMessage="Typing..."
                    }else{
                        p2PModel.lastMessage=getLastMessageType(lastMessage, intUnreadMsgCount)
                    }

                    p2pList.add(p2PModel)

                }

            }

        }

          val sorted = ArrayList<P2PModelOptimized>(p2pList).sortedWith(
              compareByDescending<P2PModelOptimized> {
                  it.lastMessageTime
              }.thenByDescending {
                  it.lastMessageTime
              }
          )
        p2pList.clear()
        p2pList.addAll(sorted)

        p2pListOriginal.clear()
        p2pListOriginal.addAll(sorted)
        p2pListAdapter.notifyDataSetChanged()
        setP2PChatMessageBadgeCount()

        if (p2pList.size==0){
            requireView().findViewById<LinearLayout>(R.id.layoutNoChat).show()
        }else{
            requireView().findViewById<LinearLayout>(R.id.layoutNoChat).hide()
        }
    }

    private fun setP2PChatMessageBadgeCount() {
        val writableDatabase = MyApplication.getWritableDatabase()
        val unreadCount = writableDatabase.unreadCountOfP2PMessages
        val broadcastLocalRoomChat = Intent("XMPP.P2P.UNREAD.COUNT")
        broadcastLocalRoomChat.putExtra("_messageCount", unreadCount.toString())
        LocalBroadcastManager.getInstance(activity!!).sendBroadcast(broadcastLocalRoomChat)

    }

    private fun getLastMessageType(xmppChatData: XMPPChatData, intUnreadMsgCount: Int): String {
        var lastMessage = "Opened"
        if (xmppChatData.isMine) {
            val type = xmppChatData.messageStatus
            if (type != null) {
                when (type) {
                    "0" -> {
                        lastMessage = "Pending"
                    }
                    "1" -> {
                        lastMessage = "Sent"
                    }
                    "2" -> {
                        lastMessage = "Delivered"
                    }
                    "3" -> {
                        lastMessage = "Opened"
                    }
                    "4" -> {
                        lastMessage = "Opened"
                    }
                    else -> {
                        lastMessage = ""
                    }
                }
            } else {
                lastMessage = ""
            }
        } else {
            if (intUnreadMsgCount > 0) {


                if (xmppChatData.strMessageType == "Image" || xmppChatData.strMessageType == "Video" || xmppChatData.strMessageType == "Gif") {


                    lastMessage = if (intUnreadMsgCount > 1) {
                        "New Image/Video Messages"
                    } else {
                        "New Image/Video Message"
                    }

                } else {
                    lastMessage = if (intUnreadMsgCount > 1) {
                        "New Messages"
                    } else {
                        "New Message"
                    }

                }
            } else {

                lastMessage = "Received"
            }
        }

        if (xmppChatData.strMessageType == "PrivateModeOn" || xmppChatData.strMessageType == "PrivateModeOff" || xmppChatData.isPrivateModeOn) {
            lastMessage = "Dissolve"
        }





        return lastMessage
    }



    override fun onFailure(mThrowable: Throwable) {
        requireView().findViewById<LinearLayout>(R.id.lnrProgress).hide()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing=false
    }

    override fun onItemViewClick(view: View?, position: Int) {
        when (view!!.id) {

            R.id.lnrParentP2PItem -> {
                openP2PChatScreen(p2pList[position].user_id,p2pList[position].user_name,p2pList[position].user_image)
            }
        }
    }
    private  fun filter(models: ArrayList<P2PModelOptimized>, query: String): ArrayList<P2PModelOptimized> {
        val lowerCaseQuery = query.toLowerCase()
        val filteredModelList = ArrayList<P2PModelOptimized>()
        for (model in models) {
            val name = model.user_name!!.toLowerCase()
            if (name.contains(lowerCaseQuery)) {

                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }

    private fun openP2PChatScreen(friendID: String?, friendName: String?, friendImage: String?) {
        val bundle = Bundle()
        bundle.putString("_friendID", friendID)
        bundle.putString("_friendName", friendName)
        bundle.putString("_friendProfilePicture", friendImage)
        (activity as MainActivity).changeFragmentBundle(
            P2pChatFragment(),
            bundle,
            true,
            "P2pChatFragment"
        )

    }

    private fun openNewP2PDialog() {
        val bundle = Bundle()
        bundle.putString("messageType", "")
        bundle.putString("messageContent", "")

       p2PChatNewUserSelectionActivityDialog = P2PChatNewUserSelectionActivityDialog(
            activity,
            context,
            false,
            "",
            "",
           OpenNewP2PDialogCallback
        )
        p2PChatNewUserSelectionActivityDialog.setFromWhere(true,p2PChatNewUserSelectionActivityDialog)


        p2PChatNewUserSelectionActivityDialog.setFriendSelectionListener(selectFriendForChatListener)
        p2PChatNewUserSelectionActivityDialog.show()
    }

    private val selectFriendForChatListener =
        object : SelectFriendForChatListener {
            override fun onFriendSelected(
                friendId: String,
                friendName: String,
                friendProfile: String
            ) {
                openP2PChatScreen(friendId,friendName,friendProfile)
            }
        }

     fun closeDialog() {

        p2PChatNewUserSelectionActivityDialog.dismiss()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("TAG", "avooooooo")

        Toast.makeText(activity,"Hello 1",Toast.LENGTH_SHORT).show()
    }

}
