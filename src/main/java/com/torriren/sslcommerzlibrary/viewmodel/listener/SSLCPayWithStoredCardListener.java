/*
 * Stored-card payment outcome, in three cases: the transaction info, a request failure, or an
 * input validation error.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;

public interface SSLCPayWithStoredCardListener {
    void payWithStoredCardInfoSuccess(SSLCTransactionInfo transactionInfo);

    void payWithStoredCardInfoFail(String error);

    void payWithStoredCardInfoValidationError(String error);
}
