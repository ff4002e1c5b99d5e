/*
 * LoginSessionViewModel reports here: the parsed session check, or the request's error text,
 * including the offline message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;

public interface SSLCVerifyLoginSessionListener {
    void verifyLoginSessionSuccess(SSLCVerifyLoginSessionModel verifyLoginSessionModel);

    void verifyLoginSessionFail(String error);
}
