package ad.data;

import org.json.JSONObject;

/**
 * One image or call-to-action element of an ad: its URL, size and text.
 */
public class AdElement {
    public String url;
    public int width;
    public int height;
    public String text;

    public static AdElement parse(JSONObject json) {
        AdElement element = new AdElement();
        element.url = json.optString("url");
        element.width = json.optInt("width");
        element.height = json.optInt("height");
        element.text = json.optString("text");
        return element;
    }
}
