/*
 * Reaching the banks takes three steps: getData gives the SSLCData block, its getData gives the
 * Detail, and getEmiBanks gives the list, each bank carrying its allowed BINs and tenures. Any
 * level can be null, since nothing here assigns the fields, so callers must check each step.
 */
package com.torriren.sslcommerzlibrary.model.response;

import java.util.List;

/**
 * The gateway's answer to the EMI request.
 */
public class SSLCEMIModel extends SSLCStatusModel {
    private SSLCData<Detail> data;

    public SSLCData<Detail> getData() {
        return data;
    }

    public static class Detail {
        private List<EmiBank> emiBanks;

        public List<EmiBank> getEmiBanks() {
            return emiBanks;
        }
    }

    /**
     * A bank's EMI tenures, for the cards whose first six digits it allows.
     */
    public static class EmiBank {
        private List<String> allowedBIN;
        private List<EmiBankTenureDesc> tenures;

        public List<String> getAllowedBIN() {
            return allowedBIN;
        }

        public List<EmiBankTenureDesc> getTenures() {
            return tenures;
        }
    }

    /**
     * One EMI tenure of a bank, such as "3 Months-9%".
     */
    public static class EmiBankTenureDesc {
        private String desc;
        private int tenure;
        private int EMIRateAddable;

        public String getDesc() {
            return desc;
        }

        public int getTenure() {
            return tenure;
        }

        public int getEMIRateAddable() {
            return EMIRateAddable;
        }
    }
}
