/*
 * Builds its prompt from the arguments alone and leaves every outcome to the two callbacks. Both
 * callbacks must be assigned before show, because the buttons call them directly.
 */
package app.payment.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import app.callbacks.DialogDismissCallback;
import app.callbacks.SavedWalletCallback;

/**
 * Asks the customer to go on with a wallet of the Type argument (a UIType ordinal): paying with a
 * new one, or, with the "message" argument, removing a saved one. OK goes to okCallback with
 * the wallet type's name, Cancel to dismissCallback.
 */
public class PaymentOptionDialog extends DialogFragment {
    public SavedWalletCallback okCallback;
    public DialogDismissCallback dismissCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment_option_sslc, container, false);
        // The Type argument is an index into UIType.values(): showWallets stores
        // UIType.nagad.ordinal() for a Nagad wallet, which gives "nagad" here. A missing argument
        // reads as 0, the first constant.
        String type = SSLCEnums.UIType.values()[getArguments().getInt(SSLCEnums.Common.Type.name())].name();
        String message = getArguments().getString("message", getString(R.string.ssl_pay_with_new_wallet));
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        // OK always passes "" as the index together with the type name; neither button dismisses
        // the dialog itself.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> okCallback.removeSavedWallet("", type));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissCallback.onCancel());
        return view;
    }
}
