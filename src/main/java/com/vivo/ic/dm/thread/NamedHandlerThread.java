/*
 * HandlerThread whose name-only constructor takes priority 10 (Process.THREAD_PRIORITY_BACKGROUND)
 * when PriorityThread.highPriority is true and 0 (THREAD_PRIORITY_DEFAULT) otherwise, logging the
 * flag with the name.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoder;

public class NamedHandlerThread extends HandlerThread {
    private static final String TAG = null;

    public NamedHandlerThread(String name) {
        super(name, shouldRaisePriority(name) ? 10 : 0);
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }

    private static boolean shouldRaisePriority(String name) {
        boolean highPriority = PriorityThread.highPriority;
        String msg = StringDecoder.decodeString(new byte[]{}, 185) + highPriority + StringDecryptor.decryptString(new byte[]{}, 110) + name;
        VLog.d(StringDecryptor.decryptString(new byte[]{}, 58), msg);
        return highPriority;
    }
}
