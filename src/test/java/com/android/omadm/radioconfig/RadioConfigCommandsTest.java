package com.android.omadm.radioconfig;

import static com.android.omadm.radioconfig.RadioConfigItems.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.android.omadm.radioconfig.stubs.ShadowNvTelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadioConfigCommandsTest {
    /**
     * Prefix of the DCMO feature paths; a feature name followed by /Operations/Enable,
     * /Operations/Disable or /Enabled is appended to it.
     */
    private static final String DCMO = "./ManagedObjects/DCMO/";

    private Context mContext;
    private TelephonyManager mTelephonyManager;
    /**
     * The same TelephonyManager seen through its shadow, which lets tests seed the SIM serial and
     * read back the last PRL written.
     */
    private ShadowNvTelephonyManager mNvStore;
    private RadioConfigCommands mCommands;

    @Before
    public void setUp() {
        // The singletons outlive a test; start each one with a fresh hook and context.
        ReflectionHelpers.setStaticField(RadioConfigCommands.class, "sInstance", null);
        ReflectionHelpers.setStaticField(OemHookWrapper.class, "mInstance", null);
        mContext = RuntimeEnvironment.getApplication();
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The cast works only because robolectric.properties registers ShadowNvTelephonyManager;
        // with the plain Robolectric shadow the extract would not be of this type.
        mNvStore = Shadow.extract(mTelephonyManager);
        // Built after the static fields are cleared, so it is created against this test's context.
        mCommands = RadioConfigCommands.getInstance(mContext);
    }

    /** Writes a distinct value to each path, reads it back, and finds it under the item's code. */
    private void assertStoredUnder(String[] paths, int[] codes) {
        // Reads through the wrapper directly, bypassing the node paths, so a path tied to the
        // wrong item fails the third check even when its own set and get agree.
        OemHookWrapper wrapper = OemHookWrapper.getInstance(mContext);
        // paths and codes are parallel arrays; codes shorter than paths ends the loop with
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < paths.length; i++) {
            // Each index gets its own value, value0 for the first path and value1 for the second,
            // so a read that returns an earlier path's value fails.
            String value = "value" + i;
            assertTrue(paths[i], mCommands.setRadioNode(paths[i], value));
            assertEquals(paths[i], value, mCommands.getRadioNode(paths[i]));
            assertEquals(paths[i], value, wrapper.nvGetItem(codes[i]));
        }
    }

    /**
     * Checks every line ShadowLog holds at the time of the call, so it must run after the calls
     * whose logging it guards. A secret found as any substring of a message fails, and the failure
     * message shows the offending tag and message.
     */
    private void assertNotLogged(String... secrets) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String secret : secrets) {
                assertFalse(item.tag + ": " + item.msg, item.msg.contains(secret));
            }
        }
    }

    @Test
    public void readsTheIccid() {
        mNvStore.setSimSerialNumber("89011200001234567890");
        assertEquals("89011200001234567890", mCommands.getRadioNode(RADIO_SIM_UICCID));
        // No SIM node takes a write, so the refusal is part of the expected behaviour.
        assertFalse(mCommands.setRadioNode(RADIO_SIM_UICCID, "1"));
    }

    @Test
    public void writesAndReadsPrivateNodesWithoutLoggingTheMsl() {
        // Eleven Private paths and the eleven item codes they must land in, in matching order.
        assertStoredUnder(new String[] {RADIO_CDMA_MIN, RADIO_CDMA_MDN, RADIO_CDMA_MEID,
                RADIO_DEVICE_MSL, RADIO_RTN_RECONDITIONED_STATUS, RADIO_RTN_ACTIVATION_DATE,
                RADIO_RTN_LIFE_TIMER, RADIO_RTN_LIFE_CALLS, RADIO_RTN_LIFE_DATA_TX,
                RADIO_RTN_LIFE_DATA_RX, RADIO_CDMA_PRL_VERSION}, new int[] {
                RadioItemConstants.CMD_CDMA_MSID, RadioItemConstants.CMD_CDMA_MDN,
                RadioItemConstants.CMD_SPRINT_CDMA_MEID, RadioItemConstants.CMD_MSL,
                RadioItemConstants.CMD_RTN_RECONDITIONED_STATUS,
                RadioItemConstants.CMD_RTN_ACTIVATION_DATE, RadioItemConstants.CMD_RTN_LIFE_TIMER,
                RadioItemConstants.CMD_RTN_LIFE_CALLS,
                RadioItemConstants.CMD_RTN_LIFE_DATA_TRANSMITTED,
                RadioItemConstants.CMD_RTN_LIFE_DATA_RECEIVED,
                RadioItemConstants.CMD_SPRINT_CDMA_PRL_VERSION});

        // A recognisable MSL is written after the sweep so the log scan has a distinct value to
        // look for.
        assertTrue(mCommands.setRadioNode(RADIO_DEVICE_MSL, "246813"));
        assertEquals("246813", mCommands.getRadioNode(RADIO_DEVICE_MSL));
        // The scan covers every line logged during the test, the eleven sweep writes included.
        assertNotLogged("246813");
    }

    @Test
    public void writesAndReadsMipNodesWithoutLoggingThePasswords() {
        // The codes are given as literal numbers, so this fails if the items behind these paths
        // are not 501 to 511 in this order.
        assertStoredUnder(new String[] {RADIO_MIP_NAI, RADIO_MIP_HOME_ADDRESS, RADIO_MIP_AAA_AUTH,
                RADIO_MIP_HA_AUTH, RADIO_MIP_PRI_HA_ADDR, RADIO_MIP_SEC_HA_ADDR,
                RADIO_MIP_REV_TUN_PREF, RADIO_MIP_HA_SPI, RADIO_MIP_AAA_SPI, RADIO_MIP_MN_HA_SS,
                RADIO_MIP_MN_AAA_SS}, new int[] {501, 502, 503, 504, 505, 506, 507, 508, 509, 510,
                511});

        assertTrue(mCommands.setRadioNode(RADIO_MIP_MN_HA_SS, "haSecret"));
        assertTrue(mCommands.setRadioNode(RADIO_MIP_MN_AAA_SS, "aaaSecret"));
        assertEquals("haSecret", mCommands.getRadioNode(RADIO_MIP_MN_HA_SS));
        assertEquals("aaaSecret", mCommands.getRadioNode(RADIO_MIP_MN_AAA_SS));
        // Both secrets are checked at once, after both have been written and read back.
        assertNotLogged("haSecret", "aaaSecret");

        // The length sent is the encoded byte count, which passes the character count here.
        assertTrue(mCommands.setRadioNode(RADIO_MIP_NAI, "jos\u00e9@example.net"));
        // Reading back the whole string, é included, shows that nothing was cut off at the
        // character count.
        assertEquals("jos\u00e9@example.net", mCommands.getRadioNode(RADIO_MIP_NAI));
    }

    @Test
    public void writesAndReadsCdmaNodes() {
        // Eight CDMA paths with their items, in matching order.
        assertStoredUnder(new String[] {RADIO_CDMA_BC10, RADIO_CDMA_BC14, RADIO_CDMA_SO68,
                RADIO_CDMA_SO73_COP0, RADIO_CDMA_SO73_COP1TO7, RADIO_CDMA_1X_ADVANCED_ENABLED,
                RADIO_CDMA_EHRPD_ENABLED, RADIO_CDMA_EHRPD_FORCED}, new int[] {
                RadioItemConstants.CMD_SPRINT_CDMA_BC10, RadioItemConstants.CMD_SPRINT_CDMA_BC14,
                RadioItemConstants.CMD_SPRINT_CDMA_SO68,
                RadioItemConstants.CMD_SPRINT_CDMA_SO73_COP0,
                RadioItemConstants.CMD_SPRINT_CDMA_SO73_COP1TO7,
                RadioItemConstants.CMD_SPRINT_CDMA_1X_ADVANCED,
                RadioItemConstants.CMD_SPRINT_CDMA_EHRPD_ENABLED,
                RadioItemConstants.CMD_SPRINT_CDMA_EHRPD_FORCED});
    }

    @Test
    public void writesThePrl() {
        // The bytes include 0x00 and 0xFF, so a copy that stopped at a zero byte or altered a high
        // byte would show in the comparison.
        byte[] prl = {0x00, 0x2A, 0x12, 0x34, (byte) 0xFF};
        assertTrue(mCommands.setRadioNode(RADIO_CDMA_PRL, prl));
        // Checked against the shadow's stored PRL, because the node offers no read:
        // getRadioNodeBytes gives null for it.
        assertArrayEquals(prl, mNvStore.getPrl());
        assertNull(mCommands.getRadioNodeBytes(RADIO_CDMA_PRL));
    }

    @Test
    public void writesAndReadsTheNamWithMinAndAccolc() {
        // MIN 4155550123 (its thousands digit 0 stored as 10) with ACCOLC 5 in the template.
        byte[] nam = {0x10, (byte) 0xCD, 0x18, 0x26, 0x06, (byte) 0x94, (byte) 0xB7, (byte) 0xFA,
                (byte) 0x80, 0x15, (byte) 0xC8, (byte) 0xFF, 0x3F};
        // One byte write fills two plain NV items, the ten MIN digits under item 2 and the ACCOLC
        // under item 4.
        assertTrue(mCommands.setRadioNode(RADIO_CDMA_NAM_MIN, nam));
        assertEquals("4155550123", mTelephonyManager.nvReadItem(2));
        assertEquals("5", mTelephonyManager.nvReadItem(4));
        // The read must return the same 13 bytes that were written, so the write and the read
        // agree on every byte.
        assertArrayEquals(nam, mCommands.getRadioNodeBytes(RADIO_CDMA_NAM_MIN));
    }

    @Test
    public void writesAndReadsTheMdn() {
        byte[] mdn = {(byte) 0x9A, 0x31, 0x55, 0x15, 0x32, 0x04};
        assertTrue(mCommands.setRadioNode(RADIO_CDMA_NAM_MDN, mdn));
        // The digits are stored as plain text under item 3, the item the reset test expects to
        // find emptied.
        assertEquals("9135551234", mTelephonyManager.nvReadItem(3));
        assertArrayEquals(mdn, mCommands.getRadioNodeBytes(RADIO_CDMA_NAM_MDN));

        // An odd digit count leaves the last digit in the high nibble.
        assertTrue(mCommands.setRadioNode(RADIO_CDMA_NAM_MDN, new byte[] {0x13, 0x32}));
        assertEquals("123", mTelephonyManager.nvReadItem(3));
        assertArrayEquals(new byte[] {0x13, 0x32}, mCommands.getRadioNodeBytes(RADIO_CDMA_NAM_MDN));
    }

    @Test
    public void refusesMalformedNamAndMdn() {
        // An all-zero 12-byte array is refused; the blob accepted above is 13 bytes.
        assertFalse(mCommands.setRadioNode(RADIO_CDMA_NAM_MIN, new byte[12]));
        // A count of 4 digits needs three bytes; a nibble above 9 is no digit.
        assertFalse(mCommands.setRadioNode(RADIO_CDMA_NAM_MDN, new byte[] {0x14, 0x32}));
        assertFalse(mCommands.setRadioNode(RADIO_CDMA_NAM_MDN, new byte[] {(byte) 0xA1}));
        // None of the three refused writes reached item 3, which still gives the shadow's empty
        // default.
        assertEquals("", mTelephonyManager.nvReadItem(3));

        // Item 3 is seeded directly with a non-digit, then with sixteen digits, and the byte read
        // answers null for both instead of encoding them.
        mTelephonyManager.nvWriteItem(3, "12a");
        assertNull(mCommands.getRadioNodeBytes(RADIO_CDMA_NAM_MDN));
        mTelephonyManager.nvWriteItem(3, "1234567890123456");
        assertNull(mCommands.getRadioNodeBytes(RADIO_CDMA_NAM_MDN));
    }

    /**
     * Reads the preferred network mode under a key made of the setting name and the default
     * subscription id, giving -1 when nothing is stored.
     */
    private int networkMode() {
        return Settings.Global.getInt(mContext.getContentResolver(),
                Settings.Global.PREFERRED_NETWORK_MODE
                        + SubscriptionManager.getDefaultSubscriptionId(), -1);
    }

    @Test
    public void turnsLteServiceOffAndOn() {
        // LTE service reads 1 in a fresh test, before anything is written.
        assertEquals("1", mCommands.getRadioNode(RADIO_LTE_SERVICE_ENABLED));
        assertTrue(mCommands.setRadioNode(RADIO_LTE_SERVICE_ENABLED, "0"));
        assertEquals("0", mCommands.getRadioNode(RADIO_LTE_SERVICE_ENABLED));
        assertTrue(mCommands.setRadioNode(RADIO_LTE_SERVICE_ENABLED, "1"));
        assertEquals("1", mCommands.getRadioNode(RADIO_LTE_SERVICE_ENABLED));
    }

    @Test
    public void lteServiceMovesTheNetworkModeThroughTheSwitchTables() {
        // {mode before, value written, mode after}
        int[][] moves = {{0, 1, 9}, {1, 1, 9}, {3, 1, 9}, {2, 1, 12}, {4, 1, 8}, {5, 1, 8},
                {6, 1, 8}, {7, 1, 10}, {10, 1, 10}, {8, 0, 4}, {9, 0, 0}, {10, 0, 7}, {11, 0, 7},
                {12, 0, 2}, {1, 0, 1}};
        for (int[] move : moves) {
            // Seeds the same key that networkMode reads before each write, so every row starts
            // from its own mode.
            Settings.Global.putInt(mContext.getContentResolver(),
                    Settings.Global.PREFERRED_NETWORK_MODE
                            + SubscriptionManager.getDefaultSubscriptionId(), move[0]);
            assertTrue(mCommands.setRadioNode(RADIO_LTE_SERVICE_ENABLED,
                    Integer.toString(move[1])));
            // The message names the starting mode and the value written, which identifies the
            // failing row.
            assertEquals(move[0] + " -> " + move[1], move[2], networkMode());
        }
    }

    @Test
    public void setsLteServiceForced() {
        // Forced reads 0 in a fresh test, unlike the enabled node, which reads 1.
        assertEquals("0", mCommands.getRadioNode(RADIO_LTE_SERVICE_FORCED));
        assertTrue(mCommands.setRadioNode(RADIO_LTE_SERVICE_FORCED, "1"));
        assertEquals("1", mCommands.getRadioNode(RADIO_LTE_SERVICE_FORCED));
    }

    @Test
    public void writesAndReadsLteNodes() {
        // Ten LTE paths with their items, in matching order.
        assertStoredUnder(new String[] {RADIO_LTE_BAND_ENABLE_25, RADIO_LTE_BAND_ENABLE_26,
                RADIO_LTE_BAND_ENABLE_41, RADIO_LTE_SCAN_PRIORITY_25, RADIO_LTE_SCAN_PRIORITY_26,
                RADIO_LTE_SCAN_PRIORITY_41, RADIO_LTE_NEXT_SCAN, RADIO_LTE_BSR_TIMER,
                RADIO_LTE_BSR_MAX_TIME, RADIO_LTE_CA_ENABLE}, new int[] {
                RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_25,
                RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_26,
                RadioItemConstants.CMD_SPRINT_LTE_BAND_ENABLE_41,
                RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_25,
                RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_26,
                RadioItemConstants.CMD_SPRINT_LTE_SCAN_PRIORITY_41,
                RadioItemConstants.CMD_SPRINT_LTE_NEXT_LTE_SCAN,
                RadioItemConstants.CMD_SPRINT_LTE_BSR_TIMER,
                RadioItemConstants.CMD_SPRINT_LTE_BSR_MAX_TIME,
                RadioItemConstants.CMD_SPRINT_LTE_OMADM_CA_ENABLED});
    }

    @Test
    public void runsDcmoOperationsAndReadsEachState() {
        String[] features = {"LTE_Band/2", "CarrierAggregation/B2_B2", "CarrierAggregation/B2_B4",
                "CarrierAggregation/B2_B13", "CarrierAggregation/B4_B4",
                "CarrierAggregation/B4_B13"};
        for (String feature : features) {
            // Each feature is enabled, read, disabled and read again before the next feature
            // starts.
            assertEquals(feature, EXEC_SUCCESS,
                    mCommands.execNode(DCMO + feature + "/Operations/Enable"));
            assertEquals(feature, "1", mCommands.getRadioNode(DCMO + feature + "/Enabled"));
            assertEquals(feature, EXEC_SUCCESS,
                    mCommands.execNode(DCMO + feature + "/Operations/Disable"));
            assertEquals(feature, "0", mCommands.getRadioNode(DCMO + feature + "/Enabled"));
        }
    }

    @Test
    public void dcmoOperationsTouchOnlyTheirOwnBit() {
        OemHookWrapper wrapper = OemHookWrapper.getInstance(mContext);
        // Item 180 holds 5; enabling band 2 adds 2 to give 7, and disabling it at the end brings
        // it back to 5.
        wrapper.nvSetItem(180, "5");
        // Item 188 starts at 4096 and 189 at 8. Enabling B2_B4 adds 8 to 188, giving 4104, and the
        // reads show B2_B13 on the 4096 bit of 188 and B4_B4 on the 8 bit of 189.
        wrapper.nvSetItem(188, "4096");
        wrapper.nvSetItem(189, "8");

        mCommands.execNode(RADIO_LTE_BAND_2_ENABLE);
        assertEquals("7", wrapper.nvGetItem(180));
        mCommands.execNode(RADIO_CA_B2_B4_ENABLE);
        assertEquals("4104", wrapper.nvGetItem(188));
        assertEquals("1", mCommands.getRadioNode(RADIO_CA_B2_B13_ENABLED));
        assertEquals("0", mCommands.getRadioNode(RADIO_CA_B2_B2_ENABLED));
        assertEquals("1", mCommands.getRadioNode(RADIO_CA_B4_B4_ENABLED));
        assertEquals("0", mCommands.getRadioNode(RADIO_CA_B4_B13_ENABLED));

        // Disabling B2_B13 leaves only B2_B4's 8 in 188, which shows the operation cleared one bit
        // and did not rewrite the whole item.
        mCommands.execNode(RADIO_CA_B2_B13_DISABLE);
        assertEquals("8", wrapper.nvGetItem(188));
        mCommands.execNode(RADIO_LTE_BAND_2_DISABLE);
        assertEquals("5", wrapper.nvGetItem(180));
        assertEquals("0", mCommands.getRadioNode(RADIO_LTE_BAND_2_ENABLED));
    }

    @Test
    public void writesAndReadsSprintLifeTimerAndCalls() {
        OemHookWrapper wrapper = OemHookWrapper.getInstance(mContext);
        assertTrue(mCommands.setRadioNode(RADIO_SPRINT_LIFE_TIMER, "3600"));
        assertTrue(mCommands.setRadioNode(RADIO_SPRINT_LIFE_CALLS, "42"));
        assertEquals("3600", mCommands.getRadioNode(RADIO_SPRINT_LIFE_TIMER));
        assertEquals("42", mCommands.getRadioNode(RADIO_SPRINT_LIFE_CALLS));
        // Checked with the wrapper's nvReadItem and the item codes, so a path tied to the wrong
        // item would fail here.
        assertEquals("3600", wrapper.nvReadItem(RadioItemConstants.CMD_SPRINT_LIFE_TIMER));
        assertEquals("42", wrapper.nvReadItem(RadioItemConstants.CMD_SPRINT_LIFE_CALLS));
    }

    @Test
    public void sprintNodesWriteNothingWhenUnchanged() {
        // The first write stores 7; the log is then cleared so that only lines from the repeat
        // write are examined.
        assertTrue(mCommands.setRadioNode(RADIO_SPRINT_LIFE_CALLS, "7"));
        ShadowLog.clear();
        assertTrue(mCommands.setRadioNode(RADIO_SPRINT_LIFE_CALLS, "7"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A repeat of the stored value must log no line starting with nvWriteItem, which this
            // test takes as the sign that no write went out.
            assertFalse(item.msg, item.msg.startsWith("nvWriteItem"));
        }
    }

    @Test
    public void verifiesTheMsl() {
        assertTrue(mCommands.setRadioNode(RADIO_DEVICE_MSL, "135790"));
        // The MSL just written is accepted; the next call shows that a code differing in its last
        // digit is refused.
        assertTrue(mCommands.verifyMsl("135790"));
        assertFalse(mCommands.verifyMsl("135791"));
    }

    @Test
    public void resetsTheRadioConfiguration() {
        // Puts 123 under item 3 through the MDN node so that the reset has a value to clear.
        assertTrue(mCommands.setRadioNode(RADIO_CDMA_NAM_MDN, new byte[] {0x13, 0x32}));
        // The shadow clears its items only for reset types 2 and 3, so an empty item 3 afterwards
        // shows the factory reset reached it.
        assertTrue(mCommands.radioConfigReset(RADIO_CONFIG_FACTORY_RESET));
        assertEquals("", mTelephonyManager.nvReadItem(3));
        // A reset type of 0 is refused.
        assertFalse(mCommands.radioConfigReset(0));
    }

    @Test
    public void readsTheHardwareVersion() {
        // With ro.revision unset, the version is the empty string.
        assertEquals("", mCommands.getHWVersion());
        ShadowSystemProperties.override("ro.revision", "PVT2");
        assertEquals("PVT2", mCommands.getHWVersion());
    }

    @Test
    public void setsTheOperatingModeOnAReadyHook() {
        OemHookWrapper wrapper = OemHookWrapper.getInstance(mContext);
        assertTrue(OemHookWrapper.getQcRilHookReady());
        assertTrue(wrapper.nvSetOprtMode(1));
        // An item never written comes back from the hook as an error.
        assertNull(wrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_ESN));
    }

    @Test
    public void refusesWhatItDoesNotServe() {
        // One unknown path and three named constants must be refused by every entry point: false
        // for writes, null for reads and EXEC_FAIL for exec.
        for (String path : new String[] {"./CDMA/Unknown", RADIO_TBSR_CDMA_TIMER,
                RADIO_T_1XRTT_TIMER, RADIO_T_MPSR_TIMER}) {
            assertFalse(path, mCommands.setRadioNode(path, "1"));
            assertNull(path, mCommands.getRadioNode(path));
            assertFalse(path, mCommands.setRadioNode(path, new byte[] {1}));
            assertNull(path, mCommands.getRadioNodeBytes(path));
            assertEquals(path, EXEC_FAIL, mCommands.execNode(path));
        }
        // Only the Operations paths run; a state path does not.
        assertEquals(EXEC_FAIL, mCommands.execNode(RADIO_CA_B2_B2_ENABLED));
        // Empty and null codes are both refused, the null one without an exception.
        assertFalse(mCommands.verifyMsl(""));
        assertFalse(mCommands.verifyMsl(null));
    }
}
