// Stand-in for the TopOn ad SDK's splash dismiss details (com.anythink, not served).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
