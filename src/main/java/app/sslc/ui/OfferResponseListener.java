/*
 * Handles the offer lookup reply for MainUIActivitySSLC. On a success status, it stores the model
 * and sets up the offer badge: the badge shows the discount count, tinted with the merchant's
 * primary colour, or is hidden when there are no discounts. Then it calls activity.loadEmi(). A
 * non-success status or a failed request shows a message and finishes the activity.
 */
package app.sslc.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.helpers.AppUtils;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCGetOfferListener;

public final class OfferResponseListener implements SSLCGetOfferListener {
    public final MainUIActivitySSLC activity;
    public OfferResponseListener (MainUIActivitySSLC  activity) {
        this.activity=activity;
    }
    @Override
    public final void getOfferSuccess(SSLCOfferModel offerModel) {
        activity.progressHandler.hide();
        if (offerModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.toString().toLowerCase())) {
            activity.offerModel = offerModel;
            // For example, a discount list of 3 makes the badge visible with the text "3". An
            // empty list hides the badge.
            if (offerModel.getData().getData().getDiscountList().size() > 0) {
                activity.offerBadge.setVisibility(View.VISIBLE);
                activity.offerCountText.setText(String.valueOf(activity.offerModel.getData().getData().getDiscountList().size()));
                Drawable unwrappedDrawable = activity.offerBadge.getBackground();
                // The stored colour has no leading '#', so "1E88E5" becomes "#1E88E5". A value
                // parseColor cannot read throws IllegalArgumentException.
                int primaryColor = Color.parseColor("#" + activity.mainResponse.getPrimaryColor());
                // Only a GradientDrawable background is tinted; any other background keeps its own
                // colour.
                if (unwrappedDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawableRect = (GradientDrawable) unwrappedDrawable;
                    gradientDrawableRect.setColor(primaryColor);
                }
            } else {
                activity.offerBadge.setVisibility(View.GONE);
            }
            // loadEmi() is reached only after a successful offer reply.
            activity.loadEmi();
        } else {
            activity.finish();
            AppUtils.showMessage(activity, offerModel.getMessage());
        }
    }

    @Override
    public final void getOfferFail(String s) {
        activity.progressHandler.hide();
        AppUtils.showMessage(activity, s);
        activity.finish();
    }
}
