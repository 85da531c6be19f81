package com.cybetix.android.FCM;

import android.app.Activity;
import android.os.AsyncTask;

import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * <p>FCM Token Generation</p>
 */
public class FCMTokenGenerator {
    private static final String TAG = FCMTokenGenerator.class.getSimpleName();
    Activity mActivity;
    String strFCMtokenID;

    public FCMTokenGenerator(Activity activity) {
        mActivity = activity;
    }

    /**
     * Check Google Play Services for FCM Token Generation
     *
     * @param handler callback event after completion of FCM Token Generation
     */
    public void registerFCMToken(RegistrationCompletedHandler handler) {
        // Without Play Services the handler gets no callback at all, neither success nor failure.
        if (CommonUtils.isGooglePlayServicesAvailable(mActivity)) {
            registerFcmInBackground(handler);
        } else {
            Logger.debugI(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Process the FCM Token Generation in AsyncTask
     *
     * @param handler callback event after completion of FCM Token Generation
     */
    private void registerFcmInBackground(final RegistrationCompletedHandler handler) {
        // Token retrieval can block, so it runs off the UI thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    strFCMtokenID = FirebaseInstanceId.getInstance().getToken();
                    Logger.debugD("strFCMtokenID: " + strFCMtokenID);
                } catch (Exception ex) {
                    // This runs on the AsyncTask worker thread, so onFailure must not touch views
                    // directly.
                    handler.onFailure("Error :" + ex.getMessage());
                }
                return strFCMtokenID;
            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                // A null token, such as one not yet generated, fires no callback; onSuccess runs
                // on the UI thread.
                if (strFCMtokenID != null) {
                    handler.onSuccess(strFCMtokenID);
                }
            }

        }.execute(null, null, null);
    }

    /**
     * Callback after completion of FCM Token Generation
     */
    public abstract static class RegistrationCompletedHandler {
        public abstract void onSuccess(String token);

        /**
         * Default failure handling only logs; subclasses override it to react.
         */
        public void onFailure(String errorString) {
            Logger.debugE(TAG, RegistrationCompletedHandler.class.getSimpleName() +
                    " >> " + errorString);
        }
    }
}
