/*
 * Runs a matchstick arithmetic puzzle: each puzzle is an expression of digits and operators drawn
 * as matchsticks, and the player moves, removes or adds a set number of sticks so that the
 * equation holds. loadData parses every puzzle from an XML resource into subjects. getSubjects
 * picks one mode's puzzles into subSubjects, and index selects the puzzle that GameView.init lays
 * out. init pairs a HolePlace (slots) with a MatchPlace (sticks) for each character and scales
 * them to the view. Touch events carry sticks between slots, and verifyWin reads the slots back as
 * text and evaluates both sides of "=". A print option renders eight puzzles on a background
 * thread and opens a print template.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ReversePolishMultiCalc;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DigitalMatchActivity extends AdActivity {

    private final static String TAG = DigitalMatchActivity.class.getSimpleName();

    /**
     * Mode codes match the m attribute in the XML data. showLevelDialog passes the chosen dialog
     * row straight on as a mode, so the digital_match_mode array must list modes in this 0, 1, 2
     * order.
     */
    private final static int MODE_MOVE = 0x00;
    private final static int MODE_REMOVE = 0x01;
    private final static int MODE_ADD = 0x02;
    /**
     * Puzzle on screen, set by GameView.init. The NumberMatch, AddMatch and MultiplicationMatch
     * constructors read its mode, so it must be set before any match place is built, including in
     * getBitmap.
     */
    private Subject subject;


    /**
     * Mode whose puzzles are in subSubjects. showSubjectsDialog preselects the remembered index
     * only when the mode it is asked for equals this one.
     */
    private int mode = MODE_MOVE;

    /**
     * Every parsed puzzle of every mode. getSubjects filters it and getRandomSubject draws print
     * puzzles from it.
     */
    private List<Subject> subjects;

    /**
     * One puzzle: its id, the expression shown, its mode, and step, which is how many sticks must
     * be moved, removed or added.
     */
    class Subject {
        int id;
        String expression;
        int mode;
        int step;

        public Subject(int id, String expression, int mode, int step) {
            this.id = id;
            this.expression = expression;
            this.mode = mode;
            this.step = step;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getExpression() {
            return expression;
        }

        public void setExpression(String expression) {
            this.expression = expression;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }

    /**
     * The current mode's puzzles, kept in XML order; index points into this list and the Next
     * button wraps it.
     */
    private List<Subject> subSubjects;
    private String title;

    /**
     * Model geometry before scaling. A digit cell is length wide and about 2 * length tall, sticks
     * are shortLength thick, and characters start length + spaceLength apart. init scales all of
     * these by moduleLen / length.
     */
    private int length = 100;
    private int spaceLength = 50;
    private int shortLength = 20;
    /**
     * When true, onDraw adds hole numbers, catch areas and the touch square, and ACTION_DOWN logs
     * the first place's occupied segments.
     */
    private boolean debug = false;

    /**
     * Counts the drops into a new slot in move mode. init resets it, and verifyWin waits until it
     * reaches step; a stick dropped twice counts twice.
     */
    private int moveStep;

    /**
     * Seven segment rectangles of one digit cell: 0 upper left, 1 top, 2 upper right, 3 middle, 4
     * lower left, 5 lower right, 6 bottom. NumberHole and NumberMatch copy them.
     */
    private final static Rect[] rects = new Rect[7];
    /**
     * Digit to lit segment indexes, for example 1 to {2, 5} and 7 to {1, 2, 5}. NumberMatch builds
     * sticks from it and NumberHole.getSymbol looks digits up in reverse.
     */
    private final static Map<Integer, int[]> map = new HashMap<>();
    private static Rect boundRect;

    /**
     * The static tables are filled in the instance constructor, so they hold values before
     * onCreate builds any place. Every new activity rewrites them with the same values.
     */
    public DigitalMatchActivity() {
        rects[0] = new Rect(0, 0, shortLength, length);
        rects[1] = new Rect(0, 0, length, shortLength);
        rects[2] = new Rect(length - shortLength, 0, length, length);
        rects[3] = new Rect(0, length - shortLength, length, length);
        // The lower verticals start at length - shortLength (80 with the defaults), so both halves
        // overlap the middle bar's row; the lower pair reaches 180.
        rects[4] = new Rect(0, length - shortLength, shortLength, length * 2 - shortLength);
        rects[5] = new Rect(length - shortLength, length - shortLength, length, length * 2 - shortLength);
        // Bottom bar: with length 100 and shortLength 20 it spans y 160 to 180, the lowest edge of
        // the cell.
        rects[6] = new Rect(0, length * 2 - shortLength * 2, length, length * 2 - shortLength);

        boundRect = new Rect(0, 0, length, length * 2);

        // Each array is in ascending order. getSymbol rebuilds the lit set by walking the holes 0
        // to 6 and compares it with Arrays.equals, so reordering an entry would stop its digit
        // from being recognised.
        map.put(0, new int[]{0, 1, 2, 4, 5, 6});
        map.put(1, new int[]{2, 5});
        map.put(2, new int[]{1, 2, 3, 4, 6});
        map.put(3, new int[]{1, 2, 3, 5, 6});
        map.put(4, new int[]{0, 2, 3, 5});
        map.put(5, new int[]{0, 1, 3, 5, 6});
        map.put(6, new int[]{0, 1, 3, 4, 5, 6});
        map.put(7, new int[]{1, 2, 5});
        map.put(8, new int[]{0, 1, 2, 3, 4, 5, 6});
        map.put(9, new int[]{0, 1, 2, 3, 5, 6});
    }

    /**
     * Orientation code shared by Match.type and Hole.type. A drop onto a slot of the other
     * orientation turns the stick through rotateNoAnimator.
     */
    public final static int horizontal = 0;
    public final static int vertical = 1;

    /**
     * Hidden while a puzzle is in play. verifyWin shows it as Next after a win and failure shows
     * it as Play again.
     */
    private ExtendedFloatingActionButton btnSelectSubject;

    private GameView gameView;
    /**
     * Templates only: every stick gets its own copy through getConstantState().newDrawable(), so
     * each can have its own bounds. The gray pair marks sticks that cannot be picked up, and
     * DivideHole uses it for decoration.
     */
    private Drawable horizontalDrawable;
    private Drawable horizontalDrawableGray;
    private Drawable verticalDrawable;
    private Drawable verticalDrawableGray;

    /**
     * Lists the modes with the current puzzle's mode checked, so subject must already be set by
     * init. A tap closes this dialog and opens the puzzle list for the chosen row.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(R.array.digital_match_mode, subject.getMode(), (dialog, which) -> {
                    dialog.dismiss();
                    showSubjectsDialog(which);
                }).create().show();
    }

    /**
     * Position in subSubjects of the puzzle on screen. The Next button advances it with
     * wrap-around and showSubjectsDialog replaces it.
     */
    private int index = 0;

    /**
     * Shows one mode's expressions. Nothing is committed until a row is tapped; then the list, the
     * mode and the index are stored together before init rebuilds the board. An empty mode gives a
     * dialog with no rows.
     */
    private void showSubjectsDialog(int mode) {
        List<Subject> modeSubjects = getSubjects(mode);
        // Local preselection. It is the first row unless this is the active mode, in which case it
        // is the puzzle on screen.
        int index = 0;
        if (mode == this.mode) {
            index = this.index;
        }

        String[] items = new String[modeSubjects.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = modeSubjects.get(i).getExpression();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.select)
                .setSingleChoiceItems(items, index, (dialog, which) -> {
                    // The list must be stored before init, because init reads
                    // subSubjects.get(index).
                    subSubjects = modeSubjects;
                    this.mode = mode;
                    this.index = which;
                    dialog.dismiss();
                    gameView.init();
                    // A freshly built puzzle is unsolved, so the Next or Play again button is
                    // hidden.
                    btnSelectSubject.setVisibility(View.GONE);
                }).create().show();
    }

    /**
     * Builds subjects from the classpath XML. Each "s" element supplies the attributes id, e
     * (expression), m (mode) and s (step). If the parse fails, the stack trace is printed and
     * subjects stays empty.
     */
    private void loadData() {
        subjects = new ArrayList<>();
        Document document = null;
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            document = db.parse(this.getClass().getClassLoader().getResourceAsStream("org/vv/data/digital_match.xml"));
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        // A null document leaves subjects as the empty list created above.
        if (document != null) {
            Element element = document.getDocumentElement();
            // 查找所有s元素节点
            NodeList list = element.getElementsByTagName("s");
            // 遍历这些节点
            for (int i = 0; i < list.getLength(); i++) {
                // Puzzles keep their document order, which getSubjects preserves within each mode.
                Element element2 = (Element) list.item(i);
                // A missing or non-numeric id, m or s makes Integer.parseInt throw
                // NumberFormatException, which this method does not catch.
                int id = Integer.parseInt(element2.getAttribute("id"));
                String expression = element2.getAttribute("e");
                int mode = Integer.parseInt(element2.getAttribute("m"));
                int step = Integer.parseInt(element2.getAttribute("s"));
                Subject subject = new Subject(id, expression, mode, step);
                subjects.add(subject);
            }
        }
    }

    /**
     * Returns a new list each call, in subjects order, holding only that mode's puzzles; the list
     * is empty if none match.
     */
    private List<Subject> getSubjects(int mode) {
        List<Subject> subjects = new ArrayList<>();
        for (Subject subject : this.subjects) {
            if (subject.getMode() == mode) {
                subjects.add(subject);
            }
        }
        return subjects;
    }

    /**
     * Order matters here. Views and drawables must exist before any place is built, and data and
     * subSubjects must be ready before the posted init runs. posting defers init until after
     * layout, so getWidth and getHeight are non-zero for the moduleLen calculation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_match);
        // The "name" extra is the toolbar and print title; "Check Sum" is used when it is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Check Sum";
        }
        setToolbarTitle(title);

        tvTip = findViewById(R.id.tv_tip);
        btnSelectSubject = findViewById(R.id.btn_select_subject);
        btnSelectSubject.setVisibility(View.GONE);
        // Reads GameView's result flags. After a win it goes to the next puzzle, wrapping (with 5
        // puzzles, index 4 becomes 5 and then 0). After a failure it rebuilds the same puzzle.
        btnSelectSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither flag set, only the button hides and the board is left unchanged.
                if (gameView.isWin) {
                    index++;
                    if (index >= subSubjects.size()) {
                        index = 0;
                    }
                    gameView.init();
                } else if (gameView.isFault) {
                    gameView.init();
                }
                btnSelectSubject.setVisibility(View.GONE);
            }
        });
        // Loaded before GameView exists because init and the place constructors copy them.
        horizontalDrawable = ContextCompat.getDrawable(this, R.drawable.ic_match_horizontal);
        verticalDrawable = ContextCompat.getDrawable(this, R.drawable.ic_match_vertical);

        horizontalDrawableGray = ContextCompat.getDrawable(this, R.drawable.ic_match_horizontal_gray);
        verticalDrawableGray = ContextCompat.getDrawable(this, R.drawable.ic_match_vertical_gray);

        // The board is created in code and inserted at child position 1. The ConstraintSet below
        // places it, since it has no layout XML of its own.
        gameView = new GameView(this);
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        gameView.setId(R.id.game_view);
        layout.addView(gameView, 1);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        // Everything the board draws is offset by this padding. onDraw translates by it and
        // onTouchEvent subtracts it, so stick coordinates stay relative to the content area.
        gameView.setPadding(padding, padding, padding, padding);


        // Cloning keeps the other children's constraints. Only the board's four edges are added:
        // top at tv_tip's bottom, the other sides at the parent.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT with both opposite edges connected stretches the board to fill the
        // space between those anchors.
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(layout);


        // Wait overlay shown by PrintTask. It is brought to front because the board was added
        // after inflation and would otherwise cover it.
        viewWait = findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        layout.bringChildToFront(viewWait);
        // Data must load before the filter, and subSubjects must be filled before the posted init
        // reads it.
        loadData();
        subSubjects = getSubjects(mode);


        // Runs after the first layout pass, once the view has its size.
        gameView.post(() -> gameView.init());
    }


    /**
     * Shows the instruction for the current mode with the puzzle's step inserted; init sets it.
     */
    private TextView tvTip;


    /**
     * One matchstick. type is its orientation, index is the segment slot it now occupies (read by
     * getSymbol), fixed blocks picking it up, rect is in content coordinates, drawable is its own
     * copy, and hole is its slot or null when it lies loose.
     */
    class Match {
        public int type;
        public int index;
        boolean fixed;
        Rect rect;
        Drawable drawable;
        Hole hole;

        {
            fixed = false;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isFixed() {
            return fixed;
        }

        public void setFixed(boolean fixed) {
            this.fixed = fixed;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public Hole getHole() {
            return hole;
        }

        public void setHole(Hole hole) {
            this.hole = hole;
        }

        /**
         * Moves the rect so the finger keeps the offset recorded on ACTION_DOWN, then clamps it
         * inside the padded view. The allowed range is -paddingLeft to width and -paddingTop to
         * height, where width and height arrive already reduced by the left and top padding. With
         * paddingLeft 32, cardOffsetX 10 and touch x 5, left becomes -37 and is clamped to -32.
         */
        public void move(MotionEvent event, int cardOffsetX, int cardOffsetY, int paddingLeft, int paddingTop, int width, int height) {
            int newX = (int) event.getX();
            int newY = (int) event.getY();
            // Finger position minus the grab offset, turned into content coordinates by removing
            // the padding.
            getRect().offsetTo(newX - cardOffsetX - paddingLeft,
                    newY - cardOffsetY - paddingTop);

            // Corner cases are checked first so that both axes clamp at once; otherwise the
            // single-edge checks below would each reset the other axis from the finger.
            if (getRect().left < -paddingLeft && getRect().top < -paddingTop) {
                getRect().offsetTo(-paddingLeft, -paddingTop);
                drawable.setBounds(getRect());
                return;
            }

            if (getRect().right > width && getRect().top < -paddingTop) {
                getRect().offsetTo(width - getRect().width(), -paddingTop);
                drawable.setBounds(getRect());
                return;
            }

            // Bottom-left and bottom-right corners are clamped together. The else branch below
            // handles a single edge, keeping the other axis on the finger.
            if (getRect().bottom > height && getRect().left < -paddingLeft) {
                getRect().offsetTo(-paddingLeft, height - getRect().height());
            } else if (getRect().right > width && getRect().bottom > height) {
                getRect().offsetTo(width - getRect().width(), height - getRect().height());
            } else {
                // The checks run in sequence on the updated rect, so a stick past both left and
                // right can end on the right edge.
                if (getRect().left < -paddingLeft) {
                    getRect().offsetTo(-paddingLeft, newY - cardOffsetY - paddingTop);
                }
                if (getRect().top < -paddingTop) {
                    getRect().offsetTo(newX - cardOffsetX - paddingLeft, -paddingTop);
                }
                if (getRect().right > width) {
                    getRect().offsetTo(width - getRect().width(), newY - cardOffsetY - paddingTop);
                }
                if (getRect().bottom > height) {
                    getRect().offsetTo(newX - cardOffsetX - paddingLeft, height - getRect().height());
                }
            }
            // The drawable paints from its own bounds, so the bounds must follow every rect change
            // or the stick would be drawn at its old place.
            drawable.setBounds(getRect());
        }


        /**
         * Turns the stick to the target slot's orientation at once. It takes the slot's type and a
         * copy of its rect, and a new non-gray drawable of the matching shape. Afterwards the rect
         * already equals the slot's, so the startAnimator call that follows runs between equal
         * rects.
         */
        private void rotateNoAnimator(Hole hole) {
            type = hole.type;
            // A copy, so later offsetTo calls on this stick cannot move the slot's rect.
            rect = new Rect(hole.rect);
            if (hole.type == horizontal) {
                drawable = Objects.requireNonNull(horizontalDrawable.getConstantState()).newDrawable();
            } else {
                drawable = Objects.requireNonNull(verticalDrawable.getConstantState()).newDrawable();
            }
            drawable.setBounds(rect);
        }


        private void startRotateAnimator() {
            ValueAnimator animator = ValueAnimator.ofInt(0, 90);
            if (type == horizontal) {
                animator.setIntValues(0, 90);
            } else {
                animator.setIntValues(0, -90);
            }
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int degree = (int) animation.getAnimatedValue();
                    gameView.postInvalidate();
                }
            });
        }

        /**
         * Slides the stick into the slot over 200 ms. ObjectAnimator drives the "rect" property
         * through setRect and getRect, and RectEvaluator produces each frame's rect. The view
         * stays disabled, so onTouchEvent ignores input until the end listener settles the stick,
         * links it to the slot, re-enables input and checks for a win.
         */
        private void startAnimator(Hole hole) {

            // Disabling makes onTouchEvent return early, so no second stick can be grabbed while
            // this one animates.
            gameView.setEnabled(false);
            AnimatorSet set = new AnimatorSet();
            set.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The final rect is a copy of the slot's, so that dragging the stick later
                    // mutates only its own rect.
                    Match.this.rect = new Rect(hole.getRect());
                    // The two-way link is set again here; the ACTION_UP code has already set it,
                    // so this repeats the same assignment.
                    hole.setMatch(Match.this);
                    setHole(hole);
                    drawable.setBounds(getRect());
                    gameView.setEnabled(true);
                    // Win checks for drops into slots happen here, after the slide, rather than on
                    // ACTION_UP.
                    gameView.verifyWin();
                    gameView.postInvalidate();
                }
            });

            // RectEvaluator without a reuse rect creates a new Rect each frame, which setRect
            // stores; the update listener then copies it into the drawable's bounds.
            ObjectAnimator moveAnim = ObjectAnimator.ofObject(this,
                    "rect", new RectEvaluator(), getRect(), hole.getRect());
            moveAnim.setDuration(200);
            moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    drawable.setBounds(getRect());
                    gameView.postInvalidate();
                }
            });
            set.play(moveAnim);
            gameView.setEnabled(false);
            set.start();
        }
    }

    /**
     * A slot a stick can occupy. rect is where a seated stick is drawn, catchRect is the drop
     * zone, match is the occupant or null, and fill marks it as part of the printed figure.
     * findHole rejects filled slots.
     */
    class Hole {
        private int index;
        private int type;
        private Rect rect;
        /**
         * For a horizontal slot it is trimmed by shortLength at both ends and widened by
         * shortLength above and below; vertical slots are the mirror. The top bar (0,0,100,20)
         * gets (20,-20,80,40). A release counts as a drop when the stick's centre falls inside.
         */
        private Rect catchRect;
        private Match match;
        /**
         * Set only by the place constructors and init, never by touch handling. A slot that
         * started occupied therefore stays excluded by findHole even after its stick leaves.
         */
        private boolean fill;

        public boolean isFill() {
            return fill;
        }

        public void setFill(boolean fill) {
            this.fill = fill;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Rect getCatchRect() {
            return catchRect;
        }

        public void setCatchRect(Rect catchRect) {
            this.catchRect = catchRect;
        }

        public Match getMatch() {
            return match;
        }

        public void setMatch(Match match) {
            this.match = match;
        }
    }

    /**
     * One character's slots. init places them by translating to the character's model position,
     * then scaling, then translating by the centring offset. getSymbol reads the character back
     * from current occupancy and returns null when no character can be read.
     */
    interface HolePlace {
        void translate(int x, int y);

        void scale(float scale);

        void draw(Canvas canvas, Paint paint);

        Hole[] getHoles();

        String getSymbol();
    }

    /**
     * One character's sticks, positioned with the same translate, scale, translate sequence as
     * their HolePlace, so that paired sticks and slots coincide.
     */
    interface MatchPlace {
        void translate(int x, int y);

        void scale(float scale);

        void draw(Canvas canvas);

        Match[] getMatches();
    }

    /**
     * The seven slots of a digit cell, in model coordinates, with hole index equal to segment
     * index. Every slot starts filled, and init then sets fill from occupancy.
     */
    class NumberHole implements HolePlace {
        private Hole[] holes;

        NumberHole() {
            int[] indexArr = new int[]{
                    0, 1, 2,
                    3,
                    4, 5, 6};
            holes = new Hole[7];
            for (int i = 0; i < holes.length; i++) {
                holes[i] = new Hole();
                holes[i].index = i;
                holes[i].fill = true;
                holes[i].rect = new Rect(rects[indexArr[i]]);
                // Orientation comes from the aspect ratio: the 100 x 20 top bar is horizontal and
                // the 20 x 100 upper-left bar is vertical.
                if (holes[i].rect.width() > holes[i].rect.height()) {
                    holes[i].type = horizontal;
                    holes[i].catchRect = new Rect(
                            holes[i].rect.left + shortLength,
                            holes[i].rect.top - shortLength,
                            holes[i].rect.right - shortLength,
                            holes[i].rect.bottom + shortLength);

                } else {
                    holes[i].type = vertical;
                    holes[i].catchRect = new Rect(
                            holes[i].rect.left - shortLength,
                            holes[i].rect.top + shortLength,
                            holes[i].rect.right + shortLength,
                            holes[i].rect.bottom - shortLength);
                }
            }
        }

        /**
         * Linear search by segment index; returns null if the index is not 0 to 6.
         */
        public Hole getHole(int index) {
            for (Hole hole : holes) {
                if (hole.index == index) {
                    return hole;
                }
            }
            return null;
        }

        /**
         * Both rects must shift together or the drop zones would drift away from the drawn slots.
         */
        @Override
        public void translate(int x, int y) {
            for (Hole hole : holes) {
                hole.rect.offset(x, y);
                hole.catchRect.offset(x, y);
            }
        }

        @Override
        public void scale(float scale) {
            for (Hole hole : holes) {
                scaleRect(scale, hole.rect);
                scaleRect(scale, hole.catchRect);
            }
        }

        /**
         * Paints every slot's rect as the background, whatever its fill or occupancy, so the full
         * eight outline always shows.
         */
        @Override
        public void draw(Canvas canvas, Paint holeFillPaint) {
            for (Hole hole : holes) {
                canvas.drawRect(hole.rect, holeFillPaint);
            }
        }

        @Override
        public Hole[] getHoles() {
            return holes;
        }

        /**
         * Collects the segment index of each occupied slot in hole order and finds the digit whose
         * segment list equals it. Occupied {1, 2, 5} gives "7". A shape that is no digit, such as
         * {2} or an empty cell, gives null, which verifyWin treats as failure.
         */
        @Override
        public String getSymbol() {
            List<Integer> ints = new ArrayList<>();
            for (Hole hole : holes) {
                if (hole.match != null) {
                    ints.add(hole.match.index);
                }
            }
            int[] values = new int[ints.size()];
            for (int i = 0; i < ints.size(); i++) {
                values[i] = ints.get(i);
            }

            // The ten segment lists are all different, so at most one entry can match even though
            // the loop does not stop early.
            int key = -1;
            for (Map.Entry<Integer, int[]> entry : map.entrySet()) {
                if (Arrays.equals(entry.getValue(), values)) {
                    key = entry.getKey();
                }
            }
            if (key == -1) {
                return null;
            }
            return String.valueOf(key);
        }
    }

    /**
     * Builds one stick per lit segment of the digit, each in a copy of that segment's rect with
     * index set to the segment. Whether the sticks are fixed and gray depends on the activity's
     * current subject. In add mode they are locked, so only the spare sticks move.
     */
    class NumberMatch implements MatchPlace {
        private Match[] matches;

        NumberMatch(int number, int mode) {
            // The key comes from a single digit character, so it is always one of the ten map
            // entries.
            int[] intList = map.get(number);
            matches = new Match[intList.length];
            for (int i = 0; i < intList.length; i++) {
                matches[i] = new Match();
                matches[i].rect = new Rect(rects[intList[i]]);
                matches[i].index = intList[i];
                if (subject.getMode() == MODE_ADD) {
                    matches[i].fixed = true;
                    if (matches[i].rect.width() > matches[i].rect.height()) {
                        matches[i].type = horizontal;
                        matches[i].drawable = Objects.requireNonNull(horizontalDrawableGray.getConstantState()).newDrawable();
                    } else {
                        matches[i].type = vertical;
                        matches[i].drawable = Objects.requireNonNull(verticalDrawableGray.getConstantState()).newDrawable();
                    }
                } else {
                    matches[i].fixed = false;
                    if (matches[i].rect.width() > matches[i].rect.height()) {
                        matches[i].type = horizontal;
                        matches[i].drawable = Objects.requireNonNull(horizontalDrawable.getConstantState()).newDrawable();
                    } else {
                        matches[i].type = vertical;
                        matches[i].drawable = Objects.requireNonNull(verticalDrawable.getConstantState()).newDrawable();
                    }
                }
                // Bounds are set only after the rect is chosen; translate and scale keep them in
                // step afterwards.
                matches[i].drawable.setBounds(matches[i].rect);

            }
        }

        @Override
        public void translate(int x, int y) {
            for (Match match : matches) {
                match.rect.offset(x, y);
                match.drawable.setBounds(match.rect);
            }
        }

        @Override
        public void scale(float scale) {
            for (Match match : matches) {
                scaleRect(scale, match.rect);
                match.drawable.setBounds(match.rect);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            for (Match match : matches) {
                match.drawable.draw(canvas);
            }
        }


        @Override
        public Match[] getMatches() {
            return matches;
        }

        /**
         * Lookup by segment index. init uses it with getHole to pair each lit segment's stick with
         * its slot.
         */
        public Match getMatch(int index) {
            for (Match match : matches) {
                if (match.index == index) {
                    return match;
                }
            }
            return null;
        }
    }

    /**
     * Slots of a plus sign, also used under a minus. A horizontal bar is centred on y = length,
     * and a vertical bar at x = length / 2 spans length / 2 to 3 * length / 2. With the defaults
     * they are (0,90,100,110) and (40,50,60,150). init replaces the fill flags set here.
     */
    class AddHole implements HolePlace {
        private Hole[] holes = new Hole[2];

        AddHole() {


            holes[0] = new Hole();
            holes[0].index = 0;
            holes[0].fill = false;
            holes[0].type = horizontal;
            // Same coordinates as the sticks in AddMatch and SubMatch, so paired sticks sit
            // exactly on these slots.
            holes[0].rect = new Rect(0,
                    length - shortLength / 2, length, length + shortLength / 2);
            holes[0].catchRect = new Rect(
                    holes[0].rect.left + shortLength,
                    holes[0].rect.top - shortLength,
                    holes[0].rect.right - shortLength,
                    holes[0].rect.bottom + shortLength);


            holes[1] = new Hole();
            holes[1].index = 1;
            holes[1].fill = true;
            holes[1].type = vertical;
            holes[1].rect = new Rect((length - shortLength) / 2, length / 2,
                    (length + shortLength) / 2, length + length / 2);
            // Drop zone for the vertical bar: widened by 20 on each side and trimmed by 20 at each
            // end, giving (20,70,80,130).
            holes[1].catchRect = new Rect(
                    holes[1].rect.left - shortLength,
                    holes[1].rect.top + shortLength,
                    holes[1].rect.right + shortLength,
                    holes[1].rect.bottom - shortLength);
        }

        @Override
        public void translate(int x, int y) {
            for (Hole hole : holes) {
                hole.rect.offset(x, y);
                hole.catchRect.offset(x, y);
            }
        }

        @Override
        public void scale(float scale) {
            for (Hole hole : holes) {
                scaleRect(scale, hole.rect);
                scaleRect(scale, hole.catchRect);
            }
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            for (Hole hole : holes) {
                canvas.drawRect(hole.rect, paint);
            }
        }

        @Override
        public Hole[] getHoles() {
            return holes;
        }

        /**
         * Only the vertical slot decides the sign. Taking its stick away turns "+" into "-", and
         * dropping a stick there under a minus turns it into "+".
         */
        @Override
        public String getSymbol() {
            return holes[1].match == null ? "-" : "+";
        }
    }

    /**
     * Sticks of a plus sign. The horizontal bar is always locked and gray. The vertical bar is
     * locked only in add mode, so in move and remove mode it can be taken to change the sign.
     */
    class AddMatch implements MatchPlace {
        private Match[] matches = new Match[2];

        AddMatch(int mode) {

            matches[0] = new Match();
            matches[0].rect = new Rect(0,
                    length - shortLength / 2, length, length + shortLength / 2);
            matches[0].drawable = Objects.requireNonNull(horizontalDrawableGray.getConstantState()).newDrawable();
            matches[0].type = horizontal;
            matches[0].drawable.setBounds(matches[0].rect);
            // Locked so findMatch skips it; the horizontal bar is shared by plus and minus and is
            // not meant to move.
            matches[0].setFixed(true);


            matches[1] = new Match();
            matches[1].rect = new Rect((length - shortLength) / 2, length / 2,
                    (length + shortLength) / 2, length + length / 2);
            matches[1].type = vertical;
            // Reads the activity's subject, not the mode argument.
            if (subject.getMode() == MODE_ADD) {
                matches[1].setFixed(true);
                matches[1].drawable = Objects.requireNonNull(verticalDrawableGray.getConstantState()).newDrawable();
            } else {
                matches[1].setFixed(false);
                matches[1].drawable = Objects.requireNonNull(verticalDrawable.getConstantState()).newDrawable();
            }
            matches[1].drawable.setBounds(matches[1].rect);
        }


        @Override
        public void translate(int x, int y) {
            for (Match match : matches) {
                match.rect.offset(x, y);
                match.drawable.setBounds(match.rect);
            }
        }

        @Override
        public void scale(float scale) {
            for (Match match : matches) {
                scaleRect(scale, match.rect);
                match.drawable.setBounds(match.rect);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            for (Match match : matches) {
                match.drawable.draw(canvas);
            }
        }

        @Override
        public Match[] getMatches() {
            return matches;
        }
    }

    /**
     * A minus is one locked gray horizontal bar at the same place as a plus's horizontal slot.
     * init pairs it with an AddHole so that the empty vertical slot can still accept a stick.
     */
    class SubMatch implements MatchPlace {
        private Match[] matches = new Match[1];

        SubMatch(int mode) {

            matches[0] = new Match();
            matches[0].rect = new Rect(0,
                    length - shortLength / 2,
                    length, length + shortLength / 2);
            matches[0].type = horizontal;
            matches[0].drawable = horizontalDrawableGray.getConstantState().newDrawable();
            matches[0].drawable.setBounds(matches[0].rect);
            matches[0].fixed = true;
        }

        @Override
        public void translate(int x, int y) {
            for (Match match : matches) {
                match.rect.offset(x, y);
                match.drawable.setBounds(match.rect);
            }
        }

        @Override
        public void scale(float scale) {
            for (Match match : matches) {
                scaleRect(scale, match.rect);
                match.drawable.setBounds(match.rect);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            for (Match match : matches) {
                match.drawable.draw(canvas);
            }
        }

        @Override
        public Match[] getMatches() {
            return matches;
        }
    }

    /**
     * Two horizontal slots of an equals sign, shortLength apart around the middle line:
     * (0,70,100,90) and (0,110,100,130) with the defaults.
     */
    class EqualHole implements HolePlace {
        private Hole[] holes = new Hole[2];

        EqualHole() {
            holes[0] = new Hole();
            holes[0].type = horizontal;
            holes[0].fill = false;
            holes[0].rect = new Rect(0, length - shortLength - shortLength / 2,
                    length, length - shortLength / 2);
            holes[0].catchRect = new Rect(
                    holes[0].rect.left + shortLength,
                    holes[0].rect.top - shortLength,
                    holes[0].rect.right - shortLength,
                    holes[0].rect.bottom + shortLength);
            holes[0].index = 0;

            holes[1] = new Hole();
            holes[1].index = 1;
            holes[0].fill = false;
            holes[1].type = horizontal;
            holes[1].rect = new Rect(0,
                    length + shortLength / 2,
                    length, length + shortLength + shortLength / 2);
            holes[1].catchRect = new Rect(
                    holes[1].rect.left + shortLength,
                    holes[1].rect.top - shortLength,
                    holes[1].rect.right - shortLength,
                    holes[1].rect.bottom + shortLength);
        }

        @Override
        public void translate(int x, int y) {
            for (Hole hole : holes) {
                hole.rect.offset(x, y);
                hole.catchRect.offset(x, y);
            }
        }

        @Override
        public void scale(float scale) {
            for (Hole hole : holes) {
                scaleRect(scale, hole.rect);
                scaleRect(scale, hole.catchRect);
            }
        }

        /**
         * Unlike NumberHole, only filled slots are painted, so no empty outline shows around the
         * sign.
         */
        @Override
        public void draw(Canvas canvas, Paint paint) {
            for (Hole hole : holes) {
                if (hole.fill) {
                    canvas.drawRect(hole.rect, paint);
                }
            }
        }

        @Override
        public Hole[] getHoles() {
            return holes;
        }

        /**
         * Always "=", whatever its slots hold, so each "=" character yields one "=" in the
         * expression verifyWin splits.
         */
        @Override
        public String getSymbol() {
            return "=";
        }
    }

    /**
     * Both bars of the equals sign, locked and gray at the EqualHole positions, so the sign cannot
     * be picked apart.
     */
    class EqualMatch implements MatchPlace {
        private Match[] matches = new Match[2];

        EqualMatch() {

            matches[0] = new Match();
            matches[0].rect = new Rect(0, length - shortLength - shortLength / 2,
                    length, length - shortLength / 2);
            matches[0].drawable = Objects.requireNonNull(horizontalDrawableGray.getConstantState()).newDrawable();
            matches[0].type = horizontal;
            matches[0].drawable.setBounds(matches[0].rect);
            matches[0].setFixed(true);

            matches[1] = new Match();
            matches[1].rect = new Rect(0,
                    length + shortLength / 2,
                    length, length + shortLength + shortLength / 2);
            matches[1].drawable = horizontalDrawableGray.getConstantState().newDrawable();
            matches[1].type = vertical;
            matches[1].drawable.setBounds(matches[1].rect);
            matches[1].setFixed(true);

        }


        @Override
        public void translate(int x, int y) {
            for (Match match : matches) {
                match.rect.offset(x, y);
                match.drawable.setBounds(match.rect);
            }
        }

        @Override
        public void scale(float scale) {
            for (Match match : matches) {
                scaleRect(scale, match.rect);
                match.drawable.setBounds(match.rect);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            for (Match match : matches) {
                match.drawable.draw(canvas);
            }
        }

        @Override
        public Match[] getMatches() {
            return matches;
        }
    }

    /**
     * Reuses the plus slots but paints them turned 45 degrees to form an x. Only the drawing
     * turns; rects and drop zones stay axis-aligned for hit testing.
     */
    class MultiplicationHole extends AddHole {

        public MultiplicationHole() {
            super();
            // Both start unfilled; init then sets fill from occupancy, and the multiplication
            // sticks occupy both.
            getHoles()[0].fill = false;
            getHoles()[1].fill = false;
        }


        @Override
        public void draw(Canvas canvas, Paint paint) {
            canvas.save();
            // Both slots share the centre (50,100) in model units, so turning about the horizontal
            // slot's centre turns the whole cross about its middle.
            canvas.rotate(45, super.getHoles()[0].rect.centerX(), super.getHoles()[0].rect.centerY());
            for (Hole hole : super.getHoles()) {
                if (hole.fill) {
                    canvas.drawRect(hole.rect, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public String getSymbol() {
            return "*";
        }
    }

    /**
     * Sticks of a times sign: the plus sticks, both locked and gray, and painted with the same 45
     * degree turn as MultiplicationHole.
     */
    class MultiplicationMatch extends AddMatch {

        MultiplicationMatch(int mode) {
            super(subject.getMode());
            // Locked here whatever the mode, so the times sign cannot be changed.
            super.matches[0].fixed = true;
            super.matches[1].fixed = true;

            super.matches[0].drawable = Objects.requireNonNull(horizontalDrawableGray.getConstantState()).newDrawable();
            super.matches[1].drawable = Objects.requireNonNull(verticalDrawableGray.getConstantState()).newDrawable();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            canvas.rotate(45, super.getMatches()[0].rect.centerX(), super.getMatches()[0].rect.centerY());
            for (Match match : super.getMatches()) {
                match.drawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * Decoration only: a gray middle bar with a short piece above and below. It returns no slots,
     * and init adds no MatchPlace for "/", so nothing in it can be dragged. It still supplies "/"
     * to the expression.
     */
    class DivideHole implements HolePlace {
        Rect[] rects;
        Drawable[] drawables;
        public DivideHole(){
            rects = new Rect[3];
            drawables = new Drawable[3];
            // The middle bar is at the cell's middle line; the other two are length / 3 above and
            // below it (y 67 and 133 with the defaults).
            rects[0] = new Rect(0, length - shortLength / 2,
                    length, length + shortLength / 2);
            rects[1] = new Rect(0, length - length / 3 - shortLength / 2,
                    length, length -length / 3 + shortLength / 2);
            rects[2] = new Rect(0, length + length / 3 - shortLength / 2,
                    length, length + length / 3 + shortLength / 2);

            drawables[0] = Objects.requireNonNull(horizontalDrawableGray.getConstantState()).newDrawable();
            drawables[1] = Objects.requireNonNull(horizontalDrawableGray.getConstantState()).newDrawable();
            drawables[2] = Objects.requireNonNull(horizontalDrawableGray.getConstantState()).newDrawable();
            for(int i = 0; i < 3; i++){
                drawables[i].setBounds(rects[i]);
            }
        }
        @Override
        public void translate(int x, int y) {
            for (int i = 0; i < 3; i++) {
                rects[i].offset(x, y);
                drawables[i].setBounds(rects[i]);
            }
        }

        @Override
        public void scale(float scale) {
            for (int i = 0; i < 3; i++) {
                scaleRect(scale, rects[i]);
                drawables[i].setBounds(rects[i]);
            }
        }

        /**
         * The middle bar is drawn whole. Each outer bar is clipped to a short window and shifted
         * left, so only a small piece of it shows.
         */
        @Override
        public void draw(Canvas canvas, Paint paint) {
            drawables[0].draw(canvas);
            canvas.save();
            canvas.translate(-rects[1].height(), 0);
            // With bar height h = 20 the window covers x 60 to 90 of the bar. After the -20 shift
            // that piece lands at 40 to 70, near the cell's centre column.
            canvas.clipRect(new Rect(rects[1].right - rects[1].height() * 2, rects[1].top,rects[1].right - rects[1].height()/2, rects[1].bottom));
            drawables[1].draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(-rects[1].height(), 0);
            canvas.clipRect(new Rect(rects[2].right - rects[2].height() * 2, rects[2].top,rects[2].right - rects[2].height()/2, rects[2].bottom));
            drawables[2].draw(canvas);
            canvas.restore();

        }

        /**
         * An empty array rather than null, so init's loop adds nothing and no drop can land here.
         */
        @Override
        public Hole[] getHoles() {
            return new Hole[0];
        }

        @Override
        public String getSymbol() {
            return "/";
        }
    }

    /**
     * Renders the print page off the main thread and then opens PrintTemplateActivity with the
     * saved image's Uri. The activity is held weakly so the task does not keep it alive.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        private WeakReference<DigitalMatchActivity> activityWeakReference;

        PrintTask(DigitalMatchActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        /**
         * Shows the wait overlay before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the overlay only if the activity is still reachable.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            DigitalMatchActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the overlay and starts the template screen with the Uri under "imageUri", sliding
         * in from the right.
         */
        @Override
        protected void onPostExecute(Uri uri) {
            DigitalMatchActivity context = activityWeakReference.get();
            context.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(context, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        /**
         * genPrintPage does the drawing and the file save here, on the background thread.
         */
        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }
    }

    /**
     * The puzzle board. It keeps the places for drawing, flat lists of slots and sticks for hit
     * testing, and the isWin and isFault flags that the Next or Play again button reads.
     */
    @SuppressLint("ClickableViewAccessibility")
    class GameView extends View {

        /**
         * onDraw draws nothing until the first init, which runs only once the view has been laid
         * out.
         */
        private boolean initialized;

        /**
         * Finger offset inside the grabbed stick, taken on ACTION_DOWN, so the stick does not jump
         * under the finger while dragged.
         */
        private int cardOffsetX;
        private int cardOffsetY;

        /**
         * Spare sticks in add mode, one per step. All start at the top centre, and they are the
         * only sticks that can be grabbed.
         */
        private Match[] addOneMatches;
        private Paint holeFillPaint;
        private Paint linePaint;

        /**
         * Centring shift in pixels, computed after scaling in init. init first resets it to 0 so
         * the per-character positions start from the origin.
         */
        public int leftOffset;
        public int topOffset;
        private TextPaint numberPaint;
        private TextPaint winPaint;

        /**
         * Square of 0.3 * moduleLen centred on the finger; any unlocked stick it touches can be
         * grabbed. With moduleLen 200 it is 60 px wide, which makes thin sticks easier to hit.
         */
        private Rect touchRect;

        private List<HolePlace> holePlaceList = new ArrayList<>();
        private List<MatchPlace> matchPlaceList = new ArrayList<>();
        /**
         * Search order for findMatch only; drawing goes through matchPlaceList and addOneMatches.
         */
        private List<Match> matchList = new ArrayList<>();
        private List<Hole> holeList = new ArrayList<>();
        /**
         * Stick being dragged, or null between gestures; ACTION_UP always clears it.
         */
        private Match currentMatch;
        {
            initialized = false;
        }
        /**
         * Set by verifyWin or failure and cleared by init. They choose the overlay text and what
         * the button does.
         */
        private boolean isWin = false;
        private boolean isFault = false;

        public GameView(Context context) {
            super(context);
        }


        /**
         * Draws an expression into a new bitmap for printing, with the same fitting and centring
         * as init but without pairing slots and sticks. Only "/" adds a hole place, so the sticks
         * are drawn without the slot background. For a 600 x 300 bitmap and "1+2=3", moduleLen
         * becomes 85 and the top offset 65.
         */
        public Bitmap getBitmap(String expression, int width, int height){
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            List<MatchPlace> matchPlaceList = new ArrayList<>();
            List<HolePlace> holePlaceList = new ArrayList<>();
            // m is the target's aspect ratio. n is the expression's: characters plus half-cell
            // gaps give the width in cells, divided by 2 because a cell is twice as tall as wide.
            float m = width * 1.0f / height;
            // For 5 characters: 5 + 4 / 2 = 7 cell widths, so n = 3.5.
            float n = (expression.length() + (expression.length() - 1) / 2.0f) / 2.0f;
            int moduleLen;
            // A target wider than the expression is fitted to the height, with moduleLen = height
            // / 2; otherwise it is fitted to the width. For 600 x 300, m = 2 < 3.5, so moduleLen =
            // 600 / 7 = 85.
            if(m > n){
                moduleLen = (int)(height/2.0f);
            }else {
                moduleLen = (int)(width / (expression.length() + (expression.length() - 1) / 2.0f));
            }

            // Model units to pixels: 85 / 100 gives 0.85.
            float scale =  moduleLen * 1.0f /length;
            for (int i = 0; i < expression.length(); i++) {
                // Characters are 150 model units apart, that is one cell plus a half-cell gap,
                // before scaling.
                int leftOffset = i * (length + spaceLength) + 0;
                String key = String.valueOf(expression.charAt(i));
                if (TextUtils.isDigitsOnly(key)) {
                    int number = Integer.parseInt(key);
                    NumberMatch numberMatch = new NumberMatch(number, subject.getMode());
                    numberMatch.translate(leftOffset, 0);
                    matchPlaceList.add(numberMatch);
                } else if (key.equals("=")) {
                    EqualMatch equalMatch = new EqualMatch();
                    equalMatch.translate(leftOffset, 0);
                    matchPlaceList.add(equalMatch);
                } else if (key.equals("+")) {
                    AddMatch addMatch = new AddMatch(subject.getMode());
                    addMatch.translate(leftOffset, 0);
                    matchPlaceList.add(addMatch);
                } else if (key.equals("-")) {
                    SubMatch subMatch = new SubMatch(subject.getMode());
                    subMatch.translate(leftOffset, 0);
                    matchPlaceList.add(subMatch);
                } else if (key.equals("*")) {
                    MultiplicationMatch multiplicationMatch = new MultiplicationMatch(subject.getMode());
                    multiplicationMatch.translate(leftOffset, 0);
                    matchPlaceList.add(multiplicationMatch);
                } else if(key.equals("/")){
                    DivideHole divideHole = new DivideHole();
                    divideHole.translate(leftOffset,0);
                    holePlaceList.add(divideHole);
                }

            }
            // Centre along the axis with room to spare: horizontally when fitted to the height,
            // vertically when fitted to the width, where (300 - 170) / 2 = 65.
            int leftOffset = 0;
            int topOffset = 0;
            if(m > n){
                leftOffset = (int)((width - (expression.length() + (expression.length() - 1) / 2.0f) * moduleLen) / 2);
            }else {
                topOffset = (height - moduleLen * 2) / 2;
            }

            // Scale comes before the centring shift, so the shift stays in pixels; scaleRect
            // multiplies from the origin.
            for(HolePlace holePlace : holePlaceList){
                holePlace.scale(scale);
                holePlace.translate(leftOffset, topOffset);
            }

            for(MatchPlace matchPlace : matchPlaceList){
                matchPlace.scale(scale);
                matchPlace.translate(leftOffset, topOffset);
            }
            for(HolePlace holePlace : holePlaceList){
                holePlace.draw(canvas, holeFillPaint);
            }

            for(MatchPlace matchPlace : matchPlaceList){

                matchPlace.draw(canvas);
            }
            return bitmap;
        }


        /**
         * Rebuilds the board for subSubjects[index]. It resets counters and flags, fits the
         * expression to the content area, builds and pairs a slot place and a stick place per
         * character, and then applies the mode's setup. It needs the view's size and a filled
         * subSubjects list.
         */
        private void init() {
            // Throws if index is past the end of subSubjects.
            subject = subSubjects.get(index);
            switch (subject.getMode()) {

                case MODE_MOVE:
                    tvTip.setText(MessageFormat.format(getString(R.string.digital_match_mode_move), subject.getStep()));
                    break;
                case MODE_REMOVE:
                    tvTip.setText(MessageFormat.format(getString(R.string.digital_match_mode_delete), subject.getStep()));
                    break;
                case MODE_ADD:
                    tvTip.setText(MessageFormat.format(getString(R.string.digital_match_mode_add), subject.getStep()));
                    break;
            }
            String expression = subject.getExpression();
            // Everything from the previous puzzle is discarded, so replaying or switching starts
            // from a clean board.
            holePlaceList.clear();
            matchPlaceList.clear();
            matchList.clear();
            holeList.clear();
            moveStep = 0;
            isWin = false;
            isFault = false;
            winPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange),
                    Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp80));
            winPaint.setShadowLayer(16, 16, 16, ContextCompat.getColor(getContext(), R.color.dark_gray));
            // The same fit as getBitmap, on the content area inside the padding. Content 1000 x
            // 1200 with 7 characters gives 10 cell widths, n = 5, m = 0.83, so it is width-limited
            // and moduleLen = 100.
            float m = (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / (getHeight() - getPaddingTop() - getPaddingBottom());
            float n = (expression.length() + (expression.length() - 1) / 2.0f) / 2.0f;
            int moduleLen;
            if(m > n){
                moduleLen = (int)((getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f);
            }else {
                moduleLen = (int)((getWidth() - getPaddingStart() - getPaddingEnd()) / (expression.length() + (expression.length() - 1) / 2.0f));
            }

            // 1.0 in that example, in which case scaleRect leaves the rects untouched.
            float scale =  moduleLen * 1.0f /length;
            // Zeroed so that the loop below positions characters from the origin; the real
            // centring shift is computed after the loop.
            topOffset = 0;
            leftOffset = 0;
            holeFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            numberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 15);
            // The touch square is sized from moduleLen, so grabbing tolerance grows with the
            // board.
            touchRect = new Rect(0, 0, (int)(moduleLen * 0.3f), (int)(moduleLen * 0.3f));
            for (int i = 0; i < expression.length(); i++) {
                // The model offset is applied before scaling, so the scale multiplies character
                // positions along with their shapes.
                int leftOffset = i * (length + spaceLength) + this.leftOffset;
                int topOffset = this.topOffset;
                String key = String.valueOf(expression.charAt(i));
                if (TextUtils.isDigitsOnly(key)) {
                    int number = Integer.parseInt(key);
                    NumberMatch numberMatch = new NumberMatch(number, subject.getMode());
                    int[] values = map.get(number);
                    NumberHole numberHole = new NumberHole();
                    // Links each lit segment's stick and slot both ways, which is what getSymbol
                    // and the touch code rely on.
                    for (int value : values) {
                        numberHole.getHole(value).match = numberMatch.getMatch(value);
                        numberMatch.getMatch(value).hole = numberHole.getHole(value);
                    }

                    numberMatch.translate(leftOffset, topOffset);
                    numberHole.translate(leftOffset, topOffset);
                    matchPlaceList.add(numberMatch);
                    holePlaceList.add(numberHole);

                } else if (key.equals("=")) {
                    EqualHole equalHole = new EqualHole();
                    EqualMatch equalMatch = new EqualMatch();
                    // Both equals sticks are seated in their slots.
                    equalHole.holes[0].match = equalMatch.matches[0];
                    equalHole.holes[1].match = equalMatch.matches[1];
                    equalMatch.matches[0].hole = equalHole.holes[0];
                    equalMatch.matches[1].hole = equalHole.holes[1];
                    equalHole.translate(leftOffset, topOffset);
                    equalMatch.translate(leftOffset, topOffset);
                    matchPlaceList.add(equalMatch);
                    holePlaceList.add(equalHole);
                } else if (key.equals("+")) {
                    AddHole addHole = new AddHole();
                    AddMatch addMatch = new AddMatch(subject.getMode());
                    addHole.holes[0].match = addMatch.matches[0];
                    addHole.holes[1].match = addMatch.matches[1];
                    addMatch.matches[0].hole = addHole.holes[0];
                    addMatch.matches[1].hole = addHole.holes[1];
                    addHole.translate(leftOffset, topOffset);
                    addMatch.translate(leftOffset, topOffset);
                    matchPlaceList.add(addMatch);
                    holePlaceList.add(addHole);
                } else if (key.equals("-")) {
                    // A minus gets full plus slots but only one stick, which leaves the vertical
                    // slot empty and able to take a stick.
                    AddHole addHole = new AddHole();
                    SubMatch subMatch = new SubMatch(subject.getMode());
                    addHole.holes[0].match = subMatch.matches[0];
                    subMatch.matches[0].hole = addHole.holes[0];
                    addHole.translate(leftOffset, topOffset);
                    subMatch.translate(leftOffset, topOffset);
                    matchPlaceList.add(subMatch);
                    holePlaceList.add(addHole);
                } else if (key.equals("*")) {
                    // The times sign is paired like a plus, but both sticks are locked.
                    MultiplicationHole multiplicationHole = new MultiplicationHole();
                    MultiplicationMatch multiplicationMatch = new MultiplicationMatch(subject.getMode());
                    multiplicationHole.getHoles()[0].match = multiplicationMatch.getMatches()[0];
                    multiplicationHole.getHoles()[1].match = multiplicationMatch.getMatches()[1];
                    multiplicationMatch.getMatches()[0].hole = multiplicationHole.getHoles()[0];
                    multiplicationMatch.getMatches()[1].hole = multiplicationHole.getHoles()[1];
                    multiplicationHole.translate(leftOffset, topOffset);
                    multiplicationMatch.translate(leftOffset, topOffset);
                    matchPlaceList.add(multiplicationMatch);
                    holePlaceList.add(multiplicationHole);
                } else if(key.equals("/")){
                    DivideHole divideHole = new DivideHole();
                    divideHole.translate(leftOffset,topOffset);
                    holePlaceList.add(divideHole);
                }

            }
            // The centring shift for the spare axis, stored in the fields and applied once below.
            if(m > n){
                leftOffset = (int)((getWidth() - getPaddingTop() - getPaddingBottom() - (expression.length() + (expression.length() - 1) / 2.0f) * moduleLen) / 2);
            }else {
                topOffset = (getHeight() - getPaddingTop() - getPaddingBottom()- moduleLen * 2) / 2;
            }

            // Each place is scaled and then shifted. Its slots are added to holeList, the flat
            // list findHole scans.
            for(HolePlace holePlace : holePlaceList){
                holePlace.scale(scale);
                holePlace.translate(leftOffset, topOffset);
                if(holePlace.getHoles() != null){
                    for(Hole hole : holePlace.getHoles()){
                        // Occupied slots become filled and empty ones unfilled, so only slots that
                        // start empty can take a drop.
                        hole.setFill(hole.getMatch() != null);
                    }
                    Collections.addAll(holeList, holePlace.getHoles());
                }
            }

            for(MatchPlace matchPlace : matchPlaceList){
                matchPlace.scale(scale);
                matchPlace.translate(leftOffset, topOffset);
                if(matchPlace.getMatches() != null){
                    Collections.addAll(matchList, matchPlace.getMatches());
                }
            }
            // Add mode creates step spare vertical sticks. All share one rect, 0.2 * moduleLen
            // wide and moduleLen tall, at the top centre. After the loop matchList holds only the
            // spares, so the board's own sticks cannot be grabbed.
            if (subject.getMode() == MODE_ADD) {
                addOneMatches = new Match[subject.step];
                int width = getWidth() - getPaddingStart() - getPaddingEnd();
                for (int i = 0; i < addOneMatches.length; i++) {
                    addOneMatches[i] = new Match();
                    addOneMatches[i].rect = new Rect(
                            (width / 2) - moduleLen / 10, 0,
                            (width / 2) + moduleLen / 10, moduleLen);
                    addOneMatches[i].type = vertical;
                    addOneMatches[i].drawable = Objects.requireNonNull(verticalDrawable.getConstantState()).newDrawable();
                    addOneMatches[i].drawable.setBounds(addOneMatches[i].rect);

                    addOneMatches[i].index = 0;
                    addOneMatches[i].fixed = false;
                    matchList.clear();
                    Collections.addAll(matchList, addOneMatches);
                }
            }else if(subject.getMode() == MODE_REMOVE){
                for(Hole hole : holeList){
                    hole.setFill(true);
                }
            }
            // Input may have been disabled by a previous win or failure.
            setEnabled(true);
            initialized = true;
            invalidate();
        }

        /**
         * Draws slots, then the place sticks on top, then the spare sticks, all within the padded
         * content area. The Good or failure text is drawn afterwards in full-view coordinates.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            // The padding translation turns content coordinates into view coordinates, matching
            // the padding subtracted in onTouchEvent.
            canvas.translate(getPaddingStart(), getPaddingTop());
            // Slots are painted first so sticks cover them.
            for (HolePlace holePlace : holePlaceList) {
                holePlace.draw(canvas, holeFillPaint);
            }
            if (DigitalMatchActivity.this.debug) {
                for (Hole hole : holeList) {
                    float y=  PaintUtils.getBaselineY(hole.rect, numberPaint);
                    canvas.drawText(String.valueOf(hole.index), hole.rect.centerX(), y, numberPaint);
                    canvas.drawRect(hole.catchRect, linePaint);
                }
            }
            for (MatchPlace matchPlace : matchPlaceList) {
                matchPlace.draw(canvas);
            }
            if (DigitalMatchActivity.this.debug) {
                if(currentMatch != null)
                    canvas.drawRect(currentMatch.getRect(), linePaint);
                canvas.drawRect(touchRect, linePaint);
            }
            // Spares are drawn last, so they appear above the board while dragged.
            if (subject.getMode() == MODE_ADD) {
                for (Match match : addOneMatches) {
                    match.drawable.draw(canvas);
                }

            }
            // Restored before the overlay text, which is positioned from the full view size.
            canvas.restore();
            if(isWin){
                // The size is tied to width / 10 each frame, which replaces the sp80 size given in
                // init.
                winPaint.setTextSize(getWidth() / 10.0f);
                float textHeight =  winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top;
                float y = (getHeight() - textHeight) / 3.0f;
                canvas.drawText("Good!", getWidth() / 2.0f, y, winPaint);
            }
            if(isFault){
                String msg = getString(R.string.digital_match_failure);
                winPaint.setTextSize(getWidth() / 10.0f);
                float textHeight =  winPaint.getFontMetrics().bottom + winPaint.getFontMetrics().top;
                float y = (getHeight() - textHeight) / 3.0f;
                canvas.drawText(msg, getWidth() / 2.0f, y, winPaint);
            }
        }



        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Always returns true, so the view keeps receiving the move and up events of a gesture it
         * started. While disabled during an animation or after game over, every event is consumed
         * and ignored.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return true;
            }
            // Converted to content coordinates, the same space as stick rects.
            int x = (int) (event.getX() - getPaddingStart());
            int y = (int) (event.getY() - getPaddingTop());
            int type = event.getAction();
            switch (type) {
                case MotionEvent.ACTION_DOWN:
                    // Index of the first unlocked stick under the touch square, or -1.
                    int index = findMatch(x, y);
                    if (index != -1) {
                        currentMatch = matchList.get(index);
                        // The index is invalid after this call, which is why currentMatch is read
                        // before it.
                        toFront(matchList, index);
                        if(currentMatch != null) {
                            // Grab offset from the stick's top left, used by Match.move.
                            cardOffsetX = x - currentMatch.getRect().left;
                            cardOffsetY = y - currentMatch.getRect().top;
                            if (DigitalMatchActivity.this.debug) {
                                HolePlace holePlace = holePlaceList.get(0);
                                StringBuilder numberStr = new StringBuilder();
                                for (Hole h : holePlace.getHoles()) {
                                    if (h.getMatch() != null) {
                                        numberStr.append(h.getMatch().getIndex());
                                    }
                                }
                                Log.d(TAG, MessageFormat.format("HolePlace 0 : {0}", numberStr.toString()));
                            }
                        }
                        postInvalidate();
                    }

                    break;
                // Events without a grabbed stick are ignored.
                case MotionEvent.ACTION_MOVE:
                    if (currentMatch != null) {
                        currentMatch.move(event, cardOffsetX, cardOffsetY, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingLeft(), getHeight() - getPaddingTop());
                        postInvalidate();
                    }
                    break;
                // On release, the stick's centre decides which free slot, if any, receives it.
                case MotionEvent.ACTION_UP:
                    if (currentMatch != null) {
                        // Returns null when the centre is over no free slot, including the stick's
                        // own current slot, which is occupied.
                        Hole hole = findHole(currentMatch);
                        // Move mode: a drop onto a free slot detaches the stick from its old slot,
                        // seats it, counts one step and slides it in. Otherwise it snaps back to
                        // its current slot.
                        if (subject.getMode() == MODE_MOVE) {
                            if (hole != null) {
                                // The old slot keeps fill true, so findHole will not offer it
                                // again.
                                if (currentMatch.getHole() != null) {
                                    currentMatch.getHole().match = null;
                                    currentMatch.setHole(null);
                                }
                                hole.match = currentMatch;
                                hole.match.setIndex(hole.index);
                                currentMatch.setHole(hole);
                                moveStep++;
                                // A vertical stick dropped on a horizontal slot is turned first.
                                if (hole.type != currentMatch.type) {
                                    currentMatch.rotateNoAnimator(hole);
                                }
                                currentMatch.startAnimator(hole);
                            } else {
                                // A copy of the slot's rect, so the stick returns exactly to its
                                // seat.
                                currentMatch.rect = new Rect(currentMatch.getHole().getRect());
                                currentMatch.getDrawable().setBounds(currentMatch.rect);
                            }
                        } else if (subject.getMode() == MODE_REMOVE) {
                            if (hole != null) {
                                //补火柴
                                hole.match = currentMatch;
                                hole.match.setIndex(hole.index);
                                currentMatch.setHole(hole);
                                if (hole.type != currentMatch.type) {
                                    currentMatch.rotateNoAnimator(hole);
                                }
                                currentMatch.startAnimator(hole);
                            } else {
                                // A release with no free slot under the stick's centre unlinks it
                                // from its slot. It stays where released, counts as removed in
                                // verifyWin, and can be picked up again.
                                if (currentMatch.getHole() != null) {
                                    currentMatch.getHole().match = null;
                                    currentMatch.setHole(null);
                                }
                                verifyWin();
                            }
                        } else if (subject.getMode() == MODE_ADD) {
                            if (hole != null) {
                                hole.match = currentMatch;
                                hole.match.setIndex(hole.index);
                                currentMatch.setHole(hole);
                                if (hole.type != currentMatch.type) {
                                    currentMatch.rotateNoAnimator(hole);
                                }
                                currentMatch.startAnimator(hole);
                                // Locking it stops findMatch from returning it, so a placed spare
                                // cannot be pulled out again.
                                currentMatch.setFixed(true);
                            }
                        }
                    }
                    // Cleared on every release, whatever the mode.
                    currentMatch = null;
                    postInvalidate();

                    // Reports the gesture as a click for accessibility services.
                    performClick();
                    break;
            }
            return true;
        }

        //置顶
        private void toFront(List<Match> list, int index) {
            // Moves the entry to the end, so [a, b, c] with index 0 becomes [b, c, a]. The stick
            // just grabbed drops to the back of findMatch's search order.
            list.add(list.remove(index));
        }


        /**
         * Returns the first slot in holeList order that is unoccupied, not filled, and whose drop
         * zone contains the stick's centre; otherwise null.
         */
        private Hole findHole(Match match) {
            for (Hole hole : holeList) {
                if (hole.getMatch() == null && !hole.isFill() && hole.catchRect.contains(match.rect.centerX(), match.rect.centerY())) {
                    return hole;
                }
            }

            return null;
        }


        /**
         * Moves the touch square to centre on the finger and returns the index of the first
         * unlocked stick that intersects it, or -1.
         */
        private int findMatch(int x, int y) {
            touchRect.offsetTo(x - touchRect.width() / 2, y - touchRect.height() / 2);
            for (int i = 0; i < matchList.size(); i++) {
                Match match = matchList.get(i);
                // Locked sticks are skipped, which covers the gray operator sticks, add-mode
                // digits and placed spares.
                if (!match.isFixed() && Rect.intersects(match.rect, touchRect)) {
                    return i;
                }
            }
            return -1;
        }

        //失败
        private void failure() {
            // Locks the board and shows Play again; the button listener then rebuilds the same
            // puzzle.
            setEnabled(false);
            isFault = true;
            postInvalidate();
            btnSelectSubject.setVisibility(View.VISIBLE);
            btnSelectSubject.setText(R.string.play_again);

            Log.d(TAG, "failure");
        }

        /**
         * Runs once the mode's step condition is met, and returns silently until then. It reads
         * every place's symbol into text, splits it at "=", evaluates both sides and compares them
         * exactly. "3+5=8" gives 8.0 on both sides, so it is a win.
         */
        public void verifyWin() {
            // Add mode waits until every spare is seated in a slot.
            if (subject.getMode() == MODE_ADD) {
                for (Match match : addOneMatches) {
                    if (match.getHole() == null) {
                        return;
                    }
                }
            }else if(subject.getMode() == MODE_REMOVE){
                // Remove mode counts the sticks with no slot. It goes on only when the count
                // equals step exactly, so removing too many waits rather than failing.
                int count = 0;
                for(Match match : matchList){
                    if(match.getHole() == null){
                        count ++;
                    }
                }
                if(count != subject.getStep()){
                    return;
                }
            }else if(subject.getMode() == MODE_MOVE){
                if(moveStep < subject.getStep()){
                    return;
                }
            }
            // Built left to right from the place order, one symbol per character.
            StringBuilder numberStr = new StringBuilder();

            for (HolePlace holePlace : holePlaceList) {
                String symbol = holePlace.getSymbol();
                if (symbol != null) {
                    numberStr.append(symbol);
                } else {
                    failure();
                    return;
                }
            }
            Log.d(TAG, numberStr.toString());
            // Without an "=" there are no two sides to compare, so the puzzle fails.
            if(!numberStr.toString().contains("=")){
                failure();
                return;
            }
            // Each side is evaluated by ReversePolishMultiCalc when it contains an operator, or
            // parsed directly when it is a plain number.
            String[] nums = numberStr.toString().split("=");
            double numBefore;
            if(MathUtils.containOperators(nums[0])){
                numBefore = ReversePolishMultiCalc.calculation(nums[0]);
            }else {
                numBefore =  Double.parseDouble(nums[0]);
            }
            double numAfter;
            if(MathUtils.containOperators(nums[1])){
                numAfter = ReversePolishMultiCalc.calculation(nums[1]);
            }else {
                numAfter =  Double.parseDouble(nums[1]);
            }
            // Exact double comparison; any difference counts as a failure.
            if(numBefore != numAfter){
                failure();
                return;
            }
            // Locks the board and shows Next, which advances index in the button listener.
            setEnabled(false);
            isWin = true;
            postInvalidate();
            btnSelectSubject.setVisibility(View.VISIBLE);
            btnSelectSubject.setText(R.string.next);

            Log.d(TAG, "win");
        }
    }

    /**
     * Multiplies each edge by scale and adds 0.5 before the int cast. This rounds non-negative
     * values to nearest: 150 * 0.85 = 127.5 becomes 128. The cast truncates toward zero, so
     * negative edges round differently. A scale of 1 is skipped.
     */
    public void scaleRect(float scale, Rect rect) {
        if (scale != 1) {
            rect.left = (int) (rect.left * scale + 0.5f);
            rect.top = (int) (rect.top * scale + 0.5f);
            rect.right = (int) (rect.right * scale + 0.5f);
            rect.bottom = (int) (rect.bottom * scale + 0.5f);
        }
    }

    /**
     * Draws an A4-like 1800 x 2750 page: a title, eight random puzzles in four rows of two, each
     * with its mode instruction above a 600 x 300 rendering, and a footer. It saves the page as
     * PNG through ShareUtils and returns the Uri. PrintTask runs it off the main thread.
     */
    private Uri genPrintPage() {
        int width = 1800;
        int height = 2750;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // Height of the title band; the puzzle grid starts at y 400.
        int topOffset = 150;
        int titleWidth = 1400;
        float fontSize = 50;

        int longLength = 600;
        // Here shortLength is the puzzle image height and hides the field of the same name.
        int shortLength = 300;

        Paint linePaint = PaintUtils.createStrokeDashPaint(
                Color.BLACK,
                2,
                new float[]{8, 8, 8},
                8);
        int color = Color.BLACK;
        TextPaint paint = PaintUtils.createTextPaint(color, Paint.Align.CENTER, fontSize * 1.6f);
        RectF titleRect = new RectF(0, 0, titleWidth, topOffset);
        // Baseline that centres the text vertically in the band: (top + bottom minus ascent and
        // descent offsets) / 2.
        float y = (titleRect.top + titleRect.bottom -
                (paint.getFontMetrics().bottom + paint.getFontMetrics().top)) / 2;

        canvas.save();
        canvas.translate(200, topOffset);
        canvas.drawText(title, titleRect.centerX(), y, paint);
        canvas.restore();


        canvas.save();
        canvas.translate(200, 400);
        List<Subject> subjects = getRandomSubject();
        // Half the list size as rows, two per row, so eight puzzles give rows 0 to 3.
        for (int i = 0; i < subjects.size() / 2; i++) {
            for (int j = 0; j < 2; j++) {
                Subject subject1 = subjects.get(i * 2 + j);
                canvas.save();
                // Column 1 is shifted 700 here plus 100 below, so the columns start at x 200 and
                // 1000. Rows are 600 apart from y 400, so the last image ends at 400 + 1800 + 100
                // + 300 = 2600, above the footer line at 2650.
                canvas.translate(j * (800-100), i * 600);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(fontSize * 0.8f);
                // Move-mode text is the default; the switch swaps in the remove or add text.
                String msg = MessageFormat.format(getString(R.string.digital_match_mode_move), subject1.getStep());
                switch (subject1.getMode()) {
                    case MODE_MOVE:
                        break;
                    case MODE_REMOVE:
                        msg = MessageFormat.format(getString(R.string.digital_match_mode_delete), subject1.getStep());
                        break;
                    case MODE_ADD:
                        msg = MessageFormat.format(getString(R.string.digital_match_mode_add), subject1.getStep());
                        break;
                }
                canvas.save();
                canvas.translate(100 * j, 0);
                // Both branches wrap the text to 600 px and centre it. StaticLayout.Builder exists
                // from API 23; older versions use the constructor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    @SuppressLint("WrongConstant") StaticLayout layout = StaticLayout.Builder.obtain(msg, 0, msg.length(), paint, longLength)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
                    layout.draw(canvas);
                } else {
                    @SuppressLint("DrawAllocation") StaticLayout layout = new StaticLayout(msg, paint, longLength, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
                    layout.draw(canvas);
                }
                canvas.restore();

                canvas.save();
                // The image sits 100 px below the instruction text.
                canvas.translate(100 * j, 100);
                Drawable drawable = new BitmapDrawable(getResources(),
                        gameView.getBitmap(
                                subject1.getExpression(),
                                longLength,
                                shortLength));
                drawable.setBounds(
                        0,
                        0,
                        longLength,
                        shortLength);
                drawable.draw(canvas);
                canvas.restore();
                // The second restore undoes the per-cell translate taken before the text.
                canvas.restore();
            }
        }

        // The footer occupies the bottom 100 px: a logo at the left, a dashed rule on top, and two
        // right-aligned lines of text.
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logo.setBounds(150, height - 100,
                250, height);
        logo.draw(canvas);

        canvas.drawLine(0, height - 100, width, height - 100, linePaint);
        paint.setTextScaleX(1);
        paint.setTextSize(fontSize * 0.5f);
        paint.setTextAlign(Paint.Align.RIGHT);
        String msg = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(msg, width - 200, height - 100 + fontSize / 2.0f, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        msg = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(msg, width - 200, height - 100 + fontSize * 1.3f, paint);
        ShareUtils shareUtils = new ShareUtils();
        // Writes the bitmap as PNG at quality 100 and returns the resulting Uri, which
        // onPostExecute passes on.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Draws eight indexes with MathUtils.randomNumber over the full puzzle list, so printed
     * puzzles can come from any mode.
     */
    private List<Subject> getRandomSubject() {
        final int count = 8;
        // Sizes the result by count; if subjects holds fewer puzzles, the picks depend on
        // MathUtils.randomNumber.
        int[] values = MathUtils.randomNumber(0, subjects.size(), count);
        List<Subject> subjects = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            subjects.add(this.subjects.get(values[i]));
        }
        return subjects;
    }

    /**
     * Kept so that back navigation and onDestroy can cancel a running render.
     */
    private PrintTask printTask;

    /**
     * Overlay shown during printing; it is raised above the board in onCreate.
     */
    private ViewGroup viewWait;

    /**
     * Cancels a running print task and hides the overlay before closing with a slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // getStatus never returns null, so only the RUNNING check decides.
        if (printTask != null && printTask.getStatus() != null) {
            if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
        }

        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Stops a render still running when the activity is torn down without the back key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printTask != null && printTask.getStatus() != null) {
            if (printTask.getStatus() == AsyncTask.Status.RUNNING) {
                printTask.cancel(true);
                viewWait.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_check_sum, menu);
        return true;
    }

    /**
     * Level opens the mode list, reset reopens the current mode's puzzle list, and print starts a
     * new render task each time.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                showSubjectsDialog(mode);
                return true;
            case R.id.action_print:
                printTask = new PrintTask(this);
                printTask.execute();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
