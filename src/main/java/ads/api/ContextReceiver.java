/*
 * Single-method contract for handing an implementation its Context.
 */
package ads.api;

import android.content.Context;

public interface ContextReceiver {
    void setContext(Context application);
}
