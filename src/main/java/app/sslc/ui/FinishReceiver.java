/*
 * Closes the SSLOffersActivitySSLC it was built with whenever a broadcast arrives for it. The
 * intent's contents are never read.
 */
package app.sslc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sslcommerzlibrary.view.activity.SSLOffersActivitySSLC;

public final class FinishReceiver extends BroadcastReceiver {
    public final SSLOffersActivitySSLC activity;
    public FinishReceiver(SSLOffersActivitySSLC activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
