package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/** The layer over an activity's content that holds the floating small card; main thread. */
public class CardOverlay extends FrameLayout {

    public CardOverlay(Context context) {
        super(context);
    }

    /** The overlay already on the activity's content, or null. */
    public static CardOverlay get(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        ViewGroup content = window == null ? null : (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof CardOverlay) {
                    return (CardOverlay) content.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Whether the overlay holds a card. */
    public boolean isShowing() {
        return getChildCount() > 0;
    }

    /** Shows {@code card} in place of any card held. */
    public void setCard(View card) {
        removeAllViews();
        if (card.getParent() instanceof ViewGroup) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        addView(card);
    }

    public void removeCard(View card) {
        removeView(card);
    }

    /** Takes the overlay off the activity. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
