package payment.ui;

/*
 * Position callback contract used for saved-card delete actions.
 * Emits the row index to the parent screen.
 */
public interface PositionListener {
    /**
     * The position may be -1 if the row was not bound when tapped.
     */
    void onSelected(int position);
}
