package com.vivo.mobilead.unified.base.views;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextNativeViewTest {

    /** An HTML text element bound to an ad without app info shows its title, empty when the template gives none. */
    @Test
    public void htmlTextWithoutTitleShowsNothing() {
        TextNativeView view = new TextNativeView(new VafContext(RuntimeEnvironment.getApplication()), new ViewCache());
        view.setAttribute(506010071, 1);
        view.bindAd(new AdInfo());
        assertEquals("", TextNativeView.getNativeText(view).getText().toString());
    }
}
