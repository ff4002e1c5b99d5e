/*
 * Wraps a focus request in a Runnable so it can be posted to run later.
 */
package app.helpers;

import android.view.View;

/**
 * Requests focus for a view when posted, once the view has been laid out.
 */
public final class DelayedFocusRunnable implements Runnable {
    public final View view;

    public DelayedFocusRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
