/*
 * Listens for telephony call-state changes and only logs each one under the "CALLING" tag. It logs
 * ringing with the incoming number, off-hook while a call is active, and idle when no call is in
 * progress.
 */
package pl.zaltevan.vigo.utils;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class EndCallListener extends PhoneStateListener {
    private static final String LOG_TAG = "CALLING";

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (TelephonyManager.CALL_STATE_RINGING == state) {
            Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
        }
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Log.i(LOG_TAG, "OFFHOOK");
        }
        if (TelephonyManager.CALL_STATE_IDLE == state) {
            Log.i(LOG_TAG, "IDLE");
        }
    }}
