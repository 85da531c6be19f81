/*
 * Runs a real prosody server from a shell script for each test, passing it the names socialapp_1
 * and socialapp_2, and drives the app's XMPP code against it. Setup clears the app's shared
 * connection in Constant, starts the server and waits until its client port 5222 accepts a socket;
 * teardown disconnects both test connections and stops the server. The first test connects both
 * users in one process and checks that user 1's message lands in the shared chat database as a
 * received row; the second hands an acknowledgement stanza straight to its receiver.
 */
package com.cybetix.android.XMPP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.ChatMessages.ChatAcknowledgementReceiver;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.cybetix.android.XMPP.Connection.XMPPConfiguration;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Two users on the prosody of stubs/prosody: user 2 receives user 1's message into its chat table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChatMessageReceiveTest {

    private Process server;
    private XMPPTCPConnection receiver, sender;

    @Before
    public void startServer() throws Exception {
        // Without this, a connection left in Constant by an earlier test could satisfy the
        // authentication wait below.
        Constant.mXMPPTCPConnection = null;
        Constant.XMPP_IS_CONNECTING = false;
        // Server output goes to target/prosody-test.log; the process is kept so teardown can
        // destroy it.
        server = new ProcessBuilder("sh", "../stubs/prosody/start.sh", "socialapp_1", "socialapp_2")
                .redirectErrorStream(true).redirectOutput(new File("target/prosody-test.log")).start();
        await(() -> { try (Socket socket = new Socket(MyApplication.CHAT_HOST, 5222)) { return true; } catch (Exception e) { return false; } });
    }

    @After
    public void stopServer() throws Exception {
        if (receiver != null) receiver.disconnect();
        if (sender != null) sender.disconnect();
        Constant.mXMPPTCPConnection = null;
        // waitFor blocks until the process has exited, so the next test's server can bind the same
        // port.
        server.destroy();
        server.waitFor();
    }

    @Test
    public void oneUserReceivesTheOthersMessageIntoTheChatTable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MyApplication.getAppPref().setUserID(2);
        MyApplication.getAppPref().setXMPPLoginUserName("2");
        // The app logs in with the name in its preferences, so user 2's is stored first; the wait
        // covers both the shared field being set and the login finishing.
        XMPPutilsKt.connectToXmpp(context);
        await(() -> Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection.isAuthenticated());
        receiver = Constant.mXMPPTCPConnection;

        // With the preferences switched to user 1, the next configured connection is expected to
        // log in as the sender; it replaces the shared connection while receiver keeps user 2's.
        MyApplication.getAppPref().setUserID(1);
        MyApplication.getAppPref().setXMPPLoginUserName("1");
        sender = Constant.mXMPPTCPConnection = new XMPPConfiguration(context).getConnection();
        assertTrue(sender.isAuthenticated());
        XMPPDatabaseManager database = new XMPPDatabaseManager(context);
        ChatSendStanzaKt.sendP2PMessage(context, database, "12", "Text", "socialapp_2@" + MyApplication.CHAT_DOMAIN, "Two",
                "socialapp_1@" + MyApplication.CHAT_DOMAIN, false, "hello", "", "", "", "", "", "");

        // Sending stores the sender's own row under "12"; its message time is the key used to find
        // the received copy.
        List<XMPPChatData> stored = database.getChatDataFromDatabase("12", 0);
        String time = stored.get(0).getStrMessageTime();
        // Both users share this process's database, so the test waits for the row written on
        // receipt and then checks it is not marked as mine.
        await(() -> database.getSingleP2pMessage(time, 0) != null);
        XMPPChatData received = database.getSingleP2pMessage(time, 0);
        assertEquals("hello", received.getStrMessageContent());
        assertEquals("socialapp_1@" + MyApplication.CHAT_DOMAIN, received.getStrFromID());
        assertFalse(received.isMine());
    }

    /** An acknowledged one-to-one message whose body has no message_time is skipped; the app goes on. */
    @Test
    public void anAcknowledgementWithoutItsMessageTimeIsSkipped() throws Exception {
        // The body carries the private-mode flag and the opponent but no message_time.
        Message sent = new Message(JidCreate.from("socialapp_2@" + MyApplication.CHAT_DOMAIN), Message.Type.chat);
        sent.setBody("{\"is_private_mode_on\":false,\"opponent_xmpp_id\":\"socialapp_2@" + MyApplication.CHAT_DOMAIN + "\"}");
        new ChatAcknowledgementReceiver(RuntimeEnvironment.getApplication()).processStanza(sent);
        // Runs whatever the receiver posted to the main looper over two seconds; the test passes
        // as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, without running the main looper, then
     * fails if the condition is still false.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) Thread.sleep(100);
        assertTrue(condition.call());
    }
}
