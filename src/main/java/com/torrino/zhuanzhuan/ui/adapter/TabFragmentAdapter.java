/*
 * Feeds an IndicatorViewPager with pages and tab views from two parallel collections:
 * fragments.get(i) is page i and titles[i] is its tab text. The page count comes from fragments
 * alone, so titles needs at least as many entries, or getViewForTab throws
 * ArrayIndexOutOfBoundsException.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.schunshang.bij.ququ.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Pages and their tab titles, paired by index.
 */
public class TabFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    public TabFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // layout_tab_item is inflated only when no view is offered for reuse; the cast below
            // needs that view to be a TextView.
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_tab_item, container, false);
        }
        ((TextView) convertView).setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns the stored instance for the position; no new fragment is created here.
        return fragments.get(position);
    }
}
