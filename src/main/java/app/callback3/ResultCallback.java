/*
 * A callback with one method that receives a RequestSettings and a UserProfile together.
 */
package app.callback3;

import app.data.RequestSettings;
import app.data.UserProfile;

public interface ResultCallback {
    public abstract void onResult(RequestSettings settings, UserProfile profile);
}
