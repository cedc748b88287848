/*
 * Declares an empty final class that has no fields or methods.
 */
package com.vivo.adloadsdk.activity.base;

public final class BaseActivityConstants {
}
