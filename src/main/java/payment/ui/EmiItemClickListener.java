package payment.ui;

import android.view.View;

/*
 * Click callback for a single EMI-option row.
 * Forwards the row position to the adapter's listener when one is set.
 */
public final class EmiItemClickListener implements View.OnClickListener {
    public final EmiAdapter adapter;
    public final int position;

    public EmiItemClickListener(EmiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is optional. The position is captured in getView, and getView rebuilds the
        // listener for each position it shows.
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemSelected(this.position);
        }
    }
}
