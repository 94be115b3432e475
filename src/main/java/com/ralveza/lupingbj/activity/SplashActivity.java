/*
 * Leaves the launch sequence to AhzySplashActivity, supplying only the ad placement id and the
 * step taken once the splash closes.
 */
package com.ralveza.lupingbj.activity;

import android.content.Intent;

import com.welsalia.common.module.AhzySplashActivity;

/**
 * The launcher: privacy consent on first run, then the splash ad, then the main screen (or, on a hot
 * launch, back to the screen the user left).
 */
public class SplashActivity extends AhzySplashActivity {

    @Override
    protected String getPlacementId() {
        return "YOUR_TOPON_SPLASH_PLACEMENT_ID";
    }

    @Override
    public void onSplashClosed() {
        // A hot launch returns to the screen the user left.
        if (!isHotLaunch()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs in both cases, so the splash never stays in the back stack.
        finish();
    }
}
