package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.ActivityDialog.LikeChatPopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Fragment.EventChatFragment;
import com.cybetix.android.Model.XMPPEventChatData;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.XMPP.Connection.EventJoinService;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: in an event's chat, opened from the Events tab (it connects to the chat server and joins the room), read a guest's message as it comes (the tab counts it not unread), open who liked his message from its swiped options, send a text naming him from the "@" list of members and delete it from its own, see him typing, search the conversation, leave it while typing by its back arrow for the Events list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "retrofit2")
public class EventChatTest extends RoomChatBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readSendWithMentionSeeTypingAndSearch() throws Exception {
        JsonObject ann = register("Ann"), bobUser = register("Bob");
        String bobId = bobUser.get("user_id").getAsString();
        String eventId = post("event/create-event", ann.get("auth_token").getAsString(), "user_id", ann.get("user_id").getAsString(), "event_name", "UGljbmlj")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("event_id").getAsString();
        post("event/join-event", bobUser.get("auth_token").getAsString(), "user_id", bobId, "event_id", eventId);
        String room = "event_" + eventId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
        List<String> bobReceived = new CopyOnWriteArrayList<>();
        roomWithBob(ann, bobId, room, bobReceived, false);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.relativeTabEvents));
        RecyclerView events = home.findViewById(R.id.rvEventList);
        await(() -> events.getChildCount() > 0);
        runStartedService(EventJoinService.class); // the list's, started as it showed the events
        Screen.touch(events.getChildAt(0));
        EventChatFragment chat = (EventChatFragment) home.getSupportFragmentManager().findFragmentByTag("EventChatFragment");
        runStartedService(EventJoinService.class); // the chat's own

        XMPPEventChatData fromBob = new XMPPEventChatData();
        fromBob.setStrEventMsgId(room);
        fromBob.setStrFromID("socialapp_" + bobId + "@" + MyApplication.CHAT_DOMAIN);
        fromBob.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
        fromBob.setStrMessageType("Text");
        fromBob.setStrMessageContent(CommonUtils.encodeString("Hello from Bob"));
        fromBob.setStrOpponentName("Bob Test");
        fromBob.setStrMessageId(eventId);
        fromBob.setStrLatestMessageID(eventId);
        fromBob.setStrThumbImage("");
        fromBob.setStrThumbVideo("");
        fromBob.setStrEditedImageURL("");
        fromBob.setStrOriginalImageURL("");
        fromBob.setStrOriginalVideo("");
        fromBob.setStrOpponentImage("");
        bobSends(room, XMPPutilsKt.createEventJsonObject(fromBob).toString(), bobId);
        await(() -> chat.getChatList().stream().anyMatch(m -> "Hello from Bob".equals(CommonUtils.decodeString(m.getStrMessageContent()))));
        // Read as it comes in the open chat: the Events tab counts nothing unread.
        Screen.draw(home.getWindow().getDecorView(), "event-chat-open");
        assertEquals(View.GONE, home.btnCounterEvents.getVisibility());
        // Swiped, his message shows its options, and Likes opens who liked it.
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerViewGroupMSG);
        Screen.swipeLeft(list.findViewHolderForAdapterPosition(0).itemView);
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnrChatMessageLikes));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LikeChatPopupActivityDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Ann's typing as Bob's client gets it, in order: composing or paused.
        List<String> annTyping = new CopyOnWriteArrayList<>();
        bob.addAsyncStanzaListener(s -> annTyping.add(s.toXML(null).toString().contains("<paused") ? "paused" : "composing"),
                s -> s.toXML(null).toString().contains("chatstates") && !s.getFrom().toString().endsWith("/bob"));
        RecyclerView mentions = chat.requireView().findViewById(R.id.recycler_view);
        await(() -> mentions.getAdapter().getItemCount() == 2);
        ((EditText) chat.requireView().findViewById(R.id.edtChatMessage)).setText("Hi @");
        assertEquals(View.VISIBLE, mentions.getVisibility());
        // Both members are listed, each row its own height and its name dark on the light chat; Bob is picked by touch.
        await(() -> mentions.getChildCount() == 2 && mentions.getChildAt(1).getBottom() <= mentions.getHeight());
        View bobRow = null;
        for (int i = 0; i < 2; i++) {
            TextView name = mentions.getChildAt(i).findViewById(R.id.txtUserName);
            assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), ((ColorDrawable) home.getWindow().getDecorView().getBackground()).getColor()) >= 7);
            if ("Bob Test".contentEquals(name.getText())) bobRow = mentions.getChildAt(i);
        }
        Screen.touch(bobRow);
        assertEquals("Hi Bob Test ", ((EditText) chat.requireView().findViewById(R.id.edtChatMessage)).getText().toString());
        Screen.touch(chat.requireView().findViewById(R.id.rlSend));
        await(() -> bobReceived.stream().anyMatch(b -> messageText(b).contains("|Bob Test|" + bobId + "|")));
        // Swiped, her own message is deleted by Delete and Yes: it is gone from the list and the database.
        String mine = chat.getChatList().get(0).getStrMessageTime();
        assertTrue(chat.getChatList().get(0).isMine());
        await(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(0) != null);
        Screen.swipeLeft(list.findViewHolderForAdapterPosition(0).itemView);
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnrChatMessageDelete));
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnCustomAlertOK);
        await(() -> chat.getChatList().stream().noneMatch(m -> mine.equals(m.getStrMessageTime())));
        assertTrue(new XMPPDatabaseManager(home).getEventChatDataFromDatabase(room, 0).stream().noneMatch(m -> mine.equals(m.getStrMessageTime())));

        bobSends(room, null, bobId);
        TextView typing = chat.requireView().findViewById(R.id.tvTypingIndicator);
        await(() -> typing.getText().toString().equals("Bob Test is typing"));
        assertEquals(View.VISIBLE, chat.requireView().findViewById(R.id.llTypingView).getVisibility());

        Screen.touch(chat.requireView().findViewById(R.id.rlSearch));
        ((EditText) chat.requireView().findViewById(R.id.edtSearch)).setText("from bob");
        assertEquals(1, chat.getChatList().stream().filter(m -> !m.getmOccurrencesList().isEmpty()).count());

        // Her message's stop comes after the pause; she starts again (one start) and leaves by the back arrow: the stop comes at once.
        await(() -> !annTyping.isEmpty() && annTyping.get(annTyping.size() - 1).equals("paused"));
        annTyping.clear();
        EditText field = chat.requireView().findViewById(R.id.edtChatMessage);
        field.setText("See");
        field.append(" y");
        await(() -> !annTyping.isEmpty());
        Screen.touch(chat.requireView().findViewById(R.id.ivBack));
        for (int i = 0; i < 100 && annTyping.size() < 2; i++) Thread.sleep(20);
        assertEquals(List.of("composing", "paused"), annTyping);
        // The back arrow brings back the Events list.
        await(() -> home.findViewById(R.id.rvEventList) != null && ((RecyclerView) home.findViewById(R.id.rvEventList)).getChildCount() > 0);
        Screen.draw(home.getWindow().getDecorView(), "event-chat-back");
        assertTrue(home.findViewById(R.id.rvEventList).isShown());
    }
}
