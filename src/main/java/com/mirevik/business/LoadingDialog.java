/*
 * Dialog that shows a frame animation while loading. onCreate binds the image and keeps its
 * background animation, which starts when the dialog is attached and stops on dismiss.
 */
package com.mirevik.business;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.mirevik.calc.practice.R;

/**
 * 加载对话框
 *
 */
public class LoadingDialog extends Dialog {
    private ImageView iv;
    private AnimationDrawable animationDrawable;
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        iv = findViewById(R.id.iv_loading);
        iv.setBackgroundResource(R.drawable.anim_loading);
        // The cast needs anim_loading to inflate to an AnimationDrawable; any other drawable type
        // throws ClassCastException.
        animationDrawable = (AnimationDrawable) iv.getBackground();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animationDrawable.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void dismiss() {
        // animationDrawable is set only in onCreate, so dismissing a dialog that was never created
        // throws NullPointerException.
        animationDrawable.stop();
        super.dismiss();
    }
}
