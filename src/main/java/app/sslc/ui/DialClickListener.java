/*
 * Click handler that opens the phone dialer prefilled with the support screen's supportPhone
 * number; ACTION_DIAL only fills the number in and does not place the call.
 */
package app.sslc.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torriren.sslcommerzlibrary.view.activity.SupportActivitySSLC;

public final class DialClickListener implements View.OnClickListener {
    public final SupportActivitySSLC activity;

    public DialClickListener(final SupportActivitySSLC supportActivitySSLC) {
        activity = supportActivitySSLC;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", activity.supportPhone, null));
        activity.startActivity(intent);
    }
}
