/*
 * Handles any broadcast it is registered for, without checking the intent action. It
 * re-establishes the shared XMPP connection in Constant only when a network is available and that
 * connection exists but is not connected; in every other case it does nothing.
 */
package com.cybetix.android.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;

public class RebootCompleteReceiver extends BroadcastReceiver {

    /**
     * Uses NetworkChangeReceiver's simple name, so this receiver's log lines appear under that
     * tag.
     */
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.i(TAG, "onReceive: Internet connection changed");
        if (CommonUtils.isNetworkAvailable(context)) {
            if (Constant.mXMPPTCPConnection!= null  && !Constant.mXMPPTCPConnection.isConnected()) {
                Log.e("TAG", "RebootCompleteReceiver() connectToXmpp");
                CommonUtils.establishConnectionToXMPP(context);
            }

        }

    }
}
