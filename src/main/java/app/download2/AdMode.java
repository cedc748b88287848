package app.download2;

import app.image.AdvConfig;

/**
 * 加载模式
 */
public enum AdMode {
    DEFAULT(0, AdvConfig.getAdvIntA()),
    //联盟广告接入
    UNION_ADAPTER(1,1);
    public int value;

    AdMode(int code, int value) {
        this.value = value;
    }
}
