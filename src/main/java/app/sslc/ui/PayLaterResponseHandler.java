/*
 * Fills the pay-later screen from a credit status response and decides whether the confirm button
 * may be used. A success status sets the credit bar, balances, expiry date and order amount, may
 * open the confirm dialog, then applies two checks in order: a disallowed transaction disables the
 * button, and a due bill shows the due section and re-enables it. Any other status, like a failed
 * call, disables the button.
 */
package app.sslc.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCPayLaterResponse;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.SSLPayLaterActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayLaterListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Listener for the pay-later status call. Every outcome first calls activity.hideProgress(), then decides
 * whether btnConfirmPayLater stays usable.
 */
public final class PayLaterResponseHandler implements SSLCPayLaterListener {
    /**
     * Screen whose public view fields and mainResponse this handler reads and writes directly.
     */
    public final SSLPayLaterActivitySSLC activity;

    public PayLaterResponseHandler(final SSLPayLaterActivitySSLC sslPayLaterActivitySSLC) {
        activity = sslPayLaterActivitySSLC;
    }

    /**
     * A failed call leaves btnConfirmPayLater disabled and greyed out, the same as the unsuccessful-status branch
     * below.
     */
    @Override
    public final void payLaterFail(String fail) {
        activity.hideProgress();
        activity.btnConfirmPayLater.setEnabled(false);
        activity.btnConfirmPayLater.setBackgroundColor(Color.GRAY);
        activity.btnConfirmPayLater.setTextColor(Color.BLACK);
    }

    @Override
    public final void payLaterSuccess(SSLCPayLaterResponse payLaterModel) {
        // Progress is hidden first on both branches, before any part of the response is read.
        activity.hideProgress();
        if (payLaterModel.getData().getStatus().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // Percentage of credit still available, truncated toward zero by the int cast: a
            // balance of "2500" against a limit of "10000" gives 0.25 * 100 = 25. Both values
            // arrive as strings and are parsed here.
            final int progress = (int) (Double.parseDouble(payLaterModel.getData().getData().getAvailableBalance()) / Double.parseDouble(payLaterModel.getData().getData().getCreditLimit()) * 100);
            activity.progressBar.setProgress(progress);
            // The raw strings are shown as received, without the amount formatting used for
            // tvPayLaterAmount below.
            activity.tvRemainingCredit.setText(payLaterModel.getData().getData().getAvailableBalance());
            activity.tvTotalCredit.setText(payLaterModel.getData().getData().getCreditLimit());

            // With no expiry date, tvExpiryDate keeps whatever text it already had.
            if (payLaterModel.getData().getData().getSubscriptionExiryDt() != null) {
                // Reformat the expiry date from yyyy-MM-dd to dd MMM yyyy; stays empty if it cannot be parsed
                String formattedDate = "";
                try {
                    // Both SimpleDateFormat instances use the device's default locale, so the
                    // month abbreviation follows the device language.
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(payLaterModel.getData().getData().getSubscriptionExiryDt());
                    formattedDate = new SimpleDateFormat("dd MMM yyyy").format(date);
                    System.out.println("Formatted Date: " + formattedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The prefix is written in both cases, so a parse failure shows the prefix with
                // nothing after it.
                activity.tvExpiryDate.setText(
                        new StringBuilder()
                                .append("Subscription will expire on: ")
                                .append(formattedDate
                                ).toString()
                );
            }
            // The amount shown is the order amount from mainResponse, not a field of this
            // response.
            activity.tvPayLaterAmount.setText(AppUtils.formatAmount(activity.mainResponse.getAmount()));

            // Only these two exact, case-sensitive values trigger activity.showConfirmDialog().
            if (payLaterModel.getData().getData().getBnplStatus().equals("no_active") ||
                    payLaterModel.getData().getData().getBnplStatus().equals("subscription_expired"))
                activity.showConfirmDialog();

            // Exact, case-sensitive match: any value other than "yes", such as "Yes", counts as
            // not allowed.
            if (!payLaterModel.getData().getData().getIsAllowTrans().equals("yes")) {
                // Only "transaction_amount_more" gets the cart-too-large message; every other
                // reason gets the expiry message.
                if (payLaterModel.getData().getData().getTransNotPossible().equals("transaction_amount_more"))
                    activity.tvStatus.setText(R.string.sorry_your_cart_amount_exceeds);
                else
                    activity.tvStatus.setText(R.string.ssl_sorry_due_expired);


                activity.tvStatus.setTextColor(Color.RED);

                activity.btnConfirmPayLater.setEnabled(false);
                activity.btnConfirmPayLater.setBackgroundColor(Color.GRAY);
                activity.btnConfirmPayLater.setTextColor(Color.BLACK);
            }
            // This runs after the block above, so a due bill re-enables btnConfirmPayLater even if the transaction
            // was just disallowed.
            if (payLaterModel.getData().getData().getIsDue().equals("yes")) {
                // The due section shows the bill amount and pay-by date exactly as the server sent
                // them.
                activity.divider.setVisibility(View.VISIBLE);
                activity.dueLayout.setVisibility(View.VISIBLE);
                activity.tvDueAmount.setText(payLaterModel.getData().getData().getDueBillAmt());
                activity.tvPayBefore.setText("Pay before: " + payLaterModel.getData().getData().getDueDateToPay());
                activity.btnConfirmPayLater.setEnabled(true);
                // A non-empty activeColor is treated as a hex colour without the leading "#", so
                // "1E88E5" becomes "#1E88E5"; otherwise the library's primary colour is used.
                if (activity.mainResponse.getActiveColor() != null && !activity.mainResponse.getActiveColor().isEmpty()) {
                    activity.btnConfirmPayLater.setBackgroundColor(Color.parseColor("#" + activity.mainResponse.getActiveColor()));
                } else {
                    activity.btnConfirmPayLater.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                }
                activity.btnConfirmPayLater.setTextColor(Color.WHITE);
            } else {
                // With nothing due the section is hidden, and the button keeps whatever state the
                // allowance check left it in.
                activity.divider.setVisibility(View.GONE);
                activity.dueLayout.setVisibility(View.GONE);
            }
        } else {
            // A non-success status shows the server's reason and disables btnConfirmPayLater.
            Toast.makeText(
                    activity.getApplicationContext(),
                    payLaterModel.getData().getReason(),
                    Toast.LENGTH_SHORT
            ).show();
            activity.btnConfirmPayLater.setEnabled(false);
            activity.btnConfirmPayLater.setBackgroundColor(Color.GRAY);
            activity.btnConfirmPayLater.setTextColor(Color.BLACK);
        }
    }
}
