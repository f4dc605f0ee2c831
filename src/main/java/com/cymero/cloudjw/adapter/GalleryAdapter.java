/*
 * Pages a caller-supplied list of fragments, one per position, keeping the caller's list itself
 * rather than a copy. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the
 * resumed state.
 */
package com.cymero.cloudjw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** 图集页：每张图片一页，最后一页为推荐 */
public class GalleryAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments;

    public GalleryAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
