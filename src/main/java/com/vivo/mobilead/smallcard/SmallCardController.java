/*
 * Creates and drives one small-card native ad. The constructor checks its inputs and a global
 * readiness flag, reporting each failure through AdStatsReporter, and only then builds the
 * NativeSmallCardAd. show starts the ad request at most once, and destroy forwards to the ad if
 * one was built.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.AdStatsReporter;
import com.vivo.mobilead.util.ScreenUtil;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class SmallCardController {

    /**
     * Set by the first show call whether or not an ad was created, so every later call only
     * reports.
     */
    private volatile boolean shown = false;

    private NativeSmallCardAd adController;
    private String positionId;
    private String sessionId;

    public SmallCardController(Activity activity, AdParams adParams,
                               VivoNativeSmallCardListener listener, CardCallback callback) {
        // Read before validation so the failure reports below carry the position id, or an empty
        // string when adParams is null.
        this.positionId = adParams == null ? "" : adParams.getPositionId();
        this.sessionId = ScreenUtil.newSessionId();
        // 判空操作，Activity,广告参数，广告位id必传
        if (activity == null
                || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            VOpenLog.e(StringDecoderB.decode(new byte[]{}, 3), StringDecryptor.decryptString(new byte[]{}, 84));

            // A null activity and a null adParams each produce their own report; an empty position
            // id alone is only logged.
            if (activity == null) {
                AdStatsReporter.report(
                        positionId,
                        sessionId, StringDecoderB.decode(new byte[]{}, 204),
                        String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }

            if (adParams == null) {
                AdStatsReporter.report(
                        positionId,
                        sessionId, StringDecoderB.decode(new byte[]{}, 118),
                        String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            return;
        }
        // When the helper is not ready, adController stays null, which turns show's request and
        // destroy into no-ops.
        if (!GalbeTecHelper.from().isReady()) {
            AdStatsReporter.report(
                    positionId, sessionId,
                    StringDecryptor.decryptString(new byte[]{}, 49),
                    String.valueOf(1), String.valueOf(1), String.valueOf(5));
        }else {
            adController = new NativeSmallCardAd(activity, adParams, listener, callback);
        }
    }

    public void destroy() {
        if (adController != null) {
            adController.destroy();
        }
    }

    public void show() {
        // A repeated call is reported before the guard below returns.
        if (shown) {
            AdStatsReporter.report(
                    positionId, sessionId,
                    StringDecoderB.decode(new byte[]{}, 8),
                    String.valueOf(1), String.valueOf(1), String.valueOf(5));
        }

        if (shown) return;

        shown = true;

        if (adController != null) {
            // The shared helper's state is set before the request is issued.
            GalbeTecHelper.from().setState(2);
            adController.requestAdDefault();
        }
    }
}
