package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The app's request for an ad: the ad position (slot) id that the media registered; the other
 * options keep their defaults (no source tag, video on Wi-Fi only, the player's own audio focus,
 * no floor price, one ad).
 */
public class AdParams {
    private final String positionId;
    private String sourceAppend;
    private int videoPolicy;
    private Boolean audioFocus;
    private int floorPrice = -1;
    private String wxAppId;
    private int adCount = 1;
    private BackUrlInfo backUrlInfo;
    private int nativeExpressWidth = -1;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    /** The media's tag, sent back with the ad's reports. */
    public String getSourceAppend() {
        return sourceAppend;
    }

    /** When videos play by themselves (see {@code VideoPolicyManager}). */
    public int getVideoPolicy() {
        return videoPolicy;
    }

    /** Whether the video takes the audio focus (null: the player decides). */
    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    /** The media's mini-program app id, if it has one. */
    public String getWxAppId() {
        return wxAppId;
    }

    /** The media's width for a native-express ad's view, in dp (-1, the default, or 0: the full width). */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getAdCount() {
        return adCount;
    }

    /** Where the ad's page returns to, if the media set it. */
    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
