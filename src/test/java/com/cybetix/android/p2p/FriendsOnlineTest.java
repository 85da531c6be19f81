/*
 * A prosody server is started for three freshly registered users, and two of them are linked to
 * the app's user as friends through the back end. Presence is watched from the app's own
 * connection, which opening the home screen brings up, and from Smack clients logged in as those
 * friends. The chat header's status text and status dot are compared as the friends come and go.
 * Unfriending must then empty the friend's roster. The shared connection in Constant is static, so
 * stop disconnects it, clears it with the connecting flag, and ends the server process.
 */
package com.cybetix.android.p2p;

import static com.cybetix.android.p2p.P2pChatTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.Constant;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;

/** Friends see each other online and away: the back end makes them contacts on the chat server when a request is accepted, and unmakes them on unfriending. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FriendsOnlineTest {
    /**
     * The server runs once per test and is ended in stop.
     */
    private Process server;
    private XMPPTCPConnection friend, other;

    @After
    public void stop() throws Exception {
        // Any of these can still be null if the test failed before making it.
        if (friend != null) friend.disconnect();
        if (other != null) other.disconnect();
        if (Constant.mXMPPTCPConnection != null) Constant.mXMPPTCPConnection.disconnect();
        Constant.mXMPPTCPConnection = null;
        // Cleared with the connection, so the next test starts with no connection and no connect
        // in progress.
        Constant.XMPP_IS_CONNECTING = false;
        // waitFor lets the process end before the next test starts its own server.
        if (server != null) { server.destroy(); server.waitFor(); }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void friendsSeeEachOtherOnlineAndAway() throws Exception {
        String[] me = TestBackend.register("Uma"), vic = TestBackend.register("Vic"), wes;
        // Registration repeats until the third user's id contains the second's as a substring, for
        // example 3 and 13. A presence check that matched ids by containment would then mix the
        // two up.
        do wes = TestBackend.register("Wes"); while (!wes[0].contains(vic[0])); // ids count up: one holds Vic's
        // Waits until nothing listens on 5222, so a server left from another test has gone.
        await(() -> !up());
        // The start script gets the three chat user names, each prefixed "socialapp_". Its output
        // goes to a log file.
        server = new ProcessBuilder("sh", "../stubs/prosody/start.sh", "socialapp_" + me[0], "socialapp_" + vic[0], "socialapp_" + wes[0])
                .redirectErrorStream(true).redirectOutput(new File("target/prosody-online.log")).start();
        await(FriendsOnlineTest::up);
        // The friendship is made only once the server is up, because the back end changes contacts
        // on that server.
        TestBackend.befriend(vic, me);
        friend = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setXmppDomain(MyApplication.CHAT_DOMAIN).setHostAddress(InetAddress.getByName(MyApplication.CHAT_HOST)).setPort(5222)
                .setUsernameAndPassword("socialapp_" + vic[0], "XMPP_PASSWORD_PLACEHOLDER").build());
        friend.connect().login();
        TestBackend.signIn(me);
        // Opening home brings up the app's connection, which is then read from Constant.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection.isAuthenticated());
        XMPPTCPConnection app = Constant.mXMPPTCPConnection;
        BareJid vicOnChat = JidCreate.bareFrom("socialapp_" + vic[0] + "@" + MyApplication.CHAT_DOMAIN);
        // The app's roster must see the friend online before the chat opens, so the header has a
        // known state to show from the start.
        await(() -> Roster.getInstanceFor(app).getPresence(vicOnChat).isAvailable());
        // Vic is online before the chat with him opens: its header says so at once, and its dot.
        View header = P2pListTest.chatWithFirstFriend(home).requireView();
        TextView status = header.findViewById(R.id.txtStatusPrivateChat);
        await(() -> "Online".contentEquals(status.getText()));
        // This drawn dot is kept and compared with the offline drawing later.
        Bitmap online = Screen.drawn(header.findViewById(R.id.viewUserStatus));
        Screen.draw(header, "p2p-chat-online");
        // Another friend, whose id holds Vic's, comes and goes: Vic's header stays as it was.
        TestBackend.befriend(wes, me);
        other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setXmppDomain(MyApplication.CHAT_DOMAIN).setHostAddress(InetAddress.getByName(MyApplication.CHAT_HOST)).setPort(5222)
                .setUsernameAndPassword("socialapp_" + wes[0], "XMPP_PASSWORD_PLACEHOLDER").build());
        other.connect().login();
        BareJid wesOnChat = JidCreate.bareFrom("socialapp_" + wes[0] + "@" + MyApplication.CHAT_DOMAIN);
        await(() -> Roster.getInstanceFor(app).getPresence(wesOnChat).isAvailable());
        other.disconnect();
        await(() -> !Roster.getInstanceFor(app).getPresence(wesOnChat).isAvailable());
        // The short sleep and idle give any late header update from the other friend's leaving a
        // chance to run before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Online", status.getText().toString());
        Roster vicsContacts = Roster.getInstanceFor(friend);
        BareJid meOnChat = JidCreate.bareFrom("socialapp_" + me[0] + "@" + MyApplication.CHAT_DOMAIN);
        // Presence must also reach the friend's side before he goes away.
        await(() -> vicsContacts.getPresence(meOnChat).isAvailable());
        friend.disconnect();
        await(() -> "Offline".contentEquals(status.getText()));
        // The dot must be drawn differently once offline, not only the text.
        assertFalse(Screen.drawn(header.findViewById(R.id.viewUserStatus)).sameAs(online));
        Screen.draw(header, "p2p-chat-offline");
        friend.connect().login();
        await(() -> "Online".contentEquals(status.getText()));
        await(() -> vicsContacts.getPresence(meOnChat).isAvailable());
        // The app going away must show as unavailable in the friend's roster.
        app.disconnect();
        await(() -> !vicsContacts.getPresence(meOnChat).isAvailable());

        TestBackend.post("users/unfriend", me, "to_user_id", vic[0]);
        // Unfriending must remove every entry from the friend's roster.
        await(() -> vicsContacts.getEntries().isEmpty());
    }


    private static boolean up() {
        // try-with-resources closes the probe socket, and any failure to connect counts as down.
        try (Socket s = new Socket(MyApplication.CHAT_HOST, 5222)) { return true; } catch (Exception e) { return false; }
    }
}
