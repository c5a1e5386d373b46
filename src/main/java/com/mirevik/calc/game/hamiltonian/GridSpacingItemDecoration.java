/*
 * Gives GridLayoutManager items equal gaps between them and at the outer edges. Along the scroll
 * axis, the first row or column gets a leading gap and every item gets a trailing gap. Across it,
 * the spacing is split by span position so each item loses the same total margin. It casts the
 * layout manager and layout params, so it works only with a GridLayoutManager.
 */
package com.mirevik.calc.game.hamiltonian;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    GridSpacingItemDecoration(int spacing) {this.spacing = spacing;}

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        adapter.getItemViewType(childAdapterPosition);

        if(layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;

            // An item filling every span gets the full spacing on both sides.
            if(params.getSpanSize() == spanCount) { //占满整行
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                // Left and right margins add up to spacing * (spanCount + 1) / spanCount for every
                // single-span item. With 3 spans and spacing 30, spans 0, 1 and 2 get 30/10, 20/20
                // and 10/30, which gives outer gaps of 30 and inner gaps of 10+20 and 20+10.
                outRect.left = (int) ((float) (spanCount - params.getSpanIndex()) / spanCount * spacing);
                outRect.right = (int) ((float) spacing * (spanCount + 1) / spanCount
                        - (int) ((float) (spanCount - params.getSpanIndex() - params.getSpanSize() + 1) / spanCount * spacing));
            }
        } else {
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0) {
                outRect.left = spacing;
            }
            outRect.right = spacing;

            if(params.getSpanSize() == spanCount) { //占满整列
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                // This is the same split as the vertical case, applied to top and bottom for a
                // horizontal grid.
                outRect.top = (int) ((float) (spanCount - params.getSpanIndex()) / spanCount * spacing);
                outRect.bottom = (int) ((float) spacing * (spanCount + 1) / spanCount
                        - (int) ((float) (spanCount - params.getSpanIndex() - params.getSpanSize() + 1) / spanCount * spacing));
            }
        }
    }
}
