/*
 * Parses template data and caches the results in a concurrent map. loadAd opens a reporting
 * session, parses, reports event 2230101 with the placement ID, and only then stores a successful
 * parse. getAd only looks an entry up, without parsing.
 */
package ad.loader;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.oO0Oo0_2;

import app.report.AdRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {

    public final TemplateParser requester = new TemplateParser();
    public final Map<String, NamedTemplate> entries = new ConcurrentHashMap<>();

    public NamedTemplate getAd(String placementId) {
        // A null or empty ID returns null before the map is touched; ConcurrentHashMap would throw
        // on a null key.
        if (TextUtils.isEmpty(placementId)) return null;
        return entries.get(placementId);
    }

    public NamedTemplate loadAd(String placementId, String data) {
        // Empty input returns before any session or event, so such calls are never reported.
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(data)) {
            return null;
        }

        oO0Oo0_2.O0O0ooOO_2 session = oO0Oo0_2.ooOOo();
        Template ti = this.requester.parseTemplate(data);

        // 事件 2230101，携带 placementId
        AdRequest request = new AdRequest();
        request.posId = placementId;
        oO0Oo0_2.OO0oO(2230101, session, request);

        // The event has already been sent, so a failed parse is still reported; it then returns
        // null and leaves the cache unchanged.
        if (ti == null) return null;

        NamedTemplate nt = new NamedTemplate(placementId, ti);
        // Keyed by nt.name; a later load with the same name replaces the earlier entry.
        entries.put(nt.name, nt);
        return nt;
    }


}
