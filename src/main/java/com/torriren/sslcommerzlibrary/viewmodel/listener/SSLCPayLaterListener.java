/*
 * Success brings the parsed SSLCPayLaterResponse; failure brings only an error message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCPayLaterResponse;

public interface SSLCPayLaterListener {
    void payLaterSuccess(SSLCPayLaterResponse payLaterResponse);

    void payLaterFail(String error);
}
