/*
 * Counts down on a label once per second, adding the whole seconds left to its original text, then
 * restores that text and re-enables up to three labels in one colour. The original text is
 * captured in the constructor, so the label must already show its final text when the timer is
 * built.
 */
package app.helpers;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down on the first view, which shows the seconds left, then gives it back its own text.
 * At the end every view it was given is enabled again in the given colour.
 */
public final class CountdownTimer extends CountDownTimer {
    public final TextView countdownView;
    public final TextView secondView;
    public final TextView thirdView;
    public final int color;
    public final CharSequence text;

    public CountdownTimer(long millis, TextView countdownView, TextView secondView, TextView thirdView, int color, Context context) {
        // With a 1000 ms interval and integer division, 29500 ms left shows "(29s)".
        super(millis, 1000);
        this.countdownView = countdownView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.color = color;
        this.text = countdownView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countdownView.setText(String.format(Locale.US, "%s (%ds)", text, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        countdownView.setText(text);
        // Labels that were passed as null are skipped.
        for (TextView view : new TextView[]{countdownView, secondView, thirdView}) {
            if (view != null) {
                view.setEnabled(true);
                view.setTextColor(color);
            }
        }
    }
}
