/*
 * Extends CardSelectionCallback with a grid tap callback that passes the position, the list and
 * whether the card is selected.
 */
package app.payment.form;

import java.util.List;

import payment.ui.CardSelectionCallback;

/**
 * Told which card gateway of the other cards grid was picked (selected) or picked again (not
 * selected).
 */
public interface CardSelectionHandler extends CardSelectionCallback {
    void onCardSelected(int position, List items, boolean selected);
}
