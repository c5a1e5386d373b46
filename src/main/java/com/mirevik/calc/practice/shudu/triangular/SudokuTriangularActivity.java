/*
 * Runs a triangular number-placement puzzle. The board has `level` rows (5 to 9), row i holds i+1
 * round cells, and every straight line of two or more cells must hold distinct numbers. The
 * activity wires the number, clear, mark and check buttons and the menu to the nested GameView,
 * which owns the cells, their line groups and the selection, and draws in its own padded
 * coordinate space. Each value emitted by the ViewModel's level LiveData re-runs GameView.init and
 * then initCells, so the first post after layout, a level change and a replay all rebuild the
 * board the same way. Printing renders a page bitmap on a background PrintTask and hands the saved
 * Uri to PrintTemplateActivity.
 */
package com.mirevik.calc.practice.shudu.triangular;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SudokuTriangularActivity extends AdActivity {
    /**
     * Log tag, used when a touch selects a cell.
     */
    private static final String TAG = "SudokuTriangularActivity";
    String title;
    SudokuViewModel sudokuViewModel;
    GameView gameView;
    /**
     * Slot k holds the button that enters number k+1; onCreate looks each one up by the id name
     * "btn" + (k+1).
     */
    Button[] btns = new Button[9];
    /**
     * Board size in rows and the highest number allowed; it starts at 5 and is replaced by the
     * ViewModel's value when one survives from an earlier instance.
     */
    private int level = 5;
    /**
     * Together with columnInCell, sets the 3x3 grid of note digits drawn inside a cell in mark
     * mode.
     */
    private int rowInCell = 3;
    private int columnInCell = 3;
    private TextView tvTip;
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    private ViewGroup viewWait;
    private PrintTask printTask;

    /**
     * Maps each character to its distance from '0'; "120" gives {1, 2, 0}, and a non-digit
     * character gives a value outside 0 to 9.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] buff = new int[string.length()];
        for (int i = 0; i < buff.length; i++) {
            buff[i] = string.charAt(i) - '0';
        }
        return buff;
    }

    /**
     * Sets the state of the number, clear, mark and check buttons together. Buttons for numbers
     * above the level are disabled even when enable is true, so at level 6 the buttons for 7, 8
     * and 9 stay off.
     */
    private void setBtnsEnable(boolean enable) {
        for (Button btn : btns) {
            btn.setEnabled(enable);
        }
        for (int i = level; i < 9; i++) {
            btns[i].setEnabled(false);
        }
        btnClear.setEnabled(enable);
        btnMark.setEnabled(enable);
        btnCheck.setEnabled(enable);
    }

    /**
     * Supplies the level, reset and print actions that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_triangular, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Only the reset branch uses this builder; the other actions return without it.
        AlertDialog.Builder builder = null;
        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.sudoku_reset_dlg_title)
                        .setMessage(R.string.sudoku_reset_dlg_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears every editable cell's number and notes. Re-enabling the
                                // buttons is needed because a win disables them.
                                gameView.reset();
                                setBtnsEnable(true);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return true;
            case R.id.action_print:
                // A new task is made on each print request, so printTask always refers to the
                // latest one, which onBackPressed and onDestroy cancel if it is still running.
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_triangular);
        // The title comes from the launching intent's "name" extra and is also printed at the top
        // of the page.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Sudoku Puzzle";
        }
        setToolbarTitle(title);
        tvTip = findViewById(R.id.tv_tip);
        sudokuViewModel = new ViewModelProvider(this).get(SudokuViewModel.class);
        // Reuses the level kept in the ViewModel so a recreated activity keeps the chosen size.
        if (sudokuViewModel.levelData.getValue() != null) {
            level = sudokuViewModel.levelData.getValue();
        }
        // Rebuilds the board whenever a level is set, even the same level again, because
        // LiveData.setValue notifies active observers on every call. Play again relies on this.
        sudokuViewModel.levelData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer level) {
                // init has to run first: initCells reads hexSide, sqrt3 and the paints that init
                // creates.
                gameView.init(level);
                gameView.initCells(level);
                setBtnsEnable(true);
                tvTip.setText(MessageFormat.format(getString(R.string.shudu_triangular_tip), level));
            }
        });
        for (int i = 0; i < 9; i++) {
            // Each button gets a listener bound to its own number, 1 to 9.
            btns[i] = findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));
            btns[i].setOnClickListener(new NumberClick(i + 1));
        }
        btnClear = findViewById(R.id.btnClear);
        btnMark = findViewById(R.id.btnMark);
        btnCheck = findViewById(R.id.btnCheck);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.clearCellNumber();
            }
        });
        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setMark();
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.checkDuplicates();
            }
        });
        // The board view is made in code and placed between the tip text and the button row
        // through a ConstraintSet.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        constraintLayout.addView(gameView, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        gameView.setPadding(padding, padding, padding, padding);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        // The ratio is width over height of the level-5 board, 10*sqrt(3) units by 16 units, about
        // 17.32 / 16 = 1.0825. The 0 width and height let the constraints and this ratio set the
        // size.
        constraintSet.setDimensionRatio(gameView.getId(), "1.0825");
        constraintSet.applyTo(constraintLayout);
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // The waiting overlay is moved above the board that was just added, so it covers the board
        // while printing.
        constraintLayout.bringChildToFront(viewWait);
        // init divides the view's width and height, so the level is published through the view's
        // message queue rather than at once.
        gameView.post(() -> sudokuViewModel.levelData.setValue(level));
    }

    private void showLevelDialog() {
        // Item position `which` maps to level which + 5, so position 0 gives 5 and position 4
        // gives 9.
        final String[] levels = {"5", "6", "7", "8", "9"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.levels_dialog_title)
                .setItems(levels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        level = (which + 5);
                        sudokuViewModel.levelData.setValue(level);
                    }
                })
                .create()
                .show();
    }

    private void showWinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    // Setting the same level again rebuilds an empty board through the observer.
                    sudokuViewModel.levelData.setValue(level);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.difficulty, (dialog, which) -> {
                    showLevelDialog();
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Draws a 1800 x 2750 page from top to bottom: a boxed title, the wrapped rule text, the empty
     * board and a footer. It is saved as a PNG and the Uri from ShareUtils is returned. It runs on
     * PrintTask's background thread.
     */
    private Uri genPrintPage() {
        int width = 1800;
        int height = 2750;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // draw rect
        Paint rectPaint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 80);
        RectF rectF = new RectF(0, 0, 1400, 150);
        // Puts the text's vertical centre on the box centre: the baseline is centerY minus half of
        // (ascent-side top + descent-side bottom) from the font metrics.
        float baselineY = rectF.centerY() - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top) / 2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(rectF, 15, 15, rectPaint);
        canvas.drawText(title, rectF.centerX(), baselineY, textPaint);
        canvas.restore();
        // explain
        canvas.save();
        canvas.translate(200, 500);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(40);
        String tip =MessageFormat.format(getString(R.string.shudu_triangular_tip), level);
        // StaticLayout.Builder exists from API 23; older devices use the constructor. Both wrap
        // the tip at 1400 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(tip, 0, tip.length(), textPaint, 1400);
            builder.build().draw(canvas);
        } else {
            StaticLayout staticLayout = new StaticLayout(tip,textPaint, 1400,
                    Layout.Alignment.ALIGN_NORMAL,1.0f,0f,false);
            staticLayout.draw(canvas);
        }
        canvas.restore();
        // board
        canvas.save();
        canvas.translate(200, 700);
        // The board bitmap has only the lines and empty circles, with no numbers, so the printout
        // is a blank puzzle.
        Bitmap puzzleBitmap = gameView.getBitmap();
        Drawable drawable = new BitmapDrawable(this.getResources(), puzzleBitmap);
        // The board is stretched into 1400 x 1300, whatever the view's own pixel size.
        drawable.setBounds(0,0,1400, 1300);
        drawable.draw(canvas);
        canvas.restore();
        // Tips and copyright
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo occupies the 100 x 100 square below the dashed line at y 2650.
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);
        int centerY = 2650;
        canvas.drawLine(0, centerY, 1800, centerY, dashPaint);
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(25);
        // Left-aligned from x 1400, with the baseline 25 px under the dashed line.
        canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright), getString(R.string.app_name)), 1400, centerY + 25, textPaint);
        ShareUtils shareUtils = new ShareUtils();
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onBackPressed() {
        // A print still running is cancelled with interruption and its overlay hidden before the
        // screen closes with a slide-right animation.
        super.onBackPressed();
        if (printTask != null) {
            if (printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
        }
        this.finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Click listener that sends its fixed number to the selected cell.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }

    /**
     * 尖角向上的六边形
     * @param sideLenth 边长单位
     * @param startX X 方向偏移
     * @param startY Y 方向偏移
     * @return 六边形路径
     */
    private Path genHexagonPath(float sideLenth, float startX, float startY) {
        // The parameter is half of a true hexagon side: the shape is 2*sqrt(3)*s wide and 4s tall,
        // with vertices (0,s), (sqrt(3)s,0), (2sqrt(3)s,s), (2sqrt(3)s,3s), (sqrt(3)s,4s) and
        // (0,3s).
        Path path = new Path();
        float sqrt3 = (float) Math.sqrt(3);
        // 左上角顶点
        float posX = 0;
        float posY = sideLenth;
        path.moveTo(posX, posY);
        posX = sqrt3 * sideLenth;
        posY = 0;
        path.lineTo(posX, posY);
        posX = sqrt3 * sideLenth * 2;
        posY = sideLenth;
        path.lineTo(posX, posY);
        posY = 3 * sideLenth;
        path.lineTo(posX, posY);
        posX = sqrt3 * sideLenth;
        posY = 4 * sideLenth;
        path.lineTo(posX, posY);
        posX = 0;
        posY = 3 * sideLenth;
        path.lineTo(posX, posY);
        path.close();
        // The path is built at the origin and then shifted as a whole to its place on the board.
        path.offset(startX, startY);
        return path;
    }

    /**
     * 尖角向上的六边形拼成的外围轮廓
     * 可能存在锯齿
     * @param sideLenth 边长单位
     * @param startX X 方向偏移
     * @param startY Y 方向偏移
     * @return 轮廓路径
     */
    private Path genBigHexOutLinePath(float sideLenth, float startX, float startY) {
        // Traces the border of seven of these hexagons in rows of 2, 3 and 2. The top pair spans x
        // from sqrt(3)s to 5sqrt(3)s, the middle three span 0 to 6sqrt(3)s starting at y 3s, and
        // the bottom pair ends at y 10s.
        Path path = new Path();
        float sqrt3 = (float) Math.sqrt(3);
        // 左上角顶点
        float posX = sqrt3 * sideLenth;
        float posY = sideLenth;
        path.moveTo(posX, posY); // P1
        // Doubling the start x moves from sqrt(3)s to 2sqrt(3)s, the peak of the first top
        // hexagon.
        posX += posX;
        posY = 0;
        path.lineTo(posX, posY);// P2
        posX += sqrt3 * sideLenth;
        posY = sideLenth;
        path.lineTo(posX, posY);// P3
        posX += sqrt3 * sideLenth;
        posY = 0;
        path.lineTo(posX, posY);// P4
        posX += sqrt3 * sideLenth;
        posY = sideLenth;
        path.lineTo(posX, posY);// P5
        posY = 3 * sideLenth;
        path.lineTo(posX, posY);// P6
        posX += sqrt3 * sideLenth;
        posY = 4 * sideLenth;
        path.lineTo(posX, posY);// P7
        posY = 6 * sideLenth;
        path.lineTo(posX, posY);// P8
        posX -= sqrt3 * sideLenth;
        posY = 7 * sideLenth;
        path.lineTo(posX, posY);// P9
        posY = 9 * sideLenth;
        path.lineTo(posX, posY);// P10
        posX -= sqrt3 * sideLenth;
        posY += sideLenth;
        path.lineTo(posX, posY);// P11
        posX -= sqrt3 * sideLenth;
        posY -= sideLenth;
        path.lineTo(posX, posY);// P12
        posX -= sqrt3 * sideLenth;
        posY += sideLenth;
        path.lineTo(posX, posY);// P13

        posX -= sqrt3 * sideLenth;
        posY -= sideLenth;
        path.lineTo(posX, posY);// P14

        posY = 7 * sideLenth;
        path.lineTo(posX, posY);// P15

        posX -= sqrt3 * sideLenth;
        posY = 6 * sideLenth;
        path.lineTo(posX, posY);// P16

        posY = 4 * sideLenth;
        path.lineTo(posX, posY);// P17

        posX += sqrt3 * sideLenth;
        posY = 3 * sideLenth;
        path.lineTo(posX, posY);// P18
        // Closing returns from P18 at (sqrt(3)s, 3s) straight up to P1 at (sqrt(3)s, s).
        path.close();
        path.offset(startX, startY);
        return path;
    }

    /**
     * 三角形数独棋盘
     */
    class GameView extends View {
        public int[] puzzle;
        private boolean showGroupCells = false;
        /**
         * Every size on the board is a multiple of this unit: cell circles have radius 1.2 units,
         * rows are 3 units apart and neighbours in a row are 2*sqrt(3) units apart.
         */
        private float hexSide; // 六边形边长
        /**
         * Equals the 4-unit height of one hexagon box and sets the note and entry text sizes.
         */
        private float perCellLength;
        float sqrt3;
        RectF rectOutline;
        private int coverColor;
        /**
         * The content area without padding, filled green until cells exist.
         */
        private Rect coverRect;
        private Paint coverPaint;
        private Paint markPaint;
        /**
         * The cell that number, clear and mark actions apply to. A tap that hits no editable cell
         * leaves it unchanged.
         */
        private Cell selectedCell;
        private Paint hightlightRelatedCellFillPaint;
        Paint outLinePaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        TextPaint duplicateCellTextPaint;
        Paint selectedCellFillPaint;
        Paint unSelectCellFillPaint;
        private List<Cell> cells = new ArrayList<>();
        private List<Group> groups = new ArrayList<>();
        /**
         * False until the first initCells finishes, so onDraw shows the green cover instead of a
         * board with no cells.
         */
        private boolean initialled = false;

        public GameView(Context context) {
            super(context);
        }

        /**
         * The unit is chosen so a board of `level` rows, 3*level+1 units tall and 2*sqrt(3)*level
         * units wide, fits inside the padding. For example, a 1000 px content height at level 5
         * gives 1000 / 16 = 62.5 px, unless the width bound is smaller.
         */
        public void init(int level) {
            sqrt3 = (float) Math.sqrt(3);
            float ratio = 1f*getWidth()/getHeight();
            // The 1.0825 threshold matches the dimension ratio set in onCreate; for a wider view
            // the side unit is the smaller of height split into 3*level+1 units (e.g. level 5
            // gives 16 units) and width split into level*2*sqrt(3) units, since higher levels
            // make the board wider than that ratio; otherwise it comes from width.
            if (ratio >= 1.0825) {
                hexSide = Math.min(1f * (getHeight() - getPaddingTop() - getPaddingBottom()) / (3 * level + 1),
                        1f * (getWidth() - getPaddingStart() - getPaddingEnd()) / (float)(level * 2 * Math.sqrt(3)));
            } else {
                hexSide = 1f * (getWidth() - getPaddingStart() - getPaddingEnd()) / (float)(level * 2 * Math
                    .sqrt(3));
            }

            perCellLength = hexSide * 4;
            float padding = getResources().getDimension(R.dimen.dp8);
            // Inset by 8dp from the view edges.
            rectOutline = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
            coverColor = ContextCompat.getColor(getContext(), R.color.green0);
            coverRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingBottom() - getPaddingTop());
            coverPaint = PaintUtils.createFillPaint(coverColor);
            postInvalidate();

            // Paints are recreated on every init because the text sizes scale with the new
            // hexSide.
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            markPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(R.dimen.dp2));
            outLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.2f * hexSide);
            cellNumberPaint.setFakeBoldText(true);
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, .5f * perCellLength);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, .15f * perCellLength);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, .15f * perCellLength);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            duplicateCellTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.red), Paint.Align.CENTER, 1.2f * hexSide);
            duplicateCellTextPaint.setFakeBoldText(true);
        }

        /**
         * Rebuilds all cells and groups for the given level, which uses level*(level+1)/2 cells,
         * 15 at level 5. Cells are numbered row by row, so row i starts at index i*(i+1)/2. Groups
         * hold the lines of two or more cells. It is synchronized with getBitmap so a print never
         * reads half-built lists.
         */
        private synchronized void initCells(int level) {
            groups.clear();
            cells.clear();
            // Dropped because the old cell objects are discarded.
            selectedCell = null;
            float startXInPerUnit = sqrt3 * hexSide;
            float startYInPerUnit = 3 * hexSide;
            int[] startCellIndexInRows = new int[level];
            for (int i = 0; i < level; i++) {
                // Shifts row i right by (level-i-1) half-widths to centre the triangle. At level
                // 5, row 0 is shifted 4*sqrt(3) units, so its single centre lands at 5*sqrt(3),
                // half of the 10*sqrt(3) width.
                startCellIndexInRows[i] = level -  i - 1;
            }
            int[] cellsInRows = new int[level];
            for (int i = 0; i < level; i++) {
                cellsInRows[i] = i+1;
            }
            // Splits the 4-unit hexagon height into seven bands; note rows use bands 2, 3 and 4,
            // the middle three.
            float cellInLength = 4 * hexSide / (rowInCell+4);
            int index = 0;
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < cellsInRows[i]; j++) {
                    float startX = startCellIndexInRows[i] * startXInPerUnit + j * sqrt3 * 2 * hexSide;
                    float startY = i * startYInPerUnit;
                    Path path = genHexagonPath(hexSide, startX, startY);
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    Region region = new Region();
                    // The region is clipped to the rounded bounds and is used later for hit
                    // testing touches.
                    region.setPath(path, new Region((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom));

                    Cell cell = new Cell();
                    cell.setRect(rectF);
                    cell.setIndex(index++);
                    cell.setEditor(true);
                    cell.setDuplicate(false);
                    cell.setNumber(0); // default value
                    cell.setPath(path);
                    cell.setRegion(region);
                    cell.setBaseline(PaintUtils.getBaselineY(rectF, cellNumberPaint));
                    cell.setMarkNumbers(new int[9]);
                    cell.setMark(false);
                    cell.setMarkBaselines(new float[rowInCell]);
                    // Centres text in a band cellInLength tall at the cell top, then moves it down
                    // two bands. Each further note row adds one band below.
                    cell.getMarkBaselines()[0] = (cell.getRect().top + cell.getRect().top + cellInLength - (cellCornerSmallNumberPaint.getFontMetrics().bottom + cellCornerSmallNumberPaint.getFontMetrics().top))/2 + 2*cellInLength;
                    for (int k = 0; k < rowInCell - 1; k++) {
                        cell.getMarkBaselines()[k+1] = cell.getMarkBaselines()[k] + cellInLength;
                    }
                    cells.add(cell);
                }
            }
            // init groups
            int index1 = 1;
            // Rows 1 to level-1, since row 0 has one cell. index1 starts at 1, the first cell of
            // row 1, and walks on through the cells in order.
            for (int i = 1; i < level; i++) {
                Group group = new Group();
                for (int j = 0; j < i+1; j++) {
                    group.cells.add(cells.get(index1));
                    index1++;
                }
                groups.add(group);
            }
            // pre becomes i*(i+1)/2, the first index of row i. Adding j for j from i upward walks
            // down the cells at position i in each row. For i = 1: indices 2, 4, 7, 11.
            int pre = 0;
            for (int i = 0; i < level-1; i++) {
                pre += i;
                Group group = new Group();
                int c = pre;
                for (int j = i; j < level; j++) {
                    c += j;
                    group.cells.add(cells.get(c));
                }
                groups.add(group);
            }
            // Again pre is the start of row i. The step j+i+1 goes to the next row one position
            // further right. For i = 0: indices 0, 2, 5, 9, 14, the last cell of each row; for i =
            // 1: 1, 4, 8, 13.
            pre = 0;
            for (int i = 0; i < level - 1; i++) {
                pre += i;
                Group group = new Group();
                int c = pre;
                for (int j = 0; j < level - i; j++) {
                    if (j != 0) {
                        c += j + i + 1;
                    }
                    group.cells.add(cells.get(c));
                }
                groups.add(group);
            }
            // Only after the lists are complete is drawing switched from the cover to the board.
            initialled = true;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialled) {
                canvas.drawColor(Color.WHITE);
                canvas.save();
                // Cell rects are relative to the content area, so all board drawing is offset by
                // the padding.
                canvas.translate(getPaddingStart(), getPaddingTop());
                // draw selected cell zone
                if (selectedCell != null) {
                    // The selection disc has radius 1.7 units, larger than the 1.2-unit cell
                    // circle, so it shows as an orange ring.
                    canvas.drawCircle(selectedCell.getRect().centerX(), selectedCell.getRect().centerY(), hexSide * 1.7f , selectedCellFillPaint);
                }

                // draw lines
                for (Group group : groups) {
                    // Cells in a group are collinear, so one segment from the first centre to the
                    // last passes through them all. The white cell fills drawn afterwards hide it
                    // inside each circle.
                    canvas.drawLine(group.cells.get(0).getRect().centerX(), group.cells.get(0).getRect().centerY(), group.cells.get(group.cells.size()-1).getRect().centerX(), group.cells.get(group.cells.size()-1).getRect().centerY(), cellBigLinePaint);
                }
                // Splits the hexagon's 2*sqrt(3)-unit width into seven columns; note columns are
                // centred in bands 2, 3 and 4.
                float gap = (float) Math.sqrt(3)*hexSide*2/(columnInCell+4);
                // draw all cell's numbers
                for (Cell cell: cells) {
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), hexSide*1.2f, unSelectCellFillPaint);
                    canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), hexSide*1.2f, cellBigLinePaint);
                    if (cell.isEditor()) {
                        if (cell.isMark()) {
                            canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), hexSide*1.2f, this.markPaint);
                            int[] marks = cell.getMarkNumbers();
                            for (int i = 0; i < rowInCell; i++) {
                                for (int j = 0; j < columnInCell; j++) {
                                    // Only the first `level` note slots are drawn, since numbers
                                    // above the level cannot be entered.
                                    if (i*columnInCell+j < level) {
                                        if (marks[i*columnInCell+j] != 0) {
                                            // A note that equals the cell's number uses the darker
                                            // corner paint.
                                            if (marks[i*columnInCell+j] == cell.getNumber()) {
                                                canvas.drawText(String.valueOf(marks[i*columnInCell+j]), cell.getRect().left + (0.5f+j)*gap + gap*2, cell.getMarkBaselines()[i], cellCornerNumberPaint);
                                            } else {
                                                canvas.drawText(String.valueOf(marks[i*columnInCell+j]), cell.getRect().left + (0.5f+j)*gap + gap*2, cell.getMarkBaselines()[i], cellCornerSmallNumberPaint);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (cell.getNumber() != 0) {
                                if (cell.isDuplicate()) {
                                    canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), duplicateCellTextPaint);
                                } else {
                                    canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellNumberPaint);
                                }
                            }
                        }

                    } else {
                        if (cell.getNumber() != 0) {
                            if (cell.isDuplicate()) {
                                canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), duplicateCellTextPaint);
                            } else {
                                canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), cellNumberPaint);
                            }
                        }
                    }
                }

                canvas.restore();
            } else {
                if (coverRect != null) {
                    canvas.save();
                    canvas.translate(getPaddingStart(), getPaddingTop());
                    canvas.drawRect(coverRect, coverPaint);
                    canvas.restore();
                }
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * DOWN selects the touched editable cell. UP and CANCEL end the press and call
         * performClick. Returning true for every event keeps the rest of the gesture coming to
         * this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates are shifted by the padding to match the cell regions.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        Log.d(TAG, ""+selectedCell.getIndex());
                        showGroupCells = true;
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showGroupCells = false;
                    boolean ret = performClick();
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            return true;
        }
        /**
         *
         * @param x View 中的坐标偏移
         * @param y View 中的坐标偏移
         * @return True if selected EDITOR
         */
        private boolean findToucheCell(int x, int y) {
            // Any tap clears the red duplicate marks. The first editable cell whose region
            // contains the point becomes selected.
            clearDuplicateState();
            for (Cell cell: cells) {
                if (cell.getRegion().contains(x, y) && cell.isEditor()) {
                    selectedCell = cell;
                    return true;
                }
            }
            return false;
        }

        /**
         * 重置游戏
         */
        private void reset() {
            // Cells keep their positions and groups; only the values and notes are zeroed.
            clearAllCellNumbers();
            postInvalidate();
        }

        /**
         *
         * @param number 0 清除当前格里面的数字
         */
        protected void setCellNumber(int number) {
            // In note mode the number goes to the note set. Otherwise it becomes the cell's value,
            // and once no cell is empty or in note mode the board is either won or its duplicates
            // are marked red.
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.isMark()) {
                    // 笔记模式
                    selectedCell.updateMarkNumber(number);
                } else {
                    // 正常模式
                    selectedCell.setNumber(number);
                    if (isFillInAll()) {
                        if (isWin()) {
                            // Disabling the buttons leaves the finished board read-only until a
                            // reset or a new level.
                            setBtnsEnable(false);
                            showWinDialog();
                        } else {
                            checkDuplicates();
                        }
                    }
                }
                postInvalidate();
            }
        }

        /**
         *  将九宫格里面的所有可编辑的格式清零
         */
        protected void clearAllCellNumbers() {
            // Only editable cells are zeroed; initCells marks every cell as editable.
            clearDuplicateState();
            for (Cell cell:cells) {
                if (cell.isEditor()) {
                    cell.setNumber(0);
                    cell.clearMarkNumbers();
                }
            }
        }

        /**
         * 清除当前格的数字
         */
        protected void clearCellNumber() {
            // Clears the notes when the cell is in note mode, otherwise its value.
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.isMark()) {
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.setNumber(0);
                }
                postInvalidate();
            }
        }

        /**
         * 清除重复标记
         */
        protected void clearDuplicateState() {
            for (Cell cell: cells) {
                cell.setDuplicate(false);
            }
        }

        /**
         * 笔记模式的格不算已填充
         * @return false 如果仍然有空格或笔记格
         */
        private boolean isFillInAll() {
            for (Cell cell: cells) {
                // A cell in note mode counts as empty even if it has a value.
                if (cell.getNumber() == 0 || cell.isMark()) {
                    return false;
                }
            }
            return true;
        }

        /**
         *
         * @return true if the game is win
         */
        protected boolean isWin() {
            // Won when MathUtils.allDistinct accepts the values of every group. This is called
            // only when every cell holds a nonzero number.
            for (Group group : groups) {
                int[] cellValues = new int[group.cells.size()];
                for (int i = 0; i < group.cells.size(); i++) {
                    cellValues[i] = group.cells.get(i).getNumber();
                }
                if (!MathUtils.allDistinct(cellValues)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * 笔记模式
         */
        public void setMark() {
            // Duplicate marks are cleared before the selected cell's note mode changes.
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            selectedCell.setMark();
            postInvalidate();
        }

        /**
         * 查找重复
         */
        public void checkDuplicates() {
            // Flags are only set here and never cleared, so marks from earlier checks stay until
            // an edit or tap clears them.
            for (Group group : groups) {
                findDuplicates(group.cells);
            }
            postInvalidate();
        }

        /**
         * 查找重复
         */
        private void findDuplicates(List<Cell> cells) {
            // Buckets the group's cells by number and flags every cell in any bucket of two or
            // more. In the group 3, 0, 3, 5 both 3s turn red and the 0 is skipped.
            Map<Integer, List<Cell>> duplicates = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                // Zero means empty and is never a duplicate.
                if (cells.get(i).getNumber() == 0) {
                    continue;
                }
                int number = cells.get(i).getNumber();
                List<Cell> regionCells = duplicates.get(number);
                if (regionCells != null) {
                    regionCells.add(cells.get(i));
                } else {
                    List<Cell> temp = new ArrayList<>();
                    temp.add(cells.get(i));
                    duplicates.put(number, temp);
                }
            }
            // 找重复
            Set<Integer> keys = duplicates.keySet();
            for (Integer key : keys) {
                List<Cell> duplicatesCell = duplicates.get(key);
                if (duplicatesCell != null && duplicatesCell.size() > 1) {
                    // 有重复
                    for (Cell cell : duplicatesCell) {
                        cell.setDuplicate(true);
                    }
                }
            }
        }

        /**
         * Renders only the lines and empty circles at the view's size for printing, with no
         * numbers, notes or selection. The outline is drawn before the white fill, so the fill
         * covers the inner half of the stroke.
         */
        public synchronized Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // draw lines
            for (Group group : groups) {
                canvas.drawLine(group.cells.get(0).getRect().centerX(), group.cells.get(0).getRect().centerY(), group.cells.get(group.cells.size()-1).getRect().centerX(), group.cells.get(group.cells.size()-1).getRect().centerY(), cellBigLinePaint);
            }
            for (Cell cell: cells) {
                canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), hexSide*1.2f, cellBigLinePaint);
                canvas.drawCircle(cell.getRect().centerX(), cell.getRect().centerY(), hexSide*1.2f, unSelectCellFillPaint);
            }
            canvas.restore();
            return bitmap;
        }
    }

    /**
     * Builds the print page off the main thread behind the waiting overlay, then opens the print
     * template screen with the result.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        /**
         * Held weakly so the running task does not keep a finished activity in memory.
         */
        private WeakReference<SudokuTriangularActivity> activityWeakReference;
        PrintTask(SudokuTriangularActivity context) {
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
            // The saved image's Uri is passed under the "imageUri" extra.
            Intent intent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs on a worker thread; getBitmap's lock keeps the board from being rebuilt during
            // the capture.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The activity may already be gone when cancellation is delivered, so it is checked
            // before the overlay is hidden.
            SudokuTriangularActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a print still running when the activity is destroyed, for example after a reset
        // of the screen, so its result does not open a new screen.
        if (printTask != null) {
            if (printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
        }
    }
}
