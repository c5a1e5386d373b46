/*
 * Holds the logo image and the tv text view of one tools row, each looked up by ID in the
 * constructor; it keeps no intro text view, and it reports TYPE_CHILD_TOOLS as its type.
 */
package com.mirevik.calc.practice.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

/**
 * Holder for ChildTools entries (layout main_item_child_tools).
 */
public class ChildToolsViewHolder extends ItemViewHolder {
    ImageView ivLogo;
    TextView tv;

    ChildToolsViewHolder(View itemView) {
        super(itemView);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        tv = itemView.findViewById(R.id.tv);
    }

    @Override
    public int getType() {
        return ItemType.TYPE_CHILD_TOOLS;
    }
}
