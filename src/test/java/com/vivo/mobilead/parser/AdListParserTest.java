package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.vivo.mobilead.net.AdException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    /**
     * The parsers read the response's state: 1 is success, anything else becomes an AdException
     * with the server's code and message; no response or no ad list is the SDK's own error. The keys
     * are hidden strings, blanked here, so the state, message and data share the key "".
     */
    @Test
    public void responsesBecomeResultsOrAdExceptions() throws Exception {
        assertEquals(402123, codeOf(new AdListParser(5, 43), null));
        // State 1 but the ad list (same key) isn't an array: no ads.
        assertEquals(402121, codeOf(new AdListParser(5, 43), new JSONObject("{\"\": 1}")));
        // A failed state hands the server's code on, the message being the same value.
        AdException failed = parseFails(new AdListParser(5, 43), new JSONObject("{\"\": 7}"));
        assertEquals(7, failed.getCode());
        assertEquals("7", failed.getErrorMessage());

        JSONObject ok = new JSONObject("{\"\": 1}");
        assertEquals(ok.toString(), new RawJsonParser().parse(ok));
        // The splash data (same key) isn't an object, so there are no splash ads.
        assertNull(new ObjectParser().parse(ok));
    }

    private static int codeOf(ResponseParser parser, JSONObject response) throws Exception {
        return parseFails(parser, response).getCode();
    }

    private static AdException parseFails(ResponseParser parser, JSONObject response) throws Exception {
        try {
            parser.parse(response);
        } catch (AdException e) {
            return e;
        }
        fail("no AdException");
        return null;
    }
}
