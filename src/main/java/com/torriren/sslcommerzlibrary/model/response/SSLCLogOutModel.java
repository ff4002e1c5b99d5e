package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to a logout.
 */
public class SSLCLogOutModel extends SSLCStatusModel {
}
