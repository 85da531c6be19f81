/*
 * Account-test helpers built on TestBackend. signedIn registers through the back end and writes
 * the preferences a phone-verified sign-in leaves; pickSecondCountry and awaitStarted poll with
 * TestBackend.await, which runs the main looper between tries.
 */
package com.cybetix.android.account;

import androidx.recyclerview.widget.RecyclerView;
import com.cybetix.android.ActivityDialog.CountryPickerActivityDialog;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.TestBackend;
import com.google.gson.JsonObject;

/** Account test helpers over TestBackend: a phone-verified signed-in user, and waiting for a screen to be started. */
final class AccountBackend {
    /**
     * The first object of a reply's "data" array, where the back end puts the record.
     */
    static JsonObject data(JsonObject reply) { return reply.getAsJsonArray("data").get(0).getAsJsonObject(); }

    static String[] signedIn(String name, String phone) throws Exception {
        TestBackend.start();
        JsonObject u = data(TestBackend.post("users/register-user", null, "first_name", name, "last_name", "Lee", "country_code", "+91", "mobile_number", phone));
        MyApplication.getAppPref().setPhoneNumber(phone);
        MyApplication.getAppPref().setCountryCode("+91");
        // Replacing "api/" with "uploads/flag_in.png" turns the API base into the flag image's
        // address on the same host.
        MyApplication.getAppPref().setCountryFlag(MyApplication.BASE_URL.replace("api/", "uploads/flag_in.png"));
        MyApplication.getAppPref().setMobileVerfiedFlag(true);
        // TestBackend.signIn then stores the id, the chat login name, the token and the logged-in
        // flag.
        return TestBackend.signIn(new String[]{u.get("user_id").getAsString(), u.get("auth_token").getAsString()});
    }

    /** Opens the screen's country picker (it waits for the countries) and picks the second country. */
    static void pickSecondCountry(Activity screen) throws Exception {
        TestBackend.await(() -> {
            // The touch is repeated on every try because the picker waits for the countries;
            // polling ends once the latest dialog is the picker with more than one row.
            Screen.touch(screen.findViewById(R.id.txtSignusCountryCode));
            return ShadowDialog.getLatestDialog() instanceof CountryPickerActivityDialog
                    && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewCountryPicker)).getAdapter().getItemCount() > 1;
        });
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewCountryPicker);
        // Idling and layout must run before findViewHolderForAdapterPosition can return the row at
        // position 1.
        shadowOf(Looper.getMainLooper()).idle();
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(countries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtSingleCountryPicker));
    }

    static void awaitStarted(Activity a, Class<?> screen) throws Exception {
        // A one-element array because the lambda cannot assign a local; once true it stays true
        // across tries.
        boolean[] seen = {false};
        TestBackend.await(() -> {
            // Each try drains every started intent; intents without a component never count as a
            // match.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                seen[0] |= i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName());
            return seen[0];
        });
    }
}
