package ad.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The fields of one exposure or touch report, all as text; unset fields are null and left out
 * of {@link #toJson}.
 */
public class ReportData {
    public String posId;
    public String appLink;
    public String hasDownload;
    public String titleFlag;
    public String canvasFlag;
    public String nativeFlag;
    public String adapterType;
    public String adapterValid;
    public String sessionId;
    public String index;
    public String stayDuration;
    public String nativeCode;
    public String downX;
    public String downY;
    public String touchX;
    public String touchY;
    public String touchDuration;
    public String sinceStart;
    public String sinceDown;
    public String pressure;
    public String size;
    public String width;
    public String height;
    public String left;
    public String top;
    public String viewWidth;
    public String viewHeight;
    public String alpha;
    public String visibleFlag;
    public String visibleTime;
    public String actionFlag;
    public String pageTime;
    public String hotFlag;

    /** The set fields, by field name. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Field field : ReportData.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                json.putOpt(field.getName(), field.get(this));
            } catch (IllegalAccessException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
