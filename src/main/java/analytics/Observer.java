package analytics;

import android.app.Application;
import android.content.Context;

import callback.InitCallback;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics SDK's adapter: AnalyticsBase's lifecycle, event and pay hooks plus the page, level,
 * item, account and upload hooks that an analytics SDK offers. Each adapter (com.norterix's
 * AnalyticsBridge) supplies them all.
 */
public abstract class Observer extends AnalyticsBase {
    public abstract void onPageStart(String pageName);
    public abstract void onPageEnd(String pageName);
    public abstract void eventValue(Context context, String key, HashMap<String, String> dict, int value);
    public abstract void setDebugMode(boolean enable);
    public abstract void applicationOnCreate(Application application);
    public abstract void trackCustomParameter(String sdkVersion);
    public abstract void applicationAttachBaseContext(Application application);
    public abstract void setPlayerLevel(int level);
    public abstract void trackCommonParameter(Map<String, Object> parameters);
    public abstract void use(String item, int count, double amount);
    public abstract void crashUpload(String type, HashMap<String, Object> data);
    public abstract void realTimeUpload(String type, HashMap<String, Object> data);
    public abstract void buy(String item, int count, double price);
    public abstract void startLevel(String levelName);
    public abstract void finishLevel(String levelName, String time);
    public abstract void failLevel(String levelName, String reason);
    public abstract void setAccountId(String accountId);
    public abstract void bonus(double amount, int bonusType);
    public abstract void bonus(String item, int count, double value, int bonusType);
    public abstract void profileSignIn(String userId, String provider);
    public abstract void profileSignIn(String userId);
    public abstract void profileSignOff();
    public abstract void setOpenGLContext(GL10 gl);
    public abstract void setDNAnalyticsInitCallBack(InitCallback callback);
}
