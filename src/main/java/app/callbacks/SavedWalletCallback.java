/*
 * Callback that receives a wallet number and its type from a dialog.
 */
package app.callbacks;

/**
 * Told which saved wallet (its number and type) a dialog acts on.
 */
public interface SavedWalletCallback {
    void removeSavedWallet(String walletNo, String type);
}
