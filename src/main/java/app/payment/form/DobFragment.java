/*
 * Runs a two-step phone confirmation screen. The customer enters, or is given, a mobile number and
 * requests a one-time code, then types six digits or has them filled from an SMS, and the PIN is
 * sent for verification. Session data comes from a JSON argument parsed in onCreate and supplies
 * the colors, the customer's mobile and the session key. Verify and Resend call sendOtp, and its
 * SendOtpCallback swaps the number form for the six PIN boxes. Each box's watcher moves focus and
 * calls verifyEnteredPin, and a verified PIN leads to merchant validation, whose answer goes to
 * the integrating app's transaction listener before the activity finishes.
 */
package app.payment.form;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.helpers.AppUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCDownloadImageTask;
import com.torriren.sslcommerzlibrary.model.util.SSLCProgressBarHandler;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomEdittext;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomTextView;
import com.torriren.sslcommerzlibrary.view.custom.SSLSmsBroadcastReceiver;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCMerchantValidatorListener;

import payment.viewmodel.MerchantValidator;
import payment.viewmodel.OtpSender;
import payment.viewmodel.TransactionVerifier;

/**
 * Its view fields are public because the watcher and callback classes in this package read and
 * write them directly; they stay null until onViewCreated binds them.
 */
public class DobFragment extends Fragment implements SSLCMerchantValidatorListener {

    // Set while an SMS code fills the PIN boxes, so the per-box watchers do not move focus
    public boolean autoFilling = false;

    // Sends the PIN for verification once all six boxes are filled; otherwise warns if requested
    public static void verifyEnteredPin(final DobFragment dobFragment,
                                        final boolean verify) {
        // Cleared first, so once verification is attempted the autofill counts as finished and the
        // boxes one to five watchers move focus on typing again.
        dobFragment.autoFilling = false;
        // Holds either the locked, prefilled customer mobile or whatever the user typed on the
        // number form.
        String number = dobFragment.mobileNumber.getText().toString();
        // Joined in box order; each watcher trims its box to one character, so boxes holding
        // 1,2,3,4,5,6 give "123456" and any empty box gives a shorter string.
        String pin = dobFragment.pin1.getText().toString() +
                dobFragment.pin2.getText().toString() +
                dobFragment.pin3.getText().toString() +
                dobFragment.pin4.getText().toString() +
                dobFragment.pin5.getText().toString() +
                dobFragment.pin6.getText().toString();
        // Boxes one to five call this with verify false, so partial entry stays silent; only the
        // sixth box passes true and gets the length warning.
        if (pin.length() == 6) {
            // The spinner stays up until VerifyOtpCallback hides it, on either of its outcomes.
            dobFragment.progressHandler.show();
            new TransactionVerifier(dobFragment.getActivity()).verify(number, dobFragment.mainResponse, pin, "gp/verify-transaction", new VerifyOtpCallback(dobFragment));
        } else if (verify) {
            AppUtils.showToast(dobFragment.getActivity(), dobFragment.getResources().getString(R.string.pin_length_must_be));
        }
    }

    /**
     * The six single-digit PIN boxes, bound in onViewCreated and wired by setupPinInputs; sendOtp
     * empties all of them before each request.
     */
    public SSLCCustomEdittext pin1;
    public SSLCCustomEdittext pin2;
    public SSLCCustomEdittext pin3;
    public SSLCCustomEdittext pin4;
    public SSLCCustomEdittext pin5;
    public SSLCCustomEdittext pin6;
    /**
     * Hidden at start; SendOtpCallback shows it and hides loginLayout after a successful send, and
     * the change-number link reverses that.
     */
    public RelativeLayout otpBox;
    public Button verifyButton;

    /**
     * Locked when the session already carries a customer mobile, editable otherwise.
     */
    public SSLCCustomEdittext mobileNumber;
    public SSLCCustomTextView changeNumberText;
    public SSLCCustomTextView changeNumberOtpText;
    public AppCompatImageView dobLogo;
    /**
     * Kept in a field so onPause and the next registerSmsReceiver call can unregister it.
     */
    public SSLSmsBroadcastReceiver smsReceiver;
    public LinearLayout loginLayout;
    public SSLCCustomTextView resendOtpText;
    public SSLCCustomTextView pageTitle;
    /**
     * Parsed from the "main_response" argument in onCreate; onCreateView and onViewCreated use it
     * without a null check, so the fragment needs that argument.
     */
    public SSLCSdkMainResponseModel mainResponse;

    public SSLCProgressBarHandler progressHandler;

    /**
     * Static and shared; VerifyOtpCallback reads the store id and password from it, so it must be
     * assigned before a PIN is verified.
     */
    public static SSLCommerzInitialization initialization;

    /**
     * Created in onViewCreated; VerifyOtpCallback calls it with this fragment as the listener.
     */
    public MerchantValidator validator;
    public SSLCCustomTextView termsText;

    @Override
    public final void merchantValidatorSuccess(SSLCTransactionInfoModel model) {
        // Accepted only when the status is "valid" or "validated" in any case; a null model or any
        // other status is reported as a failure.
        if (model == null || !model.getStatus().toLowerCase().equalsIgnoreCase("valid") && !model.getStatus().toLowerCase()
                .equalsIgnoreCase("validated")) {
            String errorMessage = getString(R.string.ssl_transaction_failed);
            // A non-empty error text from the model replaces the generic failure message.
            if (model != null && model.getError() != null && !model.getError().isEmpty()) {
                errorMessage = model.getError();
            }
            if (IntegrateSSLCommerz.sslcTransactionResponseListener != null) {
                IntegrateSSLCommerz.sslcTransactionResponseListener.transactionFail(errorMessage);
            }
        } else {
            if (IntegrateSSLCommerz.sslcTransactionResponseListener != null) {
                IntegrateSSLCommerz.sslcTransactionResponseListener.transactionSuccess(model);
            }
        }
        // The activity is finished on both outcomes, so the payment screen closes once validation
        // answers.
        getActivity().finish();
    }

    @Override
    public final void merchantValidatorFail(String reason) {
        // Passes the validator's reason straight to the integrating app, then closes the screen.
        IntegrateSSLCommerz.sslcTransactionResponseListener.transactionFail(reason);
        getActivity().finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Reloads each label from resources so a language change shows up without rebuilding the
        // view; the null guards skip views not yet bound, and the change-number link loses the
        // example text it may have shown.
        if (changeNumberText!=null) changeNumberText.setText(R.string.ssl_change_number);
        if (changeNumberOtpText!=null) changeNumberOtpText.setText(R.string.ssl_change_number);

        if (verifyButton!=null) verifyButton.setText(R.string.ssl_verify);

        if (mobileNumber!=null) mobileNumber.setHint(R.string.ssl_enter_mobile_number);

        if (resendOtpText!=null) resendOtpText.setText(R.string.ssl_resend_otp);
        if (termsText!=null) termsText.setText(R.string.ssl_term_condition_bold);
        if (pageTitle!=null) pageTitle.setText(R.string.ssl_confirm_mobile_number_for_security);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, mainResponse stays null.
            mainResponse = new SSLCSdkMainResponseModel().fromJSON(getArguments().getString("main_response"));
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dob_sslc, container, false);
        // The color string is prefixed with "#" here, so getPrimaryColor must give hex digits
        // without one.
        progressHandler = new SSLCProgressBarHandler(getActivity(), Color.parseColor("#" + mainResponse.getPrimaryColor()));
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (smsReceiver != null) {
            try {
                getActivity().unregisterReceiver(smsReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found through the activity, not through the view passed in, so these ids must
        // be reachable from the activity's window.
        loginLayout = getActivity().findViewById(R.id.layout_login_view);
        otpBox = getActivity().findViewById(R.id.layout_otp_box);
        verifyButton = getActivity().findViewById(R.id.btn_verify);
        mobileNumber = getActivity().findViewById(R.id.et_mobile_number_ssl);
        pin1 = getActivity().findViewById(R.id.pin1);
        pin2 = getActivity().findViewById(R.id.pin2);
        pin3 = getActivity().findViewById(R.id.pin3);
        pin4 = getActivity().findViewById(R.id.pin4);
        pin5 = getActivity().findViewById(R.id.pin5);
        pin6 = getActivity().findViewById(R.id.pin6);
        changeNumberText = getActivity().findViewById(R.id.tv_change_number);
        changeNumberOtpText = getActivity().findViewById(R.id.tv_change_number_otp);
        resendOtpText = getActivity().findViewById(R.id.tv_resend_otp);
        pageTitle = getActivity().findViewById(R.id.tv_page_title);
        dobLogo = getActivity().findViewById(R.id.dob_logo);
        termsText = getActivity().findViewById(R.id.tv_term_condition_title);

        getActivity().findViewById(R.id.tv_skip).setVisibility(View.GONE);

        changeNumberText.setTextColor(Color.parseColor("#" + mainResponse.getPrimaryColor()));
        changeNumberOtpText.setTextColor(getResources().getColor(R.color.grey));

        verifyButton.setBackground(AppUtils.createBackground(Color.parseColor("#" + mainResponse.getActiveColor()), Color.parseColor("#" + mainResponse.getActiveColor()), getResources().getColor(R.color.very_light_grey)));
        resendOtpText.setTextColor(Color.parseColor("#" + mainResponse.getPrimaryColor()));
        // The PIN area starts hidden and the number form starts visible.
        otpBox.setVisibility(View.GONE);

        // A prefilled customer number is locked and can be sent at once; an empty one leaves the
        // field editable with Verify disabled.
        if (!mainResponse.getCustMobile().isEmpty()) {
            mobileNumber.setText(mainResponse.getCustMobile());
            mobileNumber.setEnabled(false);
            verifyButton.setEnabled(true);
        } else {
            mobileNumber.setEnabled(true);
            verifyButton.setEnabled(false);
        }

        new SSLCDownloadImageTask(getActivity(), dobLogo, mainResponse.getDobLogo(), new ImageDownloadHandler(this));

        mobileNumber.addTextChangedListener(new DobMobileNumberWatcher(this));
        validator = new MerchantValidator(getActivity());
        // Must run after the six PIN boxes are bound above, because it uses all of them.
        setupPinInputs();
        // Verify and Resend both send a fresh code through the same path.
        verifyButton.setOnClickListener(v -> sendOtp());
        resendOtpText.setOnClickListener(v -> sendOtp());
        // Goes from the PIN step back to the number form with an empty, editable field, the
        // original title, and the example format on the hint line.
        changeNumberOtpText.setOnClickListener(v -> {
            pageTitle.setText(Html.fromHtml(getString(R.string.ssl_confirm_mobile_number_for_security)));
            otpBox.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            mobileNumber.getText().clear();
            mobileNumber.setEnabled(true);
            mobileNumber.setHint(R.string.ssl_enter_mobile_number);
            changeNumberText.setText("Ex. 01XXXXXXXXX");
            mobileNumber.requestFocus();
        });
        // On the number form, this unlocks a prefilled number so it can be replaced.
        changeNumberText.setOnClickListener(v -> {
            mobileNumber.getText().clear();
            mobileNumber.setEnabled(true);
            mobileNumber.setHint(R.string.ssl_enter_mobile_number);
            changeNumberText.setText("Ex. 01XXXXXXXXX");
        });
    }

    /**
     * Swaps in a fresh receiver that sends codes to SmsAutofillListener, then starts the SMS
     * Retriever so a matching message is broadcast with SMS_RETRIEVED_ACTION.
     */
    public final void registerSmsReceiver() {
        // The old receiver goes first so two receivers never fill the boxes; the exception is
        // ignored because onPause may already have unregistered it.
        if (smsReceiver != null) {
            try {
                getActivity().unregisterReceiver(smsReceiver);
            } catch (Exception ignored) {
            }
        }
        try {
            smsReceiver = new SSLSmsBroadcastReceiver();
            smsReceiver.codeListener = new SmsAutofillListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            getActivity().registerReceiver(smsReceiver, intentFilter);
            // The success and failure listeners do nothing, so if retrieval fails the user types
            // the code.
            com.google.android.gms.tasks.Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();
            task.addOnSuccessListener(aVoid -> {
                // Successfully started retriever, expect broadcast intent
            });
            task.addOnFailureListener(e -> {
                // Failed to start retriever
            });
        } catch (NoClassDefFoundError | Exception ignored) {
        }
    }

    /**
     * Each box gets a watcher that moves focus forward; boxes two to six also get a key listener
     * that moves focus back one box on Delete.
     */
    public final void setupPinInputs() {
        pin1.addTextChangedListener(new FirstPinWatcher(this));

        pin2.addTextChangedListener(new SecondPinWatcher(this));
        pin2.setOnKeyListener((v, keyCode, event) -> {
            // Acts only on ACTION_DOWN, so one press moves back one box, and returning false
            // leaves the key event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                pin2.clearFocus();
                pin1.requestFocus();
                pin1.setCursorVisible(true);
                EditTextUtils.moveCursorToEnd(pin1);
            }
            return false;
        });

        pin3.addTextChangedListener(new ThirdPinWatcher(this));
        pin3.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                pin3.clearFocus();
                pin2.requestFocus();
                pin2.setCursorVisible(true);
                EditTextUtils.moveCursorToEnd(pin2);
            }
            return false;
        });

        pin4.addTextChangedListener(new FourthPinWatcher(this));
        pin4.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                pin4.clearFocus();
                pin3.requestFocus();
                pin3.setCursorVisible(true);
                EditTextUtils.moveCursorToEnd(pin3);
            }
            return false;
        });
        pin5.addTextChangedListener(new FifthPinWatcher(this));
        pin5.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                pin5.clearFocus();
                pin4.requestFocus();
                pin4.setCursorVisible(true);
                EditTextUtils.moveCursorToEnd(pin4);
            }
            return false;
        });

        pin6.addTextChangedListener(new SixthPinWatcher(this));
        pin6.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                pin6.clearFocus();
                pin5.requestFocus();
                pin5.setCursorVisible(true);
                EditTextUtils.moveCursorToEnd(pin5);
            }
            return false;
        });
    }

    public final void sendOtp() {
        // Emptying the boxes sets the PIN length back to zero; the watchers ignore these changes
        // because they act only on non-empty text.
        pin1.setText("");
        pin2.setText("");
        pin3.setText("");
        pin4.setText("");
        pin5.setText("");
        pin6.setText("");
        // Each send unregisters the previous receiver and registers a fresh one.
        registerSmsReceiver();
        // SendOtpCallback hides the spinner on success and on failure.
        progressHandler.show();
        new OtpSender(getActivity()).send(mobileNumber.getText().toString(), mainResponse.getSessionkey(), "gp/init-transaction", new SendOtpCallback(this));
    }

}
