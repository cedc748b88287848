package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The executor's request: a POST writes its form parameters as the body. */
@RunWith(RobolectricTestRunner.class)
public class AdHttpExecutorTest {

    /**
     * A POST without parameters sends an empty body; here it then stops where the method is named,
     * as the method's name is hidden.
     */
    @Test
    public void postWithoutParametersGetsAsFarAsItsMethod() {
        AdRequest request = new AdRequest(2, "http://127.0.0.1:9/", null) {
            @Override
            public Object parseResponse(HttpResponse response) {
                return null;
            }
        };
        ShadowLog.clear();
        try {
            new AdHttpExecutor(request).execute();
            fail();
        } catch (AdException e) {
            assertEquals(40216, e.getCode());
        }
        List<Class<?>> failures = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable != null) {
                failures.add(item.throwable.getClass());
            }
        }
        assertEquals(Collections.<Class<?>>singletonList(ProtocolException.class), failures);
    }
}
