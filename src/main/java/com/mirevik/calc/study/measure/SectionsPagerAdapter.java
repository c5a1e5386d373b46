/*
 * Maps each pager position to a measure page and its tab title: positions 0 to 8 become category
 * indices 1 to 9, and the page count is the number of titles.
 */
package com.mirevik.calc.study.measure;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mirevik.calc.practice.R;

/**
 * One page per measure category of PageViewModel, whose indices run from 1 to 9: temperature (5)
 * and angle (9) have their own pages, the others share the unit list.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are in category order, so TAB_TITLES[position] names the page that getItem builds for
     * that position.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.measure_tab_length, R.string.measure_tab_area,
            R.string.measure_tab_volume, R.string.measure_tab_weight, R.string.measure_tab_temperature,
            R.string.measure_tab_speed, R.string.measure_tab_time, R.string.measure_tab_storage,
            R.string.measure_tab_angle};
    private final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        // Only the page on screen reaches the resumed state; the other pages the pager keeps stop
        // at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Shifts the position by one to the category index, e.g. position 4 gives 5, the
        // temperature page.
        int index = position + 1;
        if (index == 5) {
            return MeasureTemperatureFragment.newInstance(index);
        } else if (index == 9) {
            return MeasureAnglesFragment.newInstance(index);
        }
        return MeasureItemsFragment.newInstance(index);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
