/*
 * Defines the contract for reading and writing radio configuration items by string key. It also
 * holds the keys and integer codes that callers pass through it. Keys are slash-separated path
 * strings: most begin with "./", while one group begins with "Private/" and has no leading dot.
 * Callers pass a key to setRadioNode, getRadioNode or getRadioNodeBytes (text or byte[] forms), or
 * to execNode, and compare execNode's int result against the EXEC_ codes. They pass one of the
 * reset-mode constants to radioConfigReset. All fields are implicitly public, static and final
 * because they sit in an interface, so the missing public modifier on the keys does not narrow
 * their visibility.
 */
package com.android.omadm.radioconfig;

public interface RadioConfigItems {
    /**
     * The only key under ./SIM; every other "./" key sits under ManagedObjects, CDMA or LTE.
     */
    static final String RADIO_SIM_UICCID =
            "./SIM/UICCID";

    /**
     * The three timer keys share the ./ManagedObjects/ConnMO/ext/Settings parent and differ only
     * in the last segment, whose mixed case (t_1xRTT, t_mpsr) is part of the key string and must
     * be kept exactly as written.
     */
    static final String RADIO_TBSR_CDMA_TIMER =
            "./ManagedObjects/ConnMO/ext/Settings/tbsr_cdma";
    static final String RADIO_T_1XRTT_TIMER =
            "./ManagedObjects/ConnMO/ext/Settings/t_1xRTT";
    static final String RADIO_T_MPSR_TIMER =
            "./ManagedObjects/ConnMO/ext/Settings/t_mpsr";

    /**
     * The constant name ends in MIN but its path ends in CdmaNam; it is a different string from
     * RADIO_CDMA_MIN below, so the two keys are not interchangeable.
     */
    static final String RADIO_CDMA_NAM_MIN =
            "./CDMA/NAM/CdmaNam";
    static final String RADIO_CDMA_NAM_MDN =
            "./CDMA/NAM/MobDirNum";

    static final String RADIO_CDMA_SO68 =
            "./CDMA/SO68";
    static final String RADIO_CDMA_SO73_COP0 =
            "./CDMA/SO73/COP0";
    static final String RADIO_CDMA_SO73_COP1TO7 =
            "./CDMA/SO73/COP1to7";

    static final String RADIO_CDMA_EHRPD_ENABLED =
            "./CDMA/EHRPD/Enabled";
    static final String RADIO_CDMA_EHRPD_FORCED =
            "./CDMA/EHRPD/Forced";
    static final String RADIO_CDMA_1X_ADVANCED_ENABLED =
            "./CDMA/1xA/Enabled";

    static final String RADIO_CDMA_BC10 =
            "./CDMA/BC10";
    static final String RADIO_CDMA_BC14 =
            "./CDMA/BC14";

    static final String RADIO_CDMA_PRL =
            "./CDMA/PRL/PrefRoamList";

    /**
     * From here through RADIO_SPRINT_LIFE_TIMER the keys start with "Private/" and have no "./"
     * prefix, so any matching by a "./" prefix treats them as a separate group.
     */
    static final String RADIO_CDMA_MIN =
            "Private/CDMA/MIN";
    static final String RADIO_CDMA_MDN =
            "Private/CDMA/MDN";
    static final String RADIO_CDMA_MEID =
            "Private/MEID";
    static final String RADIO_CDMA_PRL_VERSION =
            "Private/PrlVersion";

    static final String RADIO_DEVICE_MSL =
            "Private/RTN/MSL";

    static final String RADIO_RTN_ACTIVATION_DATE =
            "Private/RTN/ActiveDate";
    static final String RADIO_RTN_RECONDITIONED_STATUS =
            "Private/RTN/Status";

    static final String RADIO_RTN_LIFE_CALLS =
            "Private/RTN/LifeCalls";
    static final String RADIO_RTN_LIFE_TIMER =
            "Private/RTN/LifeTimer";
    static final String RADIO_RTN_LIFE_DATA_TX =
            "Private/RTN/LifeDataTx";
    static final String RADIO_RTN_LIFE_DATA_RX =
            "Private/RTN/LifeDataRx";

    static final String RADIO_SPRINT_LIFE_CALLS =
            "Private/Sprint/LifeCalls";
    static final String RADIO_SPRINT_LIFE_TIMER =
            "Private/Sprint/LifeTimer";

    /**
     * LTE keys: three scan timers, then per-band enablement and scan priority for bands 25, 26 and
     * 41, each band under its own B<n> segment.
     */
    static final String RADIO_LTE_NEXT_SCAN =
            "./LTE/nextLTEscan";
    static final String RADIO_LTE_BSR_MAX_TIME =
            "./LTE/BSRMaxTime";
    static final String RADIO_LTE_BSR_TIMER =
            "./LTE/BSRTimer";

    static final String RADIO_LTE_BAND_ENABLE_25 =
            "./LTE/B25/enablement";
    static final String RADIO_LTE_BAND_ENABLE_26 =
            "./LTE/B26/enablement";
    static final String RADIO_LTE_BAND_ENABLE_41 =
            "./LTE/B41/enablement";

    static final String RADIO_LTE_SCAN_PRIORITY_25 =
            "./LTE/B25/scanpriority";
    static final String RADIO_LTE_SCAN_PRIORITY_26 =
            "./LTE/B26/scanpriority";
    static final String RADIO_LTE_SCAN_PRIORITY_41 =
            "./LTE/B41/scanpriority";

    /**
     * Case differs from the per-band keys: CA/Enablement is capitalized while B25/enablement is
     * not, and changing either changes the key.
     */
    static final String RADIO_LTE_CA_ENABLE =
            "./LTE/CA/Enablement";

    static final String RADIO_LTE_SERVICE_ENABLED =
            "./LTE/Service/Enabled";
    static final String RADIO_LTE_SERVICE_FORCED =
            "./LTE/Service/Forced";

    /**
     * All eleven MIP keys sit under ./CDMA/3GPD/Profile1, so only that one profile is addressable
     * through these constants.
     */
    static final String RADIO_MIP_NAI =
            "./CDMA/3GPD/Profile1/NAI";
    static final String RADIO_MIP_PRI_HA_ADDR =
            "./CDMA/3GPD/Profile1/PriHAIp";
    static final String RADIO_MIP_SEC_HA_ADDR =
            "./CDMA/3GPD/Profile1/SecHAIp";
    static final String RADIO_MIP_HOME_ADDRESS =
            "./CDMA/3GPD/Profile1/MobileIpAddress";
    static final String RADIO_MIP_HA_AUTH =
            "./CDMA/3GPD/Profile1/AuthAlgoHA";
    static final String RADIO_MIP_AAA_AUTH =
            "./CDMA/3GPD/Profile1/AuthAlgoAAA";
    static final String RADIO_MIP_HA_SPI =
            "./CDMA/3GPD/Profile1/SpiHA";
    static final String RADIO_MIP_AAA_SPI =
            "./CDMA/3GPD/Profile1/SpiAAA";
    static final String RADIO_MIP_REV_TUN_PREF =
            "./CDMA/3GPD/Profile1/ReverseTunneling";
    static final String RADIO_MIP_MN_HA_SS =
            "./CDMA/3GPD/Profile1/PasswordHA";
    static final String RADIO_MIP_MN_AAA_SS =
            "./CDMA/3GPD/Profile1/PasswordAAA";

    /**
     * Each carrier aggregation pair (B2_B13, B4_B13, B2_B2, B2_B4, B4_B4) has a Disable and an
     * Enable path under Operations; these action paths are distinct from the pair's Enabled path,
     * which sits beside Operations.
     */
    static final String RADIO_CA_B2_B13_DISABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Operations/Disable";
    static final String RADIO_CA_B2_B13_ENABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Operations/Enable";
    static final String RADIO_CA_B4_B13_DISABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Operations/Disable";
    static final String RADIO_CA_B4_B13_ENABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Operations/Enable";
    static final String RADIO_CA_B2_B2_DISABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Operations/Disable";
    static final String RADIO_CA_B2_B2_ENABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Operations/Enable";
    static final String RADIO_CA_B2_B4_DISABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Operations/Disable";
    static final String RADIO_CA_B2_B4_ENABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Operations/Enable";
    static final String RADIO_CA_B4_B4_DISABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Operations/Disable";
    static final String RADIO_CA_B4_B4_ENABLE =
            "./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Operations/Enable";

    /**
     * State paths for the same five pairs: the pair's path with Enabled appended directly, with no
     * Operations segment.
     */
    static final String RADIO_CA_B2_B13_ENABLED =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B13/Enabled";
    static final String RADIO_CA_B4_B13_ENABLED =
            "./ManagedObjects/DCMO/CarrierAggregation/B4_B13/Enabled";
    static final String RADIO_CA_B2_B2_ENABLED =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B2/Enabled";
    static final String RADIO_CA_B2_B4_ENABLED =
            "./ManagedObjects/DCMO/CarrierAggregation/B2_B4/Enabled";
    static final String RADIO_CA_B4_B4_ENABLED =
            "./ManagedObjects/DCMO/CarrierAggregation/B4_B4/Enabled";

    /**
     * Band 2 repeats the same pattern under LTE_Band/2: two Operations paths and one Enabled path.
     */
    static final String RADIO_LTE_BAND_2_DISABLE =
            "./ManagedObjects/DCMO/LTE_Band/2/Operations/Disable";
    static final String RADIO_LTE_BAND_2_ENABLE =
            "./ManagedObjects/DCMO/LTE_Band/2/Operations/Enable";
    static final String RADIO_LTE_BAND_2_ENABLED =
            "./ManagedObjects/DCMO/LTE_Band/2/Enabled";

    /**
     * Reset modes for radioConfigReset; none is 0, so an int left at its default of 0 matches no
     * constant.
     */
    public static final int RADIO_CONFIG_RELOAD_RESET = 1;
    public static final int RADIO_CONFIG_ERASE_RESET = 2;
    public static final int RADIO_CONFIG_FACTORY_RESET = 3;

    /**
     * Result codes for execNode: 0 for success, 1 for failure and 403 as a third, distinct
     * outcome, so a caller that tests only != EXEC_SUCCESS treats forbidden the same as failure.
     */
    public static final int EXEC_SUCCESS = 0;
    public static final int EXEC_FAIL = 1;
    public static final int EXEC_FORBIDDEN = 403;

    /**
     * Takes the candidate value as a String and returns only a boolean, so a caller cannot tell
     * why a check did not pass.
     */
    boolean verifyMsl(String mslData);
    /**
     * The String and byte[] overloads are chosen at compile time by the argument's static type, so
     * passing a bare null as the value does not compile without a cast.
     */
    boolean setRadioNode(String key, String value);
    boolean setRadioNode(String key, byte[] value);
    /**
     * Text and byte[] reads are separate methods because Java cannot overload on return type
     * alone.
     */
    String getRadioNode(String key);
    byte[] getRadioNodeBytes(String key);
    /**
     * Takes no key, unlike the other getters.
     */
    String getHWVersion();
    /**
     * Returns an int rather than a boolean so it can report any of the three EXEC_ codes above.
     */
    int execNode(String key);
    /**
     * Expects one of the RADIO_CONFIG_*_RESET values; the int parameter type itself does not
     * restrict it to those three.
     */
    boolean radioConfigReset(int resetMode);
}
