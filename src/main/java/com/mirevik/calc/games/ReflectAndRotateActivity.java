/*
 * Runs a 6x6 grid puzzle. The top view shows dark cells from nine random indices after a random
 * rotation and mirror, with icons naming the two steps, and the player rebuilds the pattern as it
 * was before those steps by tapping cells in the lower view. GameViewDestination owns the puzzle:
 * next() fills a random pattern, keeps a copy in originalDatas, transforms datas and clears
 * GameView. GameView toggles its own datas on touch, and verify() compares them with originalDatas
 * cell by cell; on a match it plays a rotating "Good" animation that ends by calling next(). Both
 * views size themselves in init(), which must run after layout, and print() renders three fresh
 * puzzles into a page image on a background executor.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityReflectAndRotateBinding;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hosts the two game views and the buttons. Both views are inner classes, so they reach the dp
 * sizes and each other through these fields.
 */
public class ReflectAndRotateActivity extends AdActivity {

    private static final String TAG = ReflectAndRotateActivity.class.getSimpleName();

    ActivityReflectAndRotateBinding binding;

    /**
     * Single-thread executor that runs print() off the main thread; onStop shuts it down and
     * onOptionsItemSelected recreates it when needed.
     */
    private ExecutorService executorService;

    /**
     * Top view holding the transformed puzzle, and the answer in originalDatas.
     */
    GameViewDestination gameViewDestination;
    /**
     * Bottom view where the player toggles cells; verify() and showAnswer() read
     * gameViewDestination.originalDatas.
     */
    GameView gameView;

    /**
     * Pixel sizes read from dimension resources in onCreate. Both views' init() use them for
     * stroke widths, margins and icon spacing, so they must be set before init runs.
     */
    int dp16;
    int dp8;
    int dp4;
    int dp2;
    int dp1;
    int dp32;

    /**
     * Toolbar title, also drawn as the heading of the printed page.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityReflectAndRotateBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // Falls back to a fixed title when the launching intent carries no name extra.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Reflect and Rotate";

        }
        setToolbarTitle(title);

        executorService = Executors.newSingleThreadExecutor();

        // Both views are created in code and given ids so the ConstraintSet below can address
        // them.
        gameViewDestination = new GameViewDestination(this);
        gameViewDestination.setId(R.id.game_view);
        binding.constraintLayout.addView(gameViewDestination);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view2);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Pins each view's four edges to the matching edges of a placeholder from the layout, v0
        // for the puzzle and v1 for the player grid. MATCH_CONSTRAINT makes the view take the
        // placeholder's full size.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameViewDestination.getId(),
                ConstraintSet.TOP,
                binding.v0.getId(),
                ConstraintSet.TOP,
                0);
        constraintSet.connect(gameViewDestination.getId(),
                ConstraintSet.START,
                binding.v0.getId(),
                ConstraintSet.START,
                0);
        constraintSet.connect(gameViewDestination.getId(),
                ConstraintSet.END,
                binding.v0.getId(),
                ConstraintSet.END,
                0);
        constraintSet.connect(gameViewDestination.getId(),
                ConstraintSet.BOTTOM,
                binding.v0.getId(),
                ConstraintSet.BOTTOM,
                0);
        constraintSet.constrainHeight(gameViewDestination.getId(),
                ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameViewDestination.getId(),
                ConstraintSet.MATCH_CONSTRAINT);
        // The 8dp padding is subtracted in init() and re-applied as a translate in onDraw and as
        // an offset in onTouchEvent.
        gameViewDestination.setPadding(dp8,
                dp8,
                dp8,
                dp8);

        constraintSet.connect(gameView.getId(),
                ConstraintSet.TOP,
                binding.v1.getId(),
                ConstraintSet.TOP,
                0);
        constraintSet.connect(gameView.getId(),
                ConstraintSet.START,
                binding.v1.getId(),
                ConstraintSet.START,
                0);
        constraintSet.connect(gameView.getId(),
                ConstraintSet.END,
                binding.v1.getId(),
                ConstraintSet.END,
                0);
        constraintSet.connect(gameView.getId(),
                ConstraintSet.BOTTOM,
                binding.v1.getId(),
                ConstraintSet.BOTTOM,
                0);
        constraintSet.constrainHeight(gameView.getId(),
                ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(),
                ConstraintSet.MATCH_CONSTRAINT);
        gameView.setPadding(dp8,
                dp8,
                dp8,
                dp8);

        constraintSet.applyTo(binding.constraintLayout);

        // Reset draws a new puzzle, and next() also clears the player's grid.
        binding.btnReset.setOnClickListener(v -> gameViewDestination.next());

        // Copies the answer into the player's grid without starting the win animation.
        binding.btnAnswer.setOnClickListener(v -> gameView.showAnswer());

        binding.btnCheck.setOnClickListener(v -> gameView.verify());

        binding.btnIntro.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.intro);
            View content = LayoutInflater.from(this)
                    .inflate(R.layout.item_iv,null);
            builder.setView(content);
            ImageView imageView = content.findViewById(R.id.iv);
            // The cast assumes item_iv's image holds an AnimatedVectorDrawable; each tap starts
            // its animation.
            imageView.setOnClickListener(v ->
                    ((AnimatedVectorDrawable) imageView.getDrawable()).start());
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        });


        // Deferred until after layout so getWidth and getHeight in init() are non-zero. The
        // destination goes first because its next() records the first puzzle and clears the player
        // grid.
        gameViewDestination.post(() -> {
            gameViewDestination.init();
            gameView.init();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_intro,menu);
        // The intro menu entry is hidden; the intro dialog is opened from btnIntro.
        menu.findItem(R.id.action_intro).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_print) {
            // onStop shuts the executor down, so a new one is needed after returning
            if (executorService.isShutdown()) {
                executorService = Executors.newSingleThreadExecutor();
            }
            // print() draws large bitmaps and saves a file, so it runs on the executor. It posts
            // back to the main looper itself to start the next activity.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                   print();
                }
            });

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Composes a fixed 1800x2750 page: a framed title, three rows each pairing a random puzzle
     * with a blank answer grid, and a footer with logo, dotted rule and two text lines. It then
     * saves the page as PNG and opens PrintTemplateActivity with its Uri.
     */
    private void print() {
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);
        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        Paint pointPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f,
                new float[]{8f, 8f, 8f}, 8.f);

        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);

        RectF rectF = new RectF(0, 0, 1400, 150);
        // Baseline that centres the text vertically in rectF. Font metrics top is negative, so for
        // a 150 px box with top -74 and bottom 20 the baseline is (150 - (-54)) / 2 = 102.
        float y = (rectF.top + rectF.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2f;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(rectF,
                50 * 0.3f,
                50 * 0.3f,
                paint);

        canvas.drawText(title, rectF.centerX(), y, textPaint);
        canvas.restore();
        canvas.save();

        canvas.translate(200, 500);
        // Rows start at y 500 and are spaced 700 apart, so they sit at 500, 1200 and 1900. Each
        // puzzle is scaled into 850x500, and its answer grid into 500x500 placed 900 px to the
        // right.
        for (int i = 0; i < 3; ++i) {
            canvas.save();
            canvas.translate(0f, 700f * i);
            // getAnswerBitmap builds a new random pattern on each call, so the three rows show
            // different puzzles, independent of the one on screen.
            Bitmap bitmap1 = gameViewDestination.getAnswerBitmap();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap1);
            bitmapDrawable.setBounds(0, 0, 850, 500);
            bitmapDrawable.draw(canvas);
            canvas.restore();
            canvas.save();
            canvas.translate(900, 700f * i);

            // The player view's grid picture was recorded in init() while its cells were all zero,
            // so this yields an empty grid to be filled in on paper.
            Bitmap bitmap2 = gameView.getBitmap();
            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), bitmap2);
            bitmapDrawable2.setBounds(0, 0, 500, 500);
            bitmapDrawable2.draw(canvas);

            canvas.restore();
        }

        canvas.restore();

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The footer band starts at y 2650: a 100 px logo at the left, the dotted rule along its
        // top edge, and both text lines on baseline 2675.
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);

        canvas.drawLine(0, 2650, 1800, 2650, pointPaint);

        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String str = MessageFormat.format(getString(R.string.sudoku_print_intro),
                getString(R.string.app_name));
        canvas.drawText(str, 350, 2650 + 50f / 2, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String copyright = MessageFormat.format("{0}  {1}",
                getString(R.string.copyright),
                getString(R.string.app_name));

        canvas.drawText(copyright, 1600, 2650 + 50f / 2, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // Saved on the executor thread. The Uri is captured by the runnable below, which starts
        // the preview screen on the main looper.
        Uri uri = shareUtils.saveImage(ReflectAndRotateActivity.this,
                bitmap,
                Bitmap.CompressFormat.PNG,
                100);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ReflectAndRotateActivity.this,
                        PrintTemplateActivity.class);
                intent.putExtra("imageUri", uri);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // shutdownNow attempts to interrupt a print still in progress; a later print request
        // creates a new executor.
        if (!executorService.isShutdown()) {
            executorService.shutdownNow();
        }
    }

    /**
     * Shows the puzzle: the transformed pattern in a square board, with the rotation icon and the
     * mirror icon stacked to its right.
     */
    class GameViewDestination extends View {
        /**
         * Set by init(); until then onDraw only paints the background.
         */
        boolean initialized = false;
        /**
         * The pattern before transformation, which the player must rebuild. GameView reads it
         * directly.
         */
        int[][] originalDatas = new int[6][6];
        /**
         * The pattern after rotation and mirroring, recorded into gridPicture for display.
         */
        int[][] datas = new int[6][6];
        RectF board;
        Paint boardFillPaint;
        Paint boardStrokePaint;

        Paint gridStrokePaint;
        Paint coordinateStrokePaint;
        Paint cellFillPaint;
        Paint cellTouchFillPaint;
        Paint cellSelectFillPaint;

        float perCellLength;
        RectF cellRect;

        /**
         * Holds the recorded grid and cells. next() re-records it so onDraw just replays it.
         */
        Picture gridPicture = new Picture();

        /**
         * typeIds[0] is the rotation choice 0..2 and indexes drawables 0..2. typeIds[1] is the
         * mirror choice 0..1 and indexes drawables 3..4.
         */
        int[] typeIds = new int[2];


        /**
         * Three rotation icons followed by two mirror icons, bounded to rotateRect and flipRect in
         * init().
         */
        Drawable[] drawables = new Drawable[5];

        Rect flipRect;
        Rect rotateRect;

        int i = 0;

        public GameViewDestination(Context context) {
            super(context);
        }

        /**
         * Requires init() to have run, since recording uses board and perCellLength. Clears datas,
         * marks cells from nine random indices, snapshots the result into originalDatas, then
         * rotates and mirrors datas in place.
         */
        private void next() {
            for (int[] data : datas) {
                Arrays.fill(data, 0);
            }

            for (int value : MathUtils.randomNumber(0, datas.length * datas[0].length, 9)) {
                // A flat index maps to row value / 6 and column value % 6; for example 20 gives
                // row 3, column 2. Mixing the two lengths works only because the grid is square.
                datas[value / datas[0].length][value % datas.length] = 1;
            }
            // The copy happens before the transform, so originalDatas keeps the untransformed
            // answer.
            for (int i = 0; i < datas.length; i++) {
                System.arraycopy(datas[i],
                        0,
                        originalDatas[i],
                        0,
                        datas.length);
            }

            typeIds[0] = new Random().nextInt(3);
            typeIds[1] = new Random().nextInt(2);

            // The rotation is applied before the mirror, and the two icons drawn in onDraw show
            // which of each was used.
            switch (typeIds[0]) {
                case 0:
                    MathUtils.rotateClockwise90(datas);
                    break;
                case 1:
                    MathUtils.rotate180(datas);
                    break;
                case 2:
                    MathUtils.rotateCounterClockwise90(datas);
                    break;
            }

            if (typeIds[1] == 0) {
                MathUtils.horizontalMirror(datas);

            } else {
                MathUtils.verticalMirror(datas);
            }

            initGridPicture();
            // Clears the player's grid and re-enables it after a win.
            gameView.clear();
            invalidate();

        }

        /**
         * Sizes the board from the padded view as a square of side min(h, 0.67 * w), leaving the
         * rest of the width for the icons. For w 900 and h 700 the side is 603, because 0.67 * 900
         * = 603 is below 700.
         */
        public void init() {
            int w = getWidth() - getPaddingStart() - getPaddingEnd();
            int h = getHeight() - getPaddingTop() - getPaddingBottom();

            if (w * 0.67f > h) {
                this.board = new RectF(0, 0, h, h);

            } else {
                this.board = new RectF(0, 0, w * 0.67f, w * 0.67f);

            }

            // iconSize is the side of each icon square. boardHeight minus the two squares is split
            // into three equal gaps. For example, with boardHeight=603, iconSize=281 and dp8=16,
            // the gap is (603-562)/3=13.
            int iconSize = (int) (w - board.width() - dp8);
            int boardHeight = (int) board.height();
            rotateRect = new Rect((int) board.width() + dp8,
                    (boardHeight - iconSize * 2) / 3,
                    (int) (iconSize + board.width() + dp8),
                    (boardHeight - iconSize * 2) / 3 + iconSize);
            // flipRect is the same square moved down by one gap plus one icon height, placing it
            // below rotateRect.
            flipRect = new Rect(rotateRect);
            flipRect.offset(0, (boardHeight - iconSize * 2) / 3 + iconSize);
            // Each icon shrinks by 20% of its width on every side, keeping 60% of it. With
            // iconSize 281 the inset is 56, leaving 169.
            rotateRect.inset((int) (rotateRect.width() * 0.2f), (int) (rotateRect.width() * 0.2f));
            flipRect.inset((int) (flipRect.width() * 0.2f), (int) (flipRect.width() * 0.2f));

            // The icons are then nudged toward each other by 20% of their new height, down for
            // rotate and up for flip.
            rotateRect.offset(0, (int) (rotateRect.height() * 0.2f));
            flipRect.offset(0, (int) (-flipRect.height() * 0.2f));
            drawables[0] = ContextCompat.getDrawable(getContext(), R.drawable.ic_ccw_90);
            drawables[1] = ContextCompat.getDrawable(getContext(), R.drawable.ic_ccw_180);
            drawables[2] = ContextCompat.getDrawable(getContext(), R.drawable.ic_ccw_270);
            drawables[3] = ContextCompat.getDrawable(getContext(), R.drawable.ic_flip_v);
            drawables[4] = ContextCompat.getDrawable(getContext(), R.drawable.ic_flip_h);
            drawables[0].setBounds(rotateRect);
            drawables[1].setBounds(rotateRect);
            drawables[2].setBounds(rotateRect);
            drawables[3].setBounds(flipRect);
            drawables[4].setBounds(flipRect);

            boardFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            boardStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            cellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            cellTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            cellSelectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
            gridStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            coordinateStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp4);

            // Cell side is a sixth of the board. cellRect is one cell inset 10% per side and is
            // translated to each cell when drawn.
            perCellLength = board.width() / datas.length;
            cellRect = new RectF(0, 0, perCellLength, perCellLength);
            cellRect.inset(perCellLength * 0.1f, perCellLength * 0.1f);

            initialized = true;
            // initialized and the sizes must be set before next() records the first picture.
            next();
        }

        /**
         * Records the grid lines, the thicker centre axes, a small white dot at the board centre
         * and the filled cells of datas.
         */
        private void initGridPicture() {
            Canvas canvas = gridPicture.beginRecording((int) board.width(),
                    (int) board.height());
            canvas.save();
            canvas.translate(board.left, board.top);
            // Interior lines only, i = 1..5; the board border is stroked separately in onDraw.
            for (int i = 1; i < datas.length; ++i) {
                canvas.drawLine(0,
                        i * perCellLength,
                        board.height(),
                        i * perCellLength,
                        gridStrokePaint);
                canvas.drawLine(i * perCellLength,
                        0,
                        i * perCellLength,
                        board.width(),
                        gridStrokePaint);
            }

            // The centre axes lie 3 cells in along each direction and use the 4dp paint.
            canvas.drawLine(0,
                    (datas.length / 2f) * perCellLength,
                    board.height(),
                    (datas.length / 2f) * perCellLength,
                    coordinateStrokePaint);
            canvas.drawLine((datas.length / 2f) * perCellLength,
                    0,
                    (datas.length / 2f) * perCellLength,
                    board.width(),
                    coordinateStrokePaint);

            canvas.drawCircle(board.centerX(),
                    board.centerY(),
                    perCellLength * 0.1f,
                    cellFillPaint);

            for (int row = 0; row < datas.length; ++row) {
                for (int col = 0; col < datas[0].length; ++col) {
                    int value = datas[row][col];
                    if (value == 1) {
                        canvas.save();
                        canvas.translate(col * perCellLength, row * perCellLength);
                        canvas.drawRect(cellRect, cellSelectFillPaint);
                        canvas.restore();
                    }
                }
            }
            canvas.restore();
            gridPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.WHITE);
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.save();
                // The clip keeps the picture inside the board. It is restored before the icons
                // because they lie outside the board, to the right.
                canvas.clipRect(board);

                canvas.drawPicture(gridPicture);
                canvas.restore();
                drawables[typeIds[0]].draw(canvas);
                drawables[3 + typeIds[1]].draw(canvas);

                canvas.drawRect(board, boardStrokePaint);

                canvas.restore();
            }
        }

        /**
         * Draws a separate random puzzle for printing, with its own random cells and icons, and
         * leaves datas and originalDatas unchanged. The pattern and the icons are chosen
         * independently of each other.
         */
        public  Bitmap getAnswerBitmap() {
            int[][] data = new int[6][6];
            for (int value : MathUtils.randomNumber(0, data.length * data[0].length, 9)) {
                data[value / data[0].length][value % data.length] = 1;
            }

            // The extra dp8 and the dp4 translate give a dp4 margin on each side. The width of 1.7
            // board heights leaves room right of the board, where the icon bounds lie.
            Bitmap bitmap = Bitmap.createBitmap((int) (board.height() * 1.7f) + dp8,
                    (int) board.height() + dp8,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.translate(dp4, dp4);

            for (int i = 1; i < data.length; ++i) {
                canvas.drawLine(0,
                        i * perCellLength,
                        board.height(),
                        i * perCellLength,
                        gridStrokePaint);
                canvas.drawLine(i * perCellLength,
                        0,
                        i * perCellLength,
                        board.width(),
                        gridStrokePaint);
            }

            canvas.drawLine(0,
                    (data.length / 2f) * perCellLength,
                    board.height(),
                    (data.length / 2f) * perCellLength,
                    coordinateStrokePaint);
            canvas.drawLine((data.length / 2f) * perCellLength,
                    0,
                    (data.length / 2f) * perCellLength,
                    board.width(),
                    coordinateStrokePaint);

            canvas.drawCircle(board.centerX(),
                    board.centerY(),
                    perCellLength * 0.1f,
                    cellFillPaint);

            for (int row = 0; row < data.length; ++row) {
                for (int col = 0; col < data[0].length; ++col) {
                    int value = data[row][col];
                    if (value == 1) {
                        canvas.save();
                        canvas.translate(col * perCellLength, row * perCellLength);
                        canvas.drawRect(cellRect, cellSelectFillPaint);
                        canvas.restore();
                    }
                }
            }

            canvas.drawRect(board, boardStrokePaint);
            canvas.restore();

            canvas.save();
            canvas.translate(dp4, dp4);
            // nextInt(3) yields 0..2, the rotation icons. nextInt(2) yields 0..1, so the
            // second icon is drawables[3] or drawables[4].
            drawables[new Random().nextInt(3)].draw(canvas);
            drawables[new Random().nextInt(2) + 3].draw(canvas);
            canvas.restore();

            return bitmap;
        }
    }

    /**
     * The player's grid: a square board of cells the player toggles by tapping, checked against
     * the puzzle's originalDatas, with a win animation.
     */
    class GameView extends View {
        boolean initialized = false;
        int[][] datas = new int[6][6];
        RectF board;
        Paint boardFillPaint;
        Paint boardStrokePaint;

        Paint gridStrokePaint;
        Paint coordinateStrokePaint;
        Paint cellFillPaint;
        Paint cellTouchFillPaint;
        Paint cellSelectFillPaint;

        float perCellLength;
        RectF cellRect;

        /**
         * Cell under the current press, or -1 for none; set on ACTION_DOWN and applied on
         * ACTION_UP.
         */
        int touchIndexX;
        int touchIndexY;

        /**
         * Recorded once in init() while datas is all zeros, so it holds only the grid. Filled
         * cells are drawn live in onDraw.
         */
        Picture gridPicture = new Picture();

        TextPaint winTextPaint;
        TextPaint winShadowTextPaint;
        /**
         * Offset of the shadow text from the board centre, x then y, animated along with the win
         * text.
         */
        float[] shadowPositions = new float[2];

        /**
         * Scale factor for the win text, running from 3 down to 1. Its listeners are attached in
         * init().
         */
        ValueAnimator winAnimator = ValueAnimator.ofFloat(3f, 1f);
        boolean win = false;
        /**
         * Rotation of the win text in degrees, updated on each frame.
         */
        float winTextDegree;

        public GameView(Context context) {
            super(context);
        }

        /**
         * The board is the largest square in the padded view, with side min(w, h).
         */
        public void init() {
            int w = getWidth() - getPaddingStart() - getPaddingEnd();
            int h = getHeight() - getPaddingTop() - getPaddingBottom();
            if (w > h) {
                this.board = new RectF(0, 0, h, h);

            } else {
                this.board = new RectF(0, 0, w, w);
            }

            boardFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            boardStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            cellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            cellTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            cellSelectFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
            gridStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            coordinateStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp4);
            perCellLength = board.width() / datas.length;
            cellRect = new RectF(0, 0, perCellLength, perCellLength);
            cellRect.inset(perCellLength * 0.1f, perCellLength * 0.1f);

            // The win text starts one cell high. The shadow paint keeps this size, while the main
            // paint is rescaled on each frame.
            winTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),
                            R.color.yellow),
                    Paint.Align.CENTER,
                    perCellLength);

            winTextPaint.setFakeBoldText(true);
            winShadowTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),
                            R.color.black_transparent),
                    Paint.Align.CENTER,
                    perCellLength);
            winShadowTextPaint.setFakeBoldText(true);

            winAnimator.setDuration(1500);
            winAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                winTextPaint.setTextSize(perCellLength * value);

                // At value 3 the text is three cells tall, rotated 340 degrees, with the shadow
                // offset by a board width plus dp4. At value 1 it is one cell tall at -20 degrees,
                // and the shadow sits dp4 off. AccelerateInterpolator makes the motion start slow
                // and speed up.
                winTextDegree = (180 * value) - 200;
                shadowPositions[0] = (value - 1) * (board.width() / 2f) + dp4;
                shadowPositions[1] = (value - 1) * (board.width() / 2f) + dp4;
                ReflectAndRotateActivity.GameView.this.invalidate();
            });
            winAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Handler handler = new Handler(Looper.getMainLooper());
                    // After a further 1.5 s pause a new puzzle is drawn. next() calls clear(),
                    // which re-enables touch and ends the win state.
                    handler.postDelayed(() -> {
                        gameViewDestination.next();


                    }, 1500);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            winAnimator.setInterpolator(new AccelerateInterpolator());

            touchIndexX = -1;
            touchIndexY = -1;

            win = false;
            initGridPicture();
            initialized = true;
            invalidate();
        }

        private void initGridPicture() {
            Canvas canvas = gridPicture.beginRecording((int) board.width(), (int) board.height());

            canvas.save();
            canvas.translate(board.left, board.top);
            for (int i = 1; i < datas.length; ++i) {
                canvas.drawLine(0,
                        i * perCellLength,
                        board.height(),
                        i * perCellLength,
                        gridStrokePaint);
                canvas.drawLine(i * perCellLength,
                        0,
                        i * perCellLength,
                        board.width(),
                        gridStrokePaint);
            }

            canvas.drawLine(0,
                    (datas.length / 2f) * perCellLength,
                    board.height(),
                    (datas.length / 2f) * perCellLength,
                    coordinateStrokePaint);
            canvas.drawLine((datas.length / 2f) * perCellLength,
                    0,
                    (datas.length / 2f) * perCellLength,
                    board.width(),
                    coordinateStrokePaint);

            canvas.drawCircle(board.centerX(),
                    board.centerY(),
                    perCellLength * 0.1f,
                    cellFillPaint);

            for (int row = 0; row < datas.length; ++row) {
                for (int col = 0; col < datas[0].length; ++col) {
                    int value = datas[row][col];
                    if (value == 1) {
                        canvas.save();
                        canvas.translate(col * perCellLength, row * perCellLength);
                        canvas.drawRect(cellRect, cellSelectFillPaint);
                        canvas.restore();
                    }
                }
            }
            canvas.restore();
            gridPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.WHITE);
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.save();
                canvas.clipRect(board);

                canvas.drawPicture(gridPicture);

                // Filled cells are drawn here rather than in the picture, moving the shared
                // cellRect to each cell with its 10% inset.
                for (int row = 0; row < datas.length; ++row) {
                    for (int col = 0; col < datas[0].length; ++col) {
                        int value = datas[row][col];
                        if (value == 1) {
                            cellRect.offsetTo(col * perCellLength + perCellLength * 0.1f,
                                    row * perCellLength + perCellLength * 0.1f);
                            canvas.drawRect(cellRect, cellSelectFillPaint);
                        }
                    }
                }

                // The pressed cell is highlighted over its fill until the finger lifts.
                if (touchIndexX != -1 && touchIndexY != -1) {
                    cellRect.offsetTo(touchIndexX * perCellLength + perCellLength * 0.1f,
                            touchIndexY * perCellLength + perCellLength * 0.1f);
                    canvas.drawRect(cellRect, cellTouchFillPaint);
                }

                if (win) {
                    canvas.save();
                    // The shadow is drawn first so the main text covers it. Each copy is rotated
                    // about its own anchor.
                    canvas.rotate(winTextDegree, board.centerX() + shadowPositions[0],
                            board.centerY() + shadowPositions[1]);

                    canvas.drawText("Good",
                            board.centerX() + shadowPositions[0],
                            PaintUtils.getBaselineY(board, winShadowTextPaint) + shadowPositions[1],
                            winShadowTextPaint);

                    canvas.restore();
                    canvas.save();
                    canvas.rotate(winTextDegree, board.centerX(),
                            board.centerY());
                    canvas.drawText("Good",
                            board.centerX(),
                            PaintUtils.getBaselineY(board, winTextPaint),
                            winTextPaint);
                    canvas.restore();
                }

                // The clip is lifted before the border so the full stroke width shows.
                canvas.restore();
                canvas.drawRect(board, boardStrokePaint);
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While disabled after a win, touches are consumed and ignored.
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX() - getPaddingStart();
                    float y = event.getY() - getPaddingTop();
                    if (board.contains(x, y)) {
                        // Integer division picks the cell; for example, x 250 with 100 px cells
                        // gives column 2. The clamp keeps the index inside 0..5 at the board's far
                        // edge.
                        touchIndexX = (int) (x / perCellLength);
                        touchIndexX = Math.max(Math.min(touchIndexX, datas[0].length - 1), 0);
                        touchIndexY = (int) (y / perCellLength);
                        touchIndexY = Math.max(Math.min(touchIndexY, datas.length - 1), 0);

                        Log.d(TAG,
                                MessageFormat.format("{0} {1}",
                                        touchIndexX,
                                        touchIndexY));

                        invalidate();

                    }

                    // Returning true for DOWN is what lets this view receive the later UP. A press
                    // outside the board leaves the indices at -1.
                    return true;
                }

                case MotionEvent.ACTION_MOVE:
                    // Moving does not change the cell, so lifting anywhere toggles the cell first
                    // pressed.
                    break;

                case MotionEvent.ACTION_UP:
                    if (touchIndexX != -1 && touchIndexY != -1) {
                        // 1 - value toggles between 0 and 1.
                        datas[touchIndexY][touchIndexX] = 1 - datas[touchIndexY][touchIndexX];
                    }

                    touchIndexX = -1;
                    touchIndexY = -1;
                    performClick();
                    invalidate();
                    break;

                default: {
                    break;
                }

            }
            return true;
        }

        public void showAnswer() {

            for (int i = 0; i < datas.length; i++) {
                // Filling in the answer this way does not set win, so a win still needs a separate
                // verify().
                System.arraycopy(gameViewDestination.originalDatas[i], 0,
                        datas[i],
                        0,
                        datas.length);
            }

            invalidate();
        }

        public void verify() {
            // Ignores repeated checks while the win animation runs or its delay is pending.
            if (win) {
                return;
            }
            for (int i = 0; i < datas.length; ++i) {
                for (int j = 0; j < datas.length; ++j) {
                    // Any differing cell ends the check silently; only an exact match of all 36
                    // cells wins.
                    if (gameViewDestination.originalDatas[i][j] != datas[i][j]) {
                        return;
                    }
                }
            }

            showWin();
        }

        /**
         * Touch stays disabled until clear() runs from the next puzzle.
         */
        private void showWin() {
            win = true;
            setEnabled(false);
            winAnimator.start();
        }

        public void clear() {
            for (int[] data : datas) {
                Arrays.fill(data, 0);
            }

            setEnabled(true);
            win = false;
            invalidate();

        }

        /**
         * Renders the recorded grid picture with a dp4 margin on each side. No filled cells
         * appear, since those are drawn only in onDraw.
         */
        public Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap((int) board.width() + dp8,
                    (int) board.height() + dp8,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(dp4, dp4);

            canvas.clipRect(board);

            canvas.drawPicture(gridPicture);

            canvas.drawRect(board, boardStrokePaint);

            canvas.restore();

            return bitmap;
        }

    }
}
