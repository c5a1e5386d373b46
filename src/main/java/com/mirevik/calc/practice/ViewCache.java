/*
 * Finds the score text, intro text and logo image under one view on first request and keeps them,
 * so later calls skip findViewById.
 */
package com.mirevik.calc.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewCache {
    private View baseView;
    private TextView tvScore;
    private TextView tvIntro;
    private ImageView ivLogo;
    public ViewCache(View baseView) {
        this.baseView = baseView;
    }
    public TextView getTvScore() {
        if (tvScore == null) {
            // If the layout lacks this id the field stays null, and the lookup runs again on the
            // next call.
            tvScore = baseView.findViewById(R.id.tv_score);
        }
        return tvScore;
    }
    public TextView getTvIntro() {
        if (tvIntro == null) {
            tvIntro = baseView.findViewById(R.id.tv_intro);
        }
        return tvIntro;
    }
    public ImageView getIvLogo() {
        if (ivLogo == null) {
            ivLogo = baseView.findViewById(R.id.iv_logo);
        }
        return ivLogo;
    }
}
