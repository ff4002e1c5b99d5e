/*
 * Declares no methods, so implementing it requires no code.
 */
package payment.ui;

public interface CardSelectionCallback {
}
