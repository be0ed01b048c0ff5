/*
 * Maps the CDMA subtree of radio configuration paths onto modem NV items. Scalar nodes go through
 * OemHookWrapper as strings keyed by fixed item ids. The PRL, NAM and MDN nodes travel as byte
 * arrays through TelephonyManager. The NAM node is a packed 13-byte layout converted to and from a
 * 10-digit MIN string; its ACCOLC field lives in a separate NV item, so both writing and reading a
 * NAM touch two items. The MDN node is a nibble-packed digit string converted to and from plain
 * decimal text.
 */
package com.android.omadm.radioconfig.handlers;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.omadm.radioconfig.OemHookWrapper;
import com.android.omadm.radioconfig.RadioItemConstants;

import java.util.Arrays;

public class CDMAHandler extends Handler {
    private static final String TAG = CDMAHandler.class.getSimpleName();
    private static final boolean DBG = false;

    private Context mContext = null;
    private final OemHookWrapper mOemHookWrapper;
    private final TelephonyManager mTelephonyManager;

    public CDMAHandler(Context context) {
        mContext = context;
        mOemHookWrapper = OemHookWrapper.getInstance(mContext);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public boolean setRadioNode(String path, String value) {
        boolean result = false;
        // Each string path is tied to one fixed item id, and getRadioNode below uses the same
        // path-to-id pairs, so a value set under a path is read back under that path; keep the two
        // chains in step when adding a node.
        if (path.equals("./CDMA/BC10")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_BC10, value);
        } else if (path.equals("./CDMA/BC14")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_BC14, value);
        } else if (path.equals("./CDMA/SO68")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_SO68, value);
        } else if (path.equals("./CDMA/SO73/COP0")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_SO73_COP0, value);
        } else if (path.equals("./CDMA/SO73/COP1to7")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_SO73_COP1TO7, value);
        } else if (path.equals("./CDMA/1xA/Enabled")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_1X_ADVANCED, value);
        } else if (path.equals("./CDMA/EHRPD/Enabled")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_EHRPD_ENABLED, value);
        } else if (path.equals("./CDMA/EHRPD/Forced")) {
            result = mOemHookWrapper.nvSetItem(RadioItemConstants.CMD_SPRINT_CDMA_EHRPD_FORCED, value);
        } else {
            // An unknown path is only logged, and result stays false.
            logd("Node " + path + " is not supported");
        }
        return result;
    }

    @Override
    public boolean setRadioNode(String path, byte[] value) {
        boolean result = false;
        // Unlike the string overload, an unmatched path falls through silently and returns false.
        if (path.equals("./CDMA/PRL/PrefRoamList")) {
            if (DBG) logd("set CDMA PRL file: " + value.length);
            // The PRL bytes are handed over whole with no decoding; getRadioNodeBytes has no
            // branch for this path, so reading it back returns null.
            result = mTelephonyManager.nvWriteCdmaPrl(value);
        } else if (path.equals("./CDMA/NAM/CdmaNam")) {

            // Decoding also stores ACCOLC in its own item, so that write has already happened even
            // if the MIN write below fails.
            String minString = cdmaNamToMinString(value);
            if (minString != null) {
                result = mTelephonyManager.nvWriteItem(NV_CDMA_MIN_I, minString);
            } else {
                loge("Failed to decode CDMA NAM");
                result = false;
            }
        } else if (path.equals("./CDMA/NAM/MobDirNum")) {
            if (DBG) logd("set MDN NAM: " + value.length);

            // Null here means the digit count in the header needs more bytes than the array holds,
            // or a nibble above 9 was found.
            String mdnString = mdnNamToMdnString(value);
            if (mdnString != null) {
                result = mTelephonyManager.nvWriteItem(NV_DIR_NUMBER_I, mdnString);
            } else {
                loge("Failed to decode MDN NAM");
                result = false;
            }
        }
        return result;
    }

    @Override
    public String getRadioNode(String path) {
        String result = "";
        // Unknown paths keep the initial empty string; matched paths return whatever
        // OemHookWrapper reports.
        if (path.equals("./CDMA/BC10")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_BC10);
        } else if (path.equals("./CDMA/BC14")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_BC14);
        } else if (path.equals("./CDMA/SO68")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_SO68);
        } else if (path.equals("./CDMA/SO73/COP0")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_SO73_COP0);
        } else if (path.equals("./CDMA/SO73/COP1to7")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_SO73_COP1TO7);
        } else if (path.equals("./CDMA/1xA/Enabled")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_1X_ADVANCED);
        } else if (path.equals("./CDMA/EHRPD/Enabled")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_EHRPD_ENABLED);
        } else if (path.equals("./CDMA/EHRPD/Forced")) {
            result = mOemHookWrapper.nvGetItem(RadioItemConstants.CMD_SPRINT_CDMA_EHRPD_FORCED);
        } else {
            logd("Node " + path + " is not supported");
        }
        if (DBG) logd("getRadioNode: path's value is : " + result);
        return result;
    }

    @Override
    public byte[] getRadioNodeBytes(String path) {
        // Stays null for any path other than the two NAM nodes, including the PRL path.
        byte[] result = null;
        // The NAM is rebuilt from two items, the MIN and the separately stored ACCOLC, mirroring
        // the split that cdmaNamToMinString makes on write.
        if (path.equals("./CDMA/NAM/CdmaNam")) {
            result = minStringToCdmaNam(
                    mTelephonyManager.nvReadItem(NV_CDMA_MIN_I),
                    mTelephonyManager.nvReadItem(NV_CHG_HOOK_FLASH_DELAY_I));
        } else if (path.equals("./CDMA/NAM/MobDirNum")) {
            result = mdnStringToMdnNam(mTelephonyManager.nvReadItem(NV_DIR_NUMBER_I));
        }
        if (DBG) logd("getRadioNodeBytes: path's value is :" + Arrays.toString(result));
        return result;
    }


    // Conversion between the packed CDMA NAM / MDN byte layouts and the MIN / MDN digit strings.

    // ASCII digit lookup table used for decoding cdmaNAM to MIN
    private static final char[] minDigitTable =
            new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
    // Reverse lookup used for encoding MIN digits into cdmaNAM
    private static final int[] minValueTable = new int[]{9, 0, 1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * Item ids passed to TelephonyManager.nvReadItem and nvWriteItem for the MDN, the MIN and the
     * ACCOLC value.
     */
    private static final int NV_DIR_NUMBER_I = 3;
    private static final int NV_CDMA_MIN_I = 2;
    private static final int NV_CHG_HOOK_FLASH_DELAY_I = 4; // used for ACCOLC

    /**
     * Unpacks the 10-bit MIN fields from bytes 2 through 7 of a NAM. Each field holds three digits
     * as 100*a+10*b+c of their table values, and minValueToString turns it back into text.
     * Example: byte 3 = 0x26 with the top three bits of byte 2 clear gives (0x26 << 3) | 0 = 304,
     * which becomes "415".
     */
    private String cdmaNamToMinString(byte[] cdmaNam) {
        String imsiMS2 = "";
        String imsiMS10 = "";
        String imsiMS1Wap = "";
        int imsiMS1DM = 0;
        int accolc = 0;

        // At least the template's 13 bytes are required, although only bytes 2 to 7 are read.
        if (cdmaNam.length < 13) {
            loge("invalid NAM length: " + cdmaNam.length);
            return null;
        }

        // Masks of 0xFF or narrower strip the sign extension a Java byte picks up when promoted to
        // int.
        imsiMS2 = minValueToString(
                ((cdmaNam[3] & 0x7F) << 3) |           // IMSI_MS_2 [7 bits]
                        ((cdmaNam[2] & 0xE0) >>> 5));           // IMSI_MS_2 [3 bits]
        // IMSI_MS_10 straddles three bytes: its low bit is the top bit of byte 3, the next eight
        // bits are byte 4, and its top bit is the low bit of byte 5.
        imsiMS10 = minValueToString(
                ((cdmaNam[3] & 0x80) >>> 7) |           // IMSI_MS_10 [1 bit]
                (((cdmaNam[4] & 0xFF) << 1)) |          // IMSI_MS_10 [8 bits]
                (((cdmaNam[5] & 0x01) << 9)));          // IMSI_MS_10 [1 bit]
        imsiMS1DM = (cdmaNam[5] & 0x1E) >>> 1;     // IMSI_MS_1DM [4 bits]
        imsiMS1Wap = minValueToString(
                ((cdmaNam[6] & 0x7F) << 3) |            // IMSI_MS_1WAP [7 bits]
                        ((cdmaNam[5] & 0xE0) >>> 5));           // IMSI_MS_1WAP [3 bits]
        // ACCOLC is four bits, 0 to 15: the top bit of byte 6 is its low bit and the low three
        // bits of byte 7 are the rest. It is then written to its own item at once, as a side
        // effect of decoding.
        accolc =
                ((cdmaNam[7] & 0x07) << 1) |            // ACCOLC [3 bits]
                        ((cdmaNam[6] & 0x80) >>> 7);            // ACCOLC [1 bit]

        // ACCOLC is stored in its own NV item.
        mTelephonyManager.nvWriteItem(NV_CHG_HOOK_FLASH_DELAY_I, Integer.toString(accolc));

        if (DBG) {
            logd("IMSI_MS_2: " + imsiMS2 +
                    " IMSI_MS_1WAP: " + imsiMS1Wap +
                    " IMSI_MS_1DM: " + imsiMS1DM +
                    " IMSI_MS_10: " + imsiMS10 +
                    " ACCOLC: " + accolc);
        }
        // The thousands digit is appended as a plain decimal number, not through the digit table;
        // the 10 that the MIN rule stores for digit 0 comes back as 0.
        if (imsiMS1DM == 10) imsiMS1DM = 0;
        return imsiMS2 + imsiMS1Wap + Integer.toString(imsiMS1DM) + imsiMS10;
    }

    /**
     * Builds a NAM by ORing the MIN fields and ACCOLC into a copy of the shared template, so the
     * template's other bits are kept. A MIN that is not exactly 10 characters gets the untouched
     * template copy back rather than null. An ACCOLC string that does not parse is treated as 0.
     */
    private static byte[] minStringToCdmaNam(String minStr, String accolcStr) {
        // The clone is needed because the template is one shared static array; ORing into it
        // directly would carry one NAM's bits into the next.
        byte[] namValue = SPRINT_NAM_TEMPLATE.clone();
        if (minStr.length() != 10) {
            loge("invalid MIN length for: " + minStr);
            return namValue;
        }

        int accolc = 0;

        try {
            accolc = Integer.parseInt(accolcStr);
        } catch (NumberFormatException ex) {
            loge("invalid ACCOLC value: " + accolcStr);
            accolc = 0;
        }

        int areaCode = minStringToValue(minStr);
        int imsiMS1Wap = minStringToValue(minStr.substring(3, 6));
        // The thousands digit bypasses the digit table and is stored as its raw value, so a 7 is
        // stored as 7.
        int imsiMS1DM = minStr.charAt(6) - '0';
        // MIN has a special case for digit zero (v0=10, vn=(n mod 10) for n > 0)
        if (imsiMS1DM == 0) imsiMS1DM = 10;
        int imsiMS10 = minStringToValue(minStr.substring(7, 10));

        logd("MIN area code: " + areaCode +
                " imsiMS1Wap: " + imsiMS1Wap +
                " imsiMS1DM: " + imsiMS1DM +
                " imsiMS10: " + imsiMS10 +
                " accolc: " + accolc);

        // OR the fields into the template bits
        // IMSI_MS_2
        namValue[2] |= (byte) ((areaCode << 5) & 0xE0);
        // Area code: its low three bits go into the top of byte 2 and its upper seven bits into
        // the low seven bits of byte 3, so 304 puts 0 into byte 2 and 38 into byte 3.
        namValue[3] |= (byte) ((areaCode >>> 3) & 0x7F);
        // IMSI_MS_10
        namValue[3] |= (byte) ((imsiMS10 << 7) & 0x80);
        // These shifts mirror the masks in cdmaNamToMinString, so decoding a NAM built here gives
        // back the same field values.
        namValue[4] |= (byte) ((imsiMS10 >>> 1) & 0xFF);
        namValue[5] |= (byte) ((imsiMS10 >>> 9) & 0x01);
        // IMSI_MS_1DM
        namValue[5] |= (byte) ((imsiMS1DM << 1) & 0x1E);
        // IMSI_MS_1WAP
        namValue[5] |= (byte) ((imsiMS1Wap << 5) & 0xE0);
        namValue[6] |= (byte) ((imsiMS1Wap >>> 3) & 0x7F);
        // ACCOLC
        namValue[6] |= (byte) ((accolc << 7) & 0x80);
        // An ACCOLC above 15 loses its high bits to the 0x07 mask.
        namValue[7] |= (byte) ((accolc >>> 1) & 0x07);

        return namValue;
    }

    /**
     * Turns three digit characters into a field value from 0 to 999. Each digit d becomes d−1,
     * with 0 becoming 9, and the three are weighted 100, 10 and 1. Example: "415" gives 3, 0, 4,
     * so 304. Only the first three characters are read, and a character outside '0' to '9' throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int minStringToValue(String minString) {
        return 100 * minValueTable[minString.charAt(0) - '0'] +
                10 * minValueTable[minString.charAt(1) - '0'] +
                minValueTable[minString.charAt(2) - '0'];
    }

    /**
     * Inverse of minStringToValue: 304 splits into 3, 0 and 4, and the table gives "415". A 10-bit
     * field above 999 makes the hundreds index 10 and throws ArrayIndexOutOfBoundsException.
     */
    private static String minValueToString(int minNumeric) {
        char[] triplet = new char[] {
                minDigitTable[minNumeric / 100],                 // 100 digit
                minDigitTable[(minNumeric % 100) / 10],          //  10 digit
                minDigitTable[minNumeric % 10]};              //   1 digit
        return new String(triplet);
    }

    /**
     * Example: "123" packs to {0x13, 0x32}. The first byte has the count 3 low and digit 1 high;
     * the next has digit 2 low and digit 3 high.
     */
    private static byte[] mdnStringToMdnNam(String mdnStr) {
        // The low nybble of the first byte holds the digit count, so at most 15 digits fit;
        // the digits follow, packed two per byte.
        int mdnLen = mdnStr.length();
        if (mdnLen > 15) {
            loge("too many digits: " + mdnLen);
            return null;
        }

        // One count nibble plus n digit nibbles fill 1 + n/2 bytes in integer division, so an
        // empty string yields the single byte 0x00.
        byte[] mdnNam = new byte[1 + (mdnLen >>> 1)];
        // nextNyb holds the byte being filled; it starts with the count in its low nibble, so
        // digit 0 lands in the high nibble of byte 0.
        int nextNyb = mdnLen;

        for (int i = 0; i < mdnLen; i++) {
            int digit = mdnStr.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                loge("invalid MDN digit " + mdnStr.charAt(i));
                return null;
            }

            // An odd index closes the current byte and starts a new one with this digit in its low
            // nibble; an even index fills the high nibble.
            if ((i & 1) != 0) {
                mdnNam[i >>> 1] = (byte) nextNyb;
                nextNyb = digit;
            } else {
                nextNyb |= (digit << 4);
            }
        }

        // Flushes the last byte; for an even digit count its high nibble stays 0.
        mdnNam[mdnLen >>> 1] = (byte) nextNyb;
        return mdnNam;
    }

    /**
     * Reverses mdnStringToMdnNam. The count comes from the low nibble of byte 0. Digit i is read
     * from the high nibble of byte i/2 when i is even and from the low nibble of byte 1 + i/2 when
     * it is odd. Bytes beyond the count are ignored.
     */
    private static String mdnNamToMdnString(byte[] mdnNam) {
        int mdnLen = mdnNam.length;

        if (mdnLen < 1) return null;
        int loNyb = mdnNam[0] & 0x0F; // digit count
        // Rejects arrays shorter than the count needs before any indexing; e.g. a count of 4 needs
        // 3 bytes.
        if (mdnLen < 1 + (loNyb >>> 1)) return null;

        StringBuilder sb = new StringBuilder(loNyb);

        for(int i = 0; i < loNyb; i++) {
            int digit;
            if ((i & 1) != 0) { // odd int means LSNybble
                digit = mdnNam[1 + (i >>> 1)] & 0x0F;
            } else {            // even int means MSNybble
                digit = (mdnNam[i >>> 1] >>> 4) & 0x0F;
            }

            if (digit < 0 || digit > 9) {
                loge("invalid MDN digit " + digit);
                return null;
            }

            sb.append((char) (digit + '0'));
        }

        return sb.toString();
    }
}
