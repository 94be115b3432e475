// Stand-in for the TopOn ad SDK's entry point (com.anythink, not served): its ads need no set-up.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    /**
     * Empty, unlike TopOn's init, which starts the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
    }
}
