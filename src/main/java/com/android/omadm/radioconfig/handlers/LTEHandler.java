/*
 * Handles the LTE subtree of radio configuration paths. The service-enabled node is no NV item: it
 * comes from the preferred network mode in Settings.Global for the default subscription. Setting
 * it moves that mode into or out of the range 8 to 12, which getRadioNode reports as enabled, and
 * any change is also pushed to TelephonyManager. The forced node is a plain integer in
 * Settings.Global. The remaining nodes are fixed NV item ids read and written as strings through
 * OemHookWrapper.
 */
package com.android.omadm.radioconfig.handlers;

import android.content.Context;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.android.omadm.radioconfig.OemHookWrapper;
import com.android.omadm.radioconfig.RadioItemConstants;

public class LTEHandler extends Handler {
    private static final String TAG = LTEHandler.class.getSimpleName();
    private Context mContext = null;
    private final OemHookWrapper mOemHookWrapper;
    private final TelephonyManager mTelephonyManager;

    public LTEHandler(Context context) {
        mContext = context;
        mOemHookWrapper = OemHookWrapper.getInstance(mContext);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public boolean setRadioNode(String path, String value) {
        boolean result = false;

        if (path.equals("./LTE/Service/Enabled")) {
            int newNetworkType;
            logd("LTE service enabled: " + value);
            // The key ends with the current default subscription id, so reads and writes follow
            // whichever subscription is default at call time; a missing setting counts as 10.
            int networkType = Settings.Global.getInt(mContext.getContentResolver(),
                    Settings.Global.PREFERRED_NETWORK_MODE + SubscriptionManager.getDefaultSubscriptionId(),
                    TelephonyManager.NETWORK_MODE_LTE_CDMA_EVDO_GSM_WCDMA);
            // Only the exact string "1" enables; any other value, including null, takes the
            // disable branch.
            if ("1".equals(value)) {
                logd("LTE service enabled");
                //LTE is enabled, should change network type value.
                switch (networkType) {
                    case TelephonyManager.NETWORK_MODE_WCDMA_PREF:
                    case TelephonyManager.NETWORK_MODE_GSM_ONLY:
                    case TelephonyManager.NETWORK_MODE_GSM_UMTS:
                        newNetworkType = TelephonyManager.NETWORK_MODE_LTE_GSM_WCDMA;
                        break;
                    case TelephonyManager.NETWORK_MODE_WCDMA_ONLY:
                        newNetworkType = TelephonyManager.NETWORK_MODE_LTE_WCDMA;
                        break;
                    case TelephonyManager.NETWORK_MODE_CDMA_EVDO:
                    case TelephonyManager.NETWORK_MODE_CDMA_NO_EVDO:
                    case TelephonyManager.NETWORK_MODE_EVDO_NO_CDMA:
                        newNetworkType = TelephonyManager.NETWORK_MODE_LTE_CDMA_EVDO;
                        break;
                    case TelephonyManager.NETWORK_MODE_GLOBAL:
                        newNetworkType = TelephonyManager.NETWORK_MODE_LTE_CDMA_EVDO_GSM_WCDMA;
                        break;

                    default:
                        // some network type should remain as it is.
                        newNetworkType = networkType;
                        break;
                }
            } else {
                logd("LTE service disabled");
                //LTE is disabled, should change network type value.
                switch (networkType) {
                    case TelephonyManager.NETWORK_MODE_LTE_CDMA_EVDO:
                        newNetworkType = TelephonyManager.NETWORK_MODE_CDMA_EVDO;
                        break;
                    case TelephonyManager.NETWORK_MODE_LTE_GSM_WCDMA:
                        newNetworkType = TelephonyManager.NETWORK_MODE_WCDMA_PREF;
                        break;
                    case TelephonyManager.NETWORK_MODE_LTE_CDMA_EVDO_GSM_WCDMA:
                        newNetworkType = TelephonyManager.NETWORK_MODE_GLOBAL;
                        break;
                    case TelephonyManager.NETWORK_MODE_LTE_ONLY:
                        newNetworkType = TelephonyManager.NETWORK_MODE_GLOBAL;
                        break;
                    case TelephonyManager.NETWORK_MODE_LTE_WCDMA:
                        newNetworkType = TelephonyManager.NETWORK_MODE_WCDMA_ONLY;
                        break;
                    default:
                        // some network type should remain as it is.
                        newNetworkType = networkType;
                        break;
                }
            }
            // Nothing is written when the mode is unchanged, so repeating a request changes
            // nothing.
            if(newNetworkType != networkType) {
                logd("preferred network type: "+networkType+" -> "+newNetworkType);
                Settings.Global.putInt(mContext.getContentResolver(),
                        Settings.Global.PREFERRED_NETWORK_MODE +SubscriptionManager.getDefaultSubscriptionId(),
                        newNetworkType);
                // Both the Settings write and this call are made; the call's return value is
                // ignored and result is true either way.
                mTelephonyManager.setPreferredNetworkType(SubscriptionManager.getDefaultSubscriptionId(),
                        newNetworkType);
            }
            result = true;
        } else if (path.equals("./LTE/Service/Forced")) {
            // A non-numeric value throws NumberFormatException out of this method instead of
            // returning false.
            int forced = Integer.parseInt(value);
            logd("LTE service forced : " + forced);
            // Stored per subscription under this key; getRadioNode reads it back with a default of
            // 0.
            Settings.Global.putInt(mContext.getContentResolver(),
                    "lte_service_forced"+SubscriptionManager.getDefaultSubscriptionId(), forced);
            result = true;
        } else if (path.equals("./LTE/B25/enablement")) {
            // Each remaining path is bound to one item id, and getRadioNode uses the same pairs,
            // so they must change together; the nvSetItem result is returned as is.
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_25, value);
        } else if (path.equals("./LTE/B26/enablement")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_26, value);
        } else if (path.equals("./LTE/B41/enablement")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_41, value);
        } else if (path.equals("./LTE/B25/scanpriority")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_25, value);
        } else if (path.equals("./LTE/B26/scanpriority")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_26, value);
        } else if (path.equals("./LTE/B41/scanpriority")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_41, value);
        } else if (path.equals("./LTE/nextLTEscan")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_NEXT_LTE_SCAN, value);
        } else if (path.equals("./LTE/BSRTimer")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_BSR_TIMER, value);
        } else if (path.equals("./LTE/BSRMaxTime")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_BSR_MAX_TIME, value);
        } else if (path.equals("./LTE/CA/Enablement")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_LTE_OMADM_CA_ENABLED, value);
        } else {
            logd("Node " + path + " is not supported");
        }
        return result;
    }

    @Override
    public String getRadioNode(String path) {
        String result = "";
        if (path.equals("./LTE/Service/Enabled")) {
            int networkType = Settings.Global.getInt(mContext.getContentResolver(),
                    Settings.Global.PREFERRED_NETWORK_MODE + SubscriptionManager.getDefaultSubscriptionId(),
                    TelephonyManager.NETWORK_MODE_LTE_CDMA_EVDO_GSM_WCDMA);
            logd("network mode : " + networkType);
            // Only modes 8 through 12 report "1"; since the default is 10, a device with no stored
            // mode reports enabled.
            switch (networkType) {
                case TelephonyManager.NETWORK_MODE_LTE_CDMA_EVDO:
                case TelephonyManager.NETWORK_MODE_LTE_GSM_WCDMA:
                case TelephonyManager.NETWORK_MODE_LTE_CDMA_EVDO_GSM_WCDMA:
                case TelephonyManager.NETWORK_MODE_LTE_ONLY:
                case TelephonyManager.NETWORK_MODE_LTE_WCDMA:
                    logd("getRadioNode: LTE service enabled");
                    result = "1";
                    break;

                default:
                    logd("getRadioNode: LTE service disabled");
                    result = "0";
                    break;
            }
        } else if (path.equals("./LTE/Service/Forced")) {
            int lteForced = Settings.Global.getInt(mContext.getContentResolver(),
                    "lte_service_forced"+SubscriptionManager.getDefaultSubscriptionId(), 0);
            logd("lteForced : " + lteForced);
            result = Integer.toString(lteForced);
        } else if (path.equals("./LTE/B25/enablement")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_25);
        } else if (path.equals("./LTE/B26/enablement")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_26);
        } else if (path.equals("./LTE/B41/enablement")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_41);
        } else if (path.equals("./LTE/B25/scanpriority")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_25);
        } else if (path.equals("./LTE/B26/scanpriority")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_26);
        } else if (path.equals("./LTE/B41/scanpriority")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_41);
        } else if (path.equals("./LTE/nextLTEscan")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_NEXT_LTE_SCAN);
        } else if (path.equals("./LTE/BSRTimer")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_BSR_TIMER);
        } else if (path.equals("./LTE/BSRMaxTime")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_BSR_MAX_TIME);
        } else if (path.equals("./LTE/CA/Enablement")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_LTE_OMADM_CA_ENABLED);
        } else {
            // Unsupported paths return the empty string.
            logd("Node " + path + " is not supported");
        }
        return result;
    }
}
