/*
 * Read-only model: besides the inherited status and message, it has a reason string and a Data
 * pair of type and url, which is a plain nested class rather than SSLCData.
 */
package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to a card payment: on success the type of the next step and the URL of
 * the gateway page.
 */
public class SSLCTransactionInfo extends SSLCStatusModel {
    private String reason;
    private Data data;

    public String getReason() {
        return reason;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
