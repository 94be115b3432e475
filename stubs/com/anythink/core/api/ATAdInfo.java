// Stand-in for the TopOn ad SDK's ad info (com.anythink, not served): the stand-in's ads come from
// no ad network, so they name their placement and nothing else.
package com.anythink.core.api;

public class ATAdInfo {
    private final String topOnPlacementId;

    public ATAdInfo(String topOnPlacementId) {
        this.topOnPlacementId = topOnPlacementId;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    /**
     * Fixed here; TopOn reports the filling network's id, source and eCPM.
     */
    public int getNetworkFirmId() {
        return 0;
    }

    public String getAdsourceId() {
        return "";
    }

    public double getEcpm() {
        return 0;
    }
}
