package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to deleting a saved card or wallet.
 */
public class SSLCCardDeleteModel extends SSLCStatusModel {
}
