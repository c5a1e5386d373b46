/*
 * Exercises the study screens from the spiral artist to vertical calculation by raw touches on
 * custom views, button taps, dialog choices and the back key. It checks private view state read
 * through field. turn and touchCell build the touch sequences. The dial test opens its screen a
 * second time to check the angles it left with. The tangent test runs under native graphics, so
 * Path.approximate returns real curve points, and it steps the view's animator by hand.
 */
package com.mirevik.calc.study;

import static com.mirevik.calc.study.StudyToolsAToFTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.study.motion.Tangent1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** Study tools from Spiral artist to Vertical calculation: each screen opened from its catalog entry and used once. */
@RunWith(RobolectricTestRunner.class)
public class StudyToolsSToVTest {

    @Test
    public void everyScreenOpensFromItsEntry() throws Exception {
        Class<?>[] screens = {SpiralArtistActivity.class, TriangleDrawActivity.class, TurnTable2Activity.class,
                TurnTableActivity.class, UnitCircleActivity.class, VerticalCalculationActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = StudyEntry.open(screen.asSubclass(Activity.class));
            // An opened screen must not be finishing; the message names the screen that was.
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }

    /** A finger on the dial at radius r above the centre, moved in one step to (dx, dy) times r from the centre. */
    private static void turn(TurnTableView dial, int r, int dx, int dy) {
        // All three events share one timestamp, so the turn is a single jump with no intermediate
        // moves.
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, dial.centerX, dial.centerY - r, 0));
        // Offsets are multiplied by r: (1, 0) moves the finger from straight above the centre to
        // straight right of it, a quarter turn.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, dial.centerX + dx * r, dial.centerY + dy * r, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, dial.centerX + dx * r, dial.centerY + dy * r, 0));
    }

    /** Back keeps both turned layers of the times table dial, and the dial opens again with each where it was. */
    @Test
    public void timesTableDialOpensAgainWithBothLayersWhereBackLeftThem() throws Exception {
        TurnTableActivity screen = StudyEntry.open(TurnTableActivity.class);
        TurnTableView dial = screen.turnTableView;
        // Three quarters of radiusCenter lands on the centre layer, and a quarter turn clockwise
        // brings it to 90 degrees.
        turn(dial, dial.radiusCenter * 3 / 4, 1, 0);
        // Halfway between radiusCenter and radiusBottom lands on the bottom layer, and moving to
        // the left turns it a quarter the other way, to −90.
        turn(dial, (dial.radiusCenter + dial.radiusBottom) / 2, -1, 0);
        assertEquals(90, dial.getDegreesFromCenterBG(), 0.01);
        assertEquals(-90, dial.getDegreesFromBottomBG(), 0.01);
        // The back key must finish the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());

        // A new screen must come up with both layers at the angles that back left them at.
        TurnTableView again = StudyEntry.open(TurnTableActivity.class).turnTableView;
        assertEquals(90, again.getDegreesFromCenterBG(), 0.01);
        assertEquals(-90, again.getDegreesFromBottomBG(), 0.01);
    }

    @Test
    public void unitCircleLabelsEachPointWithItsOwnCoordinates() throws Exception {
        UnitCircleActivity circle = StudyEntry.open(UnitCircleActivity.class);
        View view = circle.findViewById(R.id.latin_square_view);
        // Labels and coordinates are parallel arrays, and entries are found by their degree label,
        // so no fixed order is assumed; if neither label is present, nothing is asserted.
        String[] degrees = (String[]) field(view, "degreeText");
        String[] coords = (String[]) field(view, "coordsText");
        for (int i = 0; i < degrees.length; i++) {
            if (degrees[i].equals("240°")) {
                // cos 240° = −1/2 and sin 240° = −√3/2; 210° has the same two values the other way
                // round.
                assertEquals("(-1/2,-√3/2)", coords[i]);
            } else if (degrees[i].equals("210°")) {
                assertEquals("(-√3/2,-1/2)", coords[i]);
            }
        }
    }

    private static void touchCell(View board, Object cell) throws Exception {
        // The cell's rect lies inside the padded content area, so padding is added to turn its
        // centre into view coordinates.
        RectF rect = (RectF) field(cell, "rect");
        float x = board.getPaddingLeft() + rect.centerX();
        float y = board.getPaddingTop() + rect.centerY();
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void sudokuSolverRefusesDuplicatesAndFillsAValidGrid() throws Exception {
        SudokuSolutionActivity solver = StudyEntry.open(SudokuSolutionActivity.class);
        View board = solver.findViewById(R.id.game_view);
        Object[][] cells = (Object[][]) field(board, "cells");
        // Two 5s in row 0, at columns 0 and 8, make the puzzle invalid, so solving must leave the
        // centre cell at 0.
        touchCell(board, cells[0][0]);
        solver.findViewById(R.id.btn5).performClick();
        touchCell(board, cells[0][8]);
        solver.findViewById(R.id.btn5).performClick();
        solver.findViewById(R.id.btnSolution).performClick();
        assertEquals(0, field(cells[4][4], "number"));
        // After clear, solving must keep the 5 in the top-left cell and fill every row and column.
        solver.findViewById(R.id.btnClear).performClick();
        solver.findViewById(R.id.btnSolution).performClick();
        assertEquals(5, field(cells[0][0], "number"));
        for (int i = 0; i < 9; i++) {
            Set<Object> row = new HashSet<>();
            Set<Object> column = new HashSet<>();
            for (int j = 0; j < 9; j++) {
                row.add(field(cells[i][j], "number"));
                column.add(field(cells[j][i], "number"));
            }
            // Nine distinct values with no 0 means each row and column holds 1 to 9 once; the row
            // check for 0 covers every cell, and the 3 × 3 boxes are not checked.
            assertEquals(9, row.size());
            assertEquals(9, column.size());
            assertFalse(row.contains(0));
        }
    }

    @Test
    public void trigonometryMovesOnOnlyAfterTheRightExpression() throws Exception {
        TrigonometryActivity trigonometry = StudyEntry.open(TrigonometryActivity.class);
        int correct = (int) field(trigonometry, "correctAnswer");
        Object options = field(trigonometry, "options");
        int[] ids = {R.id.btn0, R.id.btn1, R.id.btn2};
        // (correct + 1) % 3 always names another button, e.g. correct 2 picks btn0, so this tap is
        // a wrong answer.
        trigonometry.findViewById(ids[(correct + 1) % 3]).performClick();
        StudyEntry.idle();
        // A wrong answer must keep the same options object and leave the buttons enabled.
        assertSame(options, field(trigonometry, "options"));
        assertTrue(trigonometry.findViewById(R.id.btn0).isEnabled());
        trigonometry.findViewById(ids[correct]).performClick();
        StudyEntry.idle();
        // The right answer replaces the options with a new object, the next question.
        assertNotSame(options, field(trigonometry, "options"));
    }

    @Test
    public void triangleCentreIsChosenAndItsAnimationShown() throws Exception {
        TrianglePointsActivity points = StudyEntry.open(TrianglePointsActivity.class);
        ((Spinner) points.findViewById(R.id.spinner)).setSelection(2);
        // The spinner's selection reaches the screen through the main looper.
        StudyEntry.idle();
        // Entry 2 of triangle_point must become typeName.
        assertEquals(points.getResources().getStringArray(R.array.triangle_point)[2], field(points, "typeName"));
        points.findViewById(R.id.btn_ani).performClick();
        ImageView animation = points.findViewById(R.id.iv);
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertTrue(animation.getDrawable() != null);
    }

    @Test
    public void symmetryTakesItsTypeFromTheListAndItsColourFromThePicker() throws Exception {
        SymmetryActivity symmetry = StudyEntry.open(SymmetryActivity.class);
        symmetry.findViewById(R.id.btn_type).performClick();
        // Dialog entry 22 must give an 8-cell area with symmetry type TYPE_SYMMETRY_SYMMETRY.
        StudyToolsAToFTest.chooseInLatestDialog(22);
        Object board = field(symmetry, "gameView");
        assertEquals(8, field(board, "areaSize"));
        assertEquals(SymmetryActivity.GameView.TYPE_SYMMETRY_SYMMETRY, field(board, "symmetry"));
        symmetry.findViewById(R.id.btn_color).performClick();
        StudyEntry.idle();
        com.mirevik.color.picker.ColorPickerDialog picker = (com.mirevik.color.picker.ColorPickerDialog)
                symmetry.getSupportFragmentManager().findFragmentByTag("colorPicker");
        // Swatches in the picker carry their colour as the view tag, so the third material colour
        // is found and tapped by its value.
        picker.getDialog().getWindow().getDecorView()
                .findViewWithTag(com.mirevik.color.picker.ColorPickerDialog.MATERIAL_COLORS[2]).performClick();
        assertEquals(com.mirevik.color.picker.ColorPickerDialog.MATERIAL_COLORS[2],
                ((SymmetryActivity.GameView) board).getPaintColor());
    }

    /** The tangent curve starts where the turning ray meets the circle's edge, at each angle shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tangentCurveStartsWhereTheRayMeetsTheCirclesEdge() throws Exception {
        Object board = field(StudyEntry.open(Tangent1Activity.class), "gameView");
        float edge = ((RectF) field(board, "circleRect")).right;
        // approximate returns triples of path fraction, x and y at 0.5 px error, hence the step of
        // 3 and the offsets 1 and 2 below.
        float[] curve = ((Path) field(board, "tanPath")).approximate(0.5f);
        for (long time : new long[] {0, 667, 7000}) {
            ((ValueAnimator) field(board, "valueAnimator")).setCurrentPlayTime(time);
            // Each play time moves the ray; x is the curve's current start, the circle's right
            // edge minus moveX.
            float x = edge - (float) field(board, "moveX");
            int near = 0;
            for (int i = 0; i < curve.length; i += 3) {
                // Keeps the curve point whose x is nearest.
                if (Math.abs(curve[i + 1] - x) < Math.abs(curve[near + 1] - x)) near = i;
            }
            // Its y must be within 3 px of the ray point's y.
            assertEquals(((PointF) field(board, "pointRay0")).y, curve[near + 2], 3);
        }
    }
}
