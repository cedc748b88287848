/*
 * Stand-in for the packer's stack helper. In the shipped app it strips the packer's own frames from
 * a stack trace; here there are none, so the trace comes back as given.
 */
package ads2;

/** Stack-trace helper of the packer's runtime. */
public final class AdViewHelper {
    private AdViewHelper() {
    }

    /** Returns the stack without the packer's frames (here: unchanged). */
    public static StackTraceElement[] trimStack(StackTraceElement[] stack) {
        return stack;
    }
}
