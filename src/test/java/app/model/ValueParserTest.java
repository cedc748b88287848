package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueParserTest {

    /** Variables, conditionals and templates evaluate against data; sizes, colours and masks convert. */
    @Test
    public void evaluatesExpressionsAndValues() throws Exception {
        Value choice = ValueParser.fromObject(";{${vip}?gold:grey}");
        assertTrue(choice instanceof ConditionalValue);
        assertEquals("gold", choice.getString(new JSONObject("{\"vip\":1}")));
        assertEquals("grey", choice.getString(new JSONObject("{\"vip\":0}")));

        Value greeting = ValueParser.fromObject("Hi ${user.name}!");
        assertEquals("Hi Ann!", greeting.getString(new JSONObject("{\"user\":{\"name\":\"Ann\"}}")));
        assertNull(greeting.getString(new JSONObject("{}")));

        JSONObject member = new JSONObject("{\"name\":\"Ann\",\"vip\":1,\"gold\":0}");
        assertEquals("Hi Ann, silver", ValueParser.fromObject("Hi ${name}, ;{${vip}?;{${gold}?gold:silver}:grey}").getString(member));

        assertEquals(100, ValueParser.toConstantValue("50%").getIntValue().resolve(200, 400));
        assertEquals(100, ValueParser.toConstantValue("25%h").getIntValue().resolve(200, 400));
        assertTrue(ValueParser.toConstantValue("50%").getType().isDynamic());
        assertArrayEquals(new int[]{7, 7, 7, 7}, ValueHelper.parseQuadOrUniform(ValueParser.toConstantValue(7), 0, 0));
        assertEquals(0xff00ff00, ValueHelper.parseColor(ValueParser.toConstantValue("#00ff00")));
        assertEquals(48 | 3, ValueHelper.getBitMask(ValueParser.toConstantValue(5)));
    }
}
