/*
 * Maps PaymentSdkCardApproval field for field to the request-side CardApproval; JvmName fixes the
 * Java class name.
 */
@file:JvmName("PaymentSdkCardApprovalKt")

package com.payment.paymentsdk.integrationmodels

import com.payment.paymentsdk.sharedclasses.model.request.CardApproval

fun PaymentSdkCardApproval.toCardApproval(): CardApproval {

    return CardApproval(this.validationUrl, this.binLength, this.blockIfNoResponse)
}
