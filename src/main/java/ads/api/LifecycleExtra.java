/*
 * Marker interface that adds no methods to LifecycleCallbacks, so every callback stays a no-op.
 */
package ads.api;

public interface LifecycleExtra extends LifecycleCallbacks{

}
