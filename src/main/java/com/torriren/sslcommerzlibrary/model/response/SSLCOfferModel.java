/*
 * Read-only model of the offers answer: status and message come from SSLCStatusModel, and data
 * wraps a Detail whose discountList holds one DiscountList per offer. Nothing here computes
 * anything, so callers walk data, then discountList, then each entry's fields.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

/**
 * The gateway's answer to the offers request: the discounts of the session, each for the cards
 * whose first six digits it allows.
 */
public class SSLCOfferModel extends SSLCStatusModel {
    private SSLCData<Detail> data;

    public SSLCData<Detail> getData() {
        return data;
    }

    public static class Detail {
        private List<DiscountList> discountList;

        public List<DiscountList> getDiscountList() {
            return discountList;
        }
    }

    public static class DiscountList {
        private String availDiscountId;
        private String discountTitle;
        private String discountDescription;
        private double discountPercentage;
        /**
         * Card prefixes are kept as text, so a prefix with leading zeros keeps them; compare each
         * one with the first six digits of the entered card number.
         */
        private List<String> allowedBIN;
        private List<String> allowedCards;

        public String getAvailDiscountId() {
            return availDiscountId;
        }

        public String getDiscountTitle() {
            return discountTitle;
        }

        public String getDiscountDescription() {
            return discountDescription;
        }

        public double getDiscountPercentage() {
            return discountPercentage;
        }

        public List<String> getAllowedBIN() {
            return allowedBIN;
        }

        /**
         * The brands the offer is for: visa, master, amex, unionpay, diners.
         */
        public List<String> getAllowedCards() {
            return allowedCards;
        }
    }
}
