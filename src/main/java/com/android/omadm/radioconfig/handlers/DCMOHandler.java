/*
 * Serves the DCMO paths that turn one LTE band and several carrier-aggregation combinations on and
 * off by flipping bits in modem NV items reached through OemHookWrapper. execNode routes by the
 * last path segment to enable or disable. Those dispatch on the full path to a read-modify-write
 * that sets or clears one mask bit and writes the decimal result back. getRadioNode reads the same
 * items and reports "1" when the bit is set, else "0". Operations return 0 on success and 1 on
 * failure.
 */
package com.android.omadm.radioconfig.handlers;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.omadm.radioconfig.OemHookWrapper;
import com.android.omadm.radioconfig.RadioConfigItems;

public class DCMOHandler extends Handler {
    private static final String TAG = DCMOHandler.class.getSimpleName();

    /**
     * Item ids handed to OemHookWrapper: the first is the one getCurrentLTEBandPreference reads,
     * the other two hold combination bits; all three are stored as decimal strings.
     */
    private static final int LTE_BAND_ARFCN_BITMASK_I = 180;
    private static final int LTE_BAND_MASK_BC_COMBO_CONFIG_I = 188;
    private static final int LTE_BAND_MASK_BC_COMBO_2_CONFIG_I = 189;

    private Context mContext = null;
    private final OemHookWrapper mOemHookWrapper;
    private final TelephonyManager mTelephonyManager;
    /**
     * Masks are chosen by index, and each path pairs one item with one mask; getRadioNode, enable
     * and disable must use the same pairing so a bit set under a path is reported under that path.
     */
    private long[] mMask = {2, 8, 16, 64, 4096};

    public DCMOHandler(Context context) {
        mContext = context;
        mOemHookWrapper = OemHookWrapper.getInstance(mContext);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public int execNode(String path) {
        int result = RadioConfigItems.EXEC_FAIL;
        // split drops trailing empty strings, so "./a/Enable" and "./a/Enable/" both yield the
        // action Enable; any other last segment leaves the result at 1.
        String[] splittedPath = path.split("/");
        String action = splittedPath[splittedPath.length - 1];

        logd("execNode(path: " + path + " Action: " + action + ")");
        if (action.equals("Enable")) {
            result = enable(path);
        } else if (action.equals("Disable")) {
            result = disable(path);
        }
        return result;
    }

    /**
     * Returns the stored value ANDed with mask, so the result is 0 or the set mask bits, and a
     * null read gives 0. A reply that is not a decimal int makes parseInt throw
     * NumberFormatException to the caller.
     */
    private int getRadioNode(int node, long mask) {
        String str = mOemHookWrapper.nvGetItem(node);
        int value = 0;
        if (str != null) {
            value = Integer.parseInt(str);
            loge("getRadioNode node: " + node + " mask: " + mask + " result: " + str
                    + " value: " + value);
        } else {
            loge("fail to get config");
        }
        // The compound &= narrows the long result back to int without an explicit cast.
        value &= mask;
        return value;
    }

    /**
     * A null reply is treated as no bands set, giving 0.
     */
    private int getCurrentLTEBandPreference() {
        String res = mOemHookWrapper.nvGetItem(LTE_BAND_ARFCN_BITMASK_I);
        int bands = 0;
        if (res != null) {
            bands = Integer.parseInt(res);
        }
        logd("LTE Band " + Integer.toHexString(bands));
        return bands;
    }

    @Override
    public String getRadioNode(String path) {
        // Any unsupported path, or a clear bit, reports "0".
        String result = "0";
        int value = 0;

        if (path.equals("./ManagedObjects/DCMO/LTE_Band/2/Enabled")) {
            int bands = getCurrentLTEBandPreference();
            // Every bit of the mask must be set; e.g. bands 0x6 with mask 2 gives 2 == 2, so the
            // node reports "1".
            if (mMask[0] == (bands & mMask[0])) {
                value = 1;
            }
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Enabled")) {
            value = getRadioNode(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[0]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Enabled")) {
            value = getRadioNode(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[1]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Enabled")) {
            value = getRadioNode(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[4]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Enabled")) {
            value = getRadioNode(LTE_BAND_MASK_BC_COMBO_2_CONFIG_I, mMask[1]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Enabled")) {
            value = getRadioNode(LTE_BAND_MASK_BC_COMBO_2_CONFIG_I, mMask[4]);
        } else {
            logd("Node " + path + " is not supported");
        }

        // The helper returns the masked bits rather than a flag, so any nonzero value means
        // enabled.
        if (value != 0) {
            result = "1";
        }
        return result;
    }

    /**
     * Sets mask by reading the item's decimal value, ORing in the mask and writing it back; e.g.
     * stored "5" with mask 8 writes "13". If the read returns null, the value starts at 0 and the
     * write stores only the mask. Returns 0 when nvSetItem succeeds and 1 otherwise.
     */
    private int enable(int node, long mask) {
        String res = mOemHookWrapper.nvGetItem(node);
        int value = 0;
        int result = RadioConfigItems.EXEC_FAIL;
        logd("enable(node:  " + node + " mask: " + mask + " current: " + res + ")");
        if (res != null) {
            value = Integer.parseInt(res);
        } else {
            logd("enable(" + node + ") fail.");
        }

        value |= mask;
        boolean bRet = mOemHookWrapper.nvSetItem(node, Integer.toString(value));
        logd("enable(HexString)value = Band2 CA bc config = " + Integer.toHexString(value)
                + " result : " + bRet);
        if (bRet) result = RadioConfigItems.EXEC_SUCCESS;
        return result;
    }

    public int enable(String path) {
        int result = RadioConfigItems.EXEC_FAIL;

        // The band path goes through getCurrentLTEBandPreference instead of enable(int,long), but
        // follows the same read, OR and write steps.
        if (path.equals("./ManagedObjects/DCMO/LTE_Band/2/Operations/Enable")) {
            int bands = getCurrentLTEBandPreference();
            bands |= mMask[0];
            boolean res = mOemHookWrapper.nvSetItem(LTE_BAND_ARFCN_BITMASK_I,
                    Integer.toString(bands));
            logd("result band value: " + Integer.toString(bands) + " res: " + res);
            result = (res) ? RadioConfigItems.EXEC_SUCCESS : RadioConfigItems.EXEC_FAIL;
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Operations/Enable")) {
            result = enable(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[0]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Operations/Enable")) {
            result = enable(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[1]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Operations/Enable")) {
            result = enable(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[4]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Operations/Enable")) {
            result = enable(LTE_BAND_MASK_BC_COMBO_2_CONFIG_I, mMask[1]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Operations/Enable")) {
            result = enable(LTE_BAND_MASK_BC_COMBO_2_CONFIG_I, mMask[4]);
        } else {
            logd("Node " + path + " is not supported");
        }
        return result;
    }

    /**
     * Clears mask with the same read-modify-write as enable; e.g. stored "13" with mask 8 writes
     * "5".
     */
    private int disable(int node, long mask) {
        String res = mOemHookWrapper.nvGetItem(node);
        int value = 0;
        int result = RadioConfigItems.EXEC_FAIL;
        logd("disable(node:  " + node + " mask: " + mask + " current: " + res + ")");
        if (res != null) {
            value = Integer.parseInt(res);
        } else {
            logd("disable(" + node + ") fail.");
        }
        // The AND runs in long because mask is long, then the cast keeps the low 32 bits.
        value = (int) (value & (~mask));
        boolean bRet = mOemHookWrapper.nvSetItem(node, Integer.toString(value));
        logd("disable(HexString)value = Band2 CA bc config = " + Integer.toHexString(value)
                + " result : " + bRet);
        if (bRet) result = RadioConfigItems.EXEC_SUCCESS;
        return result;
    }

    private int disable(String path) {
        int result = RadioConfigItems.EXEC_FAIL;

        if (path.equals("./ManagedObjects/DCMO/LTE_Band/2/Operations/Disable")) {
            int bands = getCurrentLTEBandPreference();
            // The mask is narrowed to int before inversion, so ~2 clears only bit 1 and keeps
            // every other band bit.
            bands = bands & ~(int)(mMask[0]);
            boolean res = mOemHookWrapper.nvSetItem(LTE_BAND_ARFCN_BITMASK_I,
                    Integer.toString(bands));
            logd("result band value: " + Integer.toString(bands) + " res: " + res);
            result = (res) ? RadioConfigItems.EXEC_SUCCESS : RadioConfigItems.EXEC_FAIL;
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Operations/Disable")) {
            result = disable(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[0]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Operations/Disable")) {
            result = disable(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[1]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Operations/Disable")) {
            result = disable(LTE_BAND_MASK_BC_COMBO_CONFIG_I, mMask[4]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Operations/Disable")) {
            result = disable(LTE_BAND_MASK_BC_COMBO_2_CONFIG_I, mMask[1]);
        } else if (path.equals("./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Operations/Disable")) {
            result = disable(LTE_BAND_MASK_BC_COMBO_2_CONFIG_I, mMask[4]);
        } else {
            logd("Node " + path + " is not supported");
        }
        return result;
    }
}
