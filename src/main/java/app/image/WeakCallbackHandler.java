/*
 * Handler that forwards each message to a Handler.Callback held only weakly, so the callback can
 * be garbage-collected while messages are still queued. Once the callback is collected, messages
 * are silently dropped.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler extends Handler {
    public final WeakReference<Handler.Callback> callbackRef;

    public WeakCallbackHandler(Handler.Callback callback, Looper looper) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Handler.Callback callback = this.callbackRef.get();
        if(callback != null && message != null) {
            callback.handleMessage(message);
        }
    }
}
