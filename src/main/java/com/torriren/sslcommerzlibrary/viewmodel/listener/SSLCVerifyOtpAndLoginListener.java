/*
 * OTP verification and login outcome: the parsed SSLCVerifyOtpAndLoginModel, or an error message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

public interface SSLCVerifyOtpAndLoginListener {
    void verifyOtpAndLoginSuccess(SSLCVerifyOtpAndLoginModel verifyOtpAndLoginModel);

    void verifyOtpAndLoginFail(String error);
}
