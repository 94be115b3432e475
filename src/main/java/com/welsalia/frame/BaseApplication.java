/*
 * Application base whose init publishes itself as a static instance, sets up the x.Ext helper and
 * shared preferences, and installs itself as the process-wide uncaught exception handler before
 * the parent init runs. An uncaught exception is printed, logged, passed to the stored handler and
 * ends in quit, which kills the process. The memory callbacks forward to Glide so image caches
 * shrink when the system asks.
 */
package com.welsalia.frame;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.util.Log;

import com.welsalia.common.AhzyApplication;
import com.welsalia.frame.rxbase.utils.x;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.bumptech.glide.Glide;

public abstract class BaseApplication extends AhzyApplication implements Thread.UncaughtExceptionHandler {

    /**
     * Set in init; getInstance returns null until init has run.
     */
    private static BaseApplication instance;

    protected Thread.UncaughtExceptionHandler mDefaultHandler;

    private int editVideoId = 0;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void init() {
        instance = this;
        x.Ext.init(this);
        x.Ext.setDebug(false); // 是否输出debug日志

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
            }
        });
        // This reads back the anonymous printing handler installed just above, so mDefaultHandler
        // holds that handler, not the one that was present before init.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        MySharedPreferencesMgr.init(this, "screencap");
        super.init();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
        // Every level trims Glide in proportion to the level; TRIM_MEMORY_UI_HIDDEN, sent when the
        // app's UI leaves the screen, also empties Glide's memory cache.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
    }

    public int getEditVideoId() {
        return editVideoId;
    }


    public void setEditVideoId(int editVideoId) {
        this.editVideoId = editVideoId;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        Log.e("TAG", "appliction error " + ex.getMessage());
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
        // 退出
        quit();
    }

    public void quit() {
        ActivityManager activityMgr = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Background processes of this package are stopped first, then the current process is
        // killed; System.exit runs only if killProcess returns.
        activityMgr.killBackgroundProcesses(getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
