/*
 * Before each test, starts a Prosody server with one account and waits until it listens; after
 * each test, stops it. The test logs user 1 in through XMPPConfiguration. It then drops the
 * connection twice, sending first a connectivity-change broadcast and then a boot-completed
 * broadcast, and each time expects that same connection object to log back in.
 */
package com.cybetix.android.notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.Connection.XMPPConfiguration;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.Callable;

/** Job: the chat reconnects when the network comes back and after a reboot (the receivers the manifest registers). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChatReconnectTest {
    private Process server;

    @Before
    public void startServer() throws Exception {
        server = new ProcessBuilder("sh", "../stubs/prosody/start.sh", "socialapp_1").redirectErrorStream(true)
                .redirectOutput(new File("target/prosody-reconnect.log")).start();
        // Polls until the chat port accepts a TCP connection, so the test never logs in before the
        // server is listening.
        await(() -> { try (Socket s = new Socket(MyApplication.CHAT_HOST, 5222)) { return true; } catch (Exception e) { return false; } });
    }

    @After
    public void stopServer() throws Exception {
        // The shared connection is closed and cleared so the next test starts without one.
        if (Constant.mXMPPTCPConnection != null) Constant.mXMPPTCPConnection.disconnect();
        Constant.mXMPPTCPConnection = null;
        server.destroy();
        server.waitFor();
    }

    @Test
    public void networkBackAndRebootReconnectTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user id and the login name are both 1, matching the single account "socialapp_1" the
        // server was started with.
        MyApplication.getAppPref().setUserID(1);
        MyApplication.getAppPref().setXMPPLoginUserName("1");
        // The connection is stored in the shared field and also kept locally; every later check
        // watches this object, so it counts only when this object logs in again.
        XMPPTCPConnection chat = Constant.mXMPPTCPConnection = new XMPPConfiguration(app).getConnection();
        await(chat::isAuthenticated);

        chat.disconnect();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper lets the broadcast receivers run before the test polls.
        shadowOf(Looper.getMainLooper()).idle();
        await(chat::isAuthenticated);
        // Robolectric records every broadcast sent, including the test's own, so this checks that
        // the app also re-broadcast its network-change action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Constant.BROADCAST_NETWORK_CHANGE.equals(i.getAction())));

        chat.disconnect();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        await(chat::isAuthenticated);
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, then asserts the condition once more, so
     * a timeout fails with its last value.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) Thread.sleep(100);
        assertTrue(condition.call());
    }
}
