/*
 * Shows the posts stored in the local upload table, in reverse of the order the database returns
 * them. When the network is available, it restarts the upload of every post whose status is not 3.
 * Each such post is set to status 1 in both the list and the database, turned into JSON with Gson
 * and sent to the upload service with isNew false. The adapter callbacks and the broadcast
 * receiver share arrayList, and the receiver matches posts by id to turn progress values from the
 * service into status and progress fields. getUploadService runs before initialization because the
 * service intents are built from the class of Constant.mUploadService.
 */
package com.cybetix.android.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cybetix.android.Adapter.UploadPostAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.DatabaseManager;
import com.cybetix.android.Model.UploadPost;
import com.cybetix.android.R;
import com.cybetix.android.Service.BackgroundPostSharingService;
import com.cybetix.android.Service.UploadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class UploadPostActivity extends ParentAppCompatActivity implements View.OnClickListener {

    private static final String TAG = "UploadPostActivity";
    private ImageView imgBack;
    private RecyclerView mRecyclerView;
    private TextView txtNoPost;
    /**
     * Replaced by the database result during initialization, so the adapter must be built after
     * that load to hold the loaded list.
     */
    public ArrayList<UploadPost> arrayList = new ArrayList<>();
    public UploadPostAdapter mUploadPostAdapter;
    private DatabaseManager mDatabaseManager;
    private Toolbar mToolbar;
    public int intClickPosition;
    static BackgroundPostSharingService backgroundPostSharingService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_post);
        getUploadService();
        initialization();
        actionListener();
    }

    private void initialization() {
        mDatabaseManager = new DatabaseManager(mContext);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        imgBack = findViewById(R.id.imgBack);
        mRecyclerView = findViewById(R.id.recyclerView);
        txtNoPost = findViewById(R.id.txtNoPost);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning off change animations keeps rows from cross-fading on each progress update,
        // since the receiver calls notifyDataSetChanged on every broadcast.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();

        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        //getting list of uploading posts from database
        txtNoPost.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        arrayList = MyApplication.getWritableDatabaseManager().getAllData();
        // Reverses the order that getAllData returns before any row is shown or sent to the
        // service.
        Collections.reverse(arrayList);
        //if device has internet connection then upload this data.
        if (CommonUtils.isNetworkAvailable(this)) {

            for (int i = 0; i < arrayList.size(); i++) {

                // Rows with status 3 are left alone; all others are marked 1 in memory and in the
                // database before the service is started, so the list and the stored row agree.
                if (arrayList.get(i).getIntUploadStatus() != 3) {
                    arrayList.get(i).setIntUploadStatus(1);
                    // The id is parsed as an int for the database update, so a non-numeric id
                    // throws NumberFormatException here.
                    mDatabaseManager.updateSingleRow(Integer.parseInt(arrayList.get(i).getStrId()), 1);
                    Gson gson = new Gson();
                    String myJson = gson.toJson(arrayList.get(i));

                    // Only the class of the shared instance is used; the system starts the service
                    // from the intent.
                    Intent startServiceIntent = new Intent(mContext, Constant.mUploadService.getClass());
                    startServiceIntent.putExtra("data", myJson);
                    startServiceIntent.putExtra("isNew", false);
                    startService(startServiceIntent);
                }
            }
        }

        // Runs before the adapter exists and only toggles view visibility, so an empty table shows
        // txtNoPost at once.
        refreshUi();

        mUploadPostAdapter = new UploadPostAdapter(mContext, arrayList, new OnClickRecyclerView() {
            @Override
            public void onClickCancel(int position) {

                String arrayId = arrayList.get(position).getStrId();
                String uploadId = UploadService.getCurrentPostId();
                Log.i(TAG, "onClickCancel: arrayId >> " + arrayId);
                Log.i(TAG, "onClickCancel: uploadId >> " + uploadId);

                // If getCurrentPostId returns null, equalsIgnoreCase returns false and the else
                // branch runs, marking the row without stopping anything.
                if (arrayList.get(position).getStrId().equalsIgnoreCase(UploadService.getCurrentPostId())) {

                    // Cancels the running task and stops the service before marking the row 4; the
                    // database row is not updated in this branch.
                    UploadService.taskCancel();
                    Constant.mUploadService.stopSelf();
                    arrayList.get(position).setIntUploadStatus(4);
                    mUploadPostAdapter.notifyItemChanged(position);

                    // Restarts the service with isNew true and no data for the first row still at
                    // status 1, then returns, so at most one restart is sent per cancel.
                    for (int i = 0; i < arrayList.size(); i++) {

                        if (arrayList.get(i).getIntUploadStatus() == 1) {
                            Intent intent = new Intent(mContext, Constant.mUploadService.getClass());
                            intent.putExtra("isNew", true);
                            mContext.startService(intent);
                            return;
                        }
                    }

                } else {
                    // A post that is not the one currently uploading is only marked 4 in the list
                    // and redrawn.
                    arrayList.get(position).setIntUploadStatus(4);
                    mUploadPostAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onClickRemove(final int position) {

                // Rows with status 3 are removed at once; any other status asks for confirmation
                // first.
                if (arrayList.get(position).getIntUploadStatus() != 3) {

                    final Dialog mDialog = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name), "Are you sure you want to remove this post?", getString(R.string.dialoug_yes), getString(R.string.dialoug_no), true, true, mActivity);
                    Button btnYes = mDialog.findViewById(R.id.btn_dialog_ok);
                    Button btnNo = mDialog.findViewById(R.id.btn_dialog_no);

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            // The position was captured when the dialog opened, and the row is
                            // deleted by id from the database before it is removed from the list.
                            mDatabaseManager.deletePost(arrayList.get(position).getStrId());
                            arrayList.remove(position);
                            // A full refresh is used because removing one row shifts the positions
                            // of every row after it.
                            mUploadPostAdapter.notifyDataSetChanged();
                            refreshUi();
                        }
                    });

                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                } else {
                    mDatabaseManager.deletePost(arrayList.get(position).getStrId());
                    arrayList.remove(position);
                    mUploadPostAdapter.notifyDataSetChanged();
                    refreshUi();
                }
            }

            @Override
            public void onClickRetry(int position, UploadPost uploadPost) {
                // As at start: the row goes back to uploading and the service gets it again.
                uploadPost.setIntUploadStatus(1);
                // Mirrors the start-up path: database row to 1, row redrawn, then the post is sent
                // as JSON with isNew false.
                mDatabaseManager.updateSingleRow(Integer.parseInt(uploadPost.getStrId()), 1);
                mUploadPostAdapter.notifyItemChanged(position);
                Intent startServiceIntent = new Intent(mContext, Constant.mUploadService.getClass());
                startServiceIntent.putExtra("data", new Gson().toJson(uploadPost));
                startServiceIntent.putExtra("isNew", false);
                startService(startServiceIntent);
            }
        });

        mRecyclerView.setAdapter(mUploadPostAdapter);
    }

    /**
     * Shows either the list or the empty-state text, never both, depending on whether arrayList
     * has any rows.
     */
    private void refreshUi() {

        if (arrayList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txtNoPost.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txtNoPost.setVisibility(View.GONE);
        }
    }

    private void actionListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.imgBack) {
            finish();
        }
    }

    private BroadcastReceiver customBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(TAG, "onReceive: strId >> " + intent.getStringExtra("id"));

            // Broadcasts with an empty id extra are ignored.
            if (!intent.getStringExtra("id").isEmpty()) {

                // A missing progress extra reads as 0 and falls into the plain progress branch.
                int progress = intent.getIntExtra("progress", 0);

                // The value 999 sets the matching rows to status 4, and 1001 sets them to 3. Any
                // other value is stored as progress with status 2; for example, progress 40 for id
                // "12" sets that row's progress to 40 and its status to 2.
                if (progress == 999) {

                    // The loops do not break, so every row whose id matches without regard to case
                    // is updated.
                    for (int i = 0; i < arrayList.size(); i++) {

                        if (arrayList.get(i).getStrId().equalsIgnoreCase(intent.getStringExtra("id"))) {
                            arrayList.get(i).setIntUploadStatus(4);
                            mUploadPostAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (progress == 1001) {

                    for (int i = 0; i < arrayList.size(); i++) {

                        if (arrayList.get(i).getStrId().equalsIgnoreCase(intent.getStringExtra("id"))) {
                            arrayList.get(i).setIntUploadStatus(3);
                            mUploadPostAdapter.notifyDataSetChanged();
                        }
                    }

                } else {

                    for (int i = 0; i < arrayList.size(); i++) {

                        if (arrayList.get(i).getStrId().equalsIgnoreCase(intent.getStringExtra("id"))) {
                            arrayList.get(i).setIntProgress(progress);
                            arrayList.get(i).setIntUploadStatus(2);
                            mUploadPostAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // The receiver only listens while the activity is resumed, so broadcasts sent while it is
        // paused are not shown; onCreate reloads state from the database.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_UPLOADING);
        registerReceiver(customBroadcastReceiver, intentFilter);
        // Registers this activity as the application's current one each time it comes to the
        // foreground.
        MyApplication.getInstance().setCurrentActivity(this);
        super.onResume();
    }

    /**
     * Creates the shared static instance on first call and returns that same object on every later
     * call.
     */
    public static UploadService getUploadService() {

        if (Constant.mUploadService == null) {
            Constant.mUploadService = new UploadService();
        }
        return Constant.mUploadService;
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so each resume and pause
        // cycle registers the receiver exactly once.
        unregisterReceiver(customBroadcastReceiver);
        super.onPause();
    }

    /**
     * The adapter calls these with positions into arrayList, and onClickRetry also passes the post
     * object itself.
     */
    public interface OnClickRecyclerView {
        void onClickCancel(int position);

        void onClickRemove(int position);

        void onClickRetry(int position, UploadPost response);
    }
}
