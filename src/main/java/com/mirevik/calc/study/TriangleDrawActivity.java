/*
 * Lets the user colour cells of a triangular grid by tapping and dragging, and turns the grid into
 * a shareable image or a blank printable sheet. The activity places a GameView below the app bar.
 * The view builds its grid of Triangle objects in init once it has a size, and init runs again on
 * reset, size change and orientation toggle, so each rebuild drops every fill. A touch is mapped
 * to a coarse cell, a few candidate triangles in that cell are hit-tested, and the one hit has its
 * fill toggled. The view keeps lighter, base and darker shades of the chosen colour for random
 * fills, while printing builds its own unfilled grid.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.BaseActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityTriangleDrawBinding;
import com.mirevik.color.picker.ColorPickerDialog;
import com.mirevik.color.picker.ColorPickerDialogListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu handlers drive the inner GameView directly: they write its horizontalCount and call
 * init, share, switchOrientation, createRandom and getPrintBitmap.
 */
public class TriangleDrawActivity extends BaseActivity {

    private static final String TAG = "TriangleDrawActivity";
    private GameView gameView;
    ActivityTriangleDrawBinding binding;
    /**
     * Serves as both the toolbar title and the heading of the printed sheet; it comes from the
     * "name" extra, or a fixed default when that extra is missing.
     */
    String title;
    /**
     * Index into the size choices in onOptionsItemSelected; 0 selects 10, which matches GameView's
     * starting horizontalCount, so the dialog's checked item agrees with the grid on first open.
     */
    int currentSizeIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTriangleDrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Triangle Draw";
        }
        setToolbarTitle(title);

        gameView = new GameView(this);
        // The view is created in code, so it needs an id before ConstraintSet can connect it,
        // since constraints are keyed by view id.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match constraints, so the view stretches between the app bar's bottom
        // and the parent's bottom edge.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.applyTo(binding.constraintLayout);


        // Posted so it runs after layout; init reads getWidth and getHeight, which are still 0
        // while onCreate runs.
        gameView.post(() -> gameView.init());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_triangle_draw, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_print) {
            print();
        } else if (itemId == R.id.action_reset) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.reset)
                    .setPositiveButton(R.string.clear, (dialog, which) -> {
                        // Clearing rebuilds the grid from scratch, and the new triangles start
                        // unfilled.
                        gameView.init();
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create().show();
        } else if (itemId == R.id.action_color) {
            openFillColorPickerDialog();
        } else if (itemId == R.id.action_size) {
            // Number of grid units across the view's width; the chosen value goes into
            // horizontalCount and the grid is rebuilt, which also clears any fills.
            int[] counts = new int[]{10, 12, 15, 18, 20, 24};
            String[] countsString = new String[counts.length];
            for (int i = 0; i < counts.length; i++) {
                countsString[i] = String.valueOf(counts[i]);
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.map_size)
                    .setSingleChoiceItems(countsString, currentSizeIndex, (dialog, index) -> {
                        currentSizeIndex = index;
                        dialog.dismiss();
                        gameView.horizontalCount = counts[currentSizeIndex];
                        gameView.init();
                    })
                    .create().show();
        } else if (itemId == R.id.action_share) {
            // Saves the on-screen grid, fills included, as a PNG and shares its Uri.
            Uri uri = gameView.share();
            new ShareUtils().share(this, uri);
        } else if (itemId == R.id.action_orientation) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.orientation)
                    .setPositiveButton(R.string.orientation, (dialog, which) -> {
                        gameView.switchOrientation();
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create().show();
        } else if (itemId == R.id.action_random) {
            // Overwrites every triangle with one of the three shades of the current colour.
            gameView.createRandom();
        }
        return super.onOptionsItemSelected(item);
    }

    private void print() {

        int width = 1800;
        int height = 2750;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float textSize = 50;
        Paint bodyPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint partLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        // The title is drawn at 1.6 × 50 = 80 px.
        TextPaint mTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * textSize);
        float contentWith = 1400;
        float contentHeight = 2200;

        RectF lineRect = new RectF(0, 0, contentWith, 150);
        float lineBaseline = PaintUtils.getBaselineY(0, textSize, mTextPaint);
        canvas.save();
        // Shifts 200 px in and 150 px down, the height of lineRect, before drawing the title
        // centred at x 700 of the content width.
        canvas.translate((width - contentWith) / 2, lineRect.height());
        canvas.drawText(title, lineRect.centerX(), lineBaseline, mTextPaint);
        canvas.restore();

        canvas.save();
        canvas.translate((width - contentWith) / 2, 250);
        canvas.drawLine(0, 0, contentWith, 0, bodyPaint);
        canvas.restore();

        canvas.save();
        canvas.translate((width - contentWith) / 2, 350);
        // Holds only grid outlines: the print triangles carry no fill, so the user's colouring
        // never appears on the sheet.
        Bitmap gameBitmap = gameView.getPrintBitmap((int) contentWith, (int) contentHeight);
        canvas.drawBitmap(gameBitmap, 0, 0, null);
        canvas.restore();

        Drawable draw = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the 100 px square at the bottom left, from y 2650 down to the sheet's
        // bottom edge.
        draw.setBounds(150, 2650, 250, 2750);
        draw.draw(canvas);

        // The dashed line runs the full width at y 2650, level with the top of the logo.
        canvas.drawLine(0, height - 100, width, height - 100, partLinePaint);
        mTextPaint.setTextScaleX(1);
        // The same paint is reused for the footer at half the base size, 25 px, and right-aligned
        // so the text ends at the content's right edge, x 1600, with its baseline at 2650 + 25.
        mTextPaint.setTextSize(textSize * 0.5f);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);

        String copyright = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(copyright, width - (width - contentWith) / 2, height - 100 + textSize / 2, mTextPaint);

        if (bitmap != null) {
            Uri imageUri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", imageUri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

    }

    /* 打开颜色选择器 */
    private void openFillColorPickerDialog() {
        // Opens on preset colours with the view's current colour preselected; custom colours and
        // alpha are allowed too.
        ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                .setColorShape(ColorPickerDialog.CIRCLE)
                .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                .setAllowPresets(true)
                .setAllowCustom(true)
                .setShowAlphaSlider(true)
                .setShowColorShades(false)
                .setColor(gameView.color)
                .create();
        colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // Recomputes the base colour and its shades; triangles that are already filled
                // keep the colour stored in their own paints.
                gameView.setColor(color);
            }

            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });

        // Adds the dialog as a fragment without throwing if the activity's state has already been
        // saved.
        getSupportFragmentManager().beginTransaction().add(colorPickerDialog, "colorPicker").commitAllowingStateLoss();
    }

    /**
     * Owns the triangle grid, its geometry, the current fill colour and the state of an ongoing
     * touch gesture.
     */
    class GameView extends View {

        /**
         * fillPaint is only a template; each triangle gets its own copy of it.
         */
        Paint fillPaint, linePaint;
        private RectF boardRect;
        /**
         * Keeps onDraw from touching triangles before init has built them.
         */
        boolean initialized = false;
        int indexX;
        /**
         * Coarse cell of the current touch, or -1 on both axes when no gesture is in progress.
         */
        int indexY;
        /**
         * Indexed [row][column]; each triangle's id equals row * triangleHorizontalCount + column,
         * which createRandom reverses.
         */
        Triangle[][] triangles;
        /**
         * Last triangle toggled in the current drag; it stays null when the press missed every
         * triangle, and it is cleared on release.
         */
        Triangle currentTriangle;
        int color;
        /**
         * Lighter, base and darker shades of color, in that order.
         */
        int[] colors = new int[3];
        /**
         * 0 gives rows of triangles with horizontal bases; 1, the start value, gives triangles
         * pointing left or right, with vertical edges.
         */
        int orientation = 1;

        private int verticalCount;
        int triangleHorizontalCount;
        /**
         * In orientation 0 this is a triangle's base width and perHeight its height; in
         * orientation 1 it is the horizontal altitude and perHeight the vertical edge length.
         */
        private float perWidth;
        private float perHeight;
        private final float SQRT3 = (float) Math.sqrt(3);
        private int horizontalCount = 10;


        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds the whole grid for the current size and orientation. The view must already be
         * laid out, since boardRect is the current size minus padding. It also resets the colour
         * to gray, so a colour picked earlier is lost.
         */
        public void init() {
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
            color = ContextCompat.getColor(getContext(), R.color.gray);
            setColor(color);
            linePaint = PaintUtils.createStrokePaint(Color.parseColor("#cccccc"), 1);
            boardRect = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            if (this.orientation == 0) {
                // Example: width 1000, height 1500 and count 10 give perWidth 100, equilateral
                // height about 86.6, and floor(17.3) + 1 = 18 rows, the extra row covering the
                // remainder.
                this.perWidth = boardRect.width() / this.horizontalCount;
                this.perHeight = this.perWidth * SQRT3 / 2;
                this.verticalCount = (int) (boardRect.height() / this.perHeight) + 1;
                // With 23 triangles for a count of 10, apexes sit every half unit from x 0 to
                // 1100, so triangles overhang both side edges.
                this.triangleHorizontalCount = this.horizontalCount * 2 + 3;
                triangles = new Triangle[this.verticalCount][this.triangleHorizontalCount];
                // Direction is not reset per row: with an odd count, each row ends in the
                // direction it started, so the next row starts flipped and the rows interlock.
                boolean direction = true;
                for (int py = 0; py < this.verticalCount; py++) {
                    for (int px = 0; px < this.triangleHorizontalCount; px++) {
                        float[] vertical;
                        float[] left;
                        float[] right;
                        if (direction) {
                            // When true the apex is on top with the base perHeight below, so the
                            // triangle points up; otherwise it points down.
                            vertical = new float[]{px * this.perWidth / 2, py * this.perHeight};
                            left = new float[]{vertical[0] - this.perWidth / 2, vertical[1] + this.perHeight};
                            right = new float[]{vertical[0] + this.perWidth / 2, vertical[1] + this.perHeight};
                        } else {
                            vertical = new float[]{px * perWidth / 2, (py + 1) * perHeight};
                            left = new float[]{vertical[0] - this.perWidth / 2, vertical[1] - this.perHeight};
                            right = new float[]{vertical[0] + this.perWidth / 2, vertical[1] - this.perHeight};
                        }
                        direction = !direction;
                        this.triangles[py][px] = new Triangle(vertical[0], vertical[1], left[0], left[1], right[0], right[1]);
                        this.triangles[py][px].setId(py * triangleHorizontalCount + px);
                        this.triangles[py][px].setFillPaint(new Paint(fillPaint));
                    }
                }
            } else {
                this.perWidth = boardRect.width() / this.horizontalCount;
                // The vertical edge is 2/√3 times the altitude; for width 1000 and count 10 that
                // is about 115.5.
                this.perHeight = this.perWidth * 2 / SQRT3;
                // Rows step by half an edge, so each edge length spans two rows. Row 0 is centred
                // on the top edge, and the extra 3 rows cover that and the remainder; a height of
                // 1500 gives floor(12.99) * 2 + 3 = 27 rows.
                this.verticalCount = (int) (boardRect.height() / this.perHeight) * 2 + 3;
                // Usually horizontalCount + 1 columns, for example 11 for a count of 10. This may
                // be even, so each row's start direction is set from its parity, flipped relative
                // to the one above.
                this.triangleHorizontalCount = (int) (boardRect.width() / this.perWidth) + 1;
                triangles = new Triangle[this.verticalCount][triangleHorizontalCount];
                boolean direction = true;
                for (int py = 0; py < this.verticalCount; py++) {
                    // Even rows start with a left-pointing triangle and odd rows with a
                    // right-pointing one.
                    direction = py % 2 == 0;
                    for (int px = 0; px < this.triangleHorizontalCount; px++) {
                        float[] leftVertical;
                        float[] rightTop;
                        float[] rightBottom;
                        if (direction) {
                            // When true the apex sits on the column's left boundary with the
                            // vertical edge one unit to the right, so the triangle points left;
                            // otherwise it is mirrored and points right.
                            leftVertical = new float[]{px * perWidth, py * perHeight / 2};
                            rightTop = new float[]{leftVertical[0] + perWidth, leftVertical[1] - perHeight / 2};
                            rightBottom = new float[]{leftVertical[0] + perWidth, leftVertical[1] + perHeight / 2};
                        } else {
                            leftVertical = new float[]{px * perWidth + perWidth, py * perHeight / 2};
                            rightTop = new float[]{leftVertical[0] - perWidth, leftVertical[1] - perHeight / 2};
                            rightBottom = new float[]{leftVertical[0] - perWidth, leftVertical[1] + perHeight / 2};
                        }
                        direction = !direction;
                        this.triangles[py][px] = new Triangle(rightTop[0], rightTop[1], rightBottom[0], rightBottom[1], leftVertical[0], leftVertical[1]);
                        this.triangles[py][px].setId(py * triangleHorizontalCount + px);
                        // Each triangle gets its own copy of the paint, so changing one triangle's
                        // colour leaves its neighbours untouched.
                        this.triangles[py][px].setFillPaint(new Paint(fillPaint));
                    }
                }
            }
            // Resets the gesture state, since the old grid's triangles are gone.
            indexX = -1;
            indexY = -1;
            currentTriangle = null;
            initialized = true;
            invalidate();
        }

        /**
         * Builds the three shades by moving each RGB channel by 50 within 0 to 255 while keeping
         * alpha. For 0xFF808080 each channel goes from 128 to 178 for the light shade and 78 for
         * the dark one; a channel of 230 clamps to 255.
         */
        private void setColor(int color) {
            this.color = color;
            // The unsigned shift keeps alpha in 0 to 255 even though bit 31 is set.
            int colorAlpha = (color & 0xff000000) >>> 24;
            int colorRed = (color & 0xff0000) >> 16;
            int colorGreen = (color & 0xff00) >> 8;
            int colorBlue = (color & 0xff);
            int increasedRed = Math.min(colorRed + 50, 255);
            int increasedGreen = Math.min(colorGreen + 50, 255);
            int increasedBlue = Math.min(colorBlue + 50, 255);
            int decreasedRed = Math.max(colorRed - 50, 0);
            int decreasedGreen = Math.max(colorGreen - 50, 0);
            int decreasedBlue = Math.max(colorBlue - 50, 0);
            colors[0] = Color.argb(colorAlpha, increasedRed, increasedGreen, increasedBlue);
            colors[1] = color;
            colors[2] = Color.argb(colorAlpha, decreasedRed, decreasedGreen, decreasedBlue);
        }

        /**
         * Clamps the coarse indexes into the grid, then tests the at most three triangles that can
         * overlap that cell. It returns the first one whose isInside accepts the point, or null if
         * none does.
         */
        private Triangle findTriangle(float touchX, float touchY, int indexX, int indexY) {
            if (indexX < 0) {
                indexX = 0;
            }
            if (indexY < 0) {
                indexY = 0;
            }
            if (indexX > (triangleHorizontalCount - 1)) {
                indexX = triangleHorizontalCount - 1;
            }
            if (indexY > (verticalCount - 1)) {
                indexY = verticalCount - 1;
            }
            if (this.orientation == 0) {
                // In orientation 0, unit column k spans x from k to k+1 units and holds the
                // triangles whose apexes sit at columns 2k, 2k+1 and 2k+2 of row indexY; py is a
                // column index here. For example, x 250 with perWidth 100 tests columns 4, 5 and
                // 6.
                for (int py = indexX * 2; py < indexX * 2 + 3; py++) {
                    // This bound is needed because indexX is clamped only to the triangle column
                    // count, so 2 * indexX can still run past the last column.
                    if (py <= (triangleHorizontalCount - 1) && triangles[indexY][py].isInside(touchX, touchY)) {
                        return triangles[indexY][py];
                    }
                }
            } else {
                // In orientation 1, band k is one edge length tall and overlaps rows 2k to 2k+2,
                // whose centres lie at k, k + ½ and k + 1 edges; indexX is the column directly.
                for (int py = indexY * 2; py < indexY * 2 + 3; py++) {
                    if (py <= (verticalCount - 1)) {
                        Log.d(TAG, MessageFormat.format("{0} {1} {2}", py, indexX, verticalCount));
                        if (triangles[py][indexX].isInside(touchX, touchY)) {
                            return triangles[py][indexX];
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                // Shifts by the padding so the grid lands inside the area that boardRect was sized
                // for.
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (int py = 0; py < this.verticalCount; py++) {
                    for (int px = 0; px < this.triangleHorizontalCount; px++) {
                        this.triangles[py][px].draw(canvas, linePaint);
                    }
                }
                canvas.restore();
            }
        }

        /**
         * Draws the grid, fills included, on a white board-sized bitmap and saves it as a PNG.
         * boardRect must exist, so init has to have run first. Triangles that overhang the edges
         * are cut off at the bitmap bounds.
         */
        public Uri share() {
            Bitmap bitmap = Bitmap.createBitmap((int) boardRect.width(), (int) boardRect.height(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (int py = 0; py < this.verticalCount; py++) {
                for (int px = 0; px < this.triangleHorizontalCount; px++) {
                    this.triangles[py][px].draw(canvas, linePaint);
                }
            }
            return new ShareUtils().saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
        }

        @Override
        public boolean performClick() {
            // Called on ACTION_UP so that accessibility click handling sees each tap.
            return super.performClick();
        }

        /**
         * A press toggles the triangle under the finger. A drag that began on a triangle toggles
         * each different triangle it enters, and currentTriangle remembers the last one so moving
         * within it toggles nothing. Returning true keeps the rest of the gesture coming to this
         * view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Triangle findTriangle;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    // Coarse cell from the raw touch position; findTriangle narrows it down to an
                    // actual triangle.
                    indexX = (int) (x / perWidth);
                    indexY = (int) (y / perHeight);
                    findTriangle = findTriangle(x, y, indexX, indexY);
                    currentTriangle = findTriangle;
                    if (findTriangle != null) {
                        currentTriangle.switchFillColor(color);
                    }
                    Log.d(TAG, MessageFormat.format("{0} {1}", indexX, indexY));
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began outside every triangle toggles nothing.
                    if (currentTriangle == null) {
                        return true;
                    }
                    float moveX = event.getX();
                    float moveY = event.getY();
                    indexX = (int) (moveX / perWidth);
                    indexY = (int) (moveY / perHeight);
                    findTriangle = findTriangle(moveX, moveY, indexX, indexY);
                    if (findTriangle != null) {
                        // Ids are compared so that only entering a new triangle toggles it;
                        // leaving one and coming back toggles it again.
                        if (findTriangle.getId() != currentTriangle.getId()) {
                            findTriangle.switchFillColor(color);
                            currentTriangle = findTriangle;
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    this.currentTriangle = null;
                    indexX = -1;
                    indexY = -1;
                    performClick();
                    invalidate();
                    break;
            }
            return true;
        }

        public void switchOrientation() {
            // Flips between 0 and 1 and rebuilds the grid, which clears all fills.
            this.orientation = 1 - this.orientation;
            init();
        }

        /**
         * Builds a separate grid fixed at 40 units across the given width and draws only its
         * outlines in linePaint on white. Only the orientation is taken from the live grid, and
         * these triangles have no fill paint and are never filled.
         */
        public Bitmap getPrintBitmap(int width, int height) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Triangle[][] printTriangles;
            int printVerticalCount, printTriangleHorizontalCount;
            float perWidth, perHeight;
            /* 打印时每行固定 40 个单位宽度 */
            if (this.orientation == 0) {
                // 81 = 2 × 40 + 1 apexes run every half unit from x 0 to the full width; with an
                // odd count, rows alternate as in init. For 1400 by 2200 this gives perWidth 35,
                // height about 30.3 and floor(72.6) + 1 = 73 rows.
                printTriangleHorizontalCount = 81;
                perWidth = width * 1f / 40;
                perHeight = perWidth * SQRT3 / 2;
                printVerticalCount = (int) (height / perHeight) + 1;
                printTriangles = new Triangle[printVerticalCount][printTriangleHorizontalCount];
                boolean direction = true;
                for (int py = 0; py < printVerticalCount; py++) {
                    for (int px = 0; px < printTriangleHorizontalCount; px++) {
                        float[] vertical;
                        float[] left;
                        float[] right;
                        if (direction) {
                            vertical = new float[]{px * perWidth / 2, py * perHeight};
                            left = new float[]{vertical[0] - perWidth / 2, vertical[1] + perHeight};
                            right = new float[]{vertical[0] + perWidth / 2, vertical[1] + perHeight};
                        } else {
                            vertical = new float[]{px * perWidth / 2, (py + 1) * perHeight};
                            left = new float[]{vertical[0] - perWidth / 2, vertical[1] - perHeight};
                            right = new float[]{vertical[0] + perWidth / 2, vertical[1] - perHeight};
                        }
                        direction = !direction;
                        printTriangles[py][px] = new Triangle(vertical[0], vertical[1], left[0], left[1], right[0], right[1]);
                        printTriangles[py][px].setId(py * printTriangleHorizontalCount + px);
                    }
                }
            } else {
                perWidth = 1f * width / 40;
                perHeight = perWidth * 2 / SQRT3;
                // For 1400 by 2200 this gives perWidth 35, an edge of about 40.4, floor(54.4) * 2
                // + 2 = 110 rows and 1400 / 35 + 1 = 41 columns.
                printVerticalCount = (int) (height / perHeight) * 2 + 2;
                printTriangleHorizontalCount = (int) (width / perWidth) + 1;
                printTriangles = new Triangle[printVerticalCount][printTriangleHorizontalCount];
                // Direction is not reset per row here; with 41 columns, an odd count, each row
                // starts flipped relative to the one above.
                boolean direction = true;
                for (int py = 0; py < printVerticalCount; py++) {
                    for (int px = 0; px < printTriangleHorizontalCount; px++) {
                        float[] leftVertical;
                        float[] rightTop;
                        float[] rightBottom;
                        if (direction) {
                            leftVertical = new float[]{px * perWidth, py * perHeight / 2};
                            rightTop = new float[]{leftVertical[0] + perWidth, leftVertical[1] - perHeight / 2};
                            rightBottom = new float[]{leftVertical[0] + perWidth, leftVertical[1] + perHeight / 2};
                        } else {
                            leftVertical = new float[]{px * perWidth + perWidth, py * perHeight / 2};
                            rightTop = new float[]{leftVertical[0] - perWidth, leftVertical[1] - perHeight / 2};
                            rightBottom = new float[]{leftVertical[0] - perWidth, leftVertical[1] + perHeight / 2};
                        }
                        direction = !direction;
                        printTriangles[py][px] = new Triangle(rightTop[0], rightTop[1], rightBottom[0], rightBottom[1], leftVertical[0], leftVertical[1]);
                        printTriangles[py][px].setId(py * printTriangleHorizontalCount + px);
                    }
                }
            }
            for (int py = 0; py < printVerticalCount; py++) {
                for (int px = 0; px < printTriangleHorizontalCount; px++) {
                    printTriangles[py][px].draw(canvas, linePaint);
                }
            }

            return bitmap;
        }

        /**
         * Fills every triangle: about a third get the lighter shade, a third the base colour and
         * the remainder the darker shade, which replaces any earlier fills.
         */
        public void createRandom() {
            int count = verticalCount * triangleHorizontalCount;
            // Rounded down: 230 triangles give 76 ids for each of the first two shades, and
            // whatever is left in allIds gets the dark shade.
            int randomCount = count / 3;

            List<Integer> allIds = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                allIds.add(i);
            }
            /* 浅色 */
            int[] light = MathUtils.randomNumber(0, count, randomCount);
            Arrays.sort(light);
            List<Integer> lightList = new ArrayList<>();
            for (int i : light) {
                lightList.add(i);
            }
            // Takes the light ids out of the pool so that the base ids are drawn only from what
            // remains.
            allIds.removeAll(lightList);
            /* 原色 */
            int[] base = MathUtils.randomNumber(allIds, randomCount);
            Arrays.sort(base);
            List<Integer> baseList = new ArrayList<>();
            for (int i : base) {
                baseList.add(i);
            }
            allIds.removeAll(baseList);
            /* 设置浅色 */
            for (int id : lightList) {
                // Dividing by the column count gives the row and the remainder gives the column,
                // reversing setId; with 23 columns, id 50 is row 2, column 4.
                triangles[id / triangleHorizontalCount][id % triangleHorizontalCount].setColor(colors[0]);
            }
            /* 设置原色 */
            for (int id : baseList) {
                triangles[id / triangleHorizontalCount][id % triangleHorizontalCount].setColor(colors[1]);
            }
            /* 其余设置深色 */
            for (int id : allIds) {
                triangles[id / triangleHorizontalCount][id % triangleHorizontalCount].setColor(colors[2]);
            }
            invalidate();
        }
    }

    /**
     * One cell of a grid, holding three vertices, a closed Path built once in the constructor and
     * a flag saying whether its fill is drawn.
     */
    class Triangle {
        private float x1, y1;
        private float x2, y2;
        private float x3, y3;
        private Path path;
        private boolean fillColor = false;
        /**
         * Must be set before switchFillColor or setColor is called; draw uses it only while the
         * fill flag is on.
         */
        private Paint fillPaint;
        private int id;

        public Triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;

            this.path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            path.lineTo(x3, y3);
            path.close();
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        public boolean isFillColor() {
            return fillColor;
        }

        public void switchFillColor(int color) {
            // Turning the fill off still stores the colour, which then goes unused until the fill
            // is turned on again.
            this.fillColor = !fillColor;
            fillPaint.setColor(color);
        }

        public void setColor(int color) {
            this.fillColor = true;
            fillPaint.setColor(color);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Treats the point as inside when the three sub-triangles it forms with the vertices add
         * up to the whole area. For (0,0), (10,0), (0,10), whose area is 50, point (2,2) gives a
         * sum of 50 and is inside; point (10,10) gives 150 and is outside.
         */
        public boolean isInside(float x, float y) {
            double area = area(x1, y1, x2, y2, x3, y3);
            double area1 = area(x, y, x2, y2, x3, y3);
            double area2 = area(x1, y1, x, y, x3, y3);
            double area3 = area(x1, y1, x2, y2, x, y);
            // Comparing rounded areas lets points close to an edge count as inside, so a touch on
            // a shared edge can match either neighbour, and findTriangle keeps the first one it
            // tests.
            long areaLong = Math.round(area);
            long area12Long = Math.round(area1 + area2 + area3);
            return area12Long == areaLong;
        }

        private double area(float x1, float y1, float x2, float y2, float x3, float y3) {
            // Shoelace formula; the absolute value makes the result independent of vertex order,
            // and dividing by 2d finishes in double.
            return Math.abs((x1 * (y2 - y3) + x2 * (y3 - y1) + x3 * (y1 - y2)) / 2d);
        }

        public void draw(Canvas canvas, Paint linePaint) {
            // The fill is drawn first so that the outline stays visible on top of it.
            if (isFillColor()) {
                canvas.drawPath(path, fillPaint);
            }
            canvas.drawPath(path, linePaint);
        }
    }
}
