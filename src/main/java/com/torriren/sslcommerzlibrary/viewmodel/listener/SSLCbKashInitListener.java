/*
 * Outcome of an init request: the parsed SSLCbKashInitModel, or an error message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCbKashInitModel;

public interface SSLCbKashInitListener {
    void success(SSLCbKashInitModel bKashInitModel);

    void fail(String error);
}
