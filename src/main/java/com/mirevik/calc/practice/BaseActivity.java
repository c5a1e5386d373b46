/*
 * Base of the app's screens. When the content view holds a Toolbar with the id toolbar (most
 * layouts include @layout/toolbar), that toolbar becomes the action bar: it shows the title given
 * to setToolbarTitle and an up arrow that acts like the back key. For that the window's own action
 * bar is switched off before the content is set. A layout without a toolbar keeps the window's
 * action bar of the theme, and setToolbarTitle sets the title there.
 */
package com.mirevik.calc.practice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        beforeContent(view);
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        beforeContent(view);
        super.setContentView(view, params);
        initToolbar();
    }

    private void beforeContent(View view) {
        if (toolbar == null && view.findViewById(R.id.toolbar) instanceof Toolbar) {
            getTheme().applyStyle(R.style.BaseActivityToolbarOverlay, true);
        }
    }

    private void initToolbar() {
        View view = findViewById(R.id.toolbar);
        if (!(view instanceof Toolbar) || view == toolbar || getSupportActionBar() != null) {
            return;
        }
        toolbar = (Toolbar) view;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Activity.onPostCreate hands the window's title (the app's name) to the action bar; a title
        // that the screen gave its toolbar in onCreate (its start destination's label) stays.
        CharSequence title = toolbar == null ? null : toolbar.getTitle();
        super.onPostCreate(savedInstanceState);
        if (title != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setToolbarTitle(int titleId) {
        setToolbarTitle(getString(titleId));
    }
}
