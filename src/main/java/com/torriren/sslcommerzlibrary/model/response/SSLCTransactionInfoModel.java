/*
 * Mutable carrier of a transaction's status, id and amount, with a read-only error. It is
 * Serializable, so it can be passed as a Java-serialized extra.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.io.Serializable;

/**
 * A validated transaction as the host app's listener receives it.
 */
public class SSLCTransactionInfoModel implements Serializable {
    private String status;
    /**
     * The field keeps the underscore name, while its accessors are getTranId and setTranId;
     * anything that maps by field name sees tran_id.
     */
    private String tran_id;
    private String amount;
    private String error;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTranId() {
        return tran_id;
    }

    public void setTranId(String tranId) {
        this.tran_id = tranId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getError() {
        return error;
    }
}
