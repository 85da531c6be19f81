/*
 * Drives the friend categories screen of a newly registered user, who starts with three
 * categories. Through the screen and its dialogs, the tests check the wording of the create and
 * edit dialogs. They create, rename, reorder and save categories. They also delete one after
 * moving its friends to another category. Shown dialogs are looked up by class among all dialogs
 * Robolectric has recorded. Each outcome is checked both in the list and against the backend's
 * category and friend lists.
 */
package com.cybetix.android.friends;

import com.cybetix.android.TestBackend;
import static com.cybetix.android.Screen.layOut;
import static com.cybetix.android.Screen.touch;
import static com.cybetix.android.friends.FriendsTabTest.await;
import static com.cybetix.android.friends.ProfilePopupTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.FriendsCategoriesActivity;
import com.cybetix.android.ActivityDialog.CategoryMoveFriendDialog;
import com.cybetix.android.ActivityDialog.CreateCategoriesDialog;
import com.cybetix.android.ActivityDialog.EditCategoryDialog;
import com.cybetix.android.Adapter.FriendsCategoryAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The category screen lists my friend categories in their order; create, edit, reorder, and delete one after moving its friends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures: the dialogs' worded rows fit the screen as on a device
@Config(application = MyApplication.class)
public class CategoriesTest {
    /**
     * Returns null while position i has no bound holder, so a wait can treat an unbound row as not
     * yet there.
     */
    static String name(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tvCategoryName)).getText().toString();
    }

    /**
     * Returns the first recorded dialog of the given class that is still showing; dismissed
     * dialogs are passed over.
     */
    private static Dialog dialog(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    /** The new- or edit-category dialog's fields have hints, and its ticks and post-history rows words. */
    private static void saysWhatEachFieldIs(Class<?> type) {
        // Both hints are joined with " / " so one assertion checks them together.
        assertEquals("Category name / Enter days", ((EditText) shown(type, R.id.etCategoryName)).getHint() + " / " + ((EditText) shown(type, R.id.etNoOfDays)).getHint());
        int[] rows = {R.id.rlCanSeeMyLocation, R.id.rlCanSeeMyRelationShip, R.id.rlCanSeeMyBirthday, R.id.rlInfinite, R.id.rlSelectDay};
        String[] words = {"Can see my location", "Can see my relationship", "Can see my birthday", "Can see all my posts", "Only posts of the last days:"};
        // Each row's words are its child at index 1; the child at index 0 is not checked.
        for (int t = 0; t < rows.length; t++) assertEquals(words[t], ((TextView) ((ViewGroup) shown(type, rows[t])).getChildAt(1)).getText().toString());
    }

    /** A touch on a control of a shown dialog, once its window is attached and laid out. */
    @Test
    public void listsMyCategories() throws Exception {
        String[] me = TestBackend.register("Hal");
        TestBackend.signIn(me);
        FriendsCategoriesActivity screen = Robolectric.buildActivity(FriendsCategoriesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvCategories);
        // Waits for three rows, with the first one bound before its name is read.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Friends", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCategoryName)).getText().toString());

        // A default category opens for editing with all posts chosen and its ticks on, and is saved so
        touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEditCategory));
        // The edit dialog is used only once its colour list has items.
        await(() -> shown(EditCategoryDialog.class, R.id.rvColorList) != null && ((RecyclerView) shown(EditCategoryDialog.class, R.id.rvColorList)).getAdapter().getItemCount() > 0);
        // A background on the infinite row stands for "all posts" being chosen.
        assertNotNull(shown(EditCategoryDialog.class, R.id.ivInfinite).getBackground());
        touch(dialog(EditCategoryDialog.class), R.id.tvSave);
        // Saving the default category stores can_see_location as the string "true".
        TestBackend.await(() -> TestBackend.post("users/list-of-category", me).getAsJsonArray("data").get(0).toString().contains("\"can_see_location\":\"true\""));
    }

    /** Offline the new-category dialog gets no colors or icons; create then asks for the network and the dialog stays. */
    @Test
    public void createOfflineAsksForTheNetwork() throws Exception {
        String[] me = TestBackend.register("Gus");
        TestBackend.signIn(me);
        FriendsCategoriesActivity screen = Robolectric.buildActivity(FriendsCategoriesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvCategories);
        await(() -> list.getAdapter().getItemCount() == 3);
        // With no active network info, the app sees no connection.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        touch(screen.findViewById(R.id.tvAddNewCategories));
        ((EditText) shown(CreateCategoriesDialog.class, R.id.etCategoryName)).setText("Gym");
        touch(dialog(CreateCategoriesDialog.class), R.id.btnCreateCategories);
        // The dialog's name field is still found and the list still has three rows, so nothing was
        // created.
        assertNotNull(shown(CreateCategoriesDialog.class, R.id.etCategoryName));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void createEditReorderAndDeleteAfterMovingFriends() throws Exception {
        String[] me = TestBackend.register("Ike"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        TestBackend.signIn(me);
        FriendsCategoriesActivity screen = Robolectric.buildActivity(FriendsCategoriesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvCategories);
        // Position 2 must be bound too, so that the later reads of row names work.
        await(() -> list.getAdapter().getItemCount() == 3 && name(list, 2) != null);

        touch(screen.findViewById(R.id.tvAddNewCategories));
        await(() -> shown(CreateCategoriesDialog.class, R.id.rvColorList) != null && ((RecyclerView) shown(CreateCategoriesDialog.class, R.id.rvColorList)).getAdapter().getItemCount() > 0);
        saysWhatEachFieldIs(CreateCategoriesDialog.class);
        assertNotNull(shown(CreateCategoriesDialog.class, R.id.ivInfinite).getBackground()); // the start, all posts, shows chosen
        ((EditText) shown(CreateCategoriesDialog.class, R.id.etCategoryName)).setText("Gym");
        touch(dialog(CreateCategoriesDialog.class), R.id.btnCreateCategories);
        // The new category is appended as the fourth row, index 3.
        await(() -> "Gym".equals(name(list, 3)));

        touch(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivEditCategory));
        await(() -> shown(EditCategoryDialog.class, R.id.rvColorList) != null && ((RecyclerView) shown(EditCategoryDialog.class, R.id.rvColorList)).getAdapter().getItemCount() > 0);
        saysWhatEachFieldIs(EditCategoryDialog.class);
        ((EditText) shown(EditCategoryDialog.class, R.id.etCategoryName)).setText("Climbing");
        touch(dialog(EditCategoryDialog.class), R.id.tvSave);
        await(() -> "Climbing".equals(name(list, 3)));

        ((FriendsCategoryAdapter) list.getAdapter()).onViewMoved(3, 0);
        touch(screen.findViewById(R.id.tv_save));
        // The backend keeps names in the form encodeString produces, so the first category is
        // compared with that form of "Climbing".
        TestBackend.await(() -> TestBackend.post("users/list-of-category", me).getAsJsonArray("data").get(0).getAsJsonObject().get("category_name").getAsString().equals(CommonUtils.encodeString("Climbing")));

        // After the move, Friends sits at index 1, with Bob in it.
        await(() -> "Friends".equals(name(list, 1)));
        // This touch on the Friends row, with 1000 as its second argument, followed by the yes
        // button, starts the delete. Because the category holds a friend, a move dialog follows.
        com.cybetix.android.Screen.touch(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llRowParentChild), 1000);
        touch(ShadowDialog.getLatestDialog(), R.id.yes_button);
        await(() -> shown(CategoryMoveFriendDialog.class, R.id.recyclerViewCategorySelection) != null);
        android.app.Dialog move = null;
        // Keeps the last CategoryMoveFriendDialog shown. It is copied into a final local so the
        // wait's lambda can use it.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CategoryMoveFriendDialog) move = d;
        android.app.Dialog shownMove = move;
        await(() -> shownMove.getWindow().getDecorView().isAttachedToWindow());
        com.cybetix.android.Screen.layOut(move);
        // Position 0 is now Climbing, so Bob is moved there before the delete goes ahead.
        com.cybetix.android.Screen.touch(((RecyclerView) move.findViewById(R.id.recyclerViewCategorySelection)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativeSingleFeaturedProfile));
        com.cybetix.android.Screen.layOut(move);
        com.cybetix.android.Screen.touch(shown(CategoryMoveFriendDialog.class, R.id.btnCategoryMoveReq));
        // Back to three rows once Friends is deleted.
        await(() -> list.getAdapter().getItemCount() == 3);
        JsonArray cats = TestBackend.post("users/list-of-category", me).getAsJsonArray("data");
        assertEquals(3, cats.size());
        // Bob's category must be the first one, Climbing.
        assertEquals(cats.get(0).getAsJsonObject().get("category_id").getAsString(),
                TestBackend.post("users/list-of-friends", me).getAsJsonArray("data").get(0).getAsJsonObject().get("category_id").getAsString());
    }
}
