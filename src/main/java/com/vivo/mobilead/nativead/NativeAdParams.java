package com.vivo.mobilead.nativead;

/** The media's request for native ads: its position (slot) id. */
public class NativeAdParams {

    private final String positionId;

    public NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
