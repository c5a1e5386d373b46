/*
 * Draws a square grid game on a SurfaceView and turns finger drags into arithmetic formulas.
 * Number cells and '+'/'-' operator cells alternate in a checkerboard. At setup, every path of
 * level cells through neighbouring cells is evaluated with Calculator.calc, and the distinct
 * non-negative results become a shuffled list of target answers. A background thread redraws about
 * ten times a second, showing either a rotating waiting image or the grid with the cells of the
 * current drag highlighted. Touch handling builds the path in stack and reports its text through
 * ICallback; on lift it compares the result with the current target, then advances to the next
 * target or builds a new grid after the last one.
 */
package com.mirevik.calc.game.robdigital;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.mirevik.calc.game.twentyfour.Calculator;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class CalcRobDigitalGameView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener, Runnable {
    private SurfaceHolder surfaceHolder;
    private Canvas canvas;
    private Thread thread;
    /**
     * Written on the UI thread in surfaceCreated and surfaceDestroyed and read by the drawing
     * thread's loop, hence volatile.
     */
    private volatile boolean flag = true;
    private Paint paint;
    private Paint numPaint;
    private Paint pressPaint;
    /**
     * 背景图片
     */
    private Bitmap bgWaiting = null;
    /**
     * 绘制区域
     */
    private Rect waitingRect = null;
    /**
     * 旋转角度
     */
    private int degrees = 0;
    private int left;
    private int top;
    private int centerX;
    private int centerY;
    /**
     * Static, so the last surface size is shared by every instance; set in surfaceCreated and used
     * for the border and for placing the waiting image.
     */
    public static int viewW;
    public static int viewH;
    /**
     * Set from outside this class; while true, myDraw shows only the rotating image and logic
     * advances its angle, and the grid is not drawn.
     */
    public boolean isWaiting = true;
    /**
     * Cells per side; initAnswers has number pools for sides 3, 4 and 5.
     */
    int size = 3;
    /**
     * 每个方块的边长
     */
    int perBoxLen = 0;

    /**
     * Indexed nodes[column][row], that is nodes[x][y]; cells whose column plus row is odd hold
     * operators.
     */
    CalcRobDigitalNode[][] nodes;
    /**
     * Cells of the current drag path in touch order; drawn highlighted and concatenated into the
     * formula.
     */
    LinkedList<CalcRobDigitalNode> stack = new LinkedList<>();
    /**
     * Distinct non-negative results of all level-cell paths, shuffled; the entry at
     * currentAnswersPos is the target the player must reach.
     */
    ArrayList<Integer> answers = new ArrayList<>();
    int currentAnswersPos = 0;
    /**
     * Targets per group, capped to answers.size(); reaching the last one rebuilds the grid.
     */
    int answerCount = 5;
    /**
     * Baseline offset from a cell's top edge that centres the text vertically; computed in
     * initGame.
     */
    float fontY;
    Typeface mFace;
    /**
     * Number of cells, numbers and operators together, in each formula path generated by getNext.
     */
    private int level;

    /**
     * Implemented by the host to show the formula being dragged, the target answer and the start
     * of a new grid, and to receive the outcome of a finished drag as "expression=result".
     */
    public interface ICallback {
        void setCurrentFormula(String formula);

        void setCurrentAnswer(int answer);

        void nextGroup();

        void right(String expr);

        void wrong(String expr);
    }

    /**
     * Builds the grid and answer list at once, while layout-dependent sizes wait for
     * surfaceCreated; addCallback must be called before startFirstAnswer or any touch, since both
     * use callback.
     */
    public CalcRobDigitalGameView(Context context, int size, int level, Typeface typeface) {
        super(context);
        mFace = typeface;
        this.size = size;
        this.level = level;
        nodes = new CalcRobDigitalNode[size][size];
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setFocusable(true);
        setOnTouchListener(this);

        initAnswers();
    }

    /**
     * Rebuilds the whole grid: it picks distinct random numbers, lays out the cells, links each
     * cell to its neighbours, then regenerates the targets and resets the position to the first
     * one.
     */
    private void initAnswers() {
        int[] randomCommons = null;
        //根据难度决定数字池
        switch (size) {
            case 3: {
                // Pool sizes equal the number of even-parity cells (5 of 9 on 3x3, 8 of 16 on 4x4,
                // 13 of 25 on 5x5), so each number cell gets one distinct value.
                randomCommons = randomCommon(1, 9, 5);
                answerCount = 5;
            }
            break;
            case 4: {
                randomCommons = randomCommon(1, 9, 8);
                answerCount = 7;
            }
            break;
            case 5: {
                randomCommons = randomCommon(1, 20, 13);
                answerCount = 10;
            }
            break;
            default:
                break;
        }

        //初始化结点
        for (int j = 0; j < size; j++) {
            for (int i = 0; i < size; i++) {
                nodes[i][j] = new CalcRobDigitalNode(i, j);
            }
        }
        for (int j = 0, index = 0; j < size; j++) {
            for (int i = 0; i < size; i++) {
                // Checkerboard by parity: for size 3 the rows read number - number, + number +,
                // number - number; operators are '+' on odd rows and '-' on even rows.
                if (((i + j) % 2) == 1) {
                    if (j % 2 == 1) {
                        nodes[i][j].setValue("+");
                    } else {
                        nodes[i][j].setValue("-");
                    }
                    nodes[i][j].setType(1);
                } else {
                    nodes[i][j].setValue(String.valueOf(randomCommons[index]));
                    nodes[i][j].setType(0);
                    // index advances only on number cells, so pool values are used in row-major
                    // order.
                    index++;
                }
                // Neighbours are stored left, right, up, down, leaving out those off the grid;
                // neighbours always differ in parity, so any path alternates number and operator.
                ArrayList<CalcRobDigitalNode> nodeList = new ArrayList<>();
                if (i > 0) {
                    nodeList.add(nodes[i - 1][j]);
                }
                if (i < size - 1) {
                    nodeList.add(nodes[i + 1][j]);
                }
                if (j > 0) {
                    nodeList.add(nodes[i][j - 1]);
                }
                if (j < size - 1) {
                    nodeList.add(nodes[i][j + 1]);
                }
                CalcRobDigitalNode[] nodeArr = new CalcRobDigitalNode[nodeList.size()];
                for (int k = 0; k < nodeList.size(); k++) {
                    nodeArr[k] = nodeList.get(k);
                }
                nodes[i][j].setNodes(nodeArr);
            }
        }
        // Cleared before regeneration because getNext only appends results not already present.
        answers.clear();
        currentAnswersPos = 0;
        getAllFormulaAndAnswers();
    }

    /**
     * Sends the current target to the host; needs callback set and answers non-empty.
     */
    public void startFirstAnswer() {
        callback.setCurrentAnswer(answers.get(currentAnswersPos));
    }

    /**
     * 遍历取出所有算式和计算结果
     */
    private void getAllFormulaAndAnswers() {
        // Each number cell seeds a depth-first search starting from itself; operator cells never
        // start a formula.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (nodes[j][i].getType() == 0) {
                    LinkedList<CalcRobDigitalNode> queue = new LinkedList<>();
                    CalcRobDigitalNode node = nodes[j][i];
                    queue.add(node);
                    getNext(node, queue);
                }
            }
        }
        // Negative results are dropped, so every target is zero or above.
        for (Iterator<Integer> iterator = answers.iterator(); iterator.hasNext(); ) {
            int value = iterator.next();
            if (value < 0) {
                iterator.remove();
            }
        }
        Collections.shuffle(answers);
        // Shortens the group when the grid yields fewer distinct results than planned.
        if (answerCount > answers.size()) {
            answerCount = answers.size();
        }
    }

    /**
     * @param currNode  当前遍历到的结点
     * @param formulaQueue 保存已经遍历过的结点
     */
    private void getNext(CalcRobDigitalNode currNode, LinkedList<CalcRobDigitalNode> formulaQueue) {
        // The local array shadows the nodes field and holds only currNode's neighbours.
        CalcRobDigitalNode[] nodes = currNode.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            // Skipping cells already on the path keeps each formula free of repeated cells.
            if (!formulaQueue.contains(nodes[i])) {
                formulaQueue.add(nodes[i]);
                // Recurses until the path holds level cells; with level 3, a path 4, +, 7 becomes
                // the string "4+7" and its result is recorded once.
                if (formulaQueue.size() < level) {
                    getNext(nodes[i], formulaQueue);
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < formulaQueue.size(); j++) {
                        sb.append(formulaQueue.get(j).getValue());
                    }
                    int answer = Calculator.calc(sb.toString());
                    if (!answers.contains(answer)) {
                        answers.add(answer);
                    }
                }
                // Backtracks so the next neighbour in the loop extends the same prefix.
                formulaQueue.removeLast();
            }
        }
    }

    /**
     * Returns n distinct values from min to max inclusive by shuffling the whole range and taking
     * the first n; n must not exceed max - min + 1, e.g. (1, 9, 5) may give 7, 2, 9, 4, 1.
     */
    private static int[] randomCommon(int min, int max, int n) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * Called once per frame, so the waiting image turns 5 degrees per frame of about 100 ms,
     * roughly 50 degrees a second.
     */
    private void logic() {
        if (isWaiting) {
            degrees += 5;
        }
    }

    private void myDraw() {
        try {
            // lockCanvas can return null, so both drawing and unlocking are guarded.
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                // Clears to fully transparent because the surface is translucent and on top.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (!isWaiting) {
                    //画按压的格子
                    for (int i = 0; i < stack.size(); i++) {
                        CalcRobDigitalNode node = stack.get(i);
                        // Highlights fill the whole cell and are drawn before the text and lines
                        // so those stay on top.
                        canvas.drawRect(
                                new Rect(node.x * perBoxLen, node.y *
                                        perBoxLen, (node.x + 1) * perBoxLen, (node.y + 1) * perBoxLen),
                                pressPaint);
                    }
                    //画数字
                    for (int i = 0; i < size; i++) {
                        for (int j = 0; j < size; j++) {
                            // numPaint's CENTER alignment centres the text on the cell's mid x;
                            // the baseline sits fontY below the cell's top.
                            canvas.drawText(nodes[j][i].getValue(),
                                    j * perBoxLen + perBoxLen / 2, i * perBoxLen + fontY, numPaint);
                        }
                    }
                    //画网格线
                    for (int i = 0; i < size; i++) {
                        for (int j = 0; j < size; j++) {
                            canvas.drawRect(new Rect(j * perBoxLen + 1, i * perBoxLen + 1,
                                    (j + 1) * perBoxLen - 1, (i + 1) * perBoxLen - 1), paint);
                        }
                    }
                } else {
                    //画等待的效果
                    canvas.save();
                    // The clip keeps the rotated bitmap's corners within its unrotated square;
                    // save and restore undo the clip and rotation before the border is drawn.
                    canvas.clipRect(waitingRect);
                    canvas.rotate(degrees, centerX, centerY);
                    canvas.drawBitmap(bgWaiting, left, top, null);
                    canvas.restore();
                }
                //画边框
                canvas.drawRect(new Rect(2, 2, viewW - 2, viewH - 2), paint);
            }
        } catch (Exception e) {
        } finally {
            if (canvas != null) {
                // Posting in finally releases the canvas lock even when drawing throws.
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void run() {
        while (flag) {
            // Frame pacing: if drawing and logic take 30 ms the thread sleeps 70 ms, giving about
            // 10 frames a second; slower frames don't sleep.
            long start = System.currentTimeMillis();
            myDraw();
            logic();
            long end = System.currentTimeMillis();
            try {
                if (end - start < 100) {
                    Thread.sleep(100 - (end - start));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event keeps MOVE and UP events of the gesture coming to this
        // view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int posX = (int) event.getX();
                int posY = (int) event.getY();
                // Coordinates map to cells by integer division, clamped to the last column or row;
                // with 300-pixel cells, x = 650 gives column 2.
                int col = (posX / perBoxLen > size - 1) ? size - 1 : posX / perBoxLen;
                int row = (posY / perBoxLen > size - 1) ? size - 1 : posY / perBoxLen;

                //连击时，手指按到的是运算符，时不予处理
                if (nodes[col][row].getType() == 1) {
                    break;
                }
                // A tap starts a path or appends a cell different from the last one; repeated taps
                // on the same cell add nothing.
                if (stack.size() == 0) {
                    stack.add(nodes[col][row]);
                    tellActivityWithFormula();
                } else {
                    CalcRobDigitalNode topNode = stack.getLast();
                    if (topNode.x != col || topNode.y != row) {
                        stack.add(nodes[col][row]);
                        tellActivityWithFormula();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int posX = (int) event.getX();
                int posY = (int) event.getY();
                // Same mapping as for DOWN, also clamped at 0 when the finger passes the top or
                // left edge.
                int col = (posX / perBoxLen > size - 1) ? size - 1 : Math.max(0, posX / perBoxLen);
                int row = (posY / perBoxLen > size - 1) ? size - 1 : Math.max(0, posY / perBoxLen);
                // Only a cell already in the path, an orthogonal neighbour, or a cell in the last
                // cell's row or column changes the path; a diagonal position changes nothing.
                if (stack.size() != 0) {
                    CalcRobDigitalNode topNode = stack.getLast();
                    CalcRobDigitalNode currNode = nodes[col][row];
                    // Moving back onto an earlier path cell makes it the end of the path, e.g.
                    // path a, b, c, d with the finger on b leaves a, b.
                    if (stack.contains(currNode) && !topNode.equals(currNode)) {
                        int index = stack.indexOf(currNode);
                        // Removes the stack.size() - index - 1 cells after that cell.
                        for (int i = stack.size() - index - 1; i > 0; i--) {
                            stack.removeLast();
                        }
                        tellActivityWithFormula();
                    } else if (Math.abs(topNode.x - col) == 1 && topNode.y == row) {
                        stack.add(nodes[col][row]);
                        tellActivityWithFormula();
                    } else if (Math.abs(topNode.y - row) == 1 && topNode.x == col) {
                        stack.add(nodes[col][row]);
                        tellActivityWithFormula();
                    } else if (topNode.x == col && topNode.y != row) {
                        int steps = Math.abs(topNode.y - row);
                        int standY = stack.getLast().y;
                        for (int i = 1; i <= steps; i++) {
                            if (standY < row) {
                                stack.add(nodes[col][standY + i]);
                            } else if (standY > row) {
                                stack.add(nodes[col][standY - i]);
                            }
                        }
                        tellActivityWithFormula();
                    } else if (topNode.y == row && topNode.x != col) {
                        int steps = Math.abs(topNode.x - col);
                        int standX = stack.getLast().x;
                        for (int i = 1; i <= steps; i++) {
                            if (standX < col) {
                                stack.add(nodes[standX + i][row]);
                            } else if (standX > col) {
                                stack.add(nodes[standX - i][row]);
                            }
                        }
                        tellActivityWithFormula();
                    }
                } else {
                    //起点是运算符时不予处理
                    if (nodes[col][row].getType() == 1) {
                        break;
                    }
                    // A drag that begins without a DOWN having started a path, such as after
                    // tapping an operator, starts the path here on a number cell.
                    stack.add(nodes[col][row]);
                    tellActivityWithFormula();
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                int posX = (int) event.getX();
                int posY = (int) event.getY();
                int col = (posX / perBoxLen > size - 1) ? size - 1 : Math.max(0, posX / perBoxLen);
                int row = (posY / perBoxLen > size - 1) ? size - 1 : Math.max(0, posY / perBoxLen);

                //连击时，手指按到的是运算符，时不予处理
                if (nodes[col][row].getType() == 1) {
                    // Lifting on an operator cell discards the whole path.
                    stack.clear();
                    tellActivityWithFormula();
                    break;
                }

                //只按一个数字或者两个数字不予处理
                if (stack.size() < 3) {
                    stack.clear();
                    tellActivityWithFormula();
                    break;
                }

                // Concatenating the cell values gives an expression such as "3+5-2", which
                // Calculator.calc turns into an int.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < stack.size(); i++) {
                    sb.append(stack.get(i).getValue());
                }

                int answer = Calculator.calc(sb.toString());
                // answers.get returns an Integer, which is unboxed here, so the values are
                // compared, not references.
                if (answer == answers.get(currentAnswersPos)) {
                    stack.clear();
                    callback.right(sb.toString() + "=" + answer);
                    // After the group's last target (position 4 when answerCount is 5), the grid
                    // is regenerated, which resets currentAnswersPos to 0 before the new first
                    // target is sent.
                    if (currentAnswersPos >= answerCount - 1) {
                        initAnswers();
                        callback.nextGroup();
                        callback.setCurrentAnswer(answers.get(currentAnswersPos));
                    } else {
                        // The pre-increment moves to the next target before it is sent.
                        callback.setCurrentAnswer(answers.get(++currentAnswersPos));
                    }
                } else {
                    // A wrong result clears the path and keeps the same target.
                    stack.clear();
                    callback.wrong(sb.toString() + "=" + answer);
                }
            }
            break;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Sizes are read here because the view is laid out once its surface exists, and initGame
        // depends on them.
        viewW = getWidth();
        viewH = getHeight();
        initGame();
        flag = true;
        // A new Thread is created each time because a finished Thread cannot be started again.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and waits for the thread, so no drawing touches the surface after this
        // returns; an interrupt during the wait is re-flagged on the calling thread.
        flag = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 初始化游戏
     */
    private void initGame() {
        //初始化每个格子的长度
        perBoxLen = viewH / size;

        //线画笔
        paint = new Paint();
        // The box length set just above is the height divided by the side, e.g. 900 / 3 = 300, and
        // onMeasure makes the view square so the grid fills it; this white 2-pixel stroke draws
        // both the cell outlines and the border.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        //按压的格子
        pressPaint = new Paint();
        pressPaint.setStyle(Paint.Style.FILL);
        pressPaint.setColor(getResources().getColor(R.color.background_green));

        //画数字
        numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numPaint.setStyle(Paint.Style.FILL);
        // This text size is replaced below by half the box length before the metrics are read.
        numPaint.setTextSize(perBoxLen);
        numPaint.setColor(getResources().getColor(R.color.white));
        numPaint.setTextAlign(Paint.Align.CENTER);
        numPaint.setTypeface(mFace);
        numPaint.setTextSize(perBoxLen * 0.5f);
        Paint.FontMetrics fm = numPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // to centre the glyphs in the cell; perBoxLen / 2 uses integer division.
        fontY = perBoxLen / 2 - (fm.ascent + fm.descent) / 2;

        //等待的效果
        bgWaiting = BitmapFactory.decodeResource(getResources(), R.drawable.ic_waiting);
        // The image is centred in the view and later rotated about the view centre.
        left = (viewW - bgWaiting.getWidth()) / 2;
        top = (viewH - bgWaiting.getHeight()) / 2;
        centerX = viewW / 2;
        centerY = viewH / 2;
        waitingRect = new Rect(left, top, left + bgWaiting.getWidth(), top + bgWaiting.getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides, so the view is square and viewH equals viewW once
        // laid out.
        int w = measureLength(widthMeasureSpec);
        setMeasuredDimension(w, w);
    }

    private int measureLength(int widthMeasureSpec) {
        return MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * Reports the current path as text, e.g. "3+5", after every change to stack.
     */
    private void tellActivityWithFormula() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stack.size(); i++) {
            sb.append(stack.get(i).getValue());
        }
        callback.setCurrentFormula(sb.toString());
    }

    /**
     * Host that receives the formula, target and outcome updates; set by addCallback.
     */
    private ICallback callback;

    public void addCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Switches to a new grid size and path length and starts a fresh group, sending its first
     * target at once.
     */
    public void setSizeAndLevel(int size, int level) {
        this.size = size;
        this.level = level;
        // A fresh array of the new size, filled by initAnswers below.
        nodes = new CalcRobDigitalNode[size][size];
        // Only a grid this view has already laid out is measured again; before its surface exists
        // surfaceCreated does it (viewH is static and may still hold an earlier screen's height).
        if (perBoxLen > 0) {
            initGame();
        }

        initAnswers();
        startFirstAnswer();
    }
}
