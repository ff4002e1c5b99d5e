package payment.ui;

/*
 * ui/SaveCardCallback.java
 * Callback held by SavedCardsAdapter for saved-card row clicks.
 */
public interface SaveCardCallback {
}
