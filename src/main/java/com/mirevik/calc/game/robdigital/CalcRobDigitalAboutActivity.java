/*
 * Shows the help page: a WebView with JavaScript off and a transparent background loads a bundled
 * HTML file, and the back key closes the screen with a slide-right animation.
 */
package com.mirevik.calc.game.robdigital;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

/**
 * 关于帮助
 */
public class CalcRobDigitalAboutActivity extends AdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_rob_digital_about);

        setToolbarTitle(R.string.help);

        // The view is hidden during setup and shown again as soon as loadUrl returns, which may be
        // before the page has finished loading.
        WebView words = findViewById(R.id.webView1);
        words.setVisibility(View.INVISIBLE);
        WebSettings webSettings = words.getSettings();
        webSettings.setJavaScriptEnabled(false);
        // A color value of 0 is fully transparent, so the layout behind the page shows through.
        words.setBackgroundColor(0);

        words.loadUrl("file:///android_asset/intro2.html");
        words.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }
        return super.onKeyDown(keyCode, event);
    }
}
