package com.cybetix.android.friends;

import static com.cybetix.android.TestBackend.await;

import android.app.Dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.DistanceActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: a long press on a friend opens the profile popup, and Remove unfriends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProfilePopupTest {
    static View shown(Class<?> type, int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }

    @Test
    public void unfriendFromThePopup() throws Exception {
        String[] me = TestBackend.register("Kit"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        TestBackend.signIn(me);
        DistanceActivity screen = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvFriendsData);
        RecyclerView[] friends = new RecyclerView[1];
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && (friends[0] = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rec_cat_frds)).getAdapter() != null && friends[0].getAdapter().getItemCount() == 1);
        friends[0].measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        friends[0].layout(0, 0, 320, 480);
        friends[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_friend).performLongClick();
        await(() -> shown(ProfilePopupActivityDialog.class, R.id.linearPopupProfileRemoveFriend) != null);
        shown(ProfilePopupActivityDialog.class, R.id.linearPopupProfileRemoveFriend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOKPurpleNormal).performClick();
        await(() -> TestBackend.post("users/list-of-friends", me).getAsJsonArray("data").size() == 0);
    }
}
