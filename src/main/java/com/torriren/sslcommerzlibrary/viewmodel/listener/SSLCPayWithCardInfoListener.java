/*
 * CardPayViewModel reports here. The validation error comes before any request is sent, when the
 * card number fails the Luhn check.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;

public interface SSLCPayWithCardInfoListener {
    void payWithCardInfoSuccess(SSLCTransactionInfo transactionInfo);

    void payWithCardInfoFail(String error);

    void payWithCardInfoValidationError(String error);
}
