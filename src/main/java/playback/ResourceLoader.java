package playback;

import android.content.Context;

/**
 * Looks up the host app's resources by name for a rendered template.
 */
public class ResourceLoader {

    public final Context context;

    public ResourceLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The id of the named resource of the given type, or 0 when there is none.
     */
    public int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public Context getContext() {
        return context;
    }
}
