/*
 * Holds integer command and item codes for the radio configuration code in this package. A first
 * group is built from an event base (QCRIL_EVT_OEM_RIL_BASE) plus small offsets; it is
 * package-private, like the two SP_CDMA_OMADM codes. All other codes are public and written as
 * literal values. The families occupy separate numeric ranges: codes around 9000, the 300s, 2201
 * and 2202, the 200s, the 500s, plus a few lower values such as 180, 188 and 189. Declaration
 * order does not follow numeric order, so a code's value cannot be inferred from its position.
 */
package com.android.omadm.radioconfig;

/**
 * Has only static fields and the implicit constructor, so an instance carries no state.
 */
public class RadioItemConstants {
    /**
     * Offsets run 1 to 6 from the base, so QCRIL_EVT_OEM_RIL_SVC_READ is 0x00091001 and
     * QCRIL_EVT_OEM_RIL_CMD_QUERY is 0x00091006; no constant here equals the base itself.
     */
    static final int QCRIL_EVT_OEM_RIL_BASE = 0x00091000;
    static final int QCRIL_EVT_OEM_RIL_SVC_READ = QCRIL_EVT_OEM_RIL_BASE + 1;
    static final int QCRIL_EVT_OEM_RIL_SVC_WRITE = QCRIL_EVT_OEM_RIL_BASE + 2;
    static final int QCRIL_EVT_OEM_RIL_OPRT_MODE = QCRIL_EVT_OEM_RIL_BASE + 3;
    static final int QCRIL_EVT_OEM_RIL_CMD_GET = QCRIL_EVT_OEM_RIL_BASE + 4;
    static final int QCRIL_EVT_OEM_RIL_CMD_SET = QCRIL_EVT_OEM_RIL_BASE + 5;
    static final int QCRIL_EVT_OEM_RIL_CMD_QUERY = QCRIL_EVT_OEM_RIL_BASE + 6;

    /**
     * These two have no public modifier, like the event codes, so they are visible only inside
     * com.android.omadm.radioconfig.
     */
    static final int SP_CDMA_OMADM_IS_HFA_DOING = 332;
    static final int SP_CDMA_OMADM_HFA_LEVEL = 333;

    public static final int CMD_SPRINT_CDMA_BC10 = 9007;
    public static final int CMD_SPRINT_CDMA_BC14 = 9008;

    /**
     * CMD_SPRINT_CDMA_1X_ADVANCED (9012) is declared after 9013 and 9014 but fills the gap between
     * CMD_SPRINT_CDMA_SO73_COP1TO7 (9011) and CMD_SPRINT_CDMA_EHRPD_ENABLED (9013).
     */
    public static final int CMD_SPRINT_CDMA_EHRPD_ENABLED = 9013;
    public static final int CMD_SPRINT_CDMA_EHRPD_FORCED = 9014;
    public static final int CMD_SPRINT_CDMA_1X_ADVANCED = 9012;

    public static final int CMD_SPRINT_CDMA_USER_EHRPD_ENABLED = 9056;

    public static final int CMD_SPRINT_CDMA_SO68 = 9009;
    public static final int CMD_SPRINT_CDMA_SO73_COP0 = 9010;
    public static final int CMD_SPRINT_CDMA_SO73_COP1TO7 = 9011;

    public static final int CMD_SPRINT_CDMA_PRL_VERSION = 9058;

    public static final int CMD_CDMA_MSID = 9001;
    public static final int CMD_CDMA_MDN = 9002;
    public static final int CMD_CDMA_PRL_READY = 9003;
    public static final int CMD_CDMA_PRL_TRANSFER = 9004;
    public static final int CMD_CDMA_PRL_COMMIT = 9005;

    public static final int CMD_SPRINT_CDMA_MEID = 9054;
    public static final int CMD_SPRINT_CDMA_ESN = 9055;

    public static final int CMD_RTN_PRL = 300;
    /**
     * The activation date code is 306 and the reconditioned status code is 305, declared in
     * reverse numeric order.
     */
    public static final int CMD_RTN_ACTIVATION_DATE = 306;
    public static final int CMD_RTN_RECONDITIONED_STATUS = 305;
    public static final int CMD_RTN_RESET = 307;
    public static final int CMD_RTN_CLEAR = 308;
    public static final int CMD_SCRTN_RESET = 312;

    public static final int CMD_LTE_BAND_PREFERENCE = 180;

    /**
     * CMD_RTN_LIFE_TIMER and CMD_RTN_LIFE_CALLS (2201, 2202) are different codes from
     * CMD_SPRINT_LIFE_TIMER and CMD_SPRINT_LIFE_CALLS (9073, 9074), with the timer before calls in
     * each pair, matching the separate RTN and Sprint key pairs in RadioConfigItems.
     */
    public static final int CMD_RTN_LIFE_TIMER = 2201;
    public static final int CMD_RTN_LIFE_CALLS = 2202;

    public static final int CMD_RTN_LIFE_DATA_TRANSMITTED = 9153;
    public static final int CMD_RTN_LIFE_DATA_RECEIVED = 9154;

    public static final int CMD_SPRINT_LIFE_TIMER = 9073;
    public static final int CMD_SPRINT_LIFE_CALLS = 9074;

    public static final int CMD_LTE_BAND2_CA_BC_CONFIG = 188;
    public static final int CMD_LTE_BAND4_CA_BC_CONFIG = 189;

    public static final int CMD_SPRINT_LTE_NEXT_LTE_SCAN = 9015;

    public static final int CMD_SPRINT_CDMA_DDTM = 9059;
    public static final int CMD_SPRINT_CDMA_P_REV = 9060;
    public static final int CMD_SPRINT_CDMA_LOCK_CODE = 9061;
    public static final int CMD_SPRINT_CDMA_SLOTTED_MODE = 9062;
    public static final int CMD_SPRINT_CDMA_HOME_NID = 9063;

    public static final int CMD_SPRINT_CDMA_DEBUG_1X = 9064;
    public static final int CMD_SPRINT_CDMA_DEBUG_EVDO = 9065;
    public static final int CMD_SPRINT_CDMA_DEBUG_EHRPD = 9066;

    public static final int CMD_SPRINT_LTE_BSR_TIMER = 9016;
    public static final int CMD_SPRINT_LTE_BSR_MAX_TIME = 9017;

    /**
     * The 9300 to 9308 block runs in sets of three for bands 25, 26 and 41: enable is 9300 to
     * 9302, scan priority 9303 to 9305 and hidden priority 9306 to 9308, so band 41's hidden
     * priority is 9300 + 8.
     */
    public static final int CMD_SPRINT_LTE_HIDDEN_BAND_PRIORITY_25 = 9306;
    public static final int CMD_SPRINT_LTE_HIDDEN_BAND_PRIORITY_26 = 9307;
    public static final int CMD_SPRINT_LTE_HIDDEN_BAND_PRIORITY_41 = 9308;

    public static final int CMD_SPRINT_LTE_BAND_ENABLE_25 = 9300;
    public static final int CMD_SPRINT_LTE_BAND_ENABLE_26 = 9301;
    public static final int CMD_SPRINT_LTE_BAND_ENABLE_41 = 9302;

    public static final int CMD_SPRINT_LTE_SCAN_PRIORITY_25 = 9303;
    public static final int CMD_SPRINT_LTE_SCAN_PRIORITY_26 = 9304;
    public static final int CMD_SPRINT_LTE_SCAN_PRIORITY_41 = 9305;

    public static final int CMD_SPRINT_LTE_OMADM_CA_ENABLED = 9350;
    public static final int CMD_SPRINT_LTE_MODEM_RESET = 9116;

    public static final int CMD_MSL = 200;
    public static final int CMD_1X_DIVERSITY = 221;
    public static final int CMD_DO_DIVERSITY = 222;

    public static final int CMD_1XA_ENABLE = 238;
    public static final int CMD_SO73_ENABLE = 239;
    public static final int CMD_SO73_COP0_ENABLE = 240;
    public static final int CMD_SO70_ENABLE = 241;

    /**
     * The SP_MIP_PROFILE codes run consecutively from 501 to 511 and share their suffixes with the
     * eleven RADIO_MIP_ keys in RadioConfigItems, but neither file links a code to a key; the
     * match is by name only.
     */
    public static final int SP_MIP_PROFILE_NAI = 501;
    public static final int SP_MIP_PROFILE_HOME_ADDRESS = 502;
    public static final int SP_MIP_PROFILE_AAA_AUTH = 503;
    public static final int SP_MIP_PROFILE_HA_AUTH = 504;
    public static final int SP_MIP_PROFILE_PRI_HA_ADDR = 505;
    public static final int SP_MIP_PROFILE_SEC_HA_ADDR = 506;
    public static final int SP_MIP_PROFILE_REV_TUN_PREF = 507;
    public static final int SP_MIP_PROFILE_HA_SPI = 508;
    public static final int SP_MIP_PROFILE_AAA_SPI = 509;
    public static final int SP_MIP_PROFILE_MN_HA_SS = 510;
    public static final int SP_MIP_PROFILE_MN_AAA_SS = 511;
}
