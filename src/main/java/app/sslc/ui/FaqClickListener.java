/*
 * Click handler that opens the FAQ screen from the support screen, passing the support screen's
 * faqUrl along as an extra.
 */
package app.sslc.ui;

import android.content.Intent;
import android.view.View;

import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.SupportActivitySSLC;

public final class FaqClickListener implements View.OnClickListener {
    public final SupportActivitySSLC activity;

    public FaqClickListener(final SupportActivitySSLC supportActivitySSLC) {
        activity = supportActivitySSLC;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(activity, FAQActivitySSLC.class);
        // The extra keys "url" and "checker" are plain strings that the receiving screen has to
        // look up by exactly these names.
        intent.putExtra("url",activity.faqUrl);
        intent.putExtra("checker",1);
        activity.startActivity(intent);
    }
}
