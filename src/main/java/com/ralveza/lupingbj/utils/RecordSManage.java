/*
 * A process-wide gateway to the recording service, so callers need not know whether it is bound.
 * call() runs a request at once when the service is held. Otherwise it queues the request and
 * starts binding, and onServiceConnected drains the queue. unbindService drops both the service
 * and the queue, and the next call binds again.
 */
package com.ralveza.lupingbj.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;

import com.ralveza.lupingbj.service.MyScreenRShotService;
import com.welsalia.frame.rxbase.utils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds MyScreenRShotService and forwards to it. Binding answers later, so calls made before it
 * are kept and run, in order, once the service is there (binding first if nobody has).
 */
public class RecordSManage {
    private static RecordSManage instance;
    /**
     * Set only by onServiceConnected; while it is null, requests are queued.
     */
    private MyScreenRShotService service;
    /**
     * True once bindService has succeeded and not been undone; it prevents a second bind while one
     * is pending.
     */
    private boolean bound;
    /**
     * The lambdas read service when they run, so queued ones see the bound instance.
     */
    private final List<Runnable> pending = new ArrayList<>();

    public static synchronized RecordSManage getInstance() {
        if (instance == null) instance = new RecordSManage();
        return instance;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Set before draining so that the queued lambdas find it.
            service = ((MyScreenRShotService.ScreenRecordBinder) binder).getScreenRecordService();
            for (Runnable r : pending) r.run();
            pending.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // bound is cleared so that the next call binds again.
            service = null;
            bound = false;
        }
    };

    public void connectService(Context context) {
        if (!bound) {
            // The application context keeps the binding alive past whichever activity asked for
            // it.
            Context app = context.getApplicationContext();
            // bindService returns false when the service cannot be bound. bound then stays false,
            // so a later call tries again.
            bound = app.bindService(new Intent(app, MyScreenRShotService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindService(Context context) {
        if (bound) {
            context.getApplicationContext().unbindService(connection);
            bound = false;
            service = null;
            // Requests still queued are dropped and never run.
            pending.clear();
        }
    }

    private void call(Runnable r) {
        if (service != null) {
            r.run();
        } else {
            pending.add(r);
            connectService(x.app());
        }
    }

    public void setConfig(int width, int height, int dpi) {
        call(() -> service.setConfig(width, height, dpi));
    }

    public void setMediaProject(MediaProjectionManager mpMgr, int resultCode, Intent data) {
        call(() -> service.setMediaProject(mpMgr, resultCode, data));
    }

    public void setMediaProject(MediaProjection project) {
        call(() -> service.setMediaProject(project));
    }

    public void startRecord() {
        call(() -> service.startRecord());
    }

    public void pauseRecord() {
        call(() -> service.pauseRecord());
    }

    public void stopRecord() {
        call(() -> service.stopRecord());
    }

    /**
     * The service sends event 3001 once the shot is stored; it refreshes the screenshot list and
     * brings the float window back.
     */
    public void startScreenShot() {
        call(() -> service.startScreenShot());
    }

    /**
     * 0 idle or stopped, 1 recording, 2 paused.
     */
    public int getRecordState() {
        // With no bound service this reports 0, so callers treat an unbound recorder as idle.
        return service == null ? 0 : service.getRecordServiceState();
    }
}
