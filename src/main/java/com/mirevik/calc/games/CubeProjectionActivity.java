/*
 * Runs a cube-folding quiz. A six-square net of labelled faces is drawn above four isometric cubes
 * labelled A to D, and the player taps the cube the net folds into. GameView.init() places faces 1
 * and 6 in random net columns, builds the 24 valid cube views through createOptionAll(), and keeps
 * their text keys in optionStrs. It then draws one valid option and three altered ones, sized from
 * the view's current width. Touch-down picks an option by hit area, touch-up checks its key
 * against optionStrs, and ResultView's end callbacks call init() again for the next round. The
 * theme and difficulty dialogs regenerate the round, and the print action renders six independent
 * rounds onto a bitmap that is handed to PrintTemplateActivity.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityCubeProjectionBinding;
import com.mirevik.calc.practice.fraction.ResultView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CubeProjectionActivity extends AppCompatActivity {
    private static final String TAG = CubeProjectionActivity.class.getSimpleName();
    /**
     * Used to derive the height of an option's top diamond as its width divided by √3.
     */
    private static final float SQRT3 = (float) Math.sqrt(3);


    /**
     * One row per visible cube orientation: face numbers (1 to 6) shown as top, left and right.
     * Rows come in groups of four that share a top face, and subtracting 1 from a face number
     * gives its slot in the label array. createOptionAll copies these rows and never changes the
     * table.
     */
    private final int[][] indexes = new int[][]{
            //1-6  =>  0-5
            {1, 2, 3}, {1, 3, 4}, {1, 4, 5}, {1, 5, 2},
            {2, 5, 6}, {2, 6, 3}, {2, 3, 1}, {2, 1, 5},
            {3, 2, 6}, {3, 6, 4}, {3, 4, 1}, {3, 1, 2},
            {4, 3, 6}, {4, 6, 5}, {4, 5, 1}, {4, 1, 3},
            {5, 4, 6}, {5, 6, 2}, {5, 2, 1}, {5, 1, 4},
            {6, 2, 5}, {6, 5, 4}, {6, 4, 3}, {6, 3, 2}
    };
    /**
     * Parallel to indexes: row i gives the text rotation of each face in indexes row i for the
     * default net layout. Every entry is -90, 0, 90 or 180, the same set the normalisation in
     * createOptionAll produces, so that keys compare equal as text.
     */
    private final int[][] degrees = new int[][]{
            {0, 0, 0}, {90, 0, 0}, {180, 0, 0}, {-90, 0, 0},
            {0, -90, 90}, {90, 90, 90}, {180, 90, 90}, {-90, 90, -90},
            {0, -90, 0}, {90, 0, 90}, {180, 90, 180}, {-90, 180, -90},
            {0, -90, -90}, {90, -90, 90}, {180, 90, -90}, {-90, -90, -90},
            {0, -90, 180}, {90, 180, 90}, {180, 90, 0}, {-90, 0, -90},
            {0, 180, 180}, {90, 180, 180}, {180, 180, 180}, {-90, 180, 180}
    };
    /**
     * Each row is one label theme, one entry per face 1 to 6. Rows must keep six entries, because
     * setChars copies a row into GameView's six-slot array.
     */
    private String[][] contents = new String[][]{
            {"1", "2", "3", "4", "5", "6"},
            {"A", "B", "C", "D", "E", "F"},
            {"🍞", "🌭", "🌮", "🍟", "🍕", "🍔"},
            {"🍓", "🍇", "🍉", "🍊", "🍒", "🍍"},
            {"🍜", "🥮", "🍡", "🥟", "🍢", "🍝"},
            {"😃", "😅", "😛", "🤭", "🙄", "🤔"},
            {"🚮", "🚻", "🚰", "🛅", "🚼", "🏧"},
            {"⬆️", "↗️", "➡️", "⬇️", "⬅️", "↔️"},
            {"♈", "♊", "♌", "♍", "♎", "♏"},
            {"➕", "➖", "✖️", "➗", "✔️", "⭕"},
            {"👈", "👉", "👆", "👇", "👍", "👎"},
            {"🚄", "🚞", "🚑", "🚒", "🚚", "🚲"},
            {"🐕", "🐂", "🐄", "🐖", "🐑", "🐿️"},
            {"✏️", "✒️", "🖌️", "🖍️", "🖋️", "🖊️"}
    };
    ActivityCubeProjectionBinding binding;
    /**
     * Read and advanced only by getNextOption, which cycles it through 0 to 23 across rounds.
     */
    int current = 0;
    private String title;
    /**
     * Written together with GameView.difficult, so the dialog reopens on the level in use.
     */
    private int levelDialogSelectedPosition = 0;
    GameView gameView;
    /**
     * Keys of the 24 valid options for the current round, each the indexes text followed by the
     * degrees text, for example "[1, 2, 3][0, 0, 0]". init() writes them and search() reads them.
     */
    private String[] optionStrs = new String[24];
    /**
     * Row of contents in use; it also preselects the entry in the theme dialog.
     */
    private int contentIndex = 0;

    /**
     * Labels drawn above the options by position, so optionCount can go up to eight.
     */
    private String[] ABCD = new String[]{"A", "B", "C", "D", "E", "F", "G", "H"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCubeProjectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        // Only used as the header line of the printed sheet.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Math Club";
        }
        setSupportActionBar(binding.appBar.toolbar);
        binding.appBar.toolbar.setNavigationOnClickListener((view) -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        binding.btnTheme.setOnClickListener((view) -> {
            // Each dialog entry is a theme's six labels joined into one string.
            String[] strings = new String[contents.length];
            for (int i = 0; i < contents.length; i++) {
                strings[i] = "";
                for (String s : contents[i]) {
                    strings[i] += s;
                }
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.type_dialog_title)
                    .setSingleChoiceItems(strings, contentIndex, (dialog, which) -> {
                        contentIndex = which;
                        gameView.setChars(contents[which]);
                        dialog.dismiss();
                    })
                    .create().show();
        });
        // Both callbacks start a new round. init() also re-enables the view that
        // showCorrectAnimator or showInCorrectAnimator disabled.
        binding.resultView.setListener(new ResultView.IListener() {
            @Override
            public void correctEnd() {
                gameView.init();
            }

            @Override
            public void incorrectEnd() {
                gameView.init();
            }
        });
        gameView = new GameView(this);
        // Needs an id so the ConstraintSet below can refer to it.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int space = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);
        // Puts the view under the tip text and stretches it to the parent's sides and bottom.
        // MATCH_CONSTRAINT lets those constraints set its size.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(binding.constraintLayout);
        // init() reads getWidth(), so the first round is built after layout. Until then
        // initialized stays false and onDraw draws nothing.
        gameView.post(() -> {
            gameView.setChars(contents[contentIndex]);
        });
    }

    /**
     * The chosen position is written straight into difficult, so positions 0, 1 and 2 mean EASY,
     * NORMAL and HARD.
     */
    private void showLevelDialog() {
        String[] strings = getResources().getStringArray(R.array.hexagon_number_difficulty);
        new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(strings, levelDialogSelectedPosition, (dialog, which) -> {
                    levelDialogSelectedPosition = which;
                    gameView.difficult = which;
                    // Recopies the theme's own order, which drops the previous shuffle, and starts
                    // a new round at the new level.
                    gameView.setChars(contents[contentIndex]);
                    dialog.dismiss();
                })
                .create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (id == R.id.action_refresh) {
            gameView.init();
            return true;
        } else if (id == R.id.action_print) {
            // Builds and saves the printable sheet, then opens the print screen.
            gameView.getPrintDraw();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Disables the game view so taps are ignored until ResultView's end callback calls init().
     */
    private void showCorrectAnimator() {
        binding.resultView.startLoading();
        binding.resultView.showResult(true);
        gameView.setEnabled(false);
    }

    private void showInCorrectAnimator() {
        binding.resultView.startLoading();
        binding.resultView.showResult(false);
        gameView.setEnabled(false);
    }

    private void initData() {
    }

    /**
     * Geometry of one answer cube in its own coordinates, from (0,0). Only area is shifted to the
     * cube's place in the row; onDraw shifts the drawing with a canvas translate instead.
     */
    class CubeView {
        Path pathTop;
        Path pathLeft;
        Path pathRight;
        TextPaint textPaint;
        RectF rectTop;
        RectF rectLeft;
        RectF rectRight;
        /**
         * Size of the top face's bounding box after the tilt applied in createCubeViews. Only its
         * centre is used, as the pivot for the top label.
         */
        RectF rectTopNew;
        float baselineTop;
        float baselineLeft;
        float baselineRight;
        /**
         * Hit rectangle already offset by the option's slot, in the coordinates onTouchEvent
         * passes to findCubeView.
         */
        RectF area;//扩充显示的区间

        public RectF getArea() {
            return area;
        }

        public void setArea(RectF area) {
            this.area = area;
        }

        public RectF getRectTopNew() {
            return rectTopNew;
        }

        public void setRectTopNew(RectF rectTopNew) {
            this.rectTopNew = rectTopNew;
        }

        public TextPaint getTextPaint() {
            return textPaint;
        }

        public void setTextPaint(TextPaint textPaint) {
            this.textPaint = textPaint;
        }

        public Path getPathTop() {
            return pathTop;
        }

        public void setPathTop(Path pathTop) {
            this.pathTop = pathTop;
        }

        public Path getPathLeft() {
            return pathLeft;
        }

        public void setPathLeft(Path pathLeft) {
            this.pathLeft = pathLeft;
        }

        public Path getPathRight() {
            return pathRight;
        }

        public void setPathRight(Path pathRight) {
            this.pathRight = pathRight;
        }

        public RectF getRectTop() {
            return rectTop;
        }

        public void setRectTop(RectF rectTop) {
            this.rectTop = rectTop;
        }

        public RectF getRectLeft() {
            return rectLeft;
        }

        public void setRectLeft(RectF rectLeft) {
            this.rectLeft = rectLeft;
        }

        public RectF getRectRight() {
            return rectRight;
        }

        public void setRectRight(RectF rectRight) {
            this.rectRight = rectRight;
        }

        public float getBaselineTop() {
            return baselineTop;
        }

        public void setBaselineTop(float baselineTop) {
            this.baselineTop = baselineTop;
        }

        public float getBaselineLeft() {
            return baselineLeft;
        }

        public void setBaselineLeft(float baselineLeft) {
            this.baselineLeft = baselineLeft;
        }

        public float getBaselineRight() {
            return baselineRight;
        }

        public void setBaselineRight(float baselineRight) {
            this.baselineRight = baselineRight;
        }
    }

    /**
     * Labels and text rotations of the three faces one answer cube shows, filled from an Option by
     * createCubeData.
     */
    class Cube {
        String topChar;
        String leftChar;
        String rightChar;
        int topDegree;
        int leftDegree;
        int rightDegree;

        public String getTopChar() {
            return topChar;
        }

        public void setTopChar(String topChar) {
            this.topChar = topChar;
        }

        public String getLeftChar() {
            return leftChar;
        }

        public void setLeftChar(String leftChar) {
            this.leftChar = leftChar;
        }

        public String getRightChar() {
            return rightChar;
        }

        public void setRightChar(String rightChar) {
            this.rightChar = rightChar;
        }

        public int getTopDegree() {
            return topDegree;
        }

        public void setTopDegree(int topDegree) {
            this.topDegree = topDegree;
        }

        public int getLeftDegree() {
            return leftDegree;
        }

        public void setLeftDegree(int leftDegree) {
            this.leftDegree = leftDegree;
        }

        public int getRightDegree() {
            return rightDegree;
        }

        public void setRightDegree(int rightDegree) {
            this.rightDegree = rightDegree;
        }
    }

    /**
     * The net's six labels and text rotations, indexed by face number minus 1.
     */
    class CubePlan {
        String[] chars = new String[6];
        int[] degrees = new int[6];

        public String[] getChars() {
            return chars;
        }

        public void setChars(String[] chars) {
            this.chars = chars;
        }

        public int[] getDegrees() {
            return degrees;
        }

        public void setDegrees(int[] degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * Square rects and text baselines of the net, indexed by face number minus 1, filled by
     * createCubePlanView.
     */
    class CubePlanView {
        Drawable[] drawables = new Drawable[6];
        RectF[] rects = new RectF[6];
        float[] baselines = new float[6];

        public float[] getBaselines() {
            return baselines;
        }

        public void setBaselines(float[] baselines) {
            this.baselines = baselines;
        }

        public Drawable[] getDrawables() {
            return drawables;
        }

        public void setDrawables(Drawable[] drawables) {
            this.drawables = drawables;
        }

        public RectF[] getRects() {
            return rects;
        }

        public void setRects(RectF[] rects) {
            this.rects = rects;
        }
    }

    /**
     * Parallel arrays: face numbers (1-based) for top, left and right, and the text rotation of
     * each. The quiz compares options by the text of both arrays, not by identity.
     */
    class Option {
        int[] indexes;
        int[] degrees;

        public Option(int[] indexes, int[] degrees) {
            this.indexes = indexes;
            this.degrees = degrees;
        }

        public int[] getIndexes() {
            return indexes;
        }

        public void setIndexes(int[] indexes) {
            this.indexes = indexes;
        }

        public int[] getDegrees() {
            return degrees;
        }

        public void setDegrees(int[] degrees) {
            this.degrees = degrees;
        }
    }

    class GameView extends View {
        /**
         * EASY keeps the theme order. NORMAL also shuffles which face gets which label. HARD also
         * turns each net face by a random quarter turn.
         */
        private static final int DIFFICULT_EASY = 0;
        private static final int DIFFICULT_NORMAL = 1;
        private static final int DIFFICULT_HARD = 2;

        /**
         * When true, faces 1 and 6 go to a random column of their net rows each round, and
         * createOptionAll turns their labels to match.
         */
        private static final boolean TOP_BOTTOM_BLOCK_RANDOM_MOVE = true;
        private static final boolean NEXT_OPTIONS_RANDOM = true;//随机获取下一个选项内容
        private static final boolean OPTION_SHUFFLE = true;//顺序打乱

        /**
         * Number of answer cubes. It sizes cubes, cubeViews and the options list and divides the
         * row width.
         */
        int optionCount = 4;
        /**
         * Side of a net square, one sixth of the content width. It also sets the vertical layout:
         * net rows 0 to 2, tip text at 4 sides down, options at 5.
         */
        private float rectEdgeLength;
        private TextPaint textPaint;
        /**
         * Read by createOptionAll on every round, so a change takes effect on the next init().
         */
        private int difficult = DIFFICULT_EASY;
        private Paint linePaint;
        private Paint cubeLinePaint;
        private CubePlanView cubePlanView;
        private CubePlan cubePlan;
        private float offsetLeft;
        /**
         * Stays false until the first init(), so onDraw never reads the layout objects before they
         * exist.
         */
        private boolean initialized = false;
        List<Option> options;
        private Cube[] cubes;
        private CubeView[] cubeViews;
        /**
         * Index of the option under the last touch-down, or -1 for none. It drives the highlight
         * and the answer check.
         */
        private int touchDownIndex = -1;
        private Paint fillPaint;
        /**
         * Label per face number minus 1. At NORMAL and above createOptionAll shuffles this array
         * in place.
         */
        private String[] chars = new String[]{"1", "2", "3", "4", "5", "6"};
        private TextPaint tipTextPaint;

        public GameView(Context context) {
            super(context);
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.yellow));
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            cubeLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cubeLinePaint.setStrokeCap(Paint.Cap.ROUND);
            cubeLinePaint.setStrokeJoin(Paint.Join.ROUND);
            tipTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp18));
            // Sized to optionCount but empty until init() fills them.
            cubes = new Cube[optionCount];
            cubeViews = new CubeView[optionCount];
        }

        /**
         * Builds the 24 valid options for a net whose face 1 sits in column offsetIndexTop and
         * face 6 in column offsetIndexBottom. It also applies the difficulty effects: it shuffles
         * chars, and at HARD it writes random face turns into the caller's rotateDegrees.
         */
        private Option[] createOptionAll(int[] rotateDegrees, int offsetIndexTop, int offsetIndexBottom) {
            Option[] options = new Option[24];

            // Copies each table row into fresh arrays, so the changes below never reach the shared
            // tables.
            for (int i = 0; i < 24; i++) {
                int[] index = new int[3];
                int[] degree = new int[3];
                for (int j = 0; j < 3; j++) {
                    index[j] = indexes[i][j];
                    degree[j] = degrees[i][j];
                }
                options[i] = new Option(index, degree);
                for (int j = 0; j < 3; j++) {
                    //以操作的方块
                    if (options[i].indexes[j] - 1 == 0) {
                        if (offsetIndexTop != 1) {
                            options[i].degrees[j] += offsetIndexTop * -90 + 90;
                        }
                    }
                    // Face 6 turns the other way, by (c - 1) × 90: column 0 gives -90, column 3
                    // gives +180.
                    if (options[i].indexes[j] - 1 == 5) {
                        if (offsetIndexBottom != 1) {
                            options[i].degrees[j] += offsetIndexBottom * 90 - 90;
                        }
                    }
                }
            }
            // Shuffles before the net and cubes are built in init(), so both read the same order.
            if (difficult >= DIFFICULT_NORMAL && OPTION_SHUFFLE) {
                MathUtils.shuffle(chars);
            }
            //每个面随机转动
            if (difficult >= DIFFICULT_HARD) {
                for (int i = 0; i < rotateDegrees.length; i++) {
                    rotateDegrees[i] = new Random().nextInt(4) * 90;
                }
                for (int i = 0; i < 24; i++) {
                    for (int j = 0; j < 3; j++) {
                        options[i].degrees[j] += rotateDegrees[options[i].indexes[j] - 1];
                    }
                }
            }
            //变为标准值
            for (int i = 0; i < 24; i++) {
                for (int j = 0; j < 3; j++) {
                    if (options[i].degrees[j] >= 360) {
                        options[i].degrees[j] = options[i].degrees[j] % 360;
                    }
                    if (options[i].degrees[j] == -360) {
                        options[i].degrees[j] = 0;
                    }
                    if (options[i].degrees[j] == 270) {
                        options[i].degrees[j] = -90;
                    }
                    if (options[i].degrees[j] == -270) {
                        options[i].degrees[j] = 90;
                    }
                    if (options[i].degrees[j] == -180) {
                        options[i].degrees[j] = 180;
                    }
                }
            }
            return options;
        }

        public void setChars(String[] chars) {
            // Copies into this view's own array, so the in-place shuffle never reorders the theme
            // row held in contents.
            System.arraycopy(chars, 0, this.chars, 0, chars.length);
            init();
        }

        /**
         * Starts a new round: clears the selection, re-enables touch, generates the puzzle and
         * options, then recomputes all sizes from the current width. It must run after layout,
         * because every size below divides getWidth().
         */
        public void init() {
            touchDownIndex = -1;
            setEnabled(true);
            int[] rotateDegrees = new int[]{0, 0, 0, 0, 0, 0};
            // Column and row of each face in the net: face 1 at (1,0), faces 2 to 5 along row 1,
            // face 6 at (1,2), which forms a cross.
            int[] offsetLeftIndexes = new int[]{1, 0, 1, 2, 3, 1};
            int[] offsetTopIndexes = new int[]{0, 1, 1, 1, 1, 2};
            int offsetIndexTopOld = offsetLeftIndexes[0];
            int offsetIndexBottomOld = offsetLeftIndexes[5];
            // Random column 0 to 3 for face 1 on the top row, and likewise for face 6 on the
            // bottom row.
            int offsetIndexTop = new Random().nextInt(4);
            int offsetIndexBottom = new Random().nextInt(4);
            //前后边的位置调换，其1 2 3的位置同时调换
            if (TOP_BOTTOM_BLOCK_RANDOM_MOVE) {
                offsetLeftIndexes[0] = offsetIndexTop;
                offsetLeftIndexes[5] = offsetIndexBottom;
            }
            // May fill rotateDegrees and shuffle chars, so it must run before createCubePlan and
            // createCubeData read them.
            Option[] options = createOptionAll(rotateDegrees, offsetIndexTop, offsetIndexBottom);
            for (int i = 0; i < 24; i++) {
                // Keys of every valid option; search() later accepts a tapped option only if its
                // key is one of these.
                optionStrs[i] = Arrays.toString(options[i].indexes) + Arrays.toString(options[i].degrees);
            }
            this.options = new ArrayList<>();
            if (NEXT_OPTIONS_RANDOM) {
                // One valid option plus optionCount - 1 altered ones, then shuffled so the valid
                // one lands in a random slot.
                Option option = getRandomOption(options);
                Log.d(TAG, Arrays.toString(option.degrees));
                this.options.add(option);
                for (int i = 0; i < optionCount - 1; i++) {
                    Option optionNext = createInCorrectOption(options);
                    this.options.add(optionNext);
                }
                Collections.shuffle(this.options);
                Log.d(TAG, Arrays.toString(option.indexes));
            } else {
                Option option = getNextOption(options);
                Log.d(TAG, Arrays.toString(option.degrees));
                this.options.add(option);
                for (int i = 0; i < optionCount - 1; i++) {
                    Option optionNext = createInCorrectOption(options);
                    this.options.add(optionNext);
                }
            }

            // For example, with 600 px of content width each net square is 100 px.
            rectEdgeLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / 6f;
            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER, rectEdgeLength * 0.7f);
            textPaint.setFakeBoldText(true);
            // Centres the four-column net: (600 - 400) / 2 = 100 px in from the padding.
            offsetLeft = (getWidth() - getPaddingStart() - getPaddingEnd() - rectEdgeLength * 4) / 2f;
            cubePlan = createCubePlan(rotateDegrees, chars);
            cubes = createCubeData(rotateDegrees, chars, this.options);
            Log.d(TAG, cubes[0].topChar + "|" + cubes[0].leftChar + "|" + cubes[0].rightChar);
            cubePlanView = createCubePlanView(rectEdgeLength, textPaint, offsetLeftIndexes, offsetTopIndexes);
            optionSpace = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
            // Option width is the content width minus optionCount + 1 gaps, shared among the
            // options. With 600 px and 40 px gaps, (600 - 200) / 4 = 100 px.
            cubeViews = createCubeViews((this.getWidth() - this.getPaddingEnd() - this.getPaddingStart()
                            - (optionCount + 1) * optionSpace) * 1f / optionCount,
                    optionSpace, this.options);
            initialized = true;

            invalidate();
        }

        /**
         * Snapshots the labels and per-face turns for the net, so later shuffles of chars do not
         * change the drawn net.
         */
        private CubePlan createCubePlan(int[] degree, String[] chars) {
            CubePlan cubePlan = new CubePlan();
            for (int i = 0; i < 6; i++) {
                cubePlan.getChars()[i] = chars[i];
                cubePlan.getDegrees()[i] = degree[i];
            }
            return cubePlan;
        }

        /**
         * Turns each Option into labels through chars[face - 1] and copies its three rotations.
         * The array has six slots, but only the first optionCount are filled, and readers loop
         * only to optionCount.
         */
        private Cube[] createCubeData(int[] degree, String[] chars, List<Option> options) {
            Cube[] cubes = new Cube[6];
            for (int i = 0; i < optionCount; i++) {
                cubes[i] = new Cube();
                int[] indexes = options.get(i).getIndexes();
                cubes[i].topChar = chars[indexes[0] - 1];
                cubes[i].leftChar = chars[indexes[1] - 1];
                cubes[i].rightChar = chars[indexes[2] - 1];
                int[] degrees = options.get(i).getDegrees();
                cubes[i].topDegree = degrees[0];
                cubes[i].leftDegree = degrees[1];
                cubes[i].rightDegree = degrees[2];
            }
            return cubes;
        }

        /**
         * Returns a copy of the option at current, then advances current and wraps it after 23.
         */
        private Option getNextOption(Option[] options) {
            int[] index = new int[3];
            int[] degree = new int[3];
            for (int i = 0; i < 3; i++) {
                index[i] = options[current].indexes[i];
                degree[i] = options[current].degrees[i];
            }
            current++;
            if (current >= 24) {
                current = 0;
            }
            return new Option(index, degree);
        }

        /**
         * Returns a copy, so createInCorrectOption can alter it without touching the shared array.
         * That matters when printing reuses one array for several picks.
         */
        private Option getRandomOption(Option[] options) {
            Option option = options[new Random().nextInt(options.length)];
            int[] index = new int[3];
            int[] degree = new int[3];
            for (int i = 0; i < 3; i++) {
                index[i] = option.indexes[i];
                degree[i] = option.degrees[i];
            }
            return new Option(index, degree);
        }

        /**
         * Keeps the top face, turns the left and right labels by random non-zero quarter turns,
         * and gives those two faces new numbers. Whether a tap counts as correct is decided by
         * search() on the resulting key, not by how the option was built.
         */
        private Option createInCorrectOption(Option[] options) {
            Option option = getRandomOption(options);
            //改变左右两面的方向和数字
            option.degrees[1] = addRightDegree(option.degrees[1]);
            option.degrees[2] = addRightDegree(option.degrees[2]);
            option.indexes[1] = changeNumber(option);
            option.indexes[2] = changeNumber(option);
            return option;
        }

        /**
         * Adds 90, 180 or 270 and returns the sum as -90, 0, 90 or 180, the same set the valid
         * keys use, so 180 + 270 = 450 gives 90 and 90 + 270 = 360 gives 0.
         */
        private int addRightDegree(int n) {
            int rt = (n + (new Random().nextInt(3) + 1) * 90) % 360;
            if (rt == 270) {
                return -90;
            }
            return rt;
        }

        /**
         * Returns one of the three face numbers not currently on the option. After the first call
         * replaces indexes[1], the second call may pick the old left face for the right.
         */
        private int changeNumber(Option option) {
            List<Integer> list = new ArrayList<>();
            for (int i = 1; i <= 6; i++) {
                if (i == option.indexes[0] || i == option.indexes[1] || i == option.indexes[2]) {
                    continue;
                }
                list.add(i);
            }
            // The list always holds exactly three numbers, because the option's three face numbers
            // are distinct, both from the table and after a replacement.
            return list.get(new Random().nextInt(3));
        }

        /**
         * Gap between options and before the first one. Set in init() and shared by the layout,
         * onDraw and the touch offsets.
         */
        private int optionSpace;//间隔

        /**
         * Builds each option's isometric outline: a diamond on top and two parallelograms below
         * it, each half the width. It also builds text rects, baselines and the shifted hit area.
         */
        private CubeView[] createCubeViews(float optionWidth, float optionSpace, List<Option> options) {
            float optionWidthHalf = optionWidth / 2f;
            // With width 100, the diamond is about 57.7 tall and half of that is about 28.9. That
            // is the drop of each side face's inner edge.
            float triangleHeight = optionWidth / SQRT3;//三角形的高
            float halfTriangleHeight = triangleHeight / 2f;
            CubeView[] cubeViews = new CubeView[this.optionCount];
            for (int i = 0; i < optionCount; i++) {
                cubeViews[i] = new CubeView();
                cubeViews[i].setTextPaint(PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black),
                        Paint.Align.CENTER, optionWidthHalf * 0.7f));
                RectF rectTop = new RectF(0, 0, optionWidth, triangleHeight);
                cubeViews[i].setRectTop(rectTop);
                // The left and right text rects are squares half the option width wide, starting
                // halfway down the diamond.
                RectF rectLeft = new RectF(0, halfTriangleHeight, optionWidthHalf, halfTriangleHeight + optionWidthHalf);
                cubeViews[i].setRectLeft(rectLeft);
                RectF rectRight = new RectF(optionWidthHalf, halfTriangleHeight, optionWidthHalf + optionWidthHalf, halfTriangleHeight + optionWidthHalf);
                cubeViews[i].setRectRight(rectRight);

                //倾斜后显示
                float tanA = 15;
                // Top labels at 0 or 180 tilt one way and those at ±90 tilt the other, matching
                // the rotate and skew pairs in onDraw.
                if (options.get(i).degrees[0] == 0 || options.get(i).degrees[0] == 180) {
                    tanA = 15;
                } else if (options.get(i).degrees[0] == -90 || options.get(i).degrees[0] == 90) {
                    tanA = -15;
                }
                // With width 100, height 57.7 and tan 15° ≈ 0.268, the box is about 115.5 × 84.5.
                // With -15° it is about 84.5 × 30.9.
                RectF rectTopNew = new RectF(0, 0, (float) Math.tan(Math.toRadians(tanA)) * rectTop.height() + rectTop.width(),
                        (float) Math.tan(Math.toRadians(tanA)) * rectTop.width() + rectTop.height());
                cubeViews[i].setRectTopNew(rectTopNew);

                cubeViews[i].setBaselineTop(PaintUtils.getBaselineY(cubeViews[i].getRectTop(), cubeViews[i].getTextPaint()));
                cubeViews[i].setBaselineLeft(PaintUtils.getBaselineY(cubeViews[i].getRectLeft(), cubeViews[i].getTextPaint()));
                cubeViews[i].setBaselineRight(PaintUtils.getBaselineY(cubeViews[i].getRectRight(), cubeViews[i].getTextPaint()));
                //上
                Path pathTop = new Path();
                pathTop.moveTo(cubeViews[i].getRectTop().left, cubeViews[i].getRectTop().centerY());
                pathTop.lineTo(cubeViews[i].getRectTop().centerX(), cubeViews[i].getRectTop().top);
                pathTop.lineTo(cubeViews[i].getRectTop().right, cubeViews[i].getRectTop().centerY());
                pathTop.lineTo(cubeViews[i].getRectTop().centerX(), cubeViews[i].getRectTop().bottom);
                pathTop.close();
                cubeViews[i].setPathTop(pathTop);
                //左
                Path pathLeft = new Path();
                // The right edge is lowered by half the diamond height, so this face meets the
                // diamond's lower-left side.
                pathLeft.moveTo(cubeViews[i].getRectLeft().left, cubeViews[i].getRectLeft().top);
                pathLeft.lineTo(cubeViews[i].getRectLeft().right, cubeViews[i].getRectLeft().top + halfTriangleHeight);
                pathLeft.lineTo(cubeViews[i].getRectLeft().right, cubeViews[i].getRectLeft().bottom + halfTriangleHeight);
                pathLeft.lineTo(cubeViews[i].getRectLeft().left, cubeViews[i].getRectLeft().bottom);
                pathLeft.close();
                cubeViews[i].setPathLeft(pathLeft);
                //右
                Path pathRight = new Path();
                // Mirror of the left face: its left edge is lowered, so it meets the diamond's
                // lower-right side.
                pathRight.moveTo(cubeViews[i].getRectRight().left, cubeViews[i].getRectRight().top + halfTriangleHeight);
                pathRight.lineTo(cubeViews[i].getRectRight().right, cubeViews[i].getRectRight().top);
                pathRight.lineTo(cubeViews[i].getRectRight().right, cubeViews[i].getRectRight().bottom);
                pathRight.lineTo(cubeViews[i].getRectRight().left, cubeViews[i].getRectRight().bottom + halfTriangleHeight);
                pathRight.close();
                cubeViews[i].setPathRight(pathRight);
                // Spans from the diamond's top to the lowest side-face corner: with width 100,
                // 57.7 + 50 ≈ 107.7 tall.
                RectF areaRectF = new RectF(rectTop.left, rectTop.top, rectTop.right, cubeViews[i].rectLeft.bottom + halfTriangleHeight);
                // Applies the same (width + gap) × i step that onDraw translates by, so the hit
                // areas line up with what is drawn.
                areaRectF.offset((optionWidth + optionSpace) * i, 0);

                cubeViews[i].setArea(areaRectF);
            }
            return cubeViews;
        }

        /**
         * Places face i at column indexLeft[i], row indexTop[i]. With side 100, face 3 at (1,1)
         * gets the rect (100, 100, 200, 200).
         */
        private CubePlanView createCubePlanView(float rectEdgeLength, TextPaint textPaint, int[] indexLeft, int[] indexTop) {
            CubePlanView cubePlanView = new CubePlanView();
            for (int i = 0; i < 6; i++) {
                cubePlanView.getRects()[i] = new RectF(rectEdgeLength * indexLeft[i], rectEdgeLength * indexTop[i],
                        rectEdgeLength * indexLeft[i] + rectEdgeLength, rectEdgeLength * indexTop[i] + rectEdgeLength);
                cubePlanView.getBaselines()[i] = PaintUtils.getBaselineY(cubePlanView.getRects()[i], textPaint);
            }
            return cubePlanView;
        }

        /**
         * Draws a 200 × 200 white tile with an outline and, for theme 0 to 5, one or two diagonal,
         * horizontal or vertical lines, then scales it to one net square.
         */
        private Drawable createRectAndPattern(float rectEdgeLength, int theme) {
            // Inset by 4 px so the stroked outline stays inside the bitmap.
            Rect rectTemp = new Rect(4, 4, 195, 195);
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectTemp, linePaint);
            if (theme == 0) {
                canvas.drawLine(rectTemp.left, rectTemp.top, rectTemp.right, rectTemp.bottom, linePaint);
            } else if (theme == 1) {
                canvas.drawLine(rectTemp.right, rectTemp.top, rectTemp.left, rectTemp.bottom, linePaint);
            } else if (theme == 2) {
                canvas.drawLine(rectTemp.left, rectTemp.centerY(), rectTemp.right, rectTemp.centerY(), linePaint);
            } else if (theme == 3) {
                canvas.drawLine(rectTemp.centerX(), rectTemp.top, rectTemp.centerX(), rectTemp.bottom, linePaint);
            } else if (theme == 4) {
                canvas.drawLine(rectTemp.left, rectTemp.top, rectTemp.right, rectTemp.bottom, linePaint);
                canvas.drawLine(rectTemp.right, rectTemp.top, rectTemp.left, rectTemp.bottom, linePaint);
            } else if (theme == 5) {
                canvas.drawLine(rectTemp.centerX(), rectTemp.top, rectTemp.centerX(), rectTemp.bottom, linePaint);
                canvas.drawLine(rectTemp.left, rectTemp.centerY(), rectTemp.right, rectTemp.centerY(), linePaint);
            }
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setBounds(0, 0, (int) rectEdgeLength, (int) rectEdgeLength);
            return drawable;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart() + offsetLeft, getPaddingTop());
            for (int i = 0; i < cubePlanView.getRects().length; i++) {
                canvas.drawRect(cubePlanView.getRects()[i], linePaint);
                canvas.save();
                // Turns each label about its square's centre by that face's net rotation, which is
                // non-zero only at HARD.
                canvas.rotate(cubePlan.getDegrees()[i],
                        cubePlanView.getRects()[i].centerX(),
                        cubePlanView.getRects()[i].centerY());
                canvas.drawText(String.valueOf(cubePlan.getChars()[i]),
                        cubePlanView.getRects()[i].centerX(),
                        cubePlanView.getBaselines()[i], textPaint);
                canvas.restore();
            }
            canvas.restore();
            //part 2
            canvas.save();
            // The tip goes 4 sides down. x is left at 0, so getWidth() / 2 centres it across the
            // whole view.
            canvas.translate(0, getPaddingTop() + (rectEdgeLength * 4));
            canvas.drawText(getString(R.string.cube_projection_tip), getWidth() / 2f,
                    0, tipTextPaint);
            canvas.restore();
            //part3
            canvas.save();
            // Origin of the options row. onTouchEvent subtracts the same offsets before hit
            // testing.
            canvas.translate(getPaddingStart() + optionSpace, getPaddingTop() + (rectEdgeLength * 5));
            for (int i = 0; i < optionCount; i++) {
                canvas.save();
                canvas.translate((optionSpace + cubeViews[i].getRectTop().width()) * i, 0);
                canvas.drawText(ABCD[i], cubeViews[i].getRectTop().centerX(), -rectEdgeLength / 3f, tipTextPaint);
                //选中阴影
                if (touchDownIndex == i) {
                    canvas.drawPath(cubeViews[i].getPathTop(), fillPaint);
                    canvas.drawPath(cubeViews[i].getPathLeft(), fillPaint);
                    canvas.drawPath(cubeViews[i].getPathRight(), fillPaint);
                }
                //轮廓
                canvas.drawPath(cubeViews[i].getPathTop(), cubeLinePaint);
                canvas.drawPath(cubeViews[i].getPathLeft(), cubeLinePaint);
                canvas.drawPath(cubeViews[i].getPathRight(), cubeLinePaint);

                canvas.save();
                // Moves the tilted box's centre onto the diamond's centre, so the rotate and skew
                // below pivot there.
                canvas.translate(cubeViews[i].getRectTop().centerX() - cubeViews[i].getRectTopNew().centerX(),
                        cubeViews[i].getRectTop().centerY() - cubeViews[i].getRectTopNew().centerY());
                // Each allowed top rotation gets its own rotate and skew pair that lays the label
                // along the diamond. Any other value leaves the label unrotated.
                if (cubes[i].getTopDegree() == 0) {
                    canvas.rotate(-45, cubeViews[i].getRectTopNew().centerX(), cubeViews[i].getRectTopNew().centerY());
                    canvas.skew((float) Math.tan(Math.toRadians(15)), (float) Math.tan(Math.toRadians(15)));
                } else if (cubes[i].getTopDegree() == 90) {
                    canvas.rotate(45, cubeViews[i].getRectTopNew().centerX(), cubeViews[i].getRectTopNew().centerY());
                    canvas.skew((float) Math.tan(Math.toRadians(-15)), (float) Math.tan(Math.toRadians(-15)));
                } else if (cubes[i].getTopDegree() == -90) {
                    canvas.rotate(225, cubeViews[i].getRectTopNew().centerX(), cubeViews[i].getRectTopNew().centerY());
                    canvas.skew((float) Math.tan(Math.toRadians(-15)), (float) Math.tan(Math.toRadians(-15)));
                } else if (cubes[i].getTopDegree() == 180) {
                    canvas.rotate(135, cubeViews[i].getRectTopNew().centerX(), cubeViews[i].getRectTopNew().centerY());
                    canvas.skew((float) Math.tan(Math.toRadians(15)), (float) Math.tan(Math.toRadians(15)));
                }
                canvas.drawText(cubes[i].getTopChar(),
                        cubeViews[i].getRectTop().centerX(),
                        cubeViews[i].getBaselineTop(),
                        cubeViews[i].getTextPaint());
                canvas.restore();
                //左
                canvas.save();
                // A y-skew of tan 30° lowers points by 0.577 × x. Across the left face (x from 0
                // to half the width) that is 0 to half the diamond height, the same drop as
                // pathLeft.
                canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                canvas.rotate(cubes[i].getLeftDegree(),
                        cubeViews[i].getRectLeft().centerX(),
                        cubeViews[i].getRectLeft().centerY());
                canvas.drawText(cubes[i].getLeftChar(),
                        cubeViews[i].getRectLeft().centerX(),
                        cubeViews[i].getBaselineLeft(),
                        cubeViews[i].getTextPaint());
                canvas.restore();
                //右
                canvas.save();
                // With the negative skew, a point at full width rises by width × tan 30°, which
                // equals the diamond height, and the translate below cancels that. At half width
                // the net drop is half the diamond height, matching pathRight's left edge.
                canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                canvas.translate(0, cubeViews[i].getRectTop().height());
                canvas.rotate(cubes[i].getRightDegree(),
                        cubeViews[i].getRectRight().centerX(),
                        cubeViews[i].getRectRight().centerY());
                canvas.drawText(cubes[i].getRightChar(),
                        cubeViews[i].getRectRight().centerX(),
                        cubeViews[i].getBaselineRight(),
                        cubeViews[i].getTextPaint());
                canvas.restore();

                canvas.restore();
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            if (isEnabled()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Removes the same offsets onDraw uses for the options row, so x and y are in
                    // hit-area coordinates.
                    touchDownIndex = findCubeView(event.getX() - getPaddingStart() - optionSpace,
                            event.getY() - getPaddingTop() - (rectEdgeLength * 5));
                    invalidate();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Judges the option chosen at touch-down; sliding onto another option before
                    // lifting does not change the choice.
                    verifyCorrect();
                    invalidate();
                }
            }
            return true;
        }

        /**
         * A touch-down outside every option leaves -1, and the lift then does nothing.
         */
        private void verifyCorrect() {
            if (touchDownIndex == -1) {
                return;
            }
            Option touchOption = options.get(touchDownIndex);
            Log.d(TAG, "touchOption " + Arrays.toString(touchOption.degrees));
            if (search(touchOption)) {
                Log.d(TAG, "correct");
                showCorrectAnimator();
            } else {
                Log.d(TAG, "incorrect");

                showInCorrectAnimator();
            }
        }

        /**
         * Linear scan of the 24 keys. The option counts as correct when its index and degree text
         * equals any valid orientation, whatever slot it came from.
         */
        private boolean search(Option optionRight) {
            for (String o : optionStrs) {
                if (o.equals(Arrays.toString(optionRight.indexes) + Arrays.toString(optionRight.degrees))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the first option whose hit area contains the point, or -1.
         */
        private int findCubeView(float x, float y) {
            for (int i = 0; i < cubeViews.length; i++) {
                if (cubeViews[i].getArea().contains(x, y)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Renders a printable sheet of six independent rounds (three rows of two) with a title
         * header and footer. It saves the sheet as a PNG and opens the print screen with its Uri.
         * It uses its own paints and sizes, so the on-screen round is only affected through the
         * chars shuffle.
         */
        public void getPrintDraw() {
            int width = 1800;
            int height = 2750;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint separatedLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
            float wh = 50;
            TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK,
                    Paint.Align.CENTER, 1.2f * wh);
            Paint linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1);
            float headerTop = 150;
            RectF rectHeader = new RectF(0, 0, 1400, headerTop);
            // Centres the text vertically in the header band by using the font metrics.
            float baselineY = (rectHeader.top + rectHeader.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
            int right = 50;
            int bottom = 50;
            drawable.setBounds(0, 0, right, bottom);
            canvas.save();
            // The header text is centred at rectHeader's 700 plus 200, which is 900, half the 1800
            // px width.
            canvas.translate(200, headerTop);
            canvas.drawText(title, rectHeader.centerX(), baselineY, textPaint);
            canvas.restore();

            Paint linePaintSmall = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 2);
            linePaintSmall.setStrokeCap(Paint.Cap.ROUND);
            linePaintSmall.setStrokeJoin(Paint.Join.ROUND);
            Paint optionPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 2);
            optionPaint.setStrokeCap(Paint.Cap.ROUND);
            optionPaint.setStrokeJoin(Paint.Join.ROUND);
            // Each puzzle cell is 900 - 225 = 675 px wide. That gives net squares of 675 / 7 ≈
            // 96.4 px and a net inset of (675 - 385.7) / 2 ≈ 144.6 px.
            float rectWidth = width / 2f - 4.5f * wh;
            float rectEdgeLength = (rectWidth) / 7;
            TextPaint textPaintSmall = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, rectEdgeLength * 0.7f);
            textPaintSmall.setFakeBoldText(true);
            float offsetLeft = (rectWidth - rectEdgeLength * 4) / 2f;


            TextPaint textPaintOption = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, rectEdgeLength * 0.4f);

            //create CubeView
            int optionCount = this.optionCount;
            float optionSpace = wh / 2;
            // (675 - 5 × 25) / 4 = 137.5 px per answer cube.
            float optionWidth = (rectWidth - (optionCount + 1) * optionSpace) * 1f / optionCount;
            // Columns are 150 + 675 = 825 px apart and rows 2350 / 3 ≈ 783 px apart.
            float sw = 1350 / 2f;
            float w = headerTop + sw;
            float sh = 2350 / 3f;
            List<Option> options = new ArrayList<>();
            canvas.save();
            canvas.translate(headerTop, 350);

            for (int h = 0; h < 3; h++) {
                for (int wi = 0; wi < 2; wi++) {

                    // Fresh per puzzle, so each one gets its own face placement and, at HARD, its
                    // own turns.
                    int[] rotateDegrees = new int[]{0, 0, 0, 0, 0, 0};
                    int[] offsetLeftIndexes = new int[]{1, 0, 1, 2, 3, 1};
                    int[] offsetTopIndexes = new int[]{0, 1, 1, 1, 1, 2};
                    int offsetIndexTop = new Random().nextInt(4);
                    int offsetIndexBottom = new Random().nextInt(4);
                    //前后边的位置调换，其1 2 3的位置同时调换
                    if (TOP_BOTTOM_BLOCK_RANDOM_MOVE) {
                        offsetLeftIndexes[0] = offsetIndexTop;
                        offsetLeftIndexes[5] = offsetIndexBottom;
                    }
                    // At NORMAL and above this reshuffles this.chars, so the copy is taken
                    // afterwards, in the order this puzzle's options were built with.
                    Option[] optionAll = createOptionAll(rotateDegrees, offsetIndexTop, offsetIndexBottom);
                    String[] chars = new String[6];
                    System.arraycopy(this.chars, 0, chars, 0, 6);

                    options.clear();
                    Option option = getRandomOption(optionAll);
                    options.add(option);
                    for (int i = 0; i < optionCount - 1; i++) {
                        Option optionNext = createInCorrectOption(optionAll);
                        options.add(optionNext);
                    }
                    // Moves the valid option to a random slot, as init() does on screen.
                    Collections.shuffle(options);
                    CubePlan cubePlan = createCubePlan(rotateDegrees, chars);
                    Cube[] cubes = createCubeData(rotateDegrees, chars, options);
                    CubePlanView cubePlanView = createCubePlanView(rectEdgeLength, textPaintSmall, offsetLeftIndexes, offsetTopIndexes);
                    CubeView[] cubeViews = createCubeViews(optionWidth, optionSpace, options);
                    canvas.save();
                    // Places the net in the grid cell for row h and column wi, inset to centre it
                    // in the cell.
                    canvas.translate(offsetLeft + w * wi, sh * h);
                    for (int i = 0; i < cubePlanView.getRects().length; i++) {
                        canvas.drawRect(cubePlanView.getRects()[i], linePaintSmall);
                        canvas.save();
                        canvas.rotate(cubePlan.getDegrees()[i],
                                cubePlanView.getRects()[i].centerX(),
                                cubePlanView.getRects()[i].centerY());
                        canvas.drawText(String.valueOf(cubePlan.chars[i]),
                                cubePlanView.getRects()[i].centerX(),
                                cubePlanView.getBaselines()[i], textPaintSmall);
                        canvas.restore();
                    }
                    canvas.restore();

                    //part 2
                    canvas.save();
                    canvas.translate(w * wi, sh * h);
                    // The tip is centred in the cell, 375 px below the cell's top.
                    canvas.drawText(getString(R.string.cube_projection_tip), sw / 2f,
                            7.5f * wh, textPaintOption);
                    canvas.restore();
                    //part3
                    canvas.save();
                    // The options row starts 5 square sides down in the cell, matching the
                    // on-screen layout.
                    canvas.translate(w * wi + optionSpace, (rectEdgeLength * 5) + sh * h);
                    for (int i = 0; i < optionCount; i++) {
                        canvas.save();
                        canvas.translate((optionSpace + cubeViews[i].getRectTop().width()) * i, 0);
                        canvas.drawText(ABCD[i], cubeViews[i].getRectTop().centerX(), -rectEdgeLength / 3f, textPaintOption);
                        //轮廓
                        canvas.drawPath(cubeViews[i].getPathTop(), optionPaint);
                        canvas.drawPath(cubeViews[i].getPathLeft(), optionPaint);
                        canvas.drawPath(cubeViews[i].getPathRight(), optionPaint);

                        canvas.save();
                        canvas.translate(cubeViews[i].getRectTop().centerX() - cubeViews[i].getRectTopNew().centerX(),
                                cubeViews[i].getRectTop().centerY() - cubeViews[i].getRectTopNew().centerY());
                        if (cubes[i].getTopDegree() == 0) {
                            canvas.rotate(-45, cubeViews[i].getRectTopNew().centerX(), cubeViews[i].getRectTopNew().centerY());
                            canvas.skew((float) Math.tan(Math.toRadians(15)), (float) Math.tan(Math.toRadians(15)));
                        } else if (cubes[i].getTopDegree() == 90) {
                            canvas.rotate(45, cubeViews[i].getRectTopNew().centerX(), cubeViews[i].getRectTopNew().centerY());
                            canvas.skew((float) Math.tan(Math.toRadians(-15)), (float) Math.tan(Math.toRadians(-15)));
                        } else if (cubes[i].getTopDegree() == -90) {
                            canvas.rotate(225, cubeViews[i].getRectTopNew().centerX(), cubeViews[i].getRectTopNew().centerY());
                            canvas.skew((float) Math.tan(Math.toRadians(-15)), (float) Math.tan(Math.toRadians(-15)));
                        } else if (cubes[i].getTopDegree() == 180) {
                            canvas.rotate(135, cubeViews[i].getRectTopNew().centerX(), cubeViews[i].getRectTopNew().centerY());
                            canvas.skew((float) Math.tan(Math.toRadians(15)), (float) Math.tan(Math.toRadians(15)));
                        }
                        canvas.drawText(cubes[i].getTopChar(),
                                cubeViews[i].getRectTop().centerX(),
                                cubeViews[i].getBaselineTop(),
                                cubeViews[i].getTextPaint());
                        canvas.restore();
                        //左
                        canvas.save();
                        canvas.skew(0, (float) Math.tan(Math.toRadians(30)));
                        canvas.rotate(cubes[i].getLeftDegree(),
                                cubeViews[i].getRectLeft().centerX(),
                                cubeViews[i].getRectLeft().centerY());
                        canvas.drawText(cubes[i].getLeftChar(),
                                cubeViews[i].getRectLeft().centerX(),
                                cubeViews[i].getBaselineLeft(),
                                cubeViews[i].getTextPaint());
                        canvas.restore();
                        //右
                        canvas.save();
                        canvas.skew(0, (float) Math.tan(Math.toRadians(-30)));
                        canvas.translate(0, cubeViews[i].getRectTop().height());
                        canvas.rotate(cubes[i].getRightDegree(),
                                cubeViews[i].getRectRight().centerX(),
                                cubeViews[i].getRectRight().centerY());
                        canvas.drawText(cubes[i].getRightChar(),
                                cubeViews[i].getRectRight().centerX(),
                                cubeViews[i].getBaselineRight(),
                                cubeViews[i].getTextPaint());
                        canvas.restore();

                        canvas.restore();
                    }
                    canvas.restore();

                }
            }
            canvas.restore();
            // The footer sits in the bottom 100 px: a logo at the left, a dashed separator across
            // the page, and two right-aligned lines of text.
            Drawable logoDrawable = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
            logoDrawable.setBounds(150, height - 100, 250, height);
            logoDrawable.draw(canvas);
            canvas.drawLine(0, height - 100, width, height - 100, separatedLinePaint);

            textPaint.setTextScaleX(1f);
            textPaint.setTextSize(wh * 0.5f);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)), width - wh * 3, height - 100 + optionSpace, textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), width - wh * 3, height - 100 + wh * 1.5f, textPaint);

            // The saved image's Uri is passed to PrintTemplateActivity under the "imageUri" extra.
            Uri uri = new ShareUtils().saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);

            Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }
    }
}
