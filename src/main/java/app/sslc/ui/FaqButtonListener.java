/*
 * Opens FAQActivitySSLC when clicked. It passes the FAQ address from the activity's main response
 * in the "url" extra.
 */
package app.sslc.ui;

import android.content.Intent;
import android.view.View;

import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

public final class FaqButtonListener implements View.OnClickListener {
    public final MainUIActivitySSLC activity;
    public FaqButtonListener(MainUIActivitySSLC activity) {
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, FAQActivitySSLC.class);
        // The extra key "url" must match the key FAQActivitySSLC reads.
        intent.putExtra("url", activity.mainResponse.getFAQURL());
        activity.startActivity(intent);

    }
}
