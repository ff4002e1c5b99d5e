package payment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomTextView;

/**
 * One card-type row. A tap anywhere on mainLinearLayout reports this row's position to the
 * adapter's callback.
 */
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
     * The adapter is read at click time, so a callback set after creation still receives taps.
     */
    public final CardListAdapter adapter;

    public CardTypeViewHolder(CardListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.mainLinearLayout);
        visaIcon = (ImageView) view.findViewById(R.id.visaCard);
        masterIcon = (ImageView) view.findViewById(R.id.masterCard);
        amexIcon = (ImageView) view.findViewById(R.id.amexCard);
        unionPayIcon = (ImageView) view.findViewById(R.id.unionPayCard);
        dinersIcon = (ImageView) view.findViewById(R.id.dinersClubCard);
        title = (SSLCCustomTextView) view.findViewById(R.id.title);
        desc = (SSLCCustomTextView) view.findViewById(R.id.desc);
        previousAmount = (SSLCCustomTextView) view.findViewById(R.id.previousAmount);
        discountedAmount = (SSLCCustomTextView) view.findViewById(R.id.discountedAmount);
        // The layout is kept only as the click target, not as a field.
        linearLayout.setOnClickListener(this);
    }

    public void onClick(View view) {
        // With no callback the tap is ignored. A callback that is set must implement
        // PositionClickHandler.
        if (adapter.callback != null) {
            ((PositionCallback) adapter.callback).onPositionChanged(getPosition());
        }
    }
}
