/*
 * Feeds a pager from a fixed list of fragments supplied to the constructor. The list is held by
 * reference, so the page count and the pages follow whatever the caller's list holds, and it must
 * not be null.
 */
package com.soltaren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PreviewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    @Override public int getCount() {
        return fragments.size();
    }

    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override public int getItemPosition(Object object) {
        // Inherits the default POSITION_UNCHANGED, so existing pages are not recreated after
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }


    /**
     * Pages through the given fragments with the given FragmentManager.
     */
    protected PreviewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }
}
