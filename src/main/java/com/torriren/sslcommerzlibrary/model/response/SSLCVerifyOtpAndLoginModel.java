/*
 * Read-only answer model: data wraps one Customer holding the name parts, a session string, the
 * mobile number and the saved cards. Each card is a CardNo that, unlike the other answer types,
 * has a setter for every field.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

/**
 * The gateway's answer to an OTP: the customer it logs in, with the saved cards.
 */
public class SSLCVerifyOtpAndLoginModel extends SSLCStatusModel {
    private SSLCData<Customer> data;

    public SSLCData<Customer> getData() {
        return data;
    }

    public static class Customer {
        private String custFName;
        private String custLName;
        private String custSession;
        private String mobileNo;
        private List<CardNo> cardNos;

        public String getCustFName() {
            return custFName;
        }

        public String getCustLName() {
            return custLName;
        }

        public String getCustSession() {
            return custSession;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public List<CardNo> getCardNos() {
            return cardNos;
        }
    }

    /**
     * Not static, so every CardNo is tied to an enclosing SSLCVerifyOtpAndLoginModel instance, and
     * code outside needs outer.new CardNo() to make one. It is also a different type from
     * SSLCVerifyLoginSessionModel.CardNo.
     */
    public class CardNo {
        private String cardNo;
        private String type;
        private String cardindex;
        private String bankName;
        private String withoutOTP;

        public String getCardNo() {
            return cardNo;
        }

        /**
         * These setters let code change a card after parsing; they are the only mutators in this
         * model.
         */
        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCardindex() {
            return cardindex;
        }

        public void setCardindex(String cardindex) {
            this.cardindex = cardindex;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getWithoutOTP() {
            return withoutOTP;
        }

        public void setWithoutOTP(String withoutOTP) {
            this.withoutOTP = withoutOTP;
        }
    }
}
