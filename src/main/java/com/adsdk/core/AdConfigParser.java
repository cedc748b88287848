/*
 * Parses a JSON configuration string into up to ten ad slot records, each holding an ad id and an
 * ad type. The constructor reads four top-level groups using decoded keys, then reads named slot
 * objects inside each group. A slot field stays null when its group or its object is absent. Any
 * parsing failure is swallowed: fields set before the failure keep their values and the rest stay
 * null.
 */
package com.adsdk.core;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdConfigParser {

    /**
     * Each slot field is null unless its JSON object was found, so callers must null-check it
     * before reading adId or adType.
     */
    public AdSlot2 splash;
    public AdSlot2 interstitial;
    public AdSlot2 nativeAd;
    public AdSlot2 banner;
    public AdSlot2 reward;
    public AdSlot2 feed;
    public AdSlot2 rewardVideo;
    public AdSlot2 drawFeed;
    public AdSlot2 fullVideo;
    public AdSlot2 splashVideo;

    public AdConfigParser(String configStr) {
        try {
            // Malformed input makes this constructor throw, which the empty catch absorbs, so
            // every slot field remains null.
            JSONObject root = new JSONObject(configStr);
            // optJSONObject returns null for a missing key or a non-object value, so each group
            // below is guarded instead of throwing.
            JSONObject appOpen = root.optJSONObject(StringDecoderB.decodeString(new byte[]{}, 29));
            JSONObject reward = root.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 236));
            JSONObject feedFlow = root.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 225));
            JSONObject videoFlow = root.optJSONObject(StringDecoderB.decodeString(new byte[]{}, 49));
            if(appOpen != null) {
                JSONObject splash = appOpen.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 121));
                if(splash != null) {
                    this.splash = new AdSlot2(splash);
                }
                JSONObject interstitial = appOpen.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 17));
                if(interstitial != null) {
                    this.interstitial = new AdSlot2(interstitial);
                }
                JSONObject nativeAd = appOpen.optJSONObject(StringDecoderB.decodeString(new byte[]{}, 227));
                if(nativeAd != null) {
                    this.nativeAd = new AdSlot2(nativeAd);
                }
                JSONObject banner = appOpen.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 147));
                if(banner != null) {
                    this.banner = new AdSlot2(banner);
                }
            }
            if(reward != null) {
                // This group yields a single slot, which is stored in the reward field.
                JSONObject rewardClip = reward.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 206));
                if(rewardClip != null) {
                    this.reward = new AdSlot2(rewardClip);
                }
            }
            // Within this group the first object fills feed and the second fills rewardVideo.
            if(feedFlow != null) {
                JSONObject feed = feedFlow.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 91));
                if(feed != null) {
                    this.feed = new AdSlot2(feed);
                }
                JSONObject feedClip = feedFlow.optJSONObject(StringDecoderB.decodeString(new byte[]{}, 131));
                if(feedClip != null) {
                    this.rewardVideo = new AdSlot2(feedClip);
                }
            }
            // This group can fill three slots independently; a missing one leaves only its own
            // field null.
            if(videoFlow != null) {
                JSONObject drawFeed = videoFlow.optJSONObject(StringDecoderB.decodeString(new byte[]{}, 78));
                if(drawFeed != null) {
                    this.drawFeed = new AdSlot2(drawFeed);
                }
                JSONObject fullVideo = videoFlow.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 239));
                if(fullVideo != null) {
                    this.fullVideo = new AdSlot2(fullVideo);
                }
                JSONObject splashVideo = videoFlow.optJSONObject(StringDecoderB.decodeString(new byte[]{}, 7));
                if(splashVideo != null) {
                    this.splashVideo = new AdSlot2(splashVideo);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the parser that created
     * it.
     */
    public class AdSlot2 {

        public String adId;
        public String adType;

        public AdSlot2(JSONObject adSlot) {
            // Both fields start as empty strings, so they are never null even when the slot object
            // is null; optString also yields an empty string for a missing key.
            adId = "";
            adType = "";
            if(adSlot != null) {
                adId = adSlot.optString(StringDecoderB.decodeString(new byte[]{}, 115));
                adType = adSlot.optString(StringDecoderB.decodeString(new byte[]{}, 232));
            }
        }
    }
}
