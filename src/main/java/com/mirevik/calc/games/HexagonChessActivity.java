/*
 * Runs a two-player capture game on a board of hexagonal cells drawn in a custom view. The
 * activity places a GameView under the controls and, once it has been laid out, calls init. init
 * lays cells out row by row with numeric ids, hides the ids listed for the chosen size, and passes
 * the cells to a Hive. The Hive works out each cell's edge flags and its first and second
 * neighbour rings from id arithmetic, places three starting cells per player, and then handles
 * taps: select one of your own cells, then tap an empty cell one ring away to copy into it or two
 * rings away to jump there, flipping adjacent opposing cells. After each move it recounts the
 * scores into the activity's labels and shows a result dialog when the game ends.
 */
package com.mirevik.calc.games;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityHexagonChessBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 假如是平头和偶数行, 则左右两角相互抵销， 不把它们视为左右边
 */
public class HexagonChessActivity extends AdActivity {
    /**
     * Used both for the hexagon height per unit in init and for the view's aspect ratio.
     */
    private static final double SQRT3 = Math.sqrt(3);
    private static final String TAG = HexagonChessActivity.class.getSimpleName();

    ActivityHexagonChessBinding binding;
    private GameView gameView;

    /**
     * The reset dialog's index i picks levels[i]. Every per-size table in GameView is indexed by
     * size - 5, so only sizes 5, 6 and 7 have entries.
     */
    private int[] levels = {5, 6, 7};
    private String[] levelNames = {"5", "6", "7"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHexagonChessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String title = getIntent().getStringExtra("name");
        setToolbarTitle(title == null ? "Hexagon Chess" : title);

        // Created in code and given an id so the ConstraintSet below can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        // Pixel sizes read once here; dp8 becomes the game view's padding.
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        //View 约束在控件下面, 宽高约束在窗口, 比例为宽高比
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.controls.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Zero width and height mean match-constraint: the view spans the parent from start to
        // end, and its height follows the ratio set next.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        // The ratio is SQRT3 / 2, about 0.866, read as width over height, so the view is taller
        // than it is wide. A size-5 board of 17 rows and 28 units across needs about 31.2 units of
        // height.
        set.setDimensionRatio(gameView.getId(), String.valueOf(SQRT3 / 2));
        gameView.setPadding(dp8, dp8, dp8, dp8);
        set.applyTo(binding.constraintLayout);

        //size 5 start
        gameView.post(() -> {
            gameView.init(levels[0]);
            // Every size starts with three cells per player, so the labels are set directly rather
            // than recounted.
            binding.tvPlayerOneCount.setText("3");
            binding.tvPlayerTwoCount.setText("3");
        });

        binding.btnReset.setOnClickListener((v) -> {
            new AlertDialog.Builder(HexagonChessActivity.this)
                    .setTitle(R.string.type_dialog_title)
                    .setSingleChoiceItems(levelNames, gameView.size - 5, (dialog, which) -> {
                        // init builds a new Hive, so ownership, selection, turn and scores all
                        // start over.
                        gameView.init(levels[which]);
                        binding.tvPlayerOneCount.setText("3");
                        binding.tvPlayerTwoCount.setText("3");
                        dialog.dismiss();
                    }).create().show();
        });

        binding.btnBack.setOnClickListener((v) -> {
            onBackPressed();
        });
    }

    /**
     * Custom view that owns the paints, the board geometry and the Hive. It builds the cells in
     * init, draws through the Hive and forwards touch-downs to it, offsetting by the padding in
     * both directions.
     */
    class GameView extends View {
        Paint pathLinePaint;
        Paint hexBoxFillPaint;

        Paint player0Paint, player1Paint;
        TextPaint numberTextPaint;

        Paint selectPaint;
        //邻居1
        Paint neighbourPaint;
        //邻居2
        Paint neighbour2Paint;

        /**
         * Keeps onDraw from touching the hive and paints until init has created them.
         */
        boolean initialized = false;
        int size = 5;

        /**
         * Ids that get a cell with show false, one row per size 5, 6 and 7. They carve the visible
         * board out of the block of ids and are left out of every neighbour list.
         */
        int[][] hideIndexes = new int[][]{
                {0, 1, 3, 4, 5, 8, 9, 13, 63, 67, 68, 71, 72, 73, 75, 76, 29, 42, 43},
                {0, 1, 3, 4, 5, 6, 9, 10, 11, 15, 16, 21, 93, 98, 99, 103, 104, 105, 108, 109, 110, 111, 113, 114, 46, 62, 63},
                {0, 1, 2, 4, 5, 6, 7, 8, 11, 12, 13, 14, 18, 19, 20, 25, 26, 32, 130, 136, 137, 142, 143, 144, 148, 149, 150, 151, 154, 155, 156, 157, 158, 160, 161, 162, 68, 87, 88},
        };

        /**
         * Three starting cells per player for each size, indexed by size - 5.
         */
        int[][] startBornPlayer0Indexes = new int[][]{{2, 54, 58}, {2, 82, 87}, {3, 117, 123}};
        int[][] startBornPlayer1Indexes = new int[][]{{18, 22, 74}, {27, 32, 112}, {39, 45, 159}};

        RectF board;

        private Hive hive;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds everything for the given size: a fresh Hive, new paints, the board from the
         * current view size, every cell path, then neighbours and starting owners.
         */
        public void init(int size) {
            hive = new Hive();
            this.size = size;
            hive.reset();
            hive.setSize(size);

            player0Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.red));
            player1Paint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            hexBoxFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_green));
            numberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp14));
            selectPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.yellow), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            neighbourPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_orange), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            neighbour2Paint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_blue), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pathLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white_gray), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            // Content area with its origin at the padding corner; onDraw and onTouchEvent shift by
            // the same padding to match it.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            // Rows of hexagons, each one half a hexagon height below the previous; size 5 gives 17
            // rows.
            int sectionCount = (this.size * 4 - 3); //有几个区间
            // A hexagon is 4 units wide, and cells in a row sit 6 units apart, so a full row of
            // size cells spans 6 * size - 2 units, which equals (size * 2 - 1) * 3 + 1. For size 5
            // that is 28 units, exactly the board width.
            float unitLen = board.width() / ((size * 2 - 1) * 3 + 1); //基本单位长度
            float singleSectionWidth = 3 * unitLen; //上下左右各有 三个单位
            // Half a hexagon's height, which is the vertical step between rows.
            float singleSectionHeight = (float) SQRT3 * unitLen;
            int[] sectionLen = new int[sectionCount];
            // Row lengths alternate between size and size - 1. Odd sizes start with a full row and
            // even sizes with a short one; since the row count is odd, the first and last rows
            // match. Size 5 gives 9 rows of 5 and 8 rows of 4, 77 cells with ids 0 to 76. Size 6
            // gives 11 rows of 5 and 10 rows of 6, 115 cells.
            boolean flatTop = size % 2 == 0;
            boolean next = flatTop;
            for (int i = 0; i < sectionLen.length; i++) {
                sectionLen[i] = next ? size - 1 : size;
                next = !next;
            }

            // 0 for full rows and 1 for short rows. Short rows shift right by 3 units, half the
            // in-row spacing, so they interleave with the rows above and below.
            int sl[] = new int[sectionCount];
            for (int i = 0; i < sl.length; i++) {
                sl[i] = size - sectionLen[i];
            }

            //x,y 坐标
            int id = 0;
            HexBox box;
            for (int i = 0; i < sectionLen.length; i++) {
                for (int j = 0; j < sectionLen[i]; j++) {
                    float offX = j * 6 * unitLen;
                    offX += sl[i] * singleSectionWidth;
                    float offY = i * singleSectionHeight;
                    Path p = genHexagonPath(unitLen, offX, offY);
                    // Hidden ids still get a HexBox, only with show false, so the id sequence
                    // stays unbroken for Hive's arithmetic.
                    hive.addHexBox(box = new HexBox(p, id, numberTextPaint, !isHideId(id)));
                    id++;
                }
            }

            // Runs after every box is added, because setPositionState uses map.size() to find the
            // bottom rows; starting owners are set afterwards.
            hive.initNeighbours();
            hive.initStartPlayer(startBornPlayer0Indexes[this.size - 5], startBornPlayer1Indexes[this.size - 5]);
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * Linear scan of the hide list for the current size. Hive also calls it to skip hidden ids
         * when building neighbour lists.
         */
        private boolean isHideId(int id) {
            int[] indexes = hideIndexes[this.size - 5];
            for (int i : indexes) {
                if (i == id) {
                    return true;
                }
            }
            return false;
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                // Cell paths are in board coordinates, so the canvas is moved to the padding
                // corner first.
                canvas.translate(getPaddingStart(), getPaddingTop());
                hive.draw(canvas, pathLinePaint, selectPaint, neighbourPaint, neighbour2Paint, numberTextPaint,
                        player0Paint, player1Paint, hexBoxFillPaint);
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Moves are made on touch-down, with coordinates shifted by the padding into the board
            // space in which the cell regions were built.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hive.touchDown((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()));
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            // Returning true on ACTION_DOWN keeps the rest of the gesture coming, so ACTION_UP
            // reaches performClick.
            return true;
        }

        /**
         * Builds a flat-topped regular hexagon with side 2 * uLenWidth, 4 units wide and 2h tall
         * with h = sqrt(3) * uLenWidth, then moves it to (x0, y0).
         */
        private Path genHexagonPath(float uLenWidth, float x0, float y0) {
            Path r = new Path();
            float margin = 0;
            float a = uLenWidth;
            float h = (float) Math.sqrt(3) * a;
            r.moveTo(margin, h);
            r.lineTo(a, margin);
            r.lineTo(a * 3, margin);
            r.lineTo(a * 4, h);
            r.lineTo(a * 3, h * 2);
            r.lineTo(a, h * 2);
            r.close();
            r.offset(x0, y0);
            return r;
        }
    }

    /**
     * One cell: its outline path, a hit-test region, its owner, its visibility, edge flags set by
     * Hive.setPositionState, and its two neighbour rings.
     */
    class HexBox {
        /**
         * Adjacent shown cells at distance one; neighbours2 holds the ring at distance two. Both
         * are filled by Hive.initNeighbours.
         */
        List<HexBox> neighbours = new ArrayList<>();

        List<HexBox> neighbours2 = new ArrayList<>();

        private float centerX;
        private float baseline;

        /**
         * Owner codes stored in belongTo; a new box starts EMPTY.
         */
        public static final int EMPTY = 0;
        public static final int PLAYER0 = 1;
        public static final int PLAYER1 = 2;

        private int belongTo = EMPTY;
        private boolean show;

        public int getBelongTo() {
            return belongTo;
        }

        public void setBelongTo(int belongTo) {
            this.belongTo = belongTo;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /**
         * Edge flags: the first and second rows, the first and last cell of a full row, and the
         * last and second-to-last rows. They decide which of the six neighbour offsets exist.
         */
        private boolean topFirst = false;
        private boolean left = false;
        private boolean right = false;
        private boolean bottomFirst = false;

        private boolean topSecond = false;
        private boolean bottomSecond = false;

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public float getCenterX() {
            return centerX;
        }

        public void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        public List<HexBox> getNeighbours2() {
            return neighbours2;
        }

        public void setNeighbours2(List<HexBox> neighbours2) {
            this.neighbours2 = neighbours2;
        }

        public List<HexBox> getNeighbours() {
            return neighbours;
        }

        public void setNeighbours(List<HexBox> neighbours) {
            this.neighbours = neighbours;
        }

        private Region region;

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        public boolean isTopSecond() {
            return topSecond;
        }

        public void setTopSecond(boolean topSecond) {
            this.topSecond = topSecond;
        }

        public boolean isBottomSecond() {
            return bottomSecond;
        }

        public void setBottomSecond(boolean bottomSecond) {
            this.bottomSecond = bottomSecond;
        }

        public boolean isTopFirst() {
            return topFirst;
        }

        public void setTopFirst(boolean topFirst) {
            this.topFirst = topFirst;
        }

        public boolean isLeft() {
            return left;
        }

        public void setLeft(boolean left) {
            this.left = left;
        }

        public boolean isRight() {
            return right;
        }

        public void setRight(boolean right) {
            this.right = right;
        }

        public boolean isBottomFirst() {
            return bottomFirst;
        }

        public void setBottomFirst(boolean bottomFirst) {
            this.bottomFirst = bottomFirst;
        }

        private Path path;

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The region, used by Hive.touchDown for hit testing, is the path clipped to its bounds
         * truncated to whole pixels. centerX and baseline are taken from the same bounds.
         */
        public HexBox(Path path, int id, TextPaint paint, boolean show) {
            this.show = show;
            this.path = path;
            this.id = id;

            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            region = new Region();
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            centerX = bounds.centerX();
            baseline = PaintUtils.getBaselineY(bounds, paint);
        }

        public String toString2() {
            return " " + id;
        }

        /**
         * Lists the edge flags; setPositionState logs it for each box.
         */
        @Override
        public String toString() {
            return "HexBox{" +
                    "topFirst=" + topFirst +
                    ", left=" + left +
                    ", right=" + right +
                    ", bottomFirst=" + bottomFirst +
                    ", topSecond=" + topSecond +
                    ", bottomSecond=" + bottomSecond +
                    '}';
        }
    }

    /**
     * Linear search used by initStartPlayer to test whether an id is a starting cell.
     */
    private boolean isExistInArray(int[] intArray, int target) {
        for (int i : intArray) {
            if (target == i) {
                return true;
            }
        }
        return false;
    }

    int dp16, dp8;
    int dp32;

    /**
     * Holds the cells by id, the selection, whose turn it is and both scores; the game's rules all
     * live here.
     */
    class Hive {
        /**
         * The current player's chosen cell, or null when none. It is cleared after every move and
         * by any tap that is not a move.
         */
        private HexBox selectHexBox;
        /**
         * Mirrors GameView.size; every edge and neighbour formula uses it.
         */
        private int size;

        /**
         * Player 0 moves first and is drawn red.
         */
        public int currentPlayer = HexBox.PLAYER0;

        public Hive() {
            currentPlayer = HexBox.PLAYER0;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        private HashMap<Integer, HexBox> map = new HashMap<>();

        public void reset() {
            map.clear();
        }

        public void addHexBox(HexBox box) {
            map.put(box.getId(), box);
        }

        public HexBox getHexBox(int id) {
            return map.get(id);
        }

        /**
         * Two passes. The first sets each box's flags and direct neighbours. The second builds
         * second rings, which read the flags of neighbouring boxes, so every box's flags must be
         * set first.
         */
        public void initNeighbours() {
            for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                setPositionState(entry.getValue());
                entry.getValue().setNeighbours(getNeighbours(entry.getValue(), 1));
            }
            for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                List<HexBox> neighbours2 = getSecondNeighbours(entry.getValue());
                entry.getValue().setNeighbours2(neighbours2);
            }
        }

        /**
         * The ring at distance two: the union of each neighbour's neighbours, minus the direct
         * neighbours and the box itself. HexBox keeps identity equality, so the set collapses
         * cells reached twice. Neighbour lists skip hidden ids, so a cell reachable only through a
         * hidden cell is left out.
         */
        public List<HexBox> getSecondNeighbours(HexBox hexBox) {
            Set<HexBox> list = new HashSet<>();
            for (HexBox box : hexBox.getNeighbours()) {
                list.addAll(getNeighbours(box, 1));
            }
            list.removeAll(hexBox.getNeighbours());

            //remove itself
            list.remove(hexBox);
            Log.d(TAG, Arrays.toString(list.toArray()));
            return new ArrayList<>(list);
        }

        /**
         * Up to six adjacent ids from the row-major numbering: straight up and down are size * 2 -
         * 1 apart, upper-left is -size, upper-right -size + 1, lower-left +size - 1 and
         * lower-right +size. For size 5, id 20 gives up 11, upper-left 15, upper-right 16,
         * lower-left 24, lower-right 25 and down 29, but 29 is hidden, so five remain. Depth
         * values other than 1 give an empty list.
         */
        public List<HexBox> getNeighbours(HexBox box, int depth) {
            Set<HexBox> neighbour = new HashSet<>();
            int position = box.getId();
            if (depth == 1) {
                // Two rows up does not exist for either of the first two rows.
                if (!(box.isTopFirst() || box.isTopSecond())) {
                    int uId = position - (size * 2 - 1);
                    if (!gameView.isHideId(uId)) {
                        neighbour.add(getHexBox(uId));
                    }
                }

                if (!(box.isBottomFirst() || box.isBottomSecond())) {
                    int dId = size * 2 - 1 + position;
                    if (!gameView.isHideId(dId)) {
                        neighbour.add(getHexBox(dId));
                    }
                }

                // Left and right are flagged only on full rows. Short rows are inset, so their
                // side neighbours exist.
                if (!box.isLeft()) {
                    // Only the first row lacks upper diagonals; a second-row box still reaches
                    // into row 0.
                    if (!box.isTopFirst()) {
                        int leftTopId = position - size;
                        if (!gameView.isHideId(leftTopId)) {
                            neighbour.add(getHexBox(leftTopId));
                        }
                    }
                    if (!box.isBottomFirst()) {
                        int leftBottomId = size + position - 1;
                        if (!gameView.isHideId(leftBottomId))
                            neighbour.add(getHexBox(leftBottomId));
                    }
                }

                if (!box.isRight()) {
                    if (!box.isTopFirst()) {
                        int rightTopId = position - size + 1;
                        if (!gameView.isHideId(rightTopId))
                            neighbour.add(getHexBox(rightTopId));
                    }
                    if (!box.isBottomFirst()) {
                        int rightBottomId = position + size;
                        if (!gameView.isHideId(rightBottomId))
                            neighbour.add(getHexBox(rightBottomId));
                    }
                }
            }
            return new ArrayList<>(neighbour);
        }

        /**
         * For size 5 with 77 boxes: ids 0 to 4 are topFirst, 5 to 8 topSecond, 72 to 76
         * bottomFirst, 68 to 71 bottomSecond, left is 0, 9, 18 and so on, and right is 4, 13, 22
         * and so on. Even sizes start with a short row, so the thresholds and the left and right
         * residues shift.
         */
        private void setPositionState(HexBox box) {
            if (box.getId() < (size % 2 == 0 ? size - 1 : size)) {
                box.setTopFirst(true);
            } else if (box.getId() < (size * 2 - 1)) {
                box.setTopSecond(true);
            }

            // Depends on map.size(), so it is only correct once every box has been added.
            if (box.getId() > (size % 2 == 0 ? map.size() - size : map.size() - size - 1)) {
                box.setBottomFirst(true);
            } else if (box.getId() > (map.size() - size * 2)) {
                box.setBottomSecond(true);
            }

            if (size % 2 == 0) {
                // With a short first row, full rows start at (size - 1) + k * (size * 2 - 1),
                // which is where id + size is a multiple of size * 2 - 1.
                if ((box.getId() + size) % (size * 2 - 1) == 0) {
                    box.setLeft(true);
                } else if ((box.getId() + size * 2) % (size * 2 - 1) == 0) {
                    box.setRight(true);
                }
            } else {
                if (box.getId() % (size * 2 - 1) == 0) {
                    box.setLeft(true);
                } else if ((box.getId() + size) % (size * 2 - 1) == 0) {
                    box.setRight(true);
                }
            }
            Log.d(TAG, box.toString());
        }

        /**
         * Draws each shown cell filled with its owner's colour or the empty fill, then its
         * outline. The highlights come last, in the order second ring, first ring, selected cell,
         * so on shared edges the later colour is the one that shows.
         */
        public void draw(Canvas canvas, Paint pathLinePaint, Paint selectPaint, Paint neighbourPaint, Paint neighbour2Paint,
                         TextPaint numberTextPaint,
                         Paint player0Paint, Paint player1Paint,
                         Paint hexBoxFillPaint
        ) {
            for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                if (entry.getValue().isShow()) {
                    if (entry.getValue().getBelongTo() == HexBox.PLAYER0) {
                        canvas.drawPath(entry.getValue().getPath(), player0Paint);
                    } else if (entry.getValue().getBelongTo() == HexBox.PLAYER1) {
                        canvas.drawPath(entry.getValue().getPath(), player1Paint);
                    } else {
                        canvas.drawPath(entry.getValue().getPath(), hexBoxFillPaint);
                    }
                    canvas.drawPath(entry.getValue().getPath(), pathLinePaint);
                }
            }
            if (selectHexBox != null) {
                for (HexBox n : selectHexBox.getNeighbours2()) {
                    canvas.drawPath(n.getPath(), neighbour2Paint);
                }
                for (HexBox n : selectHexBox.getNeighbours()) {
                    canvas.drawPath(n.getPath(), neighbourPaint);
                }
                canvas.drawPath(selectHexBox.getPath(), selectPaint);
            }
        }

        /**
         * Hit-tests against each region and stops at the first match. On one of the current
         * player's cells it selects that cell. With a selection, tapping an empty adjacent cell
         * copies a piece there, and tapping an empty second-ring cell moves the piece there and
         * empties the source. Any other tap on a shown cell clears the selection; taps on hidden
         * cells change nothing.
         */
        public void touchDown(int x, int y) {
            for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                if (entry.getValue().getRegion().contains(x, y)) {
                    if (entry.getValue().isShow()) {
                        // currentPlayer is only ever PLAYER0 or PLAYER1, so this matches only the
                        // current player's cells, never an empty one.
                        if (currentPlayer == entry.getValue().getBelongTo()) {
                            selectHexBox = entry.getValue();
                        } else {
                            if (entry.getValue().getBelongTo() == HexBox.EMPTY && selectHexBox != null) {
                                if (selectHexBox.getNeighbours().contains(entry.getValue())) {
                                    entry.getValue().setBelongTo(currentPlayer);
                                    // attack must run before nextPlayer, because it finds the
                                    // opponent from currentPlayer.
                                    attack(entry.getValue());
                                    nextPlayer();
                                } else if (selectHexBox.getNeighbours2().contains(entry.getValue())) {
                                    entry.getValue().setBelongTo(currentPlayer);
                                    selectHexBox.setBelongTo(HexBox.EMPTY);

                                    attack(entry.getValue());
                                    nextPlayer();
                                } else {
                                    selectHexBox = null;
                                }
                            } else {
                                selectHexBox = null;
                            }
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Turns every opponent cell in the first ring to the new cell's owner. For example, if red
         * moves next to two blue cells, both become red: red gains three cells and blue loses two.
         */
        private void attack(HexBox hexBox) {
            for (HexBox box : hexBox.getNeighbours()) {
                if (box.belongTo == getOpponentPlayer()) {
                    box.setBelongTo(hexBox.getBelongTo());
                }
            }
        }

        private int getOpponentPlayer() {
            if (currentPlayer == HexBox.PLAYER0) {
                return HexBox.PLAYER1;
            } else {
                return HexBox.PLAYER0;
            }
        }

        /**
         * Scores are recounted before isGameOver reads them. The turn is then switched and the
         * selection cleared so the next player starts fresh.
         */
        private void nextPlayer() {
            countScore();
            if (currentPlayer == HexBox.PLAYER0) {
                currentPlayer = HexBox.PLAYER1;
            } else {
                currentPlayer = HexBox.PLAYER0;
            }
            selectHexBox = null;
            if (isGameOver()) {
                String msg = "Draw!";
                if (player0score > player1score) {
                    msg = "Red is Win!";
                } else if (player1score > player0score) {
                    msg = "Blue is Win!";
                }
                new AlertDialog.Builder(HexagonChessActivity.this)
                        .setTitle(R.string.results)
                        .setMessage(msg)
                        .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Restarts at the same size; levels[size - 5] maps back to size.
                                gameView.init(levels[gameView.size - 5]);
                                binding.tvPlayerOneCount.setText("3");
                                binding.tvPlayerTwoCount.setText("3");
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }

        /**
         * Joins the box ids with spaces.
         */
        private String print(List<HexBox> boxes) {
            StringBuilder sb = new StringBuilder();
            for (HexBox b : boxes) {
                sb.append(b.getId()).append(" ");
            }
            return sb.toString();
        }

        /**
         * Player 1 is assigned second, so an id present in both arrays ends up belonging to player
         * 1.
         */
        public void initStartPlayer(int startBornPlayer0[], int startBornPlayer1[]) {
            for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                if (isExistInArray(startBornPlayer0, entry.getValue().getId())) {
                    entry.getValue().setBelongTo(HexBox.PLAYER0);
                }
                if (isExistInArray(startBornPlayer1, entry.getValue().getId())) {
                    entry.getValue().setBelongTo(HexBox.PLAYER1);
                }
            }
        }

        int player0score = 0;
        int player1score = 0;

        /**
         * Counts owners across every box in the map and writes both labels.
         */
        private void countScore() {
            player0score = 0;
            player1score = 0;
            for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                if (entry.getValue().belongTo == HexBox.PLAYER0) {
                    player0score++;
                }
                if (entry.getValue().belongTo == HexBox.PLAYER1) {
                    player1score++;
                }
            }
            binding.tvPlayerOneCount.setText(String.valueOf(player0score));
            binding.tvPlayerTwoCount.setText(String.valueOf(player1score));
        }

        /**
         * Ends the game when either side has no cells. It also ends it when a side has no empty
         * cell within two rings of any of its cells; every shown empty cell then goes to the other
         * side, with its label updated cell by cell. Player 0 is checked first whoever's turn it
         * is. Otherwise play goes on while any shown empty cell remains.
         */
        public boolean isGameOver() {
            if (player0score == 0 || player1score == 0) {
                return true;
            }

            //判断所有的空可以被双方占用
            if (!hasEmptyPlayer0Around()) {
                for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                    if (entry.getValue().isShow() && entry.getValue().belongTo == HexBox.EMPTY) {
                        entry.getValue().setBelongTo(HexBox.PLAYER1);
                        player1score++;
                        binding.tvPlayerTwoCount.setText(String.valueOf(player1score));
                    }
                }
                return true;
            } else if (!hasEmptyPlayer1Around()) {
                for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                    if (entry.getValue().isShow() && entry.getValue().belongTo == HexBox.EMPTY) {
                        entry.getValue().setBelongTo(HexBox.PLAYER0);
                        player0score++;
                        binding.tvPlayerOneCount.setText(String.valueOf(player0score));
                    }
                }
                return true;
            } else {
                for (Map.Entry<Integer, HexBox> entry : map.entrySet()) {
                    if (entry.getValue().isShow() && entry.getValue().belongTo == HexBox.EMPTY) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * True as soon as any player-0 cell has an empty cell in either ring, meaning player 0
         * still has a legal move. Hidden cells are never in the rings, so they do not count.
         */
        private boolean hasEmptyPlayer0Around() {
            for (Map.Entry<Integer, HexBox> p : map.entrySet()) {
                if (p.getValue().belongTo == HexBox.PLAYER0) {
                    for (HexBox e : p.getValue().getNeighbours()) {
                        if (e.belongTo == HexBox.EMPTY) {
                            return true;
                        }
                    }
                    for (HexBox e : p.getValue().getNeighbours2()) {
                        if (e.belongTo == HexBox.EMPTY) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * The same test as hasEmptyPlayer0Around for player 1.
         */
        private boolean hasEmptyPlayer1Around() {
            for (Map.Entry<Integer, HexBox> p : map.entrySet()) {
                if (p.getValue().belongTo == HexBox.PLAYER1) {
                    for (HexBox e : p.getValue().getNeighbours()) {
                        if (e.belongTo == HexBox.EMPTY) {
                            return true;
                        }
                    }
                    for (HexBox e : p.getValue().getNeighbours2()) {
                        if (e.belongTo == HexBox.EMPTY) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

}
