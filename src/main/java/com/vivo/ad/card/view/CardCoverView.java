package com.vivo.ad.card.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer laid over an ad card (its shade while a dialog or the end card shows). */
public class CardCoverView extends FrameLayout {

    public CardCoverView(Context context) {
        super(context);
    }
}
