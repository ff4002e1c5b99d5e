/*
 * The host app's callback, held in IntegrateSSLCommerz. WebViewActivitySSLC calls one method of it
 * per validation answer.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCTransactionResponseListener {
    void transactionSuccess(SSLCTransactionInfoModel transactionInfoModel);

    void transactionFail(String error);
}
