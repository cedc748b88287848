/*
 * Abstract hook that initializes against an Application and returns a boolean.
 */
package analytics;

import android.app.Application;

public abstract class InitHandler {
    public abstract boolean init(Application application);
}
