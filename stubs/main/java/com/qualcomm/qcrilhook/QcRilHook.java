/*
 * Stand-in for the modem's RIL OEM hook, which the phone's framework supplies: it keeps NV items
 * in memory by item id instead of sending the messages to the modem. Only the members that
 * OemHookWrapper calls. Reads (0x91001, 0x91004) answer a stored item as a native-order int length
 * followed by its bytes; writes (0x91002, 0x91005) take an item id, a length and the bytes; the
 * operating-mode message (0x91003) takes the mode. Anything else, or an item never written,
 * answers with an exception.
 */
package com.qualcomm.qcrilhook;

import android.content.Context;
import android.os.AsyncResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class QcRilHook {
    private static final int MSG_SVC_READ = 0x91001;
    private static final int MSG_SVC_WRITE = 0x91002;
    private static final int MSG_OPRT_MODE = 0x91003;
    private static final int MSG_CMD_GET = 0x91004;
    private static final int MSG_CMD_SET = 0x91005;

    private final Map<Integer, byte[]> mItems = new HashMap<Integer, byte[]>();

    public QcRilHook(Context context, QcRilHookCallback callback) {
        callback.onQcRilHookReady();
    }

    public static ByteBuffer createBufferWithNativeByteOrder(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
    }

    public AsyncResult sendQcRilHookMsg(int msgId, int arg) {
        if (msgId == MSG_OPRT_MODE) {
            return new AsyncResult(null, null, null);
        }
        if (msgId != MSG_SVC_READ && msgId != MSG_CMD_GET) {
            return failure("unsupported message " + msgId);
        }
        byte[] value = mItems.get(arg);
        if (value == null) {
            return failure("item " + arg + " was never written");
        }
        byte[] reply = new byte[4 + value.length];
        createBufferWithNativeByteOrder(reply).putInt(value.length).put(value);
        return new AsyncResult(null, reply, null);
    }

    public AsyncResult sendQcRilHookMsg(int msgId, byte[] request) {
        if (msgId != MSG_SVC_WRITE && msgId != MSG_CMD_SET) {
            return failure("unsupported message " + msgId);
        }
        ByteBuffer buf = createBufferWithNativeByteOrder(request);
        int item = buf.getInt();
        byte[] value = new byte[buf.getInt()];
        buf.get(value);
        mItems.put(item, value);
        return new AsyncResult(null, null, null);
    }

    private static AsyncResult failure(String message) {
        return new AsyncResult(null, null, new RuntimeException(message));
    }
}
