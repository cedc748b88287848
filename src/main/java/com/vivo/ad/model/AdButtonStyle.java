package com.vivo.ad.model;

import java.io.Serializable;

/**
 * The look of an ad's action button as the SDK's config gives it: text colour (a colour string),
 * text size (dp), vertical and horizontal padding (dp), the word it shows, and the words for an app
 * not yet installed and one installed.
 */
public class AdButtonStyle implements Serializable {
    private String textColor;
    private int textSize;
    private int paddingVertical;
    private int paddingHorizontal;
    private String text;
    private String buttonText;
    private String installedText;

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getPaddingVertical() {
        return paddingVertical;
    }

    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    public int getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public void setPaddingHorizontal(int paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    /** The word the button shows. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The word for an app not installed yet. */
    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /** The word for an installed app. */
    public String getInstalledText() {
        return installedText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }
}
