/*
 * Checks card numbers by their leading digits: detectCardType names the network, and isValidLuhn
 * requires a length set per network plus a passing Luhn checksum. Both strip non-digits first and
 * match leading digits through hasPrefix.
 */
package app.helpers;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

public abstract class CardUtils {

    /**
     * Returns the matching enum's name, or "" when there are no digits or the prefix is unknown.
     * For example, "4111 1111" strips to "41111111" and gives "Visa", while a number starting with
     * 35 gives "". A null input throws NullPointerException.
     */
    public static String detectCardType(String input) {
        String cardNum = input.replaceAll("\\D", "");
        if (cardNum.matches("[0-9]+") && cardNum.length() > 0) {
            SSLCEnums.CardType type;
            if (hasPrefix(cardNum, "5") || hasPrefix(cardNum, "2")) {
                type = SSLCEnums.CardType.Mastercard;
            } else if (hasPrefix(cardNum, "4")) {
                type = SSLCEnums.CardType.Visa;
            } else if (hasPrefix(cardNum, "34") || hasPrefix(cardNum, "37")) {
                type = SSLCEnums.CardType.Amex;
            } else if (hasPrefix(cardNum, "30") || hasPrefix(cardNum, "36") || hasPrefix(cardNum, "38") || hasPrefix(cardNum, "39")) {
                type = SSLCEnums.CardType.Dinersclub;
            } else if (hasPrefix(cardNum, "60") || hasPrefix(cardNum, "62")) {
                type = SSLCEnums.CardType.Unionpay;
            } else if (hasPrefix(cardNum, "9")) {
                type = SSLCEnums.CardType.takapay;
            } else {
                return "";
            }

            return type.name();
        }
        return "";
    }

    public static boolean isValidLuhn(String input) {

        String cardNum = input.replaceAll("\\D", "");
        boolean nIsValidLuhn;
        // Accepted shapes are 16 digits starting with 2, 5 or 4; 15 starting with 34 or 37; 14
        // starting with 30, 36, 38 or 39; and 16 to 19 starting with 6 or 9.
        boolean helpCheck = cardNum.matches("[0-9]+") && cardNum.length() > 0 && (cardNum.length() == 16 && hasPrefix(cardNum, "2"))
                || (cardNum.length() == 16 && hasPrefix(cardNum, "5"))

                || (cardNum.length() == 16 && hasPrefix(cardNum, "4"))
                || (cardNum.length() == 15 && hasPrefix(cardNum, "34"))
                || (cardNum.length() == 15 && hasPrefix(cardNum, "37"))

                || (cardNum.length() == 14 && hasPrefix(cardNum, "30")) || (cardNum.length() == 14 && hasPrefix(cardNum, "36"))
                || (cardNum.length() == 14 && hasPrefix(cardNum, "38")) || (cardNum.length() == 14 && hasPrefix(cardNum, "39"))

                || ((cardNum.length() >= 16 && cardNum.length() <= 19) && (hasPrefix(cardNum, "6") || hasPrefix(cardNum, "9")));

        double sum = 0;
        {
            StringBuilder helpNumbers = new StringBuilder();
            int digitSum = 0;
            // Double every second digit from the right, summing the digits of the product
            for (int i = cardNum.length() - 2; i >= 0; i = i - 2) {
                double temp = Double.parseDouble("" + cardNum.charAt(i)) * 2;
                // Doubling always gives an even number, so this catches 10 to 18 and adds its two
                // digits, e.g. 7 doubles to 14, which becomes 1 + 4 = 5.
                if (temp >= 9) {
                    temp = Math.floor(temp / 10) + Math.floor(temp % 10);
                }

                digitSum = (int) (digitSum + Math.floor(temp));
            }

            {
                helpNumbers.append(cardNum);
                // Adds the undoubled digits, starting from the rightmost check digit.
                for (int i = cardNum.length() - 1; i >= 0; i = i - 2) {
                    digitSum = (int) (digitSum + Integer.parseInt("" + helpNumbers.charAt(i)));
                }
            }
            sum = sum + digitSum;
        }
        // For example, with 4242424242424242 the eight doubled 4s give 64 and the eight 2s give
        // 16, for a total of 80, so the checksum passes.
        nIsValidLuhn = sum % 10 == 0;
        if (helpCheck) {
            return nIsValidLuhn;
        } else {
            return false;
        }
    }

    /**
     * Compares the first prefix.length() characters. An input no longer than the prefix is
     * compared whole, so "3" fails for prefix "34" while "34" passes.
     */
    public static boolean hasPrefix(String input, String prefix) {
        final String sub = input.length() > prefix.length() ? input.substring(0, prefix.length()) : input;
        return sub.equalsIgnoreCase(prefix);
    }
}
