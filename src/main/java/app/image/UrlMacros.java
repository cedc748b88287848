package app.image;

/**
 * Values of the macros that report URLs carry.
 */
public class UrlMacros {

    /** The current time in milliseconds, as text. */
    public static String currentValue() {
        return String.valueOf(System.currentTimeMillis());
    }
}
