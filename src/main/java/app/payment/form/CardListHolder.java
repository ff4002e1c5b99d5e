/*
 * Carries the OTP fragment and its card list together as a SaveCardCallback. It adds no methods of
 * its own.
 */
package app.payment.form;

import java.util.List;

import payment.ui.SaveCardCallback;

public final class CardListHolder implements SaveCardCallback {
	public final OtpEntryFragment fragment;
	public final List cardList;
	
	public CardListHolder(OtpEntryFragment fragment, List cardList) {
		this.fragment = fragment;
		this.cardList = cardList;
	}
}
