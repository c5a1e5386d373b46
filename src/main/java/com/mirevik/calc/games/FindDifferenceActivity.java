/*
 * Runs a timed spot-the-difference game. GameView draws two side-by-side panels of randomly
 * placed, colored symbols from the chosen theme, and a few randomly picked cells show a different
 * symbol, or a blank, in the right panel. A tap on such a cell in either panel marks it found,
 * circles it in both panels and raises the shared findCount shown as the score. A CountDownTimer
 * writes the remaining seconds into currentTime, so pausing cancels it and resuming starts a new
 * one from that value. Finding every difference or running out of time disables the board and
 * opens a dialog that leads either to the theme picker, which restarts the round, or out of the
 * activity.
 */
package com.mirevik.calc.games;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityFindDifferenceBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FindDifferenceActivity extends AppCompatActivity {

    private static final String TAG = FindDifferenceActivity.class.getSimpleName();

    ActivityFindDifferenceBinding binding;

    private GameView gameView;

    /**
     * Maps each theme label, as listed in the theme dialog, to the symbols a round draws from;
     * filled once in onCreate.
     */
    private final HashMap<String, String[]> symbolsList = new HashMap<>();

    /**
     * Theme labels copied from symbolsList in the map's key iteration order.
     */
    private String[] names;

    /**
     * Differences found in the current round. GameView resets it in init and increments it in
     * checkPoint; the score text and both end dialogs read it.
     */
    int findCount = 0;

    /**
     * Round length in seconds; also the progress bar's maximum, so the bar shrinks one step per
     * tick.
     */
    private static final int TOTAL_TIME = 120;
    /**
     * Seconds left, updated on each tick so that a timer started after a pause continues from
     * where the cancelled one stopped.
     */
    private int currentTime = TOTAL_TIME;

    /**
     * Must equal one of the symbolsList keys exactly, since init gets its symbol array by this
     * key.
     */
    private String currentThemeKey = "1 2 3";

    /**
     * Pixel sizes read in onCreate; dp16 has to be set before GameView is constructed because
     * GameView copies it into splitSpace.
     */
    private float dp1, dp2, dp4, dp8;
    private int dp16;

    /**
     * Replaced on every startCountDownTimer call, so any running timer is cancelled first (pause
     * and restartGame do this) to keep two timers from ticking at once.
     */
    private CountDownTimer countDownTimer;

    private void startCountDownTimer() {
        // The extra 150 ms keeps the first tick's whole-second count at the full value despite
        // small start delays: 120 s gives 120150 ms, and 120150 / 1000 = 120, shown as "02:00".
        countDownTimer = new CountDownTimer(currentTime * 1000L + 150L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    // Example: 75000 ms left gives t = 75, min = 1, sec = 15, displayed as
                    // "01:15"; values under 10 get a leading zero as a string.
                    int t = (int) (millisUntilFinished / 1000L);
                    int min = t / 60;
                    int sec = t - min * 60;
                    binding.tvTime.setText(MessageFormat.format(
                            "{0}:{1}",
                            min < 10 ? "0" + min : min,
                            sec < 10 ? "0" + sec : sec
                    ));
                    binding.pbTime.setProgress(t);
                    currentTime = t;
                }
            }

            @Override
            public void onFinish() {
                // Ticks or a finish arriving while the activity is closing are ignored, so no
                // views are updated and no dialog is shown.
                if (!isFinishing()) {
                    binding.tvTime.setText("00:00");
                    // A disabled GameView ignores taps, and a disabled play button keeps the timer
                    // from being restarted until a new round.
                    gameView.setEnabled(false);
                    binding.btnPlay.setEnabled(false);
                    showTimeOutDialog();
                }
            }
        };
        countDownTimer.start();
    }

    private void showTimeOutDialog() {

        String message;
        String[] encourageWords = getResources().getStringArray(R.array.encourage_words);
        // A full score picks from the first encourage_words entry, any lower score from the
        // second; each entry holds alternatives separated by "@", and one is chosen at random.
        if (findCount == 5) {
            String[] split = encourageWords[0].split("@");
            int i = new Random().nextInt(split.length);
            message = split[i];
        } else {
            String[] split = encourageWords[1].split("@");
            int i = new Random().nextInt(split.length);
            message = split[i];
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.time_out)
                .setMessage(MessageFormat.format(getString(R.string.dialog_game_find_different_timeout_msg), findCount, message))
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    dialog.dismiss();
                    showThemeDialog();
                })
                .setNegativeButton(R.string.exit, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create()
                .show();
    }

    private void showFindAllDialog() {

        String message;
        String[] encourageWords = getResources().getStringArray(R.array.encourage_words);
        // Always praises from the first encourage_words entry, and reuses the timeout message
        // format with the current findCount.
        String[] split = encourageWords[0].split("@");
        int i = new Random().nextInt(split.length);
        message = split[i];

        new AlertDialog.Builder(this)
                .setTitle(R.string.complete)
                .setMessage(MessageFormat.format(getString(R.string.dialog_game_find_different_timeout_msg), findCount, message))
                .setPositiveButton(R.string.play_again, (dialog, which) -> {
                    dialog.dismiss();
                    showThemeDialog();
                })
                .setNegativeButton(R.string.exit, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFindDifferenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // getDimensionPixelOffset truncates each dimension to whole pixels.
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);

        // GameView is built in code, so it gets an id here for the ConstraintSet calls below to
        // address it.
        gameView = new GameView(this);
        gameView.setPadding(dp16, dp16, dp16, dp16);
        gameView.setId(R.id.game_view);

        binding.constraintLayout.addView(gameView);

        binding.pbTime.setMax(TOTAL_TIME);

        // Places GameView under the timer text and across the parent. Zero width and height mean
        // match-constraint, so ratio "2" makes the view twice as wide as it is tall, giving each
        // of its two panels a roughly square area.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.tvTime.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "2");
        constraintSet.applyTo(binding.constraintLayout);

        // Each key is the label shown in the theme dialog, and its array is the pool from which
        // cell symbols are chosen.
        symbolsList.put("1 2 3",
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19"});
        symbolsList.put("A B C",
                new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
        symbolsList.put("\ud83c\udf47 \ud83c\udf49 \ud83c\udf4a",
                new String[]{"\ud83c\udf47", "\ud83c\udf48", "\ud83c\udf49", "\ud83c\udf4a", "\ud83c\udf4b",
                        "\ud83c\udf4c", "\ud83c\udf4d", "\ud83e\udd6d", "\ud83c\udf4e", "\ud83c\udf4f", "\ud83c\udf50",
                        "\ud83c\udf51", "\ud83c\udf52", "\ud83c\udf53", "\ud83e\udd5d", "\ud83c\udf45", "\ud83e\udd65",
                        "\ud83e\udd51"});
        symbolsList.put("\ud83e\udd55 \ud83e\udd54 \ud83e\udd6c",
                new String[]{"\ud83c\udf46", "\ud83e\udd54", "\ud83e\udd55", "\ud83c\udf3d", "\ud83c\udf36",
                        "\ud83e\udd52", "\ud83e\udd6c", "\ud83e\udd66", "\ud83e\uddc4", "\ud83e\uddc5", "\ud83c\udf44",
                        "\ud83e\udd5c", "\ud83c\udf30"});
        symbolsList.put("\ud83c\udf5e \ud83e\udd50 \ud83e\udd56",
                new String[]{"\ud83c\udf5e", "\ud83e\udd50", "\ud83e\udd56", "\ud83e\udd68", "\ud83e\udd6f",
                        "\ud83e\udd5e", "\ud83e\uddc7", "\ud83e\uddc0", "\ud83c\udf56", "\ud83c\udf57", "\ud83e\udd69",
                        "\ud83e\udd53", "\ud83c\udf54", "\ud83c\udf5f", "\ud83c\udf55", "\ud83c\udf2d", "\ud83e\udd6a",
                        "\ud83c\udf2e", "\ud83c\udf2f", "\ud83e\udd59", "\ud83e\uddc6"});
        symbolsList.put("\ud83c\udf72 \ud83e\udd63 \ud83e\udd57",
                new String[]{"\ud83e\udd5a", "\ud83c\udf73", "\ud83e\udd58", "\ud83c\udf72", "\ud83e\udd63",
                        "\ud83e\udd57", "\ud83c\udf7f", "\ud83e\uddc8", "\ud83e\uddc2", "\ud83e\udd6b", "\ud83c\udf71",
                        "\ud83c\udf58"});
        symbolsList.put("\ud83c\udf66 \ud83c\udf67 \ud83c\udf69",
                new String[]{"\ud83c\udf66", "\ud83c\udf67", "\ud83c\udf69", "\ud83c\udf6a", "\ud83c\udf59",
                        "\ud83c\udf82", "\ud83c\udf70", "\ud83c\udf61", "\u2615", "\ud83c\udf6b", "\ud83c\udf6c",
                        "\ud83c\udf6d"});

        symbolsList.put("\ud83d\udc2f \ud83d\udc0e \ud83e\udd8c",
                new String[]{"\ud83d\udc12", "\ud83e\udda7", "\ud83d\udc36", "\ud83e\udd8a", "\ud83d\udc31",
                        "\ud83e\udd81", "\ud83d\udc2f", "\ud83d\udc0e", "\ud83e\udd8c", "\ud83d\udc37", "\ud83e\udd92",
                        "\ud83d\udc2a"});
        symbolsList.put("\ud83c\udfd6 \ud83c\udfdc \ud83c\udfdf",
                new String[]{"\ud83c\udfd6", "\ud83c\udfdc", "\ud83c\udfdf", "\ud83c\udfd8", "\ud83c\udfe8", "\u26e9",
                        "\u26ea", "\u26f2", "\ud83d\ude9d", "\ud83d\ude8c", "\ud83d\ude99", "\ud83c\udfcd"});

        names = new String[symbolsList.size()];
        int index = 0;
        for (String name : symbolsList.keySet()) {
            names[index++] = name;
        }

        // GameView's enabled flag doubles as the running state: enabled means playing, so a click
        // pauses by cancelling the timer and blocking taps, or resumes with a new timer from
        // currentTime.
        binding.btnPlay.setOnClickListener(v -> {
            if (gameView.isEnabled()) {
                binding.btnPlay.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white_24dp));
                countDownTimer.cancel();
                gameView.setEnabled(false);
            } else {
                binding.btnPlay.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                gameView.setEnabled(true);
                startCountDownTimer();
            }
        });

        binding.btnReset.setOnClickListener(v -> restartGame());

        binding.btnTheme.setOnClickListener(v -> showThemeDialog());


        // init reads getWidth and getHeight, which stay zero until layout, so the first round and
        // its timer are posted to run after the view has been laid out.
        gameView.post(() -> {
            gameView.init(symbolsList.get(currentThemeKey));
            startCountDownTimer();
            binding.btnPlay.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        });
    }

    private void showThemeDialog() {

        // HashMap keys come out in no specified order, so the current theme's position is searched
        // for rather than assumed; it falls back to the first item if no key matches.
        String[] items = symbolsList.keySet().toArray(new String[]{});
        int initPos = 0;
        for (int i = 0; i < items.length; i++) {
            String symbol = items[i];
            if (symbol.equals(currentThemeKey)) {
                initPos = i;
                break;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.type_dialog_title)
                .setSingleChoiceItems(items, initPos, (dialog, which) -> {
                    // Picking any item, including the current one, switches the theme and starts a
                    // fresh round.
                    currentThemeKey = items[which];
                    restartGame();
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    private void restartGame() {
        // Expects countDownTimer to exist already; the posted start in onCreate creates it once
        // layout has run.
        countDownTimer.cancel();
        currentTime = TOTAL_TIME;
        // Re-enables play in case the previous round ended by timeout or win, both of which
        // disable it.
        binding.btnPlay.setEnabled(true);

        // init resets findCount to zero, so the score text set after it shows "0 / 5".
        gameView.init(symbolsList.get(currentThemeKey));
        binding.tvScore.setText(MessageFormat.format("{0} / 5", findCount));
        startCountDownTimer();

        binding.btnPlay.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pause));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer may still be null if the activity is destroyed before the posted first round
        // has run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Custom view for the board. It keeps a single list of cells for both panels, draws the left
     * panel from each cell's symbol and the right panel from its diffSymbol, and turns taps on
     * either panel into found differences.
     */
    class GameView extends View {

        /**
         * Text colors for symbols, chosen per cell.
         */
        final int[] lightColors = new int[]{
                Color.parseColor("#ff461f"),
                Color.parseColor("#44cef6"),
                Color.parseColor("#eaff56"),
                Color.parseColor("#3eede7"),
                Color.parseColor("#f0cfa0"),
                Color.parseColor("#f47983"),
                Color.parseColor("#00bc12"),
                Color.parseColor("#ffa400"),
                Color.parseColor("#faff72"),
                Color.parseColor("#f0f0f4"),
                Color.parseColor("#d6ecf0"),
                Color.parseColor("#eedeb0"),
                Color.parseColor("#fff2df"),
                Color.parseColor("#cca4e3"),
                Color.parseColor("#cc7eb1"),
                Color.parseColor("#d0af4c")
        };

        /**
         * Panel background colors; one is picked at random for each round.
         */
        final int[] darkColors = new int[]{
                Color.parseColor("#425066"),
                Color.parseColor("#3d3b4f"),
                Color.parseColor("#312520"),
                Color.parseColor("#3f312b"),
                Color.parseColor("#0d0015"),
                Color.parseColor("#2b2b2b"),
                Color.parseColor("#474b42"),
                Color.parseColor("#16160e")
        };

        /**
         * The grid is 10 by 10, giving 100 cells per panel.
         */
        int countX = 10;
        int countY = 10;

        /**
         * Stays false until the first init, so onDraw draws nothing before cells and paints exist.
         */
        boolean initialized = false;

        List<Cell> cells;

        /**
         * Gap in pixels between the two panels; checkPoint uses it as well to map right-panel taps
         * back onto cell areas.
         */
        private int splitSpace = dp16;
        /**
         * Bounds of one panel with origin 0,0 inside the padding; both panels reuse it after the
         * canvas is translated.
         */
        Rect rectView;


        Paint foundLinePaint;
        Paint rectFramePaint;

        Paint rectFrameFillPaint;

        public GameView(Context context) {
            super(context);
        }

        String[] symbols;

        /**
         * Starts a round: resets findCount, builds paints, sizes the panels from the current view
         * size, generates the grid, then marks the differences. It needs a laid-out view, and it
         * re-enables taps.
         */
        public void init(final String[] symbols) {
            this.symbols = symbols;
            findCount = 0;

            foundLinePaint = PaintUtils.createStrokePaint(Color.parseColor("#fef263"), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            foundLinePaint.setShadowLayer(dp4, 0F, 0F, Color.WHITE);

            rectFramePaint = PaintUtils.createStrokePaint(Color.parseColor("#FF39613B"), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            rectFrameFillPaint = PaintUtils.createFillPaint(darkColors[new Random().nextInt(darkColors.length)]);

            // Example: with a view 1200 by 600 px, 48 px padding on each side and a 48 px split,
            // each panel is (1200 - 96 - 48) / 2 = 528 wide and 600 - 96 = 504 high.
            rectView = new Rect(0, 0, (int) (1f * (getWidth() - getPaddingStart() - getPaddingEnd() - splitSpace) / 2), getHeight() - getPaddingTop() - getPaddingBottom());

            cells = gen(countX, countY, rectView.width(), rectView.height());
            // genDiff must run after gen because it reads and changes the freshly built cell list.
            genDiff(5, cells);

            setEnabled(true);
            initialized = true;

            invalidate();
        }

        /**
         * Marks the cells at count random indexes from MathUtils.randomNumber as differences and
         * gives each one a random right-panel symbol from the theme.
         */
        private void genDiff(int count, List<Cell> cells) {
            int[] ints = MathUtils.randomNumber(0, cells.size(), count);
            for (int anInt : ints) {
                String symbol = symbols[new Random().nextInt(symbols.length)];
                // a replacement equal to the original would not differ, so the cell is left blank instead
                if (symbol.equals(this.cells.get(anInt).getSymbol())) {
                    this.cells.get(anInt).setDiffSymbol("");
                } else {
                    this.cells.get(anInt).setDiffSymbol(symbol);
                }
                // different with find = false makes these the only cells that findAll waits for
                // and that checkPoint accepts.
                this.cells.get(anInt).setDifferent(true);
                this.cells.get(anInt).setFind(false);
            }
        }

        /**
         * Builds a countX by countY grid of cells over one panel. Each cell is jittered from its
         * slot, and it gets its own color, text size and symbol, repeated unchanged as its
         * diffSymbol.
         */
        private List<Cell> gen(int countX, int countY, int width, int height) {
            List<Cell> cells = new ArrayList<>();
            // Example: a 528 px wide panel with 10 columns gives cells 52.8 px wide.
            float panelWidth = width * 1.0f / countX;
            float panelHeight = height * 1.0f / countY;
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    RectF rect = new RectF(x * panelWidth, y * panelHeight, (x + 1) * panelWidth, (y + 1) * panelHeight);
                    // Jitters each cell by up to a quarter of a cell in each direction: for 52.8
                    // px the offset is nextInt(26) - 13, so -13 to 12 px. Jittered cells may
                    // overlap their neighbors.
                    rect.offset(new Random().nextInt((int) (panelWidth * 0.5f)) - (int) (panelWidth * 0.25f), new Random().nextInt((int) (panelHeight * 0.5f)) - (int) (panelHeight * 0.25f));
                    int index = new Random().nextInt(lightColors.length);
                    TextPaint textPaint = PaintUtils.createTextPaint(lightColors[index], Paint.Align.CENTER, panelWidth);
                    // Text size ranges from 0.72 to 0.96 of the cell width; for 52.8 px that is
                    // about 38 to 50.7 px.
                    textPaint.setTextSize(panelWidth * 0.6f * (new Random().nextInt(5) + 12) / 10.0f);
                    Cell cell = new Cell();
                    cell.setArea(rect);
                    cell.setBaseline(PaintUtils.getBaselineY(rect, textPaint));
                    cell.setTextPaint(textPaint);
                    // Ordinary cells start found and not different, so they never hold back
                    // findAll and are never circled.
                    cell.setFind(true);
                    cell.setDifferent(false);
                    cell.setSymbol(symbols[new Random().nextInt(symbols.length)]);
                    cell.setDiffSymbol(cell.getSymbol());
                    // Row-major position: x = 3, y = 2 in a 10-wide grid gives index 23.
                    cell.setIndex(y * countX + x);
                    cells.add(cell);
                }
            }
            return cells;
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }

            canvas.save();
            // Moves the origin inside the padding so cell areas, which are panel-relative, land in
            // the left panel.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawRect(rectView, rectFrameFillPaint);
            for (Cell cell : cells) {
                canvas.drawText(cell.getSymbol(), cell.getArea().centerX(), cell.getBaseline(), cell.getTextPaint());

                // Only found differences are circled, with a radius of 1.2 times half the cell
                // width.
                if (cell.isDifferent() && cell.isFind()) {
                    canvas.drawCircle(cell.getArea().centerX(), cell.getArea().centerY(), (1.2f * (cell.getArea().width() / 2)), foundLinePaint);
                }
            }
            // The second translate adds to the padding offset, shifting by one panel width plus
            // the gap; the two restores below undo both saves.
            canvas.save();
            canvas.translate(rectView.width() + splitSpace, 0f);
            canvas.drawRect(rectView, rectFrameFillPaint);
            for (Cell cell : cells) {
                // The right panel reuses each cell's area, baseline and paint, so only cells whose
                // diffSymbol differs look different.
                canvas.drawText(cell.getDiffSymbol(), cell.getArea().centerX(), cell.getBaseline(), cell.getTextPaint());
                if (cell.isDifferent() && cell.isFind()) {
                    canvas.drawCircle(cell.getArea().centerX(), cell.getArea().centerY(), (1.2f * (cell.getArea().width() / 2)), foundLinePaint);
                }
            }
            canvas.restore();
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Taps are consumed but ignored while the board is disabled, such as when paused or
            // after a round ends.
            if (!isEnabled()) {
                return true;
            }
            switch (event.getAction()) {
                // The gesture is handled so the view goes on to receive the matching ACTION_UP.
                case MotionEvent.ACTION_DOWN:
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    performClick();
                    // Converts the touch point into panel coordinates by removing the padding that
                    // onDraw translates by.
                    checkPoint((int) event.getX() - getPaddingStart(), (int) event.getY() - getPaddingTop());
                    // Winning stops the timer and blocks both the board and the play button until
                    // a new round is started from the dialog.
                    if (findAll()) {
                        Log.d(TAG, "win!!!!");
                        setEnabled(false);
                        countDownTimer.cancel();
                        binding.btnPlay.setEnabled(false);
                        showFindAllDialog();
                    }
                    invalidate();
                    break;
            }

            return true;
        }

        /**
         * Marks at most one unfound difference whose area contains the point in either panel, then
         * updates the score text.
         */
        private void checkPoint(int x, int y) {
            for (Cell cell : cells) {
                if (!cell.isDifferent() || cell.isFind()) {
                    continue;
                }
                // a hit counts on either the left panel or the right panel
                if ((cell.getArea().contains(x, y) || cell.getArea().contains(x - rectView.width() - splitSpace, y)) && !cell.getSymbol().equals(cell.getDiffSymbol())) {
                    cell.setFind(true);
                    findCount++;
                    binding.tvScore.setText(MessageFormat.format("{0} / 5", findCount));
                    // Stops at the first match, so when jittered areas overlap, the cell earlier
                    // in the list takes the tap.
                    break;
                }
            }
        }

        /**
         * True only when every cell is found; since gen marks ordinary cells found, this waits
         * only on the differences.
         */
        private boolean findAll() {
            for (Cell cell : cells) {
                if (!cell.isFind()) {
                    return false;
                }
            }
            return true;
        }


    }

    /**
     * Holds one grid position shared by both panels: its jittered area, text baseline and paint,
     * the left symbol and right diffSymbol, and whether it is a difference and has been found.
     */
    class Cell {
        private RectF area;
        private float baseline;
        private Paint textPaint;
        /**
         * For a difference this stays false until a tap finds it; gen sets it to true for all
         * other cells.
         */
        private boolean find = false;
        private String symbol;
        private boolean different = false;
        private int index;
        /**
         * Equal to symbol for ordinary cells. For differences it is either another theme symbol or
         * an empty string, which leaves the right-panel cell blank.
         */
        private String diffSymbol;

        public boolean isDifferent() {
            return different;
        }

        public void setDifferent(boolean different) {
            this.different = different;
        }

        public String getDiffSymbol() {
            return diffSymbol;
        }

        public void setDiffSymbol(String diffSymbol) {
            this.diffSymbol = diffSymbol;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public Paint getTextPaint() {
            return textPaint;
        }

        public void setTextPaint(Paint textPaint) {
            this.textPaint = textPaint;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public boolean isFind() {
            return find;
        }

        public void setFind(boolean find) {
            this.find = find;
        }

        public RectF getArea() {
            return area;
        }

        public void setArea(RectF area) {
            this.area = area;
        }
    }
}
