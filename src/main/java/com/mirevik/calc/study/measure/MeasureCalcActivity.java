/*
 * Hosts the measurement pages: a ViewPager filled by SectionsPagerAdapter, with a TabLayout that
 * mirrors its pages as tabs.
 */
package com.mirevik.calc.study.measure;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirevik.calc.practice.BaseActivity;
import com.mirevik.calc.practice.R;

public class MeasureCalcActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_calc);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and swiping in step.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish followed by overridePendingTransition makes the exit play the right-slide
        // animations in place of the default transition.
        finish();
        overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
    }
}
