/*
 * Base fragment that turns getContentLayout's result into the root view, caches the attaching
 * Activity and Context, and runs one-time setup on resume. The initPending flag limits initData
 * and initEvent to the first onResume after each view creation, and onDestroyView re-arms it so a
 * rebuilt view gets set up again. Event-bus registration happens in that same gated block only
 * when a subclass enables it. The two subscriber hooks are empty main-thread handlers for
 * subclasses to override, and the startActivity helpers build Intents from the cached activity.
 */
package com.ralveza.lupingbj.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 在 onCreateView 方法中被调用 initView() ，在 onResume 方法中注册 EventBus 并调用 initData()、initEvent()
 * onDestroyView 方法中被调用 onViewDestroyed() ，在 onDestroy() 方法中被调用 unregisterEventBus()
 *
 * 实现方法 getContentLayout() 用来设置内容，可以返回一个 View 或 layoutId
 *
 */
public abstract class FrameworkFragment extends Fragment {

    public Context context;
    protected View rootView;
    /**
     * The attaching context cast to Activity; onAttach throws ClassCastException if the host
     * context is not an Activity.
     */
    public Activity activity;

    /**
     * Starts true so the first onResume performs setup.
     */
    private boolean initPending = true;

    /**
     * 设置 Fragment 内容
     *
     * @return 可以返回 [android.view.View] 或 layoutId
     */
    @Nullable
    protected abstract Object getContentLayout();

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化监听事件
     */
    protected void initEvent() {
    }

    /**
     * Default false, so onResume skips EventBusUtils.register unless a subclass overrides this.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 解注册 EventBus
     */
    protected void unregisterEventBus() {
        EventBusUtils.unregister(this);
    }

    protected void onViewDestroyed(View view) {
    }

    /**
     * A View result is used as is, and an Integer is inflated as a layout resource with a null
     * parent, so the XML root's layout_ attributes give no layout params here. Any other result,
     * including null, leaves the view null.
     */
    private View inflateContentView() {
        Object layout = getContentLayout();
        View view = null;
        if (layout instanceof View) {
            view = (View) layout;
        } else if (layout instanceof Integer) {
            view = getLayoutInflater().inflate((Integer) layout, null);
        }

        if (view == null) {
            new IllegalArgumentException("getContentLayout must View or LayoutId");
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflateContentView();
        // initView runs before the fragment is resumed, so views exist by the time initData and
        // initEvent run.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initPending = true;
        // rootView still refers to the view being destroyed, so subclasses can release what they
        // hold on it.
        onViewDestroyed(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The block runs once per created view, because initPending is cleared after setup and
        // only onDestroyView sets it again; later resumes skip it.
        if (initPending) {
            if (isEventBusEnabled()) {
                EventBusUtils.register(this);
            }
            initData();
            initEvent();
            initPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters even when isEventBusEnabled returned false and register was never called.
        unregisterEventBus();
        // Cleared after the parent's onDestroy; from then on the startActivity helpers build their
        // Intent with a null activity.
        context = null;
        activity = null;
    }

    //<editor-fold desc="EventBus 处理">

    /**
     * EventBus 接收
     *
     * @param event -
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
    }

    /**
     * EventBus 接收 Sticky 事件
     *
     * @param event -
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveStickyEvent(BaseEvent event) {
    }

    //</editor-fold>

    //<editor-fold desc="StartActivity 帮助方法">
    public final void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public final void startActivity(Class<?> cls, @Nullable Bundle extras) {
        final Intent intent = new Intent(activity, cls);
        // Null extras skip putExtras, leaving the Intent with only its target class.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Resolves to Fragment.startActivity(Intent), since both helpers here take a Class
        // instead.
        startActivity(intent);
    }
    //</editor-fold>

}
