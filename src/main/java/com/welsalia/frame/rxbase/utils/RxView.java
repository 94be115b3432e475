/*
 * Binds one Action1<View> to many views; each view gets its own listener that passes the clicked
 * view, so the action tells views apart by its argument.
 */
package com.welsalia.frame.rxbase.utils;

import android.view.View;

/**
 * One click handler for many views.
 */
public class RxView {
    public interface Action1<T> {
        void onClick(T t);
    }

    public static void setOnClickListeners(Action1<View> action, View... views) {
        for (View view : views) {
            view.setOnClickListener(action::onClick);
        }
    }
}
