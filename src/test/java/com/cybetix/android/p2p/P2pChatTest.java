/*
 * Each test starts a prosody server with users socialapp_1 and socialapp_2. It logs in a Smack
 * client as user 2 that records received chat bodies and the ids of bodiless stanzas. The app is
 * connected as user 1 through its own connect routine, and the one-to-one chat screen with user 2
 * is opened. Tests drive the screen by setting text and touching views. User 2 sends through the
 * app's own stanza builders by swapping the static connection in asTwo. await advances the main
 * looper and real time together in 50 ms steps. stop ends both connections and the server.
 */
package com.cybetix.android.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.P2pChatActivityNew;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.P2pChatFragment;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs 3-5: the app's user 1 chats with user 2, a second client of the prosody of stubs/prosody. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class P2pChatTest {
    /**
     * Full addresses on the app's chat domain: ME is the app's user and TWO is the second client.
     */
    private static final String ME = "socialapp_1@" + MyApplication.CHAT_DOMAIN, TWO = "socialapp_2@" + MyApplication.CHAT_DOMAIN;
    private Process server;
    private XMPPTCPConnection app, two;
    /**
     * Copy-on-write lists, because Smack's thread appends while the test thread reads.
     */
    private final List<String> atTwo = new CopyOnWriteArrayList<>(), idsAtTwo = new CopyOnWriteArrayList<>();
    private ActivityController<P2pChatActivityNew> screen;
    private P2pChatFragment chat;

    @Before
    public void openChat() throws Exception {
        // Cleared so that the await below sees the connection this test makes, not one left from
        // another.
        Constant.mXMPPTCPConnection = null;
        Constant.XMPP_IS_CONNECTING = false;
        server = new ProcessBuilder("sh", "../stubs/prosody/start.sh", "socialapp_1", "socialapp_2")
                .redirectErrorStream(true).redirectOutput(new File("target/prosody-p2p-chat.log")).start();
        // Polls until the server accepts connections on 5222.
        await(() -> { try (Socket socket = new Socket(MyApplication.CHAT_HOST, 5222)) { return true; } catch (Exception e) { return false; } });
        two = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setXmppDomain(MyApplication.CHAT_DOMAIN).setHostAddress(InetAddress.getByName(MyApplication.CHAT_HOST)).setPort(5222)
                .setUsernameAndPassword("socialapp_2", "XMPP_PASSWORD_PLACEHOLDER").build());
        // Chat messages with a body go to atTwo as their JSON text. Bodiless ones, such as viewing
        // notices, record only the stanza id. The listener is added before login, so nothing is
        // missed.
        two.addSyncStanzaListener(s -> { if (((Message) s).getBody() != null) atTwo.add(((Message) s).getBody()); else idsAtTwo.add(s.getStanzaId()); }, MessageTypeFilter.CHAT);
        two.connect().login();
        // User id 1 and login name "1" must be set before connecting. The app's connection then
        // comes up as ME.
        MyApplication.getAppPref().setUserID(1);
        MyApplication.getAppPref().setXMPPLoginUserName("1");
        XMPPutilsKt.connectToXmpp(RuntimeEnvironment.getApplication());
        await(() -> Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection.isAuthenticated());
        app = Constant.mXMPPTCPConnection;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2pChatActivityNew.class)
                .putExtra("_friendID", "2").putExtra("_friendName", "Two").putExtra("_friendProfilePicture", "");
        screen = Robolectric.buildActivity(P2pChatActivityNew.class, intent).setup();
        // The chat fragment is looked up in the activity's container after setup.
        chat = (P2pChatFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @After
    public void stop() throws Exception {
        if (app != null) app.disconnect();
        if (two != null) two.disconnect();
        Constant.mXMPPTCPConnection = null;
        server.destroy();
        server.waitFor();
    }

    /** My message reaches user 2 and gets its sent, delivered and read ticks; user 2's reply shows in the chat. */
    @Test
    public void sendAndReceiveWithTicks() throws Exception {
        send("hello");
        await(() -> atTwo.size() == 1);
        // The body is JSON whose message_str is encoded, so it is decoded before it is compared.
        assertEquals("hello", CommonUtils.decodeString(atTwo(0).getString("message_str")));
        // The sent time goes into both acks below, which tie them to this message.
        String time = atTwo(0).getString("message_time");
        // Status moves from "1" (sent) to "2" after the received ack and to "3" after the
        // displayed ack. Index 0 of the chat data is the newest message.
        await(() -> "1".equals(chat.getArrayChatData().get(0).getMessageStatus()));
        asTwo(() -> ChatSendStanzaKt.sendP2PMessageReceivedAck(ME, TWO, "p2p_12@" + time));
        await(() -> "2".equals(chat.getArrayChatData().get(0).getMessageStatus()));
        asTwo(() -> ChatSendStanzaKt.sendP2PMessageDisplayedAck(ME, TWO, "12", time));
        await(() -> "3".equals(chat.getArrayChatData().get(0).getMessageStatus()));
        // The message that user 2 read last shows his picture in place of the tick; an earlier read one the tick.
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerViewP2PMSG);
        await(() -> list.getChildCount() == 1 && showsPicture(list.getChildAt(0)));
        send("again");
        await(() -> atTwo.size() == 2);
        String again = atTwo(1).getString("message_time");
        asTwo(() -> ChatSendStanzaKt.sendP2PMessageDisplayedAck(ME, TWO, "12", again));
        // Child 0 is the newest row. Once "again" is read, the picture moves to it and the older
        // row shows its tick.
        await(() -> list.getChildCount() == 2 && showsPicture(list.getChildAt(0)) && !showsPicture(list.getChildAt(1)));
        assertTrue(list.getChildAt(1).findViewById(R.id.ivMessageStatus).isShown());

        XMPPChatData reply = new XMPPChatData();
        reply.setStrMessageID("12");
        reply.setStrLatestMessageID("12");
        reply.setStrMessageType("Text");
        reply.setStrOpponentID(ME);
        reply.setStrFromID(TWO);
        String mention = "hi SocialApp@203.0.113.10|One|1|SocialApp@203.0.113.10";
        reply.setStrMessageContent(CommonUtils.encodeString(mention));
        reply.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
        // The reply goes out as a plain Smack message whose body is the app's own JSON for the
        // chat data.
        two.sendStanza(new Message(JidCreate.from(ME), XMPPutilsKt.createP2PJsonObject(reply).toString()));
        // Three messages are expected, with the newest one received rather than mine.
        await(() -> chat.getArrayChatData().size() == 3 && !chat.getArrayChatData().get(0).isMine());
        assertEquals(mention, CommonUtils.decodeString(chat.getArrayChatData().get(0).getStrMessageContent()));
        // The name in the reply, and each row's message and time, read on the received row and on my sent row.
        await(() -> list.getChildCount() == 3 && ((TextView) list.getChildAt(0).findViewById(R.id.textMessage)).getText() instanceof Spanned);
        Spanned shown = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.textMessage)).getText();
        // The first foreground span on the received row's text is the color of the mentioned name.
        int name = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0].getForegroundColor();
        // Row 0 is the received reply and row 1 is my "again". On each row, the name color, the
        // message color and the time color must reach 4.5:1 contrast with the row background. The
        // name color is taken from row 0 but is checked on both rows.
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // The cast requires the row's background to be a plain color drawable.
            int back = ((ColorDrawable) row.findViewById(R.id.rowFG).getBackground()).getColor();
            for (int color : new int[]{name, ((TextView) row.findViewById(R.id.textMessage)).getCurrentTextColor(), ((TextView) row.findViewById(R.id.textTime)).getCurrentTextColor()})
                assertTrue(ColorUtils.calculateContrast(color, back) >= 4.5);
        }
    }

    /** The header tells when user 2 is typing, viewing the chat, or only online; user 2 hears when I open and leave the chat, and that I stopped typing when I leave while typing. */
    @Test
    public void showsTypingAndViewing() throws Exception {
        TextView status = chat.requireView().findViewById(R.id.txtStatusPrivateChat);
        asTwo(() -> ChatSendStanzaKt.sendTypingStatusP2P("p2pStartTyping", ME, TWO, "Two"));
        await(() -> "Typing...".contentEquals(status.getText()));
        // Viewing replaces Typing in the header, and stopping typing leaves Online.
        asTwo(() -> ChatSendStanzaKt.sendP2PMessageStartViewing(ME, TWO, "12", "1"));
        await(() -> "Viewing".contentEquals(status.getText()));
        asTwo(() -> ChatSendStanzaKt.sendTypingStatusP2P("p2pStopTyping", ME, TWO, "Two"));
        await(() -> "Online".contentEquals(status.getText()));
        // Opening the chat must already have sent user 2 a start-viewing notice.
        assertTrue(idsAtTwo.stream().anyMatch(id -> id.endsWith("_startViewing")));
        List<String> states = new CopyOnWriteArrayList<>();
        // Records the element name of each chat-state extension user 2 receives, such as
        // "composing" or "paused".
        two.addSyncStanzaListener(s -> states.add(s.getExtension(ChatStateManager.NAMESPACE).getElementName()), new StanzaExtensionFilter(ChatStateManager.NAMESPACE));
        ((EditText) chat.requireView().findViewById(R.id.edtChatMessage)).setText("Two, are you");
        await(() -> states.contains("composing"));
        // The back key while typing: user 2 hears at once that I stopped, not after the three-second pause.
        long left = SystemClock.uptimeMillis();
        // A full key press, down then up, is what finishes the activity.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) screen.get().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.get().isFinishing());
        // The lifecycle is run to destroy before waiting for the notices that leaving sends.
        screen.pause().stop().destroy();
        await(() -> idsAtTwo.stream().anyMatch(id -> id.endsWith("_stopViewing")) && "paused".equals(states.get(states.size() - 1)));
        // The notices must arrive within 3000 ms of the key, so they come from leaving rather than
        // from the typing pause.
        assertTrue(SystemClock.uptimeMillis() - left < 3000);
    }

    /** Two refreshes at once (two status notices arriving together) leave each message once. */
    @Test
    public void refreshesAtOnceKeepEachMessageOnce() throws Exception {
        // Three sent messages give a known count to check after the refreshes.
        for (String text : new String[]{"one", "two", "three"}) send(text);
        await(() -> atTwo.size() == 3);
        for (int i = 0; i < 5; i++) {
            // Two refreshes run back to back with no idle between them, as when two notices arrive
            // together. Across 5 rounds the count must stay at 3, with no duplicates from the
            // overlapping reloads.
            chat.refreshChat(false);
            chat.refreshChat(false);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, chat.getArrayChatData().size());
        }
    }

    /** In private (dissolve) mode my messages go out marked private, after the mode's banner. */
    @Test
    public void privateModeMarksMessages() throws Exception {
        // The mode's banner goes out first, so the text is the second body at user 2.
        Screen.touch(chat.requireView().findViewById(R.id.imgPrivateMode));
        send("secret");
        await(() -> atTwo.size() == 2);
        assertEquals("PrivateModeOn", atTwo(0).getString("message_type"));
        assertTrue(atTwo(1).getBoolean("is_private_mode_on"));
        // The local copy of the newest message must also be marked private.
        await(() -> chat.getArrayChatData().size() == 2 && chat.getArrayChatData().get(0).isPrivateModeOn());
    }

    /** User 2's dissolve message is read, then gone when its time is up, while refreshes come and go, with no crash. */
    @Test
    public void dissolveMessageReadAndGone() throws Exception {
        twoSends("PrivateModeOn", "");
        twoSends("Text", "vanishing");
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerViewP2PMSG);
        await(() -> shows(list, "vanishing"));
        // Its time (6 s, the sender's) runs out on the clocks of both the timers and the rows.
        for (int i = 0; i < 70; i++) {
            chat.refreshChat(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Only the banner stays.
        await(() -> chat.getArrayChatData().size() == 1 && !shows(list, "vanishing"));
        assertEquals("PrivateModeOn", chat.getArrayChatData().get(0).getStrMessageType());
    }

    /** Whether a laid-out row of the list shows the message. */
    private static boolean shows(RecyclerView list, String text) {
        // Only rows with a visible text view count. Rows without one, and hidden ones, are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.textMessage);
            if (message != null && message.isShown() && text.contentEquals(message.getText())) return true;
        }
        return false;
    }

    private void twoSends(String type, String text) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        Thread.sleep(5); // each message its own time: the chat lists one row per message time
        XMPPChatData m = new XMPPChatData();
        m.setStrMessageID("12");
        m.setStrLatestMessageID("12");
        m.setStrMessageType(type);
        m.setStrOpponentID(ME);
        m.setStrFromID(TWO);
        m.setPrivateModeOn(true);
        m.setStrMessageContent(CommonUtils.encodeString(text));
        m.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
        // The end time is fixed at send time plus 6000 ms. A message sent at time t therefore ends
        // at t + 6000.
        m.setStrPrivateModeEndTime(String.valueOf(System.currentTimeMillis() + 6000));
        two.sendStanza(new Message(JidCreate.from(ME), XMPPutilsKt.createP2PJsonObject(m).toString()));
    }

    private JSONObject atTwo(int i) throws Exception {
        // Parses user 2's i-th received body as JSON.
        return new JSONObject(atTwo.get(i));
    }

    /** Typed a while after the last message (its own time, as the chat lists one row per message time); tapped once the send button has slid in (150 ms). */
    private void send(String text) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(5);
        ((EditText) chat.requireView().findViewById(R.id.edtChatMessage)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screen.touch(chat.requireView().findViewById(R.id.rlSend));
    }

    private static boolean showsPicture(View row) {
        // The picture shows in place of the tick: the picture is visible and the tick is hidden.
        return row.findViewById(R.id.ivOpponentUserProfile).isShown() && !row.findViewById(R.id.ivMessageStatus).isShown();
    }

    /**
     * The app's send helpers use the static connection, so swapping it in makes them go out as
     * user 2. The app's connection is put back afterwards.
     */
    private void asTwo(Runnable send) {
        Constant.mXMPPTCPConnection = two;
        send.run();
        Constant.mXMPPTCPConnection = app;
    }

    /**
     * Tries up to 200 rounds, each with 50 ms of looper time and 50 ms of sleep, for about 10 s in
     * all. The final assert fails if the condition still does not hold. The method is
     * package-level so FriendsOnlineTest can reuse it.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !holds(condition); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(holds(condition));
    }

    private static boolean holds(Callable<Boolean> condition) {
        // An exception counts as not yet, for example get(0) on an empty list or a view not bound
        // yet.
        try { return condition.call(); } catch (Exception e) { return false; }
    }
}
