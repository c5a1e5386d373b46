/*
 * Provides a square board of size x size boxes, each holding a random digit from 1 to 9, where the
 * player clears boxes by tapping two whose sum equals a target. newGame fills the board, picks the
 * target through nextQuestion, and starts a Timer that redraws the board every 100 ms while
 * counting second down from SECOND_TIME. onTouch marks up to two boxes when a finger goes down and
 * checks their sum when it lifts. A correct pair is set to 0, which removes it; the host is then
 * told either win or right, and in the right case a new target is picked. init runs when the
 * surface is created and sets the paints and spacing that newGame and doDraw depend on.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AddGameView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    private static final String TAG = "AddGameView";

    /**
     * time and timeout are called from the Timer thread; win, right, wrong and next are called on
     * the touch or caller thread.
     */
    public interface IGameView {
        void win(int time);

        void timeout();

        void time(int time);

        void next(int result);

        void right();

        void wrong();
    }

    Paint paint;
    Paint fontPaint;

    int normalColor = 0xffff8a00;
    int pressColor = 0xffffd980;
    int boxSize;
    int boxSpace;
    int corner;
    /**
     * Counts remaining 100 ms ticks. After timeout it becomes -1 so the timeout branch runs only
     * once, and onTouch ignores touches whenever it is 0 or less, including before the first game.
     */
    int second;
    /**
     * The sum the selected pair must match, set by nextQuestion.
     */
    int result;
    private IGameView gameViewCallback;
    private Timer timer;
    int size = 4;
    Box[][] boxes;
    Paint bgPaint;
    /**
     * Holds at most two boxes; onTouch clears it after every two-box check.
     */
    ArrayList<Box> selBoxes = new ArrayList<>();
    public static final int SECOND_TIME = 600;

    /**
     * Gathers every uncleared number and picks two different boxes, since the first pick is
     * removed before the second, so the target can always be made. For example, [3,7,5] with a
     * pick at index 1 takes 7 and leaves [3,5]; a pick at index 0 then takes 3, so the target is
     * 10. At least two uncleared boxes are required. That holds because size is only ever 4 or 4
     * plus a multiple of 2, boxes are cleared in pairs, and this method is not called after a win.
     */
    private void nextQuestion() {
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (boxes[i][j].getNum() != 0) numbers.add(boxes[i][j].getNum());
            }
        }

        Random random = new Random();

        int n1 = random.nextInt(numbers.size());
        int d1 = numbers.get(n1);//被加数1
        numbers.remove(n1);

        n1 = random.nextInt(numbers.size());
        int d2 = numbers.get(n1);//被加数2
        result = d1 + d2;
        gameViewCallback.next(result);
    }

    public void newGame() {
        second = SECOND_TIME;

        boxes = new Box[size][size];
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // Every box starts unchecked and holds a digit from 1 to 9, so every cell can be
                // selected at the start.
                boxes[i][j] = new Box(i, j, normalColor, random.nextInt(9) + 1, false);
            }
        }

        // Needs the view laid out and boxSpace set by init. For example, a width of 1080 with
        // boxSpace 36 and size 4 gives (1080 - 36) / 4 = 261.
        boxSize = (getWidth() - boxSpace) / size;

        nextQuestion();

        startTimer();

    }

    /**
     * Keeps the current second, so the countdown continues from where it stopped.
     */
    public void resumeGame() {
        // nothing to draw until a game has been started
        if (boxes != null) {
            startTimer();
        }
    }

    public AddGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getHolder().addCallback(this);
    }

    public AddGameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getHolder().addCallback(this);
    }

    public AddGameView(Context context) {
        super(context);

        requestFocus();
        setLongClickable(true);
        setFocusable(true);

        getHolder().addCallback(this);
    }

    /**
     * Runs on every surface creation. The text size set here uses boxSize, which may still be 0,
     * but doDraw sets it again for each box.
     */
    private void init() {
        setOnTouchListener(this);

        //盒子圆角
        corner = dip2px(6);
        //盒子间隔
        boxSpace = dip2px(12);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        //橙白色背景
        bgPaint.setColor(getResources().getColor(R.color.white_orange));
        bgPaint.setAntiAlias(true);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setStyle(Paint.Style.FILL);
        fontPaint.setTextSize(boxSize * 0.5f);
        fontPaint.setColor(getResources().getColor(R.color.white));
        fontPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        init();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface, lockCanvas has nothing to draw on, so ticking stops.
        stopTimer();
    }

    public void startTimer() {

        // Any running Timer is cancelled before a fresh one is made, so only one tick loop counts
        // the second down.
        stopTimer();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Canvas canvas = getHolder().lockCanvas();
                // lockCanvas can return null while the surface is unavailable; that tick is
                // skipped and second does not change.
                if (canvas != null) {
                    doDraw(canvas);
                    getHolder().unlockCanvasAndPost(canvas);

                    if (second > 0) {
                        second--;
                        gameViewCallback.time(second);
                    } else if (second == 0) {
                        gameViewCallback.timeout();
                        second--;
                        stopTimer();
                    }
                }
            }
        };

        // The first tick runs after 100 ms and then every 100 ms, so 600 ticks take about 60
        // seconds.
        timer.schedule(timerTask, 100, 100);
    }

    private void doDraw(Canvas canvas) {

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //绘制背景
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), bgPaint);

        for (int i = 0; i < boxes.length; i++) {
            for (int j = 0; j < boxes[i].length; j++) {
                // i is the column and j the row. Each box spans i*boxSize+boxSpace to
                // (i+1)*boxSize, leaving a gap of boxSpace on its left and top.
                RectF r = new RectF(i * boxSize + boxSpace, j * boxSize + boxSpace, (i + 1) * boxSize, (j + 1) * boxSize);
                if (boxes[i][j].isChecked()) {
                    paint.setColor(pressColor);
                } else {
                    paint.setColor(normalColor);
                }
                canvas.drawRoundRect(r, corner, corner, paint);

                if (boxes[i][j].getNum() != 0) {
                    int len = String.valueOf(boxes[i][j].getNum()).length();
                    // Shrinks the text for longer numbers. One digit gives boxSize*0.4; two digits
                    // give boxSize/2*0.6, which is boxSize*0.3.
                    fontPaint.setTextSize((boxSize * 1.f / len) * (0.2f + len / 5.f));

                    Paint.FontMetrics fontMetrics = fontPaint.getFontMetrics();
                    // Puts the text's vertical centre in the middle of the box's span, since
                    // ascent is negative in font metrics.
                    float y = (boxSize * 1.f + boxSpace) / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;

                    String strNum = String.valueOf(boxes[i][j].getNum());
                    // The x position is the midpoint of the box's left edge (i*boxSize+boxSpace)
                    // and right edge ((i+1)*boxSize).
                    canvas.drawText(strNum, i * boxSize + (boxSize + boxSpace) / 2, j * boxSize + y, fontPaint);
                }
            }
        }
    }

    /**
     * The board is won when every box has been cleared to 0.
     */
    private boolean isWin() {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (boxes[i][j].getNum() != 0) return false;
            }
        }
        return true;
    }


    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the measured width and passes it as both dimensions, so the view is always square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);

        // square view: height follows width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (second <= 0) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Cells are getWidth()/size wide. Indices are clamped so a touch on the far right
                // or bottom edge maps to the last cell, and xx indexes the column in the same way
                // as doDraw's i.
                int length = getWidth() / size;
                int xx = x / length;
                int yy = y / length;
                if (xx >= size) xx = size - 1;
                if (yy >= size) yy = size - 1;
                Box box = boxes[xx][yy];
                // Cleared boxes cannot be selected.
                if (box.getNum() == 0) break;

                if (!box.isChecked()) {
                    // A third box is ignored while two are selected; tapping an already selected
                    // box deselects it.
                    if (selBoxes.size() < 2) {
                        box.setChecked(true);
                        selBoxes.add(box);
                    }
                } else {
                    box.setChecked(false);
                    selBoxes.remove(box);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The check only runs when a finger lifts with exactly two boxes selected, so
                // lifting after the first tap does nothing.
                if (selBoxes.size() == 2) {
                    int sum = selBoxes.get(0).getNum() + selBoxes.get(1).getNum();
                    if (result == sum) {
                        selBoxes.get(0).setNum(0);
                        selBoxes.get(1).setNum(0);
                        if (isWin()) {
                            // The timer is stopped before reporting, so the second passed to win
                            // is final.
                            stopTimer();
                            gameViewCallback.win(second);
                        } else {
                            gameViewCallback.right();
                            nextQuestion();
                        }
                    } else {
                        gameViewCallback.wrong();
                    }
                    // The selection is cleared after both a match and a mismatch.
                    selBoxes.clear();
                    for (int i = 0; i < size; i++) {
                        for (int j = 0; j < size; j++) {
                            boxes[i][j].setChecked(false);
                        }
                    }
                }
                break;
        }
        return true;
    }

    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 12dp at density 2.75 gives 33 + 0.5, which
        // truncates to 33.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setGameViewCallback(IGameView callback) {
        gameViewCallback = callback;
    }

    /**
     * x and y are the box's column and row indices. num is 0 once the box has been cleared.
     */
    class Box {
        private int x;
        private int y;
        private int bgColor;
        private int num;
        private boolean checked;

        boolean isChecked() {
            // A cleared box never reports as checked, whatever its flag says.
            if (num == 0) return false;
            return checked;
        }

        void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getBgColor() {
            return bgColor;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        Box(int x, int y, int bgColor, int num, boolean checked) {
            this.x = x;
            this.y = y;
            this.bgColor = bgColor;
            this.num = num;
            this.checked = checked;
        }
    }

}
