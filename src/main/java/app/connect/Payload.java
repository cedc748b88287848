package app.connect;

/**
 * A page hosted by a fullscreen ad, told when it is attached.
 */
public interface Payload {

    void onAttach();
}
