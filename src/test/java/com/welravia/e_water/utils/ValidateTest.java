/*
 * Fixes the rule Validate.isPassword keeps: 6 to 12 characters of letters and digits only, with at
 * least one of each. null gives false rather than throwing.
 */
package com.welravia.e_water.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidateTest {

    @Test
    public void passwordsAreSixToTwelveLettersAndDigitsWithBoth() {
        assertTrue(Validate.isPassword("abc123"));
        assertTrue(Validate.isPassword("Abcdef123456"));
        // Lengths of 5 and 13 sit just outside both ends of the allowed range.
        assertFalse(Validate.isPassword("ab123"));
        assertFalse(Validate.isPassword("Abcdef1234567"));
        assertFalse(Validate.isPassword("abcdefg"));
        assertFalse(Validate.isPassword("1234567"));
        assertFalse(Validate.isPassword("abc12!"));
        assertFalse(Validate.isPassword(null));
    }
}
