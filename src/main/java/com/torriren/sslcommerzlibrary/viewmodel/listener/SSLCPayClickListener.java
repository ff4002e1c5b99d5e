/*
 * A callback with no arguments, so the implementer must already hold whatever it needs to pay.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

/**
 * The payment tab that the main screen's pay button pays with.
 */
public interface SSLCPayClickListener {
    void onPayClick();
}
