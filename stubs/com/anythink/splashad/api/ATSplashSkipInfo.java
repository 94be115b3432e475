// Stand-in for the TopOn ad SDK's custom skip button settings (com.anythink, not served): the
// stand-in shows no ad, so it neither ticks nor places the button.
package com.anythink.splashad.api;

import android.view.View;

public class ATSplashSkipInfo {
    public ATSplashSkipInfo(View skipView, ATSplashSkipAdListener listener) {
    }
}
