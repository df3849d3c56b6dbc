/*
 * Checks PattenUtil's mobile-number rule and its character filter with plain JUnit assertions.
 * Unlike the other tests here, it extends no server base class.
 */
package cn.com.talvonia.xinjianginner.common.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mobile-number rule that every login form checks before it calls the server. */
@RunWith(RobolectricTestRunner.class)
public class PattenUtilTest {

    @Test
    public void mobileNeedsElevenDigitsStartingWithOne() {
        assertTrue(PattenUtil.isMobile("13800138000"));
        // Rejected in turn: a first digit other than 1, only ten digits, a letter in the last
        // place, and null.
        assertFalse(PattenUtil.isMobile("23800138000"));
        assertFalse(PattenUtil.isMobile("1380013800"));
        assertFalse(PattenUtil.isMobile("1380013800a"));
        assertFalse(PattenUtil.isMobile(null));
    }

    @Test
    public void filterKeepsLettersDigitsChineseAndUnderscore() {
        // The hyphen, space and exclamation mark are dropped, and the remaining characters keep
        // their order.
        assertEquals("ab中_1", PattenUtil.stringFilter("a-b 中!_1"));
    }
}
