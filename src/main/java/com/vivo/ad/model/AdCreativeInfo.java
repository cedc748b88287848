/*
 * Derives a size summary from an AdDetail and its AdDisplayConfig: validity, a size text, a ratio
 * and an interaction mode. Width and height are supplied afterwards by the caller through the
 * setters. isSizeValid combines these values, requiring both dimensions in mode 1 and either
 * dimension in any other mode.
 */
package com.vivo.ad.model;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdCreativeInfo {

    private String sizeText;
    private double width;
    private double height;
    private double ratio;
    private boolean validAd;
    private int interactionMode;

    public AdCreativeInfo(AdDetail adDetail) {
        // A null detail leaves validAd false, so isSizeValid returns false whatever sizes are set.
        if (adDetail != null) {
            validAd = adDetail.isValidAd();
            AdDisplayConfig config = adDetail.getExtInfo();
            if (config != null) {
                String sizeInfo = String.valueOf(config.getMaxDistance());
                    // When neither alpha value is -1, the text becomes min, a decoded separator,
                    // then max. Otherwise it stays as the max distance rendered as text.
                    if (config.getMinAlpha() != -1f && config.getMaxAlpha() != -1f) {
                        sizeInfo = config.getMinAlpha() + StringDecryptor.decryptString(new byte[]{}, 18) + config.getMaxAlpha();
                    }
                
                sizeText = sizeInfo;
                ratio = config.getUnscaledWidth();
                interactionMode = config.getMode();
            }
        }
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getRatio() {
        return ratio;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        // The clamp writes 0 back into the field. isSizeValid reads the field directly, so it sees
        // the clamped value only after this getter has run.
        if (width < 0) {
            width = 0;
        }
        return width;
    }

    public double getHeight() {
        if (height < 0) {
            height = 0;
        }
        return height;
    }

    public boolean isSizeValid() {
        // For example, width 100 and height 0 gives false in mode 1, and true in any other mode
        // when validAd is set.
        if (interactionMode == 1) {
            return validAd && width > 0 && height > 0;
        }
        return validAd && (width > 0 || height > 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptString(new byte[]{}, 110) + validAd +
                StringDecoderB.decryptString(new byte[]{}, 118) + width +
                StringDecoderB.decryptString(new byte[]{}, 171) + height +
                StringDecryptor.decryptString(new byte[]{}, 20) + sizeText +
                StringDecryptor.decryptString(new byte[]{}, 12) + ratio +
                StringDecryptor.decryptString(new byte[]{}, 214) + interactionMode + '}';
    }

}
