/*
 * Turns a currency code string into a display name taken from the app's string resources.
 * getDisplayName matches the code case-insensitively to a Currency object, then getLocalizedName
 * looks up that object's string resource. Unknown codes and missing map entries fall back to a
 * code rather than failing.
 */
package com.payment.paymentsdk.helper.utilities

import android.content.Context
import com.payment.paymentsdk.R
import java.util.Locale

class CurrencyNameResolver(private val context: Context) {

    private val names: Map<Currency, Int> = mapOf(
        Currency.EgpCurrency to R.string.EGP,
        Currency.AedCurrency to R.string.AED,
        Currency.SarCurrency to R.string.SAR,
        Currency.IqdCurrency to R.string.IQD,
        Currency.UsdCurrency to R.string.USD,
        Currency.EurCurrency to R.string.EUR,
        Currency.GbpCurrency to R.string.GBP,
        Currency.JodCurrency to R.string.JOD,
        Currency.OmrCurrency to R.string.OMR,
    )

    private fun getLocalizedName(currency: Currency): String {
        // If a Currency has no resource entry here, the object's own code is returned, e.g. "USD".
        return names[currency]?.let { context.getString(it) } ?: currency.code
    }

    fun getDisplayName(code: String?): String {
        // Null yields an empty string, so callers always get a non-null value.
        if (code == null) return ""
        // Locale.ROOT keeps case rules independent of the device locale, so "usd" always resolves
        // to UsdCurrency; unrecognised input is returned exactly as given, original case included.
        val currency = when (code.uppercase(Locale.ROOT)) {
            "EGP" -> Currency.EgpCurrency
            "AED" -> Currency.AedCurrency
            "SAR" -> Currency.SarCurrency
            "IQD" -> Currency.IqdCurrency
            "USD" -> Currency.UsdCurrency
            "EUR" -> Currency.EurCurrency
            "GBP" -> Currency.GbpCurrency
            "JOD" -> Currency.JodCurrency
            "OMR" -> Currency.OmrCurrency
            else -> return code
        }
        return getLocalizedName(currency)
    }
}
