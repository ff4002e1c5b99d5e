/*
 * Generic so each answer names its payload, as SSLCEMIModel does with SSLCData<Detail>; unassigned
 * fields read as null.
 */
package com.torriren.sslcommerzlibrary.model.response;

/**
 * The data block of a gateway answer: its own status, the reason when that failed, and what it
 * carries.
 */
public class SSLCData<T> {
    private String status;
    private String reason;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public T getData() {
        return data;
    }
}
