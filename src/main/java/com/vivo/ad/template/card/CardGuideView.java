package com.vivo.ad.template.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The guide laid over a template card while its interaction waits for the user; the reward page
 * turns it off when the interaction ends. Shown only while active. Main thread.
 */
public class CardGuideView extends FrameLayout {

    public CardGuideView(Context context) {
        super(context);
    }

    public void setGuideActive(boolean active) {
        setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
