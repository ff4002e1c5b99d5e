/*
 * LogOutViewModel reports here: the parsed SSLCLogOutModel, or the request's error text.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCLogOutModel;

public interface SSLCLogOutListener {
    void logOutSuccess(SSLCLogOutModel logOutModel);

    void logOutFail(String error);
}
