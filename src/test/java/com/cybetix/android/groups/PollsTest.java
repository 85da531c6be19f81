/*
 * Drives the group polls screen against the back end, which GroupAdminSettingsTest.backend starts
 * once per class. newGroupsPolls registers a user, creates a public group for them, stores their
 * id and token in the app's preferences and returns the intent that opens the screen on that
 * group. Polls are then made straight through the back end with createPoll, announced through the
 * push service with pushNewPoll, and found on screen through list, which picks a page's
 * RecyclerView by its fragment's class name. The tests wait with RoomChatBase.await, and the
 * shared header client is reset after each test.
 */
package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static com.cybetix.android.groups.RoomChatBase.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.ListOfPollActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.FCM.MyFireBaseMessagingService;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job: a group's active poll is listed, voted in and ended, and then shows among the completed ones. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PollsTest {

    @BeforeClass
    public static void backend() throws Exception { GroupAdminSettingsTest.backend(); }

    /**
     * Resets the shared header client after every test, as RoomChatBase does in its own teardown.
     */
    @After
    public void reset() throws Exception { new GroupAdminSettingsTest().resetHeaderClient(); }

    /**
     * Matches fragments by simple class name, so it expects both pages to be attached to the
     * activity at once; requireView throws if the matched page has no view yet.
     */
    static RecyclerView list(FragmentActivity screen, String fragment) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals(fragment)) return f.requireView().findViewById(R.id.rvPollList);
        // Reaching here means no attached fragment has that name, and the name becomes the failure
        // message.
        throw new AssertionError(fragment);
    }

    @Test
    public void pollIsVotedEndedAndListedAsCompleted() throws Exception {
        Intent open = newGroupsPolls("Ann");
        // The id is read back from preferences rather than from the registration reply, so it is
        // the one newGroupsPolls stored.
        String token = MyApplication.getAppPref().getAuthToken(), annId = String.valueOf(MyApplication.getAppPref().getUserID()), groupId = open.getStringExtra("groupID");
        post("group/create-poll", token, "user_id", annId, "group_id", groupId, "poll_name", "Where?", "poll_options", "Hills,Lake", "poll_message_time", "1");

        ListOfPollActivity screen = Robolectric.buildActivity(ListOfPollActivity.class, open).setup().get();
        RecyclerView active = list(screen, "PollListFragmentActive");
        await(() -> active.findViewHolderForAdapterPosition(0) != null);
        ((RadioButton) active.findViewHolderForAdapterPosition(0).itemView.findViewById(2)).setChecked(true);
        Screen.touch(active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPollVoting));
        // Voting hides the row's vote button, which is the sign that the vote reply has been
        // handled.
        await(() -> active.findViewHolderForAdapterPosition(0) != null
                && active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPollVoting).getVisibility() == View.GONE);
        // Checks on the back end, not on the screen, that the first active poll reports
        // is_your_vote as "2".
        assertEquals("2", post("group/list-of-active-completed-polls", token, "user_id", annId, "group_id", groupId, "poll_type", "active")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("polls").get(0).getAsJsonObject().get("is_your_vote").getAsString());
        Screen.touch(active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPollEnd));
        // The ended poll must leave the active list of this same screen instance.
        await(() -> active.getAdapter().getItemCount() == 0);

        // A fresh screen on the same intent loads both pages again from the back end, so the
        // completed page should now hold the ended poll.
        ListOfPollActivity again = Robolectric.buildActivity(ListOfPollActivity.class, open).setup().get();
        RecyclerView completed = list(again, "PollListFragmentCompleted");
        await(() -> completed.getAdapter().getItemCount() == 1);
        assertEquals(0, list(again, "PollListFragmentActive").getAdapter().getItemCount());
    }

    /** The polls screen of a new group of a new user, who is signed in. */
    static Intent newGroupsPolls(String user) throws Exception {
        JsonObject ann = RoomChatBase.register(user);
        String token = ann.get("auth_token").getAsString(), annId = ann.get("user_id").getAsString();
        // members_id is sent empty, so no other member is added to the group.
        String groupId = post("group/create-group", token, "group_name", "SGlrZXJz", "members_id", "", "is_moderation", "0", "is_ticket", "0",
                "group_type", "public", "request_note", "0").getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // The app reads the signed-in user from these preferences, so they must be set before the
        // screen is built.
        MyApplication.getAppPref().setUserID(Integer.parseInt(annId));
        MyApplication.getAppPref().setAuthToken(token);
        return new Intent(MyApplication.getInstance(), ListOfPollActivity.class).putExtra("groupID", groupId);
    }

    /** A group without polls: each page says that it has none. */
    @Test
    public void aGroupWithoutPollsSaysSoOnEachPage() throws Exception {
        ListOfPollActivity screen = Robolectric.buildActivity(ListOfPollActivity.class, newGroupsPolls("Ann")).setup().get();
        // Each pair is a page's fragment class name and the empty-state text that page must show.
        for (String[] page : new String[][] {{"PollListFragmentActive", "No active polls"}, {"PollListFragmentCompleted", "No completed polls"}}) {
            // The empty-state text is found two parents above the list, in the page layout that
            // wraps the RecyclerView.
            TextView none = ((View) list(screen, page[0]).getParent().getParent()).findViewById(R.id.tvNoDataFound);
            await(() -> none.getVisibility() == View.VISIBLE);
            assertEquals(page[1], none.getText().toString());
        }
    }

    /** A new poll of the group, made as the user's other device would make it. */
    static JsonObject createPoll(Intent open, String question) throws Exception {
        // Returns the first data entry of the reply; endingAPollAlreadyEndedElsewhere reads
        // poll_id from it, and pushNewPoll sends it whole as the push's data.
        return post("group/create-poll", MyApplication.getAppPref().getAuthToken(), "user_id", String.valueOf(MyApplication.getAppPref().getUserID()),
                "group_id", open.getStringExtra("groupID"), "poll_name", question, "poll_options", "Hills,Lake", "poll_message_time", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** Leaving the polls screen while its lists load: the replies that come after it has gone are dropped. */
    @Test
    public void leavingWhileThePollsLoad() throws Exception {
        // setup runs the lifecycle up to resumed, which starts the list requests, and the screen
        // is destroyed immediately, without waiting for their replies.
        ActivityController<ListOfPollActivity> screen = Robolectric.buildActivity(ListOfPollActivity.class, newGroupsPolls("Ann")).setup();
        screen.pause().stop().destroy();
        // Fifty rounds of a 20 ms sleep and a main-looper idle, about a second in all, let late
        // replies arrive and their callbacks run after the screen is gone; the test passes if none
        // of them throws.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The app sent to the background and brought back on the polls screen: a poll created then is listed once. */
    @Test
    public void aPollCreatedAfterComingBackIsListedOnce() throws Exception {
        Intent open = newGroupsPolls("Ann");
        createPoll(open, "Where?");
        ActivityController<ListOfPollActivity> screen = Robolectric.buildActivity(ListOfPollActivity.class, open).setup();
        RecyclerView active = list(screen.get(), "PollListFragmentActive");
        await(() -> active.getAdapter().getItemCount() == 1);
        // A full pause, stop, restart, start and resume cycle, as when the app goes to the
        // background and comes back.
        screen.pause().stop().restart().start().resume();
        pushNewPoll(createPoll(open, "When?"));
        // Asserted without waiting, because pushNewPoll has already idled the looper; the count
        // must be exactly 2, so a poll listed twice fails.
        assertEquals(2, active.getAdapter().getItemCount());
    }

    /** The only active poll ended on the screen, then a new one made: the new poll is listed. */
    @Test
    public void aPollCreatedAfterTheLastOneEndedIsListed() throws Exception {
        Intent open = newGroupsPolls("Ann");
        createPoll(open, "Where?");
        ListOfPollActivity screen = Robolectric.buildActivity(ListOfPollActivity.class, open).setup().get();
        RecyclerView active = list(screen, "PollListFragmentActive");
        await(() -> active.findViewHolderForAdapterPosition(0) != null);
        View end = active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPollEnd);
        // Scrolls the end button into view so that the touch lands on a laid-out, visible button.
        Screen.bringIntoView(end);
        Screen.touch(end);
        // Waits for the list to empty, so the push below reaches a list that has no items, which
        // is the case this test covers.
        await(() -> active.getAdapter().getItemCount() == 0);
        pushNewPoll(createPoll(open, "When?"));
        await(() -> active.getAdapter().getItemCount() == 1);
    }

    /** A poll the user ended on another device, then ended again on the list that still shows it: the refusal leaves the screen running. */
    @Test
    public void endingAPollAlreadyEndedElsewhere() throws Exception {
        Intent open = newGroupsPolls("Ann");
        // The poll id comes from the create reply, so the same poll can be ended without going
        // through the screen.
        String pollId = createPoll(open, "Where?").get("poll_id").getAsString();
        ListOfPollActivity screen = Robolectric.buildActivity(ListOfPollActivity.class, open).setup().get();
        RecyclerView active = list(screen, "PollListFragmentActive");
        await(() -> active.findViewHolderForAdapterPosition(0) != null);
        // Ends the poll directly on the back end while the screen still shows it as active.
        post("group/end-poll", MyApplication.getAppPref().getAuthToken(), "user_id", String.valueOf(MyApplication.getAppPref().getUserID()), "poll_id", pollId);
        View end = active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPollEnd);
        Screen.bringIntoView(end);
        Screen.touch(end);
        // Waits until the latest dialog is no longer showing, then idles once more so any work it
        // queued runs; the test passes if nothing throws.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The push that tells the group's members of a new poll. */
    static void pushNewPoll(JsonObject poll) {
        // Feeds the service a message built by hand instead of a real push, with action_tag
        // create_poll and the poll's JSON as notification_data.
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("42@gcm.googleapis.com").setCollapseKey("k")
                .addData("action_tag", "create_poll").addData("message", "New poll").addData("notification_data", poll.toString()).build());
        // Idling here runs whatever the service posted to the main thread, so callers can assert
        // straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turning the device keeps the group's active poll listed. */
    @Test
    public void turningTheDeviceKeepsTheGroupsPolls() throws Exception {
        Intent open = newGroupsPolls("Ann");
        post("group/create-poll", MyApplication.getAppPref().getAuthToken(), "user_id", String.valueOf(MyApplication.getAppPref().getUserID()),
                "group_id", open.getStringExtra("groupID"), "poll_name", "Where?", "poll_options", "Hills,Lake", "poll_message_time", "1");
        ActivityController<ListOfPollActivity> screen = Robolectric.buildActivity(ListOfPollActivity.class, open).setup();
        await(() -> list(screen.get(), "PollListFragmentActive").getAdapter().getItemCount() == 1);
        // recreate destroys and rebuilds the activity and its fragments, as a configuration change
        // would.
        screen.recreate();
        // The list is looked up again on the new instance, because the old fragment's view belongs
        // to the destroyed screen.
        RecyclerView active = list(screen.get(), "PollListFragmentActive");
        await(() -> active.findViewHolderForAdapterPosition(0) != null);
    }
}
