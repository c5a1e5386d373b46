/*
 * Runs a number-pyramid puzzle in a custom Android view. The pyramid has `level` rows of
 * pointy-top hexagons, and row i holds i+1 cells; an upper cell should equal the sum of the two
 * cells below it. initData lays out the cells, calcAll fills in the answers and chooses which
 * cells are shown as givens, and preDraw paints everything into an offscreen bitmap that onDraw
 * copies to the screen. Touches, inputNumber, clearNumber and setNegative change the selected
 * cell's input and call preDraw again, so initData must run first, once the view has a size.
 * isCompletely and isCompletely2 check the board, while genPrintBitmap draws a separate, freshly
 * randomized board.
 */
package com.mirevik.calc.game.hexagon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 游戏正式显示界面
 */
public class GameView extends View {

    private static final String TAG = "GameView";

    /**
     * Number of rows in the pyramid; initData and genPrintBitmap read it, so a value from setLevel
     * shows only on the next call to one of them.
     */
    private int level = 4;
    /**
     * Difficulty mode: 0 and 1 have their own branches, and any other value takes the branch with
     * negative bottom numbers and an always-visible top cell.
     */
    private int difficult = 0;

    /**
     * Only stores the value; the board changes on the next initData or genPrintBitmap.
     */
    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    /**
     * Base outline paint: each cell's own paint starts as a copy of it, and given cells get it
     * drawn again over their fill as a border.
     */
    private Paint pathPaint;     // 画六边形
    private Paint pathSelPaint;                    // 选中六边形
    private Paint pathSelWrongPaint;                    // 选中错误的六边形
    private TextPaint numPaint;  // 画六边形内的数字
    /**
     * When true, preDraw outlines the selected cell in red instead of orange; set only by a failed
     * isCompletely2, cleared by the next finger-down or the next isCompletely2 call.
     */
    private boolean showWrongCell = false;
    /**
     * Offscreen drawing target over bitmap, created in initData; null until then, so preDraw can't
     * run earlier.
     */
    private Canvas canvas;
    private Bitmap bitmap;
    /**
     * Cells in order from the top: row i starts at index i(i+1)/2, so level 4 gives 10 cells with
     * the bottom row at 6 to 9, and cell idx on row f sits over idx+f+1 and idx+f+2 (cell 2 over 4
     * and 5).
     */
    private List<HexagonCell> hexagonCells = new ArrayList<>();
    /**
     * Cell that inputNumber, clearNumber and setNegative act on; those methods return early when
     * it holds a given, so only blank cells are edited.
     */
    private HexagonCell currentSelectedCell = null;

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the paints exist before any drawing; the cells and the buffer
     * wait for initData.
     */
    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 画笔
        init();
    }

    /**
     * Told when an edit arrives with no cell selected; the edit methods call it without a null
     * check, so setListener has to come first.
     */
    private IListener listener;

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Builds the three outline paints, which differ only in colour (green normal, orange selected,
     * red wrong), and the centred text paint, whose size initData sets once the cell width is
     * known.
     */
    private void init() {
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_green));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp4));
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        pathSelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathSelPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
        pathSelPaint.setStyle(Paint.Style.STROKE);
        pathSelPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp4));
        pathSelPaint.setStrokeCap(Paint.Cap.ROUND);

        pathSelWrongPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathSelWrongPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        pathSelWrongPaint.setStyle(Paint.Style.STROKE);
        pathSelWrongPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp4));
        pathSelWrongPaint.setStrokeCap(Paint.Cap.ROUND);

        numPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        numPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        numPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Builds an independent puzzle with the same layout and difficulty rules as initData plus
     * calcAll and draws it onto a new view-sized bitmap without a selection outline. The view must
     * be laid out, since Bitmap.createBitmap throws for a zero width or height.
     */
    public Bitmap genPrintBitmap() {
        Bitmap printBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas printCanvas = new Canvas(printBitmap);
        // Shadows the field, so nothing generated here reaches the on-screen board, selection or
        // buffer.
        List<HexagonCell> hexagonCells = new ArrayList<>();

        // 画笔
        TextPaint numPrintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        numPrintPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        numPrintPaint.setTextAlign(Paint.Align.CENTER);

        // getWidth() and the divisor are both ints, so the side is truncated: a 1000-pixel view
        // with level 4 gives 1000 / 10 = 100, and w = 100 * sqrt(3) ≈ 173.2, the width of a
        // regular pointy-top hexagon.
        float length = getWidth() / (level * 2 + 2);        // 六边形的边长
        float w = (float) (length * Math.sqrt(3));        // 六边形的宽
        // Stacked height: each row adds 1.5 lengths and the last row's lower point adds half a
        // length, i.e. 1.5 * level * length + 0.5 * length; level 4 with length 100 gives 400 +
        // 250 = 650.
        float countHeight = (float) (level * length + (level + 1) / 2.0 * length);
        // Left edge of the single top cell, which centres it: 500 - 86.6 = 413.4 in the example.
        float startX = (float) (getWidth() / 2.0 - w / 2.0);
        // Puts 70% of the spare vertical space above the pyramid and 30% below.
        float offsetY = (getHeight() - countHeight) * 0.7f;
        float startY = 0 + offsetY;
        // Row pitch: the pointed caps of neighbouring rows interlock, so each row's vertical edges
        // start 1.5 lengths lower.
        float delYValue = length * 3 / 2.0f;

        for (int i = 0; i < level; i++) {
            for (int j = 0; j <= i; j++) {
                // Each row moves half a cell width left and its cells sit one width apart, so row
                // 3 of the example spans 153.6 to 846.4, symmetric about the centre 500.
                Path path = genHexagonPath(w, length, startX - w / 2 * i + w * j, startY + delYValue * i);

                // 只画边框
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.set(pathPaint);

                // Equals the cell's position in the list, because rows are added top-down and row
                // i starts at i(i+1)/2.
                int index = (((i + 1) * i / 2) + j);
                hexagonCells.add(new HexagonCell(index, path, paint, i));
            }
        }

        // Difficulty 0: only the bottom row gets numbers, random 1 to 5, shown as filled givens;
        // upper cells get cleared input and no number here.
        if (difficult == 0) {
            // The last `level` indices are exactly the bottom row.
            for (int i = hexagonCells.size() - 1; i > hexagonCells.size() - 1 - this.level; i--) {
                int num = new Random().nextInt(5) + 1;
                Log.d(TAG, "num " + num);
                hexagonCells.get(i).setNumber(String.valueOf(num));
                hexagonCells.get(i).setUserInputNumber(String.valueOf(num));
                hexagonCells.get(i).getPaint().setColor(ContextCompat.getColor(getContext(), R.color.white_blue));
                hexagonCells.get(i).getPaint().setStyle(Paint.Style.FILL);
            }
            for (int i = hexagonCells.size() - this.level - 1; i >= 0; i--) {
                hexagonCells.get(i).setUserInputNumber("");
            }
        } else if (difficult == 1) {
            // Difficulty 1: indices to keep visible, requested from MathUtils over 0 to size-1,
            // `level` of them.
            int[] posArr = MathUtils.randomNumber(0, hexagonCells.size() - 1, this.level);

            // Bottom row first, so every parent computed below has both children filled.
            for (int i = hexagonCells.size() - 1; i > hexagonCells.size() - 1 - this.level; i--) {
                int num = new Random().nextInt(5) + 1;

                hexagonCells.get(i).setNumber(String.valueOf(num));
                hexagonCells.get(i).setUserInputNumber(String.valueOf(num));
            }

            // Goes upward from the last cell above the bottom row, so children are always summed
            // before their parent; bottom 3,1,4,2 gives 4,5,6, then 9,11, then 20 at index 0.
            for (int i = hexagonCells.size() - this.level - 1; i >= 0; i--) {
                HexagonCell parentCell = hexagonCells.get(i);
                HexagonCell leftCell = hexagonCells.get(parentCell.getFloor() + i + 1);
                HexagonCell rightCell = hexagonCells.get(parentCell.getFloor() + i + 2);
                int parentVal = Integer.parseInt(leftCell.getNumber()) + Integer.parseInt(rightCell.getNumber());
                parentCell.setNumber(String.valueOf(parentVal));
                parentCell.setUserInputNumber(String.valueOf(parentVal));
            }

            // Cells not in posArr lose both answer and input and become blanks for the player;
            // kept cells become filled givens.
            for (int i = hexagonCells.size() - 1; i >= 0; i--) {
                HexagonCell hexagonCell = hexagonCells.get(i);
                if (!numExist(posArr, i)) {
                    Log.d(TAG, "remove");
                    hexagonCell.setNumber("");
                    hexagonCell.setUserInputNumber("");
                } else {
                    hexagonCell.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.white_blue));
                    hexagonCell.getPaint().setStyle(Paint.Style.FILL);
                }
            }
        } else {
            // Other difficulties: index 0, the top total, is always kept, plus level-1 positions
            // drawn from 1 to size-1.
            int[] numKeepPos = MathUtils.randomNumber(1, hexagonCells.size() - 1, this.level - 1);
            int[] posArr = new int[numKeepPos.length + 1];
            posArr[0] = 0;
            for (int i = 0; i < numKeepPos.length; i++) {
                Log.d(TAG, " " + i);
                posArr[i + 1] = numKeepPos[i];
            }
            for (int i = hexagonCells.size() - 1; i > hexagonCells.size() - 1 - this.level; i--) {
                // nextInt(10) yields 0 to 9, so bottom values run from -5 to 4 and sums can be
                // negative.
                int num = new Random().nextInt(10) - 5;
                hexagonCells.get(i).setNumber(String.valueOf(num));
                hexagonCells.get(i).setUserInputNumber(String.valueOf(num));
            }

            for (int i = hexagonCells.size() - this.level - 1; i >= 0; i--) {
                HexagonCell parentCell = hexagonCells.get(i);
                HexagonCell leftCell = hexagonCells.get(parentCell.getFloor() + i + 1);
                HexagonCell rightCell = hexagonCells.get(parentCell.getFloor() + i + 2);
                int parentVal = Integer.parseInt(leftCell.getNumber()) + Integer.parseInt(rightCell.getNumber());
                parentCell.setNumber(String.valueOf(parentVal));
                parentCell.setUserInputNumber(String.valueOf(parentVal));
            }

            for (int i = hexagonCells.size() - 1; i >= 0; i--) {
                HexagonCell hexagonCell = hexagonCells.get(i);
                if (!numExist(posArr, i)) {
                    Log.d(TAG, "remove");
                    hexagonCell.setNumber("");
                    hexagonCell.setUserInputNumber("");
                } else {
                    hexagonCell.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.white_blue));
                    hexagonCell.getPaint().setStyle(Paint.Style.FILL);
                }
            }

            hexagonCells.get(0).getPaint().setColor(ContextCompat.getColor(getContext(), R.color.white_blue));
            hexagonCells.get(0).getPaint().setStyle(Paint.Style.FILL);
        }

        // 初始化画笔文字大小
        if (difficult == 2) {
            numPrintPaint.setTextSize(w * .4f);
        } else {
            numPrintPaint.setTextSize(w / 2);
        }
        // 绘制六边形
        Paint.FontMetrics fontMetrics = numPrintPaint.getFontMetrics();
        // top is negative and bottom positive, so this is bottom minus the ascent span; it is used
        // to centre the font's top-to-bottom range on the cell.
        float textHeight = fontMetrics.bottom + fontMetrics.top;
        printCanvas.drawColor(Color.WHITE);
        for (HexagonCell pt : hexagonCells) {
            // 画背景图
            if (TextUtils.isEmpty(pt.getNumber())) {  // 空白方块
                printCanvas.drawPath(pt.getPath(), pt.getPaint());
            } else {
                // 画地图周边
                printCanvas.drawPath(pt.getPath(), pt.getPaint());
                printCanvas.drawPath(pt.getPath(), pathPaint);
            }


            // 画六边形的数字
            if (!TextUtils.isEmpty(pt.getUserInputNumber())) {
                RectF rectF = new RectF();
                pt.getPath().computeBounds(rectF, true);
                // Baseline that centres the text vertically: half of (bounds top + bottom) minus
                // half of textHeight.
                float y = (rectF.top + rectF.bottom - textHeight) / 2;
                printCanvas.drawText(String.valueOf(pt.getUserInputNumber()), rectF.centerX(), y, numPrintPaint);
            }
        }

        return printBitmap;
    }

    /**
     * Rebuilds the board for the current level and difficulty: it allocates a view-sized buffer,
     * lays out the cells as genPrintBitmap does, fills the answers with calcAll, selects a
     * starting cell, sizes the text and paints. Needs a laid-out view.
     */
    public void initData() {
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        // Cleared first, so calling initData again replaces the pyramid instead of appending a
        // second one.
        hexagonCells.clear();

        // Same geometry as in genPrintBitmap, with the truncated side length computed from the
        // current width.
        float length = getWidth() / (level * 2 + 2);        // 六边形的边长
        float w = (float) (length * Math.sqrt(3));        // 六边形的宽
        float countHeight = (float) (level * length + (level + 1) / 2.0 * length);
        float startX = (float) (getWidth() / 2.0 - w / 2.0);
        float offsetY = (getHeight() - countHeight) * 0.7f;
        float startY = 0 + offsetY;
        float delYValue = length * 3 / 2.0f;

        for (int i = 0; i < level; i++) {
            for (int j = 0; j <= i; j++) {
                Path path = genHexagonPath(w, length, startX - w / 2 * i + w * j, startY + delYValue * i);

                // 只画边框
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.set(pathPaint);

                int index = (((i + 1) * i / 2) + j);
                hexagonCells.add(new HexagonCell(index, path, paint, i));
            }
        }

        calcAll(this.difficult);
        // Starts on the rightmost cell of the row above the bottom (index 5 for level 4); the
        // position is fixed, so in difficulties 1 and 2 it may hold a given, which the edit
        // methods then ignore.
        currentSelectedCell = hexagonCells.get(hexagonCells.size() - level - 1);

        // 初始化画笔文字大小
        if (difficult == 2) {
            numPaint.setTextSize(w * .4f);
        } else {
            numPaint.setTextSize(w / 2);
        }

        preDraw();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow()");
    }


    // 预绘制
    public void preDraw() {
        Paint.FontMetrics fontMetrics = numPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom + fontMetrics.top;
        canvas.drawColor(Color.WHITE);
        for (HexagonCell pt : hexagonCells) {
            // 画背景图
            if (TextUtils.isEmpty(pt.getNumber())) {  // 空白方块
                canvas.drawPath(pt.getPath(), pt.getPaint());
            } else {
                // 画地图周边
                canvas.drawPath(pt.getPath(), pt.getPaint());
                canvas.drawPath(pt.getPath(), pathPaint);
            }


            // 画六边形的数字
            if (!TextUtils.isEmpty(pt.getUserInputNumber())) {
                RectF rectF = new RectF();
                pt.getPath().computeBounds(rectF, true);
                float y = (rectF.top + rectF.bottom - textHeight) / 2;
                canvas.drawText(String.valueOf(pt.getUserInputNumber()), rectF.centerX(), y, numPaint);
            }
        }
        // Drawn after all cells, so no neighbouring cell can paint over the outline.
        if (currentSelectedCell != null) {      // 绘制选中框，错误时用红色
            if (showWrongCell) {
                canvas.drawPath(currentSelectedCell.getPath(), pathSelWrongPaint);
            } else {
                canvas.drawPath(currentSelectedCell.getPath(), pathSelPaint);
            }
        }
        // Only schedules onDraw; the pixels are already in bitmap.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * Returns the live buffer, so later preDraw calls change its pixels; null before initData.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 手指是否点击到正六边形
        select(event);
        preDraw();
        return true;
    }

    /**
     * A new finger-down also clears the red error state left by isCompletely2.
     */
    private void select(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectPath(new Point((int) event.getX(), (int) event.getY()));
            showWrongCell = false;
        }
    }

    /**
     * Hit-tests the exact hexagon shape rather than its bounding box by turning the path into a
     * Region clipped to its bounds; the first cell containing the point ends the search. Touching
     * a given or empty space keeps the current selection.
     */
    private void selectPath(Point point) {
        for (int i = 0; i < hexagonCells.size(); i++) {
            RectF rectF = new RectF();
            Path path = hexagonCells.get(i).getPath();
            path.computeBounds(rectF, true);
            Region region = new Region();
            // setPath returns false when the resulting region is empty, and such a cell is
            // skipped.
            if (region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom))) {
                if (region.contains(point.x, point.y)) {
                    // Givens can't be selected.
                    if (!TextUtils.isEmpty(hexagonCells.get(i).getNumber())) {
                        return;
                    }
                    currentSelectedCell = hexagonCells.get(i);
                    Log.d(TAG, "true");
                    return;
                }
                Log.d(TAG, "false");
            }
        }
    }

    private static void getXY(int index) {

    }


    /**
     * 生成六边形Path
     *
     * @param w      六边形宽
     * @param length 六边形边长
     * @param startX 开始X坐标
     * @param startY 开始Y坐标
     * @return 六边形路径
     */
    private Path genHexagonPath(float w, float length, float startX, float startY) {
        // startY is the top of the left vertical edge, not of the shape: the path runs down the
        // left edge, to the bottom point 1.5 lengths below startY, up the right edge and to the
        // top point half a length above startY, so length 100 gives bounds startY-50 to
        // startY+150.
        Path path = new Path();    // 画笔路线path

        // 画六边形
        path.moveTo(startX, startY);
        path.lineTo(startX, startY + length);
        path.lineTo(startX + w / 2, startY + length / 2 * 3);
        path.lineTo(startX + w, startY + length);
        path.lineTo(startX + w, startY);
        path.lineTo(startX + w / 2, startY - length / 2);
        path.close();

        return path;
    }

    // 按难度生成所有格子的数值
    private void calcAll(int difficult) {
        if (difficult == 0) {
            for (int i = hexagonCells.size() - 1; i > hexagonCells.size() - 1 - this.level; i--) {
                int num = new Random().nextInt(5) + 1;
                Log.d(TAG, "num " + num);
                hexagonCells.get(i).setNumber(String.valueOf(num));
                hexagonCells.get(i).setUserInputNumber(String.valueOf(num));
                hexagonCells.get(i).getPaint().setColor(ContextCompat.getColor(getContext(), R.color.white_blue));
                hexagonCells.get(i).getPaint().setStyle(Paint.Style.FILL);
            }
            for (int i = hexagonCells.size() - this.level - 1; i >= 0; i--) {
                hexagonCells.get(i).setUserInputNumber("");
            }
        } else if (difficult == 1) {
            // Indices of the cells left visible; every other cell becomes a blank for the player.
            int[] posArr = MathUtils.randomNumber(0, hexagonCells.size() - 1, this.level);

            for (int i = hexagonCells.size() - 1; i > hexagonCells.size() - 1 - this.level; i--) {
                int num = new Random().nextInt(5) + 1;

                hexagonCells.get(i).setNumber(String.valueOf(num));
                hexagonCells.get(i).setUserInputNumber(String.valueOf(num));
            }

            for (int i = hexagonCells.size() - this.level - 1; i >= 0; i--) {
                HexagonCell parentCell = hexagonCells.get(i);
                HexagonCell leftCell = hexagonCells.get(parentCell.getFloor() + i + 1);
                HexagonCell rightCell = hexagonCells.get(parentCell.getFloor() + i + 2);
                int parentVal = Integer.parseInt(leftCell.getNumber()) + Integer.parseInt(rightCell.getNumber());
                parentCell.setNumber(String.valueOf(parentVal));
                parentCell.setUserInputNumber(String.valueOf(parentVal));
            }

            for (int i = hexagonCells.size() - 1; i >= 0; i--) {
                HexagonCell hexagonCell = hexagonCells.get(i);
                if (!numExist(posArr, i)) {
                    Log.d(TAG, "remove");
                    hexagonCell.setNumber("");
                    hexagonCell.setUserInputNumber("");
                } else {
                    hexagonCell.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.white_blue));
                    hexagonCell.getPaint().setStyle(Paint.Style.FILL);
                }
            }
        } else {
            // Starts at 1 because index 0 is added separately below, which keeps the top total
            // visible.
            int[] numKeepPos = MathUtils.randomNumber(1, hexagonCells.size() - 1, this.level - 1);
            int[] posArr = new int[numKeepPos.length + 1];
            posArr[0] = 0;
            for (int i = 0; i < numKeepPos.length; i++) {
                Log.d(TAG, " " + i);
                posArr[i + 1] = numKeepPos[i];
            }
            for (int i = hexagonCells.size() - 1; i > hexagonCells.size() - 1 - this.level; i--) {
                int num = new Random().nextInt(10) - 5;
                hexagonCells.get(i).setNumber(String.valueOf(num));
                hexagonCells.get(i).setUserInputNumber(String.valueOf(num));
            }

            // Cell i on row f sums f+i+1 and f+i+2, so cell 0 adds cells 1 and 2.
            for (int i = hexagonCells.size() - this.level - 1; i >= 0; i--) {
                HexagonCell parentCell = hexagonCells.get(i);
                HexagonCell leftCell = hexagonCells.get(parentCell.getFloor() + i + 1);
                HexagonCell rightCell = hexagonCells.get(parentCell.getFloor() + i + 2);
                int parentVal = Integer.parseInt(leftCell.getNumber()) + Integer.parseInt(rightCell.getNumber());
                parentCell.setNumber(String.valueOf(parentVal));
                parentCell.setUserInputNumber(String.valueOf(parentVal));
            }

            for (int i = hexagonCells.size() - 1; i >= 0; i--) {
                HexagonCell hexagonCell = hexagonCells.get(i);
                if (!numExist(posArr, i)) {
                    Log.d(TAG, "remove");
                    hexagonCell.setNumber("");
                    hexagonCell.setUserInputNumber("");
                } else {
                    hexagonCell.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.white_blue));
                    hexagonCell.getPaint().setStyle(Paint.Style.FILL);
                }
            }

            hexagonCells.get(0).getPaint().setColor(ContextCompat.getColor(getContext(), R.color.white_blue));
            hexagonCells.get(0).getPaint().setStyle(Paint.Style.FILL);
        }

        setEnabled(true);
    }

    // 判断一个数组是否存在指定的值
    public static boolean numExist(int[] item, int num) {
        boolean result = false;
        for (int i : item) {
            if (i == num) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Deprecated
    private boolean verify(HexagonCell hexagonCell) {
        TreeMap<Integer, Integer> intMap = new TreeMap<>();
        for (int i = 0; i < level; i++) {
            // Keys are each row's first index i(i+1)/2 and values the row number; TreeMap iterates
            // them in ascending index order.
            intMap.put((i + 1) * i / 2, i);
        }
        for (Map.Entry<Integer, Integer> entry : intMap.entrySet()) {
            int startIndex = entry.getKey();
            int endIndex = entry.getValue();
            if (hexagonCell.getIndex() >= startIndex && hexagonCell.getIndex() <= (startIndex + endIndex)) {
                HexagonCell leftCell = hexagonCells.get(hexagonCell.getIndex() + endIndex);
                HexagonCell rightCell = hexagonCells.get(hexagonCell.getIndex() + endIndex + 1);
                if (leftCell.getNumber() + rightCell.getNumber() == hexagonCell.getNumber()) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Deprecated
    private int[] getPosition(int index) {
        TreeMap<Integer, Integer> intMap = new TreeMap<>();
        for (int i = 0; i < level; i++) {
            intMap.put((i + 1) * i / 2, i);
        }
        for (Map.Entry<Integer, Integer> entry : intMap.entrySet()) {
            int startIndex = entry.getKey();
            int endIndex = entry.getValue();
            if (index >= startIndex && index <= (startIndex + endIndex)) {
                System.out.println(String.format(Locale.getDefault(), "level %d lineIndex %d", endIndex, (index - startIndex)));
                return new int[]{endIndex, index};
            }
        }
        return null;
    }

    /**
     * Besides answering, it moves the selection: scanning from the last cell back, it selects the
     * first cell with empty input (lowest row, rightmost) and redraws. Returns false only when
     * every cell has input.
     */
    public boolean getEmptyCell() {
        for (int i = hexagonCells.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(hexagonCells.get(i).getUserInputNumber())) {
                currentSelectedCell = hexagonCells.get(i);
                preDraw();
                return true;
            }
        }

        return false;
    }

    /**
     * Strict check against the stored answers: a blank cell fails the check and gets selected, and
     * otherwise each input must equal its cell's number as an integer. On success the view is
     * disabled and redrawn.
     */
    public boolean isCompletely() {
        if (getEmptyCell()) {
            return false;
        }
        for (HexagonCell pt : hexagonCells) {
            if (Integer.parseInt(pt.getNumber()) != Integer.parseInt(pt.getUserInputNumber())) {
                return false;
            }
        }
        setEnabled(false);
        preDraw();
        return true;
    }

    /**
     * Checks the sum rule on the player's inputs instead of the stored answers, so any consistent
     * filling passes. Parents are scanned from the row above the bottom upward, right to left; the
     * first whose children don't add up, e.g. 4 and 5 under 8, is selected and outlined red.
     */
    public boolean isCompletely2() {
        // Clears a red mark from an earlier check before checking again.
        showWrongCell = false;
        if (getEmptyCell()) {
            return false;
        }
        for (int i = hexagonCells.size() - this.level - 1; i >= 0; i--) {
            HexagonCell parentCell = hexagonCells.get(i);
            HexagonCell leftCell = hexagonCells.get(parentCell.getFloor() + i + 1);
            HexagonCell rightCell = hexagonCells.get(parentCell.getFloor() + i + 2);
            if ((Integer.parseInt(leftCell.getUserInputNumber()) + Integer.parseInt(rightCell.getUserInputNumber())) != Integer.parseInt(parentCell.getUserInputNumber())) {
                currentSelectedCell = parentCell;
                showWrongCell = true;
                preDraw();
                return false;
            }
        }
        setEnabled(false);
        preDraw();
        return true;
    }

    // 输入数字
    public void inputNumber(String num) {
        // With no selection the listener is told and nothing changes.
        if (currentSelectedCell == null) {
            listener.cannotInputNumber();
            return;
        }

        // Givens are read-only.
        if (!TextUtils.isEmpty(currentSelectedCell.getNumber())) {
            return;
        }
        if (currentSelectedCell.getUserInputNumber().equals("")) {
            currentSelectedCell.setUserInputNumber(num);
        } else {
            if (Integer.parseInt(currentSelectedCell.getUserInputNumber()) < 999 && Integer.parseInt(currentSelectedCell.getUserInputNumber()) > -999) {
                if (currentSelectedCell.getUserInputNumber().equals("0")) {
                    currentSelectedCell.setUserInputNumber(num);
                } else {
                    currentSelectedCell.setUserInputNumber(currentSelectedCell.getUserInputNumber().concat(num));
                }
            } else {
                return;
            }
        }
        preDraw();
    }

    // 清除某个数字
    public void clearNumber() {
        if (currentSelectedCell == null) {
            listener.cannotInputNumber();
            return;
        }
        if (!TextUtils.isEmpty(currentSelectedCell.getNumber())) {
            return;
        }
        currentSelectedCell.setUserInputNumber("");
        preDraw();
    }

    /**
     * Flips the sign of the selected cell's input, e.g. "12" to "-12" and back; blank input and
     * "0" are left as they are, having no sign to flip.
     */
    public void setNegative() {
        if (currentSelectedCell == null) {
            listener.cannotInputNumber();
            return;
        }
        if (!TextUtils.isEmpty(currentSelectedCell.getNumber())) {
            return;
        }
        if (TextUtils.isEmpty(currentSelectedCell.getUserInputNumber()) || currentSelectedCell.getUserInputNumber().equals("0")) {
            return;
        }
        int negativeNum = Integer.parseInt(currentSelectedCell.getUserInputNumber()) * -1;
        currentSelectedCell.setUserInputNumber(String.valueOf(negativeNum));
        preDraw();
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback that the host implements to react when an edit arrives with no selected
     * cell.
     */
    interface IListener {
        void cannotInputNumber();
    }
}
