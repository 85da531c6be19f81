package com.cybetix.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetix.android.Activity.SplashScreenActivity;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/**
 * The start: does the host's part and no more. It brings up the back-end stand-in on loopback
 * (the chat server is started by start.sh), hands the app a push token as Play services would,
 * launches SplashScreenActivity under Robolectric, follows the screens that it opens and prints what
 * each one shows. Run by ./start.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer backend = BackendServer.start(Integer.getInteger("cybetix.backendPort", 8089));
        try {
            handPushToken(RuntimeEnvironment.getApplication(), "launcher-token");
            Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            for (int i = 0; i < 5 && screen != null; i++) {
                ShadowLooper.idleMainLooper();
                print(screen);
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null || next.getComponent() == null) break;
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
        } finally {
            backend.stop();
        }
    }

    /**
     * Play services' part in a push token and no more: its answer to firebase-iid's request lands in
     * firebase-iid's token store for the app's sender id, then it sends the instance-id event to the
     * service that the app registers for it, which reads the token and keeps it.
     */
    public static void handPushToken(Context context, String token) throws Exception {
        String sender = FirebaseApp.getInstance().getOptions().getGcmSenderId();
        long version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + sender + "|*", "{\"token\":\"" + token + "\",\"appVersion\":\"" + version
                        + "\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(event, 0);
        Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), event).create().startCommand(0, 1).destroy();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
