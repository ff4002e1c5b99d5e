/*
 * Holds the pay-later answer as data wrapping one Account. Unlike most answers here, it does not
 * extend SSLCStatusModel, so it has no status or message of its own, and everything sits in the
 * Account's fields.
 */
package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to a pay-later credit check or transaction.
 */
public class SSLCPayLaterResponse {
    private SSLCData<Account> data;

    public SSLCData<Account> getData() {
        return data;
    }

    /**
     * The customer's credit account; amounts are decimal text.
     */
    public static class Account {
        private String availableBalance;
        private String creditLimit;
        private String subscriptionExiryDt;
        private String bnplStatus;
        /**
         * Yes/no fields like this one are Strings, not booleans, so a caller tests them by
         * comparing text.
         */
        private String isAllowTrans;
        private String transNotPossible;
        private String isDue;
        /**
         * Decimal text; parse it, for example with BigDecimal, before any arithmetic.
         */
        private String dueBillAmt;
        private String dueDateToPay;
        private String msgToDisplay;

        public String getAvailableBalance() {
            return availableBalance;
        }

        public String getCreditLimit() {
            return creditLimit;
        }

        public String getSubscriptionExiryDt() {
            return subscriptionExiryDt;
        }

        public String getBnplStatus() {
            return bnplStatus;
        }

        public String getIsAllowTrans() {
            return isAllowTrans;
        }

        public String getTransNotPossible() {
            return transNotPossible;
        }

        public String getIsDue() {
            return isDue;
        }

        public String getDueBillAmt() {
            return dueBillAmt;
        }

        public String getDueDateToPay() {
            return dueDateToPay;
        }

        public String getMsgToDisplay() {
            return msgToDisplay;
        }
    }
}
