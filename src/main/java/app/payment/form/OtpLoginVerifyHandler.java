/*
 * Handles the reply to OTP verification and login from OtpEntryFragment. On a success status it
 * builds the customer name, reports it through userVerifyCallback and stores the name, session and
 * mobile number in default shared preferences. It then rearranges the fragment's sections by three
 * tests: where login started, whether the account has stored cards, and whether the save-card box
 * is ticked. Any other status, or a failed call, only hides the progress dialog and shows the
 * message.
 */
package app.payment.form;

import android.preference.PreferenceManager;
import android.view.View;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyOtpAndLoginListener;

public final class OtpLoginVerifyHandler implements SSLCVerifyOtpAndLoginListener {
    public final OtpEntryFragment fragment;

    public OtpLoginVerifyHandler(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void verifyOtpAndLoginSuccess(SSLCVerifyOtpAndLoginModel sslcVerifyOtpAndLoginModel) {
        fragment.progressDialog.hide();
        // Success is a substring match on the lowercased status, so any status that contains
        // "success" in any case passes.
        if (sslcVerifyOtpAndLoginModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            String custFirstName = sslcVerifyOtpAndLoginModel.getData().getData().getCustFName();
            String custLastName = sslcVerifyOtpAndLoginModel.getData().getData().getCustLName();

            // Example: first "X" and last "Y" give "X Y"; an empty last name leaves the first name
            // as it is, with no trailing space.
            if (!custLastName.isEmpty()) {
                custFirstName += " " + custLastName;
            }
            fragment.userVerifyCallback.onUserVerify(custFirstName, true);
            // Each value gets its own editor and commit, and commit writes synchronously on this
            // thread, so the three keys are saved one after another and not as one atomic edit.
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                    .edit()
                    .putString("customer_name", custFirstName)
                    .commit();

            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                    .edit()
                    .putString("cust_session", sslcVerifyOtpAndLoginModel.getData().getData().getCustSession())
                    .commit();

            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                    .edit()
                    .putString("mobile_no", sslcVerifyOtpAndLoginModel.getData().getData().getMobileNo())
                    .commit();
            AppUtils.hideKeyboard(fragment.getView());

            // While the customer logs in from the header, the pager and the login row change
            // instead, and this fragment only hides its OTP section.
            if (((MainUIActivitySSLC) fragment.getActivity()).loginFromHeader) {
                ((MainUIActivitySSLC) fragment.getActivity()).viewPager.setCurrentItem(1);
                ((MainUIActivitySSLC) fragment.getActivity()).loginRow.setVisibility(View.GONE);
                fragment.otpSection.setVisibility(View.GONE);
            } else {
                // Both stored-card branches fill the card list. A ticked save box also activates
                // the pay button for the typed card number, keeps card details visible and hides
                // the form. An unticked box hides card details and shows the form section.
                if (sslcVerifyOtpAndLoginModel.getData().getData().getCardNos().size() > 0) {
                    if (fragment.saveCardCheckbox.isChecked()) {
                        fragment.payButtonListener.onBtnPayActive(true, fragment.cardNumberInput.getText().toString(), "");
                        fragment.cardListLayout.setVisibility(View.VISIBLE);
                        fragment.cardDetailsSection.setVisibility(View.VISIBLE);
                        fragment.otpSection.setVisibility(View.GONE);
                        fragment.saveCardSection.setVisibility(View.GONE);
                        fragment.storedCardSection.setVisibility(View.GONE);
                        fragment.registerSection.setVisibility(View.GONE);
                        fragment.formSection.setVisibility(View.GONE);
                        fragment.showCardList(sslcVerifyOtpAndLoginModel.getData().getData().getCardNos());
                    } else {
                        fragment.cardDetailsSection.setVisibility(View.GONE);
                        fragment.otpSection.setVisibility(View.GONE);
                        fragment.registerSection.setVisibility(View.GONE);
                        fragment.formSection.setVisibility(View.VISIBLE);
                        fragment.showCardList(sslcVerifyOtpAndLoginModel.getData().getData().getCardNos());
                    }

                } else {
                    // Without stored cards, card details stay visible and the OTP and stored-card
                    // sections are hidden. Only a ticked box activates the pay button and hides
                    // the save section. Both cases then hide the register and form sections.
                    if (fragment.saveCardCheckbox.isChecked()) {
                        fragment.payButtonListener.onBtnPayActive(true, fragment.cardNumberInput.getText().toString(), "");
                        fragment.cardDetailsSection.setVisibility(View.VISIBLE);
                        fragment.otpSection.setVisibility(View.GONE);
                        fragment.saveCardSection.setVisibility(View.GONE);
                        fragment.storedCardSection.setVisibility(View.GONE);
                    } else {
                        fragment.cardDetailsSection.setVisibility(View.VISIBLE);
                        fragment.otpSection.setVisibility(View.GONE);
                        fragment.storedCardSection.setVisibility(View.GONE);
                    }
                    fragment.registerSection.setVisibility(View.GONE);
                    fragment.formSection.setVisibility(View.GONE);
                }
            }
        } else {
            // A non-success status shows the server message and leaves every section as it was.
            AppUtils.showMessage(fragment.getActivity(), sslcVerifyOtpAndLoginModel.getMessage());
        }
    }

    @Override
    public void verifyOtpAndLoginFail(String errormsg) {
        // A failed call changes no section; it only reports the error.
        fragment.progressDialog.hide();
        AppUtils.showMessage(fragment.getActivity(), errormsg);
    }
}
