/*
 * Serves the SIM subtree: the ICCID is read from TelephonyManager. No SIM node is writable, so
 * setRadioNode keeps the base class's refusal.
 */
package com.android.omadm.radioconfig.handlers;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMHandler extends Handler {
    private final TelephonyManager mTelephonyManager;

    public SIMHandler(Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getRadioNode(String path) {
        String result = "";
        if (path.equals("./SIM/UICCID")) {
            result = mTelephonyManager.getSimSerialNumber();
        } else {
            logd("Node " + path + " is not supported");
        }
        return result;
    }
}
