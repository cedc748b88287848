/*
 * Holds a Random seeded from the clock at class load, plus a method that runs the config's blocked
 * check and returns false.
 */
package app.image;

import java.util.Random;

import app.config.AppConfig;

public class RandomHolder {
    public static final Random random = new Random(System.currentTimeMillis());

    public static boolean isBlocked() {
        AppConfig.getInstance().checkBlocked();
        return false;
    }
}
