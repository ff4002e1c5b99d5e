/*
 * Wraps a popup's show call in a Runnable, so the popup appears only when run is invoked.
 */
package app.payment.form;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupShowRunnable implements Runnable {
	public final ListPopupWindow popup;
	
	public PopupShowRunnable(ListPopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
    public void run() {
        popup.show();
    }
}
