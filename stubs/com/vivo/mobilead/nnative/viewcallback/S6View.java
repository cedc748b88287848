/*
 * Stand-in for a marker interface of the ad SDK's native bridge: a view implementing it is click
 * area 6 (see NativeManager.getArea).
 */
package com.vivo.mobilead.nnative.viewcallback;

/** Marks click area 6. */
public interface S6View {
}
