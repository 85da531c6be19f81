package com.cybetix.android.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.P2PChatNewUserSelectionActivityDialog;
import com.cybetix.android.Adapter.P2PMessageAdapterNEW;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Interface.ClickOnItemPosition;
import com.cybetix.android.Interface.OnItemViewClickListener;
import com.cybetix.android.Interface.SelectFriendForChatListener;
import com.cybetix.android.Interface.TaggedFriendsSelectionCallback;
import com.cybetix.android.Model.P2PChatList;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.Model.StoryPostDataModel;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.ResponseDataUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.cybetix.android.Utility.WriteDataToTextFile;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class P2PMessageFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, P2PMessageAdapterNEW.MyViewHolder.ClickListener, OnItemViewClickListener {

    private static final String TAG = "P2PMessageFragment";
    private View mView;
    private Context mContext;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private P2PMessageAdapterNEW p2PMessageAdapter;
    private ArrayList<P2PChatList.DataBean> mP2PChatListsArray = new ArrayList<P2PChatList.DataBean>();
    private RosterList mRosterList;
    private RippleProgressDialog progressDialog;
    private LinearLayout llProgress, linearHeader, linearSearch;
    private SwipeRefreshLayout swipeRefreshLayoutP2PMsg;
    private boolean isPullToRefresh = false;
    private LinearLayout layoutNoPost;
    private Dialog mDialog;
    private XMPPDatabaseManager mXmppDatabaseManager;
    private LinearLayoutManager mLayoutManager;
    private SharedPreferenceClass mSharedPrefs;
    private TextView txtP2PMsgNoFriendsFound;
    private ImageView imgNewMessage, imgBack, imgClear, imgSearch;
    private ArrayList<RosterList.DataBean> arraySelectedMessage = new ArrayList<>();
    private ArrayList<RosterList.DataBean> arrayFilteredRoasterList = new ArrayList<>();
    private ArrayList<RosterList.DataBean> arrayRoasterList = new ArrayList<>();
    private ArrayList<RosterList.DataBean> arrayLocalRosterData = new ArrayList<>();
    private ArrayList<RosterList.DataBean> arrayCopyFilteredRosterData = new ArrayList<>();
    private EditText etSearchFriends;
    private LinearLayout linearP2PParent;
    private Boolean isBroadcastReceiverCalled = false;
    private Bundle mBundle;
    private int intUserID;
    private Dialog dialogDeleteMessageChat;
    private boolean isLongClicked = false;
    private int intRawUnreadChat = 0;
    private boolean hasIntentData = false;

    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private float currentX;
    private float currentY;
    private int lastVisibleItemCount;
    private float min_distance = 50; // minimum swipe distance

    /**
     * Shows a live typing state in the matching row by overwriting its last-message text. Any
     * status other than "Typing..." (case-insensitive) restores the newest stored message, or " "
     * when that chat has none.
     */
    private void changeTypingStatus(String _messageFrom, String typingStatus) {
        try {
            for (int i = 0; i < arrayFilteredRoasterList.size(); i++) {
                if (arrayFilteredRoasterList.get(i) != null) {
                    if (_messageFrom.equalsIgnoreCase(arrayFilteredRoasterList.get(i).getJabber_id())) {
                        if (typingStatus.equalsIgnoreCase("Typing...")) {
                            // The text is encoded the same way stored messages are, so the adapter
                            // can decode both alike.
                            arrayFilteredRoasterList.get(i).setStrLastMessage(CommonUtils.encodeString(typingStatus));
                        } else {
                            // The ID comes from the same createMessageID rule the chat store is
                            // keyed by, so a user_id that is not a whole number makes parseInt
                            // throw. The catch below then leaves every later row unchanged.
                            String strOppositInitID = createMessageID(Integer.parseInt(arrayFilteredRoasterList.get(i).getUser_id()));
                            XMPPChatData data = mXmppDatabaseManager.getLastMessageOfPrivateChat(strOppositInitID);
                            if (data != null) {
                                arrayFilteredRoasterList.get(i).setStrLastMessage(data.getStrMessageContent());
                                getP2PDataFromTextFile(true);
                            } else {
                                arrayFilteredRoasterList.get(i).setStrLastMessage(" ");
                            }
                        }
                    }
                }
                setupBgPlaceHolder();
                p2PMessageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String strPostType = "", strPostContent = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_p2p_message, container, false);

        // Arguments carry content to share into a chat. hasIntentData makes the new-chat picker
        // forward it.
        if (getArguments() != null) {
            mBundle = getArguments();
            Log.i(TAG, "onCreateView: bundle value >> " + mBundle.toString());
            strPostType = getArguments().getString("messageType");
            strPostContent = getArguments().getString("messageContent");
            hasIntentData = true;
        }

        initialization(mView);

        etSearchFriends.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty query restores the full copy, including its trailing blank row.
                arrayFilteredRoasterList.clear();
                if (s.length() == 0) {
                    arrayFilteredRoasterList.addAll(arrayCopyFilteredRosterData);
                } else {
                    arrayFilteredRoasterList.addAll(filter(arrayCopyFilteredRosterData, s.toString()));
                }
                setupBgPlaceHolder();
                p2PMessageAdapter.notifyDataSetChanged();
            }
        });

        // A notification launch opens the chat straight away. This list fragment is still created
        // underneath it.
        if (mBundle != null && mBundle.containsKey("isFromNotification")) {
            Bundle objP2PChatBundle = new Bundle();
            objP2PChatBundle.putString("_friendID", mBundle.getString("_friendID"));
            objP2PChatBundle.putBoolean("isFromNotification", mBundle.getBoolean("isFromNotification"));
            ((MainActivity) getActivity()).changeFragmentBundle(new P2pChatFragment(), objP2PChatBundle, true, "P2pChatFragment");
        }

        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setTheme(getContext());
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(TAG, "mBroadcastReceiver onReceive: ");
            isBroadcastReceiverCalled = true;

            // Two event shapes reach this receiver: a "type" extra carrying a sender user ID, and
            // a "_message" code carrying a sender Jabber ID. For each new message the single row
            // is updated first, then the whole list is reloaded silently from the cache file.
            if (intent.hasExtra("type")) {
                String strType = intent.getStringExtra("type");
                if (strType.equalsIgnoreCase("p2pMessage")) {
                    // The sender's user ID is turned into a Jabber ID so it can be compared with
                    // getJabber_id() in refreshChatList.
                    String _messageFrom = intent.getStringExtra("fromUserId") + "@" + MyApplication.CHAT_DOMAIN;
                    refreshChatList("socialapp_" + _messageFrom);
                    getP2PDataFromTextFile(true);
                } else if (strType.equalsIgnoreCase("p2pStartTyping") || strType.equalsIgnoreCase("p2pStopTyping")) {
                    changeTypingStatus("socialapp_" + intent.getStringExtra("fromUserId") + "@" + MyApplication.CHAT_DOMAIN, strType.equalsIgnoreCase("p2pStartTyping") ? "Typing..." : "Stop Typing...");
                }
            }
            if (intent.getStringExtra("_message") != null) {
                String _message = intent.getStringExtra("_message");

                if (_message.equalsIgnoreCase("101")) {
                    String _messageFrom = intent.getStringExtra("_messageFrom");
                    refreshChatList(_messageFrom);
                    getP2PDataFromTextFile(true);
                } else if (_message.equalsIgnoreCase("startTyping")) {
                    Log.i(TAG, "onReceive: Start Typing........!!!!!");
                    String _messageFrom = intent.getStringExtra("_messageFrom");
                    changeTypingStatus(_messageFrom, "Typing...");
                } else if (_message.equalsIgnoreCase("stopTyping")) {
                    Log.i(TAG, "onReceive: Stop Typing.........!!!!!!!");
                    String _messageFrom = intent.getStringExtra("_messageFrom");
                    changeTypingStatus(_messageFrom, "Stop Typing...");
                } else if (_message.equalsIgnoreCase("111")) {
                    getLatestRosterDataFromServer();
                }
            }
        }
    };


    /**
     * Shows the cached roster at once, with the progress view visible. When online, the server
     * response then replaces it.
     */
    private void getLatestRosterDataFromServer() {
        getP2PDataFromTextFile(false);
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            callWebServiceRoasterList();
        }
    }

    /**
     * Reconnects XMPP, closes the search and restores the full list before fetching the roster
     * again. Offline, the spinner is stopped and a dialog is shown instead.
     */
    @Override
    public void onRefresh() {

        XMPPutilsKt.connectToXmpp(mActivity);

        try {
            linearSearch.setVisibility(View.GONE);
            linearHeader.setVisibility(View.VISIBLE);
            arrayFilteredRoasterList.clear();
            arrayFilteredRoasterList.addAll(arrayCopyFilteredRosterData);
            setupBgPlaceHolder();
            p2PMessageAdapter.notifyDataSetChanged();
            CommonUtils.hideSoftKeyboard(mActivity);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CommonUtils.isNetworkAvailable(mActivity)) {
            isPullToRefresh = true;
            callWebServiceRoasterList();
        } else {
            swipeRefreshLayoutP2PMsg.setRefreshing(false);
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Reloads on every resume, so changes made in a chat appear when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        llProgress.setVisibility(View.GONE);
        getLatestRosterDataFromServer();
    }

    private void initialization(View mView) {
        mActivity = getActivity();
        mContext = getActivity();
        progressDialog = new RippleProgressDialog(getActivity());
        mXmppDatabaseManager = MyApplication.getWritableDatabase();
        mSharedPrefs = new SharedPreferenceClass(mActivity);
        intUserID = mSharedPrefs.getUserID();
        linearHeader = mView.findViewById(R.id.linearP2PHeader);
        linearSearch = mView.findViewById(R.id.linearSearch);
        llProgress = (LinearLayout) mView.findViewById(R.id.llProgress);
        layoutNoPost = mView.findViewById(R.id.layoutNoPost);
        etSearchFriends = mView.findViewById(R.id.etTagFriendsSearch);
        imgSearch = mView.findViewById(R.id.imgP2PSearch);
        imgBack = mView.findViewById(R.id.imgTagFriendsBack);
        imgClear = mView.findViewById(R.id.imgTagFriendsClose);
        imgNewMessage = mView.findViewById(R.id.imgP2PNewMsg);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerViewP2PMsg);

        // Touches on a list row go to the row. Touches on empty space in the list are taken over
        // here so a horizontal swipe can switch screens.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                View view = rv.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    // touches on a list item are left to the item
                    return false;
                }
                Log.i(TAG, "onInterceptTouchEvent");
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only DOWN is recorded here. MOVE and UP arrive in onTouchEvent once this
                        // listener has intercepted the gesture.
                        downX = e.getX();
                        downY = e.getY();
                        Log.i(TAG, "onTouch: DOWNX  " + downX);
                        Log.i(TAG, "onTouch: DOWNY  " + downY);
                        break;
                }

                return true;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                Log.i(TAG, "onTouchEvent : RecycleView");

                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                        upX = e.getX();
                        upY = e.getY();
                        Log.i(TAG, "onTouch: upX  " + upX);
                        Log.i(TAG, "onTouch: upY  " + upY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currentX = e.getX();
                        currentY = e.getY();
                        Log.i(TAG, "onTouch: CURRENTX  " + currentX);
                        Log.i(TAG, "onTouch: CURRENTY  " + currentY);
                        // Deltas run from the down point to the current point. With down x=300 and
                        // current x=220, deltaX=80, which is over the 50 threshold, so the gesture
                        // is a right-to-left swipe. A vertical move over 50 in either direction
                        // stops both actions.
                        float deltaX = downX - currentX;
                        float deltaY = downY - currentY;
                        Log.i(TAG, "onTouch: deltaX  " + deltaX);
                        Log.i(TAG, "onTouch: deltaY  " + deltaY);

                        // a horizontal swipe counts only while the vertical movement stays within min_distance
                        if (!(Math.abs(deltaY) > min_distance) && Math.abs(deltaX) > min_distance) {
                            // A negative deltaX means the finger moved right. These calls cast the
                            // context to MainActivity, so this fragment only works inside that
                            // activity.
                            if (deltaX < 0) {
                                Log.i(TAG, "onTouch: CURRENTX  left to right touch");
                                ((MainActivity) mContext).onSwipeRightToOpenTextPost();
                            } else if (deltaX > 0) {
                                Log.i(TAG, "onTouch: CURRENTX  right to left touch");
                                ((MainActivity) mContext).onSwipeLeftToOpenCamera();
                            }
                        }

                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });


        txtP2PMsgNoFriendsFound = (TextView) mView.findViewById(R.id.txtP2PMsgNoGroupsFound);
        txtP2PMsgNoFriendsFound.setText(R.string.no_p2p_chat_data);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        linearP2PParent = mView.findViewById(R.id.linearP2PParent);
        swipeRefreshLayoutP2PMsg = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayoutP2PMsg);
        swipeRefreshLayoutP2PMsg.setOnRefreshListener(this);
        p2PMessageAdapter = new P2PMessageAdapterNEW(mActivity, arrayFilteredRoasterList, this, this, mBundle, new ClickOnItemPosition() {
            @Override
            public void onClickConfirm(int position) {
                try {
                    // The position comes from the adapter and indexes arrayFilteredRoasterList. It
                    // is only valid while that list has not changed since the row was bound.
                    openDialogToDeleteChat(arrayFilteredRoasterList.get(position).getOpponent_name(), arrayFilteredRoasterList.get(position).getStrMessageID(), arrayFilteredRoasterList.get(position).getUser_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerView.setAdapter(p2PMessageAdapter);

        imgSearch.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        imgNewMessage.setOnClickListener(this);
        setListener();
    }

    private void setListener() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // lastVisibleItemCount holds a position, not a count.
                lastVisibleItemCount = mLayoutManager.findLastVisibleItemPosition();

                setBootomMarginOfMSGListView();

            }
        });
    }

    /**
     * Removes the bottom padding whenever the last row is not the last visible one. Nothing here
     * adds the padding back.
     */
    private void setBootomMarginOfMSGListView() {
        if (lastVisibleItemCount != arrayFilteredRoasterList.size() - 1) {
            linearP2PParent.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Removes the chat's messages and then the local user entry, then reloads. Because rows are
     * built from local data, the reload reflects the deletion.
     */
    private void openDialogToDeleteChat(String OpponentName, String strMessageID, String strUserID) {
        Log.i(TAG, "openDialogToDeleteChat: Opened ###########");
        dialogDeleteMessageChat = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name), getString(R.string.deleteUserChat) + " " + OpponentName + " ?", getString(R.string.YES), getString(R.string.NO), true, true, mActivity);
        Button btnCustomReportOK = (Button) dialogDeleteMessageChat.findViewById(R.id.btnCustomAlertOK);
        btnCustomReportOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogDeleteMessageChat.dismiss();
                mXmppDatabaseManager.deleteUserChat(strMessageID);
                mXmppDatabaseManager.deleteUser(strUserID);
                getLatestRosterDataFromServer();
            }
        });
        Button btnCustomReportCancel = (Button) dialogDeleteMessageChat.findViewById(R.id.btnCustomAlertCancel);
        btnCustomReportCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(TAG, "onClickRetry: Negative ButtonClicked ######################################3");
                dialogDeleteMessageChat.dismiss();
            }
        });
    }

    public void hideDeleteDialog() {
        if (dialogDeleteMessageChat != null) {
            dialogDeleteMessageChat.dismiss();
        }
    }

    /**
     * Requests the roster for the stored user ID. When isPullToRefresh is set, the refresh spinner
     * is shown and the list views are forced visible while the call runs.
     */
    private void callWebServiceRoasterList() {
        Log.i(TAG, "callWebServiceRoasterList: called #### ");
        if (isPullToRefresh) {
            swipeRefreshLayoutP2PMsg.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayoutP2PMsg.setRefreshing(true);
            swipeRefreshLayoutP2PMsg.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.actionBarDivider);
        }

        Call<RosterList> mCall = ApiClient.getApiInterfaceWithHeader(mContext).rosterList("roser-list", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())));
        Log.i(TAG, "callWebServiceRoasterList: USERID  " + mSharedPrefs.getUserID());
        mCall.enqueue(new Callback<RosterList>() {
            @Override
            public void onResponse(Call<RosterList> call, Response<RosterList> response) {

                Log.i(TAG, " callWebServiceRoasterList onResponse: called ####");
                // Both lists are emptied before the body is checked. A null body leaves them
                // empty, and the adapter is notified right away.
                arrayRoasterList.clear();
                arrayFilteredRoasterList.clear();
                p2PMessageAdapter.notifyDataSetChanged();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (isPullToRefresh) {
                    swipeRefreshLayoutP2PMsg.setRefreshing(false);
                }
                llProgress.setVisibility(View.GONE);
                if (response.body() != null) {
                    mRosterList = response.body();
                    if (mRosterList.getSuccess() == 1) {

                        if (mRosterList.getData().size() > 0) {

                            // The response is written to the cache file before the list is built,
                            // so later silent reloads from the file see the same data.
                            new WriteDataToTextFile(mContext, Constant.ROASTER_LIST_FILE, mRosterList).execute();
                            setUserListData(mRosterList);
                        } else {
                            Log.e("P2PFRAG", "callWebServiceRoasterList 0");
                            swipeRefreshLayoutP2PMsg.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            layoutNoPost.setVisibility(View.VISIBLE);
                        }
                        // The pull-to-refresh flag is cleared only on success code 1 or on
                        // failure. Other codes leave it set for the next call.
                        isPullToRefresh = false;

                    } else if (mRosterList.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (mRosterList.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                } else {
                    Log.i(TAG, "onResponse: ROSTER list is NULL ");
                }

            }

            @Override
            public void onFailure(Call<RosterList> call, Throwable t) {
                Log.i(TAG, "callWebServiceRoasterList onFailure: called #####");
                t.printStackTrace();
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
                llProgress.setVisibility(View.GONE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (isPullToRefresh) {
                    swipeRefreshLayoutP2PMsg.setRefreshing(false);
                    mP2PChatListsArray.clear();
                }
                isPullToRefresh = false;
            }
        });
    }


    /**
     * Rebuilds the list from a roster response, whether from the server or the cache file. Each
     * server entry becomes a fresh bean with its last message, time and unread count taken from
     * the local chat database. A row is shown only if its message ID also appears in the local
     * roster list. This method clears and refills every list it uses, so it can be called again at
     * any time.
     */
    private void setUserListData(RosterList mRosterList) {
        arrayRoasterList.clear();
        arrayLocalRosterData.clear();
        arrayFilteredRoasterList.clear();
        // This replaces the list object rather than refilling it, so the clear above only empties
        // the previous instance.
        arrayLocalRosterData = mXmppDatabaseManager.getLocalRosterList();
        Log.i(TAG, "onResponse: getLocalRoasterList >> " + arrayLocalRosterData.size());

        if (mRosterList.getData() != null && mRosterList.getData().size() > 0) {
            for (int i = 0; i < mRosterList.getData().size(); i++) {

                RosterList.DataBean mP2PDataBean;
                String strOppositInitID = createMessageID(Integer.parseInt(mRosterList.getData().get(i).getUser_id()));
                XMPPChatData data = mXmppDatabaseManager.getLastMessageOfPrivateChat(strOppositInitID);
                int intUnreadCount = mXmppDatabaseManager.getRowCountOfUnreadMessage(strOppositInitID);
                mP2PDataBean = new RosterList.DataBean();

                // With no stored message, both time and text are set to " ", which gives the sort
                // and the adapter a non-null value.
                if (data != null) {
                    mP2PDataBean.setStrMessageTime(data.getStrMessageTime());
                    if (data.getStrMessageType().equalsIgnoreCase("Text")) {
                        mP2PDataBean.setStrLastMessage(data.getStrMessageContent());
                    } else if (data.getStrMessageType().equalsIgnoreCase("screenshotcapture")) {
                        mP2PDataBean.setStrLastMessage(data.getStrMessageContent());
                    } else if (data.getStrMessageType().equalsIgnoreCase("Image")) {
                        mP2PDataBean.setStrLastMessage(CommonUtils.encodeString(CommonUtils.getEmojiByUnicode(128247) + " Image"));
                    } else if (data.getStrMessageType().equalsIgnoreCase("Gif")) {
                        mP2PDataBean.setStrLastMessage(CommonUtils.encodeString(CommonUtils.getEmojiByUnicode(128247) + " GIF"));
                    } else if (data.getStrMessageType().equalsIgnoreCase("Video")) {
                        mP2PDataBean.setStrLastMessage(CommonUtils.encodeString(CommonUtils.getEmojiByUnicode(127909) + " Video"));
                    } else if (data.getStrMessageType().equalsIgnoreCase("story_reply")) {

                        // A story reply stores its story as encoded JSON. If parsing fails, or the
                        // post type is none of the three handled, the last message stays unset for
                        // that row.
                        StoryPostDataModel selectedStoryData = null;
                        try {
                            Gson gson = new Gson();
                            selectedStoryData = gson.fromJson(CommonUtils.decodeString(data.getStrMessageContent()), StoryPostDataModel.class);
                            if (selectedStoryData.getPost_type().equalsIgnoreCase("image")) {
                                mP2PDataBean.setStrLastMessage(CommonUtils.encodeString(CommonUtils.getEmojiByUnicode(128247) + " Story"));
                            } else if (selectedStoryData.getPost_type().equalsIgnoreCase("video")) {
                                mP2PDataBean.setStrLastMessage(CommonUtils.encodeString(CommonUtils.getEmojiByUnicode(127909) + " Story"));
                            } else if (selectedStoryData.getPost_type().equalsIgnoreCase("text")) {
                                mP2PDataBean.setStrLastMessage(CommonUtils.encodeString("Text Story"));
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "setUserListData: " + e.getMessage());
                        }
                    } else if (data.getStrMessageType().equalsIgnoreCase("PrivateModeOff")) {
                        mP2PDataBean.setStrLastMessage(CommonUtils.encodeString("Dissolve mode ended"));
                    } else if (data.getStrMessageType().equalsIgnoreCase("PrivateModeOn")) {
                        mP2PDataBean.setStrLastMessage(CommonUtils.encodeString("Dissolve mode started"));
                    }
                } else {
                    mP2PDataBean.setStrMessageTime(" ");
                    mP2PDataBean.setStrLastMessage(" ");
                }
                mP2PDataBean.setJabber_id(mRosterList.getData().get(i).getJabber_id());
                mP2PDataBean.setOpponent_name(mRosterList.getData().get(i).getOpponent_name());
                mP2PDataBean.setUser_id(mRosterList.getData().get(i).getUser_id());
                mP2PDataBean.setUser_image(mRosterList.getData().get(i).getUser_image());
                mP2PDataBean.setIntUnreadMessageCount(intUnreadCount);
                mP2PDataBean.setUser_birthdate(mRosterList.getData().get(i).getUser_birthdate());
                mP2PDataBean.setFriend_note(mRosterList.getData().get(i).getFriend_note());
                mP2PDataBean.setRelationship_status_updated(mRosterList.getData().get(i).getRelationship_status_updated());
                mP2PDataBean.setStrMessageID(strOppositInitID);
                arrayRoasterList.add(mP2PDataBean);
            }
        }

        arrayCopyFilteredRosterData.clear();
        intRawUnreadChat = 0;
        // This is the join with local data. A roster entry adds one row for each local entry with
        // the same message ID, and rows with no local match are dropped.
        for (int i = 0; i < arrayRoasterList.size(); i++) {

            for (int j = 0; j < arrayLocalRosterData.size(); j++) {

                if (arrayLocalRosterData.get(j).getStrMessageID().equalsIgnoreCase(arrayRoasterList.get(i).getStrMessageID())) {
                    arrayFilteredRoasterList.add(arrayRoasterList.get(i));
                    arrayCopyFilteredRosterData.add(arrayRoasterList.get(i));

                    Log.i(TAG, "onResponse: unreadCount >> " + arrayRoasterList.get(i).getIntUnreadMessageCount());

                    // getting count of raw unread chat
                    if (arrayRoasterList.get(i).getIntUnreadMessageCount() > 0) {
                        intRawUnreadChat++;
                    }

                }
            }

        }
        // getting count for p2p message
        int unReadCountMessage = mXmppDatabaseManager.getUnreadCountOfP2PMessages();
        Log.i(TAG, "onResponse: intRawUnreadCount >> " + intRawUnreadChat);
        // broadcasting unread count
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("XMPP.P2P.UNREAD.COUNT")
                .putExtra("_messageCount", "" + unReadCountMessage));

        // Newest first. Message times are compared as strings, so the order is only chronological
        // while the stored format sorts that way. The " " placeholder of empty chats compares as a
        // string too.
        Collections.sort(arrayFilteredRoasterList, new Comparator<RosterList.DataBean>() {
            @Override
            public int compare(RosterList.DataBean o1, RosterList.DataBean o2) {
                return Integer.valueOf(o2.getStrMessageTime().compareTo(o1.getStrMessageTime()));
            }
        });

        Collections.sort(arrayCopyFilteredRosterData, new Comparator<RosterList.DataBean>() {
            @Override
            public int compare(RosterList.DataBean o1, RosterList.DataBean o2) {
                return Integer.valueOf(o2.getStrMessageTime().compareTo(o1.getStrMessageTime()));
            }
        });


        // Both lists share the same trailing blank object, so restoring the full list after a
        // search keeps exactly one blank row at the end. An empty roster gets no blank row, so
        // setupBgPlaceHolder can still show the empty-state view.
        if (arrayFilteredRoasterList.size() > 0) {
            RosterList.DataBean objDataBean = new RosterList.DataBean();
            arrayFilteredRoasterList.add(objDataBean); // empty trailing item
            arrayCopyFilteredRosterData.add(objDataBean);
        }

        // This posts to the UI thread, so the method may be called from a background thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupBgPlaceHolder();
                p2PMessageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the chat key shared by both users by putting the smaller user ID first. The IDs are
     * joined as strings, not added. With own ID 42 and other ID 7 the key is "742", and the other
     * user gets the same "742". Equal IDs fall to the else branch, so 5 and 5 give "55".
     */
    private String createMessageID(int oppositeUserID) {

        String messageID;

        if (intUserID < oppositeUserID) {
            messageID = String.valueOf(intUserID) + String.valueOf(oppositeUserID);
        } else {
            messageID = String.valueOf(oppositeUserID) + String.valueOf(intUserID);
        }

        return messageID;
    }

    /**
     * The receiver lives from attach to detach, so list updates arrive even while the view is not
     * resumed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, new IntentFilter("XMPP.EVENT.MESSAGE"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Plain taps only toggle selection once a long click has started selection mode. Each selected
     * bean is kept in arraySelectedMessage, matched by message ID.
     */
    @Override
    public void onItemClicked(int position) {
        Log.i(TAG, "onItemClicked: isLongCLicked >> ");
        if (isLongClicked) {
            Log.i(TAG, "onItemClicked: " + arrayFilteredRoasterList.get(position).getStrMessageID());
            if (arrayFilteredRoasterList.get(position).isMessageSelected()) {
                Log.i(TAG, "onItemClickedTest isMessageSelected");
                arrayFilteredRoasterList.get(position).setMessageSelected(false);
                p2PMessageAdapter.notifyItemChanged(position);
                for (int i = 0; i < arraySelectedMessage.size(); i++) {
                    if (arraySelectedMessage.get(i).getStrMessageID().equalsIgnoreCase(arrayFilteredRoasterList.get(position).getStrMessageID())) {
                        arraySelectedMessage.remove(i);
                    }
                }
                Log.i(TAG, "onItemClicked: array message data >> " + Arrays.asList(arraySelectedMessage));
            } else {
                Log.i(TAG, "onItemClickedTest Else condition");
                Log.i(TAG, "clicked onItemClicked: position >>  " + position);
                arrayFilteredRoasterList.get(position).setMessageSelected(true);
                p2PMessageAdapter.notifyItemChanged(position);
                arraySelectedMessage.add(arrayFilteredRoasterList.get(position));
                Log.i(TAG, "onItemClicked: array message data >> " + Arrays.asList(arraySelectedMessage));
            }
        }
    }

    /**
     * A long click enters selection mode and selects the pressed row. Returning true consumes the
     * event.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onItemLongClicked(int position) {
        isLongClicked = true;
        Toast.makeText(mActivity, "long click", Toast.LENGTH_SHORT).show();
        Log.i(TAG, "clicked onItemLongClicked: position >> " + position);
        arrayFilteredRoasterList.get(position).setMessageSelected(true);
        p2PMessageAdapter.notifyItemChanged(position);
        arraySelectedMessage.add(arrayFilteredRoasterList.get(position));
        Log.i(TAG, "onItemClicked: array message data >> " + Arrays.asList(arraySelectedMessage));
        return true;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imgP2PSearch:
                linearSearch.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
                etSearchFriends.setText("");
                etSearchFriends.requestFocus();
                CommonUtils.showSoftKeyboard((Activity) mContext);
                break;
            case R.id.imgTagFriendsClose:
                linearSearch.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                arrayFilteredRoasterList.clear();
                arrayFilteredRoasterList.addAll(arrayCopyFilteredRosterData);
                setupBgPlaceHolder();
                p2PMessageAdapter.notifyDataSetChanged();
                CommonUtils.hideSoftKeyboard(mActivity);

                break;
            // Offline, the new-message picker still opens if a cached friend list exists.
            case R.id.imgP2PNewMsg:

                if (CommonUtils.isNetworkAvailable(mContext)) {
                    openNewP2PDialog();
                } else {//offline
                    String strFriendListData = ResponseDataUtils.getInstance(mContext).getResponseFromTextFile(Constant.FRIEND_LIST_DATA);
                    if (strFriendListData != null && !strFriendListData.isEmpty()) {
                        openNewP2PDialog();
                    } else {
                        CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
                    }
                }

                break;
        }
    }

    private void openNewP2PDialog() {
        Bundle mBundle = new Bundle();
        mBundle.putString("messageType", strPostType);
        mBundle.putString("messageContent", strPostContent);
        P2PChatNewUserSelectionActivityDialog completeDialog = new P2PChatNewUserSelectionActivityDialog(mActivity, mContext, hasIntentData, strPostType, strPostContent, new TaggedFriendsSelectionCallback() {
            @Override
            public void saveTaggedFriendsID(String friendsID) {
                Log.i(TAG, "saveTaggedFriendsID: friendID >> " + friendsID);
            }
        });
        completeDialog.setFriendSelectionListener(selectFriendForChatListener);
        completeDialog.show();
    }

    /**
     * Opens the chat chosen in the picker. Pending share content is forwarded only when this
     * fragment was created with arguments.
     */
    private SelectFriendForChatListener selectFriendForChatListener = new SelectFriendForChatListener() {
        @Override
        public void onFriendSelected(@NotNull String friendID, @NotNull String username, @NotNull String userProfileImage) {
            Bundle objP2PChatBundle = new Bundle();
            objP2PChatBundle.putString("_friendID", friendID);
            objP2PChatBundle.putString("_friendName", username);
            objP2PChatBundle.putString("_friendProfilePicture", userProfileImage);
            if (mBundle != null) {
                objP2PChatBundle.putString("_messageType", strPostType);
                objP2PChatBundle.putSerializable("_messageContent", strPostContent);
            }
            ((MainActivity) getActivity()).changeFragmentBundle(new P2pChatFragment(), objP2PChatBundle, true, "P2pChatFragment");
        }
    };


    /**
     * Matches the query case-insensitively against the opponent name or the decoded friend note.
     * The returned list always ends with a null entry, as the filtered list's trailing row. Null
     * entries from the source are skipped.
     */
    private ArrayList<RosterList.DataBean> filter(ArrayList<RosterList.DataBean> models, String query) {
        ArrayList<RosterList.DataBean> filterList = new ArrayList<>();
        final String lowerCaseQuery = query.toLowerCase();
        Log.i(TAG, "filter: query >> " + lowerCaseQuery);
        for (RosterList.DataBean model : models) {
            if (model != null && model.getOpponent_name() != null) {
                final String text = model.getOpponent_name().toLowerCase();
                Log.i(TAG, "filter: TEXT  " + text);
                if (text.contains(lowerCaseQuery) || CommonUtils.decodeString(model.getFriend_note()).toLowerCase().contains(lowerCaseQuery)) {
                    filterList.add(model);
                }
            }
        }
        filterList.add(null);

        if (filterList.size() == 0) {
            Log.e("P2PFRAG", "callWebServiceRoasterList 1");
            layoutNoPost.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            swipeRefreshLayoutP2PMsg.setVisibility(View.GONE);
        } else {
            Log.e("P2PFRAG", "callWebServiceRoasterList 2");
            layoutNoPost.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayoutP2PMsg.setVisibility(View.VISIBLE);
        }

        return filterList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the row whose Jabber ID matches (case-insensitive) with a bean rebuilt from the
     * local database. Only the first match is replaced. Birthdate, friend note and relationship
     * are not copied into the new bean. Only arrayFilteredRoasterList changes here, so the search
     * copy keeps the old bean until setUserListData runs again. That is why the receiver reloads
     * the cache file right after calling this.
     */
    private void refreshChatList(String _messageFrom) {


        Log.e(TAG, "refreshChatList: " + _messageFrom);

        try {
            // A null entry in the list throws here, and the catch skips the rest of the loop and
            // the sort. The adapter is still notified below.
            for (int i = 0; i < arrayFilteredRoasterList.size(); i++) {
                if (_messageFrom.equalsIgnoreCase(arrayFilteredRoasterList.get(i).getJabber_id())) {

                    String strOppositInitID = createMessageID(Integer.parseInt(arrayFilteredRoasterList.get(i).getUser_id()));
                    XMPPChatData data = mXmppDatabaseManager.getLastMessageOfPrivateChat(strOppositInitID);
                    int intUnreadCount = mXmppDatabaseManager.getRowCountOfUnreadMessage(strOppositInitID);
                    RosterList.DataBean mP2PDataBean = new RosterList.DataBean();

                    if (data != null) {
                        mP2PDataBean.setStrMessageTime(data.getStrMessageTime());
                        if (data.getStrMessageType().equalsIgnoreCase("Text")) {
                            mP2PDataBean.setStrLastMessage(data.getStrMessageContent());
                        } else if (data.getStrMessageType().equalsIgnoreCase("screenshotcapture")) {
                            mP2PDataBean.setStrLastMessage(data.getStrMessageContent());
                        } else if (data.getStrMessageType().equalsIgnoreCase("Image")) {
                            mP2PDataBean.setStrLastMessage(CommonUtils.encodeString(CommonUtils.getEmojiByUnicode(128247) + " Image"));
                        } else if (data.getStrMessageType().equalsIgnoreCase("Gif")) {
                            mP2PDataBean.setStrLastMessage(CommonUtils.encodeString(CommonUtils.getEmojiByUnicode(128247) + " GIF"));
                        } else if (data.getStrMessageType().equalsIgnoreCase("Video")) {
                            mP2PDataBean.setStrLastMessage(CommonUtils.encodeString(CommonUtils.getEmojiByUnicode(127909) + " Video"));
                        } else if (data.getStrMessageType().equalsIgnoreCase("PrivateModeOff")) {
                            mP2PDataBean.setStrLastMessage(CommonUtils.encodeString("Dissolve mode ended"));
                        } else if (data.getStrMessageType().equalsIgnoreCase("PrivateModeOn")) {
                            mP2PDataBean.setStrLastMessage(CommonUtils.encodeString("Dissolve mode started"));
                        }

                    } else {
                        mP2PDataBean.setStrMessageTime(" ");
                        mP2PDataBean.setStrLastMessage(" ");
                    }
                    mP2PDataBean.setJabber_id(arrayFilteredRoasterList.get(i).getJabber_id());
                    mP2PDataBean.setOpponent_name(arrayFilteredRoasterList.get(i).getOpponent_name());
                    mP2PDataBean.setUser_id(arrayFilteredRoasterList.get(i).getUser_id());
                    mP2PDataBean.setUser_image(arrayFilteredRoasterList.get(i).getUser_image());
                    mP2PDataBean.setIntUnreadMessageCount(intUnreadCount);
                    mP2PDataBean.setStrMessageID(strOppositInitID);

                    arrayFilteredRoasterList.set(i, mP2PDataBean);
                    break;
                }
            }

            Collections.sort(arrayFilteredRoasterList, new Comparator<RosterList.DataBean>() {
                @Override
                public int compare(RosterList.DataBean o1, RosterList.DataBean o2) {
                    return Integer.valueOf(o2.getStrMessageTime().compareTo(o1.getStrMessageTime()));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupBgPlaceHolder();
                p2PMessageAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Any entry counts, including the trailing blank or null row.
     */
    private void setupBgPlaceHolder() {
        if (arrayFilteredRoasterList.size() > 0) {
            layoutNoPost.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayoutP2PMsg.setVisibility(View.VISIBLE);
        } else {
            layoutNoPost.setVisibility(View.VISIBLE);
            swipeRefreshLayoutP2PMsg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the chat with the tapped friend. First the persistent message-tab badge is reduced by
     * the row's unread count.
     */
    @Override
    public void onItemViewClick(View v, int position) {
        if (v.getId() == R.id.linearSingleP2PUser) {
            String opponentId = arrayFilteredRoasterList.get(position).getUser_id();
            Bundle objP2PChatBundle = new Bundle();
            objP2PChatBundle.putString("_friendID", opponentId);
            objP2PChatBundle.putString("_friendName", arrayFilteredRoasterList.get(position).getOpponent_name());
            objP2PChatBundle.putString("_friendProfilePicture", arrayFilteredRoasterList.get(position).getUser_image());
            objP2PChatBundle.putString("birthday", arrayFilteredRoasterList.get(position).getUser_birthdate());
            objP2PChatBundle.putString("relationship", arrayFilteredRoasterList.get(position).getRelationship_status_updated());
            objP2PChatBundle.putString("notes", arrayFilteredRoasterList.get(position).getFriend_note());
            // set message badge count
            SharedPreferencePersistent mSharedPPersistent = new SharedPreferencePersistent(mContext);
            int intMsgTabCount = mSharedPPersistent.getMessageTabCount();
            intMsgTabCount = intMsgTabCount - arrayFilteredRoasterList.get(position).getIntUnreadMessageCount();
            mSharedPPersistent.setMessageTabCount(intMsgTabCount);

            // Content passed into this fragment to be shared is forwarded to the chat.
            if (mBundle != null) {
                objP2PChatBundle.putString("_messageType", mBundle.getString("messageType"));
                objP2PChatBundle.putSerializable("_messageContent", mBundle.getSerializable("messageContent"));
            }

            ((MainActivity) getActivity()).changeFragmentBundle(new P2pChatFragment(), objP2PChatBundle, true, "P2pChatFragment");

        } else if (v.getId() == R.id.imgSingleP2PProfilePic) {
            String opponentId = arrayFilteredRoasterList.get(position).getUser_id();
            Intent objOtherUserProfile = new Intent(mContext, OtherUserProfileActivity.class);
            objOtherUserProfile.putExtra("otherUserId", opponentId);
            startActivity(objOtherUserProfile);
        }
    }

    // reads the cached roster list from the text file and loads it
    public void getP2PDataFromTextFile(boolean isSilent) {
        if (!isSilent) {
            llProgress.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = "";
                try {
                    File file = null;
                    File path = mContext.getFilesDir();
                    file = new File(path, Constant.ROASTER_LIST_FILE + ".txt");
                    // The buffer is sized from the file length, and the file is read with a single
                    // read call.
                    byte[] content = new byte[(int) file.length()];
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        stream.read(content);
                    } finally {
                        stream.close();
                    }
                    response = new String(content);
                } catch (FileNotFoundException e) {
                    Log.e(TAG, "File not found: " + e.toString());
                } catch (IOException e) {
                    Log.e(TAG, "Can not read file: " + e.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Exception : " + e.toString());
                }
                final String finalResponse = response;
                // The UI update is posted through the activity kept at initialization.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llProgress.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // Parsing ..
                        RosterList mRoasterList = gson.fromJson(finalResponse, RosterList.class);

                        if (mRoasterList != null) {
                            // Cached data is marked as a successful response, so it goes through
                            // the same path as a live one.
                            mRoasterList.setMessage("");
                            mRoasterList.setSuccess(1);
                            setUserListData(mRoasterList);
                        } else {
                            callWebServiceRoasterList();
                        }


                    }
                });
            }
        }).start();
    }

    /**
     * Builds the list from all roster users in the local database. mRosterList is created before
     * the background work if needed, because doInBackground writes into it. setUserListData posts
     * its UI update itself.
     */
    private class getRosterUsersFromDatabase extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            mRosterList.setData(mXmppDatabaseManager.getAllRosterUsers());
            mRosterList.setMessage("");
            mRosterList.setSuccess(1);
            setUserListData(mRosterList);
            return "Executed";
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            if (mRosterList == null) {
                mRosterList = new RosterList();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }

}
