/*
 * Stand-in for a marker interface of the ad SDK's native bridge: a view implementing it is click
 * area 1 (see NativeManager.getArea).
 */
package com.vivo.mobilead.nnative.viewcallback;

/** Marks click area 1. */
public interface S1View {
}
