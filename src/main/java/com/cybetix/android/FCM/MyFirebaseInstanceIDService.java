/*
 * Handles Firebase token-refresh callbacks by reading the current instance ID token and saving it
 * to shared preferences when it is non-empty.
 */
package com.cybetix.android.FCM;

import android.util.Log;

import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    private SharedPreferencePersistent mSharedPrefsGlobal;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // The service itself serves as the Context for the preferences wrapper, which is rebuilt
        // on every refresh.
        mSharedPrefsGlobal = new SharedPreferencePersistent(this);

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Only the event is logged, never the token value.
        Log.i(TAG, "onTokenRefresh: RefreshedToken received");
        Log.e(TAG, "onTokenRefresh: RefreshedToken received");

        // A null or empty token is not saved, so whatever token was stored before stays in place.
        if (refreshedToken != null && !refreshedToken.isEmpty())
            mSharedPrefsGlobal.setFcmToken(refreshedToken);
    }
}
