/*
 * Reacts to connectivity broadcasts. When a network is available it re-establishes the shared XMPP
 * connection held in Constant, if that connection exists but is down, and then sends
 * Constant.BROADCAST_NETWORK_CHANGE to other receivers. When no network is available it cancels
 * the upload task and marks pending uploads as cancelled in the database.
 */
package com.cybetix.android.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Service.UploadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;

/**
 * this is the class of internet Connection Broadcast receiver
 * to register with out application implement this class
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.i(TAG, "onReceive: Internet connection changed");
        if (CommonUtils.isNetworkAvailable(context)) {
            // If no connection object exists yet, nothing is reconnected here; only an existing
            // connection that has dropped is re-established.
            if (Constant.mXMPPTCPConnection != null) {
                if (!Constant.mXMPPTCPConnection.isConnected()) {
                    Log.e("TAG", "onReceive() connectToXmpp");
                    CommonUtils.establishConnectionToXMPP(context);
                }
            }

            Intent intent1 = new Intent();
            intent1.setAction(Constant.BROADCAST_NETWORK_CHANGE);
            context.sendBroadcast(intent1);
        } else {

            UploadService.taskCancel();
            // The value 4 is passed to cancelAllPendingUploads as given, and the boolean result is
            // only logged.
            Boolean isUpdated = MyApplication.getWritableDatabaseManager().cancelAllPendingUploads(4);
            Log.i(TAG, "onReceive: isUpdated >> " + isUpdated);

        }

    }
}
