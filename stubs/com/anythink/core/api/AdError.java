// Stand-in for the TopOn ad SDK's error (com.anythink, not served). The stand-in's loads never fail.
package com.anythink.core.api;

public class AdError {
    private final String fullErrorInfo;

    public AdError(String fullErrorInfo) {
        this.fullErrorInfo = fullErrorInfo;
    }

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}
