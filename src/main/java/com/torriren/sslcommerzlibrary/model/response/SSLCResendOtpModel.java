package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to a resent OTP.
 */
public class SSLCResendOtpModel {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
