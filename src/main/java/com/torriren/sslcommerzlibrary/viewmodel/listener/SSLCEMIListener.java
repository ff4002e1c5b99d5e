/*
 * EmiViewModel reports here: the parsed SSLCEMIModel, or the request's error text.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;

public interface SSLCEMIListener {
    void emiSuccess(SSLCEMIModel emiModel);

    void emiFail(String error);
}
