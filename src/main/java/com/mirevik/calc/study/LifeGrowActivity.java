/*
 * Runs Conway's Game of Life on a square grid that wraps at its edges, drawn by the inner
 * GameView. The activity wires buttons to GameView for single steps, clearing, random fill, preset
 * patterns from iniData, size and speed choices, and auto-play on a background thread.
 * LifeGrowModel's stepLiveData carries the generation counter shown in tvStep. GameView keeps a
 * size×size array of Cell flags plus a matching array of CellView rectangles, and each generation
 * builds a fresh Cell array that replaces the old one. newGame is posted so that init runs once
 * the view has a width.
 */
package com.mirevik.calc.study;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityLifeGrowBinding;

import java.util.Random;

@SuppressWarnings("unused")
public class LifeGrowActivity extends AdActivity {
    private static final String TAG = "LifeGrowActivity";
    /**
     * Generations per second offered by the speed dialog. refreshRateIndex picks one, and its
     * default of 1 ("2") matches GameView's starting refreshRate.
     */
    String[] refreshRateNames = new String[]{"1", "2", "3", "4", "5", "6", "10", "12", "15", "20"};
    /**
     * Grid side lengths offered by the size dialog. currentSizeIndex 6 selects "16" for the first
     * game.
     */
    String[] sizeNames = new String[]{"6", "8", "9", "10", "12", "15", "16", "17", "19", "20", "25", "30", "32", "35", "40", "50"};
    int currentSizeIndex = 6;

    ExampleData[] exampleDatas;
    String[] exampleNames;


    String title;
    GameView gameView;
    ActivityLifeGrowBinding binding;
    private LifeGrowModel lifeGrowModel;



    /**
     * Each ExampleData pairs a grid size with live cells encoded as row * size + column, the same
     * form getCurrentMap logs and showExample decodes. Slots 0 to 12 are filled, and dialog item i
     * loads exampleDatas[i], so this order must follow the conway string array.
     */
    private void iniData() {
        exampleNames = getResources().getStringArray(R.array.conway);
        exampleDatas = new ExampleData[exampleNames.length];
        exampleDatas[0] = new ExampleData(8, new int[]{27, 28, 35, 36});
        exampleDatas[1] = new ExampleData(8, new int[]{19, 20, 26, 29, 35, 36});
        exampleDatas[2] = new ExampleData(8, new int[]{19, 20, 26, 29, 35, 37, 44});
        exampleDatas[3] = new ExampleData(9, new int[]{30, 31, 39, 41, 49});
        exampleDatas[4] = new ExampleData(9, new int[]{31, 39, 41, 49});
        exampleDatas[5] = new ExampleData(9, new int[]{39, 40, 41});
        exampleDatas[6] = new ExampleData(8, new int[]{27, 28, 29, 34, 35, 36});
        exampleDatas[7] = new ExampleData(8, new int[]{18, 19, 26, 37, 44, 45});
        exampleDatas[8] = new ExampleData(20, new int[]{89, 90, 91, 110, 130, 149, 150, 151, 189, 190, 191, 209, 210, 211, 249, 250, 251, 270, 290, 309, 310, 311});
        exampleDatas[9] = new ExampleData(17, new int[]{22, 28, 39, 45, 56, 57, 61, 62, 86, 87, 88, 91, 92, 94, 95, 98, 99, 100, 105, 107, 109, 111, 113, 115, 124, 125, 129, 130, 158, 159, 163, 164, 173, 175, 177, 179, 181, 183, 188, 189, 190, 193, 194, 196, 197, 200, 201, 202, 226, 227, 231, 232, 243, 249, 260, 266});
        exampleDatas[10] = new ExampleData(20, new int[]{170, 189, 209, 210, 211});
        exampleDatas[11] = new ExampleData(20, new int[]{149, 152, 168, 188, 192, 208, 209, 210, 211});
        exampleDatas[12] = new ExampleData(40, new int[]{84, 90, 91, 122, 126, 130, 131, 132, 166, 172, 173, 175, 184, 201, 207, 212, 215, 222, 224, 241, 242, 252, 253, 255, 261, 263, 290, 291, 292, 300, 303, 315, 316, 330, 331, 341, 343, 355, 356, 382, 384, 424});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityLifeGrowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The step counter lives in LifeGrowModel. GameView resets it through iniStep and advances
        // it through addStep, and this observer copies each value into tvStep.
        lifeGrowModel = new ViewModelProvider(this).get(LifeGrowModel.class);
        lifeGrowModel.stepLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
               binding.tvStep.setText(String.valueOf(integer));
            }
        });
        iniData();

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Math Club";
        }
        setSupportActionBar(binding.appBar.toolbar);
        binding.appBar.toolbar.setNavigationOnClickListener(view -> {
            this.finish();
            this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        binding.appBar.toolbar.setTitle(title);

        // GameView is built in code, so it needs an id for the ConstraintSet below to refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);

        binding.constraintLayout.addView(gameView);
        int dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(dp16, dp16, dp16, dp16);

        // Places the grid under the help button across the parent's full width, with a 1:1 ratio
        // so the grid and its cells are square.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.btnHelp.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(binding.constraintLayout);

        binding.btnNext.setOnClickListener(v -> {
            gameView.next();
            gameView.invalidate();
        });

        binding.btnClear.setOnClickListener(v -> {
            gameView.reset();
            gameView.invalidate();
        });
        binding.btnRandom.setOnClickListener(v -> {
            gameView.random();
            gameView.invalidate();
        });

        binding.btnExample.setOnClickListener(v -> {
            new AlertDialog.Builder(this).setTitle(R.string.type)
                    .setItems(exampleNames, (dialog, i) -> {
                        ExampleData exampleData = exampleDatas[i];
                        gameView.showExample(exampleData);
                        gameView.invalidate();
                        dialog.dismiss();
                    })
                    .create()
                    .show();
            // The dialog returns at once, so this logs the grid as it was before any pattern is
            // picked.
            gameView.getCurrentMap();
        });

        binding.btnSize.setOnClickListener(v -> {
            new AlertDialog.Builder(this).setTitle(R.string.map_size)
                    .setSingleChoiceItems(sizeNames, currentSizeIndex, (dialog, which) -> {
                        currentSizeIndex = which;
                        newGame();
                        dialog.dismiss();
                    })
                    .create()
                    .show();

        });

        binding.btnAuto.setOnClickListener(v -> {
            // While auto-play runs, the next, clear, random, example and size buttons are disabled
            // so they cannot replace cells under the play thread. The speed button stays active,
            // and a new rate takes effect on the next loop pass because the loop reads refreshRate
            // each time.
            if (gameView.isPlay) {
                binding.btnAuto.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white_24dp));
                gameView.pause();
                binding.btnExample.setEnabled(true);
                binding.btnSize.setEnabled(true);
                binding.btnRandom.setEnabled(true);
                binding.btnClear.setEnabled(true);
                binding.btnNext.setEnabled(true);
            } else {
                binding.btnAuto.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                binding.btnExample.setEnabled(false);
                binding.btnSize.setEnabled(false);
                binding.btnRandom.setEnabled(false);
                binding.btnClear.setEnabled(false);
                binding.btnNext.setEnabled(false);
                gameView.play();
            }

        });

        binding.btnSpeed.setOnClickListener(v -> {
            new AlertDialog.Builder(this).setTitle(R.string.conway_generation_speed)
                    .setTitle(R.string.conway_generation_speed_tip)
                    .setSingleChoiceItems(refreshRateNames, refreshRateIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshRateIndex = which;
                            // The names are numeric strings, so parsing gives the rate directly.
                            // For example, index 6 gives 10 generations per second, a 100 ms
                            // frame.
                            gameView.setRefreshRate(Integer.parseInt(refreshRateNames[refreshRateIndex]));
                            dialog.dismiss();

                        }
                    })
                    .create()
                    .show();
        });
        binding.btnHelp.setOnClickListener(v -> {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtra("introRawId", R.raw.conway_game_of_life);
            startActivity(intent);
            this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        // Posting defers init until the view has been laid out, so getWidth() gives the real width
        // when perLength is computed.
        gameView.post(this::newGame);

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }


    private void newGame() {
        // currentSizeIndex indexes sizeNames. Index 6, for example, gives a 16×16 grid.
        int size = Integer.parseInt(sizeNames[currentSizeIndex]);
        gameView.init(size);
    }

    private int refreshRateIndex = 1;

    /**
     * A preset pattern: the grid side length plus live-cell indices in row * size + column form.
     */
    class ExampleData {
        public ExampleData(int size, int[] index) {
            this.size = size;
            this.index = index;
        }

        private int size;
        private int[] index;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int[] getIndex() {
            return index;
        }

        public void setIndex(int[] index) {
            this.index = index;
        }
    }

    /**
     * Stops auto-play when the activity leaves the foreground and restores the stopped button
     * state, matching the pause branch of btnAuto, so the icon shows play on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        gameView.pause();
        binding.btnAuto.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white_24dp));
        binding.btnExample.setEnabled(true);
        binding.btnSize.setEnabled(true);
        binding.btnRandom.setEnabled(true);
        binding.btnClear.setEnabled(true);
        binding.btnNext.setEnabled(true);
    }

    class GameView extends View {
        /**
         * Message code the play thread sends to myHandler so that invalidate runs on the main
         * thread.
         */
        private static final int HANDLER_MSG_FRESH = 0X1000;
        private boolean initialized = false;
        private boolean isPlay = false;
        private volatile Thread playThread;
        /**
         * Generations per second. The play loop gives each generation 1000 / refreshRate ms, so 2
         * means 500 ms.
         */
        private int refreshRate = 2;

        private int size;
        private Paint cellLinePaint;
        private Paint livePaint;
        private Paint deadPaint;

        /**
         * Runs on the main looper. It skips the redraw once the activity is destroyed, because the
         * play thread can still send a message after that.
         */
        private Handler.Callback callback = msg -> {
            if (msg.what == HANDLER_MSG_FRESH) {
                if (!isDestroyed()) {
                    invalidate();
                }
            }
            return true;
        };
        private Handler myHandler = new Handler(Looper.getMainLooper(), callback);
        private Cell[][] cells;
        private CellView[][] cellViews;
        /**
         * Pixel side length of one cell, set by init. The touch handler divides by it to find the
         * cell under the finger.
         */
        float perLength;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Resets the step count and builds size×size dead cells with their rectangles. It must run
         * after layout because perLength comes from getWidth(). With width 1000, start and top
         * padding of 20 each, and size 16, the result is 960 / 16 = 60 px.
         */
        public void init(int size) {
            lifeGrowModel.iniStep();
            this.size = size;
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), 1f);
            livePaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black));
            deadPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            cells = new Cell[size][size];
            cellViews = new CellView[size][size];
            perLength = (1f * (getWidth() - getPaddingStart() - getPaddingTop())) / size;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    cells[i][j] = new Cell();
                    cellViews[i][j] = new CellView();
                    // Rectangles are in unpadded coordinates, and onDraw translates the canvas by
                    // the padding. Row i maps to y and column j maps to x.
                    cellViews[i][j].setRect(new RectF(j * perLength, i * perLength, (j + 1) * perLength, (i + 1) * perLength));
                    cells[i][j].setLive(false);
                }
            }
            initialized = true;
            invalidate();
        }

        @Override
        protected synchronized void onDraw(Canvas canvas) {
            // Each cell gets a black fill when live and always a gray outline, so dead cells show
            // as white squares inside grid lines. Before init, only the white background is drawn.
            canvas.drawColor(Color.WHITE);
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (int i = 0; i < cells.length; i++) {
                    for (int j = 0; j < cells[i].length; j++) {
                        if (cells[i][j].isLive()) {
                            canvas.drawRect(cellViews[i][j].getRect(), livePaint);
                        }
                        canvas.drawRect(cellViews[i][j].getRect(), cellLinePaint);
                    }
                }
                canvas.restore();
            }

            super.onDraw(canvas);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        int lastX, lastY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public synchronized boolean onTouchEvent(MotionEvent event) {
            // Maps the finger to a cell by subtracting the padding and dividing by perLength, then
            // clamps to 0..size-1 so touches in the padding hit edge cells. For example, x = 100
            // with padding 16 and perLength 40 gives column 2. Cells are indexed [row][column],
            // hence cells[y][x].
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) ((event.getX() - getPaddingStart()) / perLength);
                int y = (int) ((event.getY() - getPaddingTop()) / perLength);
                if (x < 0) {
                    x = 0;
                } else if (x > size - 1) {
                    x = size - 1;
                }
                if (y < 0) {
                    y = 0;
                } else if (y > size - 1) {
                    y = size - 1;
                }
                cells[y][x].setLive(!cells[y][x].isLive());
                lastX = x;
                lastY = y;
                this.invalidate();
                performClick();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int x = (int) ((event.getX() - getPaddingStart()) / perLength);
                int y = (int) ((event.getY() - getPaddingTop()) / perLength);
                if (x < 0) {
                    x = 0;
                } else if (x > size - 1) {
                    x = size - 1;
                }
                if (y < 0) {
                    y = 0;
                } else if (y > size - 1) {
                    y = size - 1;
                }
                // During a drag, a cell toggles only when the finger enters a cell different from
                // lastX/lastY. Staying inside one cell therefore does not flip it back and forth.
                if (x != lastX || y != lastY) {
                    cells[y][x].setLive(!cells[y][x].isLive());
                    lastX = x;
                    lastY = y;
                    this.invalidate();
                    performClick();
                }
            }
            // Returning true for the down event keeps the move events of the gesture coming to
            // this view.
            return true;
        }

        /**
         * Writes the next generation into a new array so that every count reads the previous
         * generation. Neighbours are counted from the cells field, which next() passes in as
         * cellArray, and the new array replaces it only after all cells are done.
         */
        public void next(Cell[][] cellArray) {
            Cell[][] newCells = new Cell[size][size];
            for (int i = 0; i < cellArray.length; i++) {
                for (int j = 0; j < cellArray[i].length; j++) {
                    newCells[i][j] = new Cell();
                    newCells[i][j].setLive(false);
                }
            }
            for (int i = 0; i < cellArray.length; i++) {
                for (int j = 0; j < cellArray[i].length; j++) {
                    //计算当前格子周围的存活细胞数
                    int liveNum = getWrappedNeighbourLives(i, j);
                    // Fewer than 2 or more than 3 live neighbours leaves the cell dead, and
                    // exactly 3 makes it live. Exactly 2 keeps the current state; a dead cell
                    // stays dead because newCells start dead.
                    if (liveNum > 3 || liveNum < 2) {
                        newCells[i][j].setLive(false);
                    } else if (liveNum == 3) {
                        newCells[i][j].setLive(true);
                    } else if (cellArray[i][j].isLive()) {
                        newCells[i][j].setLive(true);
                    }
                }
            }
            this.cells = newCells;
        }

        private int getNeighbourLives(int h, int w) {
            int count = 0;
            if (cells[h][w - 1].isLive()) {  //左边
                count++;
            }
            if (cells[h - 1][w - 1].isLive()) {  //上左
                count++;
            }
            if (cells[h - 1][w].isLive()) {      //上
                count++;
            }
            if (cells[h - 1][w + 1].isLive()) {  //上右
                count++;
            }
            if (cells[h][w + 1].isLive()) {      //右边
                count++;
            }
            if (cells[h + 1][w + 1].isLive()) {  //下右
                count++;
            }
            if (cells[h + 1][w].isLive()) {      //下
                count++;
            }
            if (cells[h + 1][w - 1].isLive()) {  //下左
                count++;
            }
            return count;
        }

        /**
         * Counts the eight neighbours with the edges wrapped, so the grid behaves as a torus: an
         * index that steps past one side comes back on the opposite side. For size 8 and cell (0,
         * 7), previousH becomes 7 and nextW becomes 0.
         */
        private int getWrappedNeighbourLives(int h, int w) {
            int count = 0;
            int previousW = w - 1;
            int previousH = h - 1;
            int nextW = w + 1;
            int nextH = h + 1;
            if (previousW < 0) {
                previousW = size - 1;
            }
            if (nextW > size - 1) {
                nextW = 0;
            }
            if (previousH < 0) {
                previousH = size - 1;
            }
            if (nextH > size - 1) {
                nextH = 0;
            }
            if (cells[h][previousW].isLive()) {  //左边
                count++;
            }
            if (cells[previousH][previousW].isLive()) {  //上左
                count++;
            }
            if (cells[previousH][w].isLive()) {      //上
                count++;
            }
            if (cells[previousH][nextW].isLive()) {  //上右
                count++;
            }
            if (cells[h][nextW].isLive()) {      //右边
                count++;
            }
            if (cells[nextH][nextW].isLive()) {  //下右
                count++;
            }
            if (cells[nextH][w].isLive()) {      //下
                count++;
            }
            if (cells[nextH][previousW].isLive()) {  //下左
                count++;
            }
            return count;
        }

        /**
         * Synchronized with onDraw and onTouchEvent on this view, so the play thread's generation
         * swap never interleaves with a draw or a touch toggle. Each call adds one to the step
         * counter.
         */
        public synchronized void next() {
            next(cells);
            lifeGrowModel.addStep();
        }

        @SuppressWarnings("SimplifiableIfStatement")
        public void reset() {
            lifeGrowModel.iniStep();
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    cells[i][j].setLive(false);
                }
            }
        }

        /**
         * Logs the live cells as comma-separated indices of the form row * size + column, the same
         * form ExampleData uses.
         */
        public void getCurrentMap() {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    if (cells[i][j].isLive()) {
                        int index = size * i + j;
                        stringBuilder.append(index);
                        stringBuilder.append(",");
                    }
                }
            }
            Log.d(TAG, stringBuilder.toString());
        }

        /**
         * Starts from an empty grid and marks liveCount indices from 0 to count - 1 as live, as
         * chosen by MathUtils.randomNumber. For size 16, count is 256 and nextInt(85) + 42 gives
         * 42 to 126.
         */
        public void random() {
            this.reset();
            int count = size * size;
            int liveCount = new Random().nextInt(count / 3) + count / 6;
            int[] haves = MathUtils.randomNumber(0, count - 1, liveCount);
            for (int i : haves) {
                int h = i / size;
                int w = i % size;
                cells[h][w].setLive(true);
            }
        }

        /**
         * Switches the grid to the pattern's own size through init, then decodes each index as row
         * i / size and column i % size. With size 8, index 27 lands at row 3, column 3.
         * currentSizeIndex is not changed, so the size dialog still marks the earlier choice.
         */
        public void showExample(ExampleData exampleData) {
            int size = exampleData.getSize();
            this.size = size;
            this.init(size);
            for (int i : exampleData.getIndex()) {
                int h = i / size;
                int w = i % size;
                cells[h][w].setLive(true);
            }

        }

        public void play() {
            this.isPlay = true;
            // Each loop step advances one generation and then sleeps for the rest of the 1000 /
            // refreshRate ms frame. At rate 4, a 10 ms step sleeps for 240 ms. The loop ends once
            // isPlay is false or a newer play thread has replaced it.
            playThread = new Thread(() -> {
                while (isPlay && playThread == Thread.currentThread()) {
                    long opsStartTime = System.currentTimeMillis();
                    // The generation and the step count advance on this background thread. The
                    // redraw is handed to the main thread through myHandler.
                    next();
                    myHandler.sendEmptyMessage(HANDLER_MSG_FRESH);
                    long needSleep = 1000 / refreshRate - (System.currentTimeMillis() - opsStartTime);
                    if (needSleep > 0) {
                        try {
                            Thread.sleep(needSleep);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            playThread.start();
        }

        /**
         * Only clears the flag. The loop sees it at its next check, so a pass already in its step
         * or sleep finishes first.
         */
        public void pause() {
            this.isPlay = false;
        }

        public void setRefreshRate(int refreshRate) {
            this.refreshRate = refreshRate;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Stops the play loop when the view leaves the window, using the same flag that
            // pause() clears.
            isPlay = false;
        }
    }

    /**
     * next() creates fresh Cell objects for each generation instead of changing these. Only touch,
     * reset, random and showExample flip them in place.
     */
    class Cell {
        boolean live;

        public boolean isLive() {
            return live;
        }

        public void setLive(boolean live) {
            this.live = live;
        }
    }

    /**
     * One cell's rectangle before the padding translate in onDraw. It is rebuilt only by init.
     */
    class CellView {
        RectF rect;

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }
}
