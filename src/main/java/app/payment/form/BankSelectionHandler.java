/*
 * Callback for a gateway grid tap: the view, its position, the list, and whether it is now
 * selected.
 */
package app.payment.form;

import android.view.View;

import java.util.List;

/**
 * Told which gateway of a bank or wallet grid was picked (selected) or picked again (not
 * selected).
 */
public interface BankSelectionHandler {
    void onBankSelected(View selectedView, int position, List items, boolean selected);
}
