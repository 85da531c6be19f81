package com.cybetix.android.profile;

import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Issue 13 job 4: a user's profile lists their posts by date, and the calendar filters it to one day. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePostsByDateTest {
    @Test
    public void postsAreListedByDateAndFilteredToADay() throws Exception {
        String[] bob = TestBackend.register("Bob"), me = TestBackend.signIn("Ann");
        TestBackend.befriend(me, bob);
        TestBackend.post("post/share-post", bob, "share_type", "text", "post_text", "hi", "is_post_discover", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherUserProfileActivity.class).putExtra("otherUserId", bob[0]);
        OtherUserProfileActivity a = Robolectric.buildActivity(OtherUserProfileActivity.class, i).setup().get();
        RecyclerView days = a.findViewById(R.id.recPosts);
        await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.imageCalendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> a.findViewById(R.id.layoutNoPost).getVisibility() == View.VISIBLE);
        assertEquals(0, days.getAdapter().getItemCount());
    }
}
