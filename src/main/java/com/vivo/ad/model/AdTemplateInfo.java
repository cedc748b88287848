/*
 * Parses a template's id, name and layout type from JSON. Only for layout type 2 does it also read
 * a list of colour strings and convert each with ColorUtils2.parseColor.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils2;

import java.io.Serializable;
import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdTemplateInfo implements Serializable {

    private int templateId; 
    private String templateName;

    private int layoutType;
    private int[] colors;

    public AdTemplateInfo(JSONObject jsonObject) {
        // These getInt calls pass no default, so an absent key yields JsonParserUtil's own
        // default.
        templateId = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 251), jsonObject);
        layoutType = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 119), jsonObject);
        templateName = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 195), jsonObject);
        if (layoutType == 2) {
            List<String> colorsList = JsonParserUtil.getStringArray(StringDecoderB.decryptString(new byte[]{}, 91), jsonObject);
            // colors stays null for other layouts, or when the list is empty or missing. Callers
            // of getColors must handle null unless setColors was used.
            if (colorsList != null && !colorsList.isEmpty()) {
                int length = colorsList.size();
                colors = new int[length];
                int i = 0;
                // The index i keeps colours in list order, so ["#FF0000","#00FF00"] fills
                // colors[0] and then colors[1].
                for (String c : colorsList) {
                    int color = ColorUtils2.parseColor(c);
                    colors[i] = color;
                    i++;
                }
            }
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

}
