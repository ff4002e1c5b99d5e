/*
 * BNPL service confirmation outcome: the SSLCConfirmBNPLServiceResponse on success, or an error
 * message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCConfirmBNPLServiceResponse;

public interface SSLCConfirmBNPLServiceListener {
    void confirmBnplServiceSuccess(SSLCConfirmBNPLServiceResponse response);

    void confirmBnplServiceFail(String error);
}
