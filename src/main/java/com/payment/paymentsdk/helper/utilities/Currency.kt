/*
 * Defines the closed set of supported currencies, each a singleton that carries its three-letter
 * code and prints as that code.
 */
package com.payment.paymentsdk.helper.utilities

/**
 * Being sealed, every subclass lives here; a new one also needs an entry in CurrencyNameResolver's
 * map and its when branch, or it falls back to its raw code.
 */
sealed class Currency(val code: String) {
    data object EgpCurrency : Currency("EGP") {
        /**
         * Without this override a data object would print its object name, e.g. "EgpCurrency",
         * instead of the code.
         */
        override fun toString(): String = "EGP"
    }
    data object AedCurrency : Currency("AED") {
        override fun toString(): String = "AED"
    }
    data object SarCurrency : Currency("SAR") {
        override fun toString(): String = "SAR"
    }
    data object IqdCurrency : Currency("IQD") {
        override fun toString(): String = "IQD"
    }
    data object UsdCurrency : Currency("USD") {
        override fun toString(): String = "USD"
    }
    data object EurCurrency : Currency("EUR") {
        override fun toString(): String = "EUR"
    }
    data object GbpCurrency : Currency("GBP") {
        override fun toString(): String = "GBP"
    }
    data object JodCurrency : Currency("JOD") {
        override fun toString(): String = "JOD"
    }
    data object OmrCurrency : Currency("OMR") {
        override fun toString(): String = "OMR"
    }
}
