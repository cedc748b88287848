package com.vivo.unionsdk.network;

/**
 * A parsed response: its code and its data.
 */
public class LoadResult {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
