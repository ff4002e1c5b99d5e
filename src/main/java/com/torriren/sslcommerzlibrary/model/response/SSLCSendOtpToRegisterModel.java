package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to sending an OTP.
 */
public class SSLCSendOtpToRegisterModel extends SSLCStatusModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private String reason;
        private Detail data;

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public Detail getData() {
            return data;
        }
    }

    public static class Detail {
        private String msgToDisplay;

        public String getMsgToDisplay() {
            return msgToDisplay;
        }
    }
}
