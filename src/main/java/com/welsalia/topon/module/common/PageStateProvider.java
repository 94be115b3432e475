/*
 * TopOnSplashAdActivity implements this and answers BACKGROUND after onPause and FOREGROUND again
 * after onResume.
 */
package com.welsalia.topon.module.common;

/**
 * Tells a helper whether its page is in the foreground, where ads may be shown.
 */
public interface PageStateProvider {
    PageState getPageState();
}
