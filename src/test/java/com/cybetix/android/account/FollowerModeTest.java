package com.cybetix.android.account;

import static com.cybetix.android.TestBackend.post;
import static com.cybetix.android.account.AccountBackend.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cybetix.android.Activity.FollowerOptionActivity;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job: follower mode on or off, and show and share the follower link. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class FollowerModeTest {
    @Test
    public void switchingOnShowsAndSharesTheLink() throws Exception {
        String[] me = TestBackend.signIn("Lu");
        FollowerOptionActivity screen = Robolectric.buildActivity(FollowerOptionActivity.class).setup().get();
        SwitchCompat mode = screen.findViewById(R.id.scFollowerMode);
        TestBackend.await(() -> screen.findViewById(R.id.tvFollowerUrl).getVisibility() == View.GONE);
        mode.setChecked(true);
        TestBackend.await(() -> "1".equals(mode(me)) && screen.findViewById(R.id.tvFollowerUrl).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.imgShare).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvActionSheetItems)).performItemClick(null, 0, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        String link = data(post("users/set-and-get-follower-mode-details", me, "action", "get")).get("share_link").getAsString();
        assertEquals(link, ((TextView) screen.findViewById(R.id.tvFollowerUrl)).getText().toString());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        mode.setChecked(false);
        TestBackend.await(() -> "0".equals(mode(me)));
    }

    private static String mode(String[] me) throws Exception {
        return data(post("users/set-and-get-follower-mode-details", me, "action", "get")).get("is_follower_mode").getAsString();
    }
}
