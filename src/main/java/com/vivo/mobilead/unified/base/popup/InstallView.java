package com.vivo.mobilead.unified.base.popup;

/** A button that shows an app download's state ("install", the progress, "open"). */
public interface InstallView {

    /** Shows the text on the button. */
    void setInstallText(String text);

    /** The button's text. */
    CharSequence getText();
}
