/*
 * Robolectric tests that drive the app's post screens against a running test backend. Each test
 * seeds accounts, posts and events through TestBackend calls, builds an activity from an Intent
 * that carries ids or a page of posts as JSON, and touches its views through Screen. It then polls
 * with await, either on the screen's adapters and text or on the backend's own lists, until the
 * expected state appears. setUp runs before every test and leaves the owner, one text post by that
 * owner and the signed-in viewer in fields that the helpers and tests share.
 */
package com.cybetix.android.posts;

import static com.cybetix.android.TestBackend.await;
import static com.cybetix.android.TestBackend.post;
import static com.cybetix.android.TestBackend.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Activity.EventStoriesActivity;
import com.cybetix.android.Activity.FriendsStoriesActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.PostFeaturedActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Model.UploadPost;
import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.Activity.StoriesActivity;
import com.cybetix.android.ActivityDialog.ReplyToStoriesDialog;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Publishing a text post, an event's posts as stories, one post full screen (like, report, share into an event and take it out), its comments and reactions, a user's posts in a grid (filtered by type) and as a slideshow, and a friend's stories. The network reads as validated, as the post workers' connected constraint needs; WorkManager and its network tracker are made afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public class PostViewerTest {
    /**
     * Account arrays as TestBackend returns them; index 0 is sent as user_id and parsed with
     * Integer.parseInt for int extras, so it must hold a numeric id. One test points me at the
     * owner's own sign-in.
     */
    private String[] owner, me;
    /**
     * Id of the "Sunny day" post made in setUp; people, inEvent and the like, comment, tag and
     * event tests all query by it.
     */
    private String postId;

    @Before
    public void setUp() throws Exception {
        // The owner is registered and posts before the viewer signs in, so the post belongs to the
        // owner and me holds the viewer's session.
        owner = register("Owner");
        // The text goes through CommonUtils.encodeString, while the stories tests expect the plain
        // words "Sunny day" on screen. The new id is read from data[0].post_id of the share-post
        // response.
        postId = post("post/share-post", owner, "share_type", "text", "post_text", CommonUtils.encodeString("Sunny day"), "is_post_discover", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        me = TestBackend.signIn("Viewer");
        // The ApiClient is built only for what its constructor does with the application; the
        // instance itself is not kept.
        new ApiClient(RuntimeEnvironment.getApplication());
        TestBackend.runWorkOnline();
    }

    /**
     * Fetches page 0 of the owner's posts as the viewer sees them, with an empty post_type, and
     * passes the whole data[0] object as PostData with Position 0. The screen therefore starts on
     * the first post of that page.
     */
    private PostStoriesActivity open() throws Exception {
        // Sends me[0] as the viewer and owner[0] as the other user, so when me has been set to the
        // owner the screen shows the owner's own post.
        JsonObject page = post("post/get-user-post", me, "user_id", me[0], "other_user_id", owner[0], "post_type", "", "page_index", "0").getAsJsonArray("data").get(0).getAsJsonObject();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostStoriesActivity.class).putExtra("PostData", page.toString()).putExtra("Position", 0)
                .putExtra("profileUserID", Integer.parseInt(owner[0]));
        // setup() runs the activity through create, start and resume, so the returned screen is
        // already laid out and its first requests have started.
        return Robolectric.buildActivity(PostStoriesActivity.class, i).setup().get();
    }

    /**
     * Asks for a list at the given path about postId, made as the owner, and returns
     * data[0].users. Callers compare its size: 1 once someone likes the post, 0 once nobody is
     * tagged.
     */
    private JsonArray people(String path) throws Exception {
        return post(path, owner, "post_id", postId).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("users");
    }

    @Test
    public void fullScreenPostIsLikedAndReported() throws Exception {
        PostStoriesActivity a = open();
        // The like is checked on the backend rather than on the heart icon, by waiting until
        // exactly one user is listed as liking the post.
        Screen.touch(a.findViewById(R.id.ivHeart));
        await(() -> people("post/listof-user-who-likes").size() == 1);
        // Opens the report choice from the post's more options through the helper that
        // PostOwnerTest shares. The report form then shows as the latest dialog.
        PostOwnerTest.choose(a, R.id.txtReportPostMoreOption);
        Dialog report = ShadowDialog.getLatestDialog();
        // Picks the first abuse reason before Done, and waits for the confirmation toast.
        Screen.touch(report, R.id.linearReportAbuseOne);
        Screen.touch(report, R.id.btnReportAbuseDone);
        await(() -> "Thank you, the post has been reported".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentIsAddedThenLiked() throws Exception {
        // Touching the comment row opens the comments dialog, which holds the input, the send
        // button and the list used below.
        Screen.touch(open().findViewById(R.id.rlPostComment));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etAddComment)).setText("Lovely");
        Screen.touch(d, R.id.ivSendComment);
        RecyclerView list = d.findViewById(R.id.recyclerViewComments);
        // Waits until the sent comment is the only row, so the view holder at position 0 is that
        // comment.
        await(() -> list.getAdapter().getItemCount() == 1);
        // Reads, as the owner, total_likes of the first comment on postId; the check is true once
        // it is the string "1".
        Callable<Boolean> liked = () -> post("post/get-all-post-comments", owner, "post_id", postId).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("posts").get(0).getAsJsonObject().get("total_likes").getAsString().equals("1");
        // Touches the comment's like at most 4 times and stops as soon as the backend counts the
        // like. After each touch it polls up to 100 times, 50 ms apart with the main looper idled,
        // so a touch gets about 5 s to reach the server.
        for (int touches = 0; touches < 4 && !liked.call(); touches++) {
            // Lays the dialog out again before each touch, so that the row at adapter position 0
            // has a bound view holder to find.
            Screen.layOut(d);
            Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgLikeDislikeComments));
            for (int i = 0; i < 100 && !liked.call(); i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        }
        assertTrue(liked.call());
    }

    @Test
    public void reactionsListShowsWhoLiked() throws Exception {
        // The like is made through the API as the owner, so the reactions list has exactly one
        // person before the screen opens.
        post("post/like-dislike-post", owner, "post_id", postId, "action", "like");
        Screen.touch(open().findViewById(R.id.tvLikeList));
        // The reactions dialog is the latest dialog after touching the like count; its list fills
        // asynchronously, hence the await.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewPeopleLike);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void usersPostsShowInAGridFilteredByType() throws Exception {
        // Together with setUp's post the owner now has three posts: two text posts and one image
        // post with empty image paths.
        post("post/share-post", owner, "share_type", "text", "post_text", "Second", "is_post_discover", "1");
        post("post/share-post", owner, "share_type", "image", "original_image", "", "edited_image", "", "is_post_discover", "1");
        // Opens the grid as another user's profile, with empty start, end and date filters so that
        // no date narrows the list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllPostActivity.class).putExtra("otherUserId", Integer.parseInt(owner[0]))
                .putExtra("strStartDate", "").putExtra("strEndDate", "").putExtra("date", "").putExtra("isOtherUserProfile", true);
        RecyclerView grid = Robolectric.buildActivity(AllPostActivity.class, i).setup().get().findViewById(R.id.recyclerViewAllPost);
        // All three posts appear before any filter is applied.
        await(() -> grid.getAdapter().getItemCount() == 3);
        // The status text is looked up from the grid's root view, because the test does not keep
        // the activity.
        Screen.touch(grid.getRootView().findViewById(R.id.txtStatusAllPost));
        // After the filter touch the grid holds 2 items, which matches the two text posts among
        // the three.
        await(() -> grid.getAdapter().getItemCount() == 2);
    }

    /** A user's grid opened offline says that there is no internet connection. */
    @Test
    public void usersGridOpenedOfflineSaysThereIsNoInternet() throws Exception {
        // Clearing the active network info makes the app read as offline before the activity is
        // built.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllPostActivity.class).putExtra("otherUserId", Integer.parseInt(owner[0]))
                .putExtra("strStartDate", "").putExtra("strEndDate", "").putExtra("date", "").putExtra("isOtherUserProfile", true);
        // The toast is checked right after setup with no await, so the message has to be shown
        // while the screen starts.
        Robolectric.buildActivity(AllPostActivity.class, i).setup();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    /** A user's three posts, opened full screen from the second in the user's grid: a like there refreshes that post, and the pager keeps all three and stays on it. */
    @Test
    public void likingAPostOpenedFromTheGridKeepsTheOtherPostsAndThePage() throws Exception {
        // With setUp's post the owner has three text posts; each text is encoded as the composer
        // would send it.
        for (String t : new String[]{"Second", "Third"}) post("post/share-post", owner, "share_type", "text", "post_text", CommonUtils.encodeString(t), "is_post_discover", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllPostActivity.class).putExtra("otherUserId", Integer.parseInt(owner[0]))
                .putExtra("strStartDate", "").putExtra("strEndDate", "").putExtra("date", "").putExtra("isOtherUserProfile", true);
        AllPostActivity all = Robolectric.buildActivity(AllPostActivity.class, i).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewAllPost);
        // Waits for all three cells and for position 1 to be bound, because the touch below needs
        // that view holder.
        await(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(1) != null);
        Screen.touch(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgImageOrVideoPostAllPOstAdapter));
        // Robolectric records the Intent the grid starts instead of launching it; the test reads
        // it and then builds the full-screen activity from that same Intent.
        Intent open = shadowOf(all).getNextStartedActivity();
        // The post at index 1 of posts in PostData is the one touched in the grid; its id is what
        // the like and view checks below use.
        String liked = new JsonParser().parse(open.getStringExtra("PostData")).getAsJsonObject().getAsJsonArray("posts").get(1).getAsJsonObject().get("post_id").getAsString();
        PostStoriesActivity a = Robolectric.buildActivity(PostStoriesActivity.class, open).setup().get();
        ViewPager pager = a.findViewById(R.id.swipePager);
        // Opening the post records the viewer's view; waiting for that one viewer first means the
        // like touch comes after the view is stored.
        await(() -> post("post/view-post-count", owner, "post_id", liked).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("users").size() == 1);
        Screen.touch(a.findViewById(R.id.ivHeart));
        // The refresh the like starts brings the post anew from the server, with the viewer's view counted.
        await(() -> "1".contentEquals(((TextView) a.findViewById(R.id.tvPostViewCount)).getText()));
        // Exactly one like on that post shows that the heart acted on the post at position 1.
        assertEquals(1, post("post/listof-user-who-likes", owner, "post_id", liked).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("users").size());
        // The pager still holds 3 posts after the refresh and still shows index 1, the post that
        // was liked.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void ownPostIsSharedIntoAnEventAndTakenOut() throws Exception {
        // Signing in as the owner makes open() request the owner's own posts as the owner, so the
        // event controls for one's own post are shown.
        me = TestBackend.signIn(owner);
        // Creates one event for the owner, so the more panel's event list is expected to hold
        // exactly one row.
        TestBackend.createEvent(owner, "Picnic", "2030-01-01 10:00:00");
        PostStoriesActivity a = open();
        // The first touch puts the post into the event; the wait also needs the latest dialog to
        // be closed before the second touch.
        touchEvent(a);
        await(() -> inEvent() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // The second touch on the same event row takes the post out again, and inEvent drops back
        // to 0.
        touchEvent(a);
        await(() -> inEvent() == 0);
    }

    /** The more panel closes whenever the post is refreshed: a user opens it again to touch the event. */
    private static void touchEvent(PostStoriesActivity a) throws Exception {
        // The event list lives inside the more panel, which the refresh after each change closes
        // again.
        RecyclerView events = a.findViewById(R.id.recyclerEvent);
        await(() -> {
            // Each poll reopens the panel if it is hidden and scrolls the first row into view once
            // it is bound. The loop ends only when the panel shows, holds exactly one event and
            // that row has a view holder.
            if (!events.isShown()) Screen.touch(a.findViewById(R.id.ivMore));
            if (events.findViewHolderForAdapterPosition(0) != null) Screen.bringIntoView(events.findViewHolderForAdapterPosition(0).itemView);
            return events.isShown() && events.getAdapter().getItemCount() == 1 && events.findViewHolderForAdapterPosition(0) != null;
        });
        // The touch goes to the event name inside the row, not to the row itself.
        Screen.touch(events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEventName));
    }

    /**
     * Reads post_in_event of the first event listed for postId on page 0, asked as the owner. The
     * tests expect 1 once the post is in the event and 0 after it is taken out.
     */
    private int inEvent() throws Exception {
        return post("event/list-of-attend-events", owner, "post_id", postId, "page_index", "0").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("event").get(0).getAsJsonObject().get("post_in_event").getAsInt();
    }

    /** The owner's stories, opened by a friend, once the post has come. */
    private FriendsStoriesActivity friendsStories() throws Exception {
        // The owner's stories are only opened after the two accounts are made friends.
        TestBackend.befriend(owner, me);
        // _friendID carries the owner's id as a string, with an empty _cID and
        // _playOnlySelectedUser "1".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FriendsStoriesActivity.class).putExtra("_friendID", owner[0]).putExtra("_cID", "")
                .putExtra("_playOnlySelectedUser", "1").putExtra("isRemoveProfile", true);
        FriendsStoriesActivity a = Robolectric.buildActivity(FriendsStoriesActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.swipePager);
        // The pager is expected to have one page, for the owner's single post; the adapter is
        // checked for null first because it is set only after loading.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        return a;
    }

    @Test
    public void friendsStoriesShowAFriendsPosts() throws Exception {
        FriendsStoriesActivity a = friendsStories();
        // The story shows the decoded words, although the post was made with the encoded text.
        assertEquals("Sunny day", ((TextView) a.findViewById(R.id.tvStoryText)).getText().toString());
    }

    /** The connection lost, back is pressed twice on the stories screen: the first hides its footer. */
    private static void backTwiceOffline(Activity a) {
        // The connection is dropped after the screen has loaded, so only the back handling runs
        // offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Two presses, each sent as a down and an up key event, so four events reach
        // dispatchKeyEvent.
        for (int press = 0; press < 2; press++) for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) a.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    /** A friend's stories, the connection lost: back hides the footer, then leaves the screen. */
    @Test
    public void friendsStoriesCloseOnBackWhileOffline() throws Exception {
        FriendsStoriesActivity a = friendsStories();
        backTwiceOffline(a);
        // After the second press the activity is finishing, meaning back left the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void textPostIsQueuedForUpload() throws Exception {
        PostFeaturedActivity a = textPostScreen();
        // Touching Post stores the post in the local database and starts the upload service; no
        // network call is awaited here.
        Screen.touch(a.findViewById(R.id.btnPost));
        List<UploadPost> queued = MyApplication.getWritableDatabaseManager().getAllData();
        // The newest stored row is the last one returned; its text is the encoded form of the text
        // passed in the Intent.
        assertEquals(CommonUtils.encodeString("Off to the hills"), queued.get(queued.size() - 1).getStrTextPost());
        // Only the started service's class name is checked; it is not run here.
        assertEquals("com.cybetix.android.Service.UploadService", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** The post screen for a text post, once its Profile page has the user's categories. */
    private static PostFeaturedActivity textPostScreen() throws Exception {
        // Constant.isUploading is a static flag that other tests can leave set, so it is cleared
        // before the screen is built.
        Constant.isUploading = false;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostFeaturedActivity.class).putExtra("post_type", "Text")
                .putExtra("post_text", "Off to the hills").putExtra("postMetaData", "{\"location\":\"\",\"lat\":\"\",\"lng\":\"\",\"strAdvancedTextSubType\":\"1\"}");
        PostFeaturedActivity a = Robolectric.buildActivity(PostFeaturedActivity.class, i).setup().get();
        await(() -> {
            // Each poll advances the main looper by 250 ms, so that posted and delayed UI work
            // runs between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The screen counts as ready once the button reads "POST" and the Profile page shows 3
            // categories.
            return "POST".contentEquals(((TextView) a.findViewById(R.id.btnPost)).getText()) && "3".contentEquals(((TextView) a.findViewById(R.id.tvCategoriesCount)).getText());
        });
        return a;
    }

    /**
     * Counts the posts on page 0 of user's posts as viewer sees them, so only the first page is
     * counted.
     */
    private int postsOf(String[] viewer, String[] user) throws Exception {
        return post("post/get-user-post", viewer, "user_id", viewer[0], "other_user_id", user[0], "post_type", "", "page_index", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("posts").size();
    }

    /** A text post's audience is chosen on the Profile page (Only me); a friend doesn't see the post. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text measures, so that the Profile page's rows are laid out as on a device
    public void textPostGoesOnlyToTheChosenAudience() throws Exception {
        // The owner is made a friend first, so the owner seeing no post below is due to the chosen
        // audience and not to the lack of a friendship.
        TestBackend.befriend(owner, me);
        PostFeaturedActivity a = textPostScreen();
        Screen.touch(a.findViewById(R.id.rl_only_me));
        Screen.touch(a.findViewById(R.id.btnPost));
        // The upload service is not run by Robolectric on its own; the test takes the started
        // Intent, creates the service and calls onStartCommand with flags 0 and start id 1.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(com.cybetix.android.Service.UploadService.class, upload).create().get().onStartCommand(upload, 0, 1);
        // The poster sees the post on their own page, while the friend, checked next, sees none.
        await(() -> postsOf(me, me) == 1);
        assertEquals(0, postsOf(owner, me));
        // The uploaded thumbnail shows the words on a light background, not black.
        String thumb = post("post/get-user-post", me, "user_id", me[0], "other_user_id", me[0], "post_type", "", "page_index", "0").getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("posts").get(0).getAsJsonObject().get("post_text_thumb").getAsString();
        Bitmap b;
        // The thumbnail URL from the backend is fetched over HTTP with OkHttp and decoded into a
        // Bitmap.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(thumb).build()).execute()) { b = BitmapFactory.decodeStream(r.body().byteStream()); }
        int dark = 0;
        // Pixels whose luminance is under 0.3 count as dark.
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (Color.luminance(b.getPixel(x, y)) < 0.3f) dark++;
        // Some dark pixels must exist for the words, but fewer than a tenth of all pixels, with
        // integer division. For example, a 100 by 100 thumbnail passes with between 1 and 999 dark
        // pixels.
        assertTrue(dark + " dark of " + b.getWidth() * b.getHeight(), dark > 0 && dark < b.getWidth() * b.getHeight() / 10);
    }

    /** A text post goes to a friend picked by touch among the Nearby rows of the Send to page; the rows' names read on their page and the Recent rows show their pictures. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void textPostGoesToAFriendPickedOnTheSendToPage() throws Exception {
        // Bob is a friend of the viewer, not of the owner, because the post is made from the
        // viewer's screen.
        String[] bob = register("Bob");
        TestBackend.befriend(me, bob);
        // Bob's stored position (51.5, 0.1) and the viewer's saved position (51.5, 0) are a tenth
        // of a degree of longitude apart, which is close enough for Bob to be listed as Nearby.
        post("users/update-latitude-longitude", bob, "latitude", "51.5", "longitude", "0.1", "time_zone", "UTC");
        MyApplication.getAppPref().setLatitude(51.5);
        MyApplication.getAppPref().setLongitude(0);
        PostFeaturedActivity a = textPostScreen();
        // rbGroup opens the Send to page with the Nearby and Recent lists.
        Screen.touch(a.findViewById(R.id.rbGroup));
        RecyclerView near = a.findViewById(R.id.rv_near_by_friends), recent = a.findViewById(R.id.rv_recent_friends);
        // Polls in 100 ms steps of the main looper until both lists have a bound first row.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return near.findViewHolderForAdapterPosition(0) != null && recent.findViewHolderForAdapterPosition(0) != null;
        });
        Screen.draw(near, "send-to-people");
        View row = near.findViewHolderForAdapterPosition(0).itemView;
        // The friend's name must reach a contrast ratio of at least 4.5 against the colour behind
        // the list, the WCAG level for normal text.
        assertTrue(ColorUtils.calculateContrast(((TextView) row.findViewById(R.id.tv_friend_name)).getCurrentTextColor(), Screen.behind(near)) >= 4.5);
        // The picture in a Nearby row must be as wide as the one in a Recent row.
        assertEquals(row.findViewById(R.id.iv_friend).getWidth(), recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFriend).getWidth());
        Screen.touch(row.findViewById(R.id.cv_all_frd_item));
        Screen.touch(a.findViewById(R.id.btnPost));
        List<UploadPost> queued = MyApplication.getWritableDatabaseManager().getAllData();
        // The queued post's p2p id is Bob's id, so the touched Nearby row chose the recipient.
        assertEquals(bob[0], queued.get(queued.size() - 1).getStrP2PId());
    }

    /** The second of two events is picked on the Profile page after scrolling to it, and the post goes to that event. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void postGoesToAnEventPickedOnTheProfilePage() throws Exception {
        // Two events are created for the viewer; only the id of the second one, Hike, is kept to
        // check the choice.
        TestBackend.createEvent(me, "Picnic", "2030-06-01 10:00:00");
        String hike = TestBackend.createEvent(me, "Hike", "2030-06-02 10:00:00");
        PostFeaturedActivity a = textPostScreen();
        RecyclerView events = a.findViewById(R.id.rvEventsList);
        await(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 2);
        // One more idle lets the rows bind, since the holder at position 1 is read right after.
        shadowOf(Looper.getMainLooper()).idle();
        View row = events.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlEvent);
        // The second row is scrolled into view before the touch, as a user would have to do.
        Screen.bringIntoView(row);
        Screen.touch(row);
        Screen.touch(a.findViewById(R.id.btnPost));
        List<UploadPost> queued = MyApplication.getWritableDatabaseManager().getAllData();
        // The newest queued post carries Hike's event id.
        assertEquals(hike, queued.get(queued.size() - 1).getStrEventId());
    }

    /** A text post with a photo (subtype "2", as the composer sends it) shows the photo to a friend among the highlights. */
    @Test
    public void textPostWithAPhotoShowsThePhotoToAFriend() throws Exception {
        // A one-pixel PNG written to a temp file serves as the photo; its path is sent as
        // original_image.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{0xFFE04040}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestBackend.befriend(owner, me);
        // The post is a highlight in the owner's first category, as StoriesByCategoryTest.category
        // returns it, so the friend's home highlights can list it.
        post("post/share-post", owner, "share_type", "text", "post_text", CommonUtils.encodeString("Look"), "post_text_subtype", "2", "original_image", photo.getPath(),
                "edited_image", "", "is_high_light", "1", "category_id", StoriesByCategoryTest.category(owner, 0));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        // The image view is looked up again on each poll because the highlights view may not exist
        // yet; it passes once shown with a drawable loaded.
        await(() -> {
            ImageView shown = home.findViewById(R.id.ivTextPostImage);
            return shown != null && shown.isShown() && shown.getDrawable() != null;
        });
    }

    /** The owner's posts as a slideshow, once the post has come. */
    private StoriesActivity slideshow() throws Exception {
        // Opens the owner's posts with empty start, end and create dates.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoriesActivity.class).putExtra("_friendID", owner[0])
                .putExtra("otherUserId", Integer.parseInt(owner[0])).putExtra("_startDate", "").putExtra("_endDate", "").putExtra("create_date", "");
        StoriesActivity a = Robolectric.buildActivity(StoriesActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.swipePager);
        // One page, for setUp's single post.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        return a;
    }

    @Test
    public void slideshowPlaysAUsersPosts() throws Exception {
        StoriesActivity a = slideshow();
        // As in the friend's stories, the slide shows the decoded post text.
        assertEquals("Sunny day", ((TextView) a.findViewById(R.id.tvStoryText)).getText().toString());
    }

    /** A user's posts as a slideshow, the connection lost: back hides the footer, then leaves the screen. */
    @Test
    public void slideshowClosesOnBackWhileOffline() throws Exception {
        StoriesActivity a = slideshow();
        // Same offline double back as the friend's stories; the second press ends the slideshow.
        backTwiceOffline(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void eventsPostsPlayAsStories() throws Exception {
        // The post is made into the event, so the event's stories hold exactly one page.
        String event = TestBackend.createEvent(owner, "Fair", "2030-01-01 10:00:00");
        post("post/share-post", owner, "share_type", "text", "post_text", CommonUtils.encodeString("At the fair"), "event_id", event, "is_post_discover", "1");
        // The permissions JSON gives a member delete-own-post "1" and delete-other-post "0".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoriesActivity.class).putExtra("_fromEventModule", "true").putExtra("_eventID", event)
                .putExtra("permissions", "{\"data\":[{\"user_type\":\"member\",\"Member\":{\"delete-own-post\":\"1\",\"delete-other-post\":\"0\"}}]}");
        StoriesActivity a = Robolectric.buildActivity(StoriesActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.swipePager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals("At the fair", ((TextView) a.findViewById(R.id.tvStoryText)).getText().toString());
    }

    @Test
    public void anEventWithNoPostsSaysSoInItsStories() throws Exception {
        // An event with no posts; the screen reports it in an alert dialog instead of showing
        // pages.
        String event = TestBackend.createEvent(owner, "Quay", "2030-01-01 10:00:00");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoriesActivity.class).putExtra("_fromEventModule", "true").putExtra("_eventID", event)
                .putExtra("permissions", "{\"data\":[{\"user_type\":\"member\",\"Member\":{\"delete-own-post\":\"1\",\"delete-other-post\":\"0\"}}]}");
        StoriesActivity a = Robolectric.buildActivity(StoriesActivity.class, i).setup().get();
        // Waits both for a dialog and for its message view, because the latest dialog may be
        // another one without that view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage) != null);
        assertEquals(a.getString(R.string.noPostFound), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage)).getText().toString());
    }

    @Test
    public void eventsPostsPlayInTheEventStories() throws Exception {
        String event = TestBackend.createEvent(owner, "Fete", "2030-01-01 10:00:00");
        post("post/share-post", owner, "share_type", "text", "post_text", CommonUtils.encodeString("At the fete"), "event_id", event, "is_post_discover", "1");
        // The page is fetched as the viewer from the event's post list and passed in whole as
        // PostData, opening at Position 0.
        JsonObject page = post("event/post-in-events", me, "event_id", event, "page_index", "0").getAsJsonArray("data").get(0).getAsJsonObject();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EventStoriesActivity.class).putExtra("PostData", page.toString()).putExtra("eventId", event).putExtra("Position", 0)
                .putExtra("permissions", "{\"data\":[{\"user_type\":\"member\",\"Member\":{\"delete-own-post\":\"1\",\"delete-other-post\":\"0\"}}]}");
        EventStoriesActivity a = Robolectric.buildActivity(EventStoriesActivity.class, i).setup().get();
        // The text view is found again on each poll until it exists and shows the post's words.
        await(() -> a.findViewById(R.id.tvTextPostText) != null && "At the fete".equals(((TextView) a.findViewById(R.id.tvTextPostText)).getText().toString()));
    }

    /** Opened offline, the event stories load no categories and keep Reply: it answers the owner of the post shown. */
    @Test
    public void eventsStoryReplyGoesToThePostsOwner() throws Exception {
        String event = TestBackend.createEvent(owner, "Fair", "2030-01-01 10:00:00");
        post("post/share-post", owner, "share_type", "text", "post_text", CommonUtils.encodeString("At the fair"), "event_id", event, "is_post_discover", "1");
        JsonObject page = post("event/post-in-events", me, "event_id", event, "page_index", "0").getAsJsonArray("data").get(0).getAsJsonObject();
        // Offline is set after the page is fetched, so the posts come in through the Intent while
        // the screen's own requests, such as categories, find no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EventStoriesActivity.class).putExtra("PostData", page.toString()).putExtra("eventId", event).putExtra("Position", 0)
                .putExtra("permissions", "{\"data\":[{\"user_type\":\"member\",\"Member\":{\"delete-own-post\":\"1\",\"delete-other-post\":\"0\"}}]}");
        EventStoriesActivity a = Robolectric.buildActivity(EventStoriesActivity.class, i).setup().get();
        Screen.touch(a.findViewById(R.id.tvReply));
        // The reply dialog is found in the framework fragment manager under its class name as the
        // tag.
        ReplyToStoriesDialog reply = (ReplyToStoriesDialog) a.getFragmentManager().findFragmentByTag(ReplyToStoriesDialog.class.getName());
        // postOwnerId in the dialog's arguments must equal the owner's id, whose post is on
        // screen, not the viewer's.
        assertEquals(Integer.parseInt(owner[0]), reply.getArguments().getInt("postOwnerId"));
    }

    /** Two image posts in the event stories: each page, the first too, loads its image and hides its spinner. */
    @Test
    public void eventsImagePostsLoadOnEachPage() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{0xFFE04040}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String event = TestBackend.createEvent(owner, "Gala", "2030-01-01 10:00:00");
        // Two image posts in the event, both using the same one-pixel photo.
        for (int n = 0; n < 2; n++) post("post/share-post", owner, "share_type", "image", "original_image", photo.getPath(), "edited_image", "", "event_id", event, "is_post_discover", "1");
        JsonObject page = post("event/post-in-events", me, "event_id", event, "page_index", "0").getAsJsonArray("data").get(0).getAsJsonObject();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EventStoriesActivity.class).putExtra("PostData", page.toString()).putExtra("eventId", event).putExtra("Position", 0)
                .putExtra("permissions", "{\"data\":[{\"user_type\":\"member\",\"Member\":{\"delete-own-post\":\"1\",\"delete-other-post\":\"0\"}}]}");
        EventStoriesActivity a = Robolectric.buildActivity(EventStoriesActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.swipePager);
        await(() -> {
            // The wait holds until the pager has both pages built and every spinner is GONE, the
            // first page's included.
            if (pager.getChildCount() != 2) return false;
            for (int c = 0; c < 2; c++) if (pager.getChildAt(c).findViewById(R.id.progressBuffer).getVisibility() != View.GONE) return false;
            return true;
        });
    }

    /** A user's text post and two video posts, opened on the first video as from the user's grid: it plays, and the next video, built ahead, waits for its page. */
    @Test
    public void onlyThePostOnTheScreenPlaysItsVideo() throws Exception {
        // Every media source reports a 15000 ms duration and no preparation delay, so the video
        // players can prepare without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        // Two video posts with loopback URLs; with setUp's text post the page holds three posts.
        for (String v : new String[]{"one", "two"}) post("post/share-post", owner, "share_type", "video", "original_video", "http://127.0.0.1/" + v + ".mp4", "edited_video", "", "is_post_discover", "1");
        JsonObject page = post("post/get-user-post", me, "user_id", me[0], "other_user_id", owner[0], "post_type", "", "page_index", "0").getAsJsonArray("data").get(0).getAsJsonObject();
        // Position 1 opens the pager on the second post of the page.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostStoriesActivity.class).putExtra("PostData", page.toString()).putExtra("Position", 1)
                .putExtra("profileUserID", Integer.parseInt(owner[0]));
        ViewPager pager = Robolectric.buildActivity(PostStoriesActivity.class, i).setup().get().findViewById(R.id.swipePager);
        // Idling the main looper lets the pager build pages and start playback before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Three children are the current page and one page built on each side.
        assertEquals(3, pager.getChildCount());
        // Only the page on screen plays; the next page, already built, does not.
        assertTrue(playing(pager, 1));
        assertFalse(playing(pager, 2));
    }

    /** Two video posts in the event stories: the first plays on opening, the second, built ahead, waits for its page. */
    @Test
    public void eventsVideoPostsPlayOnlyOnTheirPage() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        String event = TestBackend.createEvent(owner, "Gala", "2030-01-01 10:00:00");
        for (String v : new String[]{"one", "two"}) post("post/share-post", owner, "share_type", "video", "original_video", "http://127.0.0.1/" + v + ".mp4", "edited_video", "", "event_id", event, "is_post_discover", "1");
        JsonObject page = post("event/post-in-events", me, "event_id", event, "page_index", "0").getAsJsonArray("data").get(0).getAsJsonObject();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EventStoriesActivity.class).putExtra("PostData", page.toString()).putExtra("eventId", event).putExtra("Position", 0)
                .putExtra("permissions", "{\"data\":[{\"user_type\":\"member\",\"Member\":{\"delete-own-post\":\"1\",\"delete-other-post\":\"0\"}}]}");
        ViewPager pager = Robolectric.buildActivity(EventStoriesActivity.class, i).setup().get().findViewById(R.id.swipePager);
        shadowOf(Looper.getMainLooper()).idle();
        // Starting at Position 0 of two posts, the pager builds the current page and the next one.
        assertEquals(2, pager.getChildCount());
        assertTrue(playing(pager, 0));
        assertFalse(playing(pager, 1));
    }

    /** Whether the video of the pager's page at that position plays: the page laid out that many widths from the one on the screen. */
    private static boolean playing(ViewPager pager, int position) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            View child = pager.getChildAt(c);
            // A page counts as playing when its JzvdStd's currentState equals 3.
            if (child.getLeft() == pager.getScrollX() + (position - pager.getCurrentItem()) * pager.getWidth()) return ((JzvdStd) child.findViewById(R.id.videoViewFullScreen)).currentState == 3;
        }
        // No child at that offset means the page was not built, and that fails the test.
        throw new AssertionError("no page " + position);
    }

    @Test
    public void taggedViewerSeesTheTagsAndUntagsThemself() throws Exception {
        // The owner tags the viewer through the API, so the tag list has one person when the
        // viewer opens it.
        post("post/tag-untag-friend", owner, "post_id", postId, "friend_id", me[0], "type", "tag");
        Screen.touch(open().findViewById(R.id.tvTagList));
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.rvPeopleViewList);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Touching the tag row in the dialog removes the viewer's own tag, and the backend's
        // tagged list becomes empty.
        Screen.touch(d, R.id.ll_tag_friends);
        await(() -> people("post/list-of-tagged-friends").size() == 0);
    }
}
