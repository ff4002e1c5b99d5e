package payment.ui;

/*
 * Index callback contract.
 * Reports selected adapter index only.
 */
public interface PositionCallback {
    /**
     * The index is read at click time and is -1 when the row is not bound.
     */
    void onPositionChanged(int index);
}
