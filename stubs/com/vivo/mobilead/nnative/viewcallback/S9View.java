/*
 * Stand-in for a marker interface of the ad SDK's native bridge: a view implementing it is click
 * area 9 (see NativeManager.getArea).
 */
package com.vivo.mobilead.nnative.viewcallback;

/** Marks click area 9. */
public interface S9View {
}
