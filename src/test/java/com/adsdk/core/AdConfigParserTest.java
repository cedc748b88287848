package com.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigParserTest {

    /**
     * The group and slot keys are hidden strings; their stand-in gives each as the hex of its
     * (empty) bytes, so the config here names every group, slot and field "".
     */
    @Test
    public void parsesEverySlotOfTheConfig() {
        String slot = "{\"\":\"ad-7\"}";
        String group = "{\"\":" + slot + "}";
        AdConfigParser parser = new AdConfigParser("{\"\":" + group + "}");
        AdConfigParser.AdSlot2[] slots = {parser.splash, parser.interstitial, parser.nativeAd,
                parser.banner, parser.reward, parser.feed, parser.rewardVideo, parser.drawFeed,
                parser.fullVideo, parser.splashVideo};
        for (AdConfigParser.AdSlot2 s : slots) {
            assertEquals("ad-7", s.adId);
            assertEquals("ad-7", s.adType);
        }
    }

    /** A config that isn't JSON leaves every slot unset, and a slot's missing fields stay empty. */
    @Test
    public void badConfigLeavesSlotsUnsetAndMissingFieldsEmpty() {
        assertNull(new AdConfigParser("not json").splash);
        AdConfigParser parser = new AdConfigParser("{\"\":{\"\":{}}}");
        assertEquals("", parser.banner.adId);
    }
}
