/*
 * Callback that receives the code taken from a retrieved SMS.
 */
package app.callbacks;

/**
 * Receives the code taken out of a retrieved SMS.
 */
public interface SmsCodeListener {
    void fillOtpDigits(String code);
}
