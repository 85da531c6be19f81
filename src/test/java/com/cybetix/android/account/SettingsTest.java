/*
 * Exercises the settings list under Robolectric with a user signed in through AccountBackend. Rows
 * are found by their label in the ArrayNameSettings string array, so each test depends on its
 * label matching an entry exactly. Log out and delete account both go through a confirm alert,
 * must end on the login screen, and are then checked on the backend. Terms loads its page over
 * HTTP, and invite must share a link that carries the user's id.
 */
package com.cybetix.android.account;

import static com.cybetix.android.account.AccountBackend.awaitStarted;
import static com.cybetix.android.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.Act_Login;
import com.cybetix.android.Activity.SettingsActivity;
import com.cybetix.android.Activity.TermsAndConditionActivity;
import com.cybetix.android.ActivityDialog.DeleteAccountOTPDialogue;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Job: settings: invite (share my link), the terms page, log out (local data wiped, back to sign-in) and delete the account with a code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class SettingsTest {
    /**
     * The row's position is the label's index in ArrayNameSettings, so the third label is position
     * 2. The list is scrolled there and the looper idled so a view holder is bound before its
     * itemView is touched.
     */
    private static void tapSetting(SettingsActivity settings, String name) {
        RecyclerView list = settings.findViewById(R.id.recyclerView_settings);
        int at = Arrays.asList(settings.getResources().getStringArray(R.array.ArrayNameSettings)).indexOf(name);
        list.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(list.findViewHolderForAdapterPosition(at).itemView);
    }

    /**
     * Idles so the alert is showing, lays it out, then touches its OK button.
     */
    private static void tapOk() {
        shadowOf(Looper.getMainLooper()).idle();
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK));
    }

    @Test
    public void logOutWipesLocalDataAndOpensSignIn() throws Exception {
        String[] u = AccountBackend.signedIn("Cat", "9876500201");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapSetting(settings, "Log Out");
        tapOk();
        awaitStarted(settings, Act_Login.class);
        // The stored user id is reset to 0, and get-user-details now gives the old credentials
        // success -2.
        assertEquals(0, MyApplication.getAppPref().getUserID());
        assertEquals(-2, post("users/get-user-details", u, "user_id", u[0]).get("success").getAsInt());
    }

    @Test
    public void deleteAccountWithTheCode() throws Exception {
        AccountBackend.signedIn("Dan", "9876500202");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapSetting(settings, "Delete Account");
        tapOk();
        // The code dialog appears after the confirm, once the backend has answered.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof DeleteAccountOTPDialogue);
        DeleteAccountOTPDialogue code = (DeleteAccountOTPDialogue) ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edit_code)).setText(code.getOtp_code());
        // Setting the dialog's own code, with no button touched, must be enough to end on the
        // login screen.
        awaitStarted(settings, Act_Login.class);
        // send-otp for the deleted number returns success -3.
        assertEquals(-3, post("users/send-otp", null, "mobile_number", "9876500202", "country_code", "+91").get("success").getAsInt());
    }

    @Test
    public void termsShowTheBackEndsPage() throws Exception {
        AccountBackend.signedIn("Fin", "9876500204");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapSetting(settings, "Terms Of Service");
        Intent next = shadowOf(settings).getNextStartedActivity();
        TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class, next).setup().get();
        // The URL the WebView last loaded is fetched directly over HTTP, since Robolectric's
        // WebView renders nothing.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf((WebView) terms.findViewById(R.id.webViewTerms)).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Terms of service"));
    }

    @Test
    public void inviteSharesMyLink() throws Exception {
        String[] u = AccountBackend.signedIn("Eli", "9876500203");
        // A fake text/plain share target is registered so that the app's send intent resolves to
        // something.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "share";
        share.activityInfo.name = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The tap is repeated on each check until the chooser's text holds user_id=<id>&. The
        // trailing & stops a longer id from matching, so user_id=12 does not match user_id=123.
        TestBackend.await(() -> {
            tapSetting(settings, "Invite Friend");
            Intent chooser = shadowOf(settings).getNextStartedActivity();
            return chooser != null && ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("user_id=" + u[0] + "&");
        });
    }
}
