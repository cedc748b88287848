/*
 * Callbacks for an ad's life: init, ready, loaded, show, click, close, error and cancel.
 */
package ads.api;

import ads.callbacks.LoadedAdInfo;

public interface AdController {
    void onError(String error);
    void onReady();
    void cancel();
    void init();
    void onShow();
    void onClick(String error);
    void onClose(String error);
    void onLoaded(LoadedAdInfo error);
}
