package com.torriren.sslcommerzlibrary.model.response;

/**
 * The gateway's answer to the EMI request.
 */
public class SSLCEMIModel {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * One EMI tenure of a bank, such as "3 Months-9%".
     */
    public static class EmiBankTenureDesc {
        private String desc;
        private int EMIRateAddable;

        public String getDesc() {
            return desc;
        }

        public int getEMIRateAddable() {
            return EMIRateAddable;
        }
    }
}
