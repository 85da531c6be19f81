/*
 * Shows, in a full-screen dialog, who liked one chat message. A background AsyncTask reads the
 * likes for the message id from the writable XMPP database and sets each liker's friend flag from
 * the caller's data, which is either group members or event chat messages depending on the
 * constructor used. On the main thread, the result is then copied into the list the adapter
 * displays, and a count caption is set. initialization runs from onCreate after the layout is set,
 * so the views exist before the task starts.
 */
package com.cybetix.android.ActivityDialog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Adapter.LikeChatAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.LikeMessage;
import com.cybetix.android.Model.XMPPEventChatData;
import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class LikeChatPopupActivityDialog extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = "LikeChatPopupActivityDialog";

    private ImageView imgClose;
    private ImageView imgProfilePicture;
    private Context mContext;

    @SuppressWarnings("FieldCanBeLocal")
    private RecyclerView recyclerView;

    private LikeChatAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so the shown code only refills it in place and
     * never reassigns it.
     */
    private ArrayList<LikeMessage> arrayList = new ArrayList<>();

    private TextView txtCountComment;
    private XMPPDatabaseManager mXmppDatabaseManager;

    private String strMessageId = "";
    /**
     * Set by the constructor to "Event" or "Group". doInBackground compares against these exact
     * strings to pick how friend flags are matched.
     */
    private String opemFrom = "";
    private RippleProgressDialog mDialog;

    private ArrayList<XMPPEventChatData> arrayXMPPEventChatData;
    private List<GroupMember> arrayGroupMember;



    /**
     * Event source: friend flags come from the senders of these chat messages.
     */
    public LikeChatPopupActivityDialog(Context mContext, ArrayList<XMPPEventChatData> arrayXMPPEventChatData, String strMessageId) {
        super(mContext);
        this.mContext = mContext;
        this.arrayXMPPEventChatData = arrayXMPPEventChatData;
        this.strMessageId = strMessageId;
        opemFrom = "Event";
    }

    /**
     * Group source: friend flags come from these members, matched by user id.
     */
    public LikeChatPopupActivityDialog(Context mContext, List<GroupMember> arrayGroupMember, String strMessageId) {
        super(mContext);
        this.mContext = mContext;
        this.arrayGroupMember = arrayGroupMember;
        this.strMessageId = strMessageId;
        opemFrom = "Group";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_like_chat);

        // Applied after setContentView so the dialog window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initialization();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, just before the window shows, so the slide-from-bottom animation applies
        // when it appears.
        getWindow().setWindowAnimations(R.style.animation_slide_from_bottom_dialog);
    }

    private void initialization() {

        mXmppDatabaseManager = MyApplication.getWritableDatabase();
        imgClose = (ImageView) findViewById(R.id.imgClose);
        txtCountComment = (TextView) findViewById(R.id.txtCountComment);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new LikeChatAdapter(mContext, arrayList);
        recyclerView.setAdapter(mAdapter);

        txtCountComment = (TextView) findViewById(R.id.txtCountComment);

        // Started after the adapter is attached because onPostExecute writes into txtCountComment
        // and mAdapter.
        GetLikeData getLikeData = new GetLikeData();
        getLikeData.execute();

        imgClose.setOnClickListener(this);
    }


    /**
     * Loads likes off the main thread and touches views only in onPostExecute.
     */
    private class GetLikeData extends AsyncTask<Void, Void, Void> {

        private ArrayList<LikeMessage> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This local list shadows the outer field, so the adapter's list is not changed until
            // onPostExecute.
            ArrayList<LikeMessage> arrayList = new ArrayList<>(mXmppDatabaseManager.getLikeData(strMessageId));
            loaded = arrayList;
            if (opemFrom.equals("Group")){
                // Each member is compared with each like on user id, ignoring case. If two members
                // share an id, the later one's friend value wins.
                for (int i = 0; i < arrayGroupMember.size(); i++) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (arrayList.get(j).getStrUserId().equalsIgnoreCase(arrayGroupMember.get(i).getUser_id())){
                            arrayList.get(j).setFriend(arrayGroupMember.get(i).getFriend());
                        }
                    }
                }
            }else if (opemFrom.equals("Event")){
                for (int i = 0; i < arrayXMPPEventChatData.size(); i++) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        // user id sits between "_" and "@" in the sender JID
                        String toId = arrayXMPPEventChatData.get(i).getStrFromID();
                        // Example: "ev_42@host" gives start 2 and end 5, so result is "42". With
                        // no "_", start is -1 and the substring begins at 0.
                        int start = toId.indexOf("_");
                        int end = toId.indexOf("@");
                        String result = toId.substring(start + 1, end);
                        if (arrayList.get(j).getStrUserId().equalsIgnoreCase(result)){
                            arrayList.get(j).setFriend(arrayXMPPEventChatData.get(i).getFriend());
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread. Clearing and refilling keeps the list instance the adapter
            // holds.
            arrayList.clear();
            arrayList.addAll(loaded);
            int count = arrayList.size();
            // 0 gives the no-likes text and 1 the singular; 3, for example, gives "3 likes on this
            // message".
            if (count == 0) {
                txtCountComment.setText("No likes on this message");
            } else if (count == 1) {
                txtCountComment.setText(count + " like on this message");
            } else {
                txtCountComment.setText(count + " likes on this message");
            }
            // Needed because the adapter's list changed in place.
            mAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is given this listener in initialization.
        if (v.getId() == R.id.imgClose) {
            dismiss();
        }
    }
}
