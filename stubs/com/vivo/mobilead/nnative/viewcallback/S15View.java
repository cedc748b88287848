/*
 * Stand-in for a marker interface of the ad SDK's native bridge: a view implementing it is click
 * area 15 (see NativeManager.getArea).
 */
package com.vivo.mobilead.nnative.viewcallback;

/** Marks click area 15. */
public interface S15View {
}
