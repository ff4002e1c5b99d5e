/*
 * OfferViewModel reports here: the parsed SSLCOfferModel, or the request's error text.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;

public interface SSLCGetOfferListener {
    void getOfferSuccess(SSLCOfferModel offerModel);

    void getOfferFail(String error);
}
