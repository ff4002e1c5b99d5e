/*
 * Receives the outcome of checking the stored login session and sets OtpEntryFragment's layouts to
 * match. A failure or a non-success status leads to login, no registered mobile leads to the guest
 * view, and a registered customer gets the card list or the empty-cards view. Every path first
 * hides the fragment's progress dialog and calls getActivity, so the fragment must still be
 * attached when the answer arrives. userVerifyCallback hears the outcome on every path except a
 * failed check.
 */
package app.payment.form;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyLoginSessionListener;

import java.util.ArrayList;
import java.util.List;

import app.helpers.AppUtils;

/**
 * Applies the result of checking the stored login session to the saved-cards screen.
 */
public final class SavedCardsSessionListener implements SSLCVerifyLoginSessionListener{
	public final OtpEntryFragment fragment;
	
	public SavedCardsSessionListener(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void verifyLoginSessionFail(String error) {
		fragment.progressDialog.hide();
		
		// A failed check clears the stored session and mobile number. commit writes synchronously,
		// before the login layout is shown.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
		editor.putString("cust_session", "");
		editor.commit();
		
		// A second editor on the same preferences, so the two keys are written by two separate
		// commits.
		SharedPreferences.Editor tabEditor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
		tabEditor.putString("mobile_no", "");
		tabEditor.commit();
		
		fragment.welcomeText.setText(fragment.getActivity().getString(R.string.ssl_welcome_back_coma));
		fragment.emptyCardsLayout.setVisibility(View.GONE);
		fragment.loginLayout.setVisibility(View.VISIBLE);
		fragment.savedCardsLayout.setVisibility(View.GONE);

		AppUtils.showMessage(fragment.getActivity(), error);
    }

    @Override
    public void verifyLoginSessionSuccess(SSLCVerifyLoginSessionModel verifyLoginSessionModel) {
		fragment.progressDialog.hide();
		
		// Uses contains rather than equals, so any status text holding "success" in any case
		// passes.
		if (verifyLoginSessionModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
    		// Set for every success status, including the guest branch below.
    		AppUtils.loggedIn = true;
    		
    		// Registered mobile with saved cards shows the cards. Registered without cards asks
    		// for login. No registered mobile is treated as a guest.
    		if (fragment.sdkConfig.getExistingMobile() > 0) {
                // Both counts come from sdkConfig, not from this answer; the answer supplies only
                // the card list.
                if (fragment.sdkConfig.getNumberOfCardSaved() > 0) {
                	fragment.welcomeText.setText(fragment.getActivity().getString(R.string.ssl_welcome_back_coma));
					fragment.emptyCardsLayout.setVisibility(View.GONE);
					fragment.loginLayout.setVisibility(View.GONE);

					// When login started from the header, the pager moves to page 1 instead of
					// revealing the add-card layout.
					if(((MainUIActivitySSLC)fragment.getActivity()).loginFromHeader) ((MainUIActivitySSLC)fragment.getActivity()).viewPager.setCurrentItem(1);
					else fragment.addCardLayout.setVisibility(View.VISIBLE);
					
					// The customer is reported verified before the cards are read, so this call
					// happens even when the list turns out empty.
					fragment.userVerifyCallback.onUserVerify(fragment.sdkConfig.getCustomerName(), true);

                    // An absent data block or an empty card list shows the empty-cards layout
                    // instead.
                    if (verifyLoginSessionModel.getData() != null && verifyLoginSessionModel.getData().getData().getCardNos().size() > 0) {
						// Cards are copied field by field into the OTP-login CardNo type, which is
						// the type showCardList is called with.
						List<SSLCVerifyOtpAndLoginModel.CardNo> cards = new ArrayList<SSLCVerifyOtpAndLoginModel.CardNo>();
						for(SSLCVerifyLoginSessionModel.CardNo card : verifyLoginSessionModel.getData().getData().getCardNos()) {

							// CardNo is an inner class of SSLCVerifyOtpAndLoginModel, so each copy
							// needs an outer instance; a new one is made for every card and not
							// kept.
							SSLCVerifyOtpAndLoginModel.CardNo cardNo = new SSLCVerifyOtpAndLoginModel().new CardNo();
							cardNo.setCardNo(card.getCardNo());
							cardNo.setType(card.getType());
							cardNo.setCardindex(card.getCardindex());
							cardNo.setBankName(card.getBankName());
							cardNo.setWithoutOTP(card.getWithoutOTP());
							cards.add(cardNo);
						}
                        fragment.showCardList(cards);
                    } else {
						// Hides add-card as well, undoing the visibility set just above.
						fragment.emptyCardsLayout.setVisibility(View.VISIBLE);
						fragment.loginLayout.setVisibility(View.GONE);
						fragment.addCardLayout.setVisibility(View.GONE);
                    }
                } else {
					// A registered mobile with no saved cards passes the customer's name but
					// reports unverified, and the login layout is shown.
					fragment.userVerifyCallback.onUserVerify(fragment.sdkConfig.getCustomerName(), false);
                    
					fragment.welcomeText.setText(fragment.getActivity().getString(R.string.ssl_welcome_back_coma));
					fragment.emptyCardsLayout.setVisibility(View.GONE);
					fragment.loginLayout.setVisibility(View.VISIBLE);
					fragment.savedCardsLayout.setVisibility(View.GONE);
                }
            } else {
            	// With no registered mobile, the user is reported unverified with an empty name
            	// and shown as a guest.
            	fragment.userVerifyCallback.onUserVerify("", false);

				fragment.welcomeText.setText(fragment.getActivity().getString(R.string.ssl_welcome_back_coma));
				fragment.guestNameText.setText(fragment.getActivity().getString(R.string.ssl_guest));
				// The guest sees the empty-cards layout rather than login.
				fragment.emptyCardsLayout.setVisibility(View.VISIBLE);
				fragment.loginLayout.setVisibility(View.GONE);
            }

        } else {
        	// A non-success status is reported as unverified and returns to the login layout.
        	fragment.userVerifyCallback.onUserVerify("", false);
        	
            // Shows the gateway's own message, not a fixed text.
            AppUtils.showMessage(fragment.getActivity(), verifyLoginSessionModel.getMessage());

            fragment.welcomeText.setText(fragment.getActivity().getString(R.string.ssl_welcome_back_coma));
			fragment.emptyCardsLayout.setVisibility(View.GONE);
			fragment.loginLayout.setVisibility(View.VISIBLE);
        }
    }
}
