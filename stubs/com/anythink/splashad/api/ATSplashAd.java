// Stand-in for the TopOn ad SDK's splash ad (com.anythink, not served): a load fills the placement
// at once, show() displays nothing and reports show then dismiss; every report comes from the main
// looper.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATSplashAd {
    private static final Set<String> READY = new HashSet<>();
    private final String placementId;
    private ATSplashAdListener listener;
    private ATAdSourceStatusListener statusListener;

    /**
     * timeout and defaultConfig are ignored; TopOn stops waiting after timeout milliseconds and
     * reports onAdLoadTimeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, String defaultConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            READY.add(placementId);
            if (statusListener != null) statusListener.onAdSourceLoadFilled(new ATAdInfo(placementId));
            if (listener != null) listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void show(Activity activity, ViewGroup container) {
        show(activity, container, null);
    }

    /**
     * Nothing is added to container and skipInfo is ignored, while TopOn draws the splash into
     * container.
     */
    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo) {
        if (!READY.remove(placementId)) return;
        ATAdInfo info = new ATAdInfo(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShow(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(Object downloadListener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
