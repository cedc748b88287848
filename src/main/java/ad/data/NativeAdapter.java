package ad.data;

import org.json.JSONObject;

/**
 * The native-ad part of an ad: which adapter renders it, how many sub-ads it has, and whether
 * it was released or finished.
 */
public class NativeAdapter {
    public int count;
    public int size;
    public int adapterType;
    public String nativeCode;
    public boolean rewardAd;
    public boolean released;
    public boolean done;

    public static NativeAdapter parse(JSONObject json) {
        NativeAdapter adapter = new NativeAdapter();
        adapter.count = json.optInt("count");
        adapter.size = json.optInt("size");
        adapter.adapterType = json.optInt("adapter_type");
        adapter.nativeCode = json.optString("native_code");
        adapter.rewardAd = json.optBoolean("reward_ad");
        return adapter;
    }

    public boolean isReleased() { return released; }
    public boolean isDone() { return done; }
    public boolean isRewardAd() { return rewardAd; }
    public int getSize() { return size; }
    public int getAdapterType() { return adapterType; }
    public String getNativeCode() { return nativeCode; }
}
