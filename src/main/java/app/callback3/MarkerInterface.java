package app.callback3;

/**
 * Marker interface without members.
 */
public interface MarkerInterface {
}
