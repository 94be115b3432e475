/*
 * A ViewPager with only the XML constructor, so it can be inflated from layouts but not built in
 * code from a Context alone.
 */
package com.ralveza.lupingbj.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The record management pager (fragment_screencap_manage).
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
