/*
 * Marker interface that adds no methods to LifecycleCallbacks, whose callbacks all default to
 * doing nothing.
 */
package ads.api;

public interface ActivityMarker extends LifecycleCallbacks {
}
