/*
 * Applies the EMI tenure picked from a popup list to the OTP fragment's payment state. A tenure
 * whose rate is addable hides the discount layout and resets the discount to "0". Any other tenure
 * clears the selected tenure and looks for an offer discount whose allowed BINs contain the card's
 * first six digits. Both paths then re-run the fragment's card-number check with the current input
 * length and close the popup.
 */
package app.payment.form;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

import app.helpers.AppUtils;
import payment.ui.EmiItemSelectListener;

public final class EmiTenureSelectListener implements EmiItemSelectListener {
	public final OtpEntryFragment fragment;
	public final LinearLayout emiLayout;
	public final TextView selectedText;
	public final ListPopupWindow popup;
	public final String cardBin;
	public final SSLCVerifyOtpAndLoginModel.CardNo cardNo;
	
	public EmiTenureSelectListener(OtpEntryFragment fragment, LinearLayout emiLayout, TextView selectedText, String cardBin, SSLCVerifyOtpAndLoginModel.CardNo cardNo, ListPopupWindow popup) {
        this.fragment = fragment;
        this.emiLayout = emiLayout;
        this.selectedText = selectedText;
        this.cardBin = cardBin;
        this.cardNo = cardNo;
        this.popup = popup;
    }
	
	@Override
    public void onItemSelected(int i) {
        // The index comes from the popup and must be valid in fragment.emiTenures. The cast
        // requires EmiBankTenureDesc entries.
        SSLCEMIModel.EmiBankTenureDesc emiBankTenureDesc = (SSLCEMIModel.EmiBankTenureDesc) fragment.emiTenures.get(i);

        // Only the text before the first dash is shown. For example, "3 Months-12%" displays "3
        // Months".
        String[] splits = emiBankTenureDesc.getDesc().split("-");

        // A rate flag of 1 keeps the tenure and turns off any discount. Any other value drops the
        // tenure so a discount can apply.
        if (emiBankTenureDesc.getEMIRateAddable() == 1) {
            emiLayout.setVisibility(View.GONE);
            fragment.discountId = "0";
            selectedText.setText(splits[0]);

            fragment.selectedEmiTenure = emiBankTenureDesc;
            AppUtils.showMessage(fragment.getActivity(), "You select : " + emiBankTenureDesc.getDesc());
        } else {
        	fragment.selectedEmiTenure = null;

		    selectedText.setText(splits[0]);
        
			// The card BIN must have at least six characters, or substring throws.
			String bin = cardBin.substring(0, 6);
		
			String info = "";
			
			// Each match overwrites info, so the last discount listing this BIN wins. With no
			// offer model, or no match, the discount and layout stay as they were.
			if(fragment.offerModel != null){
				for (SSLCOfferModel.DiscountList discountList : fragment.offerModel.getData().getData().getDiscountList()) {
					for (String bin_item : discountList.getAllowedBIN()) {
						if (bin_item.equalsIgnoreCase(bin)) {
							info = discountList.getAvailDiscountId() + "--" + discountList.getDiscountTitle();
						}
					}
				}
			}
			if (!info.isEmpty()) {
				String[] infos = info.split("--");

				// "7--Flat 10%" splits into ["7","Flat 10%"] and sets discount 7. An empty title
				// gives "7--", which splits to ["7"], so no discount is applied.
				if (infos.length > 1) {
					fragment.discountId = infos[0];
					emiLayout.setVisibility(View.VISIBLE);
				}
			}
        }

        // Runs after either branch so the card check sees the new tenure and discount.
        OtpEntryFragment.onCardNoChanged(fragment, cardNo, fragment.cardNumberInput.length());
	
        popup.dismiss();
	}
}
