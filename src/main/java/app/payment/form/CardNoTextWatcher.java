/*
 * Text watcher for a card number field. After each edit it passes the fragment taken from the
 * holder, its card model and the field's new length to OtpEntryFragment.onCardNoChanged.
 */
package app.payment.form;

import android.text.Editable;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

import ui.text.EditableTextWatcher;

public class CardNoTextWatcher extends EditableTextWatcher {
	public final CardListHolder outer;
	public final SSLCVerifyOtpAndLoginModel.CardNo cardNo;
	
	public CardNoTextWatcher(CardListHolder outer, SSLCVerifyOtpAndLoginModel.CardNo cardNo) {
		super();
		this.outer = outer;
		this.cardNo = cardNo;
	}

	@Override
	public void onTextEdited(Editable editable) {
		OtpEntryFragment.onCardNoChanged(outer.fragment, cardNo, editable.length());
	}
}
