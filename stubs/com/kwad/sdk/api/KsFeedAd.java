/*
 * Stand-in for a third-party ad SDK's feed ad, which the project doesn't hold; the stand-in SDK
 * never loads one.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** The third-party SDK's feed ad. */
public interface KsFeedAd {

    View getFeedView(Context context);

    void setVideoPlayConfig(KsAdVideoPlayConfig config);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
