/*
 * Uses the public RadioConfigItems calls the way a client would: it writes five nodes of different
 * kinds, prints whether each write succeeded and what the node reads right after, then runs one
 * carrier-aggregation enable and prints its status with the matching Enabled state. It asserts
 * nothing; the printed lines are its output.
 */
package com.android.omadm.radioconfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The caller's part, run under Robolectric with the stand-ins of stubs/:
 * mvn -B test -Dtest=RadioConfigExample
 */
@RunWith(RobolectricTestRunner.class)
public class RadioConfigExample {
    @Test
    public void run() {
        // Held as RadioConfigItems, so only calls declared on that type are used.
        RadioConfigItems radio = RadioConfigCommands.getInstance(RuntimeEnvironment.getApplication());

        String[][] nodes = {{RadioConfigItems.RADIO_CDMA_BC10, "1"},
                {RadioConfigItems.RADIO_LTE_BAND_ENABLE_41, "1"},
                {RadioConfigItems.RADIO_CDMA_MEID, "A0000012345678"},
                {RadioConfigItems.RADIO_MIP_NAI, "user@example.net"},
                {RadioConfigItems.RADIO_LTE_SERVICE_ENABLED, "0"}};
        for (String[] node : nodes) {
            // Each node is read back in the same step as its write, so each printed line shows the
            // value as stored.
            boolean written = radio.setRadioNode(node[0], node[1]);
            System.out.println(node[0] + " <- " + node[1] + " (" + written + "), reads "
                    + radio.getRadioNode(node[0]));
        }

        // The status and the Enabled read are printed together, so one line shows whether the
        // operation took effect.
        int status = radio.execNode(RadioConfigItems.RADIO_CA_B2_B4_ENABLE);
        System.out.println(RadioConfigItems.RADIO_CA_B2_B4_ENABLE + " -> " + status + ", "
                + RadioConfigItems.RADIO_CA_B2_B4_ENABLED + " reads "
                + radio.getRadioNode(RadioConfigItems.RADIO_CA_B2_B4_ENABLED));
    }
}
