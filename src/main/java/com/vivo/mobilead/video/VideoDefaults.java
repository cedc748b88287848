/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.vivo.mobilead.video;

public final class VideoDefaults {
}
