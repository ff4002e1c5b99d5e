/*
 * Receives the picked EMI row's position, an index into the list shown.
 */
package payment.ui;

/**
 * Told which EMI tenure row was picked.
 */
public interface EmiItemSelectListener {
    void onItemSelected(int position);
}
