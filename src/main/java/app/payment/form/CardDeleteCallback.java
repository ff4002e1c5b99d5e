/*
 * Reacts to the server's reply to a saved-card delete request started by CardDeleteClickListener,
 * whose fragment, card list and position it reads through the holder. Every path first hides the
 * progress dialog. A success status shows the server message, removes the card at the holder's
 * position and updates either the empty-state views or the list adapter. Any other status, or a
 * failure, only shows the message.
 */
package app.payment.form;

import android.view.View;

import com.torriren.sslcommerzlibrary.model.response.SSLCCardDeleteModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCCardDeleteListener;

import app.helpers.AppUtils;

public final class CardDeleteCallback implements SSLCCardDeleteListener {
	public final CardDeleteClickListener holder;
	
	public CardDeleteCallback(CardDeleteClickListener holder) {
		this.holder = holder;
	}
	
	 @Override
     public void cardDeleteFail(String error) {
         holder.fragment.progressDialog.hide();
         AppUtils.showMessage(holder.fragment.getActivity(), error);
     }

     @Override
     public void cardDeleteSuccess(SSLCCardDeleteModel cardDeleteModel) {
         holder.fragment.progressDialog.hide();
         // The status must be non-null. It is compared without regard to case, so "Success" or
         // "success" both match SUCCESS.
         if (cardDeleteModel.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {

             AppUtils.showMessage(holder.fragment.getActivity(), cardDeleteModel.getMessage());

             // The position is the one captured when the confirm dialog was built, so it indexes
             // the list as it was then.
             holder.cards.remove(holder.position);

             // One entry left after removal is treated as empty: the empty-state layout replaces
             // the list and the add-card layout. For example, 2 cards minus 1 gives size 1 and the
             // empty view.
             if (holder.cards.size() == 1) {
                 holder.fragment.emptyCardsLayout.setVisibility(View.VISIBLE);
                 holder.fragment.cardsRecycler.setVisibility(View.GONE);
                 holder.fragment.addCardLayout.setVisibility(View.GONE);
             } else {
                 holder.fragment.cardsAdapter.notifyDataSetChanged();
             }
         } else {
             AppUtils.showMessage(holder.fragment.getActivity(), cardDeleteModel.getMessage());
         }
     }
}
