/*
 * Checks ACache expiry: a value put with 1 second reads back at once and is gone after 1100 ms. A
 * value put without seconds is still there through a fresh ACache.get on the same context. A key
 * never put gives null.
 */
package com.welravia.e_water.utils;

import com.welravia.e_water.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void valuesWithSecondsVanishAfterThemAndOthersStay() throws Exception {
        ACache cache = ACache.get(TestApp.context());
        cache.put("short", "OK", 1);
        cache.put("kept", 42);
        assertEquals("OK", cache.getAsString("short"));
        Thread.sleep(1100);
        assertNull(cache.getAsString("short"));
        assertEquals(42, ACache.get(TestApp.context()).getAsObject("kept"));
        assertNull(cache.getAsString("never"));
    }
}
