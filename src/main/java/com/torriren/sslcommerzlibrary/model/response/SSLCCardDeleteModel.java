package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to deleting a saved card or wallet.
 */
public class SSLCCardDeleteModel {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
