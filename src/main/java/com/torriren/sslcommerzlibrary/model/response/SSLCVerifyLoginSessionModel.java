/*
 * Read-only model of a stored-session check: data wraps a Detail with two lists, the saved cards
 * as CardNo entries and the saved wallets as bKashWT entries. Only bKashWT can also be built in
 * code, through its constructors.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

/**
 * The gateway's answer to checking a stored customer session: the customer's saved cards and
 * wallets.
 */
public class SSLCVerifyLoginSessionModel extends SSLCStatusModel {
    private SSLCData<Detail> data;

    public SSLCData<Detail> getData() {
        return data;
    }

    public static class Detail {
        private List<CardNo> cardNos;
        private List<bKashWT> bKashWTs;

        public List<CardNo> getCardNos() {
            return cardNos;
        }

        /**
         * The getter keeps the field's lowercase b, so it is getbKashWTs rather than getBKashWTs.
         */
        public List<bKashWT> getbKashWTs() {
            return bKashWTs;
        }
    }

    /**
     * Static nested, and distinct from the CardNo in SSLCVerifyOtpAndLoginModel; the two have the
     * same fields but are not interchangeable types.
     */
    public static class CardNo {
        private String cardNo;
        private String type;
        private String cardindex;
        private String bankName;
        private String withoutOTP;

        public String getCardNo() {
            return cardNo;
        }

        public String getType() {
            return type;
        }

        public String getCardindex() {
            return cardindex;
        }

        public String getBankName() {
            return bankName;
        }

        public String getWithoutOTP() {
            return withoutOTP;
        }
    }

    /**
     * A saved wallet.
     */
    public static class bKashWT {
        private String index;
        private String wallet;
        private String friendlyName;
        private String bankName;
        private String type;

        public bKashWT() {
        }

        /**
         * Builds a wallet entry in code; index and friendlyName stay null, so new bKashWT(w, b,
         * t).getIndex() returns null.
         */
        public bKashWT(String wallet, String bankName, String type) {
            this.wallet = wallet;
            this.bankName = bankName;
            this.type = type;
        }

        public String getIndex() {
            return index;
        }

        public String getWallet() {
            return wallet;
        }

        public String getFriendlyName() {
            return friendlyName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getType() {
            return type;
        }
    }
}
