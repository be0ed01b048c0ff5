/*
 * Supplies default behaviour for every radio-configuration handler: each node operation logs and
 * reports failure, and subclasses override only what their paths support.
 */
package com.android.omadm.radioconfig.handlers;

import android.util.Log;

import com.android.omadm.radioconfig.RadioConfigItems;

public class Handler {
    private static final String TAG = Handler.class.getSimpleName();

    /**
     * Thirteen-byte base for NAM encoding; the array is shared and mutable, so callers clone it
     * before changing bytes.
     */
    static final byte[] SPRINT_NAM_TEMPLATE =
            new byte[] {0x10, (byte) 0xCD, 0x18, 0x00, 0x00, 0x00, 0x00,
                    (byte) 0xF8, (byte) 0x80, 0x15, (byte) 0xC8,
                    (byte) 0xFF, 0x3F};

    public boolean setRadioNode(String path, String value) {
        logd("There is no nodes");
        return false;
    }

    public boolean setRadioNode(String path, byte[] value) {
        logd("There is no nodes");
        return false;
    }

    public String getRadioNode(String path) {
        logd("There is no nodes");
        return "";
    }

    public byte[] getRadioNodeBytes(String path) {
        logd("There is no nodes");
        return null;
    }

    public int execNode(String path) {
        logd("There is no nodes");
        return RadioConfigItems.EXEC_FAIL;
    }

    /**
     * These helpers are static and read this class's TAG, so every subclass logs under Handler's
     * tag.
     */
    protected static void logd(String s) {
        Log.d(TAG, s);
    }

    protected static void loge(String s) {
        Log.e(TAG, s);
    }
}
