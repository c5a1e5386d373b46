/*
 * Shows an interactive unit circle with trigonometric readouts: the activity lays out a square
 * custom view and a text panel, and the view draws the circle, its 16 labelled special-angle
 * points, the quadrants and a right triangle for the selected angle. Touch positions are projected
 * onto the circle to pick a whole-degree angle, and lifting the finger writes sin, cos and tan of
 * that angle into the text view. Four buttons toggle coordinates, quadrant names, angle labels and
 * degree-or-radian mode, each followed by a redraw. The view reads its size in init, which is
 * posted after layout, and drawing does nothing until init has run.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.Locale;

/**
 * Hosts the unit-circle view and a text panel; the inner view writes results into tv directly on
 * the activity.
 */
public class UnitCircleActivity extends AdActivity {
    private static final String TAG = "UnitCircleActivity";
    /**
     * Values of GameView.type; only these two are ever assigned, and setType flips between them.
     */
    private static final int TYPE_DEGREES = 0;
    private static final int TYPE_RADIANS = 1;

    /**
     * Created in code in onCreate rather than inflated, so the button listeners rely on onCreate
     * finishing before any click arrives.
     */
    private GameView gameView;
    /**
     * Result panel, first filled in onCreate for 30 degrees and then rewritten by GameView on each
     * ACTION_UP.
     */
    private TextView tv;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_unit_circle, menu);
        return true;
    }

    /**
     * The intro item opens IntroActivity with the unit-circle lesson's raw resource id and a
     * left-slide animation; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_intro) {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtra("introRawId", R.raw.lesson_unit_circle);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the screen: initial readout for 30 degrees, the four toggle buttons, then the view
     * inserted at child index 1 and constrained below the angles button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_circle);
        setToolbarTitle(getIntent().getStringExtra("name"));
        tv = findViewById(R.id.tv);

        // These values match the view's starting state, where the selected point is at 30 degrees,
        // so text and drawing agree before any touch.
        double sineValue = Math.sin(Math.toRadians(30));
        double cosineValue = Math.cos(Math.toRadians(30));
        double tangent30 = Math.tan(Math.toRadians(30));
        String tangent30Str = String.format(Locale.getDefault(), "%.3f", tangent30);
        // tan(30°) is about 0.577, so this branch is not taken here; the same threshold is reused
        // in onTouchEvent for angles near 90 degrees.
        if (tangent30 > 1000000) {
            tangent30Str = "UNDEFINED";
        }
        tv.setText(String.format(Locale.getDefault(), "sin(%d°) = %.3f\ncos(%d°) = %.3f\ntan(%d°) = %s", 30, sineValue, 30, cosineValue, 30, tangent30Str));

        // Each listener only flips one flag on gameView, which then redraws itself.
        findViewById(R.id.btn_show_coords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setShowCoords();
            }
        });
        findViewById(R.id.btn_show_quadrants).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setShowQuadrants();
            }
        });
        findViewById(R.id.btn_show_angles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setShowAngles();
            }
        });
        findViewById(R.id.btn_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setType();
            }
        });

        // The constraints put the view 16 dp under btn_show_angles and 16 dp from each side of the
        // parent.
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.latin_square_view);
        constraintLayout.addView(gameView, 1);
        gameView.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.btn_show_angles, ConstraintSet.BOTTOM, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, dpToPx(16));
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // A ratio of "1" with both sizes MATCH_CONSTRAINT makes the view square, so width and
        // height are equal when init computes the centre and radius from them.
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(constraintLayout);

        // Posting defers init until after layout, so getWidth and getHeight are no longer zero
        // when init reads them.
        gameView.post(() -> gameView.init());
    }

    public int dpToPx(int dpValue) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The conversion uses the logical density. For
        // example, 16 dp at density 2 gives 32 px.
        return Math.round(dpValue * displayMetrics.density);
    }

    /**
     * After the default back handling, finish and play the right-slide exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }


    /**
     * Custom view that draws the unit circle and turns touches into a selected angle; every size
     * comes from its width, fixed in init.
     */
    class GameView extends View {
        @Nullable
        private Paint circleLinePaint;
        @Nullable
        private Paint pointPaint;
        @Nullable
        private Paint xPaint, yPaint;
        @Nullable
        private Paint hypotenusePaint;
        @Nullable
        private Paint framePaint;
        @Nullable
        private TextPaint textPaint;
        @Nullable
        private TextPaint quadrantsPaint;
        @Nullable
        private Rect frameRect;
        @Nullable
        private Paint circleDegreePaint;
        @Nullable
        private Paint tangentPaint;

        private RectF arcRect;
        private float radius;
        private float centerX, centerY;

        @Nullable
        private PointF currentPoint;
        /**
         * All three overlays start visible; each setter toggles one and calls invalidate.
         */
        private boolean showCoords = true, showQuadrants = true, showAngles = true;

        /**
         * Controls only how angle labels and the ACTION_UP readout are shown; the touch-to-angle
         * computation always works in whole degrees.
         */
        private int type = TYPE_DEGREES;

        public GameView(Context context) {
            super(context);
        }

        public GameView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Every setter changes a flag and invalidates; no geometry is recomputed, since label
         * positions do not depend on these flags.
         */
        public void setShowCoords() {
            showCoords = !showCoords;
            invalidate();
        }

        public void setShowQuadrants() {
            showQuadrants = !showQuadrants;
            invalidate();
        }

        public void setShowAngles() {
            showAngles = !showAngles;
            invalidate();
        }

        /**
         * Toggles between the two modes; the current tv text stays as it is until the next
         * ACTION_UP.
         */
        public void setType() {
            if (type == TYPE_DEGREES) {
                type = TYPE_RADIANS;
            } else {
                type = TYPE_DEGREES;
            }
            invalidate();
        }

        /**
         * Fills in all paints, geometry and label tables once, from the laid-out size; onDraw
         * checks that this has run before drawing.
         */
        private void init() {
            // Background rectangle inset by the dp4 dimension on every side of the view.
            frameRect = new Rect(getResources().getDimensionPixelOffset(R.dimen.dp4),
                    getResources().getDimensionPixelOffset(R.dimen.dp4),
                    getWidth() - getResources().getDimensionPixelOffset(R.dimen.dp4),
                    getHeight() - getResources().getDimensionPixelOffset(R.dimen.dp4));
            framePaint = PaintUtils.createFillPaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.white_green));
            circleLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.red),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            circleDegreePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.light_red),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pointPaint = PaintUtils.createFillPaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.black));
            xPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.blue),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            yPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.green),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            hypotenusePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.dark_orange),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            tangentPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.dark_purple),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

            textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.black),
                    Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp12));
            quadrantsPaint = PaintUtils.createTextPaint(ContextCompat.getColor(UnitCircleActivity.this, R.color.dark_gray),
                    Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp20));

            // The radius is 35% of the width; labels sit on rings at 30% (angles, inside the
            // circle) and 40% (coordinates, outside). For a 1000 px view that is 350, 300 and 400
            // px.
            radius = getWidth() * 0.35f;
            centerX = getWidth() / 2.0f;
            centerY = getHeight() / 2.0f;
            // Small square around the centre, plus and minus the dp32 dimension, for the arc that
            // marks the current angle.
            arcRect = new RectF(centerX - getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32),
                    centerY - getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32),
                    centerX + getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32),
                    centerY + getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            fontHeight = fontMetrics.bottom + fontMetrics.top;

            // Points are built in screen orientation with y pointing down, so index i sits i·30
            // degrees clockwise from the positive x axis; this is why index 1 is labelled 330° and
            // (√3/2,-1/2).
            PointF[] circleCoords = new PointF[16];
            // Indices 0 to 11 are the multiples of 30 degrees; circle point, angle-label anchor
            // and coordinate-label anchor share the same index.
            for (int i = 0; i < 12; i++) {
                circleCoords[i] = new PointF(
                        radius * (float) Math.cos(Math.toRadians(i * 30)),
                        radius * (float) Math.sin(Math.toRadians(i * 30))
                );
                degreePoints[i] = new PointF(
                        getWidth() * 0.3f * (float) Math.cos(Math.toRadians(i * 30)),
                        getWidth() * 0.3f * (float) Math.sin(Math.toRadians(i * 30))
                );
                coordsPointFs[i] = new PointF(
                        getWidth() * 0.4f * (float) Math.cos(Math.toRadians(i * 30)),
                        getWidth() * 0.4f * (float) Math.sin(Math.toRadians(i * 30))
                );
            }

            // Indices 12 to 15 are the 45-degree diagonals, again clockwise on screen, and the
            // quadrant label anchors sit on the same diagonals at 15% of the width.
            for (int i = 0; i < 4; i++) {
                circleCoords[i + 12] = new PointF(
                        radius * (float) Math.cos(Math.toRadians(i * 90 + 45)),
                        radius * (float) Math.sin(Math.toRadians(i * 90 + 45))
                );
                degreePoints[i + 12] = new PointF(
                        getWidth() * 0.3f * (float) Math.cos(Math.toRadians(i * 90 + 45)),
                        getWidth() * 0.3f * (float) Math.sin(Math.toRadians(i * 90 + 45))
                );
                coordsPointFs[i + 12] = new PointF(
                        getWidth() * 0.4f * (float) Math.cos(Math.toRadians(i * 90 + 45)),
                        getWidth() * 0.4f * (float) Math.sin(Math.toRadians(i * 90 + 45))
                );
                // 象限名称显示在各象限的中间
                quadrants[i] = new PointF(
                        getWidth() * 0.15f * (float) Math.cos(Math.toRadians(i * 90 + 45)),
                        getWidth() * 0.15f * (float) Math.sin(Math.toRadians(i * 90 + 45))
                );
            }

            // Each special point becomes a 5 px circle path centred relative to the circle centre;
            // onDraw translates the canvas there before drawing them.
            for (int i = 0; i < pointPathes.length; i++) {
                pointPathes[i] = new Path();
                pointPathes[i].addCircle(circleCoords[i].x, circleCoords[i].y, 5, Path.Direction.CCW);
            }

            // Each text matches the point at the same index, counted clockwise on screen. For
            // example, index 2 is 60° clockwise, so it is at 300° and reads (1/2,-√3/2).
            coordsText[0] = "(1,0)";
            coordsText[1] = "(√3/2,-1/2)";
            coordsText[2] = "(1/2,-√3/2)";
            coordsText[3] = "(0,-1)";
            coordsText[4] = "(-1/2,-√3/2)";
            coordsText[5] = "(-√3/2,-1/2)";
            coordsText[6] = "(-1,0)";
            coordsText[7] = "(-√3/2,1/2)";
            coordsText[8] = "(-1/2,√3/2)";
            coordsText[9] = "(0,1)";
            coordsText[10] = "(1/2,√3/2)";
            coordsText[11] = "(√3/2,1/2)";
            coordsText[12] = "(√2/2,-√2/2)";
            coordsText[13] = "(-√2/2,-√2/2)";
            coordsText[14] = "(-√2/2,√2/2)";
            coordsText[15] = "(√2/2,√2/2)";

            // Degree labels follow the same clockwise indexing: index i below 12 reads (360 −
            // 30i)°, and index 0 reads 0° instead of 360°.
            degreeText[0] = "0°";
            degreeText[1] = "330°";
            degreeText[2] = "300°";
            degreeText[3] = "270°";
            degreeText[4] = "240°";
            degreeText[5] = "210°";
            degreeText[6] = "180°";
            degreeText[7] = "150°";
            degreeText[8] = "120°";
            degreeText[9] = "90°";
            degreeText[10] = "60°";
            degreeText[11] = "30°";
            degreeText[12] = "315°";
            degreeText[13] = "225°";
            degreeText[14] = "135°";
            degreeText[15] = "45°";

            // Radian forms of degreeText, entry for entry.
            radiansText[0] = "0";
            radiansText[1] = "11π/6";
            radiansText[2] = "5π/3";
            radiansText[3] = "3π/2";
            radiansText[4] = "4π/3";
            radiansText[5] = "7π/6";
            radiansText[6] = "π";
            radiansText[7] = "5π/6";
            radiansText[8] = "2π/3";
            radiansText[9] = "π/2";
            radiansText[10] = "π/3";
            radiansText[11] = "π/6";
            radiansText[12] = "7π/4";
            radiansText[13] = "5π/4";
            radiansText[14] = "3π/4";
            radiansText[15] = "π/4";

            // 1.在平面直角坐标系中，X轴和Y轴将坐标平面分为四个象限（quadrant）（"坐标轴上的点不属于任何一个象限. "）
            //   第一象限，X轴上方、Y轴右侧，X坐标&Y坐标均为正；
            //   第二象限，X轴上方、Y轴左侧，X坐标为负Y坐标为正；
            //   第三象限，X轴下方、Y轴左侧，X坐标&Y坐标均为负；
            //   第四象限，X轴下方、Y轴右侧，X坐标为正Y坐标为负；
            quadrantsText[0] = "IV";
            quadrantsText[1] = "III";
            quadrantsText[2] = "II";
            quadrantsText[3] = "I";

            // Starts at the 30-degree point, the mirror of circleCoords[1], because onDraw negates
            // y when drawing it.
            currentPoint = new PointF();
            currentPoint.set(circleCoords[1]);

            // tanX is the distance from the centre to where the tangent at the current point meets
            // the x axis, √(r² + (r·tan θ)²) = r/|cos θ|. At 30° with r = 100 it is about 115.5.
            float tangent = (float) Math.tan(Math.toRadians(30));
            double tangentLength = tangent * radius;
            tanX = (float) Math.sqrt(radius * radius + tangentLength * tangentLength);

            invalidate();
        }

        /**
         * All 16-entry arrays share the index scheme set up in init; they are allocated at
         * construction but filled only by init.
         */
        private Path[] pointPathes = new Path[16];
        private PointF[] coordsPointFs = new PointF[16];
        private String[] coordsText = new String[16];
        private PointF[] degreePoints = new PointF[16];
        private String[] degreeText = new String[16];
        private String[] radiansText = new String[16];
        private float fontHeight;

        private PointF[] quadrants = new PointF[4];
        private String[] quadrantsText = new String[4];

        /**
         * Draws untranslated items first (frame, circle, axes, angle arc and its text), then
         * translates to the centre for points, labels and the triangle, and restores the canvas at
         * the end.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            // Both checks skip any frame drawn before the posted init has filled the paints and
            // label tables.
            if (circleLinePaint == null) {
                return;
            }
            if (degreeText[0] == null) {
                return;
            }
            // The axes span only the circle's diameter, not the whole view.
            canvas.drawRect(frameRect, framePaint);
            canvas.drawCircle(centerX, centerY, radius, circleLinePaint);
            canvas.drawLine(centerX - radius, getHeight() / 2, centerX + radius, getHeight() / 2, circleLinePaint);
            canvas.drawLine(getWidth() / 2, centerY - radius, getWidth() / 2, centerY + radius, circleLinePaint);
            // The sweep is negated because canvas arcs run clockwise with y down, so −angle sweeps
            // counter-clockwise as in the usual math orientation.
            canvas.drawArc(arcRect, 0, -angle, true, circleDegreePaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(angle + "°", centerX + 20, centerY - 20, textPaint);
            // From here on, (0,0) is the circle centre, matching the centre-relative points built
            // in init.
            canvas.save();
            canvas.translate(centerX, centerY);

            for (int i = 0; i < pointPathes.length; i++) {
                canvas.drawPath(pointPathes[i], pointPaint);
                if (showCoords) {
                    // Coordinate labels on the left extend leftward (RIGHT align) and those on the
                    // right extend rightward, away from the circle. Index 9 has x slightly below
                    // zero and index 3 slightly above, because cos of 270 and 90 degrees is a tiny
                    // nonzero number, so each is centred inside the branch it falls into.
                    if (coordsPointFs[i].x < 0) {
                        // 左半象限把坐标放在左边
                        if (i == 9) {
                            textPaint.setTextAlign(Paint.Align.CENTER);
                        } else {
                            textPaint.setTextAlign(Paint.Align.RIGHT);
                        }
                        canvas.drawText(coordsText[i],
                                coordsPointFs[i].x,
                                coordsPointFs[i].y - fontHeight / 2, textPaint);
                    } else {
                        // 右半象限把坐标放在右边
                        if (i == 3) {
                            textPaint.setTextAlign(Paint.Align.CENTER);
                        } else {
                            textPaint.setTextAlign(Paint.Align.LEFT);
                        }
                        canvas.drawText(coordsText[i],
                                coordsPointFs[i].x,
                                coordsPointFs[i].y - fontHeight / 2, textPaint);
                    }
                }
                // Angle labels use the opposite alignment to the coordinates, so they extend
                // toward the centre and stay inside the circle.
                if (showAngles) {
                    if (degreePoints[i].x < 0) {
                        if (i == 9) {
                            textPaint.setTextAlign(Paint.Align.CENTER);
                        } else {
                            textPaint.setTextAlign(Paint.Align.LEFT);
                        }
                        if (type == TYPE_DEGREES) {
                            canvas.drawText(degreeText[i],
                                    degreePoints[i].x,
                                    degreePoints[i].y - fontHeight / 2, textPaint);
                        } else {
                            canvas.drawText(radiansText[i],
                                    degreePoints[i].x,
                                    degreePoints[i].y - fontHeight / 2, textPaint);
                        }
                    } else {
                        if (i == 3) {
                            textPaint.setTextAlign(Paint.Align.CENTER);
                        } else {
                            textPaint.setTextAlign(Paint.Align.RIGHT);
                        }

                        if (type == TYPE_DEGREES) {
                            canvas.drawText(degreeText[i],
                                    degreePoints[i].x,
                                    degreePoints[i].y - fontHeight / 2, textPaint);
                        } else {
                            canvas.drawText(radiansText[i],
                                    degreePoints[i].x,
                                    degreePoints[i].y - fontHeight / 2, textPaint);
                        }
                    }
                }
            }
            // Quadrant names are centred on their diagonal anchors at 15% of the width.
            if (showQuadrants) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < 4; i++) {
                    canvas.drawText(quadrantsText[i],
                            quadrants[i].x,
                            quadrants[i].y - fontHeight / 2, textPaint);
                }
            }
            // The tangent segment runs from the current point to the x axis at ±tanX, on the same
            // side as the point.
            if (currentPoint.x > 0) {
                canvas.drawLine(currentPoint.x, -currentPoint.y, tanX, 0, circleDegreePaint);
            } else {
                canvas.drawLine(currentPoint.x, -currentPoint.y, -tanX, 0, circleDegreePaint);
            }
            // The triangle is drawn last: the radius to the point, the vertical leg (sine) and the
            // horizontal leg (cosine); y is negated to map math y up to screen y down.
            canvas.drawLine(0, 0, currentPoint.x, -currentPoint.y, hypotenusePaint);
            canvas.drawLine(currentPoint.x, 0, currentPoint.x, -currentPoint.y, yPaint);
            canvas.drawLine(0, 0, currentPoint.x, 0, xPaint);
            // Undoes the translate so the next frame starts from untranslated canvas coordinates.
            canvas.restore();
        }

        /**
         * Shared between onDraw and onTouchEvent; init sets the starting value, and every accepted
         * touch recomputes it with angle.
         */
        private float tanX = 0.0f;
        private int angle = 30;
        /**
         * Time of the last accepted touch update, used to throttle move events.
         */
        private long lastTime = System.currentTimeMillis();

        /**
         * Down and move events update the selected point and angle; up writes the trig values for
         * the last accepted angle into tv. Every event returns true, so the view receives the
         * whole gesture.
         */
        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    long time = System.currentTimeMillis();
                    // Events within 50 ms of the last accepted one are dropped without redrawing,
                    // so at most about 20 updates per second are processed.
                    if (time - lastTime < 50) {
                        Log.d(TAG, "out");
                        break;
                    }
                    float eventX = event.getX() - centerX;
                    // 屏幕坐标转直角坐标, 屏幕y轴向下为正方向, 需要取负
                    float eventY = -(event.getY() - centerY);
                    // Distance from the centre to the touch; the touch vector is scaled to length
                    // radius, so a touch anywhere lands on the circle in that direction.
                    float hypotenuse = (float) Math.sqrt(eventX * eventX + eventY * eventY);
                    float division = radius / hypotenuse;
                    // Above the x axis, angle = 90 − asin(x/h) in degrees, and below it 270 +
                    // asin(x/h). For example, x = 0.866h gives asin = 60°, so 30° above the axis
                    // and 330° below; x = −0.866h below gives 210°. The cast truncates to a whole
                    // degree.
                    currentPoint.set(eventX * division, eventY * division);
                    // asin 返回弧度, 换算为 0°~360° 的角度
                    if (eventY > 0) {
                        // 象限 II & I
                        angle = (int) (90 - Math.asin(eventX / hypotenuse) * 180 / Math.PI);
                    } else {
                        // 象限 III & IV
                        angle = (int) (270 + Math.asin(eventX / hypotenuse) * 180 / Math.PI);
                    }
                    // Same r/|cos θ| formula as in init, recomputed for the new angle. At 60° with
                    // r = 100, √(10000 + 30000) = 200.
                    float tangent = (float) Math.tan(Math.toRadians(angle));
                    double tangentLength = tangent * radius;
                    tanX = (float) Math.sqrt(radius * radius + tangentLength * tangentLength);
                    invalidate();

                    lastTime = time;
                    break;
                // Uses the angle from the last accepted move, which can be one skipped by the 50
                // ms throttle.
                case MotionEvent.ACTION_UP:
                    double radian = Math.toRadians(angle);
                    double sineValue = Math.sin(radian);
                    double cosineValue = Math.cos(radian);
                    double tangentValue = Math.tan(radian);
                    String tangentStr = String.format(Locale.getDefault(), "%.3f", tangentValue);
                    // Very large positive tangents, near 90 degrees, are shown as "UNDEFINED"
                    // instead of a number.
                    if (tangentValue > 1000000) {
                        tangentStr = "UNDEFINED";
                    }
                    // Degree mode prints the whole-degree angle; radian mode prints the same angle
                    // in radians to three decimals, such as 0.524 for 30°.
                    if (type == TYPE_DEGREES) {
                        tv.setText(String.format(Locale.getDefault(), "sin(%d°) = %.3f\ncos(%d°) = %.3f\ntan(%d°) = %s", angle, sineValue, angle, cosineValue, angle, tangentStr));
                    } else {
                        tv.setText(String.format(Locale.getDefault(), "sin(%.3f) = %.3f\ncos(%.3f) = %.3f\ntan(%.3f) = %s", radian, sineValue, radian, cosineValue, radian, tangentStr));
                    }
                    break;
            }
            return true;
        }
    }
}
