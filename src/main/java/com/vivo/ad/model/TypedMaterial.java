/*
 * Holds one material whose type number, read from JSON, picks which content config is parsed and
 * later returned. Types 1, 2 to 5 and 6 map to DownloadConfig2, TemplateConfig and InteractConfig;
 * any other type leaves all three null.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class TypedMaterial implements Serializable {

    private int type;
    private DownloadConfig2 imageContent;
    private TemplateConfig videoContent;
    private InteractConfig htmlContent;

    public TypedMaterial(JSONObject jsonObject) {
        type = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 78), jsonObject, 0);
        parseContent(jsonObject);
    }

    // Only the content matching the current type is parsed
    private void parseContent(JSONObject jsonObject) {
        switch (type) {
            case 1:
                imageContent = new DownloadConfig2(JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 92), jsonObject));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // The type is passed on as well, so TemplateConfig knows which of the four values
                // was read.
                videoContent = new TemplateConfig(JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 230), jsonObject), type);
                break;
            case 6:
                htmlContent = new InteractConfig(JsonParserUtil.getObject(StringDecoderB.decryptString(new byte[]{}, 38), jsonObject));
                break;
            default:
                break;
        }
    }

    /**
     * Chooses by the current type. Because content was parsed only for the type read in the
     * constructor, this returns null after setType moves the type to another group.
     */
    public BaseConfig getContent() {
        switch (type) {
            case 1:
                return imageContent;
            case 2:
            case 3:
            case 4:
            case 5:
                return videoContent;
            case 6:
                return htmlContent;
            default:
                return null;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Values outside 0 to 6 map to 0, so 9 becomes 0, while getContent simply returns null for
     * them.
     */
    public int getValidType() {
        return type >= 0 && type <= 6 ? type : 0;
    }
}
