/*
 * Base fragment that builds its view from a View or layout id supplied by a subclass and defers
 * data and event setup to the first onResume after each view creation. onAttach stores the host,
 * onCreateView builds the view and calls initView, the first onResume registers with EventBus when
 * the subclass opts in and then runs initData and initEvent, and onDestroyView re-arms that step.
 * onDestroy unregisters and drops the host references, after which finish does nothing.
 */
package com.welsalia.frame.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Framework基类Fragment
 * 1.封装加载布局过程
 * 2.解决一种懒加载的问题
 */
public abstract class FrameworkFragment extends Fragment {

    /**
     * 是否第一次加载
     */
    private boolean isFirstLoad = true;

    /**
     * 用于加载后的布局view
     */
    protected View mContentView;

    public Activity mActivity;

    public Context mContext;


    /*
     * fragment与宿主关联时调用此方法
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other Context fails here with a
        // ClassCastException.
        this.mActivity = (Activity) context;
        this.mContext = context;
    }

    /*
     * 为Fragment加载布局时调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = createContentView();
        // initView runs before the view is returned to the framework, so subclasses set up views
        // before the view is attached and before initData runs.
        initView(mContentView);

        return mContentView;
    }

    /*
     * fragment激活时调用此方法, 仅首次执行初始化
     */
    @Override
    public void onResume() {
        super.onResume();

        // The flag makes this block run once per created view; later resumes, such as coming back
        // from another screen, skip it.
        if (isFirstLoad) {
            if (isRegisterEventBus()) {
                EventBusUtils.register(this);
            }
            initData();
            initEvent();
            isFirstLoad = false;
        }
    }

    /*
     * 当Fragment中的视图被移除的时候会被调用
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here means that when the view is created again, for example on return from the
        // back stack, the next onResume repeats registration, initData and initEvent for the new
        // view.
        isFirstLoad = true;
        unbindView(mContentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
        mContext = null;
        mActivity = null;
    }

    /**
     * 返回布局, 可以是View or Layout Id
     *
     * @return
     */
    protected abstract Object getContentLayout();

    /**
     * 加载界面
     */
    private View createContentView() {
        View view = null;
        Object lay = getContentLayout();
        if (lay instanceof View) {
            view = (View) lay;
        } else if (lay instanceof Integer) {
            // An Integer is taken as a layout resource id and inflated without a parent; for any
            // other value view stays null.
            view = getLayoutInflater().inflate((int) lay, null);
        }
        if (view == null) {
            new IllegalArgumentException("getContentLayout must View or LayoutId");
        }
        return view;
    }

    /**
     * 初始化视图
     */
    protected abstract void initView(View contentView);

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 添加各种事件
     */
    protected void initEvent() {
    }

    /**
     * 销毁事件
     */
    protected void unbindView(View mContentView) {
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public final void startActivity(Class<?> cls) {
        this.startActivity(cls, null);
    }

    public final void startActivity(Class<?> cls, Bundle bundle) {
        // mActivity is set in onAttach and cleared in onDestroy, so this is meant to be called
        // only while the fragment is attached.
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void setText(TextView txt, CharSequence text) {
        // A null view or null text leaves the current text unchanged instead of clearing it.
        if (txt != null && text != null) txt.setText(text);
    }

    /**
     * 回收EventBus
     */
    protected void unRegistEventBus() {
        EventBusUtils.unregister(this);
    }

    /**
     * 此是否需要EventBus
     *
     * @return
     */
    protected boolean isRegisterEventBus() {
        // Subclasses return true to be registered on the first onResume of each view; by default
        // the fragment stays off the bus.
        return false;
    }

    /**
     * 接受事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
    }

    /**
     * 子类可重写该方法接收粘性事件，该方法在主线程（UI）中运行
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveStickyEvent(BaseEvent event) {
    }
}
