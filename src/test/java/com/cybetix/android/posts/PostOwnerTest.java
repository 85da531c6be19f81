/*
 * Each test signs in an owner, registers a second user, has the owner share one featured text post
 * and makes the two friends. A test opens PostStoriesActivity on the owner's first page of posts
 * fetched from the backend, acts through the screen, then polls the backend with TestBackend.post
 * until the server shows the change. page, posts and field read that first page; comments and
 * people read other server lists. choose and touchRow retry because a refresh can close the more
 * panel or cancel a tap.
 */
package com.cybetix.android.posts;

import static com.cybetix.android.TestBackend.await;
import static com.cybetix.android.TestBackend.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.CommonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The owner of a post, full screen: featuring, muting, deleting, downloading, its audience, its comments, who disliked or viewed it, tagging friends. */
@RunWith(RobolectricTestRunner.class)
public class PostOwnerTest {
    /**
     * Index 0 holds the user id and index 1 the auth token, which is sent as the auth_token header
     * in the image upload below.
     */
    private String[] owner, other;
    private String postId;

    @Before
    public void setUp() throws Exception {
        other = TestBackend.register("Other");
        owner = TestBackend.signIn("Owner");
        // The share call's reply holds the new post under data[0].post_id.
        postId = post("post/share-post", owner, "share_type", "text", "post_text", "Hi", "featured_type", "featured").getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        TestBackend.befriend(owner, other);
        new ApiClient(RuntimeEnvironment.getApplication());
        TestBackend.runWorkOnline();
    }

    private JsonObject page() throws Exception {
        // The first page with an empty post type; data[0] is the page object whose posts array
        // open passes whole to the screen.
        return post("post/get-user-post", owner, "other_user_id", owner[0], "post_type", "", "page_index", "0").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private JsonArray posts() throws Exception { return page().getAsJsonArray("posts"); }

    /**
     * Reads a field of posts[0], which in these tests is the post shared in setUp.
     */
    private String field(String name) throws Exception { return posts().get(0).getAsJsonObject().get(name).getAsString(); }

    private PostStoriesActivity open(int position) throws Exception {
        // The whole page goes in as JSON under PostData, and Position picks which of its posts is
        // shown.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostStoriesActivity.class).putExtra("PostData", page().toString()).putExtra("Position", position);
        return Robolectric.buildActivity(PostStoriesActivity.class, i).setup().get();
    }

    private static View row(Dialog d, RecyclerView list, int id) {
        // The dialog is laid out on every call so that row 0's view holder exists before it is
        // read.
        Screen.layOut(d);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** The comments refresh from the local store again and again, and a refresh under the finger cancels the tap: a user taps again. */
    private static void touchRow(Dialog d, RecyclerView list, int id, Callable<Boolean> done) throws Exception {
        await(() -> {
            // A tap is sent only while the condition is false, so an edit or delete that has
            // already opened is not triggered twice.
            if (!done.call()) Screen.touch(row(d, list, id));
            return done.call();
        });
    }

    /** The more panel closes whenever the post is refreshed: a user opens it again. */
    static void choose(Activity a, int option) throws Exception {
        View v = a.findViewById(option);
        await(() -> {
            // The panel is opened only when the option is hidden, since touching ivMore while it
            // is open could close it again.
            if (!v.isShown()) Screen.touch(a.findViewById(R.id.ivMore));
            Screen.bringIntoView(v);
            return v.isShown();
        });
        Screen.touch(v);
    }

    private JsonArray comments() throws Exception {
        // Comments come back under data[0].posts, like posts do.
        return post("post/get-all-post-comments", owner, "post_id", postId).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("posts");
    }

    private JsonArray people(String path) throws Exception {
        // Tagged friends and similar lists come back under data[0].users.
        return post(path, owner, "post_id", postId).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("users");
    }

    @Test
    public void ownPostIsUnfeaturedMutedAndDeleted() throws Exception {
        PostStoriesActivity a = open(0);
        choose(a, R.id.relativeCheckNotFeaturedMoreOption);
        // The post was shared as featured, so this option turns it to not_featured on the server.
        await(() -> field("featured_type").equals("not_featured"));
        choose(a, R.id.linearMutePostMoreOption);
        await(() -> field("mute_notification").equals("off"));
        choose(a, R.id.linearDeletePostMoreOption);
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnDialogShareOne);
        // The delete is confirmed in the dialog; the test needs both an empty post list on the
        // server and the screen finishing.
        await(() -> posts().size() == 0 && a.isFinishing());
    }

    @Test
    public void ownCommentIsEditedThenDeleted() throws Exception {
        // The stored comment is encoded with CommonUtils, and the screen must show it decoded in
        // the edit field.
        post("post/add-post-comments", owner, "post_id", postId, "comment_text", CommonUtils.encodeString("Frist"));
        Screen.touch(open(0).findViewById(R.id.rlPostComment));
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.recyclerViewComments);
        await(() -> list.getAdapter().getItemCount() == 1);
        touchRow(d, list, R.id.tvEdit, () -> ((EditText) d.findViewById(R.id.etAddComment)).getText().toString().equals("Frist"));
        ((EditText) d.findViewById(R.id.etAddComment)).setText("First");
        Screen.touch(d, R.id.ivSendComment);
        // The server holds the encoded new text, while the row shows it decoded.
        await(() -> comments().get(0).getAsJsonObject().get("comment_text").getAsString().equals(CommonUtils.encodeString("First"))
                && ((TextView) row(d, list, R.id.txtCommentTextSingleComment)).getText().toString().equals("First"));
        // Delete is tapped until the confirmation dialog with its OK button is showing.
        touchRow(d, list, R.id.tvDelete, () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOkDialog) != null);
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnOkDialog);
        await(() -> comments().size() == 0);
    }

    @Test
    public void ownerSeesWhoDislikedAndWhoViewed() throws Exception {
        // Shared with the category the friend is in, so that he sees it
        post("post/edit-post", owner, "post_id", postId, "featured_type", "featured",
                "category_id", post("users/list-of-friends", owner).getAsJsonArray("data").get(0).getAsJsonObject().get("category_id").getAsString());
        // The other user dislikes and views the post, so each list should hold exactly one person.
        post("post/like-dislike-post", other, "post_id", postId, "action", "dislike");
        post("post/add-post-view", other, "post_id", postId);
        PostStoriesActivity a = open(0);
        Screen.touch(a.findViewById(R.id.tvLikeList));
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView reacted = d.findViewById(R.id.recyclerViewPeopleLike);
        // The reactions dialog is switched to its dislikes tab before counting.
        Screen.touch(d, R.id.relativePeopleWhoDisLike);
        await(() -> reacted.getAdapter().getItemCount() == 1);
        // The dialog is dismissed so the latest dialog found next is the viewers one.
        d.dismiss();
        Screen.touch(a.findViewById(R.id.rlPostViewPeople));
        RecyclerView viewers = ShadowDialog.getLatestDialog().findViewById(R.id.rvPeopleViewList);
        // The adapter is checked for null because the list gets it only once loaded.
        await(() -> viewers.getAdapter() != null && viewers.getAdapter().getItemCount() == 1);
    }

    @Test
    public void ownerTagsAFriend() throws Exception {
        PostStoriesActivity a = open(0);
        Screen.touch(a.findViewById(R.id.tvTagList));
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.ll_tag_friends);
        // The friend picker is not run; its result is sent back by hand with the chosen id and a
        // JSON array of the chosen names.
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedUserId", other[0])
                .putExtra("arraySelectedUsername", "[{\"user_id\":\"" + other[0] + "\",\"user_firstname\":\"Other\"}]"));
        await(() -> people("post/list-of-tagged-friends").size() == 1);
    }

    @Test
    public void ownPostsAudienceIsChanged() throws Exception {
        // The new category's id comes from data[0].category_id of the reply.
        String cat = post("users/add-edit-friends-category-and-permission", owner, "category_name", "Close", "category_color_id", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("category_id").getAsString();
        PostStoriesActivity a = open(0);
        choose(a, R.id.ll_me_only);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView cats = d.findViewById(R.id.recyclerViewTagCategory);
        await(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() > 2);
        // The test relies on the new category sitting second from the end: with five rows it
        // touches position 3.
        int last = cats.getAdapter().getItemCount() - 2;
        cats.scrollToPosition(last);
        // Scrolling alone makes no view holder, so a layout pass follows before the row is read.
        Screen.layOut(d);
        Screen.touch(cats.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.relativeSingleFeaturedProfile));
        Screen.touch(d, R.id.btnTaggedFriendDone);
        await(() -> field("category_id").equals(cat));
    }

    @Test
    public void imagePostIsDownloaded() throws Exception {
        MultipartBody image = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("share_type", "image")
                .addFormDataPart("original_image", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        // The image post is uploaded straight to the backend with the owner's token; the reply is
        // closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(MyApplication.BASE_URL + "post/share-post").header("auth_token", owner[1]).post(image).build()).execute().close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File dir = new java.io.File("/sdcard/Bubble/Image");
        // Existing file names are recorded so only a file made by this download counts.
        List<String> before = dir.exists() ? Arrays.asList(dir.list()) : List.of();
        // Position 1 of the page is the image post uploaded above.
        choose(open(1), R.id.txtDownloadOriginalMoreOption);
        // The downloaded file must be new and 3 bytes long, the size of the uploaded image.
        await(() -> dir.exists() && Arrays.stream(dir.listFiles()).anyMatch(f -> !before.contains(f.getName()) && f.length() == 3));
    }
}
