// Stand-in for the TopOn ad SDK's auto-loading interstitial (com.anythink, not served): each
// placement added loads at once; show() displays nothing, reports show then close and loads the
// placement again. Every report comes from the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATInterstitialAutoAd {
    private static final Set<String> PLACEMENTS = new HashSet<>();
    private static final Set<String> READY = new HashSet<>();
    private static ATInterstitialAutoLoadListener sLoadListener;

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        sLoadListener = listener;
        for (String placementId : placementIds) addPlacementId(placementId);
    }

    public static void addPlacementId(String placementId) {
        PLACEMENTS.add(placementId);
        load(placementId);
    }

    public static void removePlacementId(String placementId) {
        PLACEMENTS.remove(placementId);
        READY.remove(placementId);
    }

    private static void load(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PLACEMENTS.contains(placementId) && READY.add(placementId) && sLoadListener != null) {
                sLoadListener.onInterstitialAutoLoaded(placementId);
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return new ATAdStatusInfo(READY.contains(placementId) ? new ATAdInfo(placementId) : null);
    }

    /**
     * Ignored here; TopOn hands these extras to the ad networks when it loads.
     */
    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
    }

    /**
     * The activity is unused; TopOn opens the ad on top of it.
     */
    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        if (!READY.remove(placementId)) return;
        ATAdInfo info = new ATAdInfo(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
            load(placementId);
        });
    }
}
