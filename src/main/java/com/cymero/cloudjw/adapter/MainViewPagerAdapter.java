/*
 * Backs a ViewPager with a caller-given fragment list and optional tab titles. Without titles,
 * getPageTitle returns null for every position. With titles, the list needs an entry for each
 * fragment index, or get throws.
 */
package com.cymero.cloudjw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> mFragments;
    private List<String> mTitles;

    public MainViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public MainViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        this(fm, fragments);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles.get(position);
    }
}
