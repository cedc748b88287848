package com.vivo.ad.model;

import java.io.Serializable;

/** What the SDK notes on an ad while it shows: its text, whether it was disliked or its close reported. */
public class ExtraData implements Serializable {

    private String text;
    private boolean disliked;
    private boolean closeReported;
    private int adCount;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public boolean isCloseReported() {
        return closeReported;
    }

    public void setCloseReported(boolean closeReported) {
        this.closeReported = closeReported;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }
}
