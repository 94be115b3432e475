/*
 * Caches views found under one root view, so that each id costs one `findViewById`. The setters
 * fetch through that cache and apply a single property.
 */
package com.huawei.hms.videoeditor.rxbase.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<View>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * On a cache miss, the view is looked up and stored. A missing id stores null, so it is looked
     * up again on every call. The cast is unchecked, so a wrong type fails with
     * `ClassCastException` in the caller.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(@IdRes int viewId, String text) {
        // Throws `NullPointerException` if the id is absent, or `ClassCastException` if the view
        // is not a `TextView`.
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }


    public void setOnClickListener(@IdRes int viewId, View.OnClickListener clickListener) {
        View view = getView(viewId);
        view.setOnClickListener(clickListener);
    }

    public void setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
    }

    public void setBackgroundResource(@IdRes int viewId, @DrawableRes int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
    }
}
