/*
 * Stand-in for a third-party ad SDK's express ad, which the project doesn't hold; the stand-in
 * SDK never loads one.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** The third-party SDK's express ad. */
public interface TTNativeExpressAd {

    View getExpressAdView();

    void setExpressInteractionListener(AdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void render();

    void destroy();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
