/*
 * Builds drawables and rectangles laid out on a square grid. Cell indices are multiplied by
 * itemWidth to get pixel bounds.
 */
package com.mirevik.business;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableUtils {


    public Drawable createDrawable(Context context, int drawable, int left, int top, int right, int bottom, int itemWidth) {
        Drawable d = ContextCompat.getDrawable(context, drawable);
        // Example: left=1, top=2, right=3, bottom=4 with itemWidth=50 gives bounds (50, 100, 150,
        // 200).
        d.setBounds(left*itemWidth, top*itemWidth, right*itemWidth, bottom*itemWidth);
        return d;
    }

    /**
     * Uses the rect as the pixel bounds directly, with no grid scaling.
     */
    public Drawable createDrawable(Context context, int drawable, Rect rect) {
        Drawable d = ContextCompat.getDrawable(context, drawable);
        d.setBounds(rect);
        return d;
    }

    public Rect createRect(int left, int top, int right, int bottom, int itemWidth) {
        return new Rect(left*itemWidth, top*itemWidth, right*itemWidth, bottom*itemWidth);
    }

}
