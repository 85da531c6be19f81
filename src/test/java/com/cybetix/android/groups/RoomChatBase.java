/*
 * Base for the tests that need the chat server: each test starts a local server process with
 * accounts for Ann and Bob, connects Bob over Smack, and can sign the app in as Ann and join Bob
 * to a group room, where Bob posts messages or typing states. register and signIn set up users on
 * the back end and in the app's preferences, await advances the main looper while real threads
 * run, and runStartedService runs an IntentService that the app asked to start. The teardown after
 * each test disconnects both clients, clears the app's static connection state and stops the
 * server.
 */
package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;


import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.Connection.XMPPConfiguration;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the room chat tests: users on the back end, the chat server, a member (Bob) in a room, the app signed in as Ann. */
public abstract class RoomChatBase {
    /**
     * The server process started by chatServerWith; it stays null when a test never starts one.
     */
    private Process prosody;
    XMPPTCPConnection bob;
    MultiUserChat bobRoom;

    @BeforeClass
    public static void backend() throws Exception { GroupAdminSettingsTest.backend(); }

    @After
    public void stop() throws Exception {
        if (bob != null) bob.disconnect();
        // The app keeps its connection in static fields of Constant, which outlive the test, so
        // they are cleared so that the next test finds no leftover connection or connecting flag.
        if (Constant.mXMPPTCPConnection != null) Constant.mXMPPTCPConnection.disconnect();
        Constant.mXMPPTCPConnection = null;
        Constant.XMPP_IS_CONNECTING = false;
        // Waits for the process to end, so its port is free before the next test's chatServerWith
        // runs.
        if (prosody != null) { prosody.destroy(); prosody.waitFor(); }
        new GroupAdminSettingsTest().resetHeaderClient();
    }

    static JsonObject register(String first) throws Exception {
        // The mobile number is 5551 followed by nanoTime, so every call registers a different
        // number.
        return post("users/register-user", null, "first_name", first, "last_name", "Test", "country_code", "+1",
                "mobile_number", "5551" + System.nanoTime()).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    static void signIn(JsonObject user) {
        MyApplication.getAppPref().setUserID(user.get("user_id").getAsInt());
        MyApplication.getAppPref().setAuthToken(user.get("auth_token").getAsString());
    }

    static boolean chatServerUp() {
        // The server counts as up when a TCP connection to port 5222 on the chat host opens; the
        // socket is closed at once.
        try (Socket s = new Socket(MyApplication.CHAT_HOST, 5222)) { return true; } catch (Exception e) { return false; }
    }

    /**
     * Same as the method below, with connectApp set to true.
     */
    void roomWithBob(JsonObject ann, String bobId, String room, List<String> bobReceived) throws Exception { roomWithBob(ann, bobId, room, bobReceived, true); }

    /** The chat server with Ann and Bob, Bob in the room (his messages land in bobReceived), the app signed in as Ann and, when connectApp, connected. */
    void roomWithBob(JsonObject ann, String bobId, String room, List<String> bobReceived, boolean connectApp) throws Exception {
        String annId = ann.get("user_id").getAsString();
        chatServerWith(annId, bobId);
        signIn(ann);
        MyApplication.getAppPref().setXMPPLoginUserName(annId);
        MyApplication.getAppPref().setFirstName("Ann");
        MyApplication.getAppPref().setLastName("Test");
        if (connectApp) {
            // Builds the app's own connection, stores it where the app reads it, and then waits
            // for its login to finish.
            Constant.mXMPPTCPConnection = new XMPPConfiguration(RuntimeEnvironment.getApplication()).getConnection();
            await(Constant.mXMPPTCPConnection::isAuthenticated);
        }
        bobRoom = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(room));
        // The listener is added before the join so nothing the room delivers after joining is
        // missed; messages with no body, such as typing states, are skipped.
        bobRoom.addMessageListener(m -> { if (m.getBody() != null) bobReceived.add(m.getBody()); });
        bobRoom.join(Resourcepart.from("bob"));
    }

    /** The chat server with Ann's and Bob's accounts, Bob signed in. */
    void chatServerWith(String annId, String bobId) throws Exception {
        // Waits for any server left from an earlier test to go down first, so the start script
        // does not meet a port still in use.
        await(() -> !chatServerUp());
        // The script gets both account names, socialapp_ plus each user id, and its output goes to
        // a log file under target.
        prosody = new ProcessBuilder("sh", "../stubs/prosody/start.sh", "socialapp_" + annId, "socialapp_" + bobId)
                .redirectErrorStream(true).redirectOutput(new File("target/prosody-groups.log")).start();
        await(RoomChatBase::chatServerUp);
        // Bob connects without TLS, straight to the chat host on port 5222.
        bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(MyApplication.CHAT_DOMAIN)
                .setHostAddress(InetAddress.getByName(MyApplication.CHAT_HOST)).setPort(5222).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("socialapp_" + bobId, "XMPP_PASSWORD_PLACEHOLDER").build());
        bob.connect().login();
    }

    /** Bob posts a message body, or (body null) his typing state as the app's clients send it. */
    void bobSends(String room, String body, String bobId) throws Exception {
        Message message = new Message(JidCreate.from(room), Message.Type.groupchat);
        if (body != null) message.setBody(body);
        else {
            // The typing state's sender details go as JSON in the stanza's language attribute,
            // alongside the composing chat state.
            message.setLanguage("{\"id\":" + bobId + ",\"name\":\"Bob Test\",\"profile_pic\":\"\",\"stanza_type\":\"typing\"}");
            message.addExtension(new ChatStateExtension(ChatState.composing));
        }
        bob.sendStanza(message);
    }

    /** A field of a room message body as the app sends it (JSON; the text in message_str, Base64). */
    static String field(String body, String name) {
        try {
            // optString gives an empty string for a missing field, and the catch gives one for a
            // body that is not JSON, so callers never get null.
            return new org.json.JSONObject(body).optString(name);
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    static String messageText(String body) { return com.cybetix.android.Utility.CommonUtils.decodeString(field(body, "message_str")); }

    /** Waits while the main looper runs and its clock moves on, as on a device. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds, each moving the main looper's clock 20 ms and sleeping 20 ms of
        // real time so network threads can progress, which is about 10 seconds at most; the final
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the room service the app started, as the host would. */
    static void runStartedService(Class<? extends IntentService> service) throws Exception {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] started = new Intent[1];
        await(() -> {
            Intent i;
            // Drains every service start recorded so far and keeps the last one for the wanted
            // class; the rest are discarded.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
                if (i.getComponent().getClassName().equals(service.getName())) started[0] = i;
            return started[0] != null;
        });
        IntentService joiner = Robolectric.buildIntentService(service, started[0]).create().get();
        // onHandleIntent is called by reflection, so the service's work runs here on the test
        // thread and is done when this method returns.
        Method handle = service.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(joiner, started[0]);
    }
}
