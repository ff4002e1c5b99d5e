package payment.ui;

import android.view.View;

/*
 * Click callback for delete-card action on saved-card rows.
 * Reads current adapter position from holder during callback.
 * Forwards deletion request to the adapter's position listener.
 * Retains adapter/holder references for callback resolution.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final SavedCardsAdapter adapter;
    public final SavedCardHolder holder;

    public DeleteClickListener(SavedCardsAdapter adapter, SavedCardHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it follows moves since the bind. It is -1
        // (NO_POSITION) while the row is not bound.
        adapter.positionListener.onSelected(holder.getAdapterPosition());
    }
}
