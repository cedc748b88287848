package com.vivo.mobilead.unified.base.popup.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.popup.dialog.listener.AdActionListener;

/**
 * A popup that shows one ad of type {@code T} (e.g. the app dialog {@code popup.AdDialog}): what
 * its owner sets on it before showing it. Main thread.
 */
public interface AdViewCallback<T> {

    /** Shows the ad. */
    void bindData(T ad);

    /** The scene the popup is shown in (1: its button's exposure is reported). */
    void setScene(int scene);

    void setTitle(String title);

    void setShowListener(DialogInterface.OnShowListener listener);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    /** Refreshes the popup's texts. */
    void updateText();

    void setActionListener(AdActionListener listener);
}
