/*
 * Turns an ad's JSON into AdInfo and AdExtra objects. parseAdInfo reads an optional nested data
 * object and attaches parsed extra fields when present. It then fills the remaining fields by one
 * of two layouts, chosen by isAppDownloadType or isLandingType. extractLink and getPackageName
 * reuse the same type tests to pull out single values. Every read uses the opt accessors, so
 * missing keys yield defaults instead of exceptions.
 */
package app.image;

import ad.data.AdExtra;
import ad.data.AdInfo;

import app.image.HashUtils;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class AdInfoParser
{
    /**
     * Missing keys give empty strings or 0 rather than throwing, so a sparse object still produces
     * a full AdExtra; a null json throws NullPointerException.
     */
    public static AdExtra parseExtra(JSONObject json)
    {
        AdExtra extra = new AdExtra();
        extra.setTitle(json.optString(StringDecoderB.decodeString(new byte[0], 80)));
        extra.setDesc(json.optString(StringDecryptor.decryptString(new byte[0], 49)));
        extra.setTimestamp(json.optLong(StringDecoderB.decodeString(new byte[0], 113)));
        extra.setUrl(json.optString(StringDecoderB.decodeString(new byte[0], 104)));
        extra.setCoverUrl(json.optString(StringDecryptor.decryptString(new byte[0], 105)));
        extra.setAuthor(json.optString(StringDecryptor.decryptString(new byte[0], 195)));
        extra.setTag(json.optString(StringDecryptor.decryptString(new byte[0], 54)));
        extra.setSource(json.optString(StringDecryptor.decryptString(new byte[0], 47)));
        extra.setExtraId(json.optString(StringDecryptor.decryptString(new byte[0], 10)));
        return extra;
    }

    /**
     * The extra object is attached before any type check, so it survives in every outcome,
     * including input matching neither layout, which returns an AdInfo holding only that extra.
     */
    public static AdInfo parseAdInfo(JSONObject json)
    {
        AdInfo info = new AdInfo();
        JSONObject data = json.optJSONObject(StringDecryptor.decryptString(new byte[0], 77));
        if(data != null)
        {
            JSONObject extraJson = data.optJSONObject(StringDecoderB.decodeString(new byte[0], 48));
            if(extraJson != null)
            {
                info.setExtra(AdInfoParser.parseExtra(extraJson));
            }
        }
        // The download layout is tested first, so input passing both type tests is parsed this
        // way. Type defaults to 5 and duration to 100000 (0x186A0) when their keys are absent. The
        // signature is set last, from whatever getSignatureInput returns after the fields above
        // are filled.
        if(AdInfoParser.isAppDownloadType(json) && data != null)
        {
            info.setName(data.optString(StringDecoderB.decodeString(new byte[0], 106)));
            info.setType(data.optInt(StringDecoderB.decodeString(new byte[0], 158), 5));
            info.setDuration(data.optLong(StringDecryptor.decryptString(new byte[0], 52), 0x186A0L));
            info.setScore(data.optDouble(StringDecryptor.decryptString(new byte[0], 43)));
            info.setPackageName(data.optString(StringDecoderB.decodeString(new byte[0], 68)));
            info.setDownloadUrl(data.optString(StringDecryptor.decryptString(new byte[0], 25)));
            info.setIcon(data.optString(StringDecoderB.decodeString(new byte[0], 29)));
            info.setSize(data.optLong(StringDecryptor.decryptString(new byte[0], 47)));
            info.setSignature(HashUtils.hashString(info.getSignatureInput()));
            return info;
        }
        if(AdInfoParser.isLandingType(json) && data != null)
        {
            JSONObject content = data.optJSONObject(StringDecoderB.decodeString(new byte[0], 24));
            // Without a content object the landing layout sets nothing, and the AdInfo carries at
            // most the extra.
            if(content != null)
            {
                JSONObject titleObject = content.optJSONObject(StringDecoderB.decodeString(new byte[0], 143));
                // The name comes from the nested title object when one exists, otherwise directly
                // from content.
                info.setName((titleObject == null ? content.optString(StringDecryptor.decryptString(new byte[0], 134)) : titleObject.optString(StringDecoderB.decodeString(new byte[0], 12))));
                info.setType(data.optInt(StringDecryptor.decryptString(new byte[0], 8)));
                info.setScore(data.optDouble(StringDecoderB.decodeString(new byte[0], 20)));
                info.setPackageName(data.optString(StringDecoderB.decodeString(new byte[0], 97)));
                info.setIcon(data.optString(StringDecryptor.decryptString(new byte[0], 183)));
                info.setSize(data.optLong(StringDecoderB.decodeString(new byte[0], 175)));
                // Unlike the download layout, the signature is taken here, before duration and
                // download URL are assigned below.
                info.setSignature(HashUtils.hashString(info.getSignatureInput()));
                JSONObject mediaWrapper = content.optJSONObject(StringDecoderB.decodeString(new byte[0], 131));
                String s = null;
                // With no media wrapper, both duration and URL are read from data; with a wrapper
                // and inner media, both come from media.
                if(mediaWrapper == null)
                {
                    info.setDuration(data.optLong(StringDecryptor.decryptString(new byte[0], 4)));
                    s = data.optString(StringDecryptor.decryptString(new byte[0], 186));
                }
                else
                {
                    JSONObject media = mediaWrapper.optJSONObject(StringDecoderB.decodeString(new byte[0], 71));
                    if(media == null)
                    {
                        // Without the nested media object only the duration is taken; the download URL stays unset
                        info.setDuration(data.optLong(StringDecryptor.decryptString(new byte[0], 114)));
                        return info;
                    }
                    else
                    {
                        info.setDuration(media.optLong(StringDecryptor.decryptString(new byte[0], 219)));
                        s = media.optString(StringDecoderB.decodeString(new byte[0], 140));
                    }
                }
                info.setDownloadUrl(s);
            }
        }
        return info;
    }

    /**
     * Follows the same branch order as parseAdInfo but returns only the link. The download layout
     * reads it from data; the landing layout reads it from the nested object, or from content when
     * that object is absent. The result is null for null input, for other types, or when data or
     * content is missing.
     */
    public static String extractLink(JSONObject json)
    {
        if(json == null)
        {
            return null;
        }
        JSONObject data = json.optJSONObject(StringDecoderB.decodeString(new byte[0], 43));
        if(AdInfoParser.isAppDownloadType(json) && data != null)
        {
            return data.optString(StringDecoderB.decodeString(new byte[0], 231));
        }
        if(AdInfoParser.isLandingType(json) && data != null)
        {
            JSONObject content = data.optJSONObject(StringDecoderB.decodeString(new byte[0], 5));
            if(content != null)
            {
                JSONObject nested = content.optJSONObject(StringDecryptor.decryptString(new byte[0], 71));
                if(nested == null)
                {
                    return content.optString(StringDecryptor.decryptString(new byte[0], 240));
                }
                return nested.optString(StringDecryptor.decryptString(new byte[0], 152));
            }
        }
        return null;
    }

    /** The package of the app the ad promotes, or null when it names none. */
    public static String getPackageName(JSONObject json)
    {
        // Parses the whole AdInfo to read one field, and throws on null json because parseAdInfo
        // dereferences it without a check.
        return AdInfoParser.parseAdInfo(json).getPackageName();
    }

    public static boolean isAppDownloadType(JSONObject json)
    {
        // A missing key reads as 0, so only an explicit value of 38 counts as the download layout.
        return json != null && json.optInt(StringDecoderB.decodeString(new byte[0], 86)) == 38;
    }

    public static boolean isFinalStatus(int status)
    {
        // Statuses 19 and 12 are both final and intermediate; 5 and 38 are final only.
        return status == 19 || status == 12 || status == 5 || status == 38;
    }

    public static boolean isIntermediateStatus(int status)
    {
        return status == 19 || status == 12;
    }

    public static boolean isLandingType(JSONObject json)
    {
        if(json == null)
        {
            return false;
        }
        // flag is 1 only for an exact value of 1. For example, flag 1 with status 19 fails because
        // 19 is intermediate, while flag 0 with status 19 passes. Status 5 passes with either
        // flag, and any status outside 19, 12, 5 and 38 fails.
        int flag = json.optInt(StringDecryptor.decryptString(new byte[0], 122)) == 1 ? 1 : 0;
        int status = json.optInt(StringDecryptor.decryptString(new byte[0], 138));
        return (flag == 0 || !AdInfoParser.isIntermediateStatus(status)) && AdInfoParser.isFinalStatus(status);
    }
}
