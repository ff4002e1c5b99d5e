/*
 * Read-only answer model: the inherited status and message, plus data wrapping a Detail whose
 * single redirectURL is the page to open.
 */
package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to starting a wallet payment: the page to pay on.
 */
public class SSLCbKashInitModel extends SSLCStatusModel {
    private SSLCData<Detail> data;

    public SSLCData<Detail> getData() {
        return data;
    }

    public static class Detail {
        private String redirectURL;

        public String getRedirectURL() {
            return redirectURL;
        }
    }
}
