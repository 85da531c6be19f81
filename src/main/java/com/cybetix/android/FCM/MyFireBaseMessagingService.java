/*
 * Receives Firebase Cloud Messaging pushes, copies their data payload into instance fields, and
 * routes on the "action_tag" value to a handler that posts a system notification, sends local
 * broadcasts to open screens, writes chat rows through XMPPDatabaseManager, or does several of
 * these. onMessageReceived resets the per-message fields and parses the payload, then
 * generateNotification builds one shared NotificationCompat builder and passes it to the matching
 * handler. Most handlers pick a notificationId, attach a PendingIntent with a back stack, and call
 * showNotification, which posts nothing unless a user is logged in. Several handlers also ask the
 * server for a badge count asynchronously, coordinated by the isRunningService and isCancelService
 * flags. Version-update pushes show an in-app dialog when the app is in the foreground and a
 * notification otherwise.
 */
package com.cybetix.android.FCM;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.ParentAppCompatActivity;
import com.cybetix.android.Activity.PostNotificationActivity;
import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.Activity.SplashScreenActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BadgeUtils;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.AppVersion;
import com.cybetix.android.Model.CreatePollModels;
import com.cybetix.android.Model.GetInitialCountsModel;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.Model.XMPPEventChatData;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.R;
import com.cybetix.android.Receiver.NotificationWorker;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Per-message state is kept in instance fields, not passed as parameters, so each handler reads
 * whatever onMessageReceived stored for the current push; the chat handlers hand the current JSON
 * object to background threads by capturing its reference in a local final variable first.
 */
public class MyFireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag shared by this service's Log calls, taken from the simple class name.
     */
    static final String TAG = MyFireBaseMessagingService.class.getSimpleName();
    /**
     * Action tag values compared, in order, against the "action_tag" data key in
     * generateNotification; a tag that matches none of the tested values falls through to
     * handleDefaultNotification.
     */
    final String ACTION_TAG_POST_IN_EVENT = "post_in_event";
    final String ACTION_TAG_PERMISSION_CHANGE = "permission_change";
    final String ACTION_TAG_ACCEPT_FRIEND_REQUEST = "accept_friend_request";
    final String ACTION_TAG_NEW_FRIEND_REQUEST = "new_friend_request";
    final String ACTION_TAG_FOLLOW = "follow";
    final String ACTION_TAG_UNFOLLOW = "unfollow";
    final String ACTION_TAG_UNFRIEND = "unfriend";
    final String ACTION_TAG_POST_LIKE = "like";
    final String ACTION_TAG_POST_COMMENT = "comment";
    final String ACTION_TAG_POST_TAGED_IN = "tagged_in";
    final String ACTION_TAG_EVENT = "event";
    final String ACTION_TAG_ADD_MEMBER = "addmember";
    final String ACTION_TAG_ADD_MEMBER_IN_GROUP = "add_member_in_group";
    final String ACTION_TAG_ADD_MEMBER_IN_EVENT = "add_member_in_event";
    final String ACTION_TAG_CHAT = "chat";
    final String ACTION_TAG_REMOVED_FROM_EVENT = "removedFromEvent";
    final String ACTION_TAG_P2P_CHAT = "p2pChat";
    final String ACTION_TAG_EVENT_TIME_CHANGED = "eventtimechanged";
    final String ACTION_TAG_REMOVE_FRIEND = "removefriend";
    /**
     * When the app is in the foreground this tag opens an update dialog; otherwise it posts a
     * notification that launches SplashScreenActivity with a "version_update" extra.
     */
    final String ACTION_TAG_NEW_APP_VERSION_ANDROID = "new_app_version_android";
    final String ACTION_TAG_NEW_APP_VERSION_IOS = "new_app_version_ios";
    final String ACTION_TAG_GENERAL_MESSAGE = "general_message";
    /**
     * Poll updates carry no builder; handlePoll writes the poll JSON into group or event chat rows
     * and broadcasts, without posting a notification.
     */
    final String ACTION_TAG_POLL = "poll";
    final String ACTION_TAG_ON_EVENT_ACTIVE = "on_event_active";
    final String ACTION_TAG_CREATE_POLL = "create_poll";
    /**
     * These three delete tags are also case labels in handleDeleteChatMessage; a final field
     * initialised with a string literal is a constant variable, which is what lets it appear in a
     * switch label.
     */
    final String ACTION_TAG_DELETE_P2P_MESSAGE = "delete_p2p_message";
    final String ACTION_TAG_DELETE_GROUP_MESSAGE = "delete_group_message";
    final String ACTION_TAG_DELETE_EVENT_MESSAGE = "delete_event_message";
    /**
     * Ticket scans are forwarded to open screens by a local broadcast and do not post a
     * notification.
     */
    final String ACTION_TAG_TICKET_SCAN = "ticket_scan";
    /**
     * Top-friend and contact-joined pushes reuse handlePostLikeCommentTag, so they open
     * PostNotificationActivity and raise the badge like post likes and comments.
     */
    final String ACTION_TAG_SET_TOP_FRIEND = "top_six_friend";
    final String ACTION_TAG_CONTACT_JOIN = "contact_joined";
    /**
     * Holds the last version-check response from callWebServiceForAppversion; written inside the
     * Retrofit callback.
     */
    AppVersion mAppVersion;
    /**
     * Message being processed; replaced at the start of each onMessageReceived call.
     */
    private RemoteMessage mRemoteMessage;
    /**
     * Notification text from the "message" data key; reset to null per message, so a push without
     * that key shows a notification with no content text.
     */
    private String strNotificationMessage;
    /**
     * Filled from the "user_id" data key and read by handleRemoveFriend; it is not reset in
     * onMessageReceived, so a push without "user_id" leaves the previous value in place.
     */
    private String removedUserId = "";
    /**
     * Filled from the "body" data key and sent as "_description" by handleRemoveFriend; like
     * removedUserId it is not reset per message.
     */
    private String strBody = "";
    /**
     * Parsed "notification_data" JSON; reset to null per message and left null when the key is
     * absent or the string does not parse.
     */
    private JSONObject mJsonNotificationObject;
    /**
     * Copy of "latest_message_id" from the notification JSON; written here and logged, and not
     * cleared between messages.
     */
    private String strGroupMessageId;
    /**
     * True while a badge-count request started by callWebserviceToGetInitialCount has not yet
     * returned a body or failed.
     */
    private boolean isRunningService = false;
    /**
     * Set by a handler when a count request is already running; callWebserviceToGetInitialCount
     * reads it right after enqueuing its new call, cancels that call, and clears the flag.
     */
    private boolean isCancelService = false;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Source of most notification ids; nextInt(10000000) yields 0 to 9,999,999, so two
     * notifications rarely share an id and rarely replace each other.
     */
    private Random mRandom = new Random();
    /**
     * Id passed to NotificationManager.notify and used as the PendingIntent request code; reset to
     * 0 per message, so a handler that does not assign it posts under id 0.
     */
    private int notificationId = 0;
    /**
     * Reset to "" per message so the equals chain in generateNotification never sees null; an
     * empty tag matches nothing and reaches the default handler.
     */
    private String action_tag = "";
    /**
     * Sound URIs for peer-to-peer and for group or event notifications, rebuilt on each message
     * from raw resources.
     */
    private Uri notificationTonesForP2P, notificationTonesForGroup;
    /**
     * Base context captured per message; used for broadcasts, network checks, badges and the power
     * service.
     */
    private Context mContext;
    /**
     * A new database manager is created for each message; the background chat threads use the
     * instance that was current when they started.
     */
    private XMPPDatabaseManager mXmppDatabaseManager;

    /**
     * Entry point for each push: resets state, logs message metadata, copies known data keys into
     * fields, builds the two tone URIs, and then dispatches through generateNotification; all
     * handler work begins from here.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Log.e(TAG, "Notification : onMessageReceived ");
        // Context, database manager and broadcast manager are obtained before any handler runs
        // because every handler path uses at least one of them.
        mContext = getBaseContext();
        mXmppDatabaseManager = new XMPPDatabaseManager(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mRemoteMessage = message;
        // These three resets stop a previous push's tag, JSON or text from leaking into this one;
        // removedUserId and strBody are not reset here.
        action_tag = "";
        mJsonNotificationObject = null;
        strNotificationMessage = null;

        // Handlers overwrite this; any path that posts without assigning it uses id 0.
        notificationId = 0;
        //Find various data received from notification.
        String strCollapseKey = mRemoteMessage.getCollapseKey().toString();           //Returns the collapse key
        String strMessageID = mRemoteMessage.getMessageId();                           //Returns the Message ID, which uniquely identifies the message
        String strMessageType = mRemoteMessage.getMessageType();                   //Returns the message type
        String strFrom = mRemoteMessage.getFrom();                                //Returns the sender of this message
        String strTO = mRemoteMessage.getTo();                                    //Returns the target of the message
        int intTTL = mRemoteMessage.getTtl();                                    //Returns the Time to Live of the message
        long longSentTime = mRemoteMessage.getSentTime();                           //Returns the time the message was sent, in milliseconds since the epoch.

        // Metadata is logged only; none of these locals affect dispatch.
        Log.e(TAG, "onMessageReceived: strCollapseKey >> " + strCollapseKey);
        Log.e(TAG, "onMessageReceived: strMessageID >> " + strMessageID);
        Log.e(TAG, "onMessageReceived: strMessageType >> " + strMessageType);
        Log.e(TAG, "onMessageReceivedFrom : strFrom >> " + strFrom);
        Log.e(TAG, "onMessageReceived: strTO >> " + strTO);
        Log.e(TAG, "onMessageReceived: intTTL >> " + intTTL);
        Log.e(TAG, "onMessageReceived: longSentTime >> " + longSentTime);

        // The notification block's body is logged and then discarded; the local strBody here
        // shadows the field, so displayed text comes from the "message" data key instead.
        if (mRemoteMessage.getNotification() != null) {
            //Returns the body of the notification.
            String strBody = mRemoteMessage.getNotification().getBody();

            Log.e(TAG, "onMessageReceived: Notification Body: " + strBody);
        }

        //Returns the custom data payload.
        if (mRemoteMessage.getData() != null && mRemoteMessage.getData().size() > 0) {

            // String form of the whole data map, kept only for the log line further down.
            String strData = mRemoteMessage.getData().toString();

            // A JSONException from a malformed "notification_data" string is printed and leaves
            // mJsonNotificationObject null, as reset above, while the plain keys below are still
            // read.
            try {
                //This notification specific data - JSON Object
                if (mRemoteMessage.getData().containsKey("notification_data")) {
                    // The "notification_data" value is a JSON string nested inside the flat FCM
                    // data map, so it is parsed into an object here.
                    mJsonNotificationObject = new JSONObject(mRemoteMessage.getData().get("notification_data"));
                }

                // Only checked when the JSON parsed; getString is safe here because has() was
                // tested first.
                if (mJsonNotificationObject != null && mJsonNotificationObject.has("latest_message_id"))
                    strGroupMessageId = mJsonNotificationObject.getString("latest_message_id");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This notification specific Data - Notification Push Message
            if (mRemoteMessage.getData().containsKey("message"))
                strNotificationMessage = mRemoteMessage.getData().get("message");

            //This notification specific Data - User ID
            if (mRemoteMessage.getData().containsKey("user_id"))
                removedUserId = mRemoteMessage.getData().get("user_id");

            //This notification specific Data - Body
            if (mRemoteMessage.getData().containsKey("body"))
                strBody = mRemoteMessage.getData().get("body");

            // This notification specific Data - Action Tag Message
            if (mRemoteMessage.getData().containsKey("action_tag"))
                action_tag = mRemoteMessage.getData().get("action_tag");

            // Each field is logged after parsing so a payload can be matched against the handler
            // that runs.
            Log.e(TAG, "onMessageReceived: Notification Data >> " + strData);
            Log.e(TAG, "onMessageReceived: Notification Data mJsonNotificationObject>> " + mJsonNotificationObject);
            Log.e(TAG, "onMessageReceived: Notification Data strGroupMessageId>> " + strGroupMessageId);
            Log.e(TAG, "onMessageReceived: Notification Data strNotificationMessage >> " + strNotificationMessage);
            Log.e(TAG, "onMessageReceived: Notification Data removedUserId >> " + removedUserId);
            Log.e(TAG, "onMessageReceived: Notification Data strBody >> " + strBody);
            Log.e(TAG, "onMessageReceived: Notification Data action_tag >> " + action_tag);

        }
        notificationTonesForP2P = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.p2p_notification);

        notificationTonesForGroup = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.group_notification);

        //Notification-Generation
        generateNotification();


    }

    /**
     * Picks the small icon by API level: from Lollipop on the drawable ic_notification is used,
     * below it the launcher mipmap.
     */
    private int getNotificationIcon() {
        // Example: on API 21 or later useWhiteIcon is 1, so R.drawable.ic_notification is
        // returned.
        int useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? 1 : 0;
        return useWhiteIcon != 0 ? R.drawable.ic_notification : R.mipmap.ic_launcher;
    }

    /**
     * Creates the base builder on channel "bubble" with the app name as title, auto-cancel, the
     * default sound and a vibration pattern, then walks the tag checks in order; the first match
     * runs and the rest are skipped.
     */
    private void generateNotification() {
        //Notification Builder
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "bubble")
                .setSmallIcon(getNotificationIcon())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(64)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(new long[]{500, 500})
                .setContentText(strNotificationMessage);

        //Dispatch by action tag
        if (action_tag.equals(ACTION_TAG_POST_IN_EVENT))
            handlePostInEvent();
        else if (action_tag.equals(ACTION_TAG_PERMISSION_CHANGE))
            handlePermissionChange();
        else if (action_tag.equals(ACTION_TAG_REMOVED_FROM_EVENT))
            handleRemoveFriendFromEvent();
        else if (action_tag.equals(ACTION_TAG_ACCEPT_FRIEND_REQUEST) ||
                action_tag.equals(ACTION_TAG_NEW_FRIEND_REQUEST) ||
                action_tag.equals(ACTION_TAG_FOLLOW) ||
                action_tag.equals(ACTION_TAG_UNFOLLOW) ||
                action_tag.equals(ACTION_TAG_UNFRIEND)) {
            // The handler fills in the content intent and posts; wakePhone is called after it so
            // the screen turns on once the notification exists.
            handleFriendRequest(mBuilder);
            wakePhone();
        } else if ((action_tag.equals(ACTION_TAG_POST_LIKE) ||
                action_tag.equals(ACTION_TAG_POST_COMMENT) ||
                action_tag.equals(ACTION_TAG_POST_TAGED_IN))) {
            handlePostLikeCommentTag(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_EVENT)) {
            handleEvent(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_ADD_MEMBER_IN_GROUP)) {
            handleAddMemberInGroup(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_ADD_MEMBER_IN_EVENT)) {
            handleEvent(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_CHAT)) {
            handleGroupOrEventChat(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_P2P_CHAT)) {
            handleP2PChat(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_EVENT_TIME_CHANGED)) {
            handleEventTimeChanged(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_REMOVE_FRIEND)) {
            handleRemoveFriend(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_NEW_APP_VERSION_ANDROID)) {
            // In the foreground the update dialog is shown and the phone is not woken; in the
            // background the phone is woken first and a separate notification is posted with fixed
            // text rather than the shared builder.
            if (!CommonUtils.isAppIsInBackground(MyFireBaseMessagingService.this))
                showDialogueWhenOpenApp();
            else {
                wakePhone();
                //Send Notification
                handleNewAndroidVersion("Bubble", "Please update your app version for the latest features.");
            }
        } else if (action_tag.equals(ACTION_TAG_NEW_APP_VERSION_IOS)) {
            // The iOS update tag still posts a notification here, opening MainActivity with the
            // push message.
            handleNewVersionIOS(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_GENERAL_MESSAGE)) {
            handleGeneralMessage(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_POLL)) {
            // Poll and ticket-scan pushes post nothing, yet wakePhone still runs after them.
            handlePoll();
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_TICKET_SCAN)) {
            handleTicketScan();
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_ON_EVENT_ACTIVE)) {
            handleOnEventActive(mBuilder);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_CREATE_POLL)) {
            handlePollCreate();
            wakePhone();
        } else if (action_tag.equals("attend_event") || action_tag.equals("non_attend_event")) {
            handleAttent_NonAttend_Event(action_tag);
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_DELETE_P2P_MESSAGE) || action_tag.equals(ACTION_TAG_DELETE_GROUP_MESSAGE) || action_tag.equals(ACTION_TAG_DELETE_EVENT_MESSAGE)) {
            handleDeleteChatMessage();
            wakePhone();
        } else if (action_tag.equals(ACTION_TAG_SET_TOP_FRIEND) || action_tag.equals(ACTION_TAG_CONTACT_JOIN)) {
            // Shares the post handler, so the notification opens PostNotificationActivity with the
            // tag as "NotificationType".
            handlePostLikeCommentTag(mBuilder);
            wakePhone();
        } else
            handleDefaultNotification(mBuilder);
    }

    /**
     * Posts to the main looper after 100 ms because dialogs must be created on the UI thread while
     * this service callback may run elsewhere; if no activity is registered in
     * ParentAppCompatActivity.globalActivity, nothing is shown.
     */
    private void showDialogueWhenOpenApp() {

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ParentAppCompatActivity.globalActivity != null) {
                // The dialog is stored in the field so the two button listeners below can dismiss
                // the same instance.
                dialogVersionUpdate = CommonUtils.getCustomDialogForVersionUpdate(
                        getString(R.string.app_name),
                        "Please update your app version for the latest features.", "UPDATE",
                        "LATER", true, true,
                        ParentAppCompatActivity.globalActivity);
                // btnAdd is the "UPDATE" button: it dismisses the dialog, cancels the reminder
                // tagged "bubble", then runs the version check.
                Button update = dialogVersionUpdate.findViewById(R.id.btnAdd);
                update.setOnClickListener(view -> {

                    dialogVersionUpdate.dismiss();
                    NotificationWorker.cancelReminder("bubble");
                    callWebServiceForAppversion();
                });
                // btnRemove is the "LATER" button: it schedules a reminder through the worker
                // before dismissing.
                Button later = dialogVersionUpdate.findViewById(R.id.btnRemove);
                later.setOnClickListener(view -> {
                    handelVersionUpdateSchedular();
                    dialogVersionUpdate.dismiss();
                });
            }
        }, 100);

    }


    /**
     * Runs a version check on the main looper after 100 ms, showing a progress dialog over the
     * current activity; the callback opens the Play Store page or shows a toast depending on the
     * response.
     */
    private void callWebServiceForAppversion() {

        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            try {
                if (ParentAppCompatActivity.globalActivity != null) {

                    // The progress dialog cannot be cancelled by the user and is dismissed in both
                    // onResponse and onFailure, so it closes whatever the network outcome.
                    RippleProgressDialog prog = new RippleProgressDialog(ParentAppCompatActivity.globalActivity);
                    prog.setCancelable(false);
                    prog.show();
                    // The call is enqueued, so onResponse and onFailure run later; the two numeric
                    // request values are passed through unchanged.
                    ApiClient.getApiInterface().checkAppVersion("get-app-version",
                            ApiClient.toRequestBody(String.valueOf(1)),
                            ApiClient.toRequestBody(String.valueOf(48))).enqueue(new Callback<AppVersion>() {
                        @Override
                        public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {

                            // globalActivity is checked again because the activity present when
                            // the request started may be gone when the response arrives.
                            if (response.body() != null && ParentAppCompatActivity.globalActivity != null) {

                                Log.e(TAG, "RES >> " + response.body().getData());

                                mAppVersion = response.body();

                                // Decision table: success 1 with non-empty data opens the store;
                                // success 1 with empty data shows the server message if it has
                                // text, else the already-updated string; any other success value
                                // shows the server message.
                                if (mAppVersion.getSuccess() == 1) {

                                    if (mAppVersion.getData().size() > 0) {

                                        final String appPackageName = getPackageName();

                                        // Store URL built from this app's own package name,
                                        // launched from the activity so no new-task flag is
                                        // needed.
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                        ParentAppCompatActivity.globalActivity.startActivity(browserIntent);

                                    } else if (mAppVersion.getMessage().length() > 0) {
                                        Toast.makeText(ParentAppCompatActivity.globalActivity, mAppVersion.getMessage(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(ParentAppCompatActivity.globalActivity, MyFireBaseMessagingService.this.getResources().getString(R.string.already_updated_version_message), Toast.LENGTH_LONG).show();
                                    }
                                    Log.e(TAG, "onResponse: 1 >>> " + mAppVersion.getMessage());
                                } else {
                                    Toast.makeText(ParentAppCompatActivity.globalActivity, mAppVersion.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e(TAG, "onResponse: 2 >>> " + mAppVersion.getMessage());
                                }
                            }

                            // Dismissed even when the body is null or the activity is gone.
                            prog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<AppVersion> call, Throwable t) {
                            Log.e(TAG, "onFailure: ");
                            t.printStackTrace();

                            prog.dismiss();
                        }
                    });
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 100);

    }

    /**
     * Schedules a reminder notification through NotificationWorker under the tag "bubble", the
     * same tag the UPDATE button cancels, passing fixed title and text and a random id.
     */
    private void handelVersionUpdateSchedular() {
        long currentTime = System.currentTimeMillis();
        Log.e(TAG, "Alert (Current) time - " + currentTime + " time ");
        //Schedule Notification
        Data data = createWorkInputData("Bubble", "Please update your app version for the latest features.", (int) (Math.random() * 50 + 1));
        NotificationWorker.scheduleReminder(data, "bubble", "0");
    }

    /**
     * Posts a version-update notification that restarts the app at SplashScreenActivity; used when
     * the app is in the background and does not go through showNotification, so the login check
     * does not apply.
     */
    private void handleNewAndroidVersion(String title, String message) {

        // Same 1 to 50 range as the scheduler; this value is both the notification id and the "id"
        // extra.
        int rand = (int) (Math.random() * 50 + 1);

        Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);

        // NEW_TASK with CLEAR_TASK starts the splash screen as the root of a fresh task, removing
        // any screens already open in the app.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("id", rand);
        i.putExtra("version_update", "1");
        // Request code 0 with FLAG_UPDATE_CURRENT means a later update notification rewrites this
        // PendingIntent's extras instead of creating a second one; FLAG_IMMUTABLE is added from
        // API 23 up.
        final PendingIntent pendingIntentYes = PendingIntent.getActivity(getApplicationContext(), 0, i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(i);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; creating channel "bubble" again keeps the
        // importance it was first created with, whether here at DEFAULT or in showNotification at
        // HIGH.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("bubble", "Version Update", NotificationManager.IMPORTANCE_DEFAULT);
            Objects.requireNonNull(notificationManager).createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),"bubble")
                .setContentTitle(title)
                .setSmallIcon(getNotificationIcon())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentText(message)
                .setPriority(64)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(new long[]{500, 500})
                .setContentIntent(pendingIntentYes);

        // Posted under the random id, so it sits beside, rather than replaces, notifications
        // posted with ids from mRandom.
        Objects.requireNonNull(notificationManager).notify(rand, builder.build());
    }

    /* To show notification on the panel of the user's phone when Notification Message is received */
    public void showNotification(NotificationCompat.Builder builder) {

        /* Check whether User is logged in or not. If not logged in then do not show the Notification */
        if (MyApplication.getAppPref().isUserLoggedIn()) {

            // Notifications are posted only when the app preference reports a logged-in user;
            // handlers still do their broadcasts and badge work before calling this.
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Ensures channel "bubble" exists on API 26 and above before posting, since the
            // builder targets that channel.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("bubble", "Version Update", NotificationManager.IMPORTANCE_HIGH);
                Objects.requireNonNull(notificationManager).createNotificationChannel(mChannel);
            }
            // Uses the field notificationId set by the calling handler, so posting with the same
            // id replaces an earlier notification.
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Forwards the raw notification JSON to listeners of "post_in_event_broadcast"; posts nothing
     * and expects mJsonNotificationObject to be set.
     */
    private void handlePostInEvent() {

        Intent intent = new Intent("post_in_event_broadcast");
        intent.putExtra("data", mJsonNotificationObject.toString());
        mLocalBroadcastManager.sendBroadcast(intent);

    }

    /**
     * Forwards the notification JSON under "permission_change_broadcast" for open screens to act
     * on; posts nothing.
     */
    private void handlePermissionChange() {

        Intent intent = new Intent("permission_change_broadcast");
        intent.putExtra("data", mJsonNotificationObject.toString());
        mLocalBroadcastManager.sendBroadcast(intent);

    }

    /**
     * Handles friend-request, follow, unfollow and unfriend pushes: raises the badge locally, sets
     * a tap target of SearchUserActivity carrying the tag, refreshes the server badge count of
     * type "friend_request" when online, and posts.
     */
    private void handleFriendRequest(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        //Update Badge Count
        Intent intentIncreaseBadgeCount = new Intent("BADGE.COUNT.BOADCAST");
        // Local broadcast asking listeners to increment the badge at once, before the server count
        // arrives.
        intentIncreaseBadgeCount.putExtra("_isIncreaseBadgeCount", true);
        mLocalBroadcastManager.sendBroadcast(intentIncreaseBadgeCount);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, SearchUserActivity.class);
        mIntent.putExtra("NotificationType", action_tag);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addParentStack(SearchUserActivity.class);
        stackBuilder.addNextIntent(mIntent);
        // notificationId doubles as the request code so each notification gets its own
        // PendingIntent; FLAG_ONE_SHOT makes each one usable for a single tap.
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        //Get the latest Badge Count
        if (CommonUtils.isNetworkAvailable(mContext)) {
            // If a count request is still running, isCancelService is set; the call then made to
            // callWebserviceToGetInitialCount cancels the request it has just enqueued and clears
            // the flag.
            if (isRunningService)
                isCancelService = true;
            callWebserviceToGetInitialCount("friend_request");
        }
        // Posted whether or not the network was available; the badge refresh is skipped offline.
        showNotification(mBuilder);
    }

    /**
     * Same flow as handleFriendRequest, but the tap opens PostNotificationActivity and the badge
     * refresh asks for count type "all".
     */
    private void handlePostLikeCommentTag(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        //Update Badge Count
        Intent intentIncreaseBadgeCount = new Intent("BADGE.COUNT.BOADCAST");
        intentIncreaseBadgeCount.putExtra("_isIncreaseBadgeCount", true);
        mLocalBroadcastManager.sendBroadcast(intentIncreaseBadgeCount);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, PostNotificationActivity.class);
        mIntent.putExtra("NotificationType", action_tag);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addParentStack(PostNotificationActivity.class);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        //Get the latest Badge Count
        if (CommonUtils.isNetworkAvailable(mContext)) {
            if (isRunningService)
                isCancelService = true;
            callWebserviceToGetInitialCount("all");
        }
        showNotification(mBuilder);
    }

    /**
     * Used for both "event" and "add_member_in_event": raises the badge, opens MainActivity at the
     * event list, refreshes the count, and plays the group tone.
     */
    private void handleEvent(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        //Update Badge Count
        Intent intentIncreaseBadgeCount = new Intent("BADGE.COUNT.BOADCAST");
        intentIncreaseBadgeCount.putExtra("_isIncreaseBadgeCount", true);
        mLocalBroadcastManager.sendBroadcast(intentIncreaseBadgeCount);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
        // MainActivity reads "navigation_type" to decide which screen to show; "nav_event_list"
        // selects the event list.
        mIntent.putExtra("navigation_type", "nav_event_list");
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        //Get the latest Badge Count
        if (CommonUtils.isNetworkAvailable(mContext)) {
            if (isRunningService)
                isCancelService = true;
            callWebserviceToGetInitialCount("all");
        }
        // Overrides the default sound set in generateNotification with the bundled group tone.
        mBuilder.setSound(notificationTonesForGroup);
        showNotification(mBuilder);
    }

    /**
     * Same as handleEvent but opens MainActivity at the group list via "nav_group_list".
     */
    private void handleAddMemberInGroup(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        //Update Badge Count
        Intent intentIncreaseBadgeCount = new Intent("BADGE.COUNT.BOADCAST");
        intentIncreaseBadgeCount.putExtra("_isIncreaseBadgeCount", true);
        mLocalBroadcastManager.sendBroadcast(intentIncreaseBadgeCount);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
        mIntent.putExtra("navigation_type", "nav_group_list");
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        //Get the latest Badge Count
        if (CommonUtils.isNetworkAvailable(mContext)) {
            if (isRunningService)
                isCancelService = true;
            callWebserviceToGetInitialCount("all");
        }
        mBuilder.setSound(notificationTonesForGroup);
        showNotification(mBuilder);
    }

    private void handleAddMemberInEvent(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        //Update Badge Count
        Intent intentIncreaseBadgeCount = new Intent("BADGE.COUNT.BOADCAST");
        intentIncreaseBadgeCount.putExtra("_isIncreaseBadgeCount", true);
        mLocalBroadcastManager.sendBroadcast(intentIncreaseBadgeCount);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
        mIntent.putExtra("navigation_type", "nav_event_list");
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        //Get the latest Badge Count
        if (CommonUtils.isNetworkAvailable(mContext)) {
            if (isRunningService)
                isCancelService = true;
            callWebserviceToGetInitialCount("all");
        }
        showNotification(mBuilder);
    }

    /**
     * Handles group or event chat pushes: derives a notification id, builds a MainActivity intent
     * for the right chat, starts a background database write for new messages, broadcasts a
     * refresh, and posts with the group tone; any exception, including a missing JSON key, is
     * printed and nothing is posted.
     */
    private void handleGroupOrEventChat(NotificationCompat.Builder mBuilder) {
        try {
            String msgTime;
            if (mJsonNotificationObject.has("message_time")) {
                msgTime = mJsonNotificationObject.getString("message_time");
                // The id comes from the message timestamp via CommonUtils, letting the
                // notification be tied to that message; without "message_time" a random id is
                // used.
                notificationId = CommonUtils.getNotificationIdFromTimeStamp(msgTime);
            } else {
                notificationId = mRandom.nextInt(10000000);
            }

            Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
            // Pushes carrying "likeTimeStamp" are routed by "group_id" and start no database
            // write; other pushes are routed by "to_user_id".
            if (mJsonNotificationObject.has("likeTimeStamp")) {
                if (mJsonNotificationObject.getString("group_id").contains("event")) {
                    String strEventId = mJsonNotificationObject.getString("group_id");
                    // Strips the prefix and host: for "event_42@host", indexOf("_")+1 is 6 and
                    // indexOf("@") is 8, giving "42"; a value without "@" throws and ends in the
                    // catch below.
                    strEventId = strEventId.substring(strEventId.indexOf("_") + 1, strEventId.indexOf("@"));

                    mIntent.putExtra("navigation_type", "nav_event_chat");
                    mIntent.putExtra("NotificationType", "eventChat");
                    mIntent.putExtra("from", "fcm");
                    mIntent.putExtra("eventId", strEventId);
                } else {
                    String strGroupId = mJsonNotificationObject.getString("group_id");
                    strGroupId = strGroupId.substring(strGroupId.indexOf("_") + 1, strGroupId.indexOf("@"));

                    mIntent.putExtra("navigation_type", "nav_group_chat");
                    mIntent.putExtra("NotificationType", "groupChat");
                    mIntent.putExtra("from", "fcm");
                    mIntent.putExtra("_groupId", strGroupId);
                }
            } else {
                // A "to_user_id" containing neither "event" nor "group" leaves the intent without
                // navigation extras, and MainActivity is opened without a target chat.
                String strUserId = mJsonNotificationObject.getString("to_user_id");
                if (strUserId.contains("event")) {
                    //This is actual event ID
                    String strEventId = mJsonNotificationObject.getString("to_user_id");
                    strEventId = strEventId.substring(strEventId.indexOf("_") + 1, strEventId.indexOf("@"));

                    mIntent.putExtra("navigation_type", "nav_event_chat");
                    mIntent.putExtra("NotificationType", "eventChat");
                    mIntent.putExtra("from", "fcm");
                    mIntent.putExtra("eventId", strEventId);

                    //Update Event Chat Message In DB
                    final JSONObject eventChatJson = mJsonNotificationObject;
                    // The database insert runs on a new thread so this callback returns quickly;
                    // the local final copy keeps the thread on this message's JSON.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            processEventChatData(eventChatJson);
                        }
                    }).start();

                } else if (strUserId.contains("group")) {
                    String strGroupId = mJsonNotificationObject.getString("to_user_id");
                    strGroupId = strGroupId.substring(strGroupId.indexOf("_") + 1, strGroupId.indexOf("@"));

                    mIntent.putExtra("navigation_type", "nav_group_chat");
                    mIntent.putExtra("NotificationType", "groupChat");
                    mIntent.putExtra("from", "fcm");
                    mIntent.putExtra("_groupId", strGroupId);

                    //Update Group Chat Message In DB
                    final JSONObject groupChatJson = mJsonNotificationObject;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            processGroupChatData(groupChatJson);
                        }
                    }).start();
                }
            }

            // Tap target shared by every branch above, with MainActivity as the parent stack.
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(mIntent);
            mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

            // Code "102" on "XMPP.EVENT.GROUP.MESSAGE" signals a group or event chat refresh to
            // open screens; "from" marks the push as the origin.
            Intent intent = new Intent("XMPP.EVENT.GROUP.MESSAGE");
            intent.putExtra("_message", "102");
            intent.putExtra("from", "fcm");
            intent.putExtra("content", "chat");
            mLocalBroadcastManager.sendBroadcast(intent);

            mBuilder.setSound(notificationTonesForGroup);
            showNotification(mBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tells open event screens that a member was removed; posts no notification and needs no JSON.
     */
    private void handleRemoveFriendFromEvent() {
        Intent mIntent = new Intent("XMPP.EVENT.EVENT.MESSAGE");
        mIntent.putExtra("_memberRemoved", "true");
        mLocalBroadcastManager.sendBroadcast(mIntent);
    }

    /**
     * Handles a peer-to-peer chat push: derives the id, trims the user ids, stores
     * non-private-mode messages in the background, sends a delivery acknowledgement with id
     * "p2p_<message_id>@<message_time>" built by optString (for example "p2p_55@1700"), and posts
     * unless that chat is open; exceptions are printed and stop the rest.
     */
    private void handleP2PChat(NotificationCompat.Builder mBuilder) {
        try{
            if (mJsonNotificationObject.has("message_time")) {
                String msgTime = mJsonNotificationObject.getString("message_time");
                notificationId = CommonUtils.getNotificationIdFromTimeStamp(msgTime);
            } else {
                notificationId = mRandom.nextInt(10000000);
            }

            // mJsonNotificationObject is our json data or json object
            String strFromUserId = mJsonNotificationObject.getString("from_user_id");
            // Both ids have the "prefix_value@host" shape; the trimmed forms are used for routing,
            // while the acknowledgement is sent with the untrimmed JSON values.
            String strToUserId = mJsonNotificationObject.getString("to_user_id");

            //Get From User Id
            strFromUserId = strFromUserId.substring(strFromUserId.indexOf("_") + 1, strFromUserId.indexOf("@"));
            // Example: "user_7@host" becomes "7", since the substring runs from after the first
            // "_" to the first "@".
            strToUserId = strToUserId.substring(strToUserId.indexOf("_") + 1, strToUserId.indexOf("@"));

            //Private mode messages are not stored
            if (!mJsonNotificationObject.getString("message_type").equalsIgnoreCase("PrivateModeOn") && !mJsonNotificationObject.getString("message_type").equalsIgnoreCase("PrivateModeOff")) {
                //Update P2P Chat Message In DB
                if (mJsonNotificationObject.has("message_id")) {
                    // Private-mode toggle messages and pushes without "message_id" are not written
                    // to the database, but they are still acknowledged and can still be posted.
                    final JSONObject p2pChatJson = mJsonNotificationObject;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            processP2PChatData(p2pChatJson);
                        }
                    }).start();
                }
            }

            //Handle Message Acknowledgment
            ChatSendStanzaKt.sendP2PMessageReceivedAck(mJsonNotificationObject.getString("from_user_id"),
                    mJsonNotificationObject.getString("to_user_id"),
                    "p2p_" + mJsonNotificationObject.optString("message_id") + "@" + mJsonNotificationObject.optString("message_time"));

            // MainActivity opens the peer-to-peer chat with the sender through "_friendID".
            Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
            mIntent.putExtra("navigation_type", "nav_p2p_chat");
            mIntent.putExtra("NotificationType", action_tag);
            mIntent.putExtra("_friendID", strFromUserId);
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(mIntent);
            mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));
            // The bundled peer-to-peer tone replaces the default sound.
            mBuilder.setSound(notificationTonesForP2P);

            // Skip the banner when this chat is currently open
            if (!Constant.currentOpenP2PUserId.equalsIgnoreCase(strFromUserId)) {
                // The database write and acknowledgement above still happen when this post is
                // skipped.
                showNotification(mBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an event-time-change notification that opens the event list; unlike handleEvent it
     * neither touches the badge nor changes the sound.
     */
    private void handleEventTimeChanged(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
        mIntent.putExtra("navigation_type", "nav_event_list");
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        showNotification(mBuilder);
    }

    /**
     * Handles a friend removal: posts a notification opening SearchUserActivity and broadcasts
     * "XMPP.EVENT.MESSAGE" with the tag, removedUserId and strBody so open chat screens can react.
     */
    private void handleRemoveFriend(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, SearchUserActivity.class);
        mIntent.putExtra("NotificationType", action_tag);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addParentStack(SearchUserActivity.class);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(mContext);
        Intent intent = new Intent("XMPP.EVENT.MESSAGE");
        intent.putExtra("_message", action_tag);
        // removedUserId is sent under both "_FriendId" and "fromUserId" so listeners reading
        // either key receive it.
        intent.putExtra("_FriendId", removedUserId);
        intent.putExtra("fromUserId", removedUserId);
        intent.putExtra("_description", strBody);
        broadcaster.sendBroadcast(intent);

        mBuilder.setSound(notificationTonesForGroup);
        showNotification(mBuilder);
    }

    private void handleNewVersionAndroid(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
        mIntent.putExtra("navigation_type", "nav_general_message");
        mIntent.putExtra("NotificationType", action_tag);
        mIntent.putExtra("messageContent", strNotificationMessage);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        showNotification(mBuilder);
    }

    /**
     * Posts the iOS version notice; the intent has no "navigation_type" and no parent stack, so
     * MainActivity opens with only the tag and message extras.
     */
    private void handleNewVersionIOS(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
        mIntent.putExtra("NotificationType", action_tag);
        mIntent.putExtra("messageContent", strNotificationMessage);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        showNotification(mBuilder);
    }

    /**
     * Opens MainActivity's general message screen carrying the push text as "messageContent".
     */
    private void handleGeneralMessage(NotificationCompat.Builder mBuilder) {

        notificationId = mRandom.nextInt(10000000);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
        mIntent.putExtra("navigation_type", "nav_general_message");
        mIntent.putExtra("NotificationType", action_tag);
        mIntent.putExtra("messageContent", strNotificationMessage);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        // Only this intent is on the stack, so no parent activity is inserted behind it.
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        showNotification(mBuilder);
    }

    /**
     * Forwards a ticket-scan result when "event_id" is present; a missing "is_ticket_scanned"
     * throws JSONException, which is printed and no broadcast is sent.
     */
    private void handleTicketScan() {
        Log.d("Ticket scan Data : ", mJsonNotificationObject.toString());
        try {
            if (mJsonNotificationObject.has("event_id")) {
                Intent intent = new Intent(Constant.BROADCAST_TICKET_SCANNED);
                intent.putExtra(Constant.NOTIFICATION_TICKET_SCANNED, true);
                intent.putExtra("event_id", mJsonNotificationObject.getString("event_id"));
                intent.putExtra("ticket_scanned", mJsonNotificationObject.getInt("is_ticket_scanned"));
                mLocalBroadcastManager.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the poll JSON onto CreatePollModels.DataBean with Gson, then updates the stored poll in
     * group chat, event chat, or both, and broadcasts refreshes; the database update runs on the
     * calling thread.
     */
    private void handlePoll() {
        Log.d("Poll Data : ", mJsonNotificationObject.toString());

        Gson gson = new Gson();
        CreatePollModels.DataBean mDataBean = gson.fromJson(mJsonNotificationObject.toString(), CreatePollModels.DataBean.class);

        // The group and event checks are independent ifs, so a poll carrying both ids updates both
        // chat tables and sends both broadcasts.
        if (!mDataBean.getGroup_id().isEmpty()) {

            //Update DB
            mXmppDatabaseManager.updatePollDataInGroupChat(CommonUtils.encodeString(mJsonNotificationObject.toString()), mDataBean.getPoll_message_time());
            //Update UI
            Intent intent = new Intent("XMPP.EVENT.GROUP.MESSAGE");
            // "102" is the group refresh code, matching handleGroupOrEventChat; the JSON and group
            // id ride along so the screen can update the poll in place.
            intent.putExtra("_message", "102");
            intent.putExtra("isCallWebService", false); // skip web service call
            intent.putExtra("data", mJsonNotificationObject.toString());
            intent.putExtra("group_id", mDataBean.getGroup_id());
            mLocalBroadcastManager.sendBroadcast(intent);

            // Separate "BROADCAST.POLL" signal whose "type" tells listeners which chat kind
            // changed.
            Intent pollCreate = new Intent("BROADCAST.POLL");
            pollCreate.putExtra("type", "groupMessage");
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(mContext);
            broadcaster.sendBroadcast(pollCreate);
        }

        if (!mDataBean.getEvent_id().isEmpty()) {

            //Update DB
            mXmppDatabaseManager.updatePollDataInEventChat(CommonUtils.encodeString(mJsonNotificationObject.toString()), mDataBean.getPoll_message_time());
            // Update UI
            Intent intent = new Intent("XMPP.EVENT.EVENT.MESSAGE");
            // Event refreshes use code "103" on "XMPP.EVENT.EVENT.MESSAGE", the event counterpart
            // of "102".
            intent.putExtra("_message", "103");
            intent.putExtra("data", mJsonNotificationObject.toString());
            intent.putExtra("event_id", mDataBean.getEvent_id());
            mLocalBroadcastManager.sendBroadcast(intent);

            Intent pollCreate = new Intent("BROADCAST.POLL");
            pollCreate.putExtra("type", "eventMessage");
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(mContext);
            broadcaster.sendBroadcast(pollCreate);
        }
    }

    /**
     * Posts a notification that opens the event chat for "event_id" with the group tone; a missing
     * "event_id" is caught and nothing is posted.
     */
    private void handleOnEventActive(NotificationCompat.Builder mBuilder) {
        notificationId = mRandom.nextInt(10000000);
        Intent mIntent;
        try {
            mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
            mIntent.putExtra("navigation_type", "nav_event_chat");
            mIntent.putExtra("NotificationType", "eventChat");
            mIntent.putExtra("from", "fcm");
            mIntent.putExtra("eventId", mJsonNotificationObject.getString("event_id"));
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
            stackBuilder.addParentStack(SearchUserActivity.class);
            stackBuilder.addNextIntent(mIntent);
            mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

            mBuilder.setSound(notificationTonesForGroup);
            showNotification(mBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback for unknown or empty tags: opens MainActivity with the tag as "NotificationType"
     * and posts the shared builder.
     */
    private void handleDefaultNotification(NotificationCompat.Builder mBuilder) {
        notificationId = mRandom.nextInt(10000000);

        Intent mIntent = new Intent(MyFireBaseMessagingService.this, MainActivity.class);
        mIntent.putExtra("NotificationType", action_tag);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFireBaseMessagingService.this);
        stackBuilder.addNextIntent(mIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT));

        showNotification(mBuilder);
    }

    /**
     * Turns the screen on when it is off so the new notification is seen; both wake locks use a
     * 5000 ms timeout, so they release on their own without a release call.
     */
    public void wakePhone() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();

        if (!isScreenOn) {
            // ACQUIRE_CAUSES_WAKEUP switches the screen on at acquisition, and ON_AFTER_RELEASE
            // keeps it on a little after the lock times out.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(5000);
            // A partial lock keeps the CPU running for the same 5 seconds.
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(5000);
        }

    }

    /**
     * Fetches the server's badge count for the logged-in user and the given type, then sets or
     * clears the launcher badge; isRunningService marks the request as in flight.
     */
    private void callWebserviceToGetInitialCount(String strType) {

        isRunningService = true;

        //Call Web Service Here
        Call<GetInitialCountsModel> initalCount = ApiClient.getApiInterfaceWithHeader(mContext).getInitalCount("get-inital-counts",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(strType));

        // enqueue returns at once and the callbacks run later, so the cancel check below runs
        // before any response.
        initalCount.enqueue(new Callback<GetInitialCountsModel>() {
            @Override
            public void onResponse(Call<GetInitialCountsModel> call, Response<GetInitialCountsModel> response) {

                GetInitialCountsModel mGetInitialCountsModel = response.body();

                // isRunningService is cleared here only when a body arrives; onFailure clears it
                // too.
                if (mGetInitialCountsModel != null) {
                    isRunningService = false;

                    if (mGetInitialCountsModel.getSuccess() == 1) {
                        if (mGetInitialCountsModel.getData().size() > 0) {
                            // Example: general_counts "3" sets the badge to 3; "0" takes the else
                            // branch and clears it; empty data also clears it.
                            if (Integer.parseInt(mGetInitialCountsModel.getData().get(0).getGeneral_counts()) > 0) {
                                // Parsed a second time inside try so a non-numeric count is
                                // printed rather than thrown, though the outer parseInt runs
                                // first.
                                int strMessageCount = 0;
                                String _msg = mGetInitialCountsModel.getData().get(0).getGeneral_counts();
                                try {
                                    strMessageCount = Integer.parseInt(_msg);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                //setBadge
                                if (strMessageCount > 0) {
                                    BadgeUtils.setBadge(mContext, strMessageCount);
                                }

                                //Remove Badge if Count is 0
                                if (strMessageCount == 0) {
                                    BadgeUtils.clearBadge(mContext);
                                }
                            } else {
                                //Remove Badge if Count is 0
                                BadgeUtils.clearBadge(mContext);
                            }
                        } else {
                            //Remove Badge if Count is 0
                            BadgeUtils.clearBadge(mContext);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetInitialCountsModel> call, Throwable t) {
                isRunningService = false;
                Log.e(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }
        });

        // The flag is checked after enqueue, so the request cancelled is the one just started
        // here; its onFailure then runs and resets isRunningService.
        if (isCancelService) {
            Log.e(TAG, "callWebserviceToGetInitialCount: CANCEL ");
            initalCount.cancel();
            isCancelService = false;
        }
    }

    /**
     * Process P2P Chat data from Firebase Cloud Messaging Service when receives Message from Fcm
     * P2P Chat Message
     */
    public void processP2PChatData(JSONObject chatDataObject) {
        // Runs on a background thread started by handleP2PChat: builds an XMPPChatData from the
        // JSON, updates delivery status or stores the message, and always finishes with a
        // "RefreshChat" broadcast, even after a JSON error.
        Log.d(TAG, "Message Acknowledgment : processP2PChatData " + chatDataObject.toString());
            XMPPChatData chatData = new XMPPChatData();

        try {
            // Each getString throws if its key is missing, which skips every database step below;
            // the broadcast after the catch still runs.
            chatData.setStrFromID(chatDataObject.getString("from_xmpp_id"));
            chatData.setStrMessageID(chatDataObject.getString("message_id"));
            chatData.setStrMessageContent(chatDataObject.getString("message_str"));
            chatData.setStrMessageTime(chatDataObject.getString("message_time"));
            chatData.setStrMessageType(chatDataObject.getString("message_type"));
            chatData.setMine(false);
            chatData.setStrOriginalImageURL(chatDataObject.getString("original_image_url"));
            chatData.setStrEditedImageURL(chatDataObject.getString("edited_image_url"));
            chatData.setStrThumbImage(chatDataObject.getString("thumb_image_url"));
            chatData.setStrOriginalVideo(chatDataObject.getString("video_url"));
            chatData.setStrEditedVideo(chatDataObject.getString("video_url"));
            chatData.setStrThumbVideo(chatDataObject.getString("thumb_video_url"));
            chatData.setDeleted(false);
            // "is_private_mode_on" is read both as a boolean flag and, further down, as the
            // private-mode time string.
            chatData.setPrivateModeOn(chatDataObject.getBoolean("is_private_mode_on"));
            chatData.setRead(false);
            chatData.setStrLatestMessageID(chatDataObject.getString("latest_message_id"));
            chatData.setStrPrivateModeTime(chatDataObject.getString("is_private_mode_on"));
            chatData.setStrOpponentID(chatDataObject.getString("opponent_xmpp_id"));
            chatData.setStrOpponentName(chatDataObject.getString("opponent_display_name"));
            // The private-mode end time is a future timestamp from CommonUtils, not a value from
            // the push.
            chatData.setStrPrivateModeEndTime(String.valueOf(CommonUtils.getFutureTimeStamp()));

            // Status messages update an existing row found by message time: "message_received"
            // sets status "2", "message_read" sets "3"; any other type is a new message to store.
            if ("message_received".equals(chatData.getStrMessageType())) {
                //Update Record Into DB (Received)
                mXmppDatabaseManager.updateP2PChatStatus("2", chatData.getStrMessageTime());
            } else if ("message_read".equals(chatData.getStrMessageType())) {
                //Update Record Into DB (Read)
                mXmppDatabaseManager.updateP2PChatStatus("3", chatData.getStrMessageTime());
            } else {
                //send Typing Status
                ChatSendStanzaKt.sendTypingStatusP2P("p2pStopTyping", chatData.getStrOpponentID(), chatData.getStrFromID(), CommonUtils.getLoginUserNameAndProfilePic());

                //Insert Data In Database
                mXmppDatabaseManager.insertChatIntoDatabase(chatData);
                //Update Latest Message In DB
                mXmppDatabaseManager.insertLatestP2PChatMessageIntoDatabase(chatData);
                mXmppDatabaseManager.endTransaction();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Broadcast All p2p chats received data
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(mContext);
        // Listeners on "XMPP.EVENT.MESSAGE" reload the chat list on "RefreshChat".
        Intent intent = new Intent("XMPP.EVENT.MESSAGE");
        intent.putExtra("_message", "RefreshChat");
        intent.putExtra("_message", "RefreshChat");
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Process Group Chat data from Firebase Cloud Messaging Service when receives Message from Fcm
     * Group Chat Message
     */
    public void processGroupChatData(JSONObject chatDataObject) {
        // Runs on a background thread: builds an XMPPGroupChatData, decides its read flag, stores
        // the message and the group's latest message, then broadcasts a refresh; a missing key
        // stops everything with a printed JSONException.
        Log.d(TAG, "Message Acknowledgment : processGroupChatData " + chatDataObject.toString());

        try {
            XMPPGroupChatData chatData = new XMPPGroupChatData();
            chatData.setStrGroupMsgId(chatDataObject.getString("group_id"));
            chatData.setStrFromID(chatDataObject.getString("from_xmpp_id"));
            chatData.setStrMessageContent(chatDataObject.getString("message_str"));
            chatData.setStrMessageTime(chatDataObject.getString("message_time"));

            // Example: "group_12@host" trims to "12", which is compared with the currently open
            // group id.
            String strGroupId = chatData.getStrGroupMsgId();
            //Get Group Id
            strGroupId = strGroupId.substring(strGroupId.indexOf("_") + 1, strGroupId.indexOf("@"));

            //Set Read Status
            if (Constant.currentOpenGroupId.equalsIgnoreCase(strGroupId)) {
                // A message for the group that is open on screen counts as read at once.
                chatData.setRead(true);
            } else {
                //Check Entry Available In DB Or Not
                if (!mXmppDatabaseManager.CheckIsDataAlreadyInDBorNot(chatData.getStrMessageTime()))
                    chatData.setRead(false);
                else
                    //If already Available Then In that case updated Read Flag
                    chatData.setRead(mXmppDatabaseManager.checkMSGReadStatus(chatData.getStrMessageTime()));
            }

            // Remaining fields are copied after the read decision; new rows start with zero likes
            // and not downloaded.
            chatData.setStrMessageType(chatDataObject.getString("message_type"));
            chatData.setMine(false);
            chatData.setStrOriginalImageURL(chatDataObject.getString("original_image_url"));
            chatData.setStrEditedImageURL(chatDataObject.getString("edited_image_url"));
            chatData.setStrThumbImage(chatDataObject.getString("thumb_image_url"));
            chatData.setStrOriginalVideo(chatDataObject.getString("video_url"));
            chatData.setStrEditedVideo(chatDataObject.getString("video_url"));
            chatData.setStrThumbVideo(chatDataObject.getString("thumb_video_url"));
            chatData.setStrOpponentName(chatDataObject.getString("opponent_display_name"));
            chatData.setStrOpponentImage(chatDataObject.getString("opponent_image_url"));
            chatData.setStrLatestMessageID(chatDataObject.getString("latest_message_id"));
            chatData.setStrMessageId(chatDataObject.getString("message_id"));
            chatData.setDownloaded(false);
            chatData.setStrLikeCount("0");
            chatData.setLiked("0");


            //All the DB operations
            //Insert Data In Database
            mXmppDatabaseManager.insertGroupChatIntoDatabase(chatData);
            //Update Latest Message In DB
            mXmppDatabaseManager.insertLatestGroupChatMessageIntoDatabase(chatData);

            // Update Chat UI Filter
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(mContext);
            // The "group_id" extra here carries the latest message id value, and
            // "isCallWebService" false tells the screen to refresh from the database.
            Intent intent = new Intent("XMPP.EVENT.GROUP.MESSAGE");
            intent.putExtra("_message", "102");
            intent.putExtra("isCallWebService", false); // skip web service call
            intent.putExtra("group_id", chatData.getStrLatestMessageID());
            broadcaster.sendBroadcast(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Process Event Chat data from Firebase Cloud Messaging Service when receives Message from Fcm
     * Event Chat Message
     */
    public void processEventChatData(JSONObject chatDataObject) {
        // Event counterpart of processGroupChatData: the read flag comes from the open event or
        // the stored row found by message time, then the message and latest-message rows are
        // written and "103" is broadcast.
        Log.d(TAG, "Message Acknowledgment : processEventChatData " + chatDataObject.toString());

        try {
            XMPPEventChatData chatData = new XMPPEventChatData();
            chatData.setStrEventMsgId(chatDataObject.getString("group_id"));

            //Check Event Currently Open Or Not
            String strEventId = chatData.getStrEventMsgId();
            //Get Event Id
            strEventId = strEventId.substring(strEventId.indexOf("_") + 1, strEventId.indexOf("@"));

            // Example: "event_42@host" trims to "42", compared case-insensitively with
            // Constant.currentOpenEventId.
            if (Constant.currentOpenEventId.equalsIgnoreCase(strEventId)) {
                chatData.setRead(true);
            } else {
                //Check Entry Available In DB Or Not
                if (!mXmppDatabaseManager.CheckIsEventMessageAlreadyInDBorNot(chatDataObject.getString("message_time")))
                    chatData.setRead(false);
                else
                    //If already Available Then In that case updated Read Flag
                    chatData.setRead(mXmppDatabaseManager.checkEventMSGReadStatus(chatDataObject.getString("message_time")));
            }

            chatData.setStrFromID(chatDataObject.getString("from_xmpp_id"));
            chatData.setStrMessageContent(chatDataObject.getString("message_str"));
            chatData.setStrMessageTime(chatDataObject.getString("message_time"));
            chatData.setStrMessageType(chatDataObject.getString("message_type"));
            chatData.setMine(false);
            chatData.setStrOriginalImageURL(chatDataObject.getString("original_image_url"));
            chatData.setStrEditedImageURL(chatDataObject.getString("edited_image_url"));
            chatData.setStrThumbImage(chatDataObject.getString("thumb_image_url"));
            chatData.setStrOriginalVideo(chatDataObject.getString("video_url"));
            chatData.setStrEditedVideo(chatDataObject.getString("video_url"));
            chatData.setStrThumbVideo(chatDataObject.getString("thumb_video_url"));
            chatData.setStrOpponentName(chatDataObject.getString("opponent_display_name"));
            chatData.setStrOpponentImage(chatDataObject.getString("opponent_image_url"));
            chatData.setStrLatestMessageID(chatDataObject.getString("latest_message_id"));
            chatData.setStrMessageId(chatDataObject.getString("message_id"));
            chatData.setDownloaded(false);

            //All the DB operations
            //Insert Data In Database
            mXmppDatabaseManager.insertEventChatIntoDatabase(chatData);
            //Update Latest Message In DB
            mXmppDatabaseManager.insertLatestEventChatMessageIntoDatabase(chatData);

            //Update Chat UI Filter
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(mContext);
            // The "event_id" extra is filled with the latest message id value.
            Intent intent = new Intent("XMPP.EVENT.EVENT.MESSAGE");
            intent.putExtra("_message", "103");
            intent.putExtra("event_id", chatData.getStrLatestMessageID());
            broadcaster.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the new poll's JSON on "EVENT.POLL.CREATE" for open screens; nothing is stored or
     * posted here.
     */
    private void handlePollCreate() {
        Log.d("Poll Data : ", mJsonNotificationObject.toString());

        //Update Chat UI Filter
        Intent intent = new Intent("EVENT.POLL.CREATE");
        intent.putExtra("_message", "EVENT.POLL.CREATE");
        intent.putExtra("data", mJsonNotificationObject.toString());
        mLocalBroadcastManager.sendBroadcast(intent);

    }

    /**
     * The action string is the tag itself, "attend_event" or "non_attend_event"; the broadcast
     * carries no extras, so listeners only learn which of the two happened.
     */
    private void handleAttent_NonAttend_Event(String attendOrNon_attend) {

        Log.d("Poll Data : ", mJsonNotificationObject.toString());

        //Update Chat UI Filter
        Intent intent = new Intent(attendOrNon_attend);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Removes a deleted message from the matching local table by "id" and "message_id", then tells
     * open screens through "XMPP.DELETE.MESSAGE"; a missing key is printed and prevents both
     * steps.
     */
    private void handleDeleteChatMessage() {

        Log.d("Delete Chat Message : ", mJsonNotificationObject.toString());

        try {
            // Switches on the current tag; generateNotification calls this only for the three
            // delete tags, so one case always matches.
            switch (action_tag) {
                case ACTION_TAG_DELETE_P2P_MESSAGE:

                    //Delete P2P Chat Message
                    mXmppDatabaseManager.deleteParticularMessage(mJsonNotificationObject.getString("id"), mJsonNotificationObject.getString("message_id"));
                    break;
                case ACTION_TAG_DELETE_GROUP_MESSAGE:
                    // Rebuilds the stored group jid from the bare id: "12" becomes
                    // "group_12@socialappgroup." followed by MyApplication.CHAT_DOMAIN.
                    String strGroupMessageId = "group_" + mJsonNotificationObject.getString("id") + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
                    //Delete Group Chat Message
                    mXmppDatabaseManager.deleteParticularGroupMessage(strGroupMessageId, mJsonNotificationObject.getString("message_id"));
                    break;
                case ACTION_TAG_DELETE_EVENT_MESSAGE:
                    String strEventMessageId = "event_" + mJsonNotificationObject.getString("id") + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
                    //Delete Event Chat Message
                    mXmppDatabaseManager.deleteParticularEventMessage(strEventMessageId, mJsonNotificationObject.getString("message_id"));
                    break;
            }

            // Sent after the database change so listeners reloading from the database see the
            // message gone.
            Intent intent = new Intent("XMPP.DELETE.MESSAGE");
            intent.putExtra("id", mJsonNotificationObject.getString("id"));
            intent.putExtra("message_id", mJsonNotificationObject.getString("message_id"));
            intent.putExtra("action_tag", action_tag);
            mLocalBroadcastManager.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* Create data object */
    private Data createWorkInputData(String title, String desciption, int notificationId) {
        // Packs the reminder for NotificationWorker: the title is stored under key "Bubble", the
        // description under the update sentence as its key, and the id under "id"; the worker must
        // read these exact keys.
        return new Data.Builder()
                .putString("Bubble", title)
                .putString("Please update your app version for the latest features.", desciption)
                .putInt("id", notificationId)
                .build();
    }

    /**
     * Shared by showDialogueWhenOpenApp and its button listeners; each dialog shown replaces the
     * previous reference.
     */
    private Dialog dialogVersionUpdate;

}
