package com.cybetix.android.friends;

import com.cybetix.android.TestBackend;
import static com.cybetix.android.friends.AddFriendTest.layOut;
import static com.cybetix.android.friends.FriendsTabTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 and 8: accept a pending friend request into a category; see who accepted mine; show my QR code's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RequestsTest {
    @Test
    public void acceptPendingRequest() throws Exception {
        String[] me = TestBackend.register("Edith"), fay = TestBackend.register("Fay");
        TestBackend.post("users/add-friend", fay, "to_user_id", me[0], "category_id", "", "user_note", "");
        TestBackend.signIn(me);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class,
                new Intent().putExtra("NotificationType", "new_friend_request")).setup().get();
        await(() -> screen.findViewById(R.id.recyclerViewNotificationList) != null);
        RecyclerView requests = screen.findViewById(R.id.recyclerViewNotificationList);
        await(() -> requests.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Fay Test sent you friend request", ((TextView) requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtUserNamePendingRequest)).getText().toString());
        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAcceptPendingRequest).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        layOut(dialog);
        ((RecyclerView) dialog.findViewById(R.id.recyclerViewCategorySelection)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_category).performClick();
        layOut(dialog);
        dialog.findViewById(R.id.btnCategorySelectionSendReq).performClick();
        JsonArray[] friends = new JsonArray[1];
        await(() -> {
            try { friends[0] = TestBackend.post("users/list-of-friends", me).getAsJsonArray("data"); }
            catch (Exception e) { throw new RuntimeException(e); }
            return friends[0].size() == 1;
        });
        assertEquals(fay[0], friends[0].get(0).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void acceptedRequestNotice() throws Exception {
        String[] me = TestBackend.register("Hugo"), ivy = TestBackend.register("Ivy");
        TestBackend.befriend(me, ivy);
        TestBackend.signIn(me);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class,
                new Intent().putExtra("NotificationType", "accept_friend_request")).setup().get();
        await(() -> screen.findViewById(R.id.recyclerViewRecentNotification) != null);
        RecyclerView notices = screen.findViewById(R.id.recyclerViewRecentNotification);
        await(() -> notices.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Ivy Test accepted your friend request", ((TextView) notices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtUserNameNotificationTab)).getText().toString());
    }

    @Test
    public void showMyQrCode() throws Exception {
        String[] me = TestBackend.register("Gil");
        TestBackend.signIn(me);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.btnQRCodeShow) != null);
        screen.findViewById(R.id.btnQRCodeShow).performClick();
        await(() -> screen.findViewById(R.id.txtQRCodeLink) != null
                && ((TextView) screen.findViewById(R.id.txtQRCodeLink)).getText().toString().endsWith("/user/" + me[0]));
    }
}
