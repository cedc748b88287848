/*
 * Tests single bits of an int status code, one mask per method. For example, isBit6Set(0x41) is
 * true because 0x41 & 0x40 equals 0x40.
 */
package app.events;

/**
 * 状态标志位工具类
 * 用于判断状态码中的特定位是否被设置
 */
public class StateFlags {

    public static final boolean isBit0Set(int flags) {
        return (flags & 0x01) != 0;
    }

    public static final boolean isBit2Set(int flags) {
        return (flags & 0x04) != 0;
    }

    public static final boolean isBit3Set(int flags) {
        return (flags & 0x08) != 0;
    }

    public static final boolean isBit5Set(int flags) {
        return (flags & 0x20) != 0;
    }

    public static final boolean isBit6Set(int flags) {
        return (flags & 0x40) != 0;
    }

}
