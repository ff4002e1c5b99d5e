/*
 * On a row tap, reports the tapped and previously selected positions to the adapter's
 * cardListener, then toggles the adapter's selectedPosition; nothing happens without a listener.
 */
package payment.ui;

import android.view.View;

/*
 * Row click handler for saved-card selection.
 * Emits item click callback to parent and applies single-selection index updates.
 */
public final class CardSelectClickListener implements View.OnClickListener {
    public final SavedCardAdapter adapter;
    public final SavedCardViewHolder holder;

    public CardSelectClickListener(SavedCardAdapter adapter, SavedCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.cardListener != null) {
            this.adapter.cardListener.onItemSelected(view, this.holder.getAdapterPosition(), this.adapter.selectedPosition);
            // A second tap on the selected row, say 2, rebinds row 2 and clears the selection to
            // -1; a tap on row 4 instead just records 4.
            if (this.adapter.selectedPosition == this.holder.getAdapterPosition()) {
                this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
                this.adapter.selectedPosition = -1;
                return;
            }
            this.adapter.selectedPosition = this.holder.getAdapterPosition();
        }
    }
}
