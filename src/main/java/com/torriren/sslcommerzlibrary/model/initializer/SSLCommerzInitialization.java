/*
 * Fixed once built: every field is final and set only in the constructor, and the getters return
 * the fields unchanged. Because it is Serializable and holds only String and double fields, the
 * whole object can travel in an Intent or Bundle extra.
 */
package com.torriren.sslcommerzlibrary.model.initializer;

import java.io.Serializable;

/**
 * What the merchant's app starts a payment with: the store's credentials, the order, the gateway
 * to use (sdkType "LIVE" or "TESTBOX") and the URL the gateway page ends at once the customer has
 * paid.
 */
public class SSLCommerzInitialization implements Serializable {
    private final String store_id;
    private final String store_passwd;
    /**
     * Held as a double, so amounts with cents are binary approximations; 10.10 is not stored
     * exactly.
     */
    private final double total_amount;
    private final String currency;
    private final String tran_id;
    /**
     * Nothing here checks the value against LIVE or TESTBOX; any string is kept.
     */
    private final String sdkType;
    private final String success_url;

    public SSLCommerzInitialization(String storeId, String storePasswd, double totalAmount, String currency,
                                    String tranId, String sdkType, String successUrl) {
        this.store_id = storeId;
        this.store_passwd = storePasswd;
        this.total_amount = totalAmount;
        this.currency = currency;
        this.tran_id = tranId;
        this.sdkType = sdkType;
        this.success_url = successUrl;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_passwd() {
        return store_passwd;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTran_id() {
        return tran_id;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSuccess_url() {
        return success_url;
    }
}
