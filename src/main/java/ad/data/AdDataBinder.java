package ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills an {@link AdData} from the ad's JSON. Each public field is read from the key that is its
 * name in snake case (productType from "product_type", requestId from "request_id"); fields whose
 * key is missing keep their value. Text, number and flag fields are copied; the nested parts are
 * parsed by their own classes.
 */
public final class AdDataBinder {
    private AdDataBinder() {
    }

    public static void bindData(AdData data, JSONObject json) {
        for (Field field : AdData.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            String key = snakeCase(field.getName());
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                    || !json.has(key)) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(data, json.optString(key));
                } else if (type == int.class) {
                    field.setInt(data, json.optInt(key));
                } else if (type == long.class) {
                    field.setLong(data, json.optLong(key));
                } else if (type == double.class) {
                    field.setDouble(data, json.optDouble(key));
                } else if (type == boolean.class) {
                    field.setBoolean(data, json.optBoolean(key));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        JSONObject object;
        if ((object = json.optJSONObject("button_info")) != null) {
            data.buttonInfo = ButtonInfo.parse(object);
        }
        if ((object = json.optJSONObject("landing_config")) != null) {
            data.landingConfig = LandingConfig.parse(object);
        }
        if ((object = json.optJSONObject("native_adapter")) != null) {
            data.nativeAdapter = NativeAdapter.parse(object);
        }
        data.popWindowHelper = new PopWindowHelper(json.optJSONObject("pop_window_helper"));
        data.extJson = json.optJSONObject("ext_json");
        if (json.has("stat_reporter")) {
            data.statReporter = new StatReporter(json.optInt("stat_reporter"));
        }
        data.imageList = elements(json.optJSONArray("image_list"));
        data.ctaList = elements(json.optJSONArray("cta_list"));
        data.trackUrls = texts(json.optJSONArray("track_urls"));
        data.clickUrls = texts(json.optJSONArray("click_urls"));
        data.iconTextList = texts(json.optJSONArray("icon_text_list"));
    }

    static String snakeCase(String name) {
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                out.append('_').append(Character.toLowerCase(c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static List<AdElement> elements(JSONArray array) {
        List<AdElement> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(AdElement.parse(item));
            }
        }
        return list;
    }

    private static List<String> texts(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
