/*
 * Groups the constant sets the screens share; several are used through name(), so a constant's
 * spelling is also a string key.
 */
package com.torriren.sslcommerzlibrary.model.util;

public class SSLCEnums {

    public enum CardType {
        Mastercard, Visa, Amex, Dinersclub, Unionpay, takapay
    }

    public enum StatusType {
        SUCCESS, FAILED
    }

    public enum TransactionType {
        otp, moto
    }

    public enum UIType {
        OTP, Mobile, bKash, nagad, other
    }

    /**
     * Common.Exit.name() and Params.isMultiAttempt.name() serve as Intent extra keys, so renaming
     * either constant changes its key.
     */
    public enum Common {
        Type, Exit
    }

    public enum Params {
        isMultiAttempt
    }

    /**
     * The mobile operator billing channels: the session's channel name followed by the number's
     * operator prefix.
     */
    public enum DobChannel {
        gp013, gp017
    }
}
