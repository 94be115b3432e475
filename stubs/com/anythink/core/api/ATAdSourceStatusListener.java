// Stand-in for the TopOn ad SDK's ad-source listener (com.anythink, not served).
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    void onAdSourceLoadFilled(ATAdInfo adInfo);

    void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError);

    void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError);

    void onAdSourceBiddingFilled(ATAdInfo adInfo);

    void onAdSourceBiddingAttempt(ATAdInfo adInfo);

    void onAdSourceAttempt(ATAdInfo adInfo);
}
