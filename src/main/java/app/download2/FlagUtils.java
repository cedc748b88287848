package app.download2;

/**
 * 标志位解析
 */
public final class FlagUtils {

    /**
     * 以此判断 指定标志 是否开启
     */
    public static boolean isFlagSet(final int flags) {
        return ((flags & 1) != 0);
    }
}
