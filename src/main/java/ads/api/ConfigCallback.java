/*
 * Accepts a StringCallback that serves as the configuration listener.
 */
package ads.api;

import app.callback2.StringCallback;

public interface ConfigCallback {

    void setConfigListener(StringCallback listener);
}
