/*
 * Holds the two clickable text views of a refresh row, tvRefresh and tvMore, which the adapter
 * wires to separate listener callbacks; it reports TYPE_REFRESH_LINE.
 */
package com.mirevik.calc.practice.main;

import android.view.View;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

public class RefreshLineViewHolder extends ItemViewHolder {
    TextView tvRefresh;
    TextView tvMore;

    RefreshLineViewHolder(View itemView) {
        super(itemView);
        tvRefresh = itemView.findViewById(R.id.tv_refresh);
        tvMore = itemView.findViewById(R.id.tv_more);
    }

    @Override
    public int getType() {
        return ItemType.TYPE_REFRESH_LINE;
    }
}
