/*
 * Checks JsonUtil.jsonToMap. Surrounding spaces are allowed, every value comes back as a string (1
 * as "1", null as "null"), and an array becomes a map keyed by index ("0", "1"), nested as deep as
 * the input. Text that is not an object gives an empty map, and a cut-off object gives null.
 */
package com.welravia.e_water.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void arraysAndObjectsBecomeNestedMapsOfStrings() {
        Map<String, Object> map = JsonUtil.jsonToMap(" {\"a\": 1, \"b\": [\"x\", {\"c\": null}]} ");
        assertEquals("1", map.get("a"));
        Map<?, ?> b = (Map<?, ?>) map.get("b");
        assertEquals("x", b.get("0"));
        assertEquals("null", ((Map<?, ?>) b.get("1")).get("c"));
    }

    @Test
    public void otherTextGivesAnEmptyMapAndBrokenJsonNull() {
        assertTrue(JsonUtil.jsonToMap("abc").isEmpty());
        assertNull(JsonUtil.jsonToMap("{\"a\": "));
    }
}
