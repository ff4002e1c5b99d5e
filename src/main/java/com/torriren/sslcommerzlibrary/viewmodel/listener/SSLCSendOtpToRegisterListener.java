/*
 * OtpSender reports here, whichever path its send call posted to.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;

public interface SSLCSendOtpToRegisterListener {
    void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel sendOtpToRegisterModel);

    void sendOtpToRegFail(String error);
}
