/*
 * Serves a fixed list of fragments to a ViewPager, one page each, with titles taken by position
 * from the array given to setTitleList.
 */
package com.ralveza.lupingbj.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, titled from setTitleList (TabLayout.setupWithViewPager reads the titles).
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private String[] titles;

    public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the current page's fragment is moved to resumed; the others stay
        // at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public void setTitleList(String[] titles) {
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // setTitleList must have been given at least getCount titles before titles are read here.
        return titles[position];
    }
}
