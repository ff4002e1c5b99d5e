/*
 * Handles the reply to a saved-wallet delete request made by a WalletRemoveCallback, working on
 * that owner's fragment, list and position. After hiding the loader it either removes the deleted
 * entry and updates the fragment's views, or shows the error or server message.
 */
package app.payment.form;

import android.view.View;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.model.response.SSLCCardDeleteModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCCardDeleteListener;

public final class CardDeleteListener implements SSLCCardDeleteListener {
    public final WalletRemoveCallback owner;

    public CardDeleteListener(WalletRemoveCallback owner){
        this.owner = owner;
    }

    @Override
    public void cardDeleteFail(String error) {
        owner.fragment.loader.hide();
        AppUtils.showMessage(owner.fragment.getActivity(), error);
    }

    @Override
    public void cardDeleteSuccess(SSLCCardDeleteModel cardDeleteModel) {
        owner.fragment.loader.hide();
        // Unlike the substring test used elsewhere, this needs the whole status to equal success,
        // ignoring case.
        if (cardDeleteModel.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            AppUtils.showMessage(owner.fragment.getActivity(), cardDeleteModel.getMessage());
            // Removes the entry at the position the owner captured, so the list must not have been
            // reordered since the owner was built.
            owner.walletList.remove(owner.position);

            // With one entry left after removal, the wallet view is swapped back to the gateway
            // list. The selected option's status is cleared, the logo is hidden and the pay button
            // is disabled. Any other count just refreshes the adapter.
            if(owner.walletList.size() == 1 ){
                owner.fragment.gatewaysLayout.setVisibility(View.VISIBLE);
                owner.fragment.walletsLayout.setVisibility(View.GONE);

                owner.fragment.descList.get(owner.fragment.selectedPosition).setStatus(false);
                owner.fragment.logoView.setVisibility(View.GONE);
                owner.fragment.payButtonListener.onBtnPayActive(false,"","");
            } else {
                owner.fragment.walletAdapter.notifyDataSetChanged();
            }

        } else {
            AppUtils.showMessage(owner.fragment.getActivity(), cardDeleteModel.getMessage());
        }
    }
}
