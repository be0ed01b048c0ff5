/*
 * Stand-in for the modem vendor's hook callback, which the phone's framework supplies: only the
 * two calls that OemHookWrapper implements.
 */
package com.qualcomm.qcrilhook;

public interface QcRilHookCallback {
    void onQcRilHookReady();

    void onQcRilHookDisconnected();
}
