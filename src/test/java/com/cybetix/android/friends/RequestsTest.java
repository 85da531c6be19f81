/*
 * Robolectric tests for friend requests and QR codes, each run against the live back end through
 * TestBackend and driven through SearchUserActivity. Each test registers fresh users, prepares
 * server state with direct posts, signs one user in and opens the screen, in some tests with a
 * NotificationType extra that selects the list it opens on. It then touches the views and checks
 * the screen or the server. The static helpers scanner and link are shared by the QR tests: link
 * fetches a user's share link from the server, and scanner waits for the scanner fragment that the
 * link is fed into.
 */
package com.cybetix.android.friends;

import com.cybetix.android.TestBackend;
import static com.cybetix.android.Screen.layOut;
import static com.cybetix.android.Screen.touch;
import static com.cybetix.android.friends.FriendsTabTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.QRCodeScannerFragment;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 and 8: accept a pending friend request into a category; see who accepted mine; show my QR code's link; scan one to add a friend or follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures, so that the rows under the tab labels are laid out as on a device
public class RequestsTest {
    @Test
    public void acceptPendingRequest() throws Exception {
        String[] me = TestBackend.register("Edith"), fay = TestBackend.register("Fay");
        // Fay's categories come back as a list, and the id at index 1 is the category she files me
        // under, so it needs at least two entries.
        String fayFamily = TestBackend.post("users/list-of-category", fay).getAsJsonArray("data").get(1).getAsJsonObject().get("category_id").getAsString();
        TestBackend.post("users/add-friend", fay, "to_user_id", me[0], "category_id", fayFamily, "user_note", CommonUtils.encodeString("from school"));
        TestBackend.signIn(me);
        // The new_friend_request extra opens the screen on the pending-request list instead of its
        // default tab.
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class,
                new Intent().putExtra("NotificationType", "new_friend_request")).setup().get();
        await(() -> screen.findViewById(R.id.recyclerViewNotificationList) != null);
        RecyclerView requests = screen.findViewById(R.id.recyclerViewNotificationList);
        await(() -> requests.findViewHolderForAdapterPosition(0) != null);
        // The row names the sender by first name and the "Test" surname that register gives every
        // user.
        assertEquals("Fay Test sent you friend request", ((TextView) requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtUserNamePendingRequest)).getText().toString());
        touch(requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAcceptPendingRequest));
        // Accept opens the category dialog. The test takes the latest shown dialog and waits for
        // its window to attach before it measures anything.
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> dialog.getWindow().getDecorView().isAttachedToWindow());
        layOut(dialog);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888);
        dialog.getWindow().getDecorView().draw(new android.graphics.Canvas(shot));
        android.view.View close = dialog.findViewById(R.id.imgCategorySelectionClose);
        // The point sampled is 20 px right of the close icon, at its vertical middle. An alpha of
        // 255 there means the dialog paints an opaque background rather than showing the screen
        // through.
        assertEquals("the dialog hides the screen under it", 255, android.graphics.Color.alpha(shot.getPixel(close.getRight() + 20, close.getTop() + close.getHeight() / 2)));
        touch(((RecyclerView) dialog.findViewById(R.id.recyclerViewCategorySelection)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative_category));
        ((android.widget.EditText) dialog.findViewById(R.id.etPopupProfileUserNote)).setText("neighbour");
        // The dialog is laid out again after the note text changes, before its send button is
        // touched.
        layOut(dialog);
        touch(dialog.findViewById(R.id.btnCategorySelectionSendReq));
        // A one-element array lets the await lambda hand its last reply out, since a lambda can
        // only capture effectively final locals.
        JsonArray[] friends = new JsonArray[1];
        await(() -> {
            // The post throws checked exceptions, so the condition wraps them as unchecked.
            try { friends[0] = TestBackend.post("users/list-of-friends", me).getAsJsonArray("data"); }
            catch (Exception e) { throw new RuntimeException(e); }
            // Done once the server lists exactly one friend for me.
            return friends[0].size() == 1;
        });
        assertEquals(fay[0], friends[0].get(0).getAsJsonObject().get("user_id").getAsString());
        assertEquals(TestBackend.post("users/list-of-category", me).getAsJsonArray("data").get(2).getAsJsonObject().get("category_id").getAsString(), friends[0].get(0).getAsJsonObject().get("category_id").getAsString());
        assertEquals(fayFamily, TestBackend.post("users/list-of-friends", fay).getAsJsonArray("data").get(0).getAsJsonObject().get("category_id").getAsString());
        // Each side keeps its own note: mine is the one typed in the dialog, and Fay's is the one
        // sent with her request.
        assertEquals("neighbour", CommonUtils.decodeString(friends[0].get(0).getAsJsonObject().get("friend_note").getAsString()));
        assertEquals("from school", CommonUtils.decodeString(TestBackend.post("users/list-of-friends", fay).getAsJsonArray("data").get(0).getAsJsonObject().get("friend_note").getAsString()));
    }

    @Test
    public void acceptedRequestNotice() throws Exception {
        String[] me = TestBackend.register("Hugo"), ivy = TestBackend.register("Ivy");
        // befriend makes the two users friends on the server, and that is what gives Hugo an
        // accepted-request notice to show.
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
        // Without an extra the screen opens on its default tab, where the QR show button is.
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.btnQRCodeShow) != null);
        touch(screen.findViewById(R.id.btnQRCodeShow));
        // The link ends in the user id and the first name and surname joined by an underscore.
        // Gil, surname Test, gives "…user_id=<id>&name=Gil_Test".
        await(() -> screen.findViewById(R.id.txtQRCodeLink) != null
                && ((TextView) screen.findViewById(R.id.txtQRCodeLink)).getText().toString().endsWith("user_id=" + me[0] + "&name=Gil_Test"));
    }

    /** A touch on a control of a shown dialog, once its window is attached and laid out. */
    static QRCodeScannerFragment scanner(SearchUserActivity screen) throws Exception {
        // Waits for the QR scanner, which is nested: the fragment in frameLayout must hold, in its
        // own fragmentContainerQRCode, a QRCodeScannerFragment that is resumed. The assignments
        // inside the condition look the fragments up again on each check.
        Fragment[] f = new Fragment[1];
        await(() -> (f[0] = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout)) != null
                && (f[0] = f[0].getChildFragmentManager().findFragmentById(R.id.fragmentContainerQRCode)) instanceof QRCodeScannerFragment && f[0].isResumed());
        return (QRCodeScannerFragment) f[0];
    }

    static String link(String path, String[] as, String... kv) throws Exception {
        // Posts as the given user to the given path and returns the share_link of the first data
        // entry.
        return TestBackend.post(path, as, kv).getAsJsonArray("data").get(0).getAsJsonObject().get("share_link").getAsString();
    }

    @Test
    public void scanToAddFriendOrFollow() throws Exception {
        String[] me = TestBackend.register("Jan"), kim = TestBackend.register("Kim"), shop = TestBackend.register("Shop");
        // Setting follower_mode to 1 marks Shop as an account to follow, so its code leads to a
        // follow popup instead of a request.
        TestBackend.post("users/set-and-get-follower-mode-details", shop, "action", "set", "follower_mode", "1");
        TestBackend.signIn(me);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        // Kim's link is handed to handleResult as a decoded QR code, with no raw bytes or points,
        // so no camera is needed.
        scanner(screen).handleResult(new Result(link("users/get-user-qr-details", kim), null, null, BarcodeFormat.QR_CODE));
        // YES on the confirm popup leads to the category dialog taken next.
        touch(ShadowDialog.getLatestDialog(), R.id.btnCustomPopupYES);
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> dialog.getWindow().getDecorView().isAttachedToWindow());
        layOut(dialog);
        // Any category works here, so the first row is picked.
        touch(((RecyclerView) dialog.findViewById(R.id.recyclerViewCategorySelection)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_category));
        layOut(dialog);
        touch(dialog.findViewById(R.id.btnCategorySelectionSendReq));
        await(() -> screen.findViewById(R.id.txtQRCodeLink) != null);
        // The request now waits on Kim's side: his first pending group lists me as its first
        // friend.
        assertEquals(me[0], TestBackend.post("users/list-of-pending-requests", kim).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("friends").get(0).getAsJsonObject().get("user_id").getAsString());

        // Scanning again needs the scan button, which brings the scanner fragment back for
        // scanner() to find.
        touch(screen.findViewById(R.id.btnQRCodeScan));
        scanner(screen).handleResult(new Result(link("users/set-and-get-follower-mode-details", shop, "action", "get"), null, null, BarcodeFormat.QR_CODE));
        // Shop's code opens a popup with the normal button rather than the YES of a friend
        // request.
        await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomPopupNormal) != null);
        touch(ShadowDialog.getLatestDialog(), R.id.btnCustomPopupNormal);
        TestBackend.await(() -> "1".equals(TestBackend.post("users/check-follow-unfollow", me, "other_id", shop[0]).getAsJsonArray("data").get(0).getAsJsonObject().get("is_follow").getAsString()));
    }

    /** A code that holds a user id but no name still opens the friend request dialog. */
    @Test
    public void scanCodeWithoutName() throws Exception {
        String[] me = TestBackend.register("Lea"), kim = TestBackend.register("Kim");
        TestBackend.signIn(me);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        String code = link("users/get-user-qr-details", kim);
        // Cutting the link at its first '&' drops the name part: "…user_id=<id>&name=Kim_Test"
        // becomes "…user_id=<id>". A link without '&' would make substring throw.
        scanner(screen).handleResult(new Result(code.substring(0, code.indexOf('&')), null, null, BarcodeFormat.QR_CODE));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomPopupYES).getVisibility() == android.view.View.VISIBLE);
    }
}
