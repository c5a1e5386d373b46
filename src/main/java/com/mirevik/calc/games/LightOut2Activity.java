/*
 * Runs a 5×5 Lights Out puzzle. Each level is five row bitmasks that gen expands into a 0/1 grid;
 * the inner GameView draws that grid, toggles a cell and its neighbours per tap through flip,
 * counts steps and shows a win dialog once every cell is 0. The hint button packs the grid back
 * into row masks, solveFull computes a press set, and one press is highlighted through
 * GameView.hintPoint, the field the touch handler also uses. GameView.init must run after layout,
 * so onCreate posts it.
 */
package com.mirevik.calc.games;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityLightOut2Binding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LightOut2Activity extends AdActivity {
    private static final String TAG = "LightOut2Activity";
    /**
     * The solver methods hard-code five rows and five-bit masks, so changing this value alone
     * would not resize hint, solveAlmost or solveFull.
     */
    private final int boardSize = 5;
    GameView gameView;
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;

    ActivityLightOut2Binding binding;

    private ConstraintSet applyConstraintSet = new ConstraintSet();
    private ConstraintSet resetConstraintSet = new ConstraintSet();

    /**
     * True while the tip is collapsed; ivClose flips it after choosing apply or reset.
     */
    private boolean hideTip = false;

    private void apply() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        // Hiding the tip collapses it, and the board moves up because it is chained under it.
        applyConstraintSet.setVisibility(binding.tvTip.getId(), View.GONE);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLightOut2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Light Out" : name);

        // The view is built in code and given an id before any ConstraintSet call, since connect
        // and constrain address views only by id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp4 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        // Top is chained under the tip with an 8dp gap, and both sizes use MATCH_CONSTRAINT with
        // ratio "1", so the board is a square whose side equals the parent width.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.tvTip.getId(), ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");

        // The controls hang below the board, so they follow it up when the tip is hidden.
        constraintSet.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp8);
        gameView.setPadding(dp8, dp8, dp8, dp8);
        constraintSet.applyTo(binding.constraintLayout);

        applyConstraintSet.clone(binding.constraintLayout);
        resetConstraintSet.clone(binding.constraintLayout);

        binding.btnLevel.setOnClickListener(v -> {
            showLevelDialog(getString(R.string.levels_dialog_title));
        });

        binding.btnRestart.setOnClickListener(v -> {
            // Reloading the level from dataSet also clears the step count and any highlight.
            gameView.setLevel(currentLevel);
        });

        binding.btnHint.setOnClickListener(v -> {
            // hint works on a packed copy, so the board itself is not changed; null means either
            // no solution exists or no press is needed, as for an already dark board, which gives
            // an empty press list.
            int[] hint = hint(gameView.boardData);
            if (hint != null) {
                // hint returns {row, col} while setHintPoint takes x first, hence the swapped
                // indices.
                gameView.setHintPoint(hint[1], hint[0]);
            }
        });

        binding.ivClose.setOnClickListener(v -> {
            if (hideTip) {
                reset();
                binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_close_24));
            } else {
                apply();
                binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_downward_black_24dp));
            }
            hideTip = !hideTip;
        });

        // Posting defers init until the view has been measured; run directly here, getWidth()
        // would be 0 and the board and cell sizes would be zero.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * Each level holds five row values, top to bottom; bit i of a value lights column i, so 10
     * (01010) lights columns 1 and 3. All values are below 32, matching the five-column width.
     */
    int[][] dataSet = {

            {2, 7, 10, 28, 8,},
            {0, 0, 14, 21, 14,},
            {0, 0, 21, 0, 0,},
            {21, 21, 0, 21, 21,},
            {10, 27, 27, 27, 10,},
            {0, 27, 0, 17, 27,},
            {15, 23, 23, 24, 27,},
            {0, 0, 21, 21, 14,},

            {15, 17, 17, 17, 15},
            {0, 4, 10, 21, 10},
            {10, 31, 14, 26, 7},
            {14, 14, 14, 0, 0},
            {21, 21, 21, 21, 14},
            {31, 10, 27, 14, 10},
            {8, 20, 10, 5, 2},
            {0, 0, 2, 2, 2},
            {0, 2, 0, 2, 0},
            {1, 1, 1, 1, 31},
            {0, 0, 4, 14, 31},
            {4, 10, 21, 10, 4},
            {21, 0, 21, 0, 21},
            {0, 0, 17, 0, 0},
            {30, 2, 14, 2, 2},
            {14, 17, 17, 17, 14},
            {0, 0, 28, 12, 4},
            {0, 0, 17, 31, 18},
            {1, 3, 7, 15, 30},
            {17, 17, 31, 17, 17},
            {4, 14, 4, 4, 4},
            {0, 0, 28, 28, 28},
            {0, 2, 0, 0, 0},
            {0, 0, 4, 0, 0},
            {17, 19, 21, 25, 17},
            {31, 8, 4, 2, 31},
            {8, 8, 21, 17, 25},
            {20, 17, 17, 22, 30},
            {24, 10, 17, 21, 0},
            {4, 10, 17, 31, 17},
            {0, 14, 14, 14, 0},
            {21, 10, 21, 10, 21},
            {10, 1, 3, 12, 10},
            {0, 0, 10, 0, 0},
            {17, 10, 4, 4, 4},
            {7, 9, 7, 9, 7},
            {17, 11, 7, 2, 14},
            {0, 27, 31, 4, 14},
            {14, 5, 28, 15, 21},

            {4, 14, 31, 14, 4},
            {4, 31, 5, 18, 16},
            {0, 17, 4, 17, 0},
            {17, 10, 4, 10, 17},
            {31, 31, 31, 31, 31},
            {27, 0, 27, 0, 27},
            {31, 4, 0, 4, 31},
            {31, 10, 4, 10, 31},
            {10, 17, 0, 27, 17},
            {4, 6, 27, 12, 4},
            {10, 31, 21, 31, 10},
            {21, 17, 27, 17, 21},
            {0, 0, 14, 2, 0},
            {16, 8, 4, 6, 5},
            {0, 21, 17, 21, 17},
            {31, 14, 14, 14, 31},
            {17, 10, 0, 10, 17},
            {14, 10, 14, 8, 14},
            {15, 9, 15, 7, 9},
            {21, 21, 21, 21, 14},
            {14, 2, 14, 8, 14},
            {31, 17, 21, 17, 31},
            {21, 0, 21, 0, 21},
            {10, 21, 14, 21, 10},
            {21, 0, 0, 0, 21},
            {31, 29, 27, 23, 31},

            {31, 4, 31, 17, 17},
            {27, 10, 27, 10, 27},
            {4, 10, 31, 17, 31},
            {17, 27, 21, 17, 17},
            {31, 21, 31, 21, 31},
            {14, 4, 4, 4, 14},
            {14, 10, 31, 14, 27},
            {0, 0, 4, 0, 0},
            {17, 0, 4, 0, 17},
            {27, 27, 0, 27, 27},
            {10, 0, 17, 14, 4},
            {21, 14, 27, 14, 21},
            {17, 19, 21, 25, 17},
            {21, 21, 27, 21, 21},
            {4, 4, 14, 21, 21},
            {21, 21, 21, 21, 31},
            {0, 14, 14, 14, 0},
            {4, 10, 17, 31, 17},
            {21, 10, 21, 10, 21},
            {17, 14, 10, 14, 17},
            {4, 10, 17, 10, 4},
            {21, 0, 10, 0, 21},
            {10, 31, 10, 31, 10},
            {31, 21, 31, 29, 31},
            {17, 10, 4, 10, 17},
            {31, 4, 31, 4, 31},
            {31, 14, 4, 14, 31},
            {4, 21, 31, 21, 4},
            {31, 31, 31, 31, 31},

    };


    /**
     * Index into dataSet; only the level dialog changes it, restart reloads it, and a win does not
     * advance it.
     */
    int currentLevel = 0;

    private void showLevelDialog(String title) {
        String[] levels = new String[dataSet.length];
        for (int i = 0; i < dataSet.length; i++) {
            // Labels are 1-based while the selected index stays 0-based.
            levels[i] = String.valueOf((i + 1));
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(levels, currentLevel, (dialog1, which) -> {
                    currentLevel = which;
                    gameView.setLevel(which);
                    dialog1.dismiss();
                }).create();
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * qbit[j] is bit j; the solver only reads qbit[1] to qbit[6], because board columns sit at
     * bits 1..5.
     */
    int[] qbit = {1 << 0, 1 << 1, 1 << 2, 1 << 3, 1 << 4, 1 << 5, 1 << 6, 1 << 7};
    /**
     * 64 - 2 = 62, binary 111110: bits 1..5, one per column, dropping bit 0 and bit 6 that shifts
     * can spill into.
     */
    int msk = qbit[6] - 2;
    /**
     * qcnt[n] is the number of set bits in n for 0..31, e.g. qcnt[13] = 3 since 13 is 1101.
     */
    int[] qcnt = {0, 1, 1, 2, 1, 2, 2, 3, 1, 2, 2, 3, 2, 3, 3, 4, 1, 2, 2, 3, 2, 3, 3, 4, 2, 3, 3, 4, 3, 4, 4, 5};

    private int[] getOne(int index) {
        return dataSet[index];
    }

    /**
     * seed needs boardSize entries. The value is doubled because the inner loop halves before
     * reading, so m[j][i] is bit i of seed[j]. For 10: a=20, then 10→0, 5→1, 2→0, 1→1, 0→0, giving
     * row [0,1,0,1,0].
     */
    public int[][] gen(int[] seed) {
        int[][] m = new int[boardSize][boardSize];
        for (int j = 0; j < boardSize; j++) {
            int a = seed[j] * 2;
            for (int i = 0; i < boardSize; i++) {
                a /= 2;
                m[j][i] = a % 2;
            }
        }

        return m;

    }

    private int[] hint(int[][] data) {
        // each row becomes a bitmask stored in bits 1..5 of puz[1..5]
        int[] puz = new int[7];
        // puz[0] stays 0 and puz[6] is a spare row that the last step of solveAlmost writes into,
        // so row j+1 never leaves the array.
        for (int i = 0; i < data.length; i++) {
            int val = 0;
            for (int j = 0; j < data[i].length; j++) {
                // Column j weighs 2^j; the compound assignment casts the double from Math.pow back
                // to int.
                val += data[i][j] * Math.pow(2, j);
            }
            // The shift leaves bit 0 free for the right shift in solveAlmost; row [1,1,0,0,0]
            // gives 3, stored as 6.
            puz[i + 1] = val * 2;
        }

        int[] hint = solveFull(puz);
        if (hint == null) {
            return null;
        }
        List<int[]> points = puz2Pts(hint);
        if (points.size() > 0) {
            // Presses come in row-major order and the middle one is offered, e.g. index 2 of five;
            // the element is {row, col}.
            return points.get(points.size() / 2);
        }
        return null;
    }

    // chases the lights of each row down into the next one
    private void solveAlmost(int[] puz, int[] hnt) {
        for (int j = 2; j <= 5; j++) {
            // The lights left in row j-1 are exactly the presses needed in row j to clear it.
            int val = puz[j - 1] & msk;
            // Shift binds tighter than ^, so each press toggles itself and its left and right
            // neighbours in row j; bits pushed to 0 or 6 are dropped by msk when this row is read
            // next.
            puz[j] ^= val << 1 ^ val ^ val >> 1;
            // Pressing also toggles the row below; for j = 5 that is puz[6], off the board.
            puz[j + 1] ^= val;
            // Row j-1 is dark now, since each of its lit cells was pressed once from directly
            // below.
            puz[j - 1] = 0;
            hnt[j] ^= val;
        }
    }

    private int countHnt(int[] hnt) {
        int sm = 0;

        for (int j = 1; j <= 5; j++) {
            // hnt rows only ever hold bits 1..5, so hnt[j] >> 1 lies in 0..31 and the >> 6 term
            // reads qcnt[0] = 0; the sum is the total number of presses.
            sm += qcnt[hnt[j] >> 1] + qcnt[hnt[j] >> 6];
        }
        return sm;
    }

    private int[] solveFull(int[] puz) {
        int[] puz0 = new int[puz.length];
        // Rows 0..5 are saved and restored on both return paths, so the caller's rows come back
        // unchanged.
        System.arraycopy(puz, 0, puz0, 0, 6);
        int[] hnt = new int[puz.length];
        for (int j = 0; j <= 5; j++) {
            hnt[j] = 0;
        }
        solveAlmost(puz, hnt);
        // After the first chase only the bottom row can still be lit; that residue decides which
        // first-row presses are applied, and the second chase rebuilds row 5.
        int topState = puz[5];
        puz[5] = 0;

        // Each topFlip value is a bottom-row residue pattern paired with the first-row press mask
        // at the same position among the contrib values; 34 is bits 1 and 5, and 6 presses columns
        // 0 and 1.
        int topFlip0 = 34, topFlip1 = 20, topFlip2 = 56, subFlip0 = 0, subFlip1 = 0,

                topFlipContrib0 = 6, topFlipContrib1 = 14, topFlipContrib2 = 12, subFlipContrib0 = 54,
                subFlipContrib1 = 42;
        int[] tfPtr, ptr1;
        int fp = 0;
        // fp moves on only when the current pattern covers bit j, so with these values j=1, 2 and
        // 3 use 34, 20 and 56, and the zero entries leave fp at 3 for j=4 and 5.
        for (int j = 1; j <= 5; j++) {
            ptr1 = new int[]{topFlip0, topFlip1, topFlip2, subFlip0, subFlip1};
            tfPtr = new int[]{topFlipContrib0, topFlipContrib1, topFlipContrib2, subFlipContrib0, subFlipContrib1};
            if ((ptr1[fp] & qbit[j]) != 0) {
                if ((topState & qbit[j]) != 0) {
                    topState ^= ptr1[fp];
                    hnt[1] = hnt[1] ^ tfPtr[fp];
                    // + and >> bind tighter than ^, so this is t ^ (t << 1) ^ (t >> 1) on row 1,
                    // the same press effect as solveAlmost, while row 2 gets t itself.
                    puz[1] = (puz[1] ^ tfPtr[fp] ^ tfPtr[fp] + tfPtr[fp] ^ tfPtr[fp] >> 1) & msk;
                    puz[2] = puz[2] ^ tfPtr[fp];
                }
                fp++;
            }
        }

        // lights left in the bottom row mean the board has no solution
        if ((topState & msk) != 0) {
            System.arraycopy(puz0, 0, puz, 0, 6);
            return null;
        }

        // The second chase carries the first-row presses downward and adds the resulting presses
        // to hnt.
        solveAlmost(puz, hnt);

        int bestHint = countHnt(hnt);
        int[] h2 = new int[puz.length];
        // h2 keeps the best press set found so far, rows 1..5.
        System.arraycopy(hnt, 1, h2, 1, 5);
        System.out.println(Arrays.toString(hnt));
        int[][] cornHint = new int[3][5];
        {
            // Each array gives one mask per row in the same bit layout; cornHint[2] is the
            // row-wise XOR of the first two, e.g. 54 ^ 42 = 28.
            cornHint[0] = new int[]{54, 0, 54, 0, 54};

            cornHint[1] = new int[]{42, 42, 0, 42, 42};

            cornHint[2] = new int[]{28, 42, 54, 42, 28};
        }
        // try the null-space patterns and keep the solution with the fewest presses
        for (int k = 0; k <= 2; k++) {
            for (int j = 1; j <= 5; j++) {
                // Each pattern is XORed onto the current best rather than the first result, so a
                // pattern accepted earlier stays in for later trials; ties keep the earlier set.
                hnt[j] = h2[j] ^ (cornHint[k][j - 1]);
            }
            int hCnt = countHnt(hnt);
            if (hCnt < bestHint) {
                System.arraycopy(hnt, 1, h2, 1, 5);
                bestHint = hCnt;
            }
        }

        System.arraycopy(h2, 1, hnt, 1, 5);
        System.arraycopy(puz0, 1, puz, 1, 5);
        return hnt;
    }

    private void flip(int xn, int yn, int[][] m) {
        // xn is the row and yn the column; neighbours off the edge are skipped, so a corner press
        // toggles 3 cells, an edge press 4 and an inner press 5.
        int[][] pp = new int[][]{{-1, 0}, {1, 0}, {0, 1}, {0, -1}};
        for (int i = 0; i < 4; i++) {
            int p[] = pp[i];
            int x = p[0] + xn;
            int y = p[1] + yn;
            if (x >= 0 && y >= 0 && x < boardSize && y < boardSize) {
                m[x][y] = m[x][y] == 0 ? 1 : 0;
            }
        }
        m[xn][yn] = m[xn][yn] == 0 ? 1 : 0;
    }

    private void showWinDialog(int steps) {
        // The step count fills the message through MessageFormat; Next only opens the level list,
        // and the board stays disabled until a level is loaded.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.txt_win)
                .setMessage(MessageFormat.format(getString(R.string.light_out_success_tip), steps))
                .setPositiveButton(R.string.next, (dialog1, which) -> {
                    showLevelDialog(getString(R.string.levels_dialog_title));
                }).create();
        dialog.show();
    }

    /**
     * Reverses the packing in hint: halving first maps bit i+1 to column i, and each set bit
     * yields {row, col} in row-major order.
     */
    private List<int[]> puz2Pts(int[] ptz) {
        List<int[]> points = new ArrayList<>();

        for (int j = 0; j < 5; j++) {
            int tmp = ptz[j + 1];
            for (int i = 0; i < 5; i++) {
                tmp /= 2;
                if (tmp % 2 != 0) {
                    points.add(new int[]{j, i});
                }
            }
        }
        return points;
    }

    class GameView extends View {
        Paint boardBackgroundPaint;
        Paint linePaint;

        RectF boardRect;

        Paint lightOnFillPaint;
        Paint lightOffFillPaint;

        int[][] boardData; // 存储棋盘数据
        /**
         * Side length of the square board in pixels, taken from the content width and used for
         * both axes because the view is square.
         */
        float touchLength;
        float perCellLength;
        float roundRadius;
        float touchRoundRadius;

        public GameView(Context context) {
            super(context);
        }

        boolean initialized = false;
        /**
         * Holds {col, row}, or -1 when empty; it marks both the cell under a pressed finger and
         * the offered hint.
         */
        int[] hintPoint = new int[2];

        public void init() {
            boardBackgroundPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white), getResources().getDimensionPixelOffset(R.dimen.dp1));
            lightOnFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_orange));
            lightOffFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));

            // E.g. width 1000 and 24px padding give a 952px board, 190.4px cells, a 76.16px light
            // radius and a 57.12px highlight radius.
            boardRect = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            touchLength = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.f;
            perCellLength = touchLength / boardSize;
            roundRadius = perCellLength * 0.4f;
            touchRoundRadius = perCellLength * 0.3f;

            setLevel(0);
        }

        public void setHintPoint(int x, int y) {
            this.hintPoint[0] = x;
            this.hintPoint[1] = y;
            invalidate();
        }

        /**
         * Clears the highlight and step count, and re-enables touches that a win disabled.
         */
        public void setLevel(int level) {
            hintPoint[0] = -1;
            hintPoint[1] = -1;
            step = 0;

            int[] data = getOne(level);
            boardData = gen(data);
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Drawing can happen before the posted init has loaded a level; boardData and the
            // paints are null until then.
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawRect(boardRect, boardBackgroundPaint);
            // Only the four inner lines per axis are drawn; the board background forms the outer
            // edge.
            for (int i = 1; i < boardSize; i++) {
                canvas.drawLine(0, i * perCellLength, touchLength, i * perCellLength, linePaint);
                canvas.drawLine(i * perCellLength, touchLength, i * perCellLength, 0, linePaint);
            }

            for (int i = 0; i < boardData.length; i++) {
                for (int j = 0; j < boardData[i].length; j++) {
                    if (boardData[i][j] == 0) {
                        // A highlighted cell is drawn as a smaller light inside an outline ring at
                        // full radius.
                        if (hintPoint[0] == j && hintPoint[1] == i) {
                            canvas.drawCircle(perCellLength / 2 + j * perCellLength, perCellLength / 2 + i * perCellLength, touchRoundRadius, lightOffFillPaint);
                            canvas.drawCircle(perCellLength / 2 + j * perCellLength, perCellLength / 2 + i * perCellLength, roundRadius, linePaint);
                        } else {
                            canvas.drawCircle(perCellLength / 2 + j * perCellLength, perCellLength / 2 + i * perCellLength, roundRadius, lightOffFillPaint);
                        }
                    } else {
                        if (hintPoint[0] == j && hintPoint[1] == i) {
                            canvas.drawCircle(perCellLength / 2 + j * perCellLength, perCellLength / 2 + i * perCellLength, touchRoundRadius, lightOnFillPaint);
                            canvas.drawCircle(perCellLength / 2 + j * perCellLength, perCellLength / 2 + i * perCellLength, roundRadius, linePaint);
                        } else {
                            canvas.drawCircle(perCellLength / 2 + j * perCellLength, perCellLength / 2 + i * perCellLength, roundRadius, lightOnFillPaint);
                        }
                    }
                }
            }

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        private int step;

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // After a win the touch is consumed but ignored until setLevel re-enables the view.
            if (!isEnabled()) return true;
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                float touchX = ev.getX() - getPaddingStart();
                float touchY = ev.getY() - getPaddingTop();
                // Touches outside the board clear hintPoint, so the ACTION_UP that follows
                // flips nothing.
                if (touchX > 0 && touchX < touchLength && touchY > 0 && touchY < touchLength) {
                    // The cell is the touch offset divided by the cell size, e.g. x = 400 with
                    // 190.4px cells gives column 2.
                    hintPoint[0] = (int) (touchX / perCellLength) > 5 ? 4 : (int) (touchX / perCellLength);
                    hintPoint[1] = (int) (touchY / perCellLength) > 5 ? 4 : (int) (touchY / perCellLength);

                    Log.d(TAG, MessageFormat.format("[{0} {1}],", hintPoint[0], hintPoint[1]));

                    invalidate();
                } else {
                    hintPoint[0] = -1;
                    hintPoint[1] = -1;
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (hintPoint[0] != -1 && hintPoint[1] != -1) {
                    // flip takes the row first, so the stored column and row are passed swapped.
                    flip(hintPoint[1], hintPoint[0], boardData);
                    step++;
                }
                // Clearing here also removes a hint highlight after any tap.
                hintPoint[0] = -1;
                hintPoint[1] = -1;

                performClick();
                invalidate();
                // The board is checked after every release, including one outside the board that
                // flipped nothing.
                if (checkWin()) {
                    setEnabled(false);
                    showWinDialog(step);
                }
            }

            return true;
        }

        private boolean checkWin() {
            for (int[] ints : boardData) {
                for (int anInt : ints) {
                    if (anInt == 1) {
                        return false;
                    }
                }
            }
            return true;
        }

    }
}
