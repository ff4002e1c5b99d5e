/*
 * Base of the answer models: subclasses inherit these two read-only fields and add their own data
 * payload.
 */
package com.torriren.sslcommerzlibrary.model.response;

/**
 * What every gateway answer tells at its top: its status and a message for the customer.
 */
public class SSLCStatusModel {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
