/*
 * Resend-OTP outcome: the parsed SSLCResendOtpModel, or an error message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCResendOtpModel;

public interface SSLCResendOtpListener {
    void resendOtpSuccess(SSLCResendOtpModel resendOtpModel);

    void resendOtpFail(String error);
}
