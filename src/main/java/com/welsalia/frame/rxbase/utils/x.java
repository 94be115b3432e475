/*
 * Static holder: Ext.init and Ext.setDebug write the fields at start-up, and app() and isDebug()
 * read them; before that, app() returns null and isDebug() returns false.
 */
package com.welsalia.frame.rxbase.utils;

import android.app.Application;

import org.xutils.ViewInjector;

/**
 * Holds the application and the debug flag set at start-up, and hands out the view injector.
 */
public final class x {
    private static Application app;
    private static boolean debug;

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Returns the shared ViewInjector.INSTANCE that BaseActivity uses to inject its views.
     */
    public static ViewInjector view() {
        return ViewInjector.INSTANCE;
    }

    public static class Ext {
        public static void init(Application app) {
            x.app = app;
        }

        public static void setDebug(boolean debug) {
            x.debug = debug;
        }
    }
}
