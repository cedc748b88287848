package com.miralor;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import com.jh.smmfgmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AspectFrameLayoutTest {

    /** The two-argument constructor reads aspectRatio and mode from the layout's attributes. */
    @Test
    public void constructorReadsAspectRatioAndMode() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatio, "1.5")
                .addAttribute(R.attr.mode, "2")
                .build();
        AspectFrameLayout layout = new AspectFrameLayout(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(1.5f, (float) field("aspectRatio").get(layout), 0f);
        assertEquals(2, field("mode").get(layout));
    }

    private static Field field(String name) throws Exception {
        Field f = AspectFrameLayout.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
