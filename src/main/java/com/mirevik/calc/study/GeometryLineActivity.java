/*
 * Shows a 20 by 20 grid of dots on which the user drags from dot to dot to draw segments, or, in
 * select mode, drags a dot to carry along the ends of every segment attached to it. GameView holds
 * the nodes and lines, and onTouchEvent routes each gesture by touchMode to drawLine or moveNode,
 * which update the draft and selection fields and request a redraw. The print action starts
 * PrintTask, which shows a wait overlay, renders a page bitmap on a background thread through
 * genPrintPage, then opens PrintTemplateActivity with the saved image Uri. GameView.init reads the
 * view size, so onCreate posts it to run after layout, and onDraw paints only white until then.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class GeometryLineActivity extends AdActivity {
    private static final String TAG = GeometryLineActivity.class.getSimpleName();
    /**
     * Kept so that onDestroy and onBackPressed can cancel a page render that is still running.
     */
    private PrintTask printTask;
    GameView gameView;
    String title;
    TextView tvTip;
    /**
     * Wait overlay, visible from onPreExecute until the task finishes or is cancelled; onCreate
     * brings it in front of the grid.
     */
    private ViewGroup viewWait;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_geometry_line, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // A new PrintTask is created on each tap, because an AsyncTask instance can be
            // executed only once.
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds an 1800 by 2750 white page: the title centred in a 1400 wide band at margin 200, the
     * grid image scaled into 1400 by 1400 at (200, 500), and a footer strip below a dashed line at
     * y 2650. Runs on PrintTask's background thread and returns the Uri produced by
     * ShareUtils.saveImage.
     */
    private Uri genPrintPage() {
        Bitmap bitmap = Bitmap.createBitmap(1800,2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK,2,new float[]{8,8,8,},8);
        Paint.Align alignCenter = Paint.Align.CENTER;
        float text_small_unit = 50;
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, alignCenter,text_small_unit * 1.6f);
        RectF topRect = new RectF(0,0,1400,150);
        // Centres the text vertically in the band: with top 0, bottom 150 and font metrics top
        // -80, bottom 20, baseline is (150 - (-60)) / 2 = 105, so the box from 25 to 125 sits
        // centred on 75.
        float baseline = (topRect.top + topRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        int drawMargin = 200;
        canvas.translate(drawMargin, drawMargin);
        canvas.drawText(this.title,topRect.centerX(),baseline,textPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(drawMargin,450);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(text_small_unit * 0.8f);
        canvas.restore();
        canvas.save();
        canvas.translate(drawMargin, 500);
        // The grid bitmap comes from GameView.getBitmap and holds the cell lines and border.
        // Because the view is held square by its ratio constraint, scaling it to 1400 by 1400
        // keeps its proportions.
        Bitmap qipanBitmap = gameView.getBitmap();
        BitmapDrawable qipanDrawable = new BitmapDrawable(getResources(),qipanBitmap);
        qipanDrawable.setBounds(0,0,1400,1400);
        qipanDrawable.draw(canvas);
        canvas.restore();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills a 100 by 100 square at the left of the bottom strip, which runs from 2650
        // to the page edge at 2750.
        drawable.setBounds(150,2650,250,2750);
        drawable.draw(canvas);
        canvas.drawLine(0,2650,1800,2650,dashPaint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(text_small_unit * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        // The baseline is 2650 + 25 = 2675, half a small unit below the dashed line. The intro
        // starts at x 350, clear of the logo that ends at 250.
        canvas.drawText(intro,350,2650 + text_small_unit / 2,textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right aligned at x 1600, so this footer text ends 200 from the right edge, mirroring the
        // left margin.
        canvas.drawText( MessageFormat.format("{0}  {1}"
                , getString(R.string.copyright)
                , getString(R.string.app_name))
                ,1600,2650 + text_small_unit / 2,textPaint);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        return new ShareUtils().saveImage(this,bitmap, Bitmap.CompressFormat.PNG,100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption means onPostExecute will not run, so no template activity
        // is started from a destroyed activity. onCancelled hides the overlay instead.
        if(this.printTask != null
                && this.printTask.getStatus() != null
                && this.printTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.printTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The overlay is hidden here as well, then the activity finishes with a right slide
        // animation pair.
        super.onBackPressed();
        if(this.printTask != null
                && this.printTask.getStatus() != null
                && this.printTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Holds the activity through a WeakReference so the task does not keep it alive. onPreExecute
     * and onPostExecute run on the UI thread around doInBackground; after a cancel, onCancelled
     * runs in place of onPostExecute.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<GeometryLineActivity> activityWeakReference;
        PrintTask(GeometryLineActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            // The template screen receives the page under the extra key "imageUri" and opens with
            // a left slide animation pair.
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri",uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // genPrintPage reads gameView and title from the activity while running off the UI
            // thread.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            GeometryLineActivity activity = activityWeakReference.get();
            // The reference may already be cleared if the activity was collected, so the overlay
            // is touched only when it still exists.
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geometry_line);
        Intent intent = getIntent();
        // The toolbar and the printed page share this title; the extra "name" supplies it, with a
        // fixed fallback when it is absent.
        this.title = intent.getStringExtra("name");
        if(this.title == null) {
            this.title = "Grometry Line";
        }
        setToolbarTitle(this.title);
        tvTip = findViewById(R.id.tv_tip);
        // The listeners read the gameView field when clicked, not when created, so assigning it
        // later in this method is enough.
        findViewById(R.id.btn_mode_draw).setOnClickListener(v -> {
            gameView.setMode(GameView.TOUCH_MODE_DRAW);
        });
        findViewById(R.id.btn_mode_sel).setOnClickListener(v -> {
            gameView.setMode(GameView.TOUCH_MODE_SELECT);
        });
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            gameView.clear();
        });
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            gameView.delete();
        });
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // The grid view is created in code and given a fixed id so that ConstraintSet can anchor
        // it.
        this.gameView = new GameView(this);
        this.gameView.setId(R.id.game_view);
        constraintLayout.addView(this.gameView);

        // The same 16dp padding goes on all four sides. init and onDraw subtract or translate by
        // it to work in drawing area coordinates.
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        this.gameView.setPadding(padding,padding,padding,padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Places the view between tv_tip above and option_group below, spanning the parent's full
        // width.
        constraintSet.connect(this.gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM,0);
        constraintSet.connect(this.gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,0);
        constraintSet.connect(this.gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,0);
        constraintSet.connect(this.gameView.getId(), ConstraintSet.BOTTOM, R.id.option_group, ConstraintSet.TOP,0);
        // MATCH_CONSTRAINT in both dimensions with ratio "1" makes the view the largest square
        // that fits in that space.
        constraintSet.constrainHeight(this.gameView.getId(),ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(this.gameView.getId(),ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(this.gameView.getId(),"1");
        constraintSet.applyTo(constraintLayout);
        this.viewWait = findViewById(R.id.view_wait);
        this.viewWait.setVisibility(View.GONE);
        // The grid was added after the layout was inflated, so without this it would be drawn over
        // the wait overlay.
        constraintLayout.bringChildToFront(this.viewWait);
        // Posting defers init until after the first layout pass, when getWidth and getHeight
        // report real sizes instead of zero.
        this.gameView.post(() -> {
            this.gameView.init();
        });
    }

    /**
     * Raises the characters in [start, end) and shrinks them to 75 percent. INCLUSIVE_EXCLUSIVE
     * extends the span to text inserted at start but not at end. The same instance is returned for
     * chaining.
     */
    private SpannableString superscript(final SpannableString ss, final int start, final int end){
        ss.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Same as superscript but lowers the range, again at 75 percent size.
     */
    private SpannableString subscript(final SpannableString ss, final int start, final int end){
        ss.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    class GameView extends View {
        /**
         * Twenty cells per side gives 400 nodes, indexed 0 to 399 in row-major order.
         */
        private static final int CELL_COUNT = 20;
        /**
         * Side of one cell in pixels; for example, a 1000 pixel drawing width gives 50.
         */
        private float perLength;
        int dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        int dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        private int drawWidth;
        private int drawHeight;
        private Paint outStrokePaint;
        private Paint cellLinePaint;
        private Paint linePaint;
        private Paint selectLinePaint;
        private Paint nodeSelectedPaint;
        private Paint nodeConnectPaint;
        private RectF boardRect;
        private boolean initialized = false;
        private TextPaint charPaint;
        private TextPaint smallPaint;
        private List<Node> nodes = new ArrayList<>();
        private List<Line> lines = new ArrayList<>();
        private static final int TOUCH_MODE_DRAW = 0;
        private static final int TOUCH_MODE_SELECT = 1;
        private static final int TOUCH_MODE_DELETE = 2;
        /**
         * startNode and endNode hold the segment being drawn in draw mode. selectNode is the dot
         * being dragged in select mode, and moveNode is the dot under the finger.
         */
        private Node startNode;
        private Node endNode;
        private Node selectNode;
        private Node moveNode;
        /**
         * Lines attached to selectNode, captured on ACTION_DOWN. Their ends are moved as the drag
         * crosses cells.
         */
        private Set<Line> dragLines;

        private int touchMode = TOUCH_MODE_DRAW;
        /**
         * Cell of the last handled touch position. MOVE events are acted on only when the finger
         * enters a different cell.
         */
        private int lastCellX;
        private int lastCellY;

        public GameView(Context context) {
            super(context);
        }

        /**
         * perLength uses the width only. The view is square with equal padding, so the height
         * matches. Clearing nodes first keeps a repeated call from duplicating the grid.
         */
        public void init() {
            drawHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            drawWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            perLength = drawWidth * 1f / CELL_COUNT;
            outStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),dp2);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),dp1);
            selectLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red),dp1);
            nodeSelectedPaint = PaintUtils.createFillAndStrokePaint(ContextCompat.getColor(getContext(), R.color.red),dp1);
            nodeConnectPaint = PaintUtils.createFillAndStrokePaint(ContextCompat.getColor(getContext(), R.color.blue),dp1);
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray),1f);
            charPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER,perLength * 0.5f);
            charPaint.setShadowLayer(dp4,0,0,ContextCompat.getColor(getContext(), R.color.white));
            smallPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.LEFT,perLength * 0.3f);
            smallPaint.setTypeface(Typeface.MONOSPACE);
            this.boardRect = new RectF(0,0,drawWidth,drawHeight);
            nodes.clear();
            for(int i=0;i<CELL_COUNT;i++){
                for(int j=0;j<CELL_COUNT;j++){
                    // Row i, column j gives index 20 * i + j. With perLength 50, i 2 and j 3 give
                    // index 43, a rect from (150, 100) to (200, 150), and a dot of radius 6.25 at
                    // (175, 125).
                    Node node = new Node(CELL_COUNT * i + j, j, i);
                    RectF rectF = new RectF(perLength * j,  perLength * i, perLength * (j + 1),perLength * (i + 1));
                    Path path = new Path();
                    path.addCircle(rectF.centerX(),rectF.centerY(),perLength / 8f,  Path.Direction.CCW);
                    node.setRect(rectF);
                    node.setPath(path);
                    nodes.add(node);
                }
            }
            initialized = true;
            postInvalidate();
        }

        /**
         * Draws only the white background, 21 lines each way (one more than the cell count, to
         * close the last cell) and the outer border. init must have run, because perLength and the
         * paints come from it.
         */
        private Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(),getPaddingTop());
            for(int i=0;i<CELL_COUNT+1;i++){
                canvas.drawLine(0,i * perLength,drawWidth,i * perLength,cellLinePaint);
                canvas.drawLine(i * perLength,0,i * perLength,drawHeight,cellLinePaint);
            }
            canvas.drawRect(boardRect,outStrokePaint);
            canvas.restore();
            return bitmap;
        }

        /**
         * Draw order sets what overlaps what: hollow dots first, then each committed line with
         * both ends filled blue, then the draft segment with red ends, then the red selected dot
         * in select mode, and the border last.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            if(initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(),getPaddingTop());
                for (Node node : nodes) {
                    canvas.drawPath(node.path, linePaint);
                }
                for (Line line: lines) {
                    Node startNode = line.startNode;
                    Node endNode = line.endNode;
                    canvas.drawLine(startNode.rect.centerX(),startNode.rect.centerY(),endNode.rect.centerX(),endNode.rect.centerY(),linePaint);
                    canvas.drawPath(startNode.path,nodeConnectPaint);
                    canvas.drawPath(endNode.path,nodeConnectPaint);
                }
                if(this.startNode != null) {
                    if(this.endNode != null) {
                        canvas.drawLine(this.startNode.rect.centerX(),this.startNode.rect.centerY(),this.endNode.rect.centerX(),this.endNode.rect.centerY(),linePaint);
                        canvas.drawPath(this.endNode.path,nodeSelectedPaint);
                    }
                    canvas.drawPath(this.startNode.path,nodeSelectedPaint);
                }
                if(touchMode == TOUCH_MODE_SELECT && this.selectNode != null) {
                    canvas.drawPath(this.selectNode.path,nodeSelectedPaint);
                }
                canvas.drawRect(boardRect,outStrokePaint);
                canvas.restore();
            }
        }

        /**
         * Logs each line's endpoint indices, used while dragging in select mode.
         */
        private void print() {
            for (Line line : lines) {
                Log.d(TAG, MessageFormat.format("{0},{1}  line size: {2}", line.startNode.index, line.endNode.index, lines.size()));
            }
        }

        /**
         * Called from onTouchEvent on ACTION_DOWN so click handling and accessibility see the
         * touch.
         */
        @Override
        public boolean performClick() {
           return super.performClick();
        }

        /**
         * ACTION_DOWN picks the dot under the finger and its lines. Each MOVE into a new cell
         * re-points those lines to the dot now under the finger, which becomes the new selectNode,
         * so the drag follows. For example, dragging dot 43 right turns every dragged end at 43
         * into 44. ACTION_UP ends the drag.
         */
        private void moveNode(MotionEvent event) {
            float eventX = event.getX() - getPaddingStart();
            float eventY = event.getY() - getPaddingTop();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.selectNode = findNode(eventX,eventY);
                    this.dragLines = this.selectNode != null ? getAllLinesWithNode(this.selectNode) : null;
                    print();
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.selectNode != null) {
                        // The int cast truncates toward zero, so a point just left of or above the
                        // board still maps to cell 0, while findNode returns null for it.
                        int indexX = (int)(eventX / perLength);
                        int indexY = (int)(eventY / perLength);
                        if(indexX != this.lastCellX || indexY != this.lastCellY) {
                            this.moveNode = findNode(eventX,eventY);
                            this.lastCellX = indexX;
                            this.lastCellY = indexY;
                            print();
                            // Outside the board there is no node to move onto
                            if (this.moveNode != null) {
                                moveTo(selectNode,moveNode);
                                this.selectNode = moveNode;
                            }
                            postInvalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.selectNode != null) {
                        this.moveNode = findNode(eventX,eventY);
                        if(this.moveNode != null) {
                            postInvalidate();
                            this.moveNode = null;
                        }
                        this.selectNode = null;
                    }
                    break;
            }
        }
        /**
         * ACTION_DOWN records the start dot and its cell. MOVE updates the preview end dot on each
         * cell change. ACTION_UP takes the dot under the finger as the end and commits the
         * segment.
         */
        private void drawLine(MotionEvent event) {
            float eventX = event.getX() - getPaddingStart();
            float eventY = event.getY() - getPaddingTop();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.startNode = findNode(eventX,eventY);
                    this.lastCellX = (int)(eventX / perLength);
                    this.lastCellY = (int)(eventY / perLength);
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.startNode != null) {
                        int indexX = (int)(eventX / perLength);
                        int indexY = (int)(eventY / perLength);
                        if(indexX != this.lastCellX || indexY != this.lastCellY) {
                            this.endNode = findNode(eventX,eventY);
                            this.lastCellX = indexX;
                            this.lastCellY = indexY;
                            postInvalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.startNode != null) {
                        this.endNode = findNode(eventX,eventY);
                        if(this.endNode != null) {
                            Line line = new Line(this.startNode, this.endNode);
                            // Line.equals ignores direction, so after A to B is drawn, B to A
                            // counts as a duplicate and is not added. Zero-length segments from a
                            // dot to itself are rejected.
                            if(!this.startNode.equals(this.endNode) && !lines.contains(line)) {
                                lines.add(line);
                                Log.d(TAG, MessageFormat.format("lines count: {0}", lines.size()));
                            }
                            this.startNode = null;
                            this.endNode = null;
                        }
                    }
                    postInvalidate();
                    break;
            }

        }

        /**
         * Returning true keeps the MOVE and UP events of a gesture coming to this view after DOWN.
         * Modes other than draw and select only trigger performClick.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if(this.touchMode == TOUCH_MODE_DRAW) {
                drawLine(event);
            } else if(this.touchMode == TOUCH_MODE_SELECT) {
                moveNode(event);
            }
            if(event.getAction()== MotionEvent.ACTION_DOWN) {
                performClick();
            }
            return true;
        }

        /**
         * Acts on the set captured at ACTION_DOWN, not on a fresh search, so only the lines that
         * started on the dragged dot follow it.
         */
        private void moveTo(Node selectNode, Node moveNode) {
            for (Line line : dragLines) {
                Log.d(TAG, MessageFormat.format("moveTo {0}, {1}", selectNode.index, moveNode.index));
                line.move(selectNode, moveNode);
            }
        }

        /**
         * Matches by index at either end. The HashSet gathers each matching line once.
         */
        private Set<Line> getAllLinesWithNode(final Node node) {
            Set<Line> allLines = new HashSet<>();
            for (Line line : lines) {
                if(line.startNode.getIndex() == node.getIndex() || line.endNode.getIndex() == node.getIndex()) {
                    allLines.add(line);
                }
            }
            return allLines;
        }

        /**
         * Scans all 400 cells in row-major order. RectF.contains includes left and top edges but
         * not right and bottom, so neighbouring cells never both match, and a point on the board's
         * right or bottom edge, or outside the board, gives null.
         */
        private Node findNode(float x,float y) {
            for (Node node : nodes) {
                if(node.getRect().contains(x,y)) {
                    return node;
                }
            }
            return null;
        }

        public void setMode(int mode) {
            this.touchMode = mode;
        }

        /**
         * Removes every line and clears the draft and selection. The node grid stays.
         */
        public void clear() {
            this.lines.clear();
            this.selectNode = null;
            this.moveNode = null;
            this.startNode = null;
            this.endNode = null;
            postInvalidate();
        }

        public void delete() {
            postInvalidate();
        }
    }

    /**
     * A grid dot. rect is its cell in drawing area coordinates and path is its small circle, both
     * set by GameView.init.
     */
    class Node {
        int indexX;
        int indexY;
        int index;
        RectF rect;
        Path path;

        public Node(int index, int indexX, int indexY) {
            this.index = index;
            this.indexX = indexX;
            this.indexY = indexY;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality depends only on index, so two Node objects for the same cell compare equal
            // whatever their rect or path.
            return obj != null && getClass() == obj.getClass() && ((Node) obj).index == this.index;
        }

        public int getIndexX() {
            return indexX;
        }

        public void setIndexX(int indexX) {
            this.indexX = indexX;
        }

        public int getIndexY() {
            return indexY;
        }

        public void setIndexY(int indexY) {
            this.indexY = indexY;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }
    }

    /**
     * An undirected segment between two grid dots.
     */
    class Line {
        Node startNode;
        Node endNode;

        public Line(Node startNode, Node endNode) {
            this.startNode = startNode;
            this.endNode = endNode;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;
            Line cmp = (Line) obj;
            // Either endpoint order matches, so A to B equals B to A.
            return (this.startNode.equals(cmp.startNode) && this.endNode.equals(cmp.endNode))
            || (this.endNode.equals(cmp.startNode) && this.startNode.equals(cmp.endNode));
        }

        @Override
        public int hashCode() {
            return Objects.hash(startNode, endNode);
        }

        public Node getStartNode() {
            return startNode;
        }

        public void setStartNode(Node startNode) {
            this.startNode = startNode;
        }

        public Node getEndNode() {
            return endNode;
        }

        public void setEndNode(Node endNode) {
            this.endNode = endNode;
        }

        /**
         * Only one end is moved: the start is checked first, and the end only if the start did not
         * match.
         */
        public void move(Node source, Node dest) {
            if(this.startNode.getIndex() == source.getIndex()) {
                this.startNode = dest;
            }else if(this.endNode.getIndex() == source.getIndex()) {
                this.endNode = dest;
            }
        }
    }
}
