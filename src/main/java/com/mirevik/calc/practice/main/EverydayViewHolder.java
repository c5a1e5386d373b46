/*
 * Holds the logo image and title text views of the adapter's default row layout, found once when
 * the holder is created, and reports TYPE_EVERYDAY_SUBJECT as its type.
 */
package com.mirevik.calc.practice.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

public class EverydayViewHolder extends ItemViewHolder {
    ImageView ivLogo;
    TextView tv;

    EverydayViewHolder(View itemView) {
        super(itemView);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        tv = itemView.findViewById(R.id.tv);
    }

    @Override
    public int getType() {
        return ItemType.TYPE_EVERYDAY_SUBJECT;
    }
}
