/*
 * Delete-card outcome: the parsed delete answer, or the error text, each reported by
 * payment.viewmodel.ApiRequest.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCCardDeleteModel;

public interface SSLCCardDeleteListener {
    void cardDeleteSuccess(SSLCCardDeleteModel cardDeleteModel);

    void cardDeleteFail(String error);
}
