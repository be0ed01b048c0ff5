/*
 * Serves the Private subtree: the MIN, MDN, MEID, PRL version, MSL and the RTN nodes, each one
 * modem NV item read and written as a string through OemHookWrapper. Values are never logged here,
 * since the MSL is among them.
 */
package com.android.omadm.radioconfig.handlers;

import android.content.Context;

import com.android.omadm.radioconfig.OemHookWrapper;
import com.android.omadm.radioconfig.RadioItemConstants;

/**
 * Passes each path straight to one hook item with no state kept. setRadioNode and getRadioNode
 * carry the same eleven pairs, so any node added must go into both chains.
 */
public class PrivateHandler extends Handler {
    /**
     * Comes from OemHookWrapper.getInstance, not built here; all reads and writes below go through
     * it.
     */
    private final OemHookWrapper mOemHookWrapper;

    public PrivateHandler(Context context) {
        mOemHookWrapper = OemHookWrapper.getInstance(context);
    }

    /**
     * Returns what nvSetItem reports for a matched path, or false with nothing written. Paths
     * compare with exact String.equals, so a null path throws NullPointerException before any
     * branch is chosen.
     */
    @Override
    public boolean setRadioNode(String path, String value) {
        // Remains false when no branch matches.
        boolean result = false;
        // Each path is tied to one item, and getRadioNode below uses the same pairs.
        if (path.equals("Private/CDMA/MIN")) {
            // The MIN path writes the item named CMD_CDMA_MSID; no separate MIN item is used in
            // this class.
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_CDMA_MSID, value);
        } else if (path.equals("Private/CDMA/MDN")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_CDMA_MDN, value);
        } else if (path.equals("Private/MEID")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_MEID, value);
        } else if (path.equals("Private/RTN/MSL")) {
            // The MSL is passed through like any other value; the only log line here, in the else
            // branch, carries the path alone.
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_MSL, value);
        } else if (path.equals("Private/RTN/Status")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_RTN_RECONDITIONED_STATUS, value);
        } else if (path.equals("Private/RTN/ActiveDate")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_RTN_ACTIVATION_DATE, value);
        } else if (path.equals("Private/RTN/LifeTimer")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_RTN_LIFE_TIMER, value);
        } else if (path.equals("Private/RTN/LifeCalls")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_RTN_LIFE_CALLS, value);
        } else if (path.equals("Private/RTN/LifeDataTx")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_RTN_LIFE_DATA_TRANSMITTED, value);
        } else if (path.equals("Private/RTN/LifeDataRx")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_RTN_LIFE_DATA_RECEIVED, value);
        } else if (path.equals("Private/PrlVersion")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_PRL_VERSION, value);
        } else {
            // The value is left out of the message so that a lock code sent to a mistyped path
            // never reaches the log.
            logd("Node " + path + " is not supported");
        }
        return result;
    }

    /**
     * Returns nvGetItem's string unchanged for a matched path, which may be null if the wrapper
     * reports a failed read.
     */
    @Override
    public String getRadioNode(String path) {
        // An unknown path answers with the empty string rather than null.
        String result = "";
        // Same pairs and order as setRadioNode above; keep both chains in step.
        if (path.equals("Private/CDMA/MIN")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_CDMA_MSID);
        } else if (path.equals("Private/CDMA/MDN")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_CDMA_MDN);
        } else if (path.equals("Private/MEID")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_MEID);
        } else if (path.equals("Private/RTN/MSL")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_MSL);
        } else if (path.equals("Private/RTN/Status")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_RTN_RECONDITIONED_STATUS);
        } else if (path.equals("Private/RTN/ActiveDate")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_RTN_ACTIVATION_DATE);
        } else if (path.equals("Private/RTN/LifeTimer")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_RTN_LIFE_TIMER);
        } else if (path.equals("Private/RTN/LifeCalls")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_RTN_LIFE_CALLS);
        } else if (path.equals("Private/RTN/LifeDataTx")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_RTN_LIFE_DATA_TRANSMITTED);
        } else if (path.equals("Private/RTN/LifeDataRx")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_RTN_LIFE_DATA_RECEIVED);
        } else if (path.equals("Private/PrlVersion")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_PRL_VERSION);
        } else {
            logd("Node " + path + " is not supported");
        }
        return result;
    }
}
