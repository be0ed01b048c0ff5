/*
 * Stand-in for the phone's NV store behind TelephonyManager's hidden NV calls, which plain
 * Robolectric answers with "" and false whatever they are given. It keeps the items and the last
 * PRL in memory; a reload reset keeps them, an erase or factory reset clears them. It extends
 * Robolectric's own shadow, so the rest of its telephony (the SIM serial number among it) stays.
 * robolectric.properties registers it for every test and the example.
 */
package com.android.omadm.radioconfig.stubs;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.HashMap;
import java.util.Map;

@Implements(TelephonyManager.class)
public class ShadowNvTelephonyManager extends ShadowTelephonyManager {
    private final Map<Integer, String> mItems = new HashMap<Integer, String>();
    private byte[] mPrl;

    @Implementation
    protected String nvReadItem(int itemId) {
        String value = mItems.get(itemId);
        return value == null ? "" : value;
    }

    @Implementation
    protected boolean nvWriteItem(int itemId, String value) {
        mItems.put(itemId, value);
        return true;
    }

    @Implementation
    protected boolean nvWriteCdmaPrl(byte[] prl) {
        mPrl = prl.clone();
        return true;
    }

    @Implementation
    protected boolean nvResetConfig(int resetType) {
        if (resetType == 2 || resetType == 3) {
            mItems.clear();
            mPrl = null;
        }
        return resetType >= 1 && resetType <= 3;
    }

    public byte[] getPrl() {
        return mPrl;
    }
}
