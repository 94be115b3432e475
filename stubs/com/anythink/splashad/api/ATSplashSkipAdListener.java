// Stand-in for the TopOn ad SDK's skip button listener (com.anythink, not served).
package com.anythink.splashad.api;

public interface ATSplashSkipAdListener {
    void onAdTick(long duration, long remainder);

    void isSupportCustomSkipView(boolean isSupport);
}
