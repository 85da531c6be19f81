/*
 * Replaces the phone's contacts with a fixed two-entry book served by a test provider. One entry
 * holds a registered user's number and the other an unknown number. The test then drives the
 * contact book tab of the search screen. A search narrows the list, and a request to the
 * registered contact is sent into the first category and shows as requested. The unknown contact's
 * action ends in an SMS intent that carries the invite text.
 */
package com.cybetix.android.friends;

import static com.cybetix.android.Screen.layOut;
import static com.cybetix.android.Screen.touch;
import static com.cybetix.android.friends.FriendsTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The contact book finds my phone contacts who use the app; search them, send one a request, invite another by SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures, so that the rows under the tab labels are laid out as on a device
public class ContactsTest {
    /**
     * Rows are {id, name, number}. The field is static because Robolectric creates the provider
     * instance, so the test fills it before registering.
     */
    static String[][] book;

    /** The phone's contacts: {id, name, number}. */
    public static class Book extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A URI whose path contains "phones" answers with the number and contact id of the
            // entry whose id equals the first selection argument. Such queries must therefore pass
            // that id. Any other URI lists every entry with a has-phone flag of 1.
            boolean phones = uri.getPath().contains("phones");
            MatrixCursor c = new MatrixCursor(phones ? new String[]{Phone.NUMBER, Phone.CONTACT_ID} : new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
            for (String[] e : book) if (!phones) c.addRow(new Object[]{e[0], e[1], 1}); else if (e[0].equals(args[0])) c.addRow(new Object[]{e[2], e[0]});
            return c;
        }
        /**
         * Type lookups and writes do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void searchContactsSendRequestAndInvite() throws Exception {
        String[] me = TestBackend.register("Mo"), kim = TestBackend.register("Kimberly");
        // Kim's stored phone is read back and put in her entry with a "+1 " prefix, as a phone
        // might list it.
        String phone = TestBackend.post("users/get-user-details", me, "other_id", kim[0]).getAsJsonArray("data").get(0).getAsJsonObject().get("user_phone").getAsString();
        book = new String[][]{{"1", "Kimberly", "+1 " + phone}, {"2", "Zoe", "5550001"}};
        // Registers Book under the contacts authority, so the app's contact queries reach it.
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        TestBackend.signIn(me);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        touch(screen.findViewById(R.id.txtContactBook));
        await(() -> screen.findViewById(R.id.rvContacts) != null && ((RecyclerView) screen.findViewById(R.id.rvContacts)).getAdapter() != null);
        RecyclerView list = screen.findViewById(R.id.rvContacts);
        // Both entries are listed before any filter is typed.
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.edtSearch)).setText("kimb");
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSingleSearchUserAction));
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> dialog.getWindow().getDecorView().isAttachedToWindow());
        layOut(dialog);
        // Position 0 picks the first category for the request.
        touch(((RecyclerView) dialog.findViewById(R.id.recyclerViewCategorySelection)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_category));
        layOut(dialog);
        touch(dialog.findViewById(R.id.btnCategorySelectionSendReq));
        TestBackend.await(() -> TestBackend.post("users/list-of-pending-requests", kim).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("friends").size() == 1);
        // After the backend has the request, the row's button must show the requested text.
        await(() -> list.findViewHolderForAdapterPosition(0) != null && screen.getString(R.string.requested).equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSingleSearchUserAction)).getText().toString()));

        ((EditText) screen.findViewById(R.id.edtSearch)).setText("zoe");
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSingleSearchUserAction));
        // Touches the first row of the dialog that opens for Zoe, which starts the SMS invite.
        Screen.touchRow(ShadowDialog.getLatestDialog(), 0);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The smsto address is Zoe's number exactly as written in the book.
        assertEquals("smsto:5550001", sms.getDataString());
        assertEquals(screen.getString(R.string.invite_friends_text), sms.getStringExtra("sms_body"));
    }
}
