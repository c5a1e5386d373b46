/*
 * Shows a triangle whose three vertices the user can drag, with one of four constructions drawn
 * over it as chosen in a spinner: medians with the centroid, perpendicular bisectors with the
 * circumscribed circle, angle bisectors to the incenter with the inscribed circle, or altitudes
 * with the orthocenter. The activity places a square GameView under the app bar and wires the
 * spinner and two buttons. It also builds a Markwon renderer that shows a raw markdown text for
 * the current choice in a bottom sheet. On drag, GameView moves a vertex, calls Triangle.update to
 * refresh the cached angle arcs and label boxes, reruns the prepare method for the current choice,
 * and invalidates. onDraw only reads these cached values. GameView.init sizes everything from the
 * view's width and height, so it is posted to run after layout, and onDraw draws only a white
 * background until init has set initialized.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityTrianglePointsBinding;
import com.mirevik.calc.practice.databinding.DialogFormatMdBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.image.file.FileSchemeHandler;
import io.noties.markwon.image.svg.SvgMediaDecoder;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

public class TrianglePointsActivity extends AdActivity {
    private static final String TAG = "TrianglePointsActivity";
    private GameView gameView;
    ActivityTrianglePointsBinding binding;
    private String typeName;
    /**
     * Both arrays are indexed by spinner position, so their order must match the spinner entries
     * and GameView's typeId cases: 0 centroid, 1 circumcenter, 2 incenter, 3 orthocenter.
     */
    private int[] resIds = new int[]{R.drawable.ani_triangle_centroid, R.drawable.ani_triangle_circumcenter, R.drawable.ani_triangle_incenter, R.drawable.ani_triangle_orthocenter};
    private int[] rawIds = {R.raw.triangle_points_centroid, R.raw.triangle_points_circumcenter, R.raw.triangle_points_incenter, R.raw.triangle_points_orthocenter};

    /**
     * Pixel sizes read once in onCreate. The inner Triangle and GameView classes read them for
     * vertex hit boxes, label offsets, arc radii and right-angle marker sizes, so they must be set
     * before GameView.init runs.
     */
    int dp8, dp16, dp24, dp32;
    /**
     * Built at the end of onCreate and reused by every bottom sheet that showContentDialog opens.
     */
    Markwon markwon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrianglePointsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Triangle Points";
        }
        setToolbarTitle(title);
        // The view is created in code, so it is given an id here; without it the ConstraintSet
        // calls below would have nothing to refer to.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp24 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp24);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        // The set is cloned from the layout so the constraints already in the XML are kept, and
        // only the GameView and spinner links are added on top.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // A width and height of 0 together with the ratio "1" make the view a square as wide as
        // the parent. With a 1080-pixel-wide parent, the view becomes 1080 by 1080.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");
        gameView.setPadding(dp8, dp8, dp8, dp8);
        // The spinner is moved to sit dp16 below the square view, so it follows that view's
        // height.
        set.connect(binding.spinner.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        set.applyTo(binding.constraintLayout);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // typeName is set before select so the StaticLayout built in the prepare method
                // shows the newly chosen name.
                typeName = getResources().getStringArray(R.array.triangle_point)[position];
                gameView.select(position);
                // If the animation overlay is open, it switches to the animation for the new
                // choice; if it is hidden, nothing is loaded.
                if (binding.iv.getVisibility() == View.VISIBLE) {
                    loadResource(resIds[binding.spinner.getSelectedItemPosition()]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.btnIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation overlay is hidden first so it does not stay over the view while
                // the bottom sheet is open.
                binding.iv.setVisibility(View.GONE);
                showContentDialog();
            }
        });
        // Toggles the animation overlay. When shown, it is brought in front of the GameView, which
        // was added to the same ConstraintLayout later and would otherwise draw over it.
        binding.btnAni.setOnClickListener(v -> {
            if (binding.iv.getVisibility() == View.GONE) {
                binding.iv.setVisibility(View.VISIBLE);
                binding.iv.bringToFront();
                loadResource(resIds[binding.spinner.getSelectedItemPosition()]);
            } else {
                binding.iv.setVisibility(View.GONE);

            }
        });
        // A tap on the overlay restarts the animation only after it has finished. The cast relies
        // on the drawable having been set by loadResource.
        binding.iv.setOnClickListener(v -> {
            AnimatedVectorDrawableCompat d = (AnimatedVectorDrawableCompat) binding.iv.getDrawable();
            if (d != null && !d.isRunning()) {
                d.start();
            }
        });
        // Matches the spinner's initial item 0 before any selection callback arrives.
        typeName = getResources().getStringArray(R.array.triangle_point)[0];
        binding.iv.setVisibility(View.GONE);
        // Posted so init runs after the first layout pass, when getWidth and getHeight return the
        // constrained square size rather than 0.
        gameView.post(() -> {
            gameView.init();
        });
        // The renderer handles core markdown, HTML, a custom inline parser, LaTeX (block and
        // inline, blue, 8 padding, both sizes from sp18), tables with alternating row colours, and
        // images with SVG decoders plus file URIs that can point into the app's assets.
        markwon = Markwon.builder(this)
                .usePlugin(CorePlugin.create())
                .usePlugin(HtmlPlugin.create())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp18), getResources().getDimensionPixelSize(R.dimen.sp18), builder -> {
                    builder.theme().blockHorizontalAlignment(0);
                    builder.theme().padding(JLatexMathTheme.Padding.all(8));
                    builder.theme().textColor(Color.BLUE);
                    builder.inlinesEnabled(true);
                }))
                .usePlugin(TablePlugin.create(builder -> builder.tableBorderColor(Color.DKGRAY)
                        .tableBorderWidth(1)
                        .tableCellPadding(1)
                        .tableHeaderRowBackgroundColor(Color.LTGRAY)
                        .tableEvenRowBackgroundColor(Color.WHITE)
                        .tableOddRowBackgroundColor(Color.LTGRAY)))
                .usePlugin(ImagesPlugin.create(plugin -> {
                    plugin.addMediaDecoder(SvgMediaDecoder.create(getResources()));
                    plugin.addMediaDecoder(SvgMediaDecoder.create());
                })
                        .addSchemeHandler(FileSchemeHandler.createWithAssets(this)))
                .build();
    }

    /**
     * Reads the markdown for the current spinner position, renders it into the text view of a
     * freshly inflated bottom sheet, and shows it. Each call builds a new dialog.
     */
    private void showContentDialog() {
        int rawId = rawIds[binding.spinner.getSelectedItemPosition()];
        String content = readMD(rawId);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        DialogFormatMdBinding dialogBinding = DialogFormatMdBinding.inflate(getLayoutInflater(), null, false);
        // The content root's parent exists only after setContentView, and that container gets the
        // rounded background, so this order is required.
        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        ((ViewGroup) dialogBinding.getRoot().getParent()).setBackgroundResource(R.drawable.dialog_content_background);
        markwon.setMarkdown(dialogBinding.tv, content);
        bottomSheetDialog.show();
    }

    /**
     * Reads a raw resource line by line as UTF-8 and appends the platform line separator after
     * every line, including the last, because readLine strips the original line endings. On an
     * IOException, the error is printed and whatever was read so far is returned, which may be an
     * empty string.
     */
    private String readMD(int rawId) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getResources().openRawResource(rawId), StandardCharsets.UTF_8))) {
            sb = new StringBuilder();
            String s;
            while ((s = bufferedReader.readLine()) != null) {
                sb.append(s).append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * AnimatedVectorDrawableCompat.create returns null when the resource cannot be loaded; in that
     * case the image view keeps its previous drawable. Otherwise the new animation starts right
     * away.
     */
    private void loadResource(int resId) {
        AnimatedVectorDrawableCompat animatedDrawable = AnimatedVectorDrawableCompat.create(this, resId);
        if (animatedDrawable != null) {
            binding.iv.setImageDrawable(animatedDrawable);
            animatedDrawable.start();
        }
    }

    /**
     * Returns the foot of the perpendicular from p onto the line through a and b, which serves as
     * the altitude foot or the incircle tangent point.
     */
    private PointF calcCrossPoint(PointF a, PointF b, PointF p) {
        float x = 0;
        float y = 0;
        //(y−y0)=k(x−x0)
        Line line = new Line(a, b);
        // k is the slope (b.y − a.y)/(b.x − a.x). For a vertical line B is 0, so k is infinite or
        // NaN when logged, and the branch below returns before k is used.
        float k = line.getK();
        Log.d(TAG, "k = " + k);
        // Vertical line: the foot shares a's x and p's y. For a=(5,0), b=(5,10), p=(9,3), the
        // result is (5,3).
        if (a.x == b.x) {
            return new PointF(a.x, p.y);
        }
        // Horizontal line: the foot lies straight below or above p, so x = p.x, and the shared y
        // formula then gives b.y.
        if (k == 0) {
            x = p.x;
        } else {
            // Solves b.y + k(x − b.x) = p.y − (x − p.x)/k, which intersects the line with its
            // perpendicular through p. For a=(0,0), b=(2,2), p=(0,2): k=1, x = (2 − 2 + 2 + 0)/2 =
            // 1, giving (1,1).
            x = (p.y - b.y + k * b.x + p.x / k) / (k + 1 / k);
        }
        y = b.y + k * (x - b.x);
        return new PointF(x, y);
    }

    /**
     * Direction in degrees from b toward a, from atan2. Equal x coordinates give 90 or −90
     * depending on which point is above. Triangle.update and GameView both use it.
     */
    private float getLineDegree(PointF a, PointF b) {
        return a.x - b.x == 0 ?
                (a.y > b.y ? 90 : -90) :  //当x坐标相同时，夹角为90或-90度
                (float) Math.toDegrees(Math.atan2(a.y - b
                        .y, a.x - b.x));//由弧度转换成角度
    }

    /**
     * Returns two points on the perpendicular bisector of ab, each 60 canvas pixels from center,
     * which is expected to be the midpoint of ab. The two points are the ends of the short
     * bisector segment that drawCircumcenter shows.
     */
    private PointF[] calcTwoPointInRightLine(PointF a, PointF b, PointF center) {
        // 线段ab的垂直平分线为 Ax + By + C = 0，求其上与center距离为60的两点
        PointF[] ps = new PointF[2];
        // Expanding |P−a|² = |P−b|² gives Ax·x + By·y + C = 0, with Ax = 2(b.x − a.x), By = 2(b.y
        // − a.y) and C = |a|² − |b|².
        float Ax = (b.x - a.x) * 2;
        float By = (b.y - a.y) * 2;
        float C = a.x * a.x - b.x * b.x + a.y * a.y - b.y * b.y;


        ps[0] = new PointF();
        ps[1] = new PointF();

        // bb is chosen so that y − center.y = −(Ax/By)·x − bb, which lets the circle equation
        // below collapse into one quadratic in x.
        float bb = center.y;
        if (By != 0) {
            bb = center.y + C / By;
        }
        // When a and b share a y value, the bisector is vertical, so the two points are simply 60
        // above and 60 below center.
        if (By == 0) {
            ps[0].x = center.x;
            ps[1].x = center.x;
            ps[0].y = center.y + 60;
            ps[1].y = center.y - 60;

        } else {
            // A, B and cc are the coefficients of (1 + Ax²/By²)x² + (2·bb·Ax/By − 2·center.x)x +
            // (center.x² + bb² − 60²) = 0. Because center is on the bisector, the discriminant is
            // positive.
            float A = 1;
            if (By != 0) {
                A = A + (Ax * Ax) / (By * By);
            }
            float B = 0;
            if (By == 0) {
                B = B + (-2 * center.x);
            } else {
                B = B + (2 * bb * Ax) / By - 2 * center.x;
            }
            float r = 60 * 60;
            float cc = center.x * center.x + bb * bb - r;
            // Example: a=(0,0), b=(0,120), center=(0,60). Then By=240, C=−14400, bb=0, A=1, B=0,
            // cc=−3600, and the square root is 120, so x = ±60.
            double sqrt = Math.sqrt(B * B - 4 * A * cc);
            ps[0].x = (-B + (float) sqrt) / (2 * A);
            ps[1].x = (-B - (float) sqrt) / (2 * A);
            // Each y comes back from the bisector equation. In the example above, y = 14400/240 =
            // 60, which gives the points (60,60) and (−60,60).
            ps[0].y = (-Ax * ps[0].x - C) / By;
            ps[1].y = (-Ax * ps[1].x - C) / By;
        }
        return ps;
    }

    /**
     * Intersects the line through a1 and b1 with the line through a2 and b2. Each Line satisfies
     * A·x + B·y = C at both of its points, so c1 and c2 are the right-hand sides and Cramer's rule
     * gives the result. It returns null when the lines are parallel or a pair of points coincides.
     */
    private PointF calcTwoLinePoint(PointF a1, PointF b1, PointF a2, PointF b2) {
        Line line1 = new Line(a1, b1);
        Line line2 = new Line(a2, b2);
        float c1 = line1.getA() * a1.x + line1.getB() * a1.y;
        float c2 = line2.getA() * a2.x + line2.getB() * a2.y;
        // t is the determinant. For lines through (0,0),(2,2) and (0,2),(2,0): A1=2, B1=−2, c1=0,
        // A2=−2, B2=−2, c2=−4, t=−8, and the result is (8/8, 8/8) = (1,1).
        float t = line1.getA() * line2.getB() - line2.getA() * line1.getB();
        if (t == 0) {
            return null;
        } else {
            if (line1.getA() * line2.getB() == line2.getA() * line1.getB()) {
                return null;
            }
            return new PointF((line2.getB() * c1 - line1.getB() * c2) / t,
                    (line1.getA() * c2 - line2.getA() * c1) / t);
        }
    }

    /**
     * Straight-line distance between two points, in the same pixel units as the points.
     */
    private float distance(PointF a, PointF b) {
        return (float) Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
    }

    /**
     * Back first closes the animation overlay; only when the overlay is already hidden does it
     * leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.iv.getVisibility() == View.VISIBLE) {
            binding.iv.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * A line held as three coefficients. The three-value constructor stores them as given, while
     * the two-point constructor stores C so that A·x + B·y = C holds at both points; the methods
     * below assume one form or the other.
     */
    class Line {
        private float A;//为0时直线平行于X轴
        private float B;//为0时直线平行于Y轴
        private float C;

        //Ax + By + C = 0
        public Line(float a, float b, float c) {
            A = a;
            B = b;
            C = c;
        }

        /**
         * A and B form a normal to ab. For a=(0,0), b=(2,2), this gives A=2, B=−2, C=0.
         */
        public Line(PointF a, PointF b) {
            A = b.y - a.y;
            B = a.x - b.x;
            C = A * a.x + B * a.y;
        }

        public float getA() {
            return A;
        }

        public void setA(float a) {
            A = a;
        }

        public float getB() {
            return B;
        }

        public void setB(float b) {
            B = b;
        }

        public float getC() {
            return C;
        }

        public void setC(float c) {
            C = c;
        }

        @Override
        public String toString() {
            return MessageFormat.format("{0}x + {1}y + {2} = 0", A, B, C);
        }

        /**
         * Slope −A/B. It is infinite or NaN when B is 0, which means the line is vertical.
         */
        public float getK() {
            return -A / B;
        }

        /**
         * NaN when A is 0, which means the line is horizontal and never meets the x axis.
         */
        public float getInterceptInX() {
            if (A != 0) {
                return -C / A;
            } else {
                return Float.NaN;
            }
        }

        public float getInterceptInY() {
            if (B != 0) {
                return -C / B;
            } else {
                return Float.NaN;
            }
        }

        public Line getCenterPerpendicularLineBetweenTwoPoints(PointF a, PointF b) {
            return new Line(A, B, C);
        }

        /**
         * Uses (B, −A) as the normal, which turns the direction by 90 degrees. C is chosen so that
         * B·x − A·y + C = 0 at p.
         */
        public Line getPerpendicularLineThroughPoint(PointF p) {
            float C = A * p.y - B * p.x;
            return new Line(B, -A, C);
        }

        /**
         * Cramer's rule for two lines written as A·x + B·y + C = 0. Parallel lines make the
         * denominator 0, giving infinite or NaN coordinates.
         */
        public PointF getIntersectionByTwoLine(Line line) {
            float x = (line.getC() * B - C * line.getB()) / (A * line.getB() - line.getA() * B);
            float y = (C * line.getA() - line.getC() * A) / (A * line.getB() - line.getA() * B);
            return new PointF(x, y);
        }

        /**
         * Builds the same coefficients as the two-point Line constructor for both pairs and solves
         * them directly, without using this line. Unlike calcTwoLinePoint it returns no null: when
         * t is 0, the coordinates come out infinite or NaN.
         */
        public PointF getIntersectionByFourPoints(PointF a1, PointF b1, PointF a2, PointF b2) {
            float a1Y = b1.y - a1.y;
            float a1X = a1.x - b1.x;
            float c1 = a1Y * a1.x + a1X * a1.y;
            float a2Y = b2.y - a2.y;
            float a2X = a2.x - b2.x;
            float c2 = a2Y * a2.x + a2X * a2.y;
            float t = a1Y * a2X - a2Y * a1X;
            return new PointF((c1 * a2X - c2 * a1X) / t, (c2 * a1Y - c1 * a2Y) / t);
        }
    }

    /**
     * Holds the three vertices and caches what drawTriangle needs: angle arc start and sweep for
     * each vertex, and a label box outside each vertex. update must run after any vertex moves and
     * before the next draw.
     */
    class Triangle {
        /**
         * points and the three vertex fields must refer to the same PointF objects. Dragging edits
         * vertices through getPoints, while update and every calculation read the fields;
         * updatePoints keeps this in place by copying into the existing objects.
         */
        private PointF[] points = new PointF[3];
        private PointF pointA, pointB, pointC;
        float startAngleA, startAngleB, startAngleC;//与x轴正方向夹角，x轴夹脚为0度，start 为A->B向量与x轴夹角度
        /**
         * Interior angles in degrees, 0 to 180, used as arc sweeps. A rounded value of 90 switches
         * drawTriangle to a square marker.
         */
        float sweepAngleA, sweepAngleB, sweepAngleC;
        /**
         * Squares of half-size dp16 centred dp24 beyond each vertex, on the side away from that
         * vertex's angle bisector foot, so the letters sit outside the triangle.
         */
        RectF rectTextA, rectTextB, rectTextC;
        float degreeAB, degreeAC, degreeBA, degreeBC, degreeCA, degreeCB;
        /**
         * Where the bisector from C, A and B in turn meets the opposite side. They are used only
         * to place the vertex labels.
         */
        private PointF halfAngleD, halfAngleE, halfAngleF;

        public Triangle(@NonNull PointF a, @NonNull PointF b, @NonNull PointF c) {
            pointA = a;
            pointB = b;
            pointC = c;
            points[0] = a;
            points[1] = b;
            points[2] = c;
        }

        /**
         * A square of half-size s centred on p. For p=(100,50) and s=10, it spans (90,40) to
         * (110,60).
         */
        public RectF createRectFromPoint(PointF p, float s) {
            return new RectF(p.x - s, p.y - s, p.x + s, p.y + s);
        }

        /**
         * Returns the point s units past b, continuing the direction from a through b. For
         * a=(10,0), b=(0,0), s=5, the direction from b toward a is 0 degrees, so the result is
         * (−5,0).
         */
        public PointF extendPoint(PointF a, PointF b, float s) {
            double degree = Math.toDegrees(Math.atan2(a.y - b.y, a.x - b.x));
            return new PointF(b.x - (float) Math.cos(Math.toRadians(degree)) * s,
                    b.y - (float) Math.sin(Math.toRadians(degree)) * s);
        }

        /**
         * The angle at A from acos of the dot product of AB and AC divided by their lengths, in
         * degrees. If B or C coincides with A, the ratio is 0/0 and the result is NaN.
         */
        public float getDegreeA() {
            return (float) Math.toDegrees(Math.acos(
                    ((pointB.x - pointA.x) * (pointC.x - pointA.x) +
                            (pointB.y - pointA.y) * (pointC.y - pointA.y)
                    ) / Math.sqrt((Math.abs((pointB.x - pointA.x) * (pointB.x - pointA.x))
                            + Math.abs((pointB.y - pointA.y) * (pointB.y - pointA.y)))
                            * (Math.abs((pointC.x - pointA.x) * (pointC.x - pointA.x))
                            + Math.abs((pointC.y - pointA.y) * (pointC.y - pointA.y)))
                            )));
        }

        public float getDegreeB() {
            return (float) Math.toDegrees(Math.acos(
                    ((pointC.x - pointB.x) * (pointA.x - pointB.x) +
                            (pointA.y - pointB.y) * (pointC.y - pointB.y)
                    ) / Math.sqrt((Math.abs((pointA.x - pointB.x) * (pointA.x - pointB.x))
                            + Math.abs((pointA.y - pointB.y) * (pointA.y - pointB.y)))
                            * (Math.abs((pointC.x - pointB.x) * (pointC.x - pointB.x))
                            + Math.abs((pointC.y - pointB.y) * (pointC.y - pointB.y)))
                            )));
        }

        public float getDegreeC() {
            return (float) Math.toDegrees(Math.acos(
                    ((pointA.x - pointC.x) * (pointB.x - pointC.x) +
                            (pointA.y - pointC.y) * (pointB.y - pointC.y)
                    ) / Math.sqrt((Math.abs((pointA.x - pointC.x) * (pointA.x - pointC.x))
                            + Math.abs((pointA.y - pointC.y) * (pointA.y - pointC.y)))
                            * (Math.abs((pointB.x - pointC.x) * (pointB.x - pointC.x))
                            + Math.abs((pointB.y - pointC.y) * (pointB.y - pointC.y)))
                            )));
        }

        public PointF getPointA() {
            return pointA;
        }

        public void setPointA(PointF pointA) {
            this.pointA = pointA;
        }

        public PointF getPointB() {
            return pointB;
        }

        public void setPointB(PointF pointB) {
            this.pointB = pointB;
        }

        public PointF getPointC() {
            return pointC;
        }

        public void setPointC(PointF pointC) {
            this.pointC = pointC;
        }

        /**
         * Copies the coordinates into the existing vertex objects so points and the fields stay
         * shared, then recomputes the cache.
         */
        public void updatePoints(PointF a, PointF b, PointF c) {
            pointA.set(a);
            pointB.set(b);
            pointC.set(c);
            update();
        }

        /**
         * Canvas angles grow clockwise because screen y points down, so each arc starts at the
         * smaller of the two directions from the vertex to its neighbours and sweeps the interior
         * angle clockwise.
         */
        public void update() {
            // degreeXY is the direction from Y toward X in −180..180 from atan2. Equal x
            // coordinates give 90 or −90 depending on which point is above.
            degreeAB = getLineDegree(pointA, pointB);
            degreeAC = getLineDegree(pointA, pointC);
            degreeBC = getLineDegree(pointB, pointC);
            degreeBA = getLineDegree(pointB, pointA);
            degreeCA = getLineDegree(pointC, pointA);
            degreeCB = getLineDegree(pointC, pointB);
            // Adding 180 turns a neighbour-to-vertex direction into a vertex-to-neighbour
            // direction. A gap wider than 180 means the pair straddles the ±180 wrap, so the
            // larger one is the start. For degreeAB=170 and degreeAC=−170, the start is 350 and a
            // 20-degree sweep ends at 10. For 30 and 90, the start is 210 and the sweep ends at
            // 270.
            if (degreeAC - degreeAB < -180 || degreeAC - degreeAB > 180) {
                startAngleA = Math.max(degreeAB, degreeAC) + 180;
            } else {
                startAngleA = Math.min(degreeAB, degreeAC) + 180;
            }
            if (degreeBC - degreeBA < -180 || degreeBC - degreeBA > 180) {
                startAngleB = Math.max(degreeBA, degreeBC) + 180;
            } else {
                startAngleB = Math.min(degreeBA, degreeBC) + 180;
            }

            if (degreeCB - degreeCA < -180 || degreeCB - degreeCA > 180) {
                startAngleC = Math.max(degreeCA, degreeCB) + 180;
            } else {
                startAngleC = Math.min(degreeCA, degreeCB) + 180;
            }
            // The sweeps come from the dot-product formulas, independent of the direction values
            // above, so start plus sweep lands on the second side only when the min/max choice
            // matches.
            sweepAngleA = getDegreeA();
            sweepAngleB = getDegreeB();
            sweepAngleC = getDegreeC();
            PointF innerCenter = innerCenter();

            // 角平分线与对边的交点：C-D、A-E、B-F
            halfAngleD = calcTwoLinePoint(innerCenter, pointC, pointA, pointB);
            // Each bisector is the line from the incenter through a vertex, intersected with the
            // opposite side line. It can be null when the triangle is degenerate.
            halfAngleE = calcTwoLinePoint(innerCenter, pointA, pointB, pointC);
            halfAngleF = calcTwoLinePoint(innerCenter, pointB, pointA, pointC);
            // If any foot is missing, update returns before the label boxes, leaving rectTextA to
            // rectTextC as they were after the last complete update.
            if (halfAngleF == null) {
                return;
            }
            if (halfAngleE == null) {
                return;
            }
            if (halfAngleD == null) {
                return;
            }
            // Each label sits dp24 beyond its vertex, directly away from its own bisector foot.
            // Since that foot lies across the triangle, the label lands outside, and the box's
            // centre gives the text position.
            rectTextA = createRectFromPoint(extendPoint(halfAngleE, pointA, dp24), dp16);
            rectTextB = createRectFromPoint(extendPoint(halfAngleF, pointB, dp24), dp16);
            rectTextC = createRectFromPoint(extendPoint(halfAngleD, pointC, dp24), dp16);
        }

        // 外心 = 三条垂直平分线的交点
        public PointF outerCenter() {
            float x1 = pointA.x;
            float x2 = pointB.x;
            float x3 = pointC.x;
            float y1 = pointA.y;
            float y2 = pointB.y;
            float y3 = pointC.y;

            // Closed-form circumcenter from the three vertices. Both denominators are 0 when the
            // vertices are collinear, which gives infinite or NaN coordinates.
            float px = ((y2 - y1) * (y3 * y3 - y1 * y1 + x3 * x3 - x1 * x1) - (y3 - y1) * (y2 * y2 - y1 * y1 + x2 * x2 - x1 * x1)) / ((2 * (x3 - x1) * (y2 - y1) - 2 * (x2 - x1) * (y3 - y1)));

            float py = ((x2 - x1) * (x3 * x3 - x1 * x1 + y3 * y3 - y1 * y1) - (x3 - x1) * (x2 * x2 - x1 * x1 + y2 * y2 - y1 * y1)) / ((2 * (y3 - y1) * (x2 - x1) - 2 * (y2 - y1) * (x3 - x1)));

            return new PointF(px, py);
        }

        // 内心 = 三个内角角平分线的交点
        public PointF innerCenter() {
            // The incenter is the vertex average weighted by the opposite side lengths. For
            // A=(0,0), B=(4,0), C=(0,3): BC=5, AC=3, AB=4, perimeter 12, so the result is ((0 + 12
            // + 0)/12, (0 + 0 + 12)/12) = (1,1).
            double ix = (pointA.x * lengthBC() + pointB.x * lengthAC() + pointC.x * lengthAB()) / perimeter();
            double iy = (pointA.y * lengthBC() + pointB.y * lengthAC() + pointC.y * lengthAB()) / perimeter();
            return new PointF((float) ix, (float) iy);
        }

        // 内切圆半径
        public double innerRadius() {
            // Twice the area over the perimeter. In the 3-4-5 example that is 12/12 = 1. It is NaN
            // when every vertex coincides, since the perimeter is then 0.
            return area() * 2 / perimeter();
        }

        // 外接圆半径
        public double outerRadius() {
            // abc/(4·area). For the 3-4-5 triangle that is 60/24 = 2.5. Collinear vertices give
            // zero area, so the result is infinite.
            return lengthAC() * lengthAB() * lengthBC() / (area() * 4);
        }

        // 三角形面积
        public double area() {
            // Heron's formula with semi-perimeter p. For sides 3, 4 and 5, p=6 and the area is
            // √(6·2·1·3) = 6. Rounding on a nearly flat triangle can push the product slightly
            // below 0, which gives NaN.
            double p = perimeter() * 0.5;
            return Math.sqrt(p * (p - lengthAB()) * (p - lengthBC()) * (p - lengthAC()));
        }

        // 边AB的长度
        public double lengthAB() {
            return getDistanceOfPoints(pointA, pointB);
        }

        // 边BC的长度

        public double lengthBC() {
            return getDistanceOfPoints(pointB, pointC);
        }

        // 边AC的长度
        public double lengthAC() {
            return getDistanceOfPoints(pointA, pointC);
        }

        // 三角形的周长
        public double perimeter() {
            return lengthAB() + lengthBC() + lengthAC();
        }


        private double getDistanceOfPoints(PointF a, PointF b) {
            return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
        }

        /**
         * Draws vertex discs and dots, the three sides, the letters in the cached label boxes, and
         * then one marker per angle. It relies on update having set rectTextA to rectTextC.
         */
        private void drawTriangle(Canvas canvas, Paint triangleMovablePointCirlePaint, Paint trianglePointPaint, Paint triangleLinePaint, TextPaint triangleAngleTextPaint) {
            canvas.drawCircle(pointA.x, pointA.y, dp8, triangleMovablePointCirlePaint);
            canvas.drawPoint(pointA.x, pointA.y, trianglePointPaint);

            canvas.drawCircle(pointB.x, pointB.y, dp8, triangleMovablePointCirlePaint);
            canvas.drawPoint(pointB.x, pointB.y, trianglePointPaint);

            canvas.drawCircle(pointC.x, pointC.y, dp8, triangleMovablePointCirlePaint);
            canvas.drawPoint(pointC.x, pointC.y, trianglePointPaint);

            canvas.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, triangleLinePaint);
            canvas.drawLine(pointB.x, pointB.y, pointC.x, pointC.y, triangleLinePaint);
            canvas.drawLine(pointC.x, pointC.y, pointA.x, pointA.y, triangleLinePaint);

            canvas.drawText("A", rectTextA.centerX(), PaintUtils.getBaselineY(rectTextA, triangleAngleTextPaint), triangleAngleTextPaint);
            canvas.drawText("B", rectTextB.centerX(), PaintUtils.getBaselineY(rectTextB, triangleAngleTextPaint), triangleAngleTextPaint);
            canvas.drawText("C", rectTextC.centerX(), PaintUtils.getBaselineY(rectTextC, triangleAngleTextPaint), triangleAngleTextPaint);
            // A right angle gets a dp16 square instead of an arc. After rotating to the start
            // angle, the square's two edges from the vertex run along the start side and 90
            // degrees clockwise from it, which covers both sides.
            if (Math.round(sweepAngleA) == 90) {
                canvas.save();
                canvas.rotate(startAngleA, pointA.x, pointA.y);
                canvas.drawRect(pointA.x, pointA.y, pointA.x + dp16, pointA.y + dp16, triangleLinePaint);
                canvas.restore();
            } else {
                canvas.drawArc(pointA.x - dp16, pointA.y - dp16, pointA.x + dp16, pointA.y + dp16, startAngleA, sweepAngleA, false, triangleLinePaint);
            }
            if (Math.round(sweepAngleB) == 90) {
                canvas.save();
                canvas.rotate(startAngleB, pointB.x, pointB.y);
                canvas.drawRect(pointB.x, pointB.y, pointB.x + dp16, pointB.y + dp16, triangleLinePaint);
                canvas.restore();
            } else {
                canvas.drawArc(pointB.x - dp16, pointB.y - dp16, pointB.x + dp16, pointB.y + dp16, startAngleB, sweepAngleB, false, triangleLinePaint);
            }
            if (Math.round(sweepAngleC) == 90) {
                canvas.save();
                canvas.rotate(startAngleC, pointC.x, pointC.y);
                canvas.drawRect(pointC.x, pointC.y, pointC.x + dp16, pointC.y + dp16, triangleLinePaint);
                canvas.restore();
            } else {
                canvas.drawArc(pointC.x - dp16, pointC.y - dp16, pointC.x + dp16, pointC.y + dp16, startAngleC, sweepAngleC, false, triangleLinePaint);
            }

        }

        /**
         * Returns the shared array itself, so changing an element's coordinates moves the vertex.
         */
        public PointF[] getPoints() {
            return points;
        }
    }

    /**
     * Draws the triangle and the selected construction, and lets the user drag vertices. All
     * coordinates are measured inside the padding, and onDraw translates by the padding so drawing
     * and touch use the same frame.
     */
    class GameView extends View {
        Paint circleLinePaint;
        Paint pointLinePaint;
        Paint triangleLinePaint;
        Paint triangleLineDotPaint;
        Paint trianglePointPaint;
        Paint triangleMovablePointCirlePaint;
        /**
         * Offset from the grabbed vertex to the finger at touch down, so the vertex keeps that
         * offset while moving instead of jumping under the finger.
         */
        float offsetX, offsetY;
        TextPaint triangleAngleTextPaint, introTextPaint;
        private Triangle triangle;
        /**
         * The vertex object being dragged, which is one of triangle's shared points, or null when
         * no drag is active.
         */
        PointF currentTouchDownPoint;
        Paint triangleCenterLinePaint;
        Paint centerPaint;
        /**
         * The construction's meeting point: centroid, circumcenter, incenter or orthocenter,
         * depending on typeId. It can be null when two of the lines used are parallel.
         */
        PointF centerPoint;
        float radius;
        /**
         * Rotations for the right-angle squares at D, E and F, picked with the same wrap rule as
         * Triangle.update.
         */
        float startAngleD, startAngleE, startAngleF;
        /**
         * The three construction points on the sides: midpoints, bisector-free tangent points, or
         * altitude feet, depending on typeId.
         */
        PointF pointD, pointE, pointF;
        /**
         * Label boxes dp24 beyond D, E and F, on the side away from the vertex or centre they come
         * from.
         */
        RectF rectD, rectE, rectF;
        /**
         * Matches the spinner position: 0 centroid, 1 circumcenter, 2 incenter, 3 orthocenter. Any
         * other value draws only the triangle.
         */
        private int typeId;
        /**
         * Each holds the two ends of a 60-pixel perpendicular-bisector segment around a side's
         * midpoint.
         */
        private PointF[] psAB, psBC, psAC;
        /**
         * The drawable area inside the padding, starting at (0,0).
         */
        RectF board;
        boolean initialized = false;
        /**
         * The selected name laid out centred across the content width. Each prepare method
         * rebuilds it.
         */
        private StaticLayout introStaticLayout;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Creates the paints and the initial triangle from the laid-out size, so it must run after
         * layout. It sets initialized last, which lets onDraw start drawing.
         */
        public void init() {
            circleLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            pointLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));
            triangleLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp1));
            triangleLineDotPaint = PaintUtils.createStrokeDashPaint(Color.BLACK,
                    getResources().getDimensionPixelOffset(R.dimen.dp1),
                    new float[]{dp8, dp8}, dp8);
            trianglePointPaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp5));
            trianglePointPaint.setStrokeCap(Paint.Cap.ROUND);
            centerPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));
            centerPaint.setStrokeCap(Paint.Cap.ROUND);
            introTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, getResources().getDimensionPixelOffset(R.dimen.sp14));
            triangleAngleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp14));
            triangleMovablePointCirlePaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_purple));
            triangleCenterLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(R.dimen.dp1));
            // Width and height exclude the padding, matching the translated frame used in onDraw
            // and in touch handling.
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            RectF area = new RectF(board);
            // inset removes 20 percent of the full view size from each side. A 1000-pixel view
            // with 20 padding gives a 960-pixel board and an area of (200,200) to (760,760).
            area.inset(getWidth() * 0.2f, getHeight() * 0.2f);
            // With those numbers, A is at (384,300), B at (200,760) and C at (760,760). A's x
            // comes from the area's vertical centre, as written.
            PointF pointA = new PointF(area.centerY() * 0.8f, area.top * 1.5f);
            PointF pointB = new PointF(area.left, area.bottom);
            PointF pointC = new PointF(area.right, area.bottom);
            // The triangle takes these three objects as its shared vertices, and update fills the
            // label boxes that the first draw needs.
            triangle = new Triangle(pointA, pointB, pointC);
            triangle.update();
            GameView.this.setEnabled(true);
            initialized = true;
        }

        /**
         * Stores the choice and computes that construction's points from the current vertices
         * before redrawing.
         */
        public void select(int position) {
            typeId = position;
            if (position == 0) {
                prepareDrawCentroid();
            } else if (position == 1) {
                prepareDrawCircumcenter();
            } else if (position == 2) {
                prepareDrawIncenter();
            } else if (position == 3) {
                prepareDrawOrthocenter();
            }
            invalidate();
        }


        /**
         * It always clears to white first, so the view shows a blank square until init has run.
         */
        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            if (!initialized) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            // 画三角形
            triangle.drawTriangle(canvas, triangleMovablePointCirlePaint, trianglePointPaint, triangleLinePaint, triangleAngleTextPaint);
            // Dispatches on the same typeId values as select and onTouchEvent. The prepare method
            // for this id must already have filled the fields that the draw method reads.
            if (typeId == 0) {
                drawCentroid(canvas);
            } else if (typeId == 1) {
                drawCircumcenter(canvas);
            } else if (typeId == 2) {
                drawIncenter(canvas);
            } else if (typeId == 3) {
                drawOrthocenter(canvas);
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Always returns true, so the view keeps receiving the move and up events of every gesture
         * it sees.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Converts to the padded frame the triangle lives in, matching the translate in
            // onDraw.
            float x = event.getX() - getPaddingStart();
            float y = event.getY() - getPaddingTop();
            // Grabs the first vertex, in A, B, C order, whose dp16 half-size box contains the
            // touch. When vertices overlap, the earlier one wins; a touch outside every box leaves
            // nothing grabbed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                currentTouchDownPoint = null;
                for (PointF point : triangle.getPoints()) {
                    if (x < point.x + dp16 && x > point.x - dp16 && y < point.y + dp16 && y > point.y - dp16) {
                        currentTouchDownPoint = point;
                        offsetX = x - point.x;
                        offsetY = y - point.y;
                        break;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (currentTouchDownPoint != null) {
                    float newX, newY;
                    // Clamps the new position to the board. With a 960-pixel content width, a
                    // touch at x=990 with offsetX=10 gives 980, so the vertex is set to 960.
                    if (x - offsetX < 0) {
                        newX = 0;
                    } else if (x - offsetX > getWidth() - getPaddingStart() - getPaddingEnd()) {
                        newX = getWidth() - getPaddingStart() - getPaddingEnd();
                    } else {
                        newX = x - offsetX;
                    }
                    if (y - offsetY < 0) {
                        newY = 0;
                    } else if (y - offsetY > getHeight() - getPaddingTop() - getPaddingBottom()) {
                        newY = getHeight() - getPaddingTop() - getPaddingBottom();
                    } else {
                        newY = y - offsetY;
                    }
                    // Sets the shared PointF directly, so the triangle sees the move without a
                    // setter. The cache and the construction are then recomputed in this order,
                    // because the prepare methods read the updated vertices.
                    currentTouchDownPoint.set(newX, newY);
                    triangle.update();
                    if (typeId == 0) {
                        prepareDrawCentroid();
                    } else if (typeId == 1) {
                        prepareDrawCircumcenter();
                    } else if (typeId == 2) {
                        prepareDrawIncenter();
                    } else if (typeId == 3) {
                        prepareDrawOrthocenter();
                    }
                    invalidate();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Ends the drag and reports a click for accessibility, as the View contract
                // expects from a custom onTouchEvent.
                currentTouchDownPoint = null;
                performClick();
            }
            return true;
        }

        /**
         * D, E and F are the feet of the altitudes from C, A and B onto the lines AB, BC and AC.
         * These can lie outside the sides when the triangle is obtuse.
         */
        private void prepareDrawOrthocenter() {
            pointD = calcCrossPoint(triangle.getPointA(), triangle.getPointB(), triangle.getPointC());
            pointE = calcCrossPoint(triangle.getPointB(), triangle.getPointC(), triangle.getPointA());
            pointF = calcCrossPoint(triangle.getPointA(), triangle.getPointC(), triangle.getPointB());
            // The orthocenter is where the altitude lines C-D and A-E meet. If they are parallel,
            // it returns before updating the labels, angles and layout.
            centerPoint = calcTwoLinePoint(pointD, triangle.getPointC(), pointE, triangle.getPointA());
            if (centerPoint == null) {
                return;
            }
            // Labels sit dp24 past each foot, directly away from the vertex its altitude starts
            // at.
            rectD = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointC(), pointD, dp24), dp16);
            rectE = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointA(), pointE, dp24), dp16);
            rectF = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointB(), pointF, dp24), dp16);
            // After adding 180, each pair of directions points from the foot along its side and
            // along its altitude, so the square marks the right angle at that foot.
            float degreeD_B = getLineDegree(pointD, triangle.getPointB());
            float degreeD_C = getLineDegree(pointD, triangle.getPointC());
            float degreeE_A = getLineDegree(pointE, triangle.getPointA());
            float degreeE_C = getLineDegree(pointE, triangle.getPointC());
            float degreeF_B = getLineDegree(pointF, triangle.getPointB());
            float degreeF_A = getLineDegree(pointF, triangle.getPointA());
            if (degreeD_C - degreeD_B < -180 || degreeD_C - degreeD_B > 180) {
                startAngleD = Math.max(degreeD_B, degreeD_C) + 180;
            } else {
                startAngleD = Math.min(degreeD_B, degreeD_C) + 180;
            }
            if (degreeE_A - degreeE_C < -180 || degreeE_A - degreeE_C > 180) {
                startAngleE = Math.max(degreeE_A, degreeE_C) + 180;
            } else {
                startAngleE = Math.min(degreeE_A, degreeE_C) + 180;
            }
            if (degreeF_B - degreeF_A < -180 || degreeF_B - degreeF_A > 180) {
                startAngleF = Math.max(degreeF_A, degreeF_B) + 180;
            } else {
                startAngleF = Math.min(degreeF_A, degreeF_B) + 180;
            }
            // The text layout is rebuilt on every drag move, from the current content width and
            // typeName.
            introStaticLayout = new StaticLayout(typeName, introTextPaint, getWidth() - getPaddingStart() - getPaddingEnd(), Layout.Alignment.ALIGN_CENTER, 1.3f, 0, false);
        }

        private void drawOrthocenter(Canvas canvas) {
            canvas.drawLine(triangle.getPointA().x, triangle.getPointA().y, pointE.x, pointE.y, triangleCenterLinePaint);
            canvas.drawLine(triangle.getPointB().x, triangle.getPointB().y, pointF.x, pointF.y, triangleCenterLinePaint);
            canvas.drawLine(triangle.getPointC().x, triangle.getPointC().y, pointD.x, pointD.y, triangleCenterLinePaint);
            canvas.drawPoint(centerPoint.x, centerPoint.y, centerPaint);
            canvas.drawLine(triangle.getPointA().x, triangle.getPointA().y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
            canvas.drawLine(triangle.getPointB().x, triangle.getPointB().y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
            canvas.drawLine(triangle.getPointC().x, triangle.getPointC().y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
            // Dashed segments run along the side lines from a vertex to an altitude foot, so they
            // show the extension of a side when a foot falls beyond it.
            canvas.drawLine(triangle.getPointA().x, triangle.getPointA().y, pointD.x, pointD.y, triangleLineDotPaint);
            canvas.drawLine(triangle.getPointA().x, triangle.getPointA().y, pointF.x, pointF.y, triangleLineDotPaint);
            canvas.drawLine(triangle.getPointB().x, triangle.getPointB().y, pointE.x, pointE.y, triangleLineDotPaint);
            canvas.drawText("E", rectE.centerX(), PaintUtils.getBaselineY(rectE, triangleAngleTextPaint), triangleAngleTextPaint);
            canvas.drawText("F", rectF.centerX(), PaintUtils.getBaselineY(rectF, triangleAngleTextPaint), triangleAngleTextPaint);
            canvas.drawText("D", rectD.centerX(), PaintUtils.getBaselineY(rectD, triangleAngleTextPaint), triangleAngleTextPaint);
            canvas.drawText("O", centerPoint.x + dp16, centerPoint.y - dp8, triangleAngleTextPaint);
            // Each square is drawn in a frame rotated about its foot, so its edges follow the side
            // and the altitude.
            canvas.save();
            canvas.rotate(startAngleD, pointD.x, pointD.y);
            canvas.drawRect(pointD.x, pointD.y, pointD.x + dp16, pointD.y + dp16, triangleLinePaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(startAngleE, pointE.x, pointE.y);
            canvas.drawRect(pointE.x, pointE.y, pointE.x + dp16, pointE.y + dp16, triangleLinePaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(startAngleF, pointF.x, pointF.y);
            canvas.drawRect(pointF.x, pointF.y, pointF.x + dp16, pointF.y + dp16, triangleLinePaint);
            canvas.restore();
            canvas.save();
            // The name is drawn dp32 below the top of the padded frame, over the construction.
            canvas.translate(0, dp32);
            introStaticLayout.draw(canvas);
            canvas.restore();
        }

        /**
         * The incenter comes from the side-weighted average. D, E and F are the feet of the
         * perpendiculars from it to AB, AC and BC, which are where the inscribed circle touches
         * the sides.
         */
        private void prepareDrawIncenter() {
            centerPoint = triangle.innerCenter();
            PointF ptAB = calcTwoLinePoint(centerPoint, triangle.getPointA(), triangle.getPointB(), triangle.getPointC());
            PointF ptBC = calcTwoLinePoint(centerPoint, triangle.getPointB(), triangle.getPointA(), triangle.getPointC());
            PointF ptCA = calcTwoLinePoint(centerPoint, triangle.getPointC(), triangle.getPointA(), triangle.getPointB());
            // Radius of the inscribed circle, equal to each centre-to-foot distance.
            radius = (float) triangle.innerRadius();
            pointD = calcCrossPoint(triangle.getPointA(), triangle.getPointB(), centerPoint);
            pointE = calcCrossPoint(triangle.getPointA(), triangle.getPointC(), centerPoint);
            pointF = calcCrossPoint(triangle.getPointB(), triangle.getPointC(), centerPoint);
            // Labels sit dp24 past each touch point, directly away from the incenter, so they land
            // outside the triangle.
            rectD = triangle.createRectFromPoint(triangle.extendPoint(centerPoint, pointD, dp24), dp16);
            rectE = triangle.createRectFromPoint(triangle.extendPoint(centerPoint, pointE, dp24), dp16);
            rectF = triangle.createRectFromPoint(triangle.extendPoint(centerPoint, pointF, dp24), dp16);
            // After adding 180, each pair of directions points from a touch point along its side
            // and back toward the incenter, which gives the right-angle marker's rotation.
            float degreeD_B = getLineDegree(pointD, triangle.getPointB());
            float degreeD_C = getLineDegree(pointD, centerPoint);
            float degreeE_C = getLineDegree(pointE, centerPoint);
            float degreeE_A = getLineDegree(pointE, triangle.getPointC());
            float degreeF_C = getLineDegree(pointF, centerPoint);
            float degreeF_B = getLineDegree(pointF, triangle.getPointB());
            if (degreeD_C - degreeD_B < -180 || degreeD_C - degreeD_B > 180) {
                startAngleD = Math.max(degreeD_B, degreeD_C) + 180;
            } else {
                startAngleD = Math.min(degreeD_B, degreeD_C) + 180;
            }
            if (degreeE_A - degreeE_C < -180 || degreeE_A - degreeE_C > 180) {
                startAngleE = Math.max(degreeE_A, degreeE_C) + 180;
            } else {
                startAngleE = Math.min(degreeE_A, degreeE_C) + 180;
            }
            if (degreeF_C - degreeF_B < -180 || degreeF_C - degreeF_B > 180) {
                startAngleF = Math.max(degreeF_B, degreeF_C) + 180;
            } else {
                startAngleF = Math.min(degreeF_B, degreeF_C) + 180;
            }
            introStaticLayout = new StaticLayout(typeName, introTextPaint, getWidth() - getPaddingStart() - getPaddingEnd(), Layout.Alignment.ALIGN_CENTER, 1.3f, 0, false);
        }

        /**
         * Draws the inscribed circle, the segments from each vertex to the incenter, which lie on
         * the angle bisectors, the radii to the touch points, the labels and the right-angle
         * squares.
         */
        private void drawIncenter(Canvas canvas) {
            canvas.drawCircle(centerPoint.x, centerPoint.y, radius, circleLinePaint);
            canvas.drawPoint(centerPoint.x, centerPoint.y, centerPaint);
            canvas.drawLine(triangle.getPointA().x, triangle.getPointA().y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
            canvas.drawLine(triangle.getPointB().x, triangle.getPointB().y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
            canvas.drawLine(triangle.getPointC().x, triangle.getPointC().y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
            canvas.drawLine(centerPoint.x, centerPoint.y, pointD.x, pointD.y, triangleCenterLinePaint);
            canvas.drawLine(centerPoint.x, centerPoint.y, pointE.x, pointE.y, triangleCenterLinePaint);
            canvas.drawLine(centerPoint.x, centerPoint.y, pointF.x, pointF.y, triangleCenterLinePaint);
            canvas.drawText("E", rectE.centerX(), PaintUtils.getBaselineY(rectE, triangleAngleTextPaint), triangleAngleTextPaint);
            canvas.drawText("F", rectF.centerX(), PaintUtils.getBaselineY(rectF, triangleAngleTextPaint), triangleAngleTextPaint);
            canvas.drawText("D", rectD.centerX(), PaintUtils.getBaselineY(rectD, triangleAngleTextPaint), triangleAngleTextPaint);
            canvas.drawText("O", centerPoint.x + dp16, centerPoint.y - dp8, triangleAngleTextPaint);
            canvas.save();
            canvas.rotate(startAngleD, pointD.x, pointD.y);
            canvas.drawRect(pointD.x, pointD.y, pointD.x + dp16, pointD.y + dp16, triangleLinePaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(startAngleE, pointE.x, pointE.y);
            canvas.drawRect(pointE.x, pointE.y, pointE.x + dp16, pointE.y + dp16, triangleLinePaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(startAngleF, pointF.x, pointF.y);
            canvas.drawRect(pointF.x, pointF.y, pointF.x + dp16, pointF.y + dp16, triangleLinePaint);
            canvas.restore();
            canvas.save();
            canvas.translate(0, dp32);
            introStaticLayout.draw(canvas);
            canvas.restore();
        }

        /**
         * D, E and F are the midpoints of AB, BC and CA. Short bisector segments through them are
         * built first, and the circumcenter is the meeting point of the AB and BC bisectors.
         */
        private void prepareDrawCircumcenter() {
            pointD = new PointF((triangle.getPointB().x + triangle.getPointA().x) / 2, (triangle.getPointB().y + triangle.getPointA().y) / 2);
            pointE = new PointF((triangle.getPointB().x + triangle.getPointC().x) / 2, (triangle.getPointB().y + triangle.getPointC().y) / 2);
            pointF = new PointF((triangle.getPointC().x + triangle.getPointA().x) / 2, (triangle.getPointC().y + triangle.getPointA().y) / 2);

            Line line1 = new Line(triangle.getPointA(), triangle.getPointB());
            Line line2 = new Line(triangle.getPointB(), triangle.getPointC());
            Line line3 = new Line(triangle.getPointA(), triangle.getPointC());
            rectD = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointC(), pointD, dp24), dp16);
            rectE = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointA(), pointE, dp24), dp16);
            rectF = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointB(), pointF, dp24), dp16);
            // The AC segment is built with C and A swapped. Swapping only negates the
            // coefficients, so the bisector line is the same.
            psAB = calcTwoPointInRightLine(triangle.getPointA(), triangle.getPointB(), pointD);
            psBC = calcTwoPointInRightLine(triangle.getPointB(), triangle.getPointC(), pointE);
            psAC = calcTwoPointInRightLine(triangle.getPointC(), triangle.getPointA(), pointF);
            // If the two bisector segments are parallel, the method returns before the radius,
            // angles and layout, and the draw then skips everything that needs the centre.
            centerPoint = calcTwoLinePoint(psAB[0], psAB[1], psBC[0], psBC[1]);

            if (centerPoint == null) {
                return;
            }
            // Radius of the circumscribed circle, taken as the distance from the centre to A. It
            // is equal to the distances to B and C up to rounding.
            radius = (float) Math.sqrt(((centerPoint.x - triangle.getPointA().x) * (centerPoint.x - triangle.getPointA().x) + (centerPoint.y - triangle.getPointA().y) * (centerPoint.y - triangle.getPointA().y)));
            Log.d(TAG, "radius " + radius);
            // After adding 180, each pair of directions points from a midpoint along its side and
            // toward the centre, so the square marks where the bisector meets the side.
            float degreeD_B = getLineDegree(pointD, triangle.getPointB());
            float degreeD_C = getLineDegree(pointD, centerPoint);
            float degreeE_C = getLineDegree(pointE, centerPoint);
            float degreeE_A = getLineDegree(pointE, triangle.getPointC());
            float degreeF_C = getLineDegree(pointF, centerPoint);
            float degreeF_B = getLineDegree(pointF, triangle.getPointA());
            if (degreeD_C - degreeD_B < -180 || degreeD_C - degreeD_B > 180) {
                startAngleD = Math.max(degreeD_B, degreeD_C) + 180;
            } else {
                startAngleD = Math.min(degreeD_B, degreeD_C) + 180;
            }
            if (degreeE_A - degreeE_C < -180 || degreeE_A - degreeE_C > 180) {
                startAngleE = Math.max(degreeE_A, degreeE_C) + 180;
            } else {
                startAngleE = Math.min(degreeE_A, degreeE_C) + 180;
            }
            if (degreeF_C - degreeF_B < -180 || degreeF_C - degreeF_B > 180) {
                startAngleF = Math.max(degreeF_B, degreeF_C) + 180;
            } else {
                startAngleF = Math.min(degreeF_B, degreeF_C) + 180;
            }
            introStaticLayout = new StaticLayout(typeName, introTextPaint, getWidth() - getPaddingStart() - getPaddingEnd(), Layout.Alignment.ALIGN_CENTER, 1.3f, 0, false);
        }

        private void drawCircumcenter(Canvas canvas) {
            canvas.drawPoint(pointD.x, pointD.y, trianglePointPaint);
            canvas.drawPoint(pointE.x, pointE.y, trianglePointPaint);
            canvas.drawPoint(pointF.x, pointF.y, trianglePointPaint);
            // The 60-pixel bisector segments are drawn even when there is no centre. The lines
            // drawn below from each midpoint to the centre extend them as far as it.
            canvas.drawLine(psAB[0].x, psAB[0].y, psAB[1].x, psAB[1].y, triangleCenterLinePaint);
            canvas.drawLine(psBC[0].x, psBC[0].y, psBC[1].x, psBC[1].y, triangleCenterLinePaint);
            canvas.drawLine(psAC[0].x, psAC[0].y, psAC[1].x, psAC[1].y, triangleCenterLinePaint);
            if (centerPoint != null) {
                canvas.drawLine(centerPoint.x, centerPoint.y, triangle.getPointC().x, triangle.getPointC().y, triangleCenterLinePaint);
                canvas.drawLine(centerPoint.x, centerPoint.y, triangle.getPointA().x, triangle.getPointA().y, triangleCenterLinePaint);
                canvas.drawLine(centerPoint.x, centerPoint.y, triangle.getPointB().x, triangle.getPointB().y, triangleCenterLinePaint);
                canvas.drawLine(pointD.x, pointD.y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
                canvas.drawLine(pointE.x, pointE.y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
                canvas.drawLine(pointF.x, pointF.y, centerPoint.x, centerPoint.y, triangleCenterLinePaint);
                canvas.drawCircle(centerPoint.x, centerPoint.y, radius, circleLinePaint);
                canvas.drawPoint(centerPoint.x, centerPoint.y, centerPaint);
                canvas.drawText("E", rectE.centerX(), PaintUtils.getBaselineY(rectE, triangleAngleTextPaint), triangleAngleTextPaint);
                canvas.drawText("F", rectF.centerX(), PaintUtils.getBaselineY(rectF, triangleAngleTextPaint), triangleAngleTextPaint);
                canvas.drawText("D", rectD.centerX(), PaintUtils.getBaselineY(rectD, triangleAngleTextPaint), triangleAngleTextPaint);
                canvas.drawText("O", centerPoint.x + dp16, centerPoint.y - dp8, triangleAngleTextPaint);
                canvas.save();
                canvas.rotate(startAngleD, pointD.x, pointD.y);
                canvas.drawRect(pointD.x, pointD.y, pointD.x + dp16, pointD.y + dp16, triangleLinePaint);
                canvas.restore();
                canvas.save();
                canvas.rotate(startAngleE, pointE.x, pointE.y);
                canvas.drawRect(pointE.x, pointE.y, pointE.x + dp16, pointE.y + dp16, triangleLinePaint);
                canvas.restore();
                canvas.save();
                canvas.rotate(startAngleF, pointF.x, pointF.y);
                canvas.drawRect(pointF.x, pointF.y, pointF.x + dp16, pointF.y + dp16, triangleLinePaint);
                canvas.restore();
            }
            // The name is drawn whether or not a centre exists.
            canvas.save();
            canvas.translate(0, dp32);
            introStaticLayout.draw(canvas);
            canvas.restore();
        }

        /**
         * D, E and F are the side midpoints, and the centroid is where the medians C-D and B-F
         * meet. If they are parallel, the method returns before the layout and label boxes are
         * rebuilt.
         */
        private void prepareDrawCentroid() {
            pointD = new PointF((triangle.getPointB().x + triangle.getPointA().x) / 2, (triangle.getPointB().y + triangle.getPointA().y) / 2);
            pointE = new PointF((triangle.getPointB().x + triangle.getPointC().x) / 2, (triangle.getPointB().y + triangle.getPointC().y) / 2);
            pointF = new PointF((triangle.getPointC().x + triangle.getPointA().x) / 2, (triangle.getPointC().y + triangle.getPointA().y) / 2);
            centerPoint = calcTwoLinePoint(pointD, triangle.getPointC(), triangle.getPointB(), pointF);
            if (centerPoint == null) {
                return;
            }
            introStaticLayout = new StaticLayout(typeName, introTextPaint, getWidth() - getPaddingStart() - getPaddingEnd(), Layout.Alignment.ALIGN_CENTER, 1.3f, 0, false);
            // Labels sit dp24 past each midpoint, directly away from the opposite vertex, so they
            // land outside the triangle.
            rectD = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointC(), pointD, dp24), dp16);
            rectE = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointA(), pointE, dp24), dp16);
            rectF = triangle.createRectFromPoint(triangle.extendPoint(triangle.getPointB(), pointF, dp24), dp16);
        }

        /**
         * Draws the midpoints and the three medians every time. The centroid dot and the letters
         * need a centre.
         */
        private void drawCentroid(Canvas canvas) {
            canvas.drawPoint(pointD.x, pointD.y, trianglePointPaint);
            canvas.drawPoint(pointE.x, pointE.y, trianglePointPaint);
            canvas.drawPoint(pointF.x, pointF.y, trianglePointPaint);
            canvas.drawLine(pointD.x, pointD.y, triangle.getPointC().x, triangle.getPointC().y, triangleCenterLinePaint);
            canvas.drawLine(pointE.x, pointE.y, triangle.getPointA().x, triangle.getPointA().y, triangleCenterLinePaint);
            canvas.drawLine(pointF.x, pointF.y, triangle.getPointB().x, triangle.getPointB().y, triangleCenterLinePaint);
            if (centerPoint != null) {
                canvas.drawPoint(centerPoint.x, centerPoint.y, centerPaint);
                canvas.drawText("E", rectE.centerX(), PaintUtils.getBaselineY(rectE, triangleAngleTextPaint), triangleAngleTextPaint);
                canvas.drawText("F", rectF.centerX(), PaintUtils.getBaselineY(rectF, triangleAngleTextPaint), triangleAngleTextPaint);
                canvas.drawText("D", rectD.centerX(), PaintUtils.getBaselineY(rectD, triangleAngleTextPaint), triangleAngleTextPaint);
                canvas.drawText("O", centerPoint.x + dp16, centerPoint.y - dp8, triangleAngleTextPaint);
            }
            canvas.save();
            canvas.translate(0, dp32);
            introStaticLayout.draw(canvas);
            canvas.restore();
        }
    }
}
