/*
 * Nothing in the class assigns its fields, so any value the answer lacks reads as null, and
 * getData is null when the whole data block is absent.
 */
package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to a pay-later subscription.
 */
public class SSLCConfirmBNPLServiceResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private String reason;
        private String msgToDisplay;

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getMsgToDisplay() {
            return msgToDisplay;
        }
    }
}
