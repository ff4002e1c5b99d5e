package payment.ui;

import android.view.View;

/*
 * Click callback for saved-card rows.
 * Resolves bound position from holder and emits callback.
 */
public final class CardActionListener implements View.OnClickListener {
    public final SavedCardAdapter adapter;
    public final SavedCardViewHolder holder;

    public CardActionListener(SavedCardAdapter adapter, SavedCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // removeListener must be set. The position is read at click time and may be -1.
        this.adapter.removeListener.onPositionChanged(this.holder.getAdapterPosition());
    }
}
