/*
 * Same callback set as AdController, except that onLoaded takes a LoadedAd instead of a
 * LoadedAdInfo.
 */
package ads.api;

import ads.callbacks.LoadedAd;

public interface AdLoaderListener {
   void onError(String error);
   void onReady();
   void cancel();
   void init();
   void onShow();
   void onClick(String error);
   void onClose(String error);
   void onLoaded(LoadedAd error);
}
