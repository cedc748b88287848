package com.vivo.mobilead.listener;

import android.view.View;

/**
 * A view click listener whose subclasses hear the click as {@link #onViewClick(View)}.
 * Called on the main thread.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /** The view was clicked. */
    public abstract void onViewClick(View v);
}
