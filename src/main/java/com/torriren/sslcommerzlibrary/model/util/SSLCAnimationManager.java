/*
 * Eager singleton with one method, which makes a view visible and fades it from transparent to
 * opaque over 200 ms.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows views with a short fade-in.
 */
public class SSLCAnimationManager {
    private static final SSLCAnimationManager instance = new SSLCAnimationManager();

    public static SSLCAnimationManager getInstance() {
        return instance;
    }

    public void expand(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        // Visibility is set first so the animation has something on screen to draw.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
