/*
 * Adds spacing around grid items so that the outer edges and the gaps between cells are all equal
 * to spacing, with extra room above and below group header rows. For each child it reads the span
 * index, span size and span group from the GridLayoutManager, and it handles both orientations by
 * swapping the axes.
 */
package com.mirevik.calc.practice.main;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both casts require a GridLayoutManager and its layout params; any other layout manager
        // throws ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int columnCount = layoutManager.getSpanCount();
        int childViewType = parent.getAdapter().getItemViewType(position);

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            //处理第一行的上间距
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, columnCount) == 0) {
                outRect.top = spacing;
            }
            //处理item的下间距
            outRect.bottom = spacing;
            if (layoutParams.getSpanSize() == columnCount) { //占满一行
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                //这里计算该item的左边界和右边界
                outRect.left = (int) (spacing * ((columnCount - layoutParams.getSpanIndex()) / (float) columnCount));
                // Each cell that does not fill the row gets left plus right equal to
                // spacing*(n+1)/n, so all cells keep equal width. For example, with spacing 30 and
                // 3 columns, span index 0 gives left 30 and right 40-30=10, index 1 gives 20 and
                // 20, and index 2 gives 10 and 30, so every edge and every gap is 30.
                outRect.right = (int) (spacing * (columnCount + 1) / (float) columnCount
                        - (int) (spacing * ((columnCount - layoutParams.getSpanIndex() - layoutParams.getSpanSize() + 1) / (float) columnCount)));
            }
        } else {
            //处理第一列的左间距
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, columnCount) == 0) {
                outRect.left = spacing;
            }
            //处理item的右间距
            outRect.right = spacing;
            if (layoutParams.getSpanSize() == columnCount) { //占满一列
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                //这里计算该item的上边界和下边界
                outRect.top = (int) (spacing * ((columnCount - layoutParams.getSpanIndex()) / (float) columnCount));
                // This is the same split as the vertical case with the axes swapped, so top and
                // bottom take the roles of left and right.
                outRect.bottom = (int) (spacing * (columnCount + 1) / (float) columnCount
                        - (int) (spacing * ((columnCount - layoutParams.getSpanIndex() - layoutParams.getSpanSize() + 1) / (float) columnCount)));
            }
        }

        /*
         * 大标题上下大一点
         */
        if (childViewType==ItemType.TYPE_GROUP){
            // This runs after the general rules so that group header rows override top and bottom
            // with double spacing in either orientation.
            outRect.top = spacing * 2;
            outRect.bottom = spacing * 2;
        }
    }


}
