/*
 * Requests plugin update information from a fixed URL and reports the outcome to a listener. The
 * constructor builds three parameters (version code, plugin type and URL-encoded process id) and
 * an EntityRequest that uses RawJsonParser. call runs that request on the calling thread,
 * re-parses the returned string and passes its nested data object to onSuccess. Errors that arrive
 * as AdException go to onFailure.
 */
package com.vivo.mobilead.plugin;

import android.net.Uri;

import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.parser.RawJsonParser;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateTask implements Callable<Void> {

    /**
     * May be null; every callback below is guarded by a null check.
     */
    private PluginInterface.OnPluginUpdateListener listener;

    /**
     * 请求对象
     */
    private final EntityRequest request;

    public PluginUpdateTask(int versionCode, int pluginType, PluginInterface.OnPluginUpdateListener listener) {
        this.listener = listener;

        HashMap<String, String> params = new HashMap<>();
        String appVer = String.valueOf(versionCode);
        params.put(StringDecoderB.decryptString(new byte[]{}, 207), appVer);
        String pluginVer = String.valueOf(pluginType);
        params.put(StringDecoderB.decryptString(new byte[]{}, 204), pluginVer);
        String processId = Uri.encode(String.valueOf(GalbeTecHelper.from().getProcessId()));
        params.put(StringDecryptor.decryptString(new byte[]{}, 180), processId);
        // Built once in the constructor, so running the same task twice sends an identical
        // request.
        request = new com.vivo.mobilead.net.EntityRequest(2, UrlConfig.PLUGIN_UPDATE_URL, params, null, new RawJsonParser());

    }

    @Override
    public Void call() throws JSONException {

        AdHttpExecutor executor = new com.vivo.mobilead.net.AdHttpExecutor(request);
        try {
            String json = (String) executor.execute();
            JSONObject res = new JSONObject(json);
            // A status other than 1, or a missing data object, returns without calling either
            // listener method; a JSONException from new JSONObject escapes call instead of
            // reaching onFailure.
            int stateCode = res.optInt(StringDecryptor.decryptString(new byte[]{}, 177));
            if (1 == stateCode) {
                JSONObject data = res.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 105));
                if (null != data) {
                    String content = data.toString();
                    if (null != listener) {
                        listener.onSuccess(content);
                    }
                }
            }
        } catch (AdException e) {
            if (null != listener) {
                listener.onFailure(e.getErrorMessage(), e.getCode());
            }
        }
        return null;

    }

}
