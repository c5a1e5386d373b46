/*
 * Spaces RecyclerView cells in a GridLayoutManager evenly. Each inner gap is split between the
 * neighbouring cells, so that all spans get about the same size. Items in the first span group get
 * the outer leading edge, and every item gets the trailing edge along the scroll axis. Full-span
 * items get the whole spacing on both sides across the spans.
 */
package com.mirevik.calc.game.specialmagic;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Requires a GridLayoutManager and grid layout params, because both casts fail otherwise.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spans = manager.getSpanCount();
        int itemType = parent.getAdapter().getItemViewType(position);
        if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
            int groupIndex = manager.getSpanSizeLookup().getSpanGroupIndex(position, spans);
            if (groupIndex == 0) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
            if (params.getSpanSize() == spans) {
                outRect.left = spacing;
                outRect.right = spacing;
            }else {
                // For example, with 3 spans and spacing 8, span 0 gets left 8 and right 2, span 1
                // gets 5 and 5, and span 2 gets 2 and 8. The outer edges are then 8 and the inner
                // gaps 7, because truncation loses a pixel.
                outRect.left = (int) ((spans - params.getSpanIndex()) / (float) spans * spacing);
                outRect.right = (int) (spacing * (spans + 1) / (float) spans
                        - (int) ((spans - params.getSpanIndex() - params.getSpanSize() + 1) / (float) spans * spacing));
            }
        }else {
            // Uses the same scheme with the axes swapped: left and right follow the scroll
            // direction, and top and bottom are split across the spans.
            int groupIndex = manager.getSpanSizeLookup().getSpanGroupIndex(position, spans);
            if (groupIndex == 0) {
                outRect.left = spacing;
            }
            outRect.right = spacing;
            if (params.getSpanSize() == spans) {
                outRect.top = spacing;
                outRect.bottom = spacing;
            }else {
                outRect.top = (int) ((spans - params.getSpanIndex()) / (float) spans * spacing);
                outRect.bottom = (int) (spacing * (spans + 1) / (float) spans
                        - (int) ((spans - params.getSpanIndex() - params.getSpanSize() + 1) / (float) spans * spacing));
            }
        }
    }
}
