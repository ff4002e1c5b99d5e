package com.torriren.sslcommerzlibrary.model.initializer;

import java.io.Serializable;

/**
 * What the merchant's app starts a payment with: the store's credentials and the order.
 */
public class SSLCommerzInitialization implements Serializable {
    private final String store_id;
    private final String store_passwd;

    public SSLCommerzInitialization(String storeId, String storePasswd) {
        this.store_id = storeId;
        this.store_passwd = storePasswd;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_passwd() {
        return store_passwd;
    }
}
