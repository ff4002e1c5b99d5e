/*
 * Dialog that asks for either a mobile number or a verification code, depending on the type
 * argument. onCreate reads the cancellable flag and type from the arguments and locks the host to
 * portrait. onCreateView sets the title, hint, visible fields and input length for that mode, then
 * wires the OK and exit listeners. onStart applies the cancellable flag and stretches the window
 * to full width.
 */
package app.payment.form;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import app.callbacks.DialogDismissCallback;
import app.callbacks.SavedWalletCallback;

public class MobileVerifyDialog extends DialogFragment {
    /**
     * Both fields keep these defaults when the arguments lack the matching key, so the dialog
     * cannot be cancelled and the type is 0.
     */
    public boolean cancellable = false;
    public int dialogType = 0;

    public DialogDismissCallback verifyListener;
    public SavedWalletCallback otpListener;

    public MobileVerifyDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null; the dialog has to be created with a Bundle, even an empty
        // one.
        if(getArguments().containsKey("isCancellable")) cancellable = getArguments().getBoolean("isCancellable");

        if(getArguments().containsKey(SSLCEnums.Common.Type.name())) dialogType = getArguments().getInt(SSLCEnums.Common.Type.name());

        // Changes the orientation of the whole host activity, not just this dialog, and nothing
        // here restores it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unionpay_mobile_sslc, container, false);

        // Must run before the dialog's content is added, or Android rejects the feature request.
        // onCreateView runs early enough for that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView buttonOk = view.findViewById(R.id.buttonOk);
        TextView buttonExit = view.findViewById(R.id.buttonExit);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        EditText etCountryCode = view.findViewById(R.id.etCountryCode);
        EditText editText = view.findViewById(R.id.etMobile);

        // The type is matched against UIType.Mobile's ordinal. Any other value, including the
        // default 0 if that is not Mobile's ordinal, shows the code-entry mode.
        if(dialogType == SSLCEnums.UIType.Mobile.ordinal()) {
            tvTitle.setText(getActivity().getString(R.string.verify_mobile_unionpay_card));
            editText.setHint(getActivity().getString(R.string.ssl_enter_mobile_number));
            etCountryCode.setVisibility(View.VISIBLE);

            buttonOk.setText(getActivity().getString(R.string.ssl_get_otp));

            editText.requestFocus();
            editText.setCursorVisible(true);

            // The prefix is checked once, with the country-code field's text when the view is
            // built. A country code edited later does not change this limit.
            if(etCountryCode.getText().toString().contains("+880")){
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)}); // for bd mobile
            }else{
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)}); // for international mobile
            }
        }else {
            tvTitle.setText(getActivity().getString(R.string.ssl_verification_code));
            editText.setHint(R.string.ssl_otp_unionpay);
            etCountryCode.setVisibility(View.GONE);

            buttonOk.setText(getActivity().getString(R.string.ssl_verify));

            // The code field accepts at most 6 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        // The OK listener receives both fields so it can read the number together with its country
        // code.
        buttonOk.setOnClickListener(new MobileVerifyOkClickListener(this, editText,etCountryCode));

        buttonExit.setOnClickListener(new MobileVerifyExitClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied here, not in onCreate, because the Dialog is only reliably available once
            // the fragment starts.
            dialog.setCancelable(cancellable);

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
}
