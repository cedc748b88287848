package app.sdk.core;

import android.content.Context;

public abstract class SdkInitializer {

    /**
     * 初始化
     */
    public abstract boolean init(Context context);

}
