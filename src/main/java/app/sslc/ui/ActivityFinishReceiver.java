/*
 * Broadcast receiver that closes the support screen it was built with whenever any broadcast it is
 * registered for arrives; the intent's contents are ignored.
 */
package app.sslc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sslcommerzlibrary.view.activity.SupportActivitySSLC;

public final class ActivityFinishReceiver extends BroadcastReceiver {
    public final SupportActivitySSLC activity;

    public ActivityFinishReceiver(SupportActivitySSLC activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        activity.finish();
    }
}
