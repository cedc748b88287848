package com.rlrgof;

import android.content.Context;
import android.widget.TextView;

/**
 * The countdown text of the ad host screen (com.app.ads.AdHostActivity). Its users' bodies are
 * native, so it adds nothing.
 */
public class CountdownTextView extends TextView {
    public CountdownTextView(Context context) {
        super(context);
    }
}
