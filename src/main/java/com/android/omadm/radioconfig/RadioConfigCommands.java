/*
 * Routes node paths to radio configuration handlers and returns their results. Fixed path sets,
 * filled once in the static block, decide which handler class serves a path. SIM, Private, MIP,
 * CDMA, LTE and DCMO paths each get a new handler per call. Any path found in sPathToId is served
 * by direct NV reads and writes through the shared OemHookWrapper. The String and byte-array
 * variants of get and set check separate path lists, and exec accepts only the DCMO operation
 * paths. Values of secret paths are masked through forLog before they are logged.
 */
package com.android.omadm.radioconfig;

import android.content.Context;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.omadm.radioconfig.handlers.CDMAHandler;
import com.android.omadm.radioconfig.handlers.DCMOHandler;
import com.android.omadm.radioconfig.handlers.Handler;
import com.android.omadm.radioconfig.handlers.LTEHandler;
import com.android.omadm.radioconfig.handlers.MIPHandler;
import com.android.omadm.radioconfig.handlers.PrivateHandler;
import com.android.omadm.radioconfig.handlers.SIMHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class RadioConfigCommands implements RadioConfigItems {

    private static final String TAG = "RadioConfigCommands";
    private Context mContext;
    private Handler mHandler;
    private final OemHookWrapper mOemHookWrapper;
    private final TelephonyManager mTelephonyManager;
    /**
     * Maps a path to the NV item id used by the direct-access branches. It is checked only after
     * every handler set has missed, so a path listed both here and in a set always goes to the
     * handler.
     */
    private static final Map<String, Integer> sPathToId = new HashMap<String, Integer>(40);
    private static final HashSet<String> sPathToId_Private = new HashSet<String>(20);
    private static final HashSet<String> sPathToId_MIP = new HashSet<String>(15);
    private static final HashSet<String> sPathToId_CDMA = new HashSet<String>(10);
    private static final HashSet<String> sPathToId_LTE = new HashSet<String>(10);
    private static final HashSet<String> sPathToId_SIM = new HashSet<String>(5);
    private static final HashSet<String> sPathToId_DCMO = new HashSet<String>(10);
    /**
     * Operation paths kept apart from the readable DCMO nodes; execNode accepts only these, and
     * getRadioNode accepts only the sPathToId_DCMO entries.
     */
    private static final HashSet<String> sPathToId_DCMO_Exec = new HashSet<String>(15);

    private static RadioConfigCommands sInstance = null;

    static {
        // Lookups are exact, case-sensitive string matches. The Private paths have no leading "./"
        // while all the other sets use it, so callers must send each path in exactly this form.
        sPathToId_Private.add("Private/CDMA/MIN");
        sPathToId_Private.add("Private/CDMA/MDN");
        sPathToId_Private.add("Private/MEID");
        sPathToId_Private.add("Private/RTN/MSL");
        sPathToId_Private.add("Private/RTN/Status");
        sPathToId_Private.add("Private/RTN/ActiveDate");
        sPathToId_Private.add("Private/RTN/LifeTimer");
        sPathToId_Private.add("Private/RTN/LifeCalls");
        sPathToId_Private.add("Private/RTN/LifeDataTx");
        sPathToId_Private.add("Private/RTN/LifeDataRx");
        sPathToId_Private.add("Private/PrlVersion");

        sPathToId_MIP.add("./CDMA/3GPD/Profile1/NAI");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/MobileIpAddress");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/AuthAlgoAAA");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/AuthAlgoHA");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/PriHAIp");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/SecHAIp");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/ReverseTunneling");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/SpiHA");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/SpiAAA");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/PasswordHA");
        sPathToId_MIP.add("./CDMA/3GPD/Profile1/PasswordAAA");

        sPathToId_CDMA.add("./CDMA/BC10");
        sPathToId_CDMA.add("./CDMA/BC14");
        sPathToId_CDMA.add("./CDMA/SO68");
        sPathToId_CDMA.add("./CDMA/SO73/COP0");
        sPathToId_CDMA.add("./CDMA/SO73/COP1to7");
        sPathToId_CDMA.add("./CDMA/1xA/Enabled");
        sPathToId_CDMA.add("./CDMA/EHRPD/Enabled");
        sPathToId_CDMA.add("./CDMA/EHRPD/Forced");

        sPathToId_LTE.add("./LTE/B25/enablement");
        sPathToId_LTE.add("./LTE/B26/enablement");
        sPathToId_LTE.add("./LTE/B41/enablement");
        sPathToId_LTE.add("./LTE/B25/scanpriority");
        sPathToId_LTE.add("./LTE/B26/scanpriority");
        sPathToId_LTE.add("./LTE/B41/scanpriority");
        sPathToId_LTE.add("./LTE/Service/Enabled");
        sPathToId_LTE.add("./LTE/Service/Forced");
        sPathToId_LTE.add("./LTE/nextLTEscan");
        sPathToId_LTE.add("./LTE/BSRTimer");
        sPathToId_LTE.add("./LTE/BSRMaxTime");
        sPathToId_LTE.add("./LTE/CA/Enablement");

        sPathToId_SIM.add("./SIM/UICCID");

        sPathToId_DCMO.add("./ManagedObjects/DCMO/LTE_Band/2/Enabled");
        sPathToId_DCMO.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Enabled");
        sPathToId_DCMO.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Enabled");
        sPathToId_DCMO.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Enabled");
        sPathToId_DCMO.add("./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Enabled");
        sPathToId_DCMO.add("./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Enabled");

        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/LTE_Band/2/Operations/Enable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/LTE_Band/2/Operations/Disable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Operations/Enable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Operations/Disable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Operations/Enable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Operations/Disable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Operations/Enable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Operations/Disable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Operations/Enable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Operations/Disable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Operations/Enable");
        sPathToId_DCMO_Exec.add("./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Operations/Disable");

        sPathToId.put(RADIO_SPRINT_LIFE_TIMER, RadioItemConstants.CMD_SPRINT_LIFE_TIMER);
        sPathToId.put(RADIO_SPRINT_LIFE_CALLS, RadioItemConstants.CMD_SPRINT_LIFE_CALLS);
    }

    /**
     * Private so that instances come only from getInstance; the OemHookWrapper singleton is
     * fetched with the same context.
     */
    private RadioConfigCommands(Context ctx) {
        logd("new RadioConfigCommands(" + ctx + ")");
        mContext = ctx;
        mTelephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        mOemHookWrapper = OemHookWrapper.getInstance(mContext);
    }

    /**
     * Lazy singleton under the class lock: the first context wins, and later callers share the
     * same mHandler field and wrapper.
     */
    public static synchronized RadioConfigCommands getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new RadioConfigCommands(ctx);
        }

        return sInstance;
    }

    /**
     * The checks run in a fixed order: SIM, Private, MIP, CDMA, LTE, then the NV item table. The
     * first set containing the path handles it, and a path in none of them logs an error and
     * returns false.
     */
    public boolean setRadioNode(String path, String value) {
        // first have to see if SIM path related
        if (sPathToId_SIM.contains(path)) {
            logd("setRadioNode(\"" + path + "\") -> \"" + value + "\");");
            // Each request builds a new handler and stores it in mHandler, replacing the one from
            // the previous call.
            mHandler = new SIMHandler(mContext);
            return mHandler.setRadioNode(path, value);
        }
        else if (sPathToId_Private.contains(path)) {
            // Private and MIP values pass through forLog, so the MSL and the MIP passwords appear
            // as "****" while the other paths log in plain text.
            logd("setRadioNode(\"" + path + "\") -> \"" + forLog(path, value) + "\");");
            mHandler = new PrivateHandler(mContext);
            return mHandler.setRadioNode(path, value);
        }
        //MIP - Call MIPHandler
        else if(sPathToId_MIP.contains(path)) {
            logd("setRadioNode(\"" + path + "\") -> \"" + forLog(path, value) + "\");");
            mHandler = new MIPHandler(mContext);
            return mHandler.setRadioNode(path, value);
        }
        else if(sPathToId_CDMA.contains(path)) {
            logd("setRadioNode(\"" + path + "\") -> \"" + value + "\");");
            mHandler = new CDMAHandler(mContext);
            return mHandler.setRadioNode(path, value);
        }
        else if(sPathToId_LTE.contains(path)) {
            logd("setRadioNode(\"" + path + "\") -> \"" + value + "\");");
            mHandler = new LTEHandler(mContext);
            return mHandler.setRadioNode(path, value);
        }
        else if (sPathToId.containsKey(path)) {
            int itemID = sPathToId.get(path);
            logd("setRadioNode(\"" + path + "\", \"" + value + "\"); [item " + itemID + "]");

            // read existing value; nothing to write if it is unchanged
            String oldValue = mOemHookWrapper.nvReadItem(itemID);
            // TextUtils.equals counts two nulls as equal. For example, a stored "1" with a
            // requested "1" returns true without any write. A failed read that gives null differs
            // from any non-null value, so the write still goes ahead.
            if (TextUtils.equals(value, oldValue)) {
                return true;
            }

            // The return value reflects only the write result. A read-back that differs from the
            // requested value is logged as an error but does not turn success into false.
            boolean success = mOemHookWrapper.nvWriteItem(itemID, value);
            // verify what was set
            String newValue  = mOemHookWrapper.nvReadItem(itemID);
            logd("setRadioNode(\"" + path + "\") -> \"" + newValue + "\" [item " + itemID + "]");
            if (!TextUtils.equals(value, newValue)) {
                loge("XXXX setRadioNode() verify failed for path " + path);
            }
            return success;
        }

        loge("setRadioNode(String) failed for unknown path: " + path);
        return false;
    }

    public boolean setRadioNode(String path, byte[] value) {
        // Byte-array values are accepted only for the PRL and the two NAM paths, all served by
        // CDMAHandler; any other path returns false.
        if ("./CDMA/PRL/PrefRoamList".equals(path)
                || "./CDMA/NAM/CdmaNam".equals(path)
                || "./CDMA/NAM/MobDirNum".equals(path)) {
            mHandler = new CDMAHandler(mContext);
            return mHandler.setRadioNode(path, value);
        }

        loge("setRadioNode(byte[]) failed for unknown path: " + path);
        return false;
    }

    public String getRadioNode(String path) {
        // Uses the same check order as setRadioNode, except that DCMO nodes are readable here
        // before the NV table fallback. Unknown paths return null.
        if (sPathToId_SIM.contains(path)) {
            mHandler = new SIMHandler(mContext);
            String result = mHandler.getRadioNode(path);
            logd("getRadioNode(\"" + path + "\") -> \"" + result + "\");");
            return result;
        }
        else if (sPathToId_Private.contains(path)) {
            mHandler = new PrivateHandler(mContext);
            String result = mHandler.getRadioNode(path);
            logd("getRadioNode(\"" + path + "\") -> \"" + forLog(path, result) + "\");");
            return result;
        }
        else if (sPathToId_MIP.contains(path)) {
            mHandler = new MIPHandler(mContext);
            String result = mHandler.getRadioNode(path);
            logd("getRadioNode(\"" + path + "\") -> \"" + forLog(path, result) + "\");");
            return result;
        }
        else if (sPathToId_CDMA.contains(path)) {
            mHandler = new CDMAHandler(mContext);
            String result = mHandler.getRadioNode(path);
            logd("getRadioNode(\"" + path + "\") -> \"" + result + "\");");
            return result;
        }
        else if (sPathToId_LTE.contains(path)) {
            mHandler = new LTEHandler(mContext);
            String result = mHandler.getRadioNode(path);
            logd("getRadioNode(\"" + path + "\") -> \"" + result + "\");");
            return result;
        }
        else if (sPathToId_DCMO.contains(path)) {
            mHandler = new DCMOHandler(mContext);
            String result = mHandler.getRadioNode(path);
            logd("getRadioNode(\"" + path + "\") -> \"" + result + "\");");
            return result;
        }
        else if (sPathToId.containsKey(path)) {
            int itemID = sPathToId.get(path);
            String result = mOemHookWrapper.nvReadItem(itemID);
            logd("getRadioNode(\"" + path + "\") -> \"" + result + "\" [item " + itemID + "]");
            return result;
        }
        loge("getRadioNode() failed for unknown path " + path);
        return null;
    }

    public byte[] getRadioNodeBytes(String path) {
        // Only the two NAM paths have a byte form; the PRL can be written as bytes but cannot be
        // read back through this method.
        if ("./CDMA/NAM/CdmaNam".equals(path) ||
                "./CDMA/NAM/MobDirNum".equals(path)) {
            mHandler = new CDMAHandler(mContext);
            return mHandler.getRadioNodeBytes(path);
        }
        loge("getRadioNodeBytes() failed for unknown path " + path);
        return null;
    }

    public int execNode(String path) {
        // Status stays 1 when the path is not a DCMO operation; otherwise it is whatever
        // DCMOHandler.execNode returns.
        int status = EXEC_FAIL;
        if (sPathToId_DCMO_Exec.contains(path)) {
            logd("execNode(\"" + path + "\") \"");
            mHandler = new DCMOHandler(mContext);
            status = mHandler.execNode(path);
        }
        else {
            loge("execNode() failed for unknown path " + path);
        }

        return status;
    }

    public boolean radioConfigReset(int type) {
        // Passes type straight to TelephonyManager.nvResetConfig and returns its result unchanged.
        return mTelephonyManager.nvResetConfig(type);
   }
   /* verify MSL by comparing it with the stored value */
   public boolean verifyMsl(String msl){
        // Null or empty input fails before any radio read happens. A stored value that reads back
        // as null also fails, because equals(null) is false.
        if (TextUtils.isEmpty(msl)) {
            return false;
        }
        // Goes through getRadioNode, so the stored MSL comes from PrivateHandler and is masked in
        // the log.
        return msl.equals(getRadioNode("Private/RTN/MSL"));
    }
   public String getHWVersion() {
        // Reads the ro.revision system property and returns an empty string when it is unset.
        return SystemProperties.get("ro.revision", "");
   }

    // MSL and MIP shared secrets are kept out of the log
    private static String forLog(String path, String value) {
        // Matches whole paths only. Every other value is returned as it is, including null, which
        // string concatenation then logs as "null".
        if ("Private/RTN/MSL".equals(path)
                || "./CDMA/3GPD/Profile1/PasswordHA".equals(path)
                || "./CDMA/3GPD/Profile1/PasswordAAA".equals(path)) {
            return "****";
        }
        return value;
    }

    private static void logd(String s) {
        Log.d(TAG, s);
    }

    private static void loge(String s) {
        Log.e(TAG, s);
    }
}
