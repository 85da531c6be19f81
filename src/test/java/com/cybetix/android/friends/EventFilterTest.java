/*
 * Robolectric tests of the event filter dialog. They create events on the test backend, show the
 * dialog over a bare activity, wait for its list to load, and drive it by touch and by typing in
 * its search field. The listener passed to the constructor is where the dialog reports the chosen
 * ids.
 */
package com.cybetix.android.friends;

import static com.cybetix.android.Screen.touch;
import static com.cybetix.android.Screen.layOut;
import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.ActivityDialog.HashTaggedFilterActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The posts' event filter lists my events and reports the ticked one's id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventFilterTest {
    @Test
    public void reportsTheChosenEvent() throws Exception {
        String[] me = TestBackend.signIn("Eve");
        TestBackend.createEvent(me, "Fair", "2030-01-01 10:00:00");
        String event = TestBackend.createEvent(me, "Picnic", "2030-01-02 10:00:00");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the listener lambda store the ids, since a lambda may only
        // capture effectively final locals.
        String[] chosen = new String[1];
        HashTaggedFilterActivityDialog dialog = new HashTaggedFilterActivityDialog(activity, (events, ids) -> chosen[0] = ids);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerViewTagFriends);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // The two rows may come back in either order, so Picnic's position is taken from row 1's
        // name: 1 if it reads Picnic, else 0.
        int picnic = "Picnic".equals(((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtSingleTagFriendUsername)).getText().toString()) ? 1 : 0;
        // Laying the dialog out before each touch gives its views real bounds for the touch to
        // hit.
        layOut(dialog);
        touch(list.findViewHolderForAdapterPosition(picnic).itemView.findViewById(R.id.linearSingleTagFriends));
        layOut(dialog);
        touch(dialog.findViewById(R.id.btnDonePeopleTaggedFilter));
        // Only Picnic was ticked, so the reported ids equal its single id, with Fair's absent.
        assertEquals(event, chosen[0]);
    }

    /** A search with no match shows the not-found text; clearing it shows every event again. */
    @Test
    public void clearedSearchShowsEveryEventAgain() throws Exception {
        String[] me = TestBackend.signIn("Fay");
        TestBackend.createEvent(me, "Fair", "2030-01-01 10:00:00");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashTaggedFilterActivityDialog dialog = new HashTaggedFilterActivityDialog(activity, (events, ids) -> { });
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerViewTagFriends);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        EditText search = dialog.findViewById(R.id.etTagFriendsSearch);
        // No looper idle follows setText, so the empty state must be set while the text changes;
        // zzz matches no event.
        search.setText("zzz");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txtNoFriendsFound).getVisibility());
        search.setText("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.txtNoFriendsFound).getVisibility());
        // Clearing the search restores the full list of one event.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
