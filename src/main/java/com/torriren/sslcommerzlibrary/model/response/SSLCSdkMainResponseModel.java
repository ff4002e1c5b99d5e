/*
 * Carries the payment session parsed from the gateway's JSON. fromJSON hands the text to Gson,
 * which fills each private field whose name matches a JSON key, and the getters then expose the
 * values read-only. The nested Desc list describes the offered gateways, and its status flag is
 * the one field callers may change, to mark the customer's choice. Both classes are Serializable,
 * so the object and its gateway list can also go through Java serialization.
 */
package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The session the gateway opens for a payment: the store's look, the customer and the gateways
 * offered. Screens hand it on as JSON text.
 */
public class SSLCSdkMainResponseModel implements Serializable {
    /**
     * Gson matches JSON keys to these field names exactly, so renaming a field, even only in case,
     * leaves it unfilled.
     */
    private String status;
    private String failedreason;
    private String sessionkey;
    private String token;
    private String tranId;
    private String amount;
    private String currency;
    private String storeName;
    private String storeLogo;
    private String primaryColor;
    private String activeColor;
    private String FAQURL;
    private String moreInfoURL;
    private String supportPhone;
    /**
     * Primitive: when the key is missing it stays 0, while the Integer fields below stay null, so
     * callers must null-check getEmiStatus and getOfferStatus.
     */
    private int sessionTimeout;
    private Integer emiStatus;
    private Integer offerStatus;
    private boolean isMultiAttempt;
    private String custMobile;
    private String customerName;
    private int existingMobile;
    private int numberOfCardSaved;
    private String loginTransSession;
    private String dobChannel;
    private String dobLogo;
    private List<Desc> desc;

    /**
     * Instance method that ignores its own fields and returns a fresh object, so callers use it on
     * a throwaway instance, as in new SSLCSdkMainResponseModel().fromJSON(text). Malformed text
     * makes Gson throw JsonSyntaxException, and null text yields null.
     */
    public SSLCSdkMainResponseModel fromJSON(String json) {
        return new Gson().fromJson(json, SSLCSdkMainResponseModel.class);
    }

    public String getStatus() {
        return status;
    }

    public String getFailedreason() {
        return failedreason;
    }

    public String getToken() {
        return token;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getFAQURL() {
        return FAQURL;
    }

    public String getMoreInfoURL() {
        return moreInfoURL;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    /**
     * Seconds the customer has to pay before the session ends.
     */
    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public Integer getEmiStatus() {
        return emiStatus;
    }

    public Integer getOfferStatus() {
        return offerStatus;
    }

    public boolean isMultiAttempt() {
        return isMultiAttempt;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getExistingMobile() {
        return existingMobile;
    }

    public int getNumberOfCardSaved() {
        return numberOfCardSaved;
    }

    public String getLoginTransSession() {
        return loginTransSession;
    }

    /**
     * The gateways offered: cards, mobile banking, net banking and the others, told apart by type.
     */
    public List<Desc> getDesc() {
        return desc;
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
        private String type;
        private String gw;
        private String logo;
        private String redirectGatewayURL;
        private String autoselect;
        /**
         * Starts false when the JSON has no status key; setStatus is the only mutator in either
         * class.
         */
        private boolean status;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getGw() {
            return gw;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * The gateway's own page for this session.
         */
        public String getRedirectGatewayURL() {
            return redirectGatewayURL;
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
