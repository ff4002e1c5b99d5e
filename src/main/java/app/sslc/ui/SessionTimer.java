/*
 * Counts down the session for MainUIActivitySSLC and updates a "Session Time: mm:ss" label once a
 * second. When time runs out, it shows "00:00", relaunches MainUIActivitySSLC with the Exit extra
 * set to true and the task cleared, then finishes the current instance.
 */
package app.sslc.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

import java.util.concurrent.TimeUnit;

public final class SessionTimer extends CountDownTimer {
    public final MainUIActivitySSLC activity;

    public SessionTimer(MainUIActivitySSLC activity, long millisInFuture) {
        // The 1000 ms interval makes onTick run about once a second.
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The subtractions keep minutes within the hour and seconds within the minute. For
        // example, 3,725,000 ms gives 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as
        // "02:05"; whole hours are dropped.
        String sessionTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
        activity.sessionTimeText.setText("Session Time: " + sessionTime);
    }

    @Override
    public final void onFinish() {
        activity.sessionTimeText.setText("00:00");
        activity.sessionTimer.cancel();
        Intent intent = new Intent(activity.getApplicationContext(), MainUIActivitySSLC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(SSLCEnums.Common.Exit.name(), true);
        activity.startActivity(intent);
        activity.finish();
    }
}
