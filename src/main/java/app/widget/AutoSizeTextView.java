package app.widget;

import android.content.Context;
import android.widget.TextView;

/** A TextView whose text shrinks and grows evenly to fit its bounds (ads.AdManager's ad views). */
public class AutoSizeTextView extends TextView {
    public AutoSizeTextView(Context context) {
        super(context);
        setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
