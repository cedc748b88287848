/*
 * Stand-in for a third-party ad SDK's ad size, which the project doesn't hold.
 */
package com.qq.e.ads.nativ;

/** The size asked for an express ad, in dp (FULL_WIDTH, AUTO_HEIGHT: the container's). */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
