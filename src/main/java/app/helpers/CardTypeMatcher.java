/*
 * Tells whether a card string contains a card type's enum name in lower case, e.g. "visa" for
 * Visa.
 */
package app.helpers;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

public abstract class CardTypeMatcher {

    public static boolean matchesType(SSLCEnums.CardType type, String cardNumber) {
        return cardNumber.contains(type.name().toLowerCase());
    }
}
