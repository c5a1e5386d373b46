/*
 * Holds one block's grid cell and size, its appearance data, and the pixel rect that GameView
 * derives from them.
 */
package com.mirevik.calc.game.hrd;

import android.graphics.RectF;

public class Piece {
    public String name;
    public String img;
    public int offsetX;
    public int offsetY;
    public int who;
    public int type;
    public int areaX;//x
    public int areaY;//y
    public int areaW;//w 1 or 2
    public int areaH;//h 1 or 2
    public RectF rect;
}
