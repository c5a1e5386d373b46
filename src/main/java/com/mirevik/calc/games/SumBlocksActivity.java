/*
 * Runs a sum puzzle in which the player drags numbered cards from a tray into grid cells so that
 * the cards in each colored area add up to that area's target. The activity adds a GameView to a
 * ConstraintLayout at a 3:4 width-to-height ratio. After layout it calls init, which derives all
 * geometry from the measured width, then setLevel, which builds areas, shared cells, tray cards
 * and target tips from the level table. Touch events move cards, snap them into empty cells and
 * recompute every area's sum. When every sum matches, the board fades and the next level loads.
 * Buttons pick a level, reload the current one, or move the tip text between two cloned constraint
 * sets.
 */
package com.mirevik.calc.games;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivitySumBlocksBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Holds the level index that GameView, the level dialog and the reset button all share. GameView
 * is an inner class, so it reads and writes that index and calls finish directly.
 */
public class SumBlocksActivity extends AdActivity {
    private static final String TAG = SumBlocksActivity.class.getSimpleName();
    private GameView gameView;
    /**
     * Both sets are cloned from the layout after the board constraints are applied. apply changes
     * this one to move the tip, and reset reapplies the untouched copy.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();
    /**
     * Zero-based index into GameView.data; the level list shows it as index + 1.
     */
    int currentLevelIndex = 0;

    /**
     * Draws and runs the board on a grid whose unit is perSize, a ninth of the board width, and
     * every rect below is in view pixels built from that unit. Until reset sets initialized,
     * onDraw paints only the fade overlay when it is active.
     */
    class GameView extends View {
        RectF boardRect;
        boolean initialized = false;
        /**
         * Nine columns by twelve rows matches the 0.75 width-to-height ratio set on this view in
         * onCreate.
         */
        int horizontalCount = 9;
        int verticalCount = 12;
        float perSize;
        TextPaint resultTextPaint;
        TextPaint numberTextPaint;
        Drawable rightDrawable;
        TextPaint currentNumberTextPaint;
        Paint boardFillPaint;
        /**
         * Indexed by each area's position in areaList, so a level can have at most six areas.
         */
        Paint[] areaFillPaints;
        Paint[] areaStrokePaints;

        Paint numberRectFillPaint;
        Paint lineStrokePaint;
        RectF topTipRect;
        RectF centerAreaRect;
        RectF bottomNumberRect;
        /**
         * One Cell object can appear in several areas' cell lists when their rectangles overlap,
         * so a card placed there counts toward each of those areas.
         */
        List<Area> areaList = new ArrayList<>();
        List<Cell> cellList = new ArrayList<>();
        /**
         * List order is draw order, so the last card is painted on top; cardToFront and
         * findTouchCard rely on this.
         */
        List<NumberCard> numberCardList = new ArrayList<>();
        int[] fillColors;
        /**
         * The card being dragged, or null between gestures.
         */
        NumberCard selectNumberCard;
        /**
         * Distance from the card's top-left corner to the finger on ACTION_DOWN, kept so the card
         * does not jump under the finger while dragging.
         */
        float touchOffsetX, touchOffsetY;

        /**
         * One entry per level. The first array is read in groups of three (two coordinates and the
         * card number). The second is read in groups of seven, where the first four are column,
         * row, width and height in grid units and the sixth is the area's target sum. For the
         * first level that gives cards 3 and 4 and one 3 by 3 area with target 7.
         */
        private final int[][][] data = {
                {{1, 1, 3, 2, 2, 4}, {0, 0, 3, 3, 0, 7, 0}},  //1
                {{0, 0, 2, 1, 1, 2, 3, 0, 5, 4, 1, 3}, {0, 0, 2, 2, 0, 4, 0, 3, 0, 2, 2, 1, 8, 1}},  //2
                {{1, 1, 4, 2, 1, 3, 3, 1, 9}, {0, 0, 3, 2, 1, 7, 0, 2, 1, 3, 2, 2, 12, 1}},  //3
                {{1, 1, 4, 0, 2, 5, 2, 0, 12}, {0, 1, 2, 2, 0, 9, 1, 1, 0, 2, 2, 3, 16, 0}},  //4
                {{0, 0, 3, 1, 1, 2, 2, 2, 4, 3, 3, 5}, {0, 0, 2, 2, 2, 5, 0, 1, 1, 2, 2, 0, 6, 2, 2, 2, 2, 2, 1, 9, 1}},  //5
                {{0, 2, 6, 1, 2, 9, 0, 1, 4, 1, 1, 8}, {0, 0, 2, 2, 3, 12, 1, 0, 2, 2, 1, 2, 15, 2, 1, 1, 2, 2, 1, 17, 0}},  //6
                {{2, 1, 5, 1, 0, 1, 1, 1, 2, 2, 0, 7}, {0, 0, 2, 3, 0, 3, 2, 2, 0, 2, 2, 4, 12, 1, 1, 1, 3, 2, 5, 7, 0}},  //7
                {{0, 0, 3, 2, 0, 5, 2, 2, 7, 4, 2, 9}, {1, 0, 3, 3, 2, 12, 2, 0, 0, 3, 1, 1, 8, 1, 2, 2, 3, 1, 3, 16, 0}},  //8
                {{1, 2, 2, 1, 1, 4, 2, 1, 8, 2, 2, 7, 2, 0, 3}, {1, 1, 3, 2, 0, 21, 0, 2, 0, 3, 3, 2, 18, 1, 0, 0, 2, 3, 1, 6, 3}},  //9
                {{1, 0, 8, 0, 2, 4, 1, 2, 3, 2, 1, 5, 3, 1, 2}, {2, 0, 2, 2, 5, 7, 0, 1, 0, 2, 3, 0, 16, 2, 0, 1, 2, 2, 1, 7, 1}},  //10
                {{1, 2, 5, 2, 2, 7, 2, 3, 2, 0, 3, 4}, {0, 1, 2, 3, 1, 9, 0, 2, 2, 2, 2, 3, 9, 1, 0, 0, 3, 3, 2, 12, 2}},  //11
                {{1, 2, 7, 1, 3, 2, 2, 4, 3, 1, 0, 1, 1, 4, 5}, {0, 0, 3, 5, 0, 18, 2, 0, 3, 2, 2, 1, 7, 1, 1, 0, 2, 3, 2, 8, 0}},  //12
                {{2, 2, 4, 2, 4, 3, 4, 2, 5, 1, 1, 2}, {1, 1, 3, 3, 0, 6, 2, 0, 2, 5, 1, 1, 9, 1, 2, 0, 1, 5, 3, 7, 0}},  //13
                {{1, 1, 7, 2, 2, 2, 1, 0, 4, 1, 3, 5, 3, 1, 6}, {0, 0, 2, 4, 0, 16, 2, 0, 0, 4, 2, 3, 17, 1, 1, 1, 2, 2, 1, 9, 0}},  //14
                {{2, 2, 5, 1, 2, 2, 3, 3, 3, 3, 1, 1, 1, 3, 4}, {0, 0, 3, 3, 3, 7, 0, 1, 2, 3, 2, 2, 14, 2, 2, 1, 3, 3, 1, 9, 1}},  //15
                {{1, 3, 2, 2, 3, 5, 3, 3, 3, 2, 0, 4, 2, 2, 1}, {0, 1, 3, 3, 0, 8, 6, 1, 0, 3, 5, 2, 15, 1, 2, 2, 3, 2, 3, 9, 0}},  //16
                {{2, 1, 5, 2, 2, 3, 1, 2, 2, 1, 3, 8, 2, 3, 7}, {2, 2, 2, 2, 2, 10, 2, 1, 2, 2, 1, 1, 5, 1, 0, 1, 2, 3, 0, 10, 4, 2, 0, 2, 2, 3, 5, 0}},  //17
                {{1, 1, 7, 2, 2, 2, 1, 2, 4, 2, 1, 1, 3, 2, 9, 0, 2, 3}, {0, 1, 2, 2, 0, 14, 2, 1, 2, 2, 2, 3, 6, 1, 1, 0, 2, 2, 2, 8, 0, 2, 1, 2, 2, 1, 12, 3}},  //18
                {{2, 2, 3, 4, 2, 1, 3, 3, 5, 1, 3, 7, 3, 0, 4, 1, 1, 8}, {0, 1, 6, 2, 3, 12, 2, 1, 0, 3, 4, 1, 27, 1, 2, 2, 3, 3, 2, 9, 0}},  //19
                {{3, 1, 5, 1, 1, 3, 1, 3, 2, 0, 0, 4, 4, 0, 9, 0, 4, 8, 2, 2, 1}, {1, 1, 3, 3, 2, 11, 1, 0, 3, 2, 2, 1, 10, 2, 0, 0, 2, 2, 0, 7, 4, 3, 0, 2, 2, 3, 14, 0}},  //20
                {{2, 1, 4, 1, 2, 5, 1, 0, 7, 2, 2, 3, 1, 3, 8, 2, 3, 2}, {0, 1, 3, 1, 1, 4, 3, 0, 3, 3, 1, 0, 10, 0, 0, 2, 3, 1, 5, 8, 1, 0, 0, 2, 4, 2, 20, 9}},  //21
                {{1, 0, 5, 2, 1, 9, 1, 2, 3, 2, 2, 4, 1, 1, 7, 2, 0, 2}, {0, 1, 4, 1, 0, 16, 1, 0, 0, 2, 3, 3, 15, 2, 2, 0, 2, 3, 2, 15, 4, 1, 2, 2, 1, 1, 7, 0}},  //22
                {{0, 0, 4, 2, 1, 3, 3, 0, 6, 2, 2, 5, 3, 1, 7}, {0, 0, 3, 3, 2, 12, 2, 1, 0, 3, 2, 0, 16, 1, 2, 1, 2, 2, 1, 15, 0}},  //23
                {{2, 1, 8, 1, 2, 2, 2, 3, 6, 2, 0, 3, 1, 0, 1, 3, 2, 9}, {0, 1, 4, 2, 0, 19, 3, 1, 2, 2, 2, 1, 8, 2, 2, 0, 3, 2, 2, 11, 1, 1, 0, 1, 3, 5, 3, 0}},  //24
                {{1, 2, 1, 2, 1, 6, 0, 3, 3, 0, 0, 4, 3, 3, 8, 3, 0, 2}, {0, 0, 4, 4, 3, 24, 3, 0, 0, 1, 4, 1, 7, 2, 0, 3, 4, 1, 2, 11, 1, 2, 0, 2, 2, 0, 8, 0}},  //25
                {{1, 2, 3, 5, 1, 7, 4, 2, 4, 5, 2, 1, 3, 3, 5, 2, 2, 6, 1, 1, 8}, {0, 1, 3, 2, 2, 17, 1, 2, 0, 3, 4, 0, 15, 2, 4, 1, 3, 2, 3, 12, 0, 1, 2, 5, 2, 1, 19, 4}},  //26
                {{1, 0, 4, 3, 1, 3, 4, 0, 2, 0, 2, 1, 2, 2, 6, 1, 3, 5}, {1, 0, 3, 2, 1, 7, 0, 2, 1, 3, 2, 2, 9, 1, 0, 0, 5, 3, 3, 16, 14, 1, 1, 3, 3, 0, 14, 13}},  //27
                {{1, 0, 4, 3, 1, 5, 2, 1, 3, 2, 0, 7, 1, 2, 2, 4, 2, 6, 3, 0, 1}, {1, 1, 3, 2, 1, 10, 0, 2, 0, 2, 3, 5, 16, 1, 3, 0, 3, 3, 3, 12, 6, 0, 0, 3, 2, 6, 14, 3}},  //28
                {{2, 1, 3, 1, 0, 6, 1, 2, 7, 3, 1, 5, 3, 2, 2, 1, 1, 4}, {0, 1, 2, 2, 3, 11, 0, 0, 0, 2, 3, 1, 17, 1, 1, 0, 3, 2, 0, 18, 15, 3, 0, 2, 3, 2, 7, 4}},  //29
                {{3, 3, 5, 1, 2, 2, 2, 1, 3, 1, 0, 7, 2, 3, 8, 2, 2, 6}, {0, 1, 5, 3, 6, 24, 1, 1, 0, 3, 2, 1, 10, 5, 2, 0, 1, 4, 5, 17, 2, 0, 2, 5, 1, 0, 8, 0}},  //30
                {{1, 2, 4, 3, 1, 2, 3, 2, 5, 2, 3, 7, 2, 0, 6, 4, 3, 8, 5, 2, 3}, {1, 0, 2, 3, 0, 10, 6, 3, 0, 1, 4, 5, 7, 4, 4, 1, 1, 3, 3, 8, 3, 3, 2, 3, 2, 1, 16, 0, 0, 1, 3, 3, 2, 11, 1}},  //31
                {{1, 0, 5, 0, 1, 2, 2, 1, 7, 1, 2, 9, 0, 0, 6, 2, 0, 8, 2, 2, 3}, {0, 0, 4, 3, 0, 40, 6, 0, 0, 1, 2, 1, 8, 5, 0, 1, 3, 1, 2, 9, 0, 2, 0, 1, 3, 5, 18, 3, 1, 2, 3, 1, 3, 12, 1}},  //32
                {{1, 2, 4, 2, 1, 6, 4, 2, 8, 2, 3, 3, 2, 4, 2, 0, 1, 1, 3, 1, 5, 2, 2, 7}, {1, 1, 3, 3, 2, 25, 5, 0, 1, 3, 1, 3, 7, 4, 2, 0, 2, 3, 1, 18, 1, 2, 2, 3, 1, 0, 15, 2, 1, 3, 2, 2, 5, 5, 0}},  //33
                {{2, 0, 4, 1, 2, 2, 0, 2, 6, 2, 2, 5, 2, 3, 3, 0, 0, 8, 1, 1, 1}, {1, 1, 2, 3, 0, 11, 10, 2, 0, 2, 3, 2, 9, 3, 0, 0, 3, 1, 5, 12, 2, 0, 2, 2, 2, 1, 8, 0}},  //34
                {{3, 0, 5, 4, 3, 3, 3, 2, 2, 1, 1, 8, 3, 1, 6, 3, 3, 7, 0, 1, 1}, {1, 1, 3, 2, 0, 16, 2, 0, 0, 2, 2, 2, 9, 5, 3, 2, 2, 2, 5, 12, 0, 0, 1, 4, 3, 1, 24, 3, 2, 0, 3, 2, 3, 11, 1}},  //35
                {{0, 1, 3, 5, 1, 4, 2, 0, 1, 2, 2, 6, 3, 2, 7, 3, 1, 2, 2, 1, 5}, {2, 0, 3, 2, 2, 8, 3, 0, 1, 6, 1, 3, 14, 2, 1, 0, 2, 3, 0, 12, 1, 3, 1, 2, 2, 1, 9, 0}},  //36
                {{0, 2, 3, 0, 0, 2, 1, 1, 6, 2, 1, 4, 1, 2, 1, 2, 0, 7}, {0, 1, 3, 2, 1, 14, 3, 0, 0, 2, 2, 3, 8, 2, 2, 0, 1, 3, 2, 11, 1, 0, 0, 1, 3, 0, 5, 0}},  //37
                {{1, 1, 5, 2, 2, 6, 3, 1, 7, 3, 0, 1, 4, 0, 8, 1, 3, 2, 4, 1, 4, 3, 3, 3}, {1, 1, 5, 2, 0, 22, 4, 2, 0, 2, 2, 1, 8, 3, 4, 0, 2, 2, 2, 12, 2, 0, 0, 2, 4, 3, 7, 1, 2, 2, 4, 2, 5, 9, 0}},  //38
                {{0, 1, 4, 1, 2, 1, 2, 2, 5, 0, 3, 3, 3, 3, 7, 2, 3, 2, 1, 4, 6}, {1, 1, 2, 4, 2, 14, 2, 0, 0, 2, 3, 1, 5, 1, 0, 2, 4, 2, 0, 18, 0, 2, 3, 2, 3, 3, 9, 5}},  //39
                {{0, 1, 4, 1, 2, 2, 2, 1, 5, 3, 2, 8, 1, 3, 6, 2, 2, 3, 3, 0, 7, 2, 0, 1}, {1, 0, 4, 3, 5, 26, 2, 0, 0, 3, 2, 2, 10, 7, 2, 1, 3, 2, 3, 16, 0, 0, 2, 2, 2, 0, 8, 1, 3, 0, 2, 4, 1, 15, 10}},  //40
                {{3, 2, 8, 2, 1, 2, 0, 1, 4, 0, 3, 9, 2, 3, 7, 3, 3, 3, 1, 1, 5, 2, 2, 6}, {3, 0, 2, 4, 0, 11, 3, 0, 0, 2, 2, 1, 9, 2, 1, 1, 2, 3, 2, 20, 1, 0, 2, 4, 2, 5, 33, 0}},  //41
                {{0, 0, 6, 1, 2, 3, 2, 1, 5, 2, 0, 1, 2, 2, 8, 0, 1, 4, 1, 1, 2}, {1, 1, 2, 2, 0, 18, 2, 0, 0, 2, 2, 2, 12, 1, 0, 1, 3, 1, 1, 11, 0, 2, 0, 2, 3, 3, 14, 11}},  //42
                {{2, 1, 5, 1, 2, 2, 0, 3, 4, 2, 3, 7, 3, 2, 6, 0, 1, 9, 2, 2, 3}, {1, 0, 2, 5, 2, 17, 0, 0, 1, 2, 2, 1, 11, 5, 2, 2, 2, 2, 3, 16, 4, 0, 3, 3, 1, 0, 11, 1}},  //43
                {{1, 1, 3, 1, 3, 5, 2, 2, 4, 0, 2, 2, 2, 3, 8, 3, 2, 6, 5, 3, 2}, {1, 1, 4, 3, 0, 26, 3, 0, 2, 3, 2, 1, 19, 2, 2, 0, 2, 4, 3, 18, 1, 2, 3, 4, 1, 2, 10, 0}},  //44
                {{1, 1, 2, 2, 2, 4, 1, 3, 6, 3, 1, 8, 4, 0, 1, 1, 2, 5, 3, 3, 3}, {0, 0, 4, 3, 6, 19, 3, 1, 2, 2, 3, 1, 15, 2, 2, 0, 3, 4, 5, 16, 1, 3, 0, 2, 2, 0, 9, 0}},  //45
                {{2, 3, 6, 3, 2, 2, 1, 2, 5, 1, 3, 1, 2, 5, 4, 3, 4, 8, 2, 0, 7}, {1, 1, 4, 3, 4, 14, 2, 0, 0, 3, 3, 3, 12, 3, 2, 2, 2, 4, 5, 20, 1, 3, 3, 3, 3, 6, 8, 0}},  //46
                {{3, 3, 5, 0, 3, 1, 3, 1, 6, 4, 2, 4, 1, 1, 8, 4, 0, 3, 2, 2, 7, 1, 4, 2}, {1, 1, 3, 4, 1, 28, 2, 0, 0, 4, 4, 3, 27, 3, 2, 1, 3, 2, 5, 17, 1, 3, 0, 2, 2, 6, 9, 0}},  //47
                {{0, 2, 4, 2, 2, 2, 2, 0, 8, 1, 0, 5, 1, 1, 1, 1, 3, 6, 3, 3, 7, 0, 3, 3}, {0, 0, 3, 3, 1, 20, 2, 1, 1, 3, 3, 2, 16, 1, 1, 0, 3, 2, 3, 14, 0, 0, 0, 2, 4, 0, 19, 3}},  //48
                {{2, 4, 3, 1, 1, 4, 3, 1, 2, 3, 0, 6, 1, 3, 8, 3, 3, 1, 2, 1, 5}, {1, 1, 3, 3, 0, 20, 2, 0, 0, 2, 5, 5, 12, 0, 2, 1, 1, 4, 1, 8, 1, 0, 0, 5, 2, 6, 17, 3}},  //49
                {{2, 3, 5, 2, 1, 7, 1, 0, 1, 4, 2, 4, 4, 3, 2, 5, 3, 3, 2, 2, 6, 4, 0, 8}, {2, 1, 3, 2, 4, 17, 0, 0, 2, 3, 2, 3, 11, 1, 3, 0, 2, 4, 2, 14, 2, 1, 0, 2, 2, 5, 8, 3, 4, 2, 2, 2, 6, 9, 4}},  //50
                {{1, 0, 4, 0, 0, 5, 1, 2, 2, 1, 3, 7, 2, 4, 3, 2, 3, 1, 1, 1, 6, 0, 4, 9}, {0, 0, 2, 3, 0, 17, 6, 0, 0, 2, 1, 1, 9, 5, 0, 2, 2, 3, 5, 18, 0, 1, 0, 2, 4, 2, 20, 2, 1, 3, 3, 2, 3, 11, 1}},  //51
                {{1, 1, 6, 3, 1, 2, 2, 2, 7, 1, 3, 4, 1, 2, 9, 3, 2, 1, 3, 3, 8, 0, 2, 5}, {1, 1, 2, 2, 5, 22, 3, 0, 2, 2, 2, 2, 18, 2, 0, 0, 4, 2, 1, 8, 7, 2, 2, 2, 2, 3, 16, 1, 0, 3, 4, 1, 0, 12, 0}},  //52
                {{3, 3, 2, 2, 2, 6, 0, 1, 4, 2, 1, 3, 2, 3, 1, 1, 2, 5, 3, 4, 9, 4, 2, 7, 3, 1, 8}, {1, 0, 2, 5, 3, 15, 4, 0, 0, 3, 2, 1, 7, 3, 2, 0, 3, 3, 6, 24, 2, 3, 2, 3, 2, 5, 9, 1, 1, 3, 3, 2, 0, 12, 0}},  //53
                {{1, 3, 2, 1, 1, 6, 2, 2, 1, 3, 1, 7, 2, 0, 5, 3, 3, 3, 4, 2, 8, 3, 0, 4}, {0, 1, 5, 2, 3, 22, 0, 0, 0, 2, 4, 5, 8, 1, 1, 0, 2, 2, 2, 11, 6, 2, 2, 2, 2, 1, 4, 3, 3, 0, 2, 2, 6, 11, 4}},  //54
                {{0, 1, 6, 2, 2, 2, 2, 0, 5, 1, 0, 1, 0, 0, 3, 2, 1, 7, 1, 2, 9, 0, 2, 4}, {1, 0, 1, 4, 3, 10, 0, 0, 0, 4, 1, 1, 9, 3, 0, 1, 2, 2, 2, 19, 1, 2, 0, 2, 2, 5, 12, 6, 0, 2, 4, 2, 6, 15, 5}},  //55
                {{1, 0, 5, 1, 1, 2, 2, 2, 3, 3, 0, 6, 3, 1, 8, 4, 1, 4, 4, 2, 1, 1, 2, 7}, {2, 0, 2, 3, 0, 17, 5, 3, 0, 2, 3, 3, 19, 0, 1, 0, 3, 1, 1, 11, 2, 0, 0, 2, 3, 5, 14, 3, 0, 2, 5, 1, 2, 11, 1}},  //56
                {{1, 2, 3, 3, 2, 8, 2, 1, 4, 2, 2, 7, 3, 1, 6, 0, 1, 5, 1, 1, 2, 1, 3, 1}, {0, 1, 2, 2, 1, 10, 2, 2, 2, 3, 2, 3, 15, 1, 1, 0, 3, 2, 2, 12, 7, 1, 2, 2, 2, 5, 11, 0, 3, 1, 2, 2, 6, 14, 4}},  //57
                {{2, 0, 2, 2, 1, 7, 2, 2, 6, 0, 2, 3, 1, 3, 1, 4, 1, 9, 3, 2, 5, 3, 3, 4}, {1, 1, 4, 3, 6, 32, 2, 3, 1, 2, 2, 1, 14, 1, 1, 0, 2, 2, 2, 9, 0, 0, 2, 4, 1, 5, 14, 6, 2, 1, 2, 4, 3, 22, 5}},  //58
                {{1, 0, 3, 2, 1, 4, 1, 2, 7, 0, 2, 5, 1, 1, 2, 2, 3, 8, 3, 1, 1, 2, 2, 6}, {0, 1, 3, 2, 3, 24, 1, 1, 2, 3, 2, 5, 21, 0, 0, 0, 2, 4, 0, 17, 3, 2, 0, 2, 3, 1, 11, 2}},  //59
                {{3, 1, 4, 2, 2, 2, 1, 0, 5, 1, 3, 1, 3, 3, 8, 4, 2, 3, 0, 2, 7, 2, 1, 9}, {0, 0, 3, 3, 2, 23, 4, 2, 1, 2, 3, 1, 23, 1, 1, 2, 3, 2, 3, 11, 0, 1, 0, 2, 2, 5, 14, 2, 3, 0, 2, 3, 6, 7, 3}},  //60
        };

        public GameView(Context context) {
            super(context);
        }

        /**
         * Must run after layout, because boardRect and perSize come from getWidth and getHeight;
         * onCreate posts it for this reason. Builds the paints, the three horizontal bands and
         * text sizes scaled to perSize.
         */
        public void init() {
            areaFillPaints = new Paint[6];
            areaStrokePaints = new Paint[6];
            fillColors = new int[6];
            fillColors[0] = Color.parseColor("#36ff8200");
            fillColors[1] = Color.parseColor("#36ff4b49");
            fillColors[2] = Color.parseColor("#3600b5ff");
            fillColors[3] = Color.parseColor("#36009c08");
            fillColors[4] = Color.parseColor("#36c000ff");
            fillColors[5] = Color.parseColor("#36f9ff00");
            final int[] areaStrokeColors = {Color.parseColor("#ff8200"),
                    Color.parseColor("#ff4b49"),
                    Color.parseColor("#006d99"),
                    Color.parseColor("#00780c"),
                    Color.parseColor("#c000ff"),
                    Color.parseColor("#bdaf55")};
            // Fill and stroke paints share an index so that area i gets matching colors in onDraw.
            for (int i = 0; i < areaFillPaints.length; i++) {
                areaFillPaints[i] = PaintUtils.createFillPaint(fillColors[i]);
                areaStrokePaints[i] = PaintUtils.createStrokePaint(areaStrokeColors[i], getResources().getDimensionPixelOffset(R.dimen.dp3));
            }
            boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            numberRectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
            lineStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            boardRect = new RectF(getPaddingStart(), getPaddingTop(),
                    getWidth() - getPaddingEnd(), getHeight() - getPaddingBottom());

            // Example: a 900 px wide view with no padding gives perSize 100, and with the 0.75
            // ratio the 1200 px height is exactly twelve units.
            perSize = boardRect.width() / horizontalCount;
            // Bands from top to bottom are the target tips, the area grid seven units tall and the
            // card tray one unit tall. With perSize 100 and zero padding they span 50 to 300, 350
            // to 1050 and 1050 to 1150.
            topTipRect = new RectF(boardRect.left, boardRect.top + perSize / 2,
                    boardRect.right, perSize * 3);
            centerAreaRect = new RectF(boardRect.left, topTipRect.bottom + perSize / 2,
                    boardRect.right, topTipRect.bottom + perSize * 7 + perSize / 2);
            bottomNumberRect = new RectF(boardRect.left, centerAreaRect.bottom,
                    boardRect.right, centerAreaRect.bottom + perSize);
            // Card digits and tip targets use 60% of a cell; the running-sum text uses 40% because
            // its rect is inset.
            numberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.white_gray), Paint.Align.CENTER, perSize * 0.6f);
            resultTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perSize * 0.6f);
            currentNumberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perSize * 0.4f);
            rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
        }

        /**
         * Marks the board as drawable and requests a redraw. The call at the end of setLevel
         * resolves to this method, not to the activity's reset of the same name.
         */
        public void reset() {
            initialized = true;
            invalidate();
        }

        /**
         * Called on ACTION_UP so that a view handling touches itself still reports clicks for
         * accessibility.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Moving the card to the end of numberCardList makes onDraw paint it last, above the
         * others.
         */
        private void cardToFront(NumberCard numberCard) {
            numberCardList.remove(numberCard);
            numberCardList.add(numberCard);
        }

        /**
         * Searches from the end of the list, where the topmost drawn card is, so overlapping cards
         * resolve to the one the user sees. Clears selectNumberCard when no card is hit.
         */
        private void findTouchCard(float x, float y) {
            for (int i = numberCardList.size() - 1; i >= 0; i--) {
                if (numberCardList.get(i).getRect().contains(x, y)) {
                    selectNumberCard = numberCardList.get(i);
                    cardToFront(selectNumberCard);
                    return;
                }
            }
            selectNumberCard = null;
        }

        /**
         * Flashes the area whose target tip was tapped. Tip i and area i share an index, so the
         * fill paint at i is the one animated. Only the first matching tip is used.
         */
        private void touchResultTipRect(float x, float y) {
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).getResultTip().getRect().contains(x, y)) {
                    int originalAlpha = Color.alpha(fillColors[i]);
                    // Alpha runs from the fill color's own alpha up to 255 and back, twice, within
                    // 500 ms, so the area blinks twice.
                    ValueAnimator animator = ValueAnimator.ofInt(originalAlpha, 255, originalAlpha, 255, originalAlpha);
                    animator.setDuration(500);
                    final int index = i;
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // originalAlpha is read from fillColors, not from the paint, so a tap
                            // during a running flash still ends at the base alpha.
                            areaFillPaints[index].setAlpha(originalAlpha);
                            invalidate();
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            invalidate();
                        }
                    });
                    animator.addUpdateListener(animation -> {
                        areaFillPaints[index].setAlpha((int) animation.getAnimatedValue());
                        invalidate();
                    });
                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();
                    break;
                }
            }
        }

        /**
         * Always returns true so this view keeps receiving the rest of the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Touch positions are shifted by the left and top padding before they are tested
                // against card, cell and tip rects.
                float x = event.getX() - getPaddingLeft();
                float y = event.getY() - getPaddingTop();
                findTouchCard(x, y);
                if (selectNumberCard != null) {
                    touchOffsetX = x - selectNumberCard.getRect().left;
                    touchOffsetY = y - selectNumberCard.getRect().top;
                    // Picking a card out of a cell frees that cell at once; the area sums are
                    // refreshed only on ACTION_UP.
                    if (selectNumberCard.getCell() != null) {
                        cellRemoveCard();
                    }
                } else {
                    // A tap that hits no card may hit a target tip instead.
                    touchResultTipRect(x, y);
                }

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves with no card selected are ignored but still consumed.
                if (selectNumberCard == null) {
                    return true;
                }
                float x = event.getX() - getPaddingLeft();
                float y = event.getY() - getPaddingTop();
                selectNumberCard.getRect().offsetTo(x - touchOffsetX, y - touchOffsetY);
                // checkEdge clamps every card into boardRect after the move, so a dragged card
                // stays on the board.
                checkEdge();
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                if (selectNumberCard != null) {
                    // A card snaps only into an empty cell that holds its center. Otherwise it
                    // stays where it was dropped, outside any cell.
                    Cell findCell = findInCell();
                    if (findCell != null) {
                        findCell.setNumberCard(selectNumberCard);
                        selectNumberCard.setCell(findCell);
                        selectNumberCard.getRect().offsetTo(findCell.getRect().left, findCell.getRect().top);
                        // Sums are recomputed for all areas, since a shared cell feeds more than
                        // one of them.
                        refreshCurrentAreaNumbers();
                        // Win is checked only after a successful drop. Cards still in the tray do
                        // not block it if every sum already matches.
                        if (isWin()) {
                            showNext();
                        }
                    } else {
                        // Sums are still refreshed here, because ACTION_DOWN may have taken this
                        // card out of a cell.
                        refreshCurrentAreaNumbers();
                    }
                }

                selectNumberCard = null;
                checkEdge();
                invalidate();
            }

            return true;
        }

        /**
         * True while the level-change animation runs; onDraw paints the board overlay only then.
         */
        boolean showNextAnimator = false;

        /**
         * The level index is advanced only when another level exists. After the last level it
         * stays on that level, and the end dialog is shown instead.
         */
        private void showNext() {
            if (currentLevelIndex + 1 >= data.length) {
                showEndDialog();
                return;
            }
            // The index advances before the animation starts, so the level dialog already shows
            // the new level during the fade.
            currentLevelIndex++;
            // AnimatorSet.setDuration applies to each child animation, so the covering fade and
            // the revealing fade take 800 ms each, one after the other.
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator fadeInAnimator = ValueAnimator.ofInt(0, 255);
            fadeInAnimator.addUpdateListener(animation -> {
                int alpha = (Integer) animation.getAnimatedValue();
                boardFillPaint.setAlpha(alpha);
                invalidate();
            });
            fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The level swaps when the fade-in ends and the overlay is fully opaque, so
                    // the rebuild happens while the board is covered.
                    setLevel(currentLevelIndex);
                }
            });
            ValueAnimator fadeOutAnimator = ValueAnimator.ofInt(255, 0);
            fadeOutAnimator.addUpdateListener(animation -> {
                int alpha = (Integer) animation.getAnimatedValue();
                boardFillPaint.setAlpha(alpha);
                invalidate();
            });
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showNextAnimator = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    showNextAnimator = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    showNextAnimator = true;
                }
            });
            animatorSet.setDuration(800);
            animatorSet.playSequentially(fadeInAnimator, fadeOutAnimator);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
        }

        /**
         * Shown after the last level is won. Its button closes the activity through the outer
         * class's finish.
         */
        private void showEndDialog() {
            new AlertDialog.Builder(getContext()).setTitle(R.string.complete)
                    .setPositiveButton(R.string.back, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create().show();
        }

        /**
         * Clamps each card into boardRect, handling each axis separately. Example: with boardRect
         * from 0 to 900, a 100 px card at left 850 has right edge 950, so it moves to left 800.
         */
        private void checkEdge() {
            for (NumberCard card : numberCardList) {
                //处理左右边界
                if (card.getRect().left < boardRect.left) {
                    card.getRect().offsetTo(boardRect.left, card.getRect().top);
                } else if (card.getRect().right > boardRect.right) {
                    card.getRect().offsetTo(boardRect.right - card.getRect().width(), card.getRect().top);
                }
                //处理上下边界
                if (card.getRect().top < boardRect.top) {
                    card.getRect().offsetTo(card.getRect().left, boardRect.top);
                } else if (card.getRect().bottom > boardRect.bottom) {
                    card.getRect().offsetTo(card.getRect().left, boardRect.bottom - card.getRect().height());
                }
            }
        }

        /**
         * Rebuilds every area's sum from scratch out of the cards in its cells and stores it as
         * the tip's current number; an area with no cards gets 0.
         */
        private void refreshCurrentAreaNumbers() {
            for (Area area : areaList) {
                int sum = 0;
                for (Cell cell : area.getCells()) {
                    if (cell.getNumberCard() != null) {
                        sum += cell.getNumberCard().getNumber();
                    }
                }
                area.getResultTip().setNumber(sum);
            }
        }

        /**
         * True only when every area's current sum equals its target. For the first level, cards 3
         * and 4 both inside the single area give 7 against a target of 7.
         */
        private boolean isWin() {
            for (Area area : areaList) {
                if (area.getResultTip().getNumber() != area.getResultTip().getResult()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Unlinks both sides of the card-to-cell pair. The caller must make sure selectNumberCard
         * and its cell are non-null.
         */
        private void cellRemoveCard() {
            selectNumberCard.getCell().setNumberCard(null);
            selectNumberCard.setCell(null);
        }

        /**
         * Returns the first empty cell in cellList that contains the dragged card's center, or
         * null. Skipping occupied cells keeps at most one card per cell.
         */
        private Cell findInCell() {
            for (Cell cell : cellList) {
                if (cell.getNumberCard() != null) {
                    continue;
                }
                if (cell.getRect().contains(selectNumberCard.getRect().centerX(), selectNumberCard.getRect().centerY())) {
                    return cell;
                }
            }
            return null;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.drawColor(Color.WHITE);
                //绘制区域
                for (int i = 0; i < areaList.size(); i++) {
                    // Area i uses the paints at index i, and the same paints fill its tip so area
                    // and tip match by color.
                    canvas.drawRect(areaList.get(i).getRect(), areaFillPaints[i]);
                    canvas.drawRect(areaList.get(i).getRect(), areaStrokePaints[i]);
                    final ResultTip resultTip = areaList.get(i).getResultTip();
                    canvas.drawRect(resultTip.getRect(), areaFillPaints[i]);
                    canvas.drawRect(resultTip.getRect(), areaStrokePaints[i]);
                    canvas.drawText(String.valueOf(resultTip.getResult()),
                            resultTip.getRect().centerX(),
                            PaintUtils.getBaselineY(resultTip.getRect(), resultTextPaint), resultTextPaint);
                    // The check mark appears above a tip as soon as that area's sum matches, even
                    // before the whole level is won.
                    if (resultTip.getResult() == resultTip.getNumber()) {
                        rightDrawable.setBounds(resultTip.getTopStateRect());
                        rightDrawable.draw(canvas);
                    }
                    // The running sum is drawn in the inset rect one unit below the tip.
                    canvas.drawText(String.valueOf(resultTip.getNumber()),
                            resultTip.getBottomNumberRect().centerX(),
                            PaintUtils.getBaselineY(resultTip.getBottomNumberRect(), currentNumberTextPaint),
                            currentNumberTextPaint);
                }
                //绘制格子
                for (int i = 0; i < cellList.size(); i++) {
                    canvas.drawRect(cellList.get(i).getRect(), lineStrokePaint);
                }
                //绘制数字卡片
                for (int j = 0; j < numberCardList.size(); j++) {
                    // dp4 is set in onCreate before the posted init and setLevel run, so it is
                    // ready before cards are drawn.
                    canvas.drawRoundRect(numberCardList.get(j).getRect(), dp4, dp4, numberRectFillPaint);
                    canvas.drawText(String.valueOf(numberCardList.get(j).getNumber()), numberCardList.get(j).getRect().centerX(),
                            PaintUtils.getBaselineY(numberCardList.get(j).getRect(), numberTextPaint), numberTextPaint);
                }
            }
            if (showNextAnimator) {
                canvas.drawRect(boardRect, boardFillPaint);
            }
        }

        /**
         * Rebuilds the whole board for level index: areas with shared cells, tray cards and target
         * tips, then redraws. Requires init to have run, since every rect is scaled by perSize,
         * and index must lie within data. Cards placed earlier are discarded and the new cards
         * start in the tray.
         */
        public void setLevel(int index) {
            areaList.clear();
            cellList.clear();

            final int[][] lvData = data[index];
            final int[] numberData = lvData[0];
            final int[] areaData = lvData[1];

            final int areaCount = areaData.length / 7;
            // Takes the bounding box of all areas in grid units. startX and startY begin at 20, so
            // the first area's corner replaces them.
            int startX = 20, startY = 20, endX = 0, endY = 0;
            for (int i = 0; i < areaCount; i++) {
                final int[] perData = Arrays.copyOfRange(areaData, i * 7, (i + 1) * 7);
                startX = Math.min(startX, perData[0]);
                startY = Math.min(startY, perData[1]);
                endX = Math.max(endX, perData[0] + perData[2]);
                endY = Math.max(endY, perData[1] + perData[3]);
            }
            //适合区域宽高
            final int suitableWidth = endX - startX;
            final int suitableHeight = endY - startY;
            //剩余格数，用于居中偏移
            final float spareColumns = horizontalCount - suitableWidth;
            final float spareRows = 6 - suitableHeight;
            /**
             * 区域初始化
             */
            for (int i = 0; i < areaCount; i++) {
                final int[] perData = Arrays.copyOfRange(areaData, i * 7, (i + 1) * 7);
                final Area area = new Area();
                area.setId(i);
                // Area rects are scaled from grid units by perSize, then shifted by the same
                // offset used for cells so both line up.
                area.setRect(new RectF(perData[0] * perSize, perData[1] * perSize,
                        (perData[0] + perData[2]) * perSize, (perData[1] + perData[3]) * perSize));
                area.getRect().offset(spareColumns * perSize / 2, centerAreaRect.top + (spareRows * perSize / 2));
                area.setTotal(perData[5]);
                areaList.add(area);
                // The outer loop walks rows and the inner loop walks columns. The rect below
                // depends on this order.
                for (int row = perData[1]; row < perData[1] + perData[3]; row++) {
                    for (int column = perData[0]; column < perData[0] + perData[2]; column++) {
                        //查看cellList中是否有已存在的cell,若不存在则创建
                        float centerCellX = column * perSize + perSize / 2 + (spareColumns * perSize / 2);
                        float centerCellY = row * perSize + perSize / 2 + (spareRows * perSize / 2) + centerAreaRect.top;
                        // The lookup uses the cell's center rather than its corner, so a point on
                        // a shared edge cannot match a neighboring cell. An earlier overlapping
                        // area may already have created this cell, and reusing it is what links
                        // overlapping areas.
                        Cell cell = findExistCell(centerCellX, centerCellY);
                        if (cell == null) {
                            cell = new Cell();
                            // Each cell rect comes from its row and column alone, shifted by the
                            // same offset as the area.
                            cell.setRect(new RectF(column * perSize, row * perSize, (column + 1) * perSize, (row + 1) * perSize));
                            cell.getRect().offset(spareColumns * perSize / 2, centerAreaRect.top + (spareRows * perSize / 2));
                            cellList.add(cell);
                        }
                        area.getCells().add(cell);

                    }
                }
            }
            Log.d(TAG, "cell size:" + cellList.size());
            // 数字值
            numberCardList.clear();
            // Cards are laid side by side in the tray and centered horizontally. Two cards give
            // numberStartX = (9 - 2) / 2 = 3.5 units.
            final int numberCount = numberData.length / 3;
            final float numberStartX = (bottomNumberRect.width() - (perSize * numberCount)) / 2;
            for (int i = 0; i < numberCount; i++) {
                final int[] perData = Arrays.copyOfRange(numberData, i * 3, (i + 1) * 3);
                // Arguments are the card id, the two coordinates from the table and the card
                // number; the position on screen comes from i alone.
                final NumberCard numberCard = new NumberCard(i, perData[0], perData[1], perData[2]);
                numberCard.setRect(new RectF(i * perSize, 0, (i + 1) * perSize, perSize));
                numberCard.getRect().offset(numberStartX, bottomNumberRect.top);
                numberCardList.add(numberCard);
            }
            // 结果值
            final float resultRectSize = perSize * 0.5f;
            final float resultStartX = (topTipRect.width() - (perSize * areaCount + resultRectSize * (areaCount - 1))) / 2;
            for (int i = 0; i < areaCount; i++) {
                final int[] perData = Arrays.copyOfRange(areaData, i * 7, (i + 1) * 7);
                final ResultTip resultTip = new ResultTip();
                resultTip.setResult(perData[5]);
                resultTip.setNumber(0);
                // Each tip sits one unit below topTipRect.top, leaving room above it for the check
                // mark.
                final RectF resultRectF = new RectF(resultStartX + i * (perSize + resultRectSize), topTipRect.top + perSize,
                        resultStartX + i * (perSize + resultRectSize) + perSize, topTipRect.top + perSize + perSize);
                resultTip.setRect(resultRectF);
                // The check-mark rect is the tip moved up one unit and inset by 0.2 units on each
                // side, leaving a 0.6-unit square. It becomes an int Rect because
                // Drawable.setBounds takes one.
                final RectF sState = new RectF(resultRectF);
                sState.offset(0, -perSize);
                sState.inset(perSize * 0.2f, perSize * 0.2f);
                resultTip.setTopStateRect(new Rect((int) sState.left, (int) sState.top, (int) sState.right, (int) sState.bottom));
                // The running-sum rect is the same inset square, one unit below the tip.
                final RectF nRect = new RectF(resultRectF);
                nRect.offset(0, perSize);
                nRect.inset(perSize * 0.2f, perSize * 0.2f);
                resultTip.setBottomNumberRect(nRect);
                // Tip i belongs to area i, matching the paint index in onDraw and the index used
                // in touchResultTipRect.
                areaList.get(i).setResultTip(resultTip);
            }
            reset();
        }

        /**
         * Linear search for the first cell whose rect contains the point, or null.
         */
        private Cell findExistCell(float x, float y) {
            for (Cell cell : cellList) {
                if (cell.getRect().contains(x, y)) {
                    return cell;
                }
            }
            return null;
        }
    }

    /**
     * A rectangle of grid cells with a target sum. Equality is by id, which setLevel sets to the
     * area's position in the level's area list.
     */
    class Area {
        int id;
        /**
         * Set from the same table field as the tip's result, but isWin compares against the tip.
         */
        int total;

        RectF rect;
        ResultTip resultTip;
        /**
         * Filled by setLevel and may hold Cell objects that other areas also list.
         */
        List<Cell> cells = new ArrayList<>();

        public ResultTip getResultTip() {
            return resultTip;
        }

        public void setResultTip(ResultTip resultTip) {
            this.resultTip = resultTip;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public List<Cell> getCells() {
            return cells;
        }

        public void setCells(List<Cell> cells) {
            this.cells = cells;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Area area = (Area) o;
            return id == area.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    /**
     * Holds one area's target (result) and its current sum (number), plus three rects: the tip
     * square, the check-mark bounds above it and the sum text below it.
     */
    class ResultTip {
        int number;
        int result;
        RectF rect;
        Rect topStateRect;
        RectF bottomNumberRect;

        public RectF getBottomNumberRect() {
            return bottomNumberRect;
        }

        public void setBottomNumberRect(RectF bottomNumberRect) {
            this.bottomNumberRect = bottomNumberRect;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Rect getTopStateRect() {
            return topStateRect;
        }

        public void setTopStateRect(Rect topStateRect) {
            this.topStateRect = topStateRect;
        }
    }

    /**
     * A grid square holding at most one card. Equality compares rect coordinates, because
     * RectF.equals compares by value.
     */
    class Cell {
        NumberCard numberCard;
        RectF rect;

        public NumberCard getNumberCard() {
            return numberCard;
        }

        public void setNumberCard(NumberCard numberCard) {
            this.numberCard = numberCard;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Cell cell = (Cell) o;
            return Objects.equals(rect, cell.rect);
        }

        @Override
        public int hashCode() {
            return Objects.hash(rect);
        }
    }


    /**
     * A draggable card. rect is its position on screen, and cell is where it rests, which is null
     * unless it has been dropped into a cell.
     */
    class NumberCard {
        int id;
        Cell cell;
        RectF rect;
        int number;
        int x;
        int y;

        public NumberCard(int id, int x, int y, int number) {
            this.id = id;
            this.number = number;
            this.x = x;
            this.y = y;
        }

        public Cell getCell() {
            return cell;
        }

        public void setCell(Cell cell) {
            this.cell = cell;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    ActivitySumBlocksBinding binding;

    String[] levelNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySumBlocksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title comes from the "name" extra, falling back to a fixed label.
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Sum Blocks" : name);

        // The game view is created in code and given an id so that constraints can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        // Pixel sizes are read here, before the posted board setup, because onDraw uses dp4.
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), TOP, binding.appBar.getId(), BOTTOM, 0);
        constraintSet.connect(gameView.getId(), START, PARENT_ID, START, 0);
        constraintSet.connect(gameView.getId(), END, PARENT_ID, END, 0);
        // Zero width and height mean "match constraints", so the width spans the parent and the
        // dimension ratio below sets the height, making perSize equal along both axes.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "0.75");//W:H=9:12
        // The controls are placed 16 dp below the board.
        constraintSet.connect(binding.controls.getId(), TOP, gameView.getId(), BOTTOM, dp16);
        constraintSet.applyTo(binding.constraintLayout);

        // One label per level, numbered from 1 for display.
        levelNames = new String[gameView.data.length];
        for (int i = 0; i < levelNames.length; i++) {
            levelNames[i] = String.valueOf(i + 1);
        }
        // Picking a level loads it at once, without the fade that showNext uses.
        binding.btnLevel.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevelIndex, (dialog, which) -> {
                    currentLevelIndex = which;
                    gameView.setLevel(which);
                    dialog.dismiss();
                }).create().show());
        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading the current level returns every card to the tray and clears all sums.
                gameView.setLevel(currentLevelIndex);
            }
        });

        // Cloned only after the board constraints are applied, so both copies keep them and
        // reapplying resetConstraintSet leaves the board in place.
        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);
        binding.ivClose.setOnClickListener(v -> switchTip());
        // post defers setup until the view has been laid out. init reads the measured size and
        // must run before setLevel, which scales everything by perSize.
        gameView.post(() -> {
            gameView.init();
            gameView.setLevel(currentLevelIndex);
        });
    }

    /**
     * False while the tip is in its original position; it is flipped after every switch.
     */
    private boolean hideTip = false;

    /**
     * Toggles the tip between its original position and a raised one, showing a downward arrow
     * icon while raised and a close icon otherwise.
     */
    private void switchTip() {
        if (hideTip) {
            reset();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_close_24));
        } else {
            apply();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_downward_black_24dp));
        }
        hideTip = !hideTip;
    }

    /**
     * Pins tvTip's bottom to the app bar's bottom and drops its top constraint; the delayed
     * transition started just before animates the change.
     */
    private void apply() {
        Log.d(TAG, "constrainHeight ==> 0");
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        applyConstraintSet.connect(binding.tvTip.getId(), BOTTOM, binding.appBar.getId(), BOTTOM, 0);
        applyConstraintSet.clear(binding.tvTip.getId(), TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Restores the constraint layout saved in onCreate, animating the tip back. This is the
     * activity's method, separate from GameView.reset.
     */
    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Pixel sizes read in onCreate. dp4 is the card corner radius and dp16 the gap below the
     * board.
     */
    int dp16, dp8, dp4, dp2, dp1, dp32;
}
