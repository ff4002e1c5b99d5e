/*
 * Handles the reply to sending a registration OTP in the card flow of OtpEntryFragment. The server
 * message is always shown. On a success status it switches to OTP entry and starts a 20-second
 * resend countdown. It then fills the summary with the masked card number, an EMI label and the
 * brand logo matched from fragment.cardNumber.
 */
package app.payment.form;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import app.helpers.CardTypeMatcher;
import app.helpers.CountdownTimer;
import app.helpers.DelayedFocusRunnable;
import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

public final class RegisterOtpCardHandler implements SSLCSendOtpToRegisterListener {
    public final OtpEntryFragment fragment;

    public RegisterOtpCardHandler(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel sslcSendOtpToRegisterModel) {
        fragment.progressDialog.hide();
        AppUtils.showMessage(fragment.getActivity(), sslcSendOtpToRegisterModel.getMessage());
        // Success is a case-insensitive substring check on the status; any other status changes
        // nothing beyond the message already shown.
        if (sslcSendOtpToRegisterModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // Focus is requested now and again by a DelayedFocusRunnable posted 100 ms later
            // through a Handler on the current thread's looper.
            fragment.otpInput.requestFocus();
            new Handler().postDelayed(new DelayedFocusRunnable(fragment.otpInput), 100);
            fragment.saveCardSection.setVisibility(View.VISIBLE);
            fragment.otpSection.setVisibility(View.VISIBLE);
            fragment.registerPrompt.setVisibility(View.GONE);
            // Color.parseColor throws IllegalArgumentException if the configured colour with "#"
            // in front is not a valid colour string, which stops the rest of this setup.
            int primaryColor = Color.parseColor("#" + fragment.sdkConfig.getPrimaryColor());
            // Resend stays disabled until the countdown ends
            fragment.resendOtpText.setEnabled(false);
            // The duration is in milliseconds: 20000 ms is 20 seconds.
            new CountdownTimer(20000, fragment.resendOtpText, fragment.resendTimerText, fragment.resendTimerLabel, primaryColor, fragment.getActivity()).start();
            fragment.cardDetailsSection.setVisibility(View.GONE);
            fragment.resendLayout.setVisibility(View.VISIBLE);
            String maskedCard = fragment.cardNumberInput.getText().toString();
            // Example: "4111 1111 1111 1234" keeps its last four characters and becomes " ****
            // **** **** 1234". Spaces count, so the tail is the last four characters rather than
            // the last four digits, and text of four characters or fewer is shown unmasked.
            if (maskedCard.length() > 4) {
                maskedCard = maskedCard.substring(maskedCard.length() - 4);
                maskedCard = " **** **** **** " + maskedCard;
            }
            fragment.maskedCardText.setText(maskedCard);
            // The EMI label changes only when EMI status is 1 and the EMI field holds at least one
            // digit: "3 months" strips to "3" and sets the label, while text with no digits strips
            // to empty and leaves it unchanged.
            if (fragment.sdkConfig.getEmiStatus()==1) {
                String amountText = fragment.emiInput.getText().toString();
                amountText = amountText.replaceAll("\\D+", "");
                if (amountText == null)
                    amountText = "";
                if (!amountText.isEmpty()) {
                    fragment.emiLabel.setText(R.string.ssl_has_emi);
                }
            }
            // Brands are tried in this order and the first match wins; a number that matches none
            // leaves the current logo unchanged.
            if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Visa, fragment.cardNumber)) {
                fragment.cardLogo.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_visa_new));
            } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Mastercard, fragment.cardNumber)) {
                fragment.cardLogo.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_mastercard_new));
            } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Amex, fragment.cardNumber)) {
                fragment.cardLogo.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_amex_new));
            } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Unionpay, fragment.cardNumber)) {
                fragment.cardLogo.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_unionpay));
            } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Dinersclub, fragment.cardNumber)) {
                fragment.cardLogo.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_dinnerclub));
            }
        }
    }

    @Override
    public void sendOtpToRegFail(String errormsg) {
        // Failure only hides the dialog and shows the error.
        fragment.progressDialog.hide();
        AppUtils.showMessage(fragment.getActivity(), errormsg);
    }
}
