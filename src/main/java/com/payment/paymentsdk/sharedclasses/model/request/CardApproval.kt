package com.payment.paymentsdk.sharedclasses.model.request

/**
 * The request-side card approval settings: where a card's BIN is validated, how many leading
 * digits are sent, and whether a missing answer blocks the payment.
 */
data class CardApproval(
    val validationUrl: String,
    val binLength: Int,
    val blockIfNoResponse: Boolean,
)
