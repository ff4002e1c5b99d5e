/*
 * Forwards clicks on its view to activity.payClickListener.onPayClick(). It keeps no state of its
 * own.
 */
package app.sslc.ui;

import android.view.View;

import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

public final class PayClickListener implements View.OnClickListener {
    public final MainUIActivitySSLC activity;
    public PayClickListener(MainUIActivitySSLC activity) {
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {

        // All pay logic lives in activity.payClickListener.onPayClick().
        activity.payClickListener.onPayClick();

    }
}
