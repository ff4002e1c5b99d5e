package payment.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Selection callback contract for card items.
 * Passes emi container, offer container, status text, and card number.
 * Implemented by screens consuming card-selection events.
 */
public interface CardSelectListener {
    /**
     * These are the live views of the tapped row, so the receiver can change that row directly.
     */
    void onCardSelected(
            LinearLayout emiLayout,
            LinearLayout offerLayout,
            TextView availEmiText,
            String cardNo
    );
}
