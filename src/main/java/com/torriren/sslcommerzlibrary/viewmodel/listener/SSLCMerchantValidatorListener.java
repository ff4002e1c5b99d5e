/*
 * MerchantValidator reports here. WebViewActivitySSLC implements it to turn the validation answer
 * into the host's result.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCMerchantValidatorListener {
    void merchantValidatorSuccess(SSLCTransactionInfoModel transactionInfoModel);

    void merchantValidatorFail(String reason);
}
