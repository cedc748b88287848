package com.vivo.unionsdk.pay;

import android.text.TextUtils;

/**
 * The signed-in account's token and names, added to the pay page's parameters.
 */
public class PayTokenInfo {
    private final String token;
    private final String name;
    private final String packageName;

    public PayTokenInfo(String token, String name, String packageName) {
        this.token = token;
        this.name = name;
        this.packageName = packageName;
    }

    /** The token, else the name. */
    public String resolveName() {
        return TextUtils.isEmpty(token) ? name : token;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
