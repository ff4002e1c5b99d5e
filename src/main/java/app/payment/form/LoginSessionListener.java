/*
 * Handles the reply to a login-session check for one wallet type. It keeps the saved wallets whose
 * type matches, ignoring case. If any match, the fragment shows them. If none match, a payment
 * option dialog opens, and its two callbacks either start a wallet payment or re-enable the pay
 * button.
 */
package app.payment.form;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyLoginSessionListener;

import java.util.ArrayList;

public final class LoginSessionListener implements SSLCVerifyLoginSessionListener {
    public final PaymentFragment fragment;
    public final String walletType;

    public LoginSessionListener(PaymentFragment fragment, String walletType){
        this.fragment = fragment;
        this.walletType = walletType;
    }

    @Override
    public void verifyLoginSessionFail(String error) {
        fragment.loader.hide();
        AppUtils.showMessage(fragment.getActivity(), error);
    }

    @Override
    public void verifyLoginSessionSuccess(SSLCVerifyLoginSessionModel verifyLoginSessionModel) {
        fragment.loader.hide();
        // A status that does not contain success falls through silently, after the loader is
        // hidden.
        if (verifyLoginSessionModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {

            ArrayList<SSLCVerifyLoginSessionModel.bKashWT> copyWT = new ArrayList<>();

            // A null data block is skipped, which leaves copyWT empty and leads to the dialog
            // branch.
            if (verifyLoginSessionModel.getData() != null && verifyLoginSessionModel.getData().getData().getbKashWTs().size() > 0) {
                for (SSLCVerifyLoginSessionModel.bKashWT entry: verifyLoginSessionModel.getData().getData().getbKashWTs()) {
                    // Wallet types are compared without regard to case, so a saved type of BKASH
                    // matches a walletType of bkash.
                    if(entry.getType().toLowerCase().equalsIgnoreCase(walletType.toLowerCase())) {
                        copyWT.add(entry);
                    }
                }
            }

            if(copyWT.size()>0){
                fragment.showWallets(copyWT, walletType);
            } else {
                // no saved wallet of this type: show the payment option dialog
                FragmentManager ft = fragment.getActivity().getSupportFragmentManager();
                PaymentOptionDialog paymentOptionDialog = new PaymentOptionDialog();
                Bundle bundle = new Bundle();

                // The dialog's Type argument is an enum ordinal. For example, walletType Nagad
                // stores the nagad ordinal, and any name other than bKash or nagad stores the
                // other ordinal.
                if(walletType.toLowerCase().equalsIgnoreCase(SSLCEnums.UIType.bKash.name().toLowerCase())){
                    bundle.putInt(SSLCEnums.Common.Type.name(), SSLCEnums.UIType.bKash.ordinal());
                }else if(walletType.toLowerCase().equalsIgnoreCase(SSLCEnums.UIType.nagad.name().toLowerCase())){
                    bundle.putInt(SSLCEnums.Common.Type.name(), SSLCEnums.UIType.nagad.ordinal());
                } else {
                    bundle.putInt(SSLCEnums.Common.Type.name(), SSLCEnums.UIType.other.ordinal());
                }
                paymentOptionDialog.setArguments(bundle);
                paymentOptionDialog.show(ft, "dialog_fragment");

                //callback
                paymentOptionDialog.okCallback = (value, key) -> {
                    fragment.startWalletPayment("", walletType);
                    paymentOptionDialog.dismiss();
                };

                // Dismissing the dialog re-enables the pay button for the currently selected
                // option.
                paymentOptionDialog.dismissCallback = () -> {
                    paymentOptionDialog.dismiss();
                    fragment.payButtonListener.onBtnPayActive(true, fragment.descList.get(fragment.selectedPosition).getName(), "");
                };
            }
        }
    }
}
