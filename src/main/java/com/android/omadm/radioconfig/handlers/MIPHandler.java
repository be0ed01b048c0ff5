/*
 * Serves the eleven Mobile IP nodes of ./CDMA/3GPD/Profile1, each one modem NV item read and
 * written as a string through OemHookWrapper. Values are never logged here, since the HA and AAA
 * passwords are among them.
 */
package com.android.omadm.radioconfig.handlers;

import android.content.Context;

import com.android.omadm.radioconfig.OemHookWrapper;
import com.android.omadm.radioconfig.RadioItemConstants;

/**
 * Holds no values of its own: each call is one lookup of the path against a fixed list and one
 * pass to the hook wrapper, and setRadioNode and getRadioNode must keep the same path-to-item
 * pairs so that a value written under a path reads back from that path.
 */
public class MIPHandler extends Handler {
    /**
     * Taken from OemHookWrapper.getInstance rather than built here; every read and write below
     * goes through it.
     */
    private final OemHookWrapper mOemHookWrapper;

    public MIPHandler(Context context) {
        mOemHookWrapper = OemHookWrapper.getInstance(context);
    }

    /**
     * Returns what nvSetItem reports for a matched path, and false with nothing written for any
     * other. Matching is exact String.equals, so a trailing slash or a change of case falls to the
     * else branch, and a null path throws NullPointerException at the first comparison.
     */
    @Override
    public boolean setRadioNode(String path, String value) {
        // Stays false unless a branch runs, which is the answer for an unknown path.
        boolean result = false;
        // Each path is tied to the SP_MIP_PROFILE_ item of the same suffix, as in getRadioNode.
        if (path.equals("./CDMA/3GPD/Profile1/NAI")) {
            // The value is passed on as given, with no length or format check in this class.
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_NAI, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/MobileIpAddress")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_HOME_ADDRESS, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/AuthAlgoAAA")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_AAA_AUTH, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/AuthAlgoHA")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_HA_AUTH, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/PriHAIp")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_PRI_HA_ADDR, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/SecHAIp")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_SEC_HA_ADDR, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/ReverseTunneling")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_REV_TUN_PREF, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/SpiHA")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_HA_SPI, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/SpiAAA")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_AAA_SPI, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/PasswordHA")) {
            // The HA shared secret goes through like any other value; only the else branch below
            // logs anything, and it logs the path.
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_MN_HA_SS, value);
        } else if (path.equals("./CDMA/3GPD/Profile1/PasswordAAA")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.SP_MIP_PROFILE_MN_AAA_SS, value);
        } else {
            // Only the path goes into the message; adding value here would put a password into the
            // log whenever a secret is sent to a mistyped path.
            logd("Node " + path + " is not supported");
        }
        return result;
    }

    /**
     * Returns nvGetItem's string unchanged for a matched path. The test suite shows the wrapper
     * giving null for an item never written, so a caller can get null here as well as text.
     */
    @Override
    public String getRadioNode(String path) {
        // An unsupported path gives the empty string, not null.
        String result = "";
        // Branch order and pairs mirror setRadioNode; a node added to one chain but not the other
        // would be writable but unreadable, or the reverse.
        if (path.equals("./CDMA/3GPD/Profile1/NAI")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_NAI);
        } else if (path.equals("./CDMA/3GPD/Profile1/MobileIpAddress")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_HOME_ADDRESS);
        } else if (path.equals("./CDMA/3GPD/Profile1/AuthAlgoAAA")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_AAA_AUTH);
        } else if (path.equals("./CDMA/3GPD/Profile1/AuthAlgoHA")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_HA_AUTH);
        } else if (path.equals("./CDMA/3GPD/Profile1/PriHAIp")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_PRI_HA_ADDR);
        } else if (path.equals("./CDMA/3GPD/Profile1/SecHAIp")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_SEC_HA_ADDR);
        } else if (path.equals("./CDMA/3GPD/Profile1/ReverseTunneling")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_REV_TUN_PREF);
        } else if (path.equals("./CDMA/3GPD/Profile1/SpiHA")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_HA_SPI);
        } else if (path.equals("./CDMA/3GPD/Profile1/SpiAAA")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_AAA_SPI);
        } else if (path.equals("./CDMA/3GPD/Profile1/PasswordHA")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_MN_HA_SS);
        } else if (path.equals("./CDMA/3GPD/Profile1/PasswordAAA")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.SP_MIP_PROFILE_MN_AAA_SS);
        } else {
            logd("Node " + path + " is not supported");
        }
        return result;
    }
}
