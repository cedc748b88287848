package yaq;

/**
 * Stand-in for the ad SDK's packed-method dispatcher ({@code yaq.gdtadv}), whose bodies live in
 * the SDK's native library. Each call runs nothing and gives the type's default (nothing, 0,
 * false, 0f, null), so the project's code around it can run.
 */
public final class gdtadv {
    private gdtadv() {
    }

    public static void getVresult(int id, int kind, Object... args) {
    }

    public static int getIresult(int id, int kind, Object... args) {
        return 0;
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        return false;
    }

    public static float getFresult(int id, int kind, Object... args) {
        return 0f;
    }

    public static Object getobjresult(int id, int kind, Object... args) {
        return null;
    }
}
