package payment.ui;

/*
 * Callback held by SavedCardsAdapter for saved-card row clicks.
 */
public interface SaveCardCallback {
}
