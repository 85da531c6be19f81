/*
 * Robolectric tests for the friend picker and the invite screen, each run against the live back
 * end through TestBackend. The first test goes the full path: it opens the camera composer,
 * follows its tag button into SelectFriendsActivity, and checks the Nearby, All and category tabs.
 * It then selects rows, checks the strip of chosen friends, and passes the result back to the
 * composer for its tag count. The fragment views are found by searching the fragment manager and
 * polling with await, because the tabs load asynchronously. The other two tests open a picker
 * directly, one over a truncated friends file and one on the invite screen.
 */
package com.cybetix.android.friends;

import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.cybetix.android.Screen.touch;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.InviteFriendsActivity;
import com.cybetix.android.Activity.SelectFriendsActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.Fragment.SelectFrdAllFragment;
import com.cybetix.android.Fragment.SelectFrdCategoryFragment;
import com.cybetix.android.Fragment.SelectFrdNearByFragment;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import com.example.nbtk.slider.SliderLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** From a text post, pick two friends to tag by touching their rows in the picker (one by the tick of a row with a long note), whose tabs name them, and both show in the chosen strip; Done hands their ids to the post. Pick friends to invite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so that a long note takes its room on the row
public class SelectFriendsTest {
    @Test
    public void picksFriendsAcrossTabs() throws Exception {
        // placeFriends sets up Bob and Cy as my friends; the distances asserted on the Nearby tab
        // depend on the places it gives them.
        String[] me = TestBackend.register("Ida"), bob = TestBackend.register("Bob"), cy = TestBackend.register("Cy");
        DistanceTest.placeFriends(me, bob, cy);
        TestBackend.post("users/edit-friend-profile", me, "to_user_id", bob[0], "category_id", "", "user_note", com.cybetix.android.Utility.CommonUtils.encodeString("met at the downtown climbing gym on a Tuesday"));
        // The camera activity needs these permissions granted before setup.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        BubbleCameraActivity camera = Robolectric.buildActivity(BubbleCameraActivity.class,
                new Intent(MyApplication.getInstance(), BubbleCameraActivity.class).putExtra("FROM", "HomeScreen")).setup().get();
        // Idling the main looper for two seconds runs the composer's delayed start-up tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((SliderLayoutManager) ((RecyclerView) camera.findViewById(R.id.rv_horizontal_picker)).getLayoutManager()).getCallback().onItemSelected(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.findViewById(R.id.ivTagUser).requestRectangleOnScreen(new android.graphics.Rect(0, 0, 24, 24), true); // the composer scrolls down to its tag icon
        touch(camera.findViewById(R.id.ivTagUser));
        // The composer can start more than one activity. This loop skips them until it reaches the
        // picker's intent, whose extras carry into the built screen.
        Intent pick = shadowOf(camera).getNextStartedActivity();
        while (pick != null && !SelectFriendsActivity.class.getName().equals(pick.getComponent().getClassName())) pick = shadowOf(camera).getNextStartedActivity();
        SelectFriendsActivity screen = Robolectric.buildActivity(SelectFriendsActivity.class, pick).setup().get();
        // Both list fragments use the same view id, rv_all_frd, so each list is told apart by its
        // fragment's type: index 0 is Nearby, index 1 is All.
        RecyclerView[] lists = new RecyclerView[2];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectFrdNearByFragment && f.getView() != null) lists[0] = f.getView().findViewById(R.id.rv_all_frd);
                if (f instanceof SelectFrdAllFragment && f.getView() != null) lists[1] = f.getView().findViewById(R.id.rv_all_frd);
            }
            return lists[0] != null && lists[1] != null;
        });
        // Both tabs must hold exactly Bob and Cy, with the second row bound, before any row is
        // read.
        await(() -> lists[0].getAdapter() != null && lists[0].getAdapter().getItemCount() == 2 && lists[0].findViewHolderForAdapterPosition(1) != null
                && lists[1].getAdapter() != null && lists[1].getAdapter().getItemCount() == 2 && lists[1].findViewHolderForAdapterPosition(1) != null);
        // The Nearby tab: nearest first, each with his miles from my place
        assertEquals("4.30 miles", ((android.widget.TextView) lists[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_distance)).getText().toString());
        android.view.View nearest = lists[0].findViewHolderForAdapterPosition(0).itemView;
        // Even with the long note, the distance starts to the right of the note's end, so they do
        // not overlap.
        assertEquals(true, nearest.findViewById(R.id.tv_distance).getLeft() > nearest.findViewById(R.id.text_friend_note).getRight());
        assertEquals("69.10 miles", ((android.widget.TextView) lists[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_distance)).getText().toString());
        // The All tab's order between Bob and Cy is not fixed, so either name passes.
        assertEquals(true, ((android.widget.TextView) lists[1].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_friend_name)).getText().toString().matches("(Bob|Cy) Test"));
        RecyclerView[] categories = new RecyclerView[1];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f instanceof SelectFrdCategoryFragment && f.getView() != null) categories[0] = f.getView().findViewById(R.id.rec_category);
            return categories[0] != null && categories[0].getAdapter() != null && categories[0].findViewHolderForAdapterPosition(0) != null;
        });
        // The first category row is the default Friends category.
        assertEquals("Friends", ((android.widget.TextView) categories[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_cat_name)).getText().toString());
        // The two rows are selected two different ways: Bob by his tick icon and Cy by his whole
        // card.
        touch(lists[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check_uncheck)); // Bob, with the long note
        touch(lists[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_all_frd_item));
        RecyclerView strip = screen.findViewById(R.id.rv_selected_friend);
        assertEquals(2, strip.getChildCount()); // both chosen friends side by side in the strip
        // Each chip in the strip is shown, has width and ends inside the strip, so neither is
        // clipped.
        for (int i = 0; i < 2; i++) assertEquals(true, strip.getChildAt(i).isShown() && strip.getChildAt(i).getWidth() > 0 && strip.getChildAt(i).getRight() <= strip.getWidth());
        for (int i = 0; i < 2; i++) { android.widget.ImageView picture = strip.getChildAt(i).findViewById(R.id.iv_user); assertEquals(true, picture.getDrawable() != null && picture.getWidth() == nearest.findViewById(R.id.iv_friend).getWidth() && picture.getHeight() > 1); } // each chosen friend's picture (a placeholder when he has none), the size of the picker's
        android.view.View[] names = {strip.getChildAt(0).findViewById(R.id.tv_user_name), strip.getChildAt(1).findViewById(R.id.tv_user_name)};
        int[] first = new int[2], second = new int[2];
        names[0].getLocationOnScreen(first);
        names[1].getLocationOnScreen(second);
        assertEquals(true, first[0] + names[0].getWidth() < second[0]); // a gap between the two names, so that they read apart
        touch(screen.findViewById(R.id.iv_done));
        // The picker returns the chosen ids as one comma-separated string.
        String ids = shadowOf(screen).getResultIntent().getStringExtra("selectedUserId");
        assertEquals(2, ids.split(",").length);
        assertEquals(true, ids.contains(bob[0]) && ids.contains(cy[0]));
        // The result is delivered to the composer against its original request intent, as if the
        // picker had finished with RESULT_OK.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The composer counts the two tagged ids.
        assertEquals("2", ((android.widget.TextView) camera.findViewById(R.id.tvTaggedFrdCount)).getText().toString());
    }

    @Test
    public void pickerOpensOverACutShortFriendsList() throws Exception {
        String[] me = TestBackend.register("Eva"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        // The truncated file is written after sign-in, at the path built from
        // ALL_FRIENDS_LIST_FILE plus ".txt".
        TestBackend.signIn(me);
        // the saved list of all friends, cut short as when its writing was stopped
        java.nio.file.Files.write(new java.io.File(MyApplication.getInstance().getFilesDir(), com.cybetix.android.Utility.Constant.ALL_FRIENDS_LIST_FILE + ".txt").toPath(),
                "{\"data\":[{\"userData\":[{\"user_id\":\"".getBytes());
        // An empty SelectedUsersIds extra means no friend starts out selected.
        SelectFriendsActivity screen = Robolectric.buildActivity(SelectFriendsActivity.class,
                new Intent(MyApplication.getInstance(), SelectFriendsActivity.class).putExtra("SelectedUsersIds", "")).setup().get();
        RecyclerView[] all = new RecyclerView[1];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f instanceof SelectFrdAllFragment && f.getView() != null) all[0] = f.getView().findViewById(R.id.rv_all_frd);
            return all[0] != null && all[0].getAdapter() != null && all[0].findViewHolderForAdapterPosition(0) != null;
        });
        // Bob still shows, so the picker does not fail on the unreadable saved JSON.
        assertEquals("Bob Test", ((android.widget.TextView) all[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_friend_name)).getText().toString());
    }

    @Test
    public void invitePicksFriends() throws Exception {
        String[] me = TestBackend.register("Ola"), bob = TestBackend.register("Bob"), cy = TestBackend.register("Cy");
        TestBackend.befriend(me, bob);
        TestBackend.befriend(me, cy);
        TestBackend.signIn(me);
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class,
                new Intent(MyApplication.getInstance(), InviteFriendsActivity.class).putExtra("SelectedUsersIds", "")).setup().get();
        RecyclerView all = screen.findViewById(R.id.recyclerViewEventsCreateActivity);
        // Waits for both friends and the second row to be bound.
        await(() -> all.getAdapter().getItemCount() == 2 && all.findViewHolderForAdapterPosition(1) != null);
        // With friends listed, the no-friends label stays hidden.
        assertFalse(screen.findViewById(R.id.txtTagFrinedsNoFriends).isShown());
        // Selecting row 1 alone should return Cy, so the list is expected in the order the two
        // were befriended.
        touch(all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearParentSingleCreateEvent));
        touch(screen.findViewById(R.id.tvDone));
        // The chosen friends come back as a JSON array string of user objects.
        JsonArray picked = new JsonParser().parse(shadowOf(screen).getResultIntent().getStringExtra("arraySelectedUsername")).getAsJsonArray();
        assertEquals(1, picked.size());
        assertEquals(cy[0], picked.get(0).getAsJsonObject().get("user_id").getAsString());
    }
}
