/*
 * Links a tab group to a fragment container. The group's check listener maps the checked child id
 * to its index and calls showTab, which shows that fragment and hides the rest in one synchronous
 * transaction. Fragments and tab children are matched by position, so fragment i must belong to
 * child i.
 */
package com.welsalia.frame.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Shows fragment i in the container when tab i of the HomeTabGroup is checked. A fragment is
 * added on first show, tagged with its class name in lower camel case (e.g. "mineFragment"), so
 * the activity can find it again after a restart.
 */
public class HomeTabAdapter {
    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final int containerId;
    private final HomeTabGroup group;
    /**
     * Optional; null until set and checked before each call.
     */
    private OnRgsExtraCheckedChangedListener listener;

    public HomeTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, HomeTabGroup group, int initIndex) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.group = group;
        // Registered before the first showTab, so every check fired from here on reaches showTab.
        group.setOnTabCheckChangedListener((viewGroup, checkedId) -> {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Scans every child by id; an id that matches no child does nothing.
                if (viewGroup.getChildAt(i).getId() == checkedId) {
                    showTab(i);
                    if (listener != null) listener.OnRgsExtraCheckedChanged(viewGroup, checkedId, i);
                }
            }
        });
        // showTab runs directly, so the initial fragment is committed whatever group.onChecked
        // does next.
        showTab(initIndex);
        group.onChecked(group.getChildId(initIndex));
    }

    /**
     * Checks tab index as a click would: its fragment is shown and the listener hears of it.
     */
    public void setShowTab(int index) {
        group.onPerformClick(index);
    }

    private void showTab(int index) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Only added fragments are hidden or shown; one never shown stays unadded until its
            // tab is first checked, and an index with no fragment just hides every added one.
            if (i != index) {
                if (fragment.isAdded()) ft.hide(fragment);
            } else if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                String name = fragment.getClass().getSimpleName();
                // The tag is the simple class name with its first letter lowercased, so two
                // fragments of the same class share one tag.
                ft.add(containerId, fragment, Character.toLowerCase(name.charAt(0)) + name.substring(1));
            }
        }
        // Synchronous, so the fragment is in place when the caller goes on (MainActivity posts 4005
        // right after setShowTab(1)); allowed after onSaveInstanceState, as a recording may end
        // while the app is in the background.
        ft.commitNowAllowingStateLoss();
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty default body rather than an interface, so a subclass need not override
     * it.
     */
    public static class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(ViewGroup viewGroup, int checkedId, int index) {
        }
    }
}
