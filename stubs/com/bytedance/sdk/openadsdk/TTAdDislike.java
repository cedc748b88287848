/*
 * Stand-in for a third-party ad SDK's dislike dialog, which the project doesn't hold.
 */
package com.bytedance.sdk.openadsdk;

/** The third-party SDK's dislike dialog. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
