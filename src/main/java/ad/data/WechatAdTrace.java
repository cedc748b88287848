/*
 * Holds the WeChat fields of one ad response as built by AdData.buildWechatTrace. All five
 * references are final, though the traceData JSONObject itself can still be changed.
 */
package ad.data;

import org.json.JSONObject;

public class WechatAdTrace {

    public final String appId;
    public final JSONObject traceData;
    public final String userName;
    public final String appPath;
    public final String appToken;

    public WechatAdTrace(String appId,
                         JSONObject traceData,
                         String userName,
                         String appPath,
                         String appToken) {
        this.appId = appId;
        this.traceData = traceData;
        this.userName = userName;
        this.appPath = appPath;
        this.appToken = appToken;
    }
}
