package com.vivo.mobilead.model.constant;

/**
 * The ad source that an ad or event comes from; {@code value} is the SDK's own (the base ad's),
 * the others the third-party SDKs behind the native-express adapters ({@code nativeexpress}).
 */
public enum AdProductType {
    value(1), TOUTIAO(2), NATIVE(3), KS(4),
    /** The reward-video ad page. */
    REWARD_VIDEO(5);

    private final int code;

    AdProductType(int code) {
        this.code = code;
    }

    /** The code that reports carry. */
    public int intValue() {
        return code;
    }

    /** The code, as the reports write a source. */
    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
