/*
 * Read-only answer model: status and message come from SSLCStatusModel, plus data wrapping a
 * Detail whose only field is the text to show the customer.
 */
package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to sending an OTP.
 */
public class SSLCSendOtpToRegisterModel extends SSLCStatusModel {
    private SSLCData<Detail> data;

    public SSLCData<Detail> getData() {
        return data;
    }

    public static class Detail {
        private String msgToDisplay;

        public String getMsgToDisplay() {
            return msgToDisplay;
        }
    }
}
