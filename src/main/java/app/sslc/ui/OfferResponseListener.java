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

/**
 * Handles the offer response for MainUIActivitySSLC.
 */
public final class OfferResponseListener implements SSLCGetOfferListener {
    public final MainUIActivitySSLC activity;
    public OfferResponseListener (MainUIActivitySSLC  activity) {
        this.activity=activity;
    }
    @Override
    public final void resendOtpSuccess(SSLCOfferModel s) {
        activity.C.hide();
        // Success means the status contains "success", ignoring case. Any other status closes the
        // activity.
        if (s.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.toString().toLowerCase())) {
            activity.B = s;
            // The badge appears only when at least one discount exists, and it shows the count,
            // for example "3".
            if (s.getData().getData().getDiscountList().size() > 0) {
                activity.L.setVisibility(View.VISIBLE);
                activity.O.setText(String.valueOf(activity.B.getData().getData().getDiscountList().size()));
                Drawable unwrappedDrawable = activity.L.getBackground();
                // Color.parseColor throws IllegalArgumentException unless the primary color is hex
                // digits such as "FF5722" or "80FF5722".
                int strColor = Color.parseColor("#" + activity.e_3.getPrimaryColor());
                // Only a GradientDrawable background is recolored. Any other background keeps its
                // color.
                if (unwrappedDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawableRect = (GradientDrawable) unwrappedDrawable;
                    gradientDrawableRect.setColor(strColor);
                }
            } else {
                activity.L.setVisibility(View.GONE);
            }
            activity.d();
        } else {
            activity.finish();
            AppUtils.showMessage(activity, s.getMessage());
        }
    }

    @Override
    public final void resendOtpFail(String s) {
        activity.C.hide();
        AppUtils.showMessage(activity, s);
        activity.finish();
    }
}
