/*
 * Plots y = log base a/b of x for a base picked with two seek bars, and shows the matching formula
 * as rendered LaTeX. onViewCreated adds a square GameView under the app bar, wires the bars and
 * sets their starting positions. Dragging a bar writes baseNumerator or baseDenominator, then
 * redraw rebuilds the dot list through GameView.createPath and invalidates; releasing the bar
 * re-renders the formula via genEquation. The fragment and its inner GameView read the same two
 * base fields, and GameView must run init after layout because it sizes its grid from the measured
 * view.
 */
package com.mirevik.calc.study.equations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEquationsLogarithmicFunctionBinding;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.ArrayList;
import java.util.List;

public class EquationsLogarithmicFunctionFragment extends Fragment {
  private static final String TAG = "EquationsLogarithmicFunctionFragment";

  private Markwon markwon;
  FragmentEquationsLogarithmicFunctionBinding binding;
  private GameView gameView;
  private int dp16;
  private int dp2;
  private int dp4;
  private int dp8;
  private int dp32;
  private int dp48;
  private int dp64;
  /**
   * Numerator a and denominator b of the logarithm base; each seek bar maps progress p to p - 10,
   * so the starting 3 and 1 correspond to progress 13 and 11.
   */
  int baseNumerator = 3;
  int baseDenominator = 1;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Renders the $$...$$ strings as LaTeX at the sp20 size for block and inline formulas; the
    // inline parser plugin is registered first because inline LaTeX with inlinesEnabled relies on
    // it.
    markwon = Markwon.builder(requireContext())
        .usePlugin(MarkwonInlineParserPlugin.create())
        .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp20),
            getResources().getDimensionPixelSize(R.dimen.sp20), builder -> {
              // 1 = center alignment
              builder.theme().blockHorizontalAlignment(1);
              builder.theme().padding(JLatexMathTheme.Padding.all(0));
              builder.theme().textColor(Color.BLUE);
              builder.inlinesEnabled(true);
            }))
        .build();
  }

  @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentEquationsLogarithmicFunctionBinding.inflate(inflater);
    return binding.getRoot();
  }

  /**
   * Reuses the shared print/intro menu but hides both items, so neither action shows in the app
   * bar on this screen.
   */
  @Override public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.menu_print_intro, menu);
    menu.findItem(R.id.action_print).setVisible(false);
    menu.findItem(R.id.action_intro).setVisible(false);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    final int itemId = item.getItemId();
    // Intro opens IntroActivity with the raw resource id passed as the "introRawId" extra; print
    // is consumed without further action.
    if (itemId == R.id.action_intro) {
      final Intent intent = new Intent(requireContext(), IntroActivity.class);
      intent.putExtra("introRawId", R.raw.lesson_quadratic_equations);
      startActivity(intent);
      return true;
    }
    if (itemId == R.id.action_print) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Fills the current numbers into the base fraction on tvEquationRt, e.g. a = 3, b = 1 renders y
   * = log_{3/1} x. It is called when a bar is released rather than on every progress step, so
   * LaTeX is laid out once per drag.
   */
  private void genEquation() {
    markwon.setMarkdown(binding.tvEquationRt,
        "$$y = \\log_{\\frac{" + baseNumerator + "}{" + baseDenominator + "}}x$$");
  }

  /**
   * createPath ends with invalidate, so the graph repaints with the new dots on the next frame.
   */
  private void redraw() {
    gameView.createPath(baseNumerator, baseDenominator);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
    dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
    dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
    dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
    dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
    dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
    dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);
    // Built in code rather than from the layout, so it is added to constraintLayout before the
    // constraints are applied; applyTo only updates views that are children of the layout.
    gameView = new GameView(requireContext());
    gameView.setPadding(dp16, dp16, dp16, dp16);
    gameView.setId(R.id.game_view);
    binding.constraintLayout.addView(gameView);
    // Pins the graph below the app bar across the full width; with both sizes MATCH_CONSTRAINT and
    // ratio "1" the height follows the width, making the view square, and tvEquation is moved to
    // sit below it.
    ConstraintSet con = new ConstraintSet();
    con.clone(binding.constraintLayout);
    con.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
    con.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
        ConstraintSet.START, 0);
    con.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
    con.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
    con.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
    con.setDimensionRatio(gameView.getId(), "1");
    con.connect(binding.tvEquation.getId(), ConstraintSet.TOP, gameView.getId(),
        ConstraintSet.BOTTOM, 0);
    con.applyTo(binding.constraintLayout);
    binding.skA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the base, so the programmatic setProgress calls further down
        // leave the fields alone and do not redraw before GameView is initialized.
        if (fromUser) {
          // Progress 7, for example, sets a = -3, which with b = 1 gives base -3 and leaves the
          // graph without dots.
          EquationsLogarithmicFunctionFragment.this.baseNumerator = progress - 10;
          redraw();
          binding.tvDigitalA.setText(MathUtils.stripZero(baseNumerator, 1));
        }
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }

      // Only the label and dots follow the finger; the formula is re-rendered once the finger
      // lifts.
      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        genEquation();
      }
    });
    binding.skB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Same mapping as skA: progress 10 gives b = 0, which createPath treats as having no
          // graph.
          EquationsLogarithmicFunctionFragment.this.baseDenominator = progress - 10;
          redraw();
          binding.tvDigitalB.setText(MathUtils.stripZero(baseDenominator, 1));
        }
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        genEquation();
      }
    });
    // With state saving off, the bars do not restore a saved progress on recreation; their
    // positions come only from the setProgress calls below, which map the fields back by adding
    // 10.
    binding.skA.setSaveEnabled(false);
    binding.skB.setSaveEnabled(false);
    binding.skA.setProgress(baseNumerator + 10);
    binding.skB.setProgress(baseDenominator + 10);
    binding.tvDigitalA.setText(String.valueOf(baseNumerator));
    binding.tvDigitalB.setText(String.valueOf(baseDenominator));
    // tvEquation keeps the general form with the letters a and b, while genEquation writes the
    // current numbers into tvEquationRt.
    resetFunction();
    genEquation();
    // Deferred with post so it runs after the layout pass, when getWidth and getHeight give the
    // square's real size that init needs for the board and cell size.
    gameView.post(() -> {
      gameView.init();
    });
  }

  private void resetFunction() {
    markwon.setMarkdown(binding.tvEquation, "$$y = \\log_{\\frac{a}{b}}x$$");
  }

  /**
   * Square graph paper of 20 by 20 cells covering -10 to 10 on both axes, with the curve drawn as
   * small filled dots.
   */
  class GameView extends View {
    TextPaint markNumberTextPaint;
    List<PointF> points;
    /**
     * Side of one grid cell in pixels; createPath multiplies function values by it, so one unit of
     * x or y equals one cell.
     */
    float perCellSize;
    float baseLineX;
    float baseLineY;
    RectF board;
    Paint crossAxisXPaint;
    Paint crossAxisYPaint;
    Paint pointPaint;
    Paint pathPaint;
    private float crossAxisX0;
    private float crossAxisX1;
    private Path crossAxisXPath0;
    private Path crossAxisXPath1;
    private float crossAxisY0;
    private float crossAxisY1;
    private Path crossAxisYPath0;
    private Path crossAxisYPath1;
    Paint coordinateAxisLinePaint;
    Paint coordinateMarkLinePaint;
    /**
     * Set at the end of init; onDraw returns early until then because the paints, board and points
     * are still null.
     */
    boolean initialized = false;
    int cellHeightCount = 20;
    int cellWidthCount = 20;

    public GameView(Context context) {
      super(context);
    }

    /**
     * board is the content area without padding and starts at 0,0 because onDraw translates by the
     * padding first. For a 400 px content square, perCellSize is 20 and label text is 12 px.
     */
    public void init() {
      crossAxisXPaint = PaintUtils.createFillPaint(Color.parseColor("#90ffb61c"));
      crossAxisYPaint = PaintUtils.createFillPaint(Color.parseColor("#90ff9494"));
      coordinateAxisLinePaint = PaintUtils.createStrokePaint(Color.RED,
          getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
      coordinateMarkLinePaint = PaintUtils.createStrokePaint(Color.GRAY, 1);
      pathPaint = PaintUtils.createStrokePaint(Color.BLUE,
          getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
      pointPaint = PaintUtils.createFillPaint(Color.BLUE);
      board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
          getHeight() - getPaddingTop() - getPaddingBottom());
      markNumberTextPaint =
          PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, board.width() / cellWidthCount * 0.6f);
      markNumberTextPaint.setTypeface(Typeface.MONOSPACE);
      markNumberTextPaint.setFakeBoldText(true);
      // Divides the height by the width count; both counts are 20 and the view is square, so this
      // matches the board.width() / cellWidthCount step used for vertical lines.
      perCellSize = board.height() / cellWidthCount;
      // Baseline for labels centred on a horizontal grid line: the band spans half a cell above
      // and below y = 0 because the y-axis loop draws each label after translating to its line.
      baseLineY = PaintUtils.getBaselineY(-perCellSize / 2, (perCellSize / 2), markNumberTextPaint);
      // Baseline for x-axis labels placed in the cell just under the horizontal axis.
      baseLineX = PaintUtils.getBaselineY(board.centerY(), board.centerY() + perCellSize, markNumberTextPaint);
      createPath(baseNumerator, baseDenominator);
      initialized = true;
      invalidate();
    }

    /**
     * Replaces the whole list on each call, so old dots are dropped even when the new base has no
     * graph.
     */
    private void createPath(float a, float b) {
      points = new ArrayList<>();
      float base = 1.0f * a / b;
      // Checked after the float division, which does not throw: b = 0 gives an infinite or NaN
      // base and is rejected by b == 0, while a negative or zero base such as -3/1 or 0/1 fails
      // base <= 0. Two negatives, e.g. -2/-4, give base 0.5 and are plotted.
      if (base <= 0 || b == 0 || a == 0) {
        invalidate();
        return;
      }
      float start = -10;
      float end = 10;
      float itr = 0.05f;
      // Samples x from -10 to 10 in 0.05 steps, about 400 points; for x <= 0 Math.log yields NaN
      // or negative infinity, so those samples have no finite position. With base 3, x = 3 gives y
      // = 1, a dot at (20, 20) px for 20 px cells.
      for (float n = start; n <= end; n += itr) {
        float x = n;
        float y = (float) log(x, base);
        points.add(new PointF(x * perCellSize, y * perCellSize));
      }
      // Samples the same curve along y: each y gives x = base^y, so points stay dense where the
      // logarithm rises steeply near x = 0. For base 3, y = -2 gives x of about 0.11, just right
      // of the y axis and two cells down.
      for (float x = start; x <= end; x += itr) {
        float y = (float) Math.pow(base, x);
        points.add(new PointF(y * perCellSize, x * perCellSize));
      }
      invalidate();
    }

    /**
     * Change of base through natural logs; a base of 1 makes the divisor zero, so the result is
     * infinite or NaN.
     */
    public double log(double x, double base) {
      return Math.log(x) / Math.log(base);
    }

    @Override protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (!initialized) {return;}
      canvas.save();
      // Moves the origin to the content corner so every coordinate below is relative to board.
      canvas.translate(getPaddingStart(), getPaddingTop());
      // draw coordinate axis line
      canvas.drawLine(0, board.centerY(), board.right, board.centerY(), coordinateAxisLinePaint);
      canvas.drawLine(board.centerX(), 0, board.centerX(), board.bottom, coordinateAxisLinePaint);
      // draw x-axis mark line
      canvas.save();
      // Draws the line at x = -10 first, then steps one cell right 20 times; labels sit centred
      // under the horizontal axis on steps 0, 5, 15 and 20, i.e. at -10, -5, 5 and 10.
      canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
      canvas.drawText("-10", 0, baseLineX, markNumberTextPaint);
      for (int i = 1; i <= cellWidthCount; i++) {
        canvas.translate(board.width() / cellWidthCount, 0);
        canvas.drawLine(0, 0, 0, board.bottom, coordinateMarkLinePaint);
        if (i == 5) {
          canvas.drawText("-5", 0, baseLineX, markNumberTextPaint);
        } else if (i == cellWidthCount - 5) {
          canvas.drawText("5", 0, baseLineX, markNumberTextPaint);
        } else if (i == cellWidthCount) {
          canvas.drawText("10", 0, baseLineX, markNumberTextPaint);
        }
      }
      // draw y-axis mark line
      canvas.restore();
      canvas.save();
      canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
      // Same walk downward from the top; labels go half a cell left of the vertical axis for 10,
      // 5, -5 and -10, and the 0 label is pushed half a cell lower so it sits below the axis
      // crossing.
      canvas.drawText("10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
      for (int i = 1; i <= cellHeightCount; i++) {
        canvas.translate(0, perCellSize);
        canvas.drawLine(0, 0, board.right, 0, coordinateMarkLinePaint);
        if (i == 5) {
          canvas.drawText("5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
        } else if (i == cellHeightCount / 2) {
          canvas.drawText("0", board.centerX() - perCellSize / 2, baseLineY + (perCellSize / 2),
              markNumberTextPaint);
        } else if (i == cellHeightCount - 5) {
          canvas.drawText("-5", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
        } else if (i == cellHeightCount) {
          canvas.drawText("-10", board.centerX() - perCellSize / 2, baseLineY, markNumberTextPaint);
        }
      }
      // draw path
      canvas.restore();
      canvas.save();
      // Flips y about the board centre and then moves the origin there, so a point (px, py) lands
      // at (centerX + px, centerY - py) and positive y goes up. With a 400 px board, (20, 20) is
      // drawn at (220, 180).
      canvas.scale(1, -1, board.centerX(), board.centerY());
      canvas.translate(board.centerX(), board.centerY());
      for (PointF point : points) {
        // Each sample is a filled circle of radius dp2; samples 0.05 units apart are not joined by
        // lines.
        canvas.drawCircle(point.x, point.y, dp2, pointPaint);
      }
      canvas.restore();
      canvas.restore();
    }

    @Override public boolean performClick() {
      return super.performClick();
    }

    /**
     * Consumes every touch so the view receives the whole gesture, and reports a click on
     * ACTION_UP through performClick, which is overridden only to call the superclass.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        performClick();
      }
      return true;
    }

    /**
     * Builds a triangle whose apex is p2 and which points along the direction from p1 to p2;
     * height is its length along that direction and bottom is half the width of its base.
     */
    private void drawTrangle(Canvas canvas, Paint paint, float p1x, float p1y, float p2x, float p2y,
        int height, int bottom) {
      // 得到与线段共线的向量
      float deltaX = p2x - p1x;
      float deltaY = p2y - p1y;
      final double vectorMagnitude = (deltaX * deltaX) + (deltaY * deltaY);
      try {
        // 三角形的顶点为线段终点
        final float crossX = p2x;
        final float crossY = p2y;
        // Dividing by the segment length turns deltaX, deltaY into a vector of length height, so
        // the base midpoint lies height pixels back from p2; for p1 = (0, 0), p2 = (10, 0) and
        // height 4 the midpoint is (6, 0).
        final float vectorScaleFactor = height / (float) Math.sqrt(vectorMagnitude);
        // 得到底边中点
        final float pPerpClose1x = (crossX - (vectorScaleFactor * deltaX));
        final float pPerpClose1y = (crossY - (vectorScaleFactor * deltaY));
        final Path trang = new Path();
        trang.moveTo(crossX, crossY);
        final float vectorScaleFactor1 = bottom / (float) Math.sqrt(vectorMagnitude);
        // 找到图形的左脚点
        final float pPerpClose2x = pPerpClose1x + vectorScaleFactor1 * deltaY;
        final float pPerpClose2y = pPerpClose1y - vectorScaleFactor1 * deltaX;
        // 找到右脚点
        final float pPerpClose3x = pPerpClose1x - vectorScaleFactor1 * deltaY;
        final float pPerpClose3y = pPerpClose1y + vectorScaleFactor1 * deltaX;
        trang.lineTo(pPerpClose2x, pPerpClose2y);
        trang.lineTo(pPerpClose3x, pPerpClose3y);
        trang.close();
        canvas.drawPath(trang, paint);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
