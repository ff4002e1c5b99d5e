/*
 * Looks up each view of a saved-card row once by id. SavedCardsAdapter's bind and click code and
 * the row's click listeners can then change texts, visibility, input filters and listeners
 * directly.
 */
package payment.ui;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;

/*
 * ViewHolder for saved-card rows.
 * Resolves card image, labels, CVC input, EMI/offer panels, delete control.
 * Holds the row container layout.
 */
public final class SavedCardHolder extends RecyclerView.ViewHolder {
    public final ImageView cardImage;
    public final TextView nameText;
    public final TextView bankNameText;
    /**
     * Its length filter is set per card type on each bind, to 3 or 4 characters, and its text is
     * cleared at the same time.
     */
    public final EditText cvcInput;
    public final RelativeLayout emiTitleLayout;
    public final LinearLayout cvcLayout;
    /**
     * Gets its colored background on bind, plus a CardClickListener that passes it, offerLayout
     * and availEmiText to the card selection listener.
     */
    public final LinearLayout emiLayout;
    public final TextView availEmiText;
    public final LinearLayout cardDeleteLayout;
    /**
     * Gets a highlight border when the row is clicked; each bind clears the background again.
     */
    public final LinearLayout motherLayout;
    public final TextView offerTitleText;
    public final LinearLayout offerLayout;
    // The watcher the row's CVC field has, set when the row is clicked
    public TextWatcher cvcWatcher;

    public SavedCardHolder(View view) {
        super(view);
        this.cardImage = view.findViewById(R.id.iv_card);
        this.nameText = view.findViewById(R.id.tv_name);
        this.bankNameText = view.findViewById(R.id.tv_bank_name);
        this.cvcInput = view.findViewById(R.id.et_card_cvc);
        this.emiTitleLayout = view.findViewById(R.id.layout_emi_title);
        this.cvcLayout = view.findViewById(R.id.layout_cvc);
        this.emiLayout = view.findViewById(R.id.layout_emi);
        this.availEmiText = view.findViewById(R.id.tv_avail_emi);
        this.cardDeleteLayout = view.findViewById(R.id.layout_card_delete);
        this.motherLayout = view.findViewById(R.id.layoutMother);
        this.offerTitleText = view.findViewById(R.id.tv_offer_title);
        this.offerLayout = view.findViewById(R.id.layout_offer);
    }
}
