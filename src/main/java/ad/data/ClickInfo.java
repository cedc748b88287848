package ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a click on one area of an ad leads ("click_infos" in the ad's JSON): the area and its
 * URL.
 */
public class ClickInfo {
    public int area;
    public String url;

    /** The click targets of the ad; empty when it has none. */
    public static List<ClickInfo> parse(JSONObject json) {
        List<ClickInfo> infos = new ArrayList<>();
        JSONArray array = json.optJSONArray("click_infos");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                ClickInfo info = new ClickInfo();
                info.area = item.optInt("area");
                info.url = item.optString("url");
                infos.add(info);
            }
        }
        return infos;
    }
}
