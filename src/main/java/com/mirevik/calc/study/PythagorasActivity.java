/*
 * Shows an interactive figure that proves the Pythagorean theorem and can export it as a printable
 * page. The activity builds the screen and places a square GameView between the formula text and
 * the button row. It posts GameView.init so the view sizes itself only after layout. Dragging in
 * the view, or pressing a button, sends a new foot position to calc, which recomputes the
 * altitude, both angles, both side squares and the label positions that onDraw then reads. The
 * print menu item starts PrintTask, which calls genPrintPage on a worker thread to put the view's
 * outline bitmap on a fixed-size page, save it as PNG and hand its Uri to PrintTemplateActivity.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * 勾股定理
 */

public class PythagorasActivity extends AdActivity {
    private static final String TAG = "PythagorasActivity";

    /**
     * Created in onCreate instead of being inflated; the buttons and the print page reach the view
     * through this field.
     */
    GameView gameView;

    TextView tvTip;
    /**
     * Toolbar title, also drawn as the heading of the printed page.
     */
    String title;

    /**
     * Last print task started, kept so that a back press or destroy can cancel it while it is
     * still running.
     */
    private PrintTask printTask;
    /**
     * Overlay shown while a print page is being generated; it is raised above the figure in
     * onCreate.
     */
    private ViewGroup viewWait;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_pythagoras, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Each press starts a new task: the page is built off the UI thread while the wait
            // overlay covers the screen.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Renders an 1800 by 2750 white page with a centered title, the formula and tip text, a
     * 1400-pixel square copy of the figure and a footer, then saves it as PNG through ShareUtils
     * and returns its Uri. Content sits in a 1400-wide column offset 200 pixels from the left
     * edge. Called from PrintTask.doInBackground.
     */
    private Uri genPrintPage(){
        Bitmap shareBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawColor(Color.WHITE);

        // Dashed black stroke, used only for the footer separator line.
        Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        // 标题
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF rectTitle = new RectF(0, 0, 1400, 150);
        // Centers the text vertically in rectTitle: the box midpoint minus half of the font's top
        // plus bottom metrics, since top is negative and bottom positive around the baseline.
        float baseLine = (rectTitle.top + rectTitle.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top))/2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawText(title, rectTitle.centerX(), baseLine, titlePaint);
        canvas.restore();

        // 提示
        canvas.save();
        // Tip block starts 250 pixels below the title origin, at y 450.
        canvas.translate(200, 200+250);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(50 * 0.8f);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Indices 2, 8 and 14 are the three '2' characters, raised as exponents by superscript.
        SpannableString tip = new SpannableString("AB2 + AC2 = BC2");
        superscript(tip, 2, 3);
        superscript(tip, 8, 9);
        superscript(tip, 14, 15);
        builder.append(tip);
        builder.append("\n");
        builder.append(getString(R.string.pythagoras_tip));
        // StaticLayout.Builder exists from API 23; older devices use the constructor with normal
        // alignment, spacing multiplier 1 and no extra spacing, wrapping at 1400 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(builder,
                    0,
                    builder.length(),
                    titlePaint,
                    1400
            ).build();
            staticLayout.draw(canvas);
        } else {
            StaticLayout staticLayout = new StaticLayout(builder, titlePaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            staticLayout.draw(canvas);
        }
        canvas.restore();

        // 面板
        canvas.save();
        // Figure area starts at y 900; scaled to 1400 by 1400 it ends at 2300, above the footer
        // line at 2650.
        canvas.translate(200, 200+700);
        // Outline-only rendering at view size including padding, so the drawable bounds below
        // rescale it to the page column.
        Bitmap bitmap = gameView.getBitmap();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        bitmapDrawable.setBounds(0, 0, 1400, 1400);
        bitmapDrawable.draw(canvas);
        canvas.restore();

        // 页尾文字
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Logo fills the bottom 100 pixels from x 150 to 250, just under the dashed separator.
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);
        canvas.drawLine(0, 2650, 1800, 2650, linePaint);
        titlePaint.setTextScaleX(1f);
        titlePaint.setTextSize(50 * 0.5f);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)),
                1500 - 1150,
                2650 +25,
                titlePaint
        );
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)),
                100+1500,
                2650 +25,
                titlePaint
        );

        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, shareBitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling a running task means onPostExecute is skipped and onCancelled runs instead,
        // so no template screen is opened for this finished activity.
        if (printTask != null && printTask.getStatus()!=null && printTask.getStatus()== AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A print in progress is cancelled and its overlay hidden before the activity finishes
        // with a slide-right transition.
        if (printTask != null && printTask.getStatus()!=null && printTask.getStatus()== AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pythagoras);

        // Title comes from the 'name' extra, falling back to a fixed English title when the extra
        // is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Pythagoras theorem";
        }
        setToolbarTitle(title);

        tvTip = findViewById(R.id.tv_tip);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Same superscripted formula as on the printed page, shown above the figure.
        SpannableString tip = new SpannableString("AB2 + AC2 = BC2");
        superscript(tip, 2, 3);
        superscript(tip, 8, 9);
        superscript(tip, 14, 15);
        builder.append(tip);
        tvTip.setText(builder);

        // Buttons 0 to 3 place the foot D 1 to 4 cells right of B. For example, button 0 gives BD
        // 1 and DC 4 cells, so the altitude is 2 cells and the side squares hold 5 and 20 cells.
        findViewById(R.id.btnLine0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.moveXToSpecialPosition(0);
            }
        });
        findViewById(R.id.btnLine1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.moveXToSpecialPosition(1);
            }
        });
        findViewById(R.id.btnLine2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.moveXToSpecialPosition(2);
            }
        });
        findViewById(R.id.btnLine3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.moveXToSpecialPosition(3);
            }
        });

        // Foot 1.25 cells from B: h is about 2.165, so the angle at B is 60 degrees and the angle
        // at C is 30.
        findViewById(R.id.btnDegree30).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.degree30();
            }
        });
        // Foot 1.8 cells from B gives altitude 2.4, AB 3 and AC 4 cells with BC 5, the 3-4-5
        // triangle.
        findViewById(R.id.btnStandard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.standard345();
            }
        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // Added in code and positioned with a ConstraintSet, so it needs an id for the constraints
        // to refer to.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding,
                padding,
                padding,
                padding
        );
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btns, ConstraintSet.TOP, 0);
        // Zero width and height mean match-constraints, and ratio 1 makes the view square in the
        // space between the tip text and the button row; init depends on this because it sizes the
        // grid from the width alone.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // gameView was added after the layout was inflated, so the overlay is raised again to draw
        // above it.
        constraintLayout.bringChildToFront(viewWait);

        // Posted so that init runs after the first layout pass, when getWidth and getHeight are no
        // longer zero.
        gameView.post(() -> gameView.init());
    }


    /**
     * Raises characters start to end-1 and shrinks them to 75 percent; the inclusive start means
     * text inserted at start joins the span. Returns the same object it changed.
     */
    private  SpannableString superscript(SpannableString ss, int start, int end){
        ss.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
    /**
     * Lowered counterpart of superscript, with the same size factor and span flags.
     */
    private  SpannableString subscript(SpannableString ss, int start, int end){
        ss.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Draws triangle ABC on a 15 by 15 grid. Hypotenuse BC is the top side of the fixed 5-cell
     * square BCEF, the foot D of the altitude slides along BC, and the squares on AB and AC are
     * drawn by rotating upright squares about B and C. init must run before any drawing, touch or
     * calc call, since it creates the paints and rectangles they use.
     */
    class GameView extends View{
        private boolean initialized = false;
        /**
         * Check box states, toggled by touching the three options at the lower right and read by
         * onDraw and getBitmap.
         */
        private boolean showLongLine = true;
        private boolean showCircle = true;
        private boolean seperateArea = true;

        // 网格的格数
        private static final int CELL_COUNT = 15;

        // 每格的边长
        private float perLength;

        private Paint outStrokePaint;
        private Paint linePaint;
        private Paint cellLinePaint;
        private RectF boardRect;

        /**
         * Paint for the dashed construction lines CG and EA and for the vertical line through D.
         */
        private Paint DashLinePaint;
        private Paint square0FillPaint;
        private Paint square1FillPaint;
        private Paint square2FillPaint;
        private Paint checkFillPaint;
        private TextPaint charPaint, smallPaint;

        /**
         * square0 is BCEF, fixed at cells 5 to 10 horizontally and 8 to 13 vertically; square1 and
         * square2 are the squares on AB and AC, stored upright and rotated at draw time.
         */
        private RectF square0, square1, square2;
        // 移动竖线的X轴位置
        private float moveX;
        /**
         * Altitude AD in pixels: the geometric mean of BD and DC.
         */
        private float h;
        // ∠ABC, ∠ACB 的角度
        private float cABC, cACB;
        // 相同的三角形腰长lenA
        private float sameALen;
        // 各点的坐标
        private float xK, xG, xH, xI, xJ;
        private float yK, yG, yH, yI, yJ, hy;

        // 多边形
        private Path rightCornerPath;

        // 右下角的勾选项
        Rect[] cbRects = new Rect[3];
        /**
         * cbRects are the 0.5-cell boxes; cbTouchRects stretch each box to column 14.5 so that a
         * touch on its label also counts.
         */
        Rect[] cbTouchRects = new Rect[3];

        Drawable checkDrawable;

        private Paint infoFillPaint;
        private RectF rectInfo;
        private StaticLayout staticInfoLayout;

        /**
         * Pixel sizes read at construction, used for stroke widths, the dash pattern, the label
         * shadow and corner radii.
         */
        int dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        int dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        // view的大小尺寸
        private int drawWidth, drawHeight;

        /**
         * One-cell label boxes with the text centered in them; calc moves A, D and G to K, while
         * B, C, E and F stay where init puts them.
         */
        private RectF rectCharA = new RectF();
        private RectF rectCharB = new RectF();
        private RectF rectCharC = new RectF();
        private RectF rectCharD = new RectF();
        private RectF rectCharE = new RectF();
        private RectF rectCharF = new RectF();
        private RectF rectCharG = new RectF();
        private RectF rectCharH = new RectF();
        private RectF rectCharI = new RectF();
        private RectF rectCharJ = new RectF();
        private RectF rectCharK = new RectF();


        public GameView(Context context) {
            super(context);
        }

        /**
         * 根据view的尺寸，初始化每个元素的位置大小
         */
        public void init(){
            // Padding is excluded, and perLength comes from the width only, so the grid fills
            // drawHeight only when the view is square. For example, a 900-pixel content width
            // gives 60-pixel cells.
            drawHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            drawWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            perLength = 1f*( drawWidth)/CELL_COUNT;
            outStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp2);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp1);
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), 1);
            DashLinePaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp1, new float[]{dp4, dp4}, 0);
            square0FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            square1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_orange));
            square2FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            checkFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black));
            charPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perLength*0.5f);
            // A white shadow around the letters keeps them readable over grid lines and filled
            // squares.
            charPaint.setShadowLayer(dp4, 0, 0, ContextCompat.getColor(getContext(), R.color.white));
            smallPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.LEFT, perLength*0.3f);
            smallPaint.setTypeface(Typeface.MONOSPACE);

            infoFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));

            square0 = new RectF(perLength*5, perLength*8, perLength*10, perLength*13);
            square1 = new RectF();
            square2 = new RectF();
            boardRect = new RectF(0, 0, drawWidth, drawHeight);

            // Initial foot at column 9, overwritten by the moveXToSpecialPosition call below.
            moveX = perLength*9;
            // Leg of an isosceles right triangle with hypotenuse BC, used as the radius of the
            // rotated arc.
            sameALen = (float) (square0.width()/Math.sqrt(2));

            rectCharA.set(0, 0, perLength, perLength);
            rectCharB.set(perLength*4, perLength*8, perLength*5, perLength*9);
            rectCharC.set(perLength*10, perLength*8, perLength*11, perLength*9);
            rectCharE.set(perLength*4, perLength*12.5f, perLength*5, perLength*13.5f);
            rectCharF.set(perLength*10, perLength*12.5f, perLength*11, perLength*13.5f);

            rectCharD.set(0, 0, perLength, perLength);
            rectCharG.set(0, 0, perLength, perLength);
            rectCharH.set(0, 0, perLength, perLength);
            rectCharI.set(0, 0, perLength, perLength);
            rectCharJ.set(0, 0, perLength, perLength);
            rectCharK.set(0, 0, perLength, perLength);

            // Info panel 3 cells wide and 5 tall, placed at row 10 by onDraw.
            rectInfo= new RectF(0, 0, 3f*perLength, perLength*5);

            cbRects[0] = new Rect((int) (perLength*12), (int) (perLength*12), (int) (perLength*12.5f), (int) (perLength*12.5f));
            cbRects[1] = new Rect((int) (perLength*12), (int) (perLength*13), (int) (perLength*12.5f), (int) (perLength*13.5f));
            cbRects[2] = new Rect((int) (perLength*12), (int) (perLength*14), (int) (perLength*12.5f), (int) (perLength*14.5f));

            cbTouchRects[0] = new Rect((int) (perLength*12), (int) (perLength*12), (int) (perLength*14.5f), (int) (perLength*12.5f));
            cbTouchRects[1] = new Rect((int) (perLength*12), (int) (perLength*13), (int) (perLength*14.5f), (int) (perLength*13.5f));
            cbTouchRects[2] = new Rect((int) (perLength*12), (int) (perLength*14), (int) (perLength*14.5f), (int) (perLength*14.5f));

            checkDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_check_black_24dp);
            // Starting bounds only; onDraw moves the drawable onto each checked box.
            checkDrawable.setBounds((int) (perLength*12), (int) (perLength*12), (int) (perLength*12.5f), (int) (perLength*12.5f));

            // 最后才调用，初始化所有参数
            moveXToSpecialPosition(1);

            // Set last so that onDraw never runs on half-built state; the calc call above has
            // already filled in the geometry and the info layout.
            initialized = true;
            postInvalidate();
        }

        /**
         * Renders the figure in outline only, without fills, info panel or option boxes, onto a
         * white RGB_565 bitmap the size of the view including padding; the printed page uses it.
         */
        private Bitmap getBitmap(){
            Bitmap shareBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas shareCanvas = new Canvas(shareBitmap);
            shareCanvas.drawColor(Color.WHITE);

            shareCanvas.save();
            shareCanvas.translate(getPaddingStart(), getPaddingTop());
            shareCanvas.drawRect(square0, outStrokePaint);
            shareCanvas.save();
            // Same rotations as onDraw, which turn the stored upright squares onto sides AB and
            // AC.
            shareCanvas.rotate(-cABC, square0.left, square0.top);
            shareCanvas.drawRect(square1, outStrokePaint);
            shareCanvas.restore();
            shareCanvas.save();
            shareCanvas.rotate(cACB, square0.right, square0.top);
            shareCanvas.drawRect(square2, outStrokePaint);
            shareCanvas.restore();

            // CELL_COUNT+1 lines on each axis close the grid on both edges.
            for (int i = 0; i < CELL_COUNT + 1; i++) {
                shareCanvas.drawLine(0, i * perLength, drawWidth, i * perLength, cellLinePaint);
                shareCanvas.drawLine(i * perLength, 0, i * perLength, drawHeight, cellLinePaint);
            }

            if (showCircle) {
                shareCanvas.drawCircle(square0.centerX(), square0.top, square0.width()/2, linePaint);
                shareCanvas.drawArc(square0.left - square0.width()/2, square0.top - square0.width(), square0.centerX(), square0.top, 90, 180, false, linePaint);
                shareCanvas.drawArc(square0.centerX(), square0.top - square0.width(), square0.right + square0.width()/2, square0.top, 270, 180, false, linePaint);
                shareCanvas.save();
                shareCanvas.rotate(-45, square0.left, square0.top);
                shareCanvas.drawArc(square0.left, square0.top - sameALen, square0.left + 2 * sameALen, square0.top + sameALen, 180, 270, false, linePaint);
                shareCanvas.restore();
            }

            if (showLongLine) {
                shareCanvas.drawLine(square0.right, square0.top, xG, yG, DashLinePaint);
                shareCanvas.drawLine(square0.left, square0.bottom, moveX, hy, DashLinePaint);
                shareCanvas.drawLine(moveX, 0, moveX, drawHeight, DashLinePaint);
                shareCanvas.drawText("D", rectCharD.centerX(), PaintUtils.getBaselineY(rectCharD, charPaint), charPaint);
                shareCanvas.drawText("K", rectCharK.centerX(), PaintUtils.getBaselineY(rectCharK, charPaint), charPaint);
            }

            shareCanvas.drawText("A", rectCharA.centerX(), PaintUtils.getBaselineY(rectCharA, charPaint), charPaint);
            shareCanvas.drawText("B", rectCharB.centerX(), PaintUtils.getBaselineY(rectCharB, charPaint), charPaint);
            shareCanvas.drawText("C", rectCharC.centerX(), PaintUtils.getBaselineY(rectCharC, charPaint), charPaint);
            shareCanvas.drawText("E", rectCharE.centerX(), PaintUtils.getBaselineY(rectCharE, charPaint), charPaint);
            shareCanvas.drawText("F", rectCharF.centerX(), PaintUtils.getBaselineY(rectCharF, charPaint), charPaint);
            shareCanvas.drawText("G", rectCharG.centerX(), PaintUtils.getBaselineY(rectCharG, charPaint), charPaint);
            shareCanvas.drawText("J", rectCharJ.centerX(), PaintUtils.getBaselineY(rectCharJ, charPaint), charPaint);
            shareCanvas.drawText("H", rectCharH.centerX(), PaintUtils.getBaselineY(rectCharH, charPaint), charPaint);
            shareCanvas.drawText("I", rectCharI.centerX(), PaintUtils.getBaselineY(rectCharI, charPaint), charPaint);

            shareCanvas.save();
            shareCanvas.drawPath(rightCornerPath, outStrokePaint);
            shareCanvas.restore();

            shareCanvas.drawRect(boardRect, outStrokePaint);
            shareCanvas.restore();

            return shareBitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Paints and rectangles stay null until init has run after layout.
            if (!initialized) return;

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // Split mode colors BDKE like the square on AB and DCFK like the square on AC, showing
            // that each side square equals the rectangle below it.
            if (seperateArea) {
                canvas.drawRect(square0.left, square0.top, moveX, square0.bottom, square1FillPaint);
                canvas.drawRect(moveX, square0.top, square0.right, square0.bottom, square2FillPaint);
            } else {
                canvas.drawRect(square0, square0FillPaint);
            }
            canvas.drawRect(square0, outStrokePaint);

            canvas.save();
            // square1 has its bottom-left corner at B, and turning it by minus cABC about B lays
            // that bottom side along BA; square2 mirrors this about C with plus cACB.
            canvas.rotate(-cABC, square0.left, square0.top);
            canvas.drawRect(square1, square1FillPaint);
            canvas.drawRect(square1, outStrokePaint);
            canvas.restore();

            canvas.save();
            canvas.rotate(cACB, square0.right, square0.top);
            canvas.drawRect(square2, square2FillPaint);
            canvas.drawRect(square2, outStrokePaint);
            canvas.restore();
            // Logs on every frame, so dragging produces one line per redraw.
            Log.d(TAG, "square1.left = " + square1.left);

            for (int i = 0; i < CELL_COUNT + 1; i++) {
                canvas.drawLine(0, i * perLength, drawWidth, i * perLength, cellLinePaint);
                canvas.drawLine(i * perLength, 0, i * perLength, drawHeight, cellLinePaint);
            }

            // 左下角的信息
            canvas.save();
            // The panel occupies cells 0 to 3 across and 10 to 15 down; its text is inset by a
            // quarter cell.
            canvas.translate(0, 10*perLength);
            canvas.drawRoundRect(rectInfo, dp2, dp2, infoFillPaint);
            canvas.drawRoundRect(rectInfo, dp2, dp2, linePaint);
            canvas.translate(perLength *0.25f, perLength *0.25f);
            staticInfoLayout.draw(canvas);
            canvas.restore();

            if (showCircle) {
                // Circle with BC as diameter. A always lies on it, because h squared equals BD
                // times DC, which makes MA equal BC/2 for midpoint M.
                canvas.drawCircle(square0.centerX(), square0.top, square0.width()/2, linePaint);
                canvas.drawArc(square0.left - square0.width()/2, square0.top - square0.width(), square0.centerX(), square0.top, 90, 180, false, linePaint);
                canvas.drawArc(square0.centerX(), square0.top - square0.width(), square0.right + square0.width()/2, square0.top, 270, 180, false, linePaint);
                canvas.save();
                canvas.rotate(-45, square0.left, square0.top);
                canvas.drawArc(square0.left, square0.top - sameALen, square0.left + 2 * sameALen, square0.top + sameALen, 180, 270, false, linePaint);
                canvas.restore();
            }

            if (showLongLine){
                // Dashed CG and EA, the segments of triangles BCG and ABE that the info text
                // compares.
                canvas.drawLine(square0.right, square0.top, xG, yG, DashLinePaint);
                canvas.drawLine(square0.left, square0.bottom, moveX, hy, DashLinePaint);
                // The vertical line through D spans the whole grid and passes through A and K.
                canvas.drawLine(moveX, 0, moveX, drawHeight, DashLinePaint);
                canvas.drawText("D", rectCharD.centerX(), PaintUtils.getBaselineY(rectCharD, charPaint), charPaint);
                canvas.drawText("K", rectCharK.centerX(), PaintUtils.getBaselineY(rectCharK, charPaint), charPaint);
            }

            // 角标
            canvas.drawText("A", rectCharA.centerX(), PaintUtils.getBaselineY(rectCharA, charPaint), charPaint);
            canvas.drawText("B", rectCharB.centerX(), PaintUtils.getBaselineY(rectCharB, charPaint), charPaint);
            canvas.drawText("C", rectCharC.centerX(), PaintUtils.getBaselineY(rectCharC, charPaint), charPaint);
            canvas.drawText("E", rectCharE.centerX(), PaintUtils.getBaselineY(rectCharE, charPaint), charPaint);
            canvas.drawText("F", rectCharF.centerX(), PaintUtils.getBaselineY(rectCharF, charPaint), charPaint);
            canvas.drawText("G", rectCharG.centerX(), PaintUtils.getBaselineY(rectCharG, charPaint), charPaint);
            canvas.drawText("J", rectCharJ.centerX(), PaintUtils.getBaselineY(rectCharJ, charPaint), charPaint);
            canvas.drawText("H", rectCharH.centerX(), PaintUtils.getBaselineY(rectCharH, charPaint), charPaint);
            canvas.drawText("I", rectCharI.centerX(), PaintUtils.getBaselineY(rectCharI, charPaint), charPaint);

            canvas.save();
            canvas.drawPath(rightCornerPath, outStrokePaint);
            canvas.restore();

            // 右下角的选项
            if (showCircle) {
                // A single drawable is reused by moving its bounds to each checked box before
                // drawing it.
                checkDrawable.setBounds(cbRects[0]);
                checkDrawable.draw(canvas);
            }
            canvas.drawRect(cbRects[0], outStrokePaint);
            canvas.drawText(getString(R.string.pythagonras_show_circle),
                    cbRects[0].right + perLength *0.25f,
                    PaintUtils.getBaselineY(cbRects[0], smallPaint),
                    smallPaint
            );

            if (showLongLine) {
                checkDrawable.setBounds(cbRects[1]);
                checkDrawable.draw(canvas);
            }
            canvas.drawRect(cbRects[1], outStrokePaint);
            canvas.drawText(getString(R.string.pythagonras_show_line),
                    cbRects[1].right + perLength *0.25f,
                    PaintUtils.getBaselineY(cbRects[1], smallPaint),
                    smallPaint);

            if (seperateArea){
                checkDrawable.setBounds(cbRects[2]);
                checkDrawable.draw(canvas);
            }
            canvas.drawRect(cbRects[2], outStrokePaint);
            canvas.drawText(getString(R.string.pythagonras_seperate_area),
                    cbRects[2].right + perLength *0.25f,
                    PaintUtils.getBaselineY(cbRects[2], smallPaint),
                    smallPaint);

            canvas.drawRect(boardRect, outStrokePaint);
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Coordinates are shifted into the padded drawing area, matching the translation in
            // onDraw.
            float x = event.getX() - getPaddingStart(), y = event.getY() - getPaddingTop();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press on an option row toggles that flag and consumes the event without
                    // moving D.
                    for (int i = 0; i < cbTouchRects.length; i++) {
                        if (cbTouchRects[i].contains((int) x,(int) y)) {
                            if (i==0){
                                showCircle = !showCircle;
                            } else if (i==1) {
                                showLongLine = !showLongLine;
                            } else {
                                seperateArea = !seperateArea;
                            }
                            postInvalidate();
                            return true;
                        }
                    }
                    // Other presses fall through, as moves do, to reposition D; every other action
                    // is consumed with no effect.
                    performClick();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    return true;
            }

            // Touches more than one cell left or right of BCEF are ignored, and inside that margin
            // D clamps to B or C. Example: with 60-pixel cells and B at 300, x 250 sets D to B,
            // while x 230 does nothing.
            if (x < square0.left - perLength || x > square0.right + perLength) {
                // >|  |< 表示不能移动的区间
            } else {
                if (x<square0.left) moveX = square0.left;
                else if (x>square0.right) moveX = square0.right;
                else moveX = x;

                calc(moveX);

                postInvalidate();
            }

            return true;
        }

        // 通过 两腰 及底边的中高
        private float getH(float f1, float f2){
            // Altitude rule: in a right triangle the altitude to the hypotenuse is the geometric
            // mean of the two segments it cuts.
            return (float) Math.sqrt(f1*f2);
        }

        public void moveXToSpecialPosition(int line){
            calc(square0.left+ perLength *(line+1));
            postInvalidate();
        }

        public void degree30(){
            calc(square0.left+ perLength *(5f/4));
            postInvalidate();
        }

        public void standard345(){
            calc(square0.left+ perLength *1.8f);
            postInvalidate();
        }

        /**
         * Recomputes all geometry from the foot position D, in pixels relative to the padded area.
         * BD and DC give h; each angle is the atan of h over its segment; each side square is sqrt
         * of h squared plus the segment squared. Example with BD 2 and DC 3 cells: h is about
         * 2.449, ∠ABC about 50.77 and ∠ACB about 39.23 degrees, and the areas are 10 and 15 cells,
         * summing to 25.
         */
        private void calc(float moveX){
            Log.d(TAG, "moveX = " + moveX);
            this.moveX = moveX;

            h = getH(this.moveX - square0.left, square0.right - this.moveX);
            hy = square0.top - h;

            rectCharA.offsetTo(this.moveX - perLength/2, hy - perLength);
            rectCharD.offsetTo(this.moveX - perLength/2, square0.top);

            cABC = (float) Math.toDegrees(Math.atan(h/ (this.moveX - square0.left)));
            // With D at B, h and BD are both zero, so 0/0 gives NaN and the angle is set to 90;
            // the same holds for C below.
            if (Float.isNaN(cABC)) cABC = 90f;
            cACB = (float) Math.toDegrees(Math.atan(h/ (square0.right - this.moveX)));
            if (Float.isNaN(cACB)) cACB = 90f;
            float square1Side = (float) Math.sqrt(h*h + (this.moveX - square0.left)*(this.moveX - square0.left));
            float square2Side = (float) Math.sqrt(h*h + (square0.right - this.moveX)*(square0.right - this.moveX));
            square1.set(0, 0, square1Side, square1Side);
            // Upright square with its bottom-left corner at B, rotated onto AB at draw time;
            // square2 likewise keeps its bottom-right corner at C.
            square1.offsetTo(square0.left, square0.top - square1Side);
            square2.set(0, 0, square2Side, square2Side);
            square2.offsetTo(square0.right - square2Side, square0.top - square2Side);

            // 计算各点的位置，以及文字的位置
            xG = square0.left - h;
            yG = square0.top - (this.moveX - square0.left);
            rectCharG.set(xG -perLength, yG -perLength/2, xG, yG +perLength/2);
            xJ = square0.right + h;
            yJ = square0.top - (square0.right - this.moveX);
            rectCharJ.set(xJ, yJ -perLength/2, xJ + perLength, yJ +perLength/2);

            xH = xG +(this.moveX - square0.left);
            yH = yG -h;
            rectCharH.set(xH -perLength/2, yH -perLength, xH + perLength/2,yH);
            xI = xJ -(square0.right - this.moveX);
            yI = yJ -h;
            rectCharI.set(xI -perLength/2, yI -perLength, xI + perLength/2,yI);

            xK = this.moveX;
            yK = square0.bottom;
            rectCharK.set(xK - perLength/2, yK, xK + perLength/2,yK+perLength);

            // 多边形
            rightCornerPath = new Path();

            // 信息
            StringBuilder sb = new StringBuilder();
            // Two decimals in the default locale, so the decimal separator follows the device
            // settings.
            sb.append("∠ABC = ").append(String.format(Locale.getDefault(), "%.2f", cABC)).append("\n");
            sb.append("∠ACB = ").append(String.format(Locale.getDefault(), "%.2f", cACB)).append("\n");
            sb.append("").append("\n");
            // Areas divided by perLength squared are in grid cells, so BCEF always shows 25.
            sb.append("SABGH = ").append(String.format(Locale.getDefault(), "%.2f", (square1Side*square1Side)/perLength/perLength)).append("\n");
            sb.append("SACIJ = ").append(String.format(Locale.getDefault(), "%.2f", (square2Side*square2Side)/perLength/perLength)).append("\n");
            sb.append("SBCEF = ").append(String.format(Locale.getDefault(), "%.2f", (square0.width()*square0.height()/perLength/perLength))).append("\n");
            sb.append("").append("\n");
            // Fixed statements of the proof relations; they do not depend on D.
            sb.append("ABGH = BDKE").append("\n");
            sb.append("ACIJ = DCFK").append("\n");
            sb.append("").append("\n");
            sb.append("BDKE = 2△ABE").append("\n");
            sb.append("     = 2△BCG").append("\n");

            // Text wraps at 2.5 cells, which fits the 3-cell panel after its quarter-cell inset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                staticInfoLayout = StaticLayout.Builder.obtain(sb,
                        0,
                        sb.length(),
                        smallPaint,
                        (int) (perLength*2.5)
                ).build();
            } else {
                staticInfoLayout = new StaticLayout(sb, smallPaint, (int) (perLength*2.5), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            }
        }
    }

    /**
     * Builds the print page in the background through a weak reference, so the pending task does
     * not itself keep the activity reachable. It shows the wait overlay first, hides it afterwards
     * or on cancel, and on success opens PrintTemplateActivity with the image Uri.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<PythagorasActivity> activityWeakReference;
        PrintTask(PythagorasActivity activity){
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {

            activityWeakReference.get().viewWait.setVisibility(View.GONE);

            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            // The Uri returned by genPrintPage goes into the 'imageUri' extra.
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {

            // Runs the whole page rendering and the file save on the worker thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The activity may already be collected, so only a live one has its overlay hidden.
            PythagorasActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }
}
