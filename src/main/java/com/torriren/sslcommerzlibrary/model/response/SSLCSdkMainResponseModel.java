package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The session the gateway opens for a payment: the store's look, the customer and the gateways
 * offered. Screens hand it on as JSON text.
 */
public class SSLCSdkMainResponseModel implements Serializable {
    private String sessionkey;
    private String tranId;
    private String amount;
    private String primaryColor;
    private String activeColor;
    private String custMobile;
    private String dobChannel;
    private String dobLogo;

    public SSLCSdkMainResponseModel fromJSON(String json) {
        return new Gson().fromJson(json, SSLCSdkMainResponseModel.class);
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public String getTranId() {
        return tranId;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getActiveColor() {
        return activeColor;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public String getDobChannel() {
        return dobChannel;
    }

    public String getDobLogo() {
        return dobLogo;
    }

    /**
     * One gateway offered in the session; status is the customer's current choice.
     */
    public static class Desc implements Serializable {
        private String name;
        private String logo;
        private String autoselect;
        private boolean status;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getAutoselect() {
            return autoselect;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
