/*
 * Reads the caller's list on every call instead of copying it, so count, items and positions
 * always reflect its current contents.
 */
package com.pelnemex.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments that its owner keeps and changes (adds to, or clears and refills)
 * before calling notifyDataSetChanged. Each fragment is its own item, so a refilled list shows the
 * new fragments rather than the ones first created at the same positions.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public HomePagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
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
    public long getItemId(int position) {
        // FragmentPagerAdapter finds an existing fragment by a tag built from this id. Keying on
        // the fragment's identity rather than its index means a new fragment at index 0 gets a
        // fresh tag instead of the old fragment being reattached.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = fragments.indexOf(object);
        // A fragment that is no longer in the list returns POSITION_NONE, which makes the
        // ViewPager destroy its page; a fragment still present reports its new index.
        return position < 0 ? POSITION_NONE : position;
    }
}
