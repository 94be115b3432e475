/*
 * Connects the parent BaseActivity's initView hook to view injection and an abstract
 * onViewCreated, and keeps a self reference in mContext.
 */
package com.welsalia.frame.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welsalia.frame.rxbase.utils.x;

/**
 * The lupingbj BaseActivity with xUtils-style views: the @ContentView layout is set and the
 * @ViewInject fields are filled before onViewCreated, then initData and initEvent run.
 */
public abstract class BaseActivity extends com.ralveza.lupingbj.activity.BaseActivity {
    public Activity mContext;

    protected abstract void onViewCreated(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for anything the parent runs there.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection runs first, so the fields are filled before onViewCreated reads them.
        x.view().inject(this);
        onViewCreated(savedInstanceState);
    }
}
