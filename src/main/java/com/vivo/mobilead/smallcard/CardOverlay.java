package com.vivo.mobilead.smallcard;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer over an activity's content that holds the floating small card. */
public class CardOverlay extends FrameLayout {

    public CardOverlay(Context context) {
        super(context);
    }
}
