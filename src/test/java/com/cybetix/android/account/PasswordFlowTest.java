/*
 * Walks the password-based account screens under Robolectric: log in to the main screen, forgot
 * password then change password, verify the phone with four code boxes, reactivate a deleted
 * account from the login dialog, and fill in the sign-up form. Input goes through tap, type and
 * typePassword, so each field is scrolled into view and touched before its text is set, and
 * password fields must mask what is typed. Outcomes are checked on the backend with post and in
 * MyApplication's app preferences.
 */
package com.cybetix.android.account;

import static com.cybetix.android.TestBackend.await;
import static com.cybetix.android.account.AccountBackend.awaitStarted;
import static com.cybetix.android.account.AccountBackend.data;
import static com.cybetix.android.account.AccountBackend.pickSecondCountry;
import static com.cybetix.android.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetix.android.Activity.ChangePasswordActivity;
import com.cybetix.android.Activity.ForgotPasswordActivity;
import com.cybetix.android.Activity.LoginActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.PermissionAllowActivity;
import com.cybetix.android.Activity.SignUpActivity;
import com.cybetix.android.Activity.VerificationActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: the password flow: sign up, log in, reactivate a deactivated account, verify the phone with a code, forgot password, change password. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PasswordFlowTest {
    /**
     * Scrolls the view onto the screen before the touch so that it can receive it.
     */
    private static void tap(View v) {
        Screen.bringIntoView(v);
        Screen.touch(v);
    }

    /** A finger on the field, then the keys. */
    private static void type(View field, String text) {
        tap(field);
        ((EditText) field).setText(text);
    }

    /** The same on a password field, which shows what is typed as dots. */
    private static void typePassword(View field, String text) {
        type(field, text);
        // Fails unless the field masks its text with PasswordTransformationMethod, and names the
        // field in the failure message.
        assertTrue("shows as typed: " + field, ((EditText) field).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * Creates a user straight through the API and finishes phone verification with a freshly
     * requested code, so the screens under test start from a verified account. It returns
     * {user_id, auth_token}, the pair that post takes as credentials.
     */
    private static String[] signUp(String email, String phone) throws Exception {
        TestBackend.start();
        JsonObject u = data(post("users/sign-up", null, "first_name", "Ann", "last_name", "Lee", "email", email, "password", "secret1", "phone", phone, "country_phone_code", "+91"));
        String[] as = {u.get("user_id").getAsString(), u.get("auth_token").getAsString()};
        // The code is taken from resend-verification-code's activation_code and sent back to
        // mobile-verification in one step.
        post("users/mobile-verification", as, "activation_code", data(post("users/resend-verification-code", as)).get("activation_code").getAsString());
        return as;
    }

    @Test
    public void verifiedUserLogsInWithPasswordAndReachesMain() throws Exception {
        signUp("ann.pw@test.invalid", "9876500101");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.etLoginUsername), "ann.pw@test.invalid");
        typePassword(login.findViewById(R.id.etLoginPassword), "secret1");
        tap(login.findViewById(R.id.btnLogin));
        awaitStarted(login, MainActivity.class);
        // The login must also be recorded in the app preferences, not only open the main screen.
        assertEquals(true, MyApplication.getAppPref().isUserLoggedIn());
    }

    @Test
    public void forgotPasswordAndChangePassword() throws Exception {
        String[] u = signUp("bob.pw@test.invalid", "9876500102");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot.findViewById(R.id.etForgotPWemail), "bob.pw@test.invalid");
        tap(forgot.findViewById(R.id.btnForgotPWsend));
        // The forgot-password request counts as done once the custom alert shows a message
        // containing "reset".
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage)).getText().toString().contains("reset"));

        // The change screen runs as the same user, signed in with the credentials signUp returned.
        TestBackend.signIn(u);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        typePassword(change.findViewById(R.id.etChangePasswordOldPass), "secret1");
        typePassword(change.findViewById(R.id.etChangePasswordNewPass), "secret2");
        typePassword(change.findViewById(R.id.etChangePasswordConfirmPass), "secret2");
        tap(change.findViewById(R.id.btnChangePassword));
        // The change counts only once the backend accepts a login with the new password.
        await(() -> post("users/login", null, "email", "bob.pw@test.invalid", "password", "secret2").get("success").getAsInt() == 1);
    }

    @Test
    public void signedUpUserVerifiesThePhoneWithTheCode() throws Exception {
        TestBackend.start();
        JsonObject u = data(post("users/sign-up", null, "first_name", "Cy", "email", "cy.pw@test.invalid", "password", "secret1", "phone", "9876500103", "country_phone_code", "+91"));
        // This user is signed in but not yet verified, so the screen has a code to check.
        String[] as = TestBackend.signIn(new String[]{u.get("user_id").getAsString(), u.get("auth_token").getAsString()});
        VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class).putExtra("From", "LoginActivity")).setup().get();
        // A code requested after the screen opened is the current one. It is split one digit per
        // box, so "4821" puts 4, 8, 2 and 1 in boxes 1 to 4.
        String code = data(post("users/resend-verification-code", as)).get("activation_code").getAsString();
        int[] ids = {R.id.etVerificationCode1, R.id.etVerificationCode2, R.id.etVerificationCode3, R.id.etVerificationCode4};
        for (int i = 0; i < 4; i++) ((EditText) verify.findViewById(ids[i])).setText(code.substring(i, i + 1));
        tap(verify.findViewById(R.id.btnVerify));
        // Success moves on to the permission screen and marks the mobile number as verified in the
        // preferences.
        awaitStarted(verify, PermissionAllowActivity.class);
        assertEquals(true, MyApplication.getAppPref().isMobileVerfied());
    }

    @Test
    public void deactivatedAccountIsReactivatedWithThePassword() throws Exception {
        // The account is deleted through the API first, so the login below is answered with a
        // dialog that asks for the password.
        post("users/delete-user-account", signUp("dee.pw@test.invalid", "9876500104"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.etLoginUsername), "dee.pw@test.invalid");
        type(login.findViewById(R.id.etLoginPassword), "secret1");
        tap(login.findViewById(R.id.btnLogin));
        // The dialog is ready only once its password field exists and is visible.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etPassword).getVisibility() == View.VISIBLE);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("secret1");
        // The dialog is laid out before the touch so its positive button can take it.
        Screen.layOut(ShadowDialog.getLatestDialog());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomDialogPositiveButton));
        awaitStarted(login, MainActivity.class);
        // Afterwards the backend accepts send-otp for the email and reports success 1.
        assertEquals(1, post("users/send-otp", null, "email", "dee.pw@test.invalid").get("success").getAsInt());
    }

    @Test
    public void signUpFormRegistersAndOpensVerification() throws Exception {
        TestBackend.start();
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        pickSecondCountry(form);
        assertEquals("Business profile", ((TextView) form.findViewById(R.id.chkBusinessProfile)).getText().toString());
        ((EditText) form.findViewById(R.id.etSignFirstName)).setText("Uma");
        ((EditText) form.findViewById(R.id.etSignupLastName)).setText("Roy");
        ((EditText) form.findViewById(R.id.etSignupEmail)).setText("uma.pw@test.invalid");
        // The date callback is called directly. Its month is zero-based, so 1990, 0, 5 means 5
        // January 1990.
        form.onDateSet(null, 1990, 0, 5);
        ((EditText) form.findViewById(R.id.etSignupPhoneNumber)).setText("9876500105");
        typePassword(form.findViewById(R.id.etSignupPassword), "secret1");
        typePassword(form.findViewById(R.id.etSignupConfPassword), "secret1");
        tap(form.findViewById(R.id.btnSignup));
        // Signing up opens verification, and the account then exists on the backend with the typed
        // password.
        awaitStarted(form, VerificationActivity.class);
        assertEquals(1, post("users/login", null, "email", "uma.pw@test.invalid", "password", "secret1").get("success").getAsInt());
        // After pickSecondCountry, the preferences hold +91 as the country code.
        assertEquals("+91", MyApplication.getAppPref().getCountryCode());
    }
}
