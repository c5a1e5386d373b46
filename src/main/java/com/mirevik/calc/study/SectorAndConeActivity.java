/*
 * Shows how a circular sector with a fixed radius rolls up into a cone. The left half of a custom
 * view draws the sector and the right half draws the matching cone, and both follow one shared
 * sector angle. That angle can be changed by dragging in either half, by two seek bars, or by a
 * number-picker dialog. It can also be derived from a typed sector radius and arc length, or from
 * a typed cone height and base radius. GameView holds the geometry: each route sets the sector
 * angle or the cone size, recomputes the other values, and calls updateUI. updateUI writes the
 * angles back to the seek bars and buttons and refills the text fields from the typed radius.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivitySectorAndConeBinding;
import com.mirevik.calc.practice.databinding.DialogSectorAndConeDegreeBinding;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SectorAndConeActivity extends AdActivity {

    private static final String TAG = "SectorAndConeActivity";

    /**
     * Toolbar title, taken from the "name" intent extra, with a fixed fallback when the extra is
     * absent.
     */
    String title;

    ActivitySectorAndConeBinding binding;

    /**
     * Pixel sizes of dp dimension resources, filled in onCreate and used by GameView for strokes,
     * dash lengths and label offsets.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;

    GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySectorAndConeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        title = getIntent().getStringExtra("name");

        if (title == null) {
            title = "Sector And Cone";
        }

        setToolbarTitle(title);

        // The view is created in code and given a fixed id so the ConstraintSet below can refer to
        // it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Cloning first keeps the layout's existing constraints. The view is then pinned under the
        // app bar across the full width, and ratio "2" makes its height half its width. The
        // sector-degree button is placed 16dp below the view.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "2");
        set.connect(binding.btnSectorDegree.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        gameView.setPadding(dp8, dp8, dp8, dp8);
        set.applyTo(binding.constraintLayout);

        binding.seekbar0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateUI calls setProgress from code, which fires this listener with fromUser
                // false; the guard stops that echo from being fed back into the view.
                if(fromUser) {
                    gameView.setSectorDegree(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This bar holds the cone's apex angle rather than the sector angle, so it drives
                // the view from the cone side.
                if(fromUser) {
                    gameView.setConeVertexDegree(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Both buttons share one dialog, which picks its range and target from the clicked view's
        // id.
        binding.btnSectorDegree.setOnClickListener(this::showInputDegreeDialog);
        binding.btnConeDegree.setOnClickListener(this::showInputDegreeDialog);

        // Derives the cone from the sector: the arc length L becomes the base circumference, so Cr
        // = L/2π, and the radius r becomes the slant height, so h = √(r² − Cr²).
        binding.btnCalc0.setOnClickListener(v -> {
            String rStr = binding.etSectorR.getText().toString();
            String lStr = binding.etSectorL.getText().toString();

            if(TextUtils.isEmpty(rStr) || TextUtils.isEmpty(lStr)) {
                Snackbar.make(binding.appBar, R.string.err_not_empty, Snackbar.LENGTH_SHORT).show();
                return;
            }

            float r = Float.parseFloat(rStr);
            float l = Float.parseFloat(lStr);

            // An arc cannot be longer than the full circle 2πr, since that would give Cr > r and
            // no real height.
            if(l > 2 * r * Math.PI) {
                Snackbar.make(binding.appBar, R.string.sector_and_cone_error0, Snackbar.LENGTH_SHORT).show();
                return;
            }

            // Example: r = 10, L = 31.4159 gives Cr = 5, h = √(100 − 25) ≈ 8.66.
            float cr = (float) (l / 2 / Math.PI);
            float h = (float) Math.sqrt(r * r - cr * cr);

            // Locale.ROOT with no grouping writes a plain '.' decimal, so Float.parseFloat can
            // read the text back later.
            NumberFormat format = NumberFormat.getNumberInstance(Locale.ROOT);
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(2);

            binding.etConeH.setText(format.format(h));
            binding.etConeCr.setText(format.format(cr));

            // Converts L/r radians to degrees and truncates. setSectorDegree then runs updateUI,
            // which rewrites L, h and Cr from r and the whole-degree angle. For example, r = 10, L
            // = 20 gives 114°, and L is shown as 19.9.
            gameView.setSectorDegree((int) (180 * l / Math.PI / r));

        });

        // Derives the sector from the cone: by Pythagoras, slant r = √(h² + Cr²), and L = 2πCr.
        // Example: h = 4, Cr = 3 gives r = 5, L ≈ 18.85 and a 216° sector.
        binding.btnCalc1.setOnClickListener(v -> {
            String hStr = binding.etConeH.getText().toString();
            String crStr = binding.etConeCr.getText().toString();

            if(TextUtils.isEmpty(hStr) || TextUtils.isEmpty(crStr)) {
                Snackbar.make(binding.appBar, R.string.err_not_empty, Snackbar.LENGTH_SHORT).show();
                return;
            }

            float h = Float.parseFloat(hStr);
            float cr = Float.parseFloat(crStr);

            float r = (float) Math.sqrt(h * h + cr * cr);
            float l = (float) (cr * 2 * Math.PI);

            NumberFormat format = NumberFormat.getNumberInstance(Locale.ROOT);
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(2);

            binding.etSectorR.setText(format.format(r));
            binding.etSectorL.setText(format.format(l));

            gameView.setSectorDegree((int) (180 * l / Math.PI / r));

        });

        // The view has no size until layout, so init, which sizes everything from getWidth and
        // getHeight, is posted to run afterwards.
        gameView.post(() -> {
            gameView.init();
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_intro, menu);
        // This screen reuses a shared menu but only offers the intro item.
        menu.findItem(R.id.action_print).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_intro) {
            // Opens the intro screen, passing the raw resource that holds this topic's text.
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtra("introRawId", R.raw.sector_and_cone);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void showInputDegreeDialog(View txt) {
        // This local binding shadows the activity field; this.binding below means the activity
        // layout.
        DialogSectorAndConeDegreeBinding binding = DialogSectorAndConeDegreeBinding.inflate(getLayoutInflater(), null, false);
        binding.np.setMinValue(0);
        binding.np.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the value
        // is chosen by scrolling or the preset buttons.
        binding.np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The sector angle ranges from 0 to 360 and the cone apex angle from 0 to 180. Each picker
        // starts from its seek bar's current value.
        if(txt.getId() == this.binding.btnSectorDegree.getId()) {
            String[] ds = new String[361];
            for(int i=0; i<ds.length; i++) ds[i] = String.valueOf(i);
            binding.np.setMaxValue(360);
            binding.np.setValue(this.binding.seekbar0.getProgress());
        } else if(txt.getId() == this.binding.btnConeDegree.getId()) {
            String[] ds = new String[181];
            for(int i=0; i<ds.length; i++) ds[i] = String.valueOf(i);
            binding.np.setMaxValue(180);
            binding.np.setValue(this.binding.seekbar1.getProgress());
        }

        binding.btn30.setOnClickListener(v -> binding.np.setValue(30));
        binding.btn45.setOnClickListener(v -> binding.np.setValue(45));
        binding.btn60.setOnClickListener(v -> binding.np.setValue(60));
        binding.btn90.setOnClickListener(v -> binding.np.setValue(90));
        binding.btn120.setOnClickListener(v -> binding.np.setValue(120));
        binding.btn135.setOnClickListener(v -> binding.np.setValue(135));
        binding.btn180.setOnClickListener(v -> binding.np.setValue(180));

        new AlertDialog
                .Builder(this)
                .setTitle("degrees")
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The value is read back through getProgress so the view gets whatever the
                    // seek bar accepted after its own range clamp.
                    if(txt.getId() == this.binding.btnSectorDegree.getId()) {
                        this.binding.seekbar0.setProgress(binding.np.getValue());
                        gameView.setSectorDegree(this.binding.seekbar0.getProgress());
                    } else if(txt.getId() == this.binding.btnConeDegree.getId()) {
                        this.binding.seekbar1.setProgress(binding.np.getValue());
                        gameView.setConeVertexDegree(this.binding.seekbar1.getProgress());
                    }
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Draws the sector and the cone side by side and keeps them consistent. All rectangles and
     * points are in content coordinates (padding removed), and onDraw translates by the padding
     * before drawing.
     */
    class GameView extends View{

        /**
         * board is the content area; leftRect and rightRect are the two square panels; sectorRect
         * bounds the sector circle. coneBottomOvalRect is the base ellipse, and coneMoveLineRect
         * is a 16dp strip whose centre is the draggable base edge.
         */
        RectF board, leftRect, rightRect, sectorRect, coneBottomOvalRect, coneMoveLineRect;

        PointF coneVertexPoint;

        Paint sectorFillPaint, frameStrokePaint, circleStrokePaint,
                sectorRadiusStrokePaint, sectorEdgeStrokePaint, coneHeightStrokePaint,
                coneMoveLinePaint;

        TextPaint tipTextPaint;

        /**
         * sectorRadius is fixed at init and doubles as the cone's slant height. ovalRadio sets the
         * ellipse's vertical half-axis to half the base radius, which draws the base in
         * perspective.
         */
        float sectorRadius, coneHeight, coneRadius;
        float ovalRadio = 0.5f;

        /**
         * Arc length of the sector, equal to the cone's base circumference.
         */
        float sectorL;

        /**
         * Stays false until init has created the rectangles and paints; onDraw does nothing before
         * then.
         */
        boolean initialized = false;

        // -1: none, 0: sector area, 1: cone area
        int touchDownArea = -1;

        /**
         * Whole degrees: sectorDegree is the sector angle and coneVertexDegree the full apex angle
         * of the cone.
         */
        int sectorDegree, coneVertexDegree;

        public GameView(Context context) {
            super(context);
        }

        public void setSectorDegree(int sectorDegree) {
            this.sectorDegree = sectorDegree;
            calcCone();
            invalidate();
        }

        /**
         * Works back from the apex angle θ: h = R·cos(θ/2), Cr = R·sin(θ/2). For θ = 60°, Cr =
         * 0.5R, h ≈ 0.866R, and the sector becomes 360·0.5 = 180°.
         */
        public void setConeVertexDegree(int coneVertexDegree) {
            this.coneVertexDegree = coneVertexDegree;
            this.coneHeight = (float) (sectorRadius * Math.cos(Math.toRadians(coneVertexDegree / 2f)));
            this.coneRadius = (float) (sectorRadius * Math.sin(Math.toRadians(coneVertexDegree / 2f)));
            sectorL = (float) (2 * coneRadius * Math.PI);
            // Centres the base horizontally, so its centre x equals rightRect's centre x.
            // Vertically, the figure from apex to ellipse bottom spans h + 0.5·Cr and is centred
            // in the panel.
            coneBottomOvalRect.left = (rightRect.width() - coneRadius * 2) / 2;
            coneBottomOvalRect.right = coneBottomOvalRect.left + coneRadius * 2;
            coneBottomOvalRect.top = coneHeight + (rightRect.height() - coneHeight - coneRadius * ovalRadio) / 2
                    - coneRadius * ovalRadio;
            coneBottomOvalRect.bottom = coneBottomOvalRect.top + coneRadius * ovalRadio * 2;
            coneBottomOvalRect.offset(rightRect.left, rightRect.top);

            coneVertexPoint.set(
                    coneBottomOvalRect.centerX(),
                    coneBottomOvalRect.centerY() - coneHeight
            );

            // The drag strip is centred on the base's left end and spans the whole panel height.
            coneMoveLineRect.left = coneBottomOvalRect.left - dp8;
            coneMoveLineRect.right = coneBottomOvalRect.left + dp8;
            coneMoveLineRect.top = rightRect.top;
            coneMoveLineRect.bottom = rightRect.bottom;

            // Sector angle = 180·L/(πR), which is 360·Cr/R, truncated to whole degrees.
            sectorDegree = (int) (sectorL * 180 / (sectorRadius * Math.PI));
            invalidate();
            updateUI();
        }

        /**
         * Must run after layout. It builds all geometry from the measured size, starts at 160°,
         * and derives the cone from that.
         */
        public void init() {
            board = new RectF(
                    0,
                    0,
                    getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom()
            );
            // Each panel is a square with side (board width − start padding)/2, and the right one
            // sits a start-padding gap to the right of the left one.
            leftRect = new RectF(
                    0,
                    0,
                    (board.width() - getPaddingStart()) / 2,
                    (board.width() - getPaddingStart()) / 2
            );
            rightRect = new RectF(leftRect);
            rightRect.offsetTo(leftRect.right + getPaddingStart(), 0);
            sectorRect = new RectF(leftRect);
            // A 10% inset on every side leaves a circle of diameter 0.8 × side, which matches
            // sectorRadius = 0.4 × side.
            sectorRect.inset(leftRect.width() * 0.1f, leftRect.width() * 0.1f);
            coneBottomOvalRect = new RectF();
            coneVertexPoint = new PointF();

            sectorFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_blue));
            frameStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp1);
            circleStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), dp2);
            sectorRadiusStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), dp2);
            sectorEdgeStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_red), dp2);
            coneHeightStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.orange), dp2);
            coneMoveLinePaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.gray), dp2, new float[]{dp4, dp4, dp4}, dp4);

            coneMoveLineRect = new RectF();

            sectorRadius = leftRect.width() * 0.4f;

            sectorDegree = 160;

            tipTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp14));

            calcCone();

            setEnabled(true);

            initialized = true;

            invalidate();
        }

        /**
         * Derives the cone from sectorDegree: L = 2πR·deg/360, Cr = L/2π, h = √(R² − Cr²).
         * Example: R = 100, 160° gives L ≈ 279.25, Cr ≈ 44.44, h ≈ 89.58.
         */
        private void calcCone() {
            sectorL = (float) (2 * sectorRadius * Math.PI * sectorDegree / 360);
            coneRadius = (float)(sectorL / 2f / Math.PI);
            coneHeight = (float) Math.sqrt(sectorRadius * sectorRadius - coneRadius * coneRadius);
            coneBottomOvalRect.left = (rightRect.width() - coneRadius * 2) / 2;
            coneBottomOvalRect.right = coneBottomOvalRect.left + coneRadius * 2;
            coneBottomOvalRect.top = coneHeight + (rightRect.height() - coneHeight - coneRadius * ovalRadio) / 2
                    - coneRadius * ovalRadio;
            coneBottomOvalRect.bottom = coneBottomOvalRect.top + coneRadius * ovalRadio * 2;
            coneBottomOvalRect.offset(rightRect.left, rightRect.top);

            coneVertexPoint.set(
                    coneBottomOvalRect.centerX(),
                    coneBottomOvalRect.centerY() - coneHeight
            );

            coneMoveLineRect.left = coneBottomOvalRect.left - dp8;
            coneMoveLineRect.right = coneBottomOvalRect.left + dp8;
            coneMoveLineRect.top = rightRect.top;
            coneMoveLineRect.bottom = rightRect.bottom;

            // At a full circle Cr equals R, and asin sits at the edge of its domain, where float
            // rounding could push the argument past 1 and give NaN (which casts to 0). The exact
            // 180° is set instead.
            if(sectorDegree == 360) {
                coneVertexDegree = 180;
            } else {
                // The apex x minus the ellipse's left edge is Cr, so the apex angle is
                // 2·asin(Cr/R). For Cr/R ≈ 0.444 that is about 52.8°, truncated to 52.
                coneVertexDegree = (int) (Math.asin((coneVertexPoint.x - coneBottomOvalRect.left) / sectorRadius) * 180 / Math.PI * 2);
            }

            updateUI();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if(!initialized) {
                return;
            }

            // Moves the origin to the content area, because all geometry is stored without
            // padding.
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            // draw frame
            canvas.drawRect(leftRect, frameStrokePaint);
            canvas.drawRect(rightRect, frameStrokePaint);

            // draw cone move line
            canvas.drawLine(coneMoveLineRect.centerX(), coneMoveLineRect.top, coneMoveLineRect.centerX(), coneMoveLineRect.bottom, coneMoveLinePaint);

            // draw sector
            canvas.drawCircle(sectorRect.centerX(), sectorRect.centerY(), sectorRadius, circleStrokePaint);
            // Canvas angles run clockwise from 3 o'clock because y grows downward. The wedge is
            // filled including the centre, then only the arc is stroked.
            canvas.drawArc(sectorRect, 0, sectorDegree, true, sectorFillPaint);
            canvas.drawArc(sectorRect, 0, sectorDegree, false, sectorEdgeStrokePaint);
            // One radius is drawn along 0°, and a copy is rotated by sectorDegree about the centre
            // to close the wedge.
            canvas.drawLine(sectorRect.centerX(), sectorRect.centerY(), sectorRect.right, leftRect.centerY(), sectorRadiusStrokePaint);
            canvas.save();
            canvas.rotate(sectorDegree, sectorRect.centerX(), sectorRect.centerY());
            canvas.drawLine(sectorRect.centerX(), sectorRect.centerY(), sectorRect.right, leftRect.centerY(), sectorRadiusStrokePaint);
            canvas.restore();

            // draw cone
            canvas.drawOval(coneBottomOvalRect, sectorEdgeStrokePaint);
            canvas.drawLine(coneBottomOvalRect.centerX(), coneBottomOvalRect.centerY(), coneVertexPoint.x, coneVertexPoint.y, coneHeightStrokePaint);
            canvas.drawLine(coneBottomOvalRect.left, coneBottomOvalRect.centerY(), coneVertexPoint.x, coneVertexPoint.y, sectorRadiusStrokePaint);
            canvas.drawLine(coneBottomOvalRect.right, coneBottomOvalRect.centerY(), coneVertexPoint.x, coneVertexPoint.y, sectorRadiusStrokePaint);
            canvas.drawLine(coneBottomOvalRect.centerX(), coneBottomOvalRect.centerY(), coneBottomOvalRect.left, coneBottomOvalRect.centerY(), coneHeightStrokePaint);

            // draw tips text
            if(coneVertexDegree < 140) {
                canvas.drawText("h", coneVertexPoint.x + dp8, PaintUtils.getBaselineY(coneVertexPoint.y, coneBottomOvalRect.centerY(), tipTextPaint), tipTextPaint);
            }

            if(coneVertexDegree > 40) {
                canvas.drawText("Cr", (coneVertexPoint.x + coneMoveLineRect.centerX()) / 2, PaintUtils.getBaselineY(coneBottomOvalRect.centerY(), coneBottomOvalRect.centerY() + dp16, tipTextPaint), tipTextPaint);
            }

            // Each angle label is drawn in a 32dp band just above its apex or sector centre.
            canvas.drawText(MessageFormat.format("{0}°", coneVertexDegree), coneVertexPoint.x, PaintUtils.getBaselineY(coneVertexPoint.y - dp32, coneVertexPoint.y, tipTextPaint), tipTextPaint);
            canvas.drawText(MessageFormat.format("{0}°", sectorDegree), sectorRect.centerX(), PaintUtils.getBaselineY(sectorRect.centerY() - dp32, sectorRect.centerY(), tipTextPaint), tipTextPaint);
            canvas.drawText("r", (sectorRect.centerX() + sectorRect.right) / 2, PaintUtils.getBaselineY(sectorRect.centerY() + dp16, sectorRect.centerY(), tipTextPaint), tipTextPaint);
            // Both L labels mark the same length: the arc on the sector and the base rim on the
            // cone.
            canvas.drawText("L", sectorRect.right, dp8 + (sectorRect.centerY() + sectorRect.bottom) / 2, tipTextPaint);
            canvas.drawText("L", coneBottomOvalRect.centerX(), dp16 + coneBottomOvalRect.bottom, tipTextPaint);

            canvas.restore();

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // A disabled view still consumes the touch, so it does not fall through to views
            // behind it.
            if(!isEnabled()) {
                return true;
            }

            // The pressed panel decides what later moves edit. A press outside both panels leaves
            // touchDownArea at -1, because ACTION_UP resets it.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();
                if(leftRect.contains(x, y)) {
                    touchDownArea = 0;
                } else if(rightRect.contains(x, y)) {
                    touchDownArea = 1;
                }
                updateIllustration(x, y);
                invalidate();
            } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                float x = event.getX() - getPaddingStart();
                float y = event.getY() - getPaddingTop();
                updateIllustration(x, y);
                invalidate();
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                // performClick keeps click handling and accessibility in step with the custom
                // touch handling.
                performClick();
                this.touchDownArea = -1;
                invalidate();
            }

            return true;

        }

        private void updateIllustration(float x, float y) {
            // Dragging in the sector panel turns the touch direction into the sector's end angle.
            // Dragging in the cone panel moves the base edge.
            if(touchDownArea == 0) {
                float l = (float) Math.sqrt(
                        (x - sectorRect.centerX()) * (x - sectorRect.centerX())
                        + (y - sectorRect.centerY()) * (y - sectorRect.centerY())
                );
                // Below the centre, the clockwise angle is 90° − asin(dx/l). Above or level with
                // it, the angle is 270° + asin(dx/l). Examples: straight down gives 90, straight
                // left gives 180, straight up gives 270.
                if(y - sectorRect.centerY() > 0) {
                    sectorDegree = (int) (90 - Math.asin((x - sectorRect.centerX()) / l) * 180 / Math.PI);
                } else {
                    sectorDegree = (int) (Math.asin((x - sectorRect.centerX()) / l) * 180 / Math.PI + 270);
                }

                calcCone();
            } else if(touchDownArea == 1) {
                // The edge x is kept between the panel centre minus R and the panel centre, so the
                // base radius stays in [0, R].
                x = MathUtils.constrain(x, rightRect.centerX() - sectorRadius, rightRect.centerX());
                coneMoveLineRect.offsetTo(x - coneMoveLineRect.width() / 2, coneMoveLineRect.top);

                // The ellipse's centre x stays at the panel centre (see the horizontal centring
                // below), so this distance is the new base radius.
                coneRadius = coneBottomOvalRect.centerX() - coneMoveLineRect.centerX();
                coneHeight = (float) Math.sqrt(sectorRadius * sectorRadius - coneRadius * coneRadius);
                // Rounding can make R² − Cr² slightly negative at Cr = R; the cone is then treated
                // as flat.
                if(Float.isNaN(coneHeight)) {
                    coneHeight = 0;
                }
                coneBottomOvalRect.left = (rightRect.width() - coneRadius * 2) / 2;
                coneBottomOvalRect.right = coneBottomOvalRect.left + coneRadius * 2;
                coneBottomOvalRect.top = coneHeight + (rightRect.height() - coneHeight - coneRadius * ovalRadio) / 2
                        - coneRadius * ovalRadio;
                coneBottomOvalRect.bottom = coneBottomOvalRect.top + coneRadius * ovalRadio * 2;
                coneBottomOvalRect.offset(rightRect.left, rightRect.top);

                coneVertexPoint.set(
                        coneBottomOvalRect.centerX(),
                        coneBottomOvalRect.centerY() - coneHeight
                );

                sectorL = (float) (coneRadius * 2 * Math.PI);
                // Sector angle = 360·Cr/R; for example, Cr = R/2 gives 180°.
                sectorDegree = (int) (sectorL * 180 / Math.PI / sectorRadius);

                if(sectorDegree == 360) {
                    coneVertexDegree = 180;
                } else {
                    // After the clamp, apex x minus the edge x equals Cr, so this is the same
                    // 2·asin(Cr/R) as in calcCone.
                    coneVertexDegree = (int) (Math.asin((coneVertexPoint.x - x) / sectorRadius) * 180 / Math.PI * 2);
                }
            }

            updateUI();
        }

        /**
         * Pushes the current angles into the seek bars and buttons. When a sector radius has been
         * typed, it also refills L, h and Cr from that radius and the current angle.
         */
        private void updateUI() {
            // update seekbars, buttons and edits
            binding.seekbar0.setProgress(sectorDegree);
            binding.seekbar1.setProgress(coneVertexDegree);
            binding.btnSectorDegree.setText(MessageFormat.format("{0}°", sectorDegree));
            binding.btnConeDegree.setText(MessageFormat.format("{0}°", coneVertexDegree));

            String rStr = binding.etSectorR.getText().toString();

            if(!TextUtils.isEmpty(rStr)) {
                float r = Float.parseFloat(rStr);
                // Example: r = 10 at 180° gives L ≈ 31.42, Cr = 5, h ≈ 8.66.
                float l = (float) (2 * r * Math.PI * sectorDegree / 360);
                float cr = (float) (l / 2 / Math.PI);
                float h = (float) Math.sqrt(r * r - cr * cr);

                NumberFormat format = NumberFormat.getNumberInstance(Locale.ROOT);
                format.setGroupingUsed(false);
                format.setMaximumFractionDigits(2);

                binding.etSectorL.setText(format.format(l));
                binding.etConeH.setText(format.format(h));
                binding.etConeCr.setText(format.format(cr));
            }

        }
    }
}
