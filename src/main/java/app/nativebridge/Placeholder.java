/*
 * Declares an empty final class with no declared fields or methods.
 */
package app.nativebridge;

public final class Placeholder {
}
