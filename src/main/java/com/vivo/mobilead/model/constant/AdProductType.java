package com.vivo.mobilead.model.constant;

/** The SDK product that an ad event comes from; {@code value} is the base ad's own. */
public enum AdProductType {
    value(1),
    /** The reward-video ad page. */
    REWARD_VIDEO(2);

    private final int code;

    AdProductType(int code) {
        this.code = code;
    }

    /** The code that reports carry. */
    public int intValue() {
        return code;
    }
}
