/*
 * Single action, fire(), with no arguments and no result.
 */
package ads.api;

public interface Trigger {
    public void fire();
}
