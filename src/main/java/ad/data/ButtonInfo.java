package ad.data;

import org.json.JSONObject;

/**
 * The ad's action button: its text and colours. An ad without one gets the empty button.
 */
public class ButtonInfo {
    public String text;
    public String textColor;
    public String backgroundColor;

    public static ButtonInfo parse(JSONObject json) {
        ButtonInfo info = new ButtonInfo();
        info.text = json.optString("text");
        info.textColor = json.optString("text_color");
        info.backgroundColor = json.optString("background_color");
        return info;
    }
}
