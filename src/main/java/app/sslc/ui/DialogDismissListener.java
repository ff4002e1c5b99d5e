/*
 * Click handler for the pay-later dialog's close button that dismisses the dialog and closes the
 * screen behind it.
 */
package app.sslc.ui;

import android.app.Dialog;
import android.view.View;

import com.torriren.sslcommerzlibrary.view.activity.SSLPayLaterActivitySSLC;

public final class DialogDismissListener implements View.OnClickListener {
    public final SSLPayLaterActivitySSLC activity;
    public final Dialog dialog;


    public DialogDismissListener(final SSLPayLaterActivitySSLC sslPayLaterActivitySSLC, final Dialog dialog) {
        this.activity = sslPayLaterActivitySSLC;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the activity finishes, so it is not left showing on a
        // window that is going away.
        dialog.dismiss();
        activity.finish();
    }
}
