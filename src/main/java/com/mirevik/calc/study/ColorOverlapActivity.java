/*
 * Shows three overlapping circles split into seven disjoint regions, whose colours come from
 * mixing the circles' colours, plus three sliders that edit the red, green and blue of whichever
 * outer region the user taps. onCreate adds a square GameView and three stacked ProgressView
 * sliders to the layout, and a type dialog swaps the IMixColor strategy and reinitialises
 * everything. Tapping a circle's exclusive area in GameView selects it and pushes its channels
 * into the sliders. Dragging a slider calls back into GameView, which rewrites that channel,
 * remixes the derived regions and redraws. The mixer, the dp sizes and the views are activity
 * state read by the inner view classes, so they must be set before any init runs.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityColorOverlapBinding;

import java.text.MessageFormat;

public class ColorOverlapActivity extends AdActivity {

    private static final String TAG = "ColorOverlapActivity";
    String title;
    /**
     * Indices of these labels match the rows of colors and the cases of the type switch, so all
     * three must stay in step when a mode is added or reordered.
     */
    String[] typeNames = new String[]{"Light", "Pattern", "multiply", "screen"};
    /**
     * Starting colours of the three outer circles for each mode: row 1 is yellow, cyan and
     * magenta, and the other rows are red, green and blue. GameView.init reads only indices 0..2
     * of a row.
     */
    int[][] colors = new int[][]{
            {Color.rgb(255, 0, 0), Color.rgb(0, 255, 0), Color.rgb(0, 0, 255)},
            {Color.rgb(255, 255, 0), Color.rgb(0, 255, 255), Color.rgb(255, 0, 255)},
            {Color.rgb(255, 0, 0), Color.rgb(0, 255, 0), Color.rgb(0, 0, 255)},
            {Color.rgb(255, 0, 0), Color.rgb(0, 255, 0), Color.rgb(0, 0, 255)},
    };
    /**
     * Index into typeNames and colors; it also preselects the entry shown in the type dialog.
     */
    int currentType = 0;
    /**
     * Active mixing strategy. GameView.mixColors calls it on every init and every channel change,
     * so it has to be non-null before the first init.
     */
    IMixColor mixColor;

    ActivityColorOverlapBinding binding;
    GameView gameView;
    /**
     * Pixel sizes read from dimension resources in onCreate; the inner views use dp1, dp4 and dp16
     * for strokes, the shadow offset and padding.
     */
    int dp1 , dp2, dp4, dp8, dp16, dp32;
    ProgressView progressViewRed;
    ProgressView progressViewGreen;
    ProgressView progressViewBlue;

    /**
     * Builds the screen in code. The views are created and added first, then one ConstraintSet
     * positions them all, then the slider callbacks and the type dialog are wired, and finally the
     * first init is posted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColorOverlapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing name extra falls back to a fixed title.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Color Overlap";
        }
        setToolbarTitle(title);

        gameView = new GameView(this);
        // Each added view gets an id because ConstraintSet.connect addresses views by id; without
        // one the view could not be constrained.
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        progressViewRed = new ProgressView(this);
        progressViewRed.setId(R.id.game_view2);
        binding.constraintLayout.addView(progressViewRed);
        progressViewGreen = new ProgressView(this);
        progressViewGreen.setId(R.id.game_view3);
        binding.constraintLayout.addView(progressViewGreen);
        progressViewBlue = new ProgressView(this);
        progressViewBlue.setId(R.id.game_view4);
        binding.constraintLayout.addView(progressViewBlue);

        ConstraintSet constraintSet = new ConstraintSet();
        // clone has to come after every addView so the set starts from the current children;
        // applyTo at the end replaces their layout params.
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Both dimensions are MATCH_CONSTRAINT with ratio "1", so the game view takes the width
        // between the dp16 margins and an equal height.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        // GameView.init subtracts this padding from the board size, and onDraw and onTouchEvent
        // add it back as an offset.
        gameView.setPadding(dp16, dp16, dp16, dp16);
        constraintSet.connect(progressViewRed.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(progressViewRed.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(progressViewRed.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(progressViewRed.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(progressViewRed.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Ratio "8" makes each full-width slider one eighth as tall as it is wide; each slider is
        // chained below the previous one.
        constraintSet.setDimensionRatio(progressViewRed.getId(), "8");
        constraintSet.connect(progressViewGreen.getId(), ConstraintSet.TOP, progressViewRed.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(progressViewGreen.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(progressViewGreen.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(progressViewGreen.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(progressViewGreen.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(progressViewGreen.getId(), "8");
        constraintSet.connect(progressViewBlue.getId(), ConstraintSet.TOP, progressViewGreen.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(progressViewBlue.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(progressViewBlue.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.constrainHeight(progressViewBlue.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(progressViewBlue.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(progressViewBlue.getId(), "8");
        constraintSet.applyTo(binding.constraintLayout);

        // Only setStep is used. It receives the absolute channel value, progress plus min, which
        // is 0..255 because every slider is initialised to that range.
        progressViewRed.setCallback(new ICallback() {
            @Override
            public void setProgress(int progress) {

            }

            @Override
            public void setStep(int step) {
                gameView.setRed(step);
            }
        });
        progressViewGreen.setCallback(new ICallback() {
            @Override
            public void setProgress(int progress) {

            }

            @Override
            public void setStep(int step) {
                gameView.setGreen(step);
            }
        });
        progressViewBlue.setCallback(new ICallback() {
            @Override
            public void setProgress(int progress) {

            }

            @Override
            public void setStep(int step) {
                gameView.setBlue(step);
            }
        });

        // The lambda's second parameter shadows the field, hence this.currentType. The mixer is
        // swapped before init because init remixes at once, and the sliders are reset to 0 because
        // init also clears the selection.
        binding.btnType.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setTitle(R.string.type)
                .setSingleChoiceItems(typeNames, currentType, (di, currentType) -> {
                    this.currentType = currentType;
                    switch (currentType) {
                        case 0:
                            mixColor = new MixColor1();
                            break;
                        case 1:
                            mixColor = new MixColor2();
                            break;
                        case 2:
                            mixColor = new MixColor3();
                            break;
                        case 3:
                            mixColor = new MixColor4();
                            break;
                    }
                    gameView.init(this.colors[this.currentType]);
                    progressViewRed.init(0, 255);
                    progressViewGreen.init(0, 255);
                    progressViewBlue.init(0, 255);
                    di.dismiss();
                })
                .create()
                .show()
        );

        mixColor = new MixColor1();
        // Deferred with post because the views still report zero width and height during onCreate,
        // and both init methods size their geometry from getWidth and getHeight.
        gameView.post(() -> {
            gameView.init(this.colors[this.currentType]);
            progressViewRed.init(0, 255);
            progressViewGreen.init(0, 255);
            progressViewBlue.init(0, 255);
        });

    }

    /**
     * Writes the luminance value into the red, green and blue bytes and keeps the source alpha.
     * For example, opaque Color.rgb(255, 0, 0) gives gray 76, so the result is 0xFF4C4C4C.
     */
    public int getGray(int color) {
        int a = Color.alpha(color);
        int gray = getGrayValue(color);
        return gray | ((a << 24) | (gray << 16)) | (gray << 8);
    }

    /**
     * Weighted sum of the channels with weights 0.3, 0.59 and 0.11, truncated to int; for example,
     * (0, 0, 200) gives 22.
     */
    public int getGrayValue(int color) {
        return (int) (Color.red(color) * 0.3f + Color.green(color) * 0.59f + Color.blue(color) * 0.11f);
    }

    /**
     * Formats only the RGB bytes, each padded to two hex digits, after a 0x prefix; alpha is
     * dropped. Color.rgb(10, 255, 0) becomes 0x0aff00, since toHexString uses lowercase digits.
     */
    public String colorToHex(int color) {
        StringBuilder sb = new StringBuilder();
        String hexR = Integer.toHexString(Color.red(color));
        String hexG = Integer.toHexString(Color.green(color));
        String hexB = Integer.toHexString(Color.blue(color));
        if (hexR.length() == 1) {
            hexR = "0" + hexR;
        }
        if (hexG.length() == 1) {
            hexG = "0" + hexG;
        }
        if (hexB.length() == 1) {
            hexB = "0" + hexB;
        }
        sb.append("0x");
        sb.append(hexR);
        sb.append(hexG);
        sb.append(hexB);
        return sb.toString();
    }

    interface IMixColor {
        /**
         * Combines any number of packed colours into one; GameView passes two for the pairwise
         * regions and three for the centre.
         */
        int mixColors(int... colors);
    }

    /**
     * Receives slider changes on every thumb move: setProgress gets the offset from the slider's
     * minimum, and setStep gets the absolute value.
     */
    interface ICallback {
        void setProgress(int progress);

        void setStep(int step);
    }

    /**
     * One drawable region of the diagram: path is the filled shape, region is its hit-test area,
     * and selPath is the outline stroked while it is selected. Only lenses 0..2 get a region and a
     * selPath.
     */
    class Lens {
        String name;
        private int color = Color.BLACK;
        private Path path;
        private Region region;
        private Path selPath;

        public Lens(String name) {
            this.name = name;
        }

        public Path getSelPath() {
            return selPath;
        }

        public void setSelPath(Path selPath) {
            this.selPath = selPath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }
    }

    /**
     * Square view holding seven disjoint regions: lenses 0..2 are the parts of each circle outside
     * the others, lenses 3..5 are the pairwise overlaps, and lens 6 is the triple overlap.
     */
    class GameView extends View {

        Paint lensFillPaint;
        Paint lensStrokePaint;
        RectF board;

        /**
         * Filled by init, after which every slot is non-null; onDraw iterates over all seven.
         */
        Lens[] lenses = new Lens[7];
        /**
         * Lens being edited, or null; only lenses 0..2 can become current.
         */
        Lens currentLens;

        /**
         * Guards onDraw, which can run before the posted init has created the paints and paths.
         */
        boolean initialized = false;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds the whole diagram from the current size and the three given colours, discarding
         * the previous selection and edits. With a 1000 by 1000 board the radius is 300, the top
         * centre lands at (500, 370), and the bottom centres are at x 350 and 650 with y 629. The
         * centres therefore form an equilateral triangle whose side equals the radius.
         */
        public void init(int[] colors) {

            // The board is in content coordinates, with its origin at the padding corner.
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            initialized = true;


            lensFillPaint = PaintUtils.createFillPaint(Color.BLACK);
            lensStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp4);
            int lensRadius = (int) (board.width() * 0.3f);
            // centre of the top circle, chosen so the triangle of three circles is centred vertically
            int y0 = (int) ((board.height() - (lensRadius + lensRadius + Math.sqrt(3) * lensRadius / 2)) / 2 + lensRadius);
            // Bottom centres sit half a radius either side of the horizontal centre (w/2 - 1.5r +
            // r, then one radius further) and r times √3/2 below the top centre.
            Point[] points = new Point[]{
                    new Point((int) board.centerX(), y0),
                    new Point((int) ((board.width() - (lensRadius * 3)) / 2f + lensRadius), (int) (y0 + lensRadius * Math.sqrt(3) / 2)),
                    new Point((int) ((board.width() - (lensRadius * 3)) / 2f + lensRadius) + lensRadius, (int) (y0 + lensRadius * Math.sqrt(3) / 2))
            };
            // These three full circles are never modified. Every lens path is built from a copy
            // because op changes the path it is called on.
            Path pathLens1 = new Path();
            Path pathLens2 = new Path();
            Path pathLens3 = new Path();
            pathLens1.addCircle(points[0].x, points[0].y, lensRadius, Path.Direction.CCW);
            pathLens2.addCircle(points[1].x, points[1].y, lensRadius, Path.Direction.CCW);
            pathLens3.addCircle(points[2].x, points[2].y, lensRadius, Path.Direction.CCW);

            // Outer lenses keep a second, untouched copy as selPath, so the selection outline is
            // the whole circle rather than the trimmed shape.
            lenses[0] = new Lens("0");
            lenses[0].setPath(new Path(pathLens1));
            lenses[0].setSelPath(new Path(pathLens1));
            lenses[1] = new Lens("1");
            lenses[1].setPath(new Path(pathLens2));
            lenses[1].setSelPath(new Path(pathLens2));
            lenses[2] = new Lens("2");
            lenses[2].setPath(new Path(pathLens3));
            lenses[2].setSelPath(new Path(pathLens3));
            lenses[3] = new Lens("3");
            lenses[3].setPath(new Path(pathLens1));
            lenses[4] = new Lens("4");
            lenses[4].setPath(new Path(pathLens2));
            lenses[5] = new Lens("5");
            lenses[5].setPath(new Path(pathLens3));
            // Each of lenses 3..5 becomes the intersection of two circles: lens 3 is circles one
            // and two, lens 4 is circles two and three, and lens 5 is circles three and one.
            lenses[3].getPath().op(pathLens2, Path.Op.INTERSECT);
            lenses[4].getPath().op(pathLens3, Path.Op.INTERSECT);
            lenses[5].getPath().op(pathLens1, Path.Op.INTERSECT);

            lenses[6] = new Lens("6");
            // The centre is the intersection of two pairwise overlaps. It has to be taken before
            // the next three steps subtract it, because afterwards those overlaps no longer
            // contain the centre.
            lenses[6].setPath(new Path(lenses[3].getPath()));
            lenses[6].getPath().op(lenses[4].getPath(), Path.Op.INTERSECT);
            lenses[3].getPath().op(lenses[6].getPath(), Path.Op.DIFFERENCE);
            lenses[4].getPath().op(lenses[6].getPath(), Path.Op.DIFFERENCE);
            lenses[5].getPath().op(lenses[6].getPath(), Path.Op.DIFFERENCE);

            // divide the lens
            lenses[0].getPath().op(pathLens2, Path.Op.DIFFERENCE);
            // Outer lenses are trimmed last, against the untouched full circles, which leaves each
            // one only the area covered by its own circle. Because the hit regions are built from
            // these trimmed paths, taps on any overlap select nothing.
            lenses[0].getPath().op(pathLens3, Path.Op.DIFFERENCE);
            lenses[1].getPath().op(pathLens1, Path.Op.DIFFERENCE);
            lenses[1].getPath().op(pathLens3, Path.Op.DIFFERENCE);
            lenses[2].getPath().op(pathLens1, Path.Op.DIFFERENCE);
            lenses[2].getPath().op(pathLens2, Path.Op.DIFFERENCE);

            // Only the outer lenses take colours from the mode; mixColors below fills lenses 3..6.
            lenses[0].setColor(colors[0]);
            lenses[1].setColor(colors[1]);
            lenses[2].setColor(colors[2]);
            // A rebuild always drops the selection, so the sliders no longer refer to any lens.
            currentLens = null;

            initLens();

            mixColors();

            invalidate();
        }

        /**
         * Converts each outer lens path to a Region clipped to the board for hit testing. It must
         * run after the paths are trimmed so that each region covers only the circle's exclusive
         * area.
         */
        private void initLens() {
            for (int i = 0; i < 3; i++) {
                lenses[i].setRegion(new Region());
                lenses[i].getRegion().setPath(
                        lenses[i].getPath(),
                        new Region(0, 0,
                                (int) board.width(),
                                (int) board.height()));
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();

                // Paths are in board coordinates, so the canvas is shifted by the padding; save
                // and restore undo the shift.
                canvas.translate(getPaddingStart(), getPaddingTop());
                // The regions are disjoint, so drawing order does not change the result.
                for (Lens lens : lenses) {
                    lensFillPaint.setColor(lens.getColor());
                    canvas.drawPath(lens.getPath(), lensFillPaint);
                }
                // The stroke outlines the full circle of the selected lens, over the fills of its
                // neighbours.
                if (currentLens != null) {
                    canvas.drawPath(currentLens.getSelPath(), lensStrokePaint);
                }

                canvas.restore();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Selection happens only on ACTION_DOWN. Later events in the gesture are consumed
            // without effect, and returning true keeps the gesture coming to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Padding is subtracted to match the board coordinates the regions were built in.
                int x0 = (int) (event.getX() - getPaddingStart());
                int y0 = (int) (event.getY() - getPaddingTop());
                findLens(x0, y0);
                if (currentLens != null) {
                    int r = android.graphics.Color.red(currentLens.getColor());
                    int g = android.graphics.Color.green(currentLens.getColor());
                    int b = android.graphics.Color.blue(currentLens.getColor());
                    // ProgressView.setProgress only moves each thumb and does not fire the slider
                    // callback, so syncing the sliders does not write the colour back.
                    progressViewRed.setProgress(r);
                    progressViewGreen.setProgress(g);
                    progressViewBlue.setProgress(b);
                }
                invalidate();
            }
            return true;
        }

        /**
         * The first hit among the outer lenses wins; their regions do not overlap, so at most one
         * can match. A miss, such as a tap on the centre, clears the selection.
         */
        private void findLens(int x, int y) {
            for (int i = 0; i < 3; i++) {
                if (lenses[i].getRegion().contains(x, y)) {
                    currentLens = lenses[i];
                    Log.d(TAG, "name=" + lenses[i].getName());
                    return;
                }
            }
            currentLens = null;
        }

        /**
         * Derived colours are recomputed from the outer ones each time. The centre mixes the three
         * pairwise results, not the outer colours. With MixColor1 and red, green, blue the pairs
         * become yellow, cyan and magenta, and their capped sum makes the centre white.
         */
        private void mixColors() {
            lenses[3].setColor(mixColor.mixColors(new int[]{lenses[0].getColor(), lenses[1].getColor()}));
            lenses[4].setColor(mixColor.mixColors(new int[]{lenses[1].getColor(), lenses[2].getColor()}));
            lenses[5].setColor(mixColor.mixColors(new int[]{lenses[2].getColor(), lenses[0].getColor()}));
            lenses[6].setColor(mixColor.mixColors(new int[]{lenses[3].getColor(), lenses[4].getColor(), lenses[5].getColor()}));

            Log.d(TAG, MessageFormat.format("{0} {1} {2} {3}",
                    colorToHex(lenses[3].getColor()),
                    colorToHex(lenses[4].getColor()),
                    colorToHex(lenses[5].getColor()),
                    colorToHex(lenses[6].getColor()))
            );
        }

        /**
         * Replaces only the red channel of the selected lens with the slider value, then remixes
         * and redraws; Color.rgb sets alpha to 255. Nothing happens when no lens is selected.
         */
        public void setRed(int step) {
            if (currentLens != null) {
                int red = Color.red(currentLens.getColor());
                int green = Color.green(currentLens.getColor());
                int blue = Color.blue(currentLens.getColor());
                int color = Color.rgb(step, green, blue);
                currentLens.setColor(color);
                mixColors();
                invalidate();
            }
        }

        /**
         * Same as setRed, for the green channel.
         */
        public void setGreen(int step) {
            if (currentLens != null) {
                int red = Color.red(currentLens.getColor());
                int green = Color.green(currentLens.getColor());
                int blue = Color.blue(currentLens.getColor());
                int color = Color.rgb(red, step, blue);
                currentLens.setColor(color);
                mixColors();
                invalidate();
            }
        }

        /**
         * Same as setRed, for the blue channel.
         */
        public void setBlue(int step) {
            if (currentLens != null) {
                int red = Color.red(currentLens.getColor());
                int green = Color.green(currentLens.getColor());
                int blue = Color.blue(currentLens.getColor());
                int color = Color.rgb(red, green, step);
                currentLens.setColor(color);
                mixColors();
                invalidate();
            }
        }
    }

    /**
     * Horizontal slider over min..max. progress holds the offset from min, so the label shows
     * progress + min and the callback receives both forms.
     */
    class ProgressView extends View {
        private ICallback callback;
        int min;
        int max;
        int progress;
        boolean initialized = false;
        RectF board;
        RectF processBarRect;
        RectF thumbRect;
        float stepWidth;
        Paint progressBarFillPaint;
        Paint progressBarStrokePaint;
        Paint thumbFillPaint;
        Paint thumbTouchFillPaint;
        Paint thumbShadowFillPaint;
        boolean touchDown = false;
        TextPaint progressBarTextPaint;

        public ProgressView(Context context) {
            super(context);
        }

        /**
         * Starts the thumb at the minimum.
         */
        public void init(int min, int max) {
            init(min, max, 0);
        }

        /**
         * Must run after layout because the geometry is proportional to the view's height h. The
         * bar spans x from h/2 to width - h/2 and y from 0.65h to 0.85h. The 0.4h thumb starts at
         * the bar's left end, with its centre at 0.75h, the bar's vertical middle.
         */
        public void init(int min, int max, int progress) {
            this.min = min;
            this.max = max;
            this.progress = progress;
            board = new RectF(0, 0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            processBarRect = new RectF(
                    board.height() / 2, board.height() / 2 * 1.3f,
                    board.width() - board.height() / 2, board.height() / 2 * 1.7f
            );
            thumbRect = new RectF(0, 0, board.height() / 2 * 0.8f, board.height() / 2 * 0.8f);
            thumbRect.offsetTo(processBarRect.left - thumbRect.width() / 2, board.height() / 2 * 1.1f);
            // The bar is split into max - min + 1 equal steps; for a 700-pixel bar and 0..255, one
            // step is about 2.73 pixels.
            stepWidth = processBarRect.width() / (max - min + 1);
            progressBarStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), dp1);
            progressBarFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
            thumbFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
            thumbTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_blue));
            thumbShadowFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));
            progressBarTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, board.height() * 0.25f);
            initialized = true;

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The background is cleared before the initialized check, so the view shows plain
            // white until init runs.
            canvas.drawColor(Color.WHITE);
            if (initialized) {
                canvas.save();

                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawRoundRect(processBarRect, processBarRect.height() / 2, processBarRect.height() / 2, progressBarFillPaint);
                // The filled part runs from the bar's left end to the thumb centre and uses the
                // darker paint while a finger is down.
                if (touchDown) {
                    canvas.drawRoundRect(processBarRect.left, processBarRect.top,
                            thumbRect.centerX(), processBarRect.bottom,
                            processBarRect.height() / 2, processBarRect.height() / 2, thumbTouchFillPaint);
                } else {
                    canvas.drawRoundRect(processBarRect.left, processBarRect.top,
                            thumbRect.centerX(), processBarRect.bottom,
                            processBarRect.height() / 2, processBarRect.height() / 2, thumbFillPaint);
                }
                canvas.drawRoundRect(processBarRect, processBarRect.height() / 2, processBarRect.height() / 2, progressBarStrokePaint);
                // The shadow is the same circle offset by dp1 down and right, drawn before the
                // thumb so the thumb covers most of it.
                canvas.drawCircle(thumbRect.centerX() + dp1, thumbRect.centerY() + dp1, thumbRect.height() / 2, thumbShadowFillPaint);
                if (touchDown) {
                    canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.height() / 2, thumbTouchFillPaint);
                } else {
                    canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.height() / 2, thumbFillPaint);
                }
                canvas.drawText(String.valueOf(this.progress + this.min),
                        thumbRect.centerX(),
                        PaintUtils.getBaselineY(board.top, board.height() / 2, progressBarTextPaint),
                        progressBarTextPaint
                );
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Down and move both put the thumb under the finger; up only clears the pressed look
            // and calls performClick. Every event triggers a redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown = true;
                moveThumb(event.getX() - getPaddingStart());

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moveThumb(event.getX() - getPaddingStart());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchDown = false;
                performClick();
            }
            invalidate();
            return true;
        }

        /**
         * Clamps x to the bar, centres the thumb there and derives the step. A touch at the right
         * end of a 700-pixel bar gives 700 / 2.73 = 256, one past the last step, hence the second
         * clamp to max - min. The callback is called unchecked, so setCallback must run before the
         * first touch.
         */
        private void moveThumb(float x) {
            final float moveX = MathUtils.constrain(x, processBarRect.left, processBarRect.right);
            thumbRect.offsetTo(moveX - thumbRect.width() / 2, thumbRect.top);
            progress = (int) ((moveX - processBarRect.left) / stepWidth);
            progress = MathUtils.constrain(progress, 0, max - min);
            callback.setProgress(progress);
            callback.setStep(progress + min);
        }

        public void setCallback(ICallback callback) {
            this.callback = callback;
        }

        /**
         * Moves the thumb to the left edge of the given step without calling the callback. The
         * value is an offset from min and is not clamped here.
         */
        public void setProgress(int progress) {
            this.progress = progress;
            thumbRect.offsetTo(this.progress * stepWidth - thumbRect.width() / 2 + processBarRect.left, thumbRect.top);
            invalidate();
        }
    }

    /**
     * Additive mix: the per-channel sum is capped at 255, so red plus green gives yellow (255,
     * 255, 0).
     */
    class MixColor1 implements IMixColor {

        @Override
        public int mixColors(int... colors) {
            int r = 0, g = 0, b = 0;
            for (int color : colors) {
                r += Color.red(color);
                g += Color.green(color);
                b += Color.blue(color);
            }
            return Color.rgb(Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
        }
    }

    /**
     * Per-channel mean using integer division. Callers pass two or three colours, so the divisor
     * is never zero; yellow and cyan average to (127, 255, 127).
     */
    class MixColor2 implements IMixColor {

        @Override
        public int mixColors(int... colors) {
            int r = 0, g = 0, b = 0;
            for (int color : colors) {
                r += Color.red(color);
                g += Color.green(color);
                b += Color.blue(color);
            }
            return Color.rgb(r / colors.length, g / colors.length, b / colors.length);
        }
    }

    /**
     * Multiply mix: each channel product is scaled back to 0..255 by dividing by 255 to the power
     * n - 1. Channels 200 and 100 give 20000 / 255 = 78. With three colours a product is at most
     * 255 cubed, which fits in an int.
     */
    class MixColor3 implements IMixColor {

        @Override
        public int mixColors(int... colors) {
            int r = 1, g = 1, b = 1;

            for (int color : colors) {
                r *= Color.red(color);
                g *= Color.green(color);
                b *= Color.blue(color);
            }
            int unit = 255;
            // Each pass adds one factor of 255 for every colour beyond the second, so unit is 255
            // for two colours and 65025 for three.
            for (int i = 1; i < colors.length - 1; i++) {
                unit *= 255;
            }
            return Color.rgb(r / unit, g / unit, b / unit);
        }
    }

    /**
     * Screen mix: the same scaled product is taken over inverted channels and the result is
     * inverted back. For red and green, the red and green channels become 255 - 0, and blue
     * becomes 255 - 65025 / 255 = 0, which is yellow.
     */
    class MixColor4 implements IMixColor {

        @Override
        public int mixColors(int... colors) {
            int r = 1, g = 1, b = 1;
            for (int color : colors) {
                r *= 255 - Color.red(color);
                g *= 255 - Color.green(color);
                b *= 255 - Color.blue(color);
            }
            int unit = 255;
            for (int i = 1; i < colors.length - 1; i++) {
                unit *= 255;
            }
            return Color.rgb(255 - r / unit, 255 - g / unit, 255 - b / unit);
        }
    }
}
