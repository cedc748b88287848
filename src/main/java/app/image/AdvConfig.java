/*
 * Reads one string and two integer values from gdtadv by fixed numeric keys and returns them
 * unchanged.
 */
package app.image;

import yaq.gdtadv;

public class AdvConfig {
    public static final String getAdvString() {
        return (String) gdtadv.getobjresult(374, 1);
    }

    public static int getAdvIntA() {
        return gdtadv.getIresult(378, 1);
    }

    public static final int getAdvIntB() {
        return gdtadv.getIresult(379, 1);
    }
}
