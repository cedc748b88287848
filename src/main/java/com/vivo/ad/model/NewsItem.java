/*
 * Holds one news entry read from JSON: a timestamp, a title, an author, a source, an integer level
 * and a content string. Every field is set once in the constructor. getContentText converts the
 * stored content from HTML to plain text on each call, while toString prints the raw content. The
 * level field has no getter and shows up only in toString.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class NewsItem implements Serializable {
    private long timestamp;
    private String title;
    private String author;
    private String source;
    private int level;
    private String content;

    public NewsItem(JSONObject jsonObject) {
        timestamp = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[]{}, 7), jsonObject);
        title = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 204), jsonObject);
        author = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 188), jsonObject);
        source = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 171), jsonObject);
        level = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 1), jsonObject);
        content = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 45), jsonObject);
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns an empty string when the content is null or empty; otherwise Html.fromHtml parses
     * the markup and the text is kept, so content "<b>Hi</b>" comes back as "Hi".
     */
    public String getContentText() {
        return TextUtils.isEmpty(content) ? "" : Html.fromHtml(content).toString();
    }

    public String getSource() {
        return source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptString(new byte[]{}, 102) + timestamp + StringDecoderB.decryptString(new byte[]{}, 189)
                + title + '\'' + StringDecoderB.decryptString(new byte[]{}, 232) + author + '\'' + StringDecryptor.decryptString(new byte[]{}, 171)
                + source + '\'' + StringDecryptor.decryptString(new byte[]{}, 201) + level + StringDecryptor.decryptString(new byte[]{}, 107) + content + '}';
    }
}
