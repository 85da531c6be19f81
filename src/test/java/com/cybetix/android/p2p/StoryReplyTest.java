/*
 * A local XMPP server is started with two accounts before each test and stopped after it, and the
 * test waits for its port to accept connections. User 2 connects through the app's own connect
 * call, and that connection is kept as the receiver. A second connection is then made for user 1
 * and stored in the shared static Constant.mXMPPTCPConnection, so the reply dialog sends as user
 * 1. The sender's stored copy gives the message time, which is used to poll for the receiver's
 * copy and check its type and decoded content.
 */
package com.cybetix.android.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import android.app.Activity;

import com.cybetix.android.ActivityDialog.ReplyToStoriesDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.Connection.XMPPConfiguration;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;

/** User 1 replies to user 2's story; user 2 receives the story reply into its chat table, encoded as the chat's readers decode it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StoryReplyTest {

    private Process server;
    private XMPPTCPConnection receiver, sender;

    @Before
    public void startServer() throws Exception {
        // Constant holds connection state in static fields that outlive a single test, so both are
        // reset before connecting.
        Constant.mXMPPTCPConnection = null;
        Constant.XMPP_IS_CONNECTING = false;
        // The script gets the two account names that match user ids 1 and 2 used below; its output
        // goes to a log under target.
        server = new ProcessBuilder("sh", "../stubs/prosody/start.sh", "socialapp_1", "socialapp_2")
                .redirectErrorStream(true).redirectOutput(new File("target/prosody-p2p-test.log")).start();
        // Polls until a TCP connection to port 5222, the usual XMPP client port, succeeds;
        // try-with-resources closes each probe socket.
        await(() -> { try (Socket socket = new Socket(MyApplication.CHAT_HOST, 5222)) { return true; } catch (Exception e) { return false; } });
    }

    @After
    public void stopServer() throws Exception {
        // Each connection is checked for null because the test may fail before either is made.
        if (receiver != null) receiver.disconnect();
        if (sender != null) sender.disconnect();
        Constant.mXMPPTCPConnection = null;
        server.destroy();
        // Waiting for the process to exit keeps the next test's server from starting while the old
        // one is still shutting down.
        server.waitFor();
    }

    @Test
    public void replyToAStoryReachesItsOwner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // User 2's identity is set before connecting, so the authenticated connection that appears
        // is user 2's.
        MyApplication.getAppPref().setUserID(2);
        MyApplication.getAppPref().setXMPPLoginUserName("2");
        XMPPutilsKt.connectToXmpp(context);
        await(() -> Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection.isAuthenticated());
        receiver = Constant.mXMPPTCPConnection;
        MyApplication.getAppPref().setUserID(1);
        MyApplication.getAppPref().setXMPPLoginUserName("1");
        // The prefs switch to user 1, and the new connection replaces the static one, so later app
        // code sends from user 1.
        sender = Constant.mXMPPTCPConnection = new XMPPConfiguration(context).getConnection();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReplyToStoriesDialog dialog = ReplyToStoriesDialog.getInstance(2, "{\"post_type\":\"image\",\"post_id\":\"7\"}", "Two");
        dialog.show(activity.getFragmentManager(), ReplyToStoriesDialog.TAG);
        // Running the main looper lets the dialog create its view before getView is used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reply", String.valueOf(((EditText) dialog.getView().findViewById(R.id.edtReply)).getHint()));
        ((EditText) dialog.getView().findViewById(R.id.edtReply)).setText("nice story");
        // The dialog is laid out so the send button has bounds before it is touched.
        Screen.layOut(dialog.getDialog());
        Screen.touch(dialog.getView().findViewById(R.id.ivSendReply));

        XMPPDatabaseManager database = new XMPPDatabaseManager(context);
        // Both users share one local database in this process; "12" is the conversation id of
        // users 1 and 2 joined with the smaller id first.
        List<XMPPChatData> stored = database.getChatDataFromDatabase("12", 0);
        String time = stored.get(0).getStrMessageTime();
        // The receiver's copy is looked up by the sender's message time and may arrive later, so
        // this polls for it.
        await(() -> database.getSingleP2pMessage(time, 0) != null);
        XMPPChatData received = database.getSingleP2pMessage(time, 0);
        assertEquals("story_reply", received.getStrMessageType());
        assertTrue(CommonUtils.decodeString(received.getStrMessageContent()).contains("\"post_caption\":\"nice story\""));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 100 checks 100 ms apart, about ten seconds; the final assert passes if the
        // condition holds at the last check and otherwise fails the test.
        for (int i = 0; i < 100 && !condition.call(); i++) Thread.sleep(100);
        assertTrue(condition.call());
    }
}
