package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to a resent OTP.
 */
public class SSLCResendOtpModel extends SSLCStatusModel {
}
