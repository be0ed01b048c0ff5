/*
 * Wraps one shared QcRilHook connection and turns NV item reads, NV item writes and an
 * operating-mode change into blocking hook messages that return at once with an AsyncResult. The
 * hook callback flips a static readiness flag that getQcRilHookReady reports, but the read and
 * write methods never check it before sending. Reads decode a reply made of a length prefix
 * followed by bytes into a String. Writes pack the item id, the value length and the value bytes
 * into a buffer in native byte order. Each public read or write pair shares one private worker and
 * differs only in the message id it passes.
 */
package com.android.omadm.radioconfig;

import android.content.Context;
import android.os.AsyncResult;
import android.util.Log;

import com.qualcomm.qcrilhook.QcRilHook;
import com.qualcomm.qcrilhook.QcRilHookCallback;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class OemHookWrapper {

    private static final String LOG_TAG = "OemHookWrapper";
    /**
     * Static so that getQcRilHookReady can answer without an instance; it stays false until the
     * hook reports ready and goes back to false on disconnect.
     */
    private static boolean mIsQcRilHookReady = false;

    private QcRilHook mRilOemHook;
    private static OemHookWrapper mInstance = null;

    private QcRilHookCallback qcrilHookCb = new QcRilHookCallback() {
        public void onQcRilHookReady() {
            logd("onQcRilHookReady()");
            mIsQcRilHookReady = true;
        }

        public synchronized void onQcRilHookDisconnected() {
            logd("onQcRilHookDisconnected()");
            mIsQcRilHookReady = false;
        }
    };

    public OemHookWrapper(Context context) {
        // The hook is built with the application context rather than whatever context the caller
        // passed.
        mRilOemHook = new QcRilHook(context.getApplicationContext(), qcrilHookCb);
    }

    public static boolean getQcRilHookReady() {
        return mIsQcRilHookReady;
    }

    /**
     * Lazy singleton under the class lock: the first caller's context builds the only instance,
     * and contexts passed later are ignored.
     */
    public static synchronized OemHookWrapper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OemHookWrapper(context);
        }

        return mInstance;
    }

    public String nvGetItem(int item) {
        return nvReadItem(item, RadioItemConstants.QCRIL_EVT_OEM_RIL_CMD_GET);
    }

    public String nvReadItem(int item) {
        return nvReadItem(item, RadioItemConstants.QCRIL_EVT_OEM_RIL_SVC_READ);
    }

    /**
     * Sends the item id as an int argument. It decodes only when there is no exception and the
     * result is non-null. The reply must hold a native-order int length followed by that many
     * bytes, for example length 3 then the bytes of "123", giving "123". Returns null on an
     * exception, an empty result or a short reply.
     */
    private String nvReadItem(int item, int msgId) {
        String value = null;

        logd("nvReadItem itemId:" + item + " START");
        AsyncResult ar = mRilOemHook.sendQcRilHookMsg(msgId, item);
        if ((ar.exception == null) && (ar.result != null)) {
            ByteBuffer rsp = QcRilHook.createBufferWithNativeByteOrder((byte[]) ar.result);

            try {
                int itemLength = rsp.getInt();
                byte[] rawData = new byte[itemLength];
                // A declared length larger than the bytes that remain raises
                // BufferUnderflowException, which is logged so that value stays null.
                rsp.get(rawData, 0, itemLength);
                value = new String(rawData);
            } catch (IndexOutOfBoundsException e) {
                loge("IndexOutOfBoundsException caught. " + e);
            } catch (BufferUnderflowException e) {
                loge("BufferUnderflowException caught. " + e);
            } catch (Exception e) {
                loge("Incomplete response" + e);
            }
        }

        if (value == null) {
            loge("Unable to read item " + item);
        } else {
            logd("nvReadItem itemId:" + item + " END");
        }

        return value;
    }

    public boolean nvSetItem(int item, String value) {
        return nvWriteItem(item, value, RadioItemConstants.QCRIL_EVT_OEM_RIL_CMD_SET);
    }

    public boolean nvWriteItem(int item, String value) {
        return nvWriteItem(item, value, RadioItemConstants.QCRIL_EVT_OEM_RIL_SVC_WRITE);
    }

    private boolean nvWriteItem(int item, String value, int msgId) {
        // The 8 extra bytes hold the two ints. For example, item 5 with value "ab" gives a 10-byte
        // request: id, length 2, then 'a' and 'b'; the length counts the encoded bytes, not the
        // characters. rawData is the array that is sent, so the puts must write through to it.
        byte[] valueBytes = value.getBytes();
        byte[] rawData = new byte[8 + valueBytes.length];
        ByteBuffer reqBuf = QcRilHook.createBufferWithNativeByteOrder(rawData);

        logd("nvWriteItem itemId " + item + " START");
        reqBuf.putInt(item);
        reqBuf.putInt(valueBytes.length);
        reqBuf.put(valueBytes);

        AsyncResult ar = mRilOemHook.sendQcRilHookMsg(msgId, rawData);

        // Success means only that no exception came back; the reply payload is never examined.
        if (ar.exception != null) {
            loge("Unable to Set NV Item " + item, ar.exception);
            return false;
        } else {
            logd("nvWriteItem itemId " + item + " => SUCCESS END");
            return true;
        }
    }

    /**
     * Sends the mode as the only int argument under its own message id, and returns true when no
     * exception is reported.
     */
    public boolean nvSetOprtMode(int mode) {
        logd("nvSetOprtMode mode " + mode);
        AsyncResult ar =
                mRilOemHook.sendQcRilHookMsg(RadioItemConstants.QCRIL_EVT_OEM_RIL_OPRT_MODE, mode);
        if (ar.exception != null) {
            loge("Unable to Set NV Oprt Mode " + mode);
            return false;
        } else {
            logd("nvSetOprtMode mode " + mode + " => SUCCESS END");
            return true;
        }
    }

    private static void logd(String msg) {
        Log.d(LOG_TAG, msg);
    }

    private static void loge(String msg) {
        Log.e(LOG_TAG, msg);
    }

    private static void loge(String msg, Throwable tr) {
        Log.e(LOG_TAG, msg, tr);
    }
}
