package ad.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.download2.AdMode;
import app.download2.AdType;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {

    /** One ad's JSON becomes its model: bound fields, parts, the feedback URL and the param map. */
    @Test
    public void parsesAnAdFromItsJson() throws Exception {
        JSONObject json = new JSONObject()
                .put("request_id", "req-1")
                .put("product_type", 53)
                .put("ad_title", "Title")
                .put("price", 12.5)
                .put("negative_feedback_url", "https://127.0.0.1/nf?act=__ACT_TYPE__")
                .put("tags", new org.json.JSONArray().put(new JSONObject().put("text", "Ad")))
                .put("button_info", new JSONObject().put("text", "Open"))
                .put("ext2", new JSONObject().put("token", "t-2"));

        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.NATIVEUNIFIEDAD, json, AdMode.DEFAULT);

        assertEquals("req-1", ad.getRequestId());
        assertTrue(ad.isDownloadAd());
        assertEquals("打开快应用", ad.getButtonText());
        assertEquals("Title", ad.getAdTitle());
        assertEquals(12.5, ad.getPrice(), 0);
        assertEquals("https://127.0.0.1/nf?act=2001", ad.getDeepLinkUrl());
        assertEquals("Ad", ad.getTraceIdList().get(0).text);
        assertEquals("Open", ad.getAdPageInfo().text);
        assertEquals(-1, ad.getMpIndex());
        assertEquals("t-2", ad.toParamMap().get("token"));
        assertNotNull(ad.getPageType());
    }
}
