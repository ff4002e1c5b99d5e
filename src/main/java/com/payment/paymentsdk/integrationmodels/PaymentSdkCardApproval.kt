/*
 * Card-approval settings as a Parcelable, so they can travel in Bundles or Intents.
 */
package com.payment.paymentsdk.integrationmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentSdkCardApproval(
    val validationUrl: String,
    val binLength: Int,
    val blockIfNoResponse: Boolean
) : Parcelable
