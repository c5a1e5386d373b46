/*
 * Reads three saved layer angles from the "TurnTable" preferences and builds a TurnTableView from
 * them, sized to the display's pixel metrics. That view becomes the only child of the layout
 * container. The Back handler writes the view's current angles under the same keys.
 */
package com.mirevik.calc.study;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mirevik.calc.practice.R;

/**
 * Full-screen turntable whose layer angles are restored from preferences on start and saved when
 * Back is pressed.
 */
public class TurnTableActivity extends Activity {

    TurnTableView turnTableView;

    LinearLayout llView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window feature requests must come before setContentView; the framework rejects them
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ture_table);
        llView = findViewById(R.id.ll_view);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int realWidth = dm.widthPixels;  //真实的宽度
        int realHeight = dm.heightPixels;  //真实的高度
        // Mode 0 is MODE_PRIVATE. Each angle falls back to 0 until the first save.
        SharedPreferences sp = getSharedPreferences("TurnTable", 0);
        float slot_top_angle = sp.getFloat("turn_table_top_angle", 0);
        float slot_center_angle = sp.getFloat("turn_table_center_angle", 0);
        float slot_bottom_angle = sp.getFloat("turn_table_bottom_angle", 0);
        turnTableView = new TurnTableView(this, realWidth, realHeight, 0.5f, slot_top_angle, slot_center_angle, slot_bottom_angle);
        llView.removeAllViews();
        llView.addView(turnTableView);
    }

    // 返回键监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 means only the first event of a held key saves and
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            float slot_top_angle = turnTableView.getDegreesFromTopBG();
            float slot_center_angle = turnTableView.getDegreesFromCenterBG();
            float slot_bottom_angle = turnTableView.getDegreesFromBottomBG();
            SharedPreferences.Editor editor = getSharedPreferences("TurnTable", 0).edit();
            editor.putFloat("turn_table_top_angle", slot_top_angle);
            editor.putFloat("turn_table_center_angle", slot_center_angle);
            editor.putFloat("turn_table_bottom_angle", slot_bottom_angle);
            // commit writes synchronously, so the angles are stored before the activity finishes.
            editor.commit();
            this.finish();
            //设置切换效果
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            // Returning true consumes the key, so the default Back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
