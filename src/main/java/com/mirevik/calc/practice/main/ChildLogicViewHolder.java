/*
 * Holds the logo image and the two text views tv and tvIntro of one logic row, each looked up by
 * ID once in the constructor, and reports TYPE_CHILD_LOGIC as its type.
 */
package com.mirevik.calc.practice.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

/**
 * Holder for ChildLogic entries (layout main_item_child_logic).
 */
public class ChildLogicViewHolder extends ItemViewHolder {
    ImageView ivLogo;
    TextView tv;
    TextView tvIntro;

    ChildLogicViewHolder(View itemView) {
        super(itemView);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        tv = itemView.findViewById(R.id.tv);
        tvIntro = itemView.findViewById(R.id.tv_intro);
    }

    @Override
    public int getType() {
        return ItemType.TYPE_CHILD_LOGIC;
    }
}
