/*
 * Base for the app's FragmentActivity screens. onCreate fixes the order: status bar setup,
 * optional EventBus registration, then the subclass hooks initView, initData and initEvent.
 * onDestroy unregisters from EventBus and disposes the single disposable and the composite.
 * Subclasses skip registration by overriding isEventBusEnabled, and they can override receiveEvent
 * and receiveStickyEvent, which are subscribers delivered on the main thread.
 */
package com.ralveza.lupingbj.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.ralveza.lupingbj.utils.StatusBarUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * This is set to this in onCreate and cleared in onDestroy, so it is null once the activity is
     * destroyed.
     */
    public Activity activity;

    private CompositeDisposable disposables;
    public Disposable disposable;

    protected abstract void initView(Bundle savedInstanceState);


    protected abstract void initData();

    @Override
    public void onBackPressed() {
        // An IllegalStateException thrown by the default back handling is swallowed, so the back
        // press simply does nothing.
        try {
            super.onBackPressed();
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * EventBus的Sticky和非Sticky有什么区别？
     * 1.为了能接收到Sticky EventBus就必须先发布该事件。Sticky事件在发布完成后，会一直存活在内存中，直到被删除。
     * 2.一旦有订阅者订阅了该事件，每当有新的订阅者订阅该事件时就会收到该消息。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        isFinishing();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveStickyEvent(BaseEvent event) {


    }

    protected void initEvent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initStatusBar();
        // EventBus delivers stored sticky events during register, before initView has built any
        // views, so receiveStickyEvent overrides must not assume views exist.
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
        initView(savedInstanceState);
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the rest of teardown stops events from reaching the activity while
        // it is being destroyed.
        unregisterEventBus();
        super.onDestroy();
        activity = null;
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        clearDisposables();
    }


    protected boolean isEventBusEnabled() {
        return true;
    }

    protected void unregisterEventBus() {
        EventBusUtils.unregister(this);
    }

    private void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, false, android.R.color.transparent);
        StatusBarUtil.setLightStatusBar(true, this);
    }

    private void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
