/*
 * Base application that wires up a utility helper, global crash handling, a preference store and
 * Glide memory trimming, leaving the debug flag, version code, packet hash and TopOn app id to
 * subclasses. `init` runs these steps and calls the parent `init` last. From then on, any uncaught
 * exception goes to `uncaughtException`. That method prints the stack trace, passes the error to
 * the handler captured during `init`, then ends the process through `quit`.
 */
package com.huawei.hms.videoeditor;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.os.Process;

import androidx.annotation.NonNull;

import com.welsalia.common.AhzyApplication;
import com.bumptech.glide.Glide;
import com.welsalia.frame.rxbase.utils.x;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;

import org.jetbrains.annotations.NotNull;

public abstract class BaseApplication extends AhzyApplication implements Thread.UncaughtExceptionHandler {
    protected Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Held in memory only, starting at 0; other code reaches it through the singleton's getter and
     * setter.
     */
    private int editVideoId = 0;

    public static BaseApplication getInstance() {
        return instance;
    }

    private static BaseApplication instance;

    @Override
    public void init() {
        // Set first, so `getInstance` works during the rest of `init`; it returns null before
        // `init` runs.
        instance = this;
        //工具类
        x.Ext.init(this);
        x.Ext.setDebug(false);
        //拦截全局异常
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                e.printStackTrace();
            }
        });

        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // 参数1：上下文，参数2：Preference文件名字
        MySharedPreferencesMgr.init(this, "screencap");

        // Called after the helpers and preferences exist, so parent initialisation can use them.
        super.init();
    }

    @Override
    public abstract boolean isDebug();

    @Override
    public abstract int getVersionCode();

    @Override
    @NotNull
    public abstract String getPacketSha();

    @Override
    @NotNull
    public abstract String getTopOnAppId();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
        //内存并不紧张，清空一下内存
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
    }

    public void quit() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Kills this package's background processes, then the current process by pid, with
        // `System.exit` as a last step.
        activityManager.killBackgroundProcesses(getPackageName());
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        throwable.printStackTrace();
        new StringBuilder().append("appliction error ").append(throwable.getMessage());
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
        // Runs after the delegate returns, so the process always ends after a crash.
        quit();
    }

    public int getEditVideoId() {
        return editVideoId;
    }

    public void setEditVideoId(int editVideoId) {
        this.editVideoId = editVideoId;
    }
}
