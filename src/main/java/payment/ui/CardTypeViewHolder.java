/*
 * Holds the views of one card-type row for CardListAdapter: a title, a description, two amount
 * texts and five card-brand icons. The holder is itself the row's click listener, registered on
 * the main layout in the constructor. A tap is forwarded to the adapter's callback as this
 * holder's position.
 */
package payment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomTextView;

public final class CardTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final SSLCCustomTextView title;
    public final SSLCCustomTextView desc;
    public final SSLCCustomTextView previousAmount;
    public final SSLCCustomTextView discountedAmount;
    public final ImageView visaIcon;
    public final ImageView masterIcon;
    public final ImageView amexIcon;
    public final ImageView unionPayIcon;
    public final ImageView dinersIcon;
    /**
     * Kept so onClick reads the adapter's callback at tap time, which picks up a callback assigned
     * after this holder was built.
     */
    public final CardListAdapter adapter;

    public CardTypeViewHolder(CardListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        LinearLayout linearLayout = view.findViewById(R.id.mainLinearLayout);
        visaIcon = view.findViewById(R.id.visaCard);
        masterIcon = view.findViewById(R.id.masterCard);
        amexIcon = view.findViewById(R.id.amexCard);
        unionPayIcon = view.findViewById(R.id.unionPayCard);
        dinersIcon = view.findViewById(R.id.dinersClubCard);
        title = view.findViewById(R.id.title);
        desc = view.findViewById(R.id.desc);
        previousAmount = view.findViewById(R.id.previousAmount);
        discountedAmount = view.findViewById(R.id.discountedAmount);
        // The listener goes on mainLinearLayout rather than the root view, so taps reach onClick
        // only through that layout.
        linearLayout.setOnClickListener(this);
    }

    public void onClick(View view) {
        // With no callback the tap is ignored.
        if (adapter.callback != null) {
            // The position is read when the tap happens rather than captured at bind time.
            adapter.callback.onPositionChanged(getPosition());
        }
    }
}
