package ad.report;

import android.view.View;

/** A key for a view in the reports: its id, or its identity when it has none. */
public final class ViewIdHelper {
    private ViewIdHelper() {
    }

    public static int getViewId(View view) {
        int id = view.getId();
        return id != View.NO_ID ? id : System.identityHashCode(view);
    }
}
