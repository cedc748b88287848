package extra;

import ad.data.AdData;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra data of a click: the ad's placement and the screen's size in pixels and density.
 */
public final class ExtraBuilder {

    private ExtraBuilder() {
    }

    public static JSONObject build(Context context, AdData adData) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject extra = new JSONObject();
        if (adData != null) {
            extra.putOpt("pos", adData.getPosId());
        }
        extra.put("sw", metrics.widthPixels);
        extra.put("sh", metrics.heightPixels);
        extra.put("density", (double) metrics.density);
        return extra;
    }
}
