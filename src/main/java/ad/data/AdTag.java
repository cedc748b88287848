package ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A label shown on an ad ("tags" in the ad's JSON): its text and colour.
 */
public class AdTag {
    public String text;
    public String color;

    /** The tags of the ad; empty when it has none. */
    public static List<AdTag> parseTags(JSONObject json) {
        List<AdTag> tags = new ArrayList<>();
        JSONArray array = json.optJSONArray("tags");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                AdTag tag = new AdTag();
                tag.text = item.optString("text");
                tag.color = item.optString("color");
                tags.add(tag);
            }
        }
        return tags;
    }
}
