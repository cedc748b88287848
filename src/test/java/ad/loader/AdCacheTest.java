package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.download.oO0Oo0_2;

import app.model.ExpressionNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    public static final String TEMPLATE = "{\"1\":\"frame\",\"3\":\"match\",\"javaScript\":\"a()\","
            + "\"2\":[{\"1\":\"frame\",\"3\":\"50%\",\"4\":\"${h}\",\"javaScript\":\"b();\","
            + "\"21\":[{\"22\":4,\"23\":\"swipe\",\"25\":{\"sag\":\"swiped\",\"dm\":1,\"ds\":[100]}}]},"
            + "{\"name\":\"no-name child is dropped\"}]}";

    /** A template is parsed into its tree, cached under its placement and reported. */
    @Test
    public void loadsParsesAndCachesPerPlacement() {
        AdCache cache = new AdCache();
        oO0Oo0_2.events.clear();
        NamedTemplate loaded = cache.loadAd("p1", TEMPLATE);

        assertSame(loaded, cache.getAd("p1"));
        Template root = loaded.template;
        assertEquals("frame", root.name);
        assertEquals("a();b();", root.script);
        assertEquals(1, root.children.length);
        Template child = root.children[0];
        assertTrue(child.events.get("4") instanceof ExpressionNode);
        assertTrue(child.animated);
        assertEquals("swiped", child.animations[0].adSource);
        assertEquals("{\"dm\":1,\"ds\":[100]}", child.animations[0].pkgName);
        assertEquals(2230101, oO0Oo0_2.events.get(0).code);
        assertEquals("p1", oO0Oo0_2.events.get(0).request.posId);

        assertNull(cache.loadAd("p2", "{\"1\":\"\",\"2\":[]}"));
        assertEquals(103, cache.requester.errorCode);
        assertNull(cache.getAd("p2"));
    }
}
