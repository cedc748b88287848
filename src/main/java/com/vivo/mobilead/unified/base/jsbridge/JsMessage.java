/*
 * Parses one bridge message from JSON into its action, payload, target and id, each read under its
 * own key. JsBridgeWebView's handlers read the payload for arguments and use the id as the
 * callback id of their reply. toString joins all four fields for logging.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import com.vivo.ic.webview.JsonParserUtil;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class JsMessage {
    private String action;
    private String id;
    private String target;
    private JSONObject payload;

    public JsMessage(JSONObject json) {
        this.action = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 214), json);
        this.payload = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 130), json);
        this.target = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 244), json);
        this.id = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 54), json);
    }


    public String getId() {
        return id;
    }

    public JSONObject getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Builds a readable form from fixed labels and the four fields.
        return StringDecryptor.decryptString(new byte[]{}, 127) + action + '\'' +
                StringDecryptor.decryptString(new byte[]{}, 27) + payload +
                StringDecoderB.decode(new byte[]{}, 42) + id + '\'' +
                StringDecryptor.decryptString(new byte[]{}, 6) + target + '\'' +
                '}';
    }
}
