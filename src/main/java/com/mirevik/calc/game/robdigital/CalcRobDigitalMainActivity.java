/*
 * Hosts the game's fragments. On first creation it shows the top-level menu fragment with slide
 * animations and a back-stack entry, and it loads the sound used by the game. The options menu
 * opens the achievements screen. The back key walks the fragment back stack and finishes the
 * activity with a slide-out once only the first entry is left.
 */
package com.mirevik.calc.game.robdigital;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢凑的主Activity
 */

public class CalcRobDigitalMainActivity extends AdActivity implements CalcRobDigitalMenu1Fragment.ICallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_rob_digital_main);
        //设置标题
        setToolbarTitle(R.string.calc_rob_digital_app_name);

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragments and the back stack itself.
        if (savedInstanceState == null) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //设置Fragment切换时的进入和退出动画
        ft.setCustomAnimations(R.anim.view_move_left_show, R.anim.view_move_left_hide, R.anim.view_move_right_show, R.anim.view_move_right_hide);
        //添加新的Fragment
        ft.replace(com.mirevik.protocal.R.id.layout, new CalcRobDigitalMenu0Fragment());
        //回显用的
        ft.addToBackStack(getString(R.string.app_name));
        ft.commit();
        }

        //初始化音频
        List<String> sounds = new ArrayList<>();
        sounds.add("level.mp3");
        // Registers the one sound file with the shared SoundLibrary for this activity.
        SoundLibrary.getInstance().init(sounds, this, null);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calc_rob_digital_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_achievement) {
            //进入到成绩界面
            Intent intent = new Intent(this, CalcRobDigitalAchievementActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            return true;
        }

        // Returning false leaves other menu items to default handling.
        return false;
    }

    /**
     * Required by CalcRobDigitalMenu1Fragment.ICallback; the title is ignored here.
     */
    @Override
    public void setActionBarTitle(String title) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts on the first press only, not on auto-repeat while the key is
        // held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            FragmentManager fm = getSupportFragmentManager();
            //回退到菜单1
            if (fm.getBackStackEntryCount() <= 1) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            } else {
                fm.popBackStack();
                fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
