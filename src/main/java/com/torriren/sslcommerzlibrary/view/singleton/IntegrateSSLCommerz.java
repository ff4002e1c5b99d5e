package com.torriren.sslcommerzlibrary.view.singleton;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

/**
 * The library's entry for the merchant's app. Every screen reports the payment's result to
 * sslcTransactionResponseListener.
 */
public class IntegrateSSLCommerz {
    public static SSLCTransactionResponseListener sslcTransactionResponseListener;
}
