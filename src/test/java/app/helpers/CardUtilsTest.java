/*
 * Checks CardUtils on literal numbers. detectCardType picks a brand from the leading digits.
 * isValidLuhn, which ignores spaces, accepts a number only when its checksum holds and its length
 * fits the detected brand.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CardUtilsTest {

    @Test
    public void typeFollowsThePrefix() {
        assertEquals("Visa", CardUtils.detectCardType("4111-1111"));
        assertEquals("Mastercard", CardUtils.detectCardType("5500"));
        assertEquals("Mastercard", CardUtils.detectCardType("2221"));
        assertEquals("Amex", CardUtils.detectCardType("3782 8224"));
        assertEquals("Dinersclub", CardUtils.detectCardType("3056"));
        assertEquals("Unionpay", CardUtils.detectCardType("6200"));
        assertEquals("takapay", CardUtils.detectCardType("9111"));
        // Unknown prefixes and non-digit input both give an empty string rather than an error.
        assertEquals("", CardUtils.detectCardType("1234"));
        assertEquals("", CardUtils.detectCardType("abc"));
    }

    @Test
    public void luhnCountsOnlyWithTheTypesLength() {
        assertTrue(CardUtils.isValidLuhn("4111 1111 1111 1111"));
        assertFalse(CardUtils.isValidLuhn("4111 1111 1111 1112"));
        assertTrue(CardUtils.isValidLuhn("378282246310005"));
        // Nineteen digits fail even with a Visa prefix, because that length does not fit the
        // brand.
        assertFalse(CardUtils.isValidLuhn("4111111111111111111"));
        assertTrue(CardUtils.isValidLuhn("30569309025904"));
        assertTrue(CardUtils.isValidLuhn("6200000000000005"));
        // This number does pass the checksum. From the right, the 7, the eight doubled 1s (2 each,
        // 16) and the seven undoubled 1s make 30, a multiple of 10. It fails only because no brand
        // matches its first digit.
        assertFalse(CardUtils.isValidLuhn("1111111111111117"));
    }
}
