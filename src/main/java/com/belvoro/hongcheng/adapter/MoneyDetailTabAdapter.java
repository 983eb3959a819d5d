/*
 * Serves a given list of fragments as pager pages, and takes the tab label for each position from
 * the titles list at the same index. titles needs at least as many entries as fragments, or
 * getPageTitle throws for the extra positions.
 */
package com.belvoro.hongcheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the money detail screen; the titles list gives the tab labels.
 */
public class MoneyDetailTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MoneyDetailTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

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
        return titles.get(position);
    }
}
