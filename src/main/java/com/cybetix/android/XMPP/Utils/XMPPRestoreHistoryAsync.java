/*
 * Copies the first chat-history entry's one-to-one messages into the local XMPP database on a
 * background thread, while a modal progress dialog blocks the screen. The constructor takes the
 * history list, the database manager and the current user's XMPP id. onPreExecute shows the dialog
 * on the UI thread. doInBackground reverses the message list, maps each message to an XMPPChatData
 * and writes it through two database calls, then marks chats as loaded in the app preferences.
 * onPostExecute dismisses the dialog and sends the local broadcast "api_chat_history_loaded" so
 * that listeners in the same process can refresh.
 */
package com.cybetix.android.XMPP.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.ChatHistory;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.Model.XMPPEventChatData;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferencePersistent;

import java.util.ArrayList;
import java.util.Collections;

public class XMPPRestoreHistoryAsync extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "XMPPRestoreHistoryAsync";
    private Context mContext;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    private XMPPDatabaseManager mXmppDatabaseManager;
    private ArrayList<ChatHistory.DataBean> arrayChatData;
    private String strFromUser;
    private XMPPGroupChatData xmppGroupChatData;
    private XMPPEventChatData xmppEventChatData;
    private SharedPreferencePersistent mSharedPreferencePersistent;

    public XMPPRestoreHistoryAsync(Context mContext, ArrayList<ChatHistory.DataBean> arrayChatData, XMPPDatabaseManager xmppDatabaseManager, String strFromUserID) {
        this.mContext = mContext;
        this.arrayChatData = arrayChatData;
        mXmppDatabaseManager = xmppDatabaseManager;
        strFromUser = strFromUserID;
        // The context must be an Activity, or this cast throws ClassCastException; both the
        // progress dialog and the preference helper are built from it.
        mActivity = (Activity) mContext;
        mSharedPreferencePersistent = new SharedPreferencePersistent(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(mActivity);
        // The dialog is not cancelable, so the back button cannot close it; only onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Restoring chats...");
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Only element 0 of arrayChatData is read, so the list must hold at least one entry or
        // get(0) throws IndexOutOfBoundsException. The reversal happens in place, so messages held
        // as [A, B, C] are inserted as C, then B, then A.
        Collections.reverse(arrayChatData.get(0).getP2p_messages());

        for (int i = 0; i < arrayChatData.get(0).getP2p_messages().size(); i++) {

            XMPPChatData xmppChatData = new XMPPChatData();
            xmppChatData.setStrMessageID(arrayChatData.get(0).getP2p_messages().get(i).getMessage_id());
            xmppChatData.setStrFromID(arrayChatData.get(0).getP2p_messages().get(i).getFrom_xmpp_id());
            xmppChatData.setStrMessageContent(arrayChatData.get(0).getP2p_messages().get(i).getMessage_str());
            xmppChatData.setStrMessageType(arrayChatData.get(0).getP2p_messages().get(i).getMessage_type());
            xmppChatData.setStrMessageTime(arrayChatData.get(0).getP2p_messages().get(i).getMessage_time());
            // A case-insensitive match against the current user's id decides ownership. A message
            // from that id is marked mine with status "3", and a message from any other sender
            // gets status "4". A null sender id throws NullPointerException here.
            if (arrayChatData.get(0).getP2p_messages().get(i).getFrom_xmpp_id().equalsIgnoreCase(strFromUser)) {
                xmppChatData.setMine(true);
                xmppChatData.setMessageStatus("3");
            } else {
                xmppChatData.setMine(false);
                xmppChatData.setMessageStatus("4");
            }
            xmppChatData.setStrOriginalImageURL(arrayChatData.get(0).getP2p_messages().get(i).getOriginal_image_url());
            xmppChatData.setStrEditedImageURL(arrayChatData.get(0).getP2p_messages().get(i).getEdited_image_url());
            xmppChatData.setStrThumbImage(arrayChatData.get(0).getP2p_messages().get(i).getThumb_image_url());
            xmppChatData.setStrOriginalVideo(arrayChatData.get(0).getP2p_messages().get(i).getVideo_url());
            xmppChatData.setStrEditedVideo(arrayChatData.get(0).getP2p_messages().get(i).getVideo_url());
            xmppChatData.setStrThumbVideo(arrayChatData.get(0).getP2p_messages().get(i).getThumb_video_url());
            xmppChatData.setRead(true);

            // Each message names itself as the latest message id before the two inserts below.
            xmppChatData.setStrLatestMessageID(arrayChatData.get(0).getP2p_messages().get(i).getMessage_id());
            xmppChatData.setStrOpponentName(arrayChatData.get(0).getP2p_messages().get(i).getOpponent_display_name());
            xmppChatData.setDeleted(false);
            xmppChatData.setPrivateModeOn(arrayChatData.get(0).getP2p_messages().get(i).isIs_private_mode_on());
            xmppChatData.setStrPrivateModeTime("10");
            xmppChatData.setStrOpponentID(arrayChatData.get(0).getP2p_messages().get(i).getOpponent_xmpp_id());
            xmppChatData.setStrPrivateModeEndTime(String.valueOf(CommonUtils.getFutureTimeStamp()));

            mXmppDatabaseManager.insertChatIntoDatabase(xmppChatData);
            mXmppDatabaseManager.insertLatestP2PChatMessageIntoDatabase(xmppChatData);

        }

        mXmppDatabaseManager.endTransaction();
        // This line is reached only if every insert returns normally; an exception in the loop
        // leaves the chat-loaded flag unset, and onPostExecute does not run.
        MyApplication.getAppPref().setChatLoaded(true);


        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            // This runs on the UI thread; the null and isShowing checks skip dismissing a dialog
            // that was never created or is already closed.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The broadcast sits in finally so that listeners learn the restore finished even when
            // dismissing the dialog throws, for example after its window has gone.
            Intent intent = new Intent("api_chat_history_loaded");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

}
