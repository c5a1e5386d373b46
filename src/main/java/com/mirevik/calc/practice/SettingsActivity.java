/*
 * Shows the settings screen and keeps its controls in step with the "config" shared preferences
 * and the static fields on Commons. onCreate first wires the day/night switch, the clear-scores
 * button, the minute seek bar and the sound switch. It then reads the stored sound flag (default
 * true) and minute count (default 1), copies them into Commons and pushes them into the widgets.
 * Values are written back only when the user touches a control, so restoring the widgets from
 * storage writes nothing.
 */
package com.mirevik.calc.practice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.mirevik.business.Commons;
import com.mirevik.calc.practice.data.AppDatabase;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SettingsActivity extends AdActivity {
    private static final String TAG = "SettingsActivity";
    Switch switchSound;
    Switch switchDayNight;
    IndicatorSeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setToolbarTitle(R.string.activity_setting_title);
        switchSound = findViewById(R.id.switch_sound);
        switchDayNight = findViewById(R.id.switch_day_night);
        // The switch is checked only when the process-wide night mode is exactly MODE_NIGHT_YES;
        // any other mode shows as unchecked.
        switchDayNight.setChecked(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        switchDayNight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only during a touch, so programmatic setChecked calls leave the
            // night mode alone.
            if (buttonView.isPressed()) {
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }
        });
        seekBar = findViewById(R.id.skb_time);
        Button btnClearAllScore = findViewById(R.id.btn_clear_all_score);
        btnClearAllScore.setOnClickListener(v-> {
            // Empties both score tables at once on click, with no confirmation step.
            AppDatabase.getInstance(this).gameScoreDao().removeAll();
            AppDatabase.getInstance(this).scoreDataDao().removeAll();
        });
        // The library replaces ${PROGRESS} with the current value, so the bubble shows the number
        // followed by the minute string.
        seekBar.setIndicatorTextFormat("${PROGRESS}"+getString(R.string.minute));
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                Log.d(TAG, String.format("minute %d", seekParams.progress));
            }
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Saves only when the finger lifts, so dragging from 1 to 5 writes once, storing 5
                // and setting Commons.minute to 5.
                SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                int minute = seekBar.getProgress();
                Log.d(TAG, String.format("minute %d", minute));
                Commons.minute = minute;
                editor.putInt("minute", minute);
                editor.apply();
            }
        });
        switchSound.setOnCheckedChangeListener((buttonView, isOpenSound) -> {
            // Needed because the setChecked call further down runs after this listener is
            // attached; without the check it would rewrite the stored flag on every open.
            if (buttonView.isPressed()) {
                SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("openSound", isOpenSound);
                editor.apply();
                Commons.isOpenSound = isOpenSound;
            }
        });
        // Runs after the listeners are attached; the press checks above keep these restores from
        // being treated as user edits.
        SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean isOpenSound = sharedPref.getBoolean("openSound", true);
        switchSound.setChecked(isOpenSound);
        Commons.isOpenSound = isOpenSound;
        int minute = sharedPref.getInt("minute", 1);
        Commons.minute = minute;
        seekBar.setProgress(minute);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back event finishes with the slide animation; auto-repeat events from
            // a held key get the default handling.
            if (event.getRepeatCount() == 0) {
                finish();
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
