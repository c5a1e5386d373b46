/*
 * Runs a 10×10 Sudoku on a custom view whose blocks are 5 rows by 2 columns, filled with the
 * numbers 1 to 10. The activity wires ten number buttons plus clear, mark and check buttons to
 * GameView. GameView keeps the board as a 10×10 Cell grid built from a flat puzzle array. It
 * tracks the selected cell, draws givens, entries, candidate marks, duplicate shading and grid
 * lines, and checks for a win once every cell holds a final number. A menu lets the player change
 * level, reset, read the intro or print: PrintTask renders six fresh boards onto a page bitmap in
 * the background and passes the saved image on.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Shudu10x10Activity extends AdActivity {
	private static final String TAG = "Shudu10x10Activity";    // Tag for logging

	/**
	 * Level indices handed from the level dialog to getPuzzle; any other value falls to
	 * getPuzzle's default branch.
	 */
	private static final int DIFFICULTY_EASY = 0;
	private static final int DIFFICULTY_MEDIUM = 1;
	private static final int DIFFICULTY_HARD = 2;

	/**
	 * Each block is ROW_IN_BLOCK_COUNT rows by COLUMN_IN_BLOCK_COUNT columns, so 5 × 2 = 10 cells,
	 * giving 2 block rows and 5 block columns on the 10×10 board.
	 */
	private final int CELL_COUNT = 10;
	private final int COLUMN_IN_BLOCK_COUNT = 2;    //一个宫占列数
	private final int ROW_IN_BLOCK_COUNT = 5;    //一个宫占行数

	private static final int CONTINUE = -1;
	private static final String PREF_PUZZLE = "puzzle" ;	//	题布保存键值

	/**
	 * Index i holds the button that enters number i + 1, so btns[9] enters 10.
	 */
	Button[] btns = new Button[CELL_COUNT];
	private Button btnClear;
	private Button btnMark;
	private Button btnCheck;

	private PrintTask printTask;
	private ViewGroup viewWait;

	GameView gameView;

	String title;

	/**
	 * Number-button listener: forwards its fixed number to GameView.setCellNumber, which stores it
	 * as the selected cell's value or toggles it as a candidate, depending on that cell's mark
	 * mode.
	 */
	class NumberClick implements View.OnClickListener {
		private int number;

		public NumberClick(int number) {
			this.number = number;
		}

		@Override
		public void onClick(View v) {
			gameView.setCellNumber(number);
		}
	}

	/**
	 * Appends each value with no separator, so a 10 becomes the two characters "10".
	 */
	private static String toPuzzleString(int[] puz) {
		StringBuilder buf = new StringBuilder();
		for (int element : puz) {
			buf.append(element);
		}
		return buf.toString();
	}

	/**
	 * Reads one value per character as char minus '0', e.g. "407" gives {4, 0, 7}, so only values
	 * 0 to 9 map back one to one.
	 */
	protected static int[] fromPuzzleString(String string) {
		int[] puz = new int[string.length()];
		for (int i = 0; i < puz.length; i++) {
			puz[i] = string.charAt(i) - '0';
		}
		return puz;
	}

	/**
	 * Switches the number buttons and the clear, mark and check buttons together; it is called
	 * with false after a win and with true when a new game starts.
	 */
	private void setBtnsEnable(boolean enable) {
		for (Button btn : btns) {
			btn.setEnabled(enable);
			btnClear.setEnabled(enable);
			btnMark.setEnabled(enable);
			btnCheck.setEnabled(enable);
		}
	}

	/**
	 * Board view: all cell geometry comes from perCellLength, set in init, and all cell
	 * coordinates are relative to the padded content area, so drawing and hit-testing both offset
	 * by the padding.
	 */
	class GameView extends View {
		public int[] puzzle;
		private float perCellLength;    //一个单元格的边长
		Paint outLinePaint;
		Paint cellSmallLinePaint;
		Paint cellBigLinePaint;

		RectF rectOutline;
		TextPaint cellNumberPaint;
		TextPaint cellEditorNumberPaint;
		TextPaint cellCornerNumberPaint;
		TextPaint cellCornerSmallNumberPaint;
		Paint selectedCellFillPaint;
		Paint unSelectCellFillPaint;
		Paint duplicateCellFillPaint;
		private Paint hightlightRelatedCellFillPaint;

		/**
		 * Only cells with editor set can become selected; stays null until the first touch on such
		 * a cell and after each new board.
		 */
		private Cell selectedCell;
		private Cell[][] cells;
		private int difficult;
		/**
		 * Stays false until genNewBoardData has built cells, so onDraw draws nothing before then.
		 */
		private boolean initialled = false;

		/**
		 * Off-screen canvas over completeBitmap; startNew paints a snapshot of the finished board
		 * here before a new board replaces it.
		 */
		private Canvas canvas;
		private Bitmap completeBitmap;
		ValueAnimator completeAnimator;
		private float angle = 0f;

		/**
		 * Cells tinted while a finger is down: filled on ACTION_DOWN, emptied on ACTION_UP.
		 */
		private List<Cell> hightlightRelatedCells = new ArrayList<>();

		public GameView(Context context) {
			super(context);
		}

		public void setDifficult(int difficult) {
			this.difficult = difficult;
		}


		/**
		 * Needs the view's final size, so it is called from a posted runnable in onCreate, and it
		 * has to run before genNewBoardData because convertToCells reads perCellLength and the
		 * paints set here.
		 */
		public void init() {
			// Cell side is a tenth of the shorter content side; e.g. a 1000×1000 view with 48 px
			// padding on each side gives (1000 − 96) / 10 = 90.4 px.
			if ((getWidth() * 1F / getHeight()) >= 1) {
				//按高度确定Cell边长
				perCellLength = ((getHeight() - getPaddingTop() - getPaddingBottom()) * 1F / 10);
			} else {
				//按宽度确定Cell边长
				perCellLength = ((getWidth() - getPaddingStart() - getPaddingEnd()) * 1F / 10);
			}
			float strokeWidth = getResources().getDimension(R.dimen.dp8) ;
			rectOutline = new RectF(strokeWidth, strokeWidth,
			getWidth() - strokeWidth, getHeight() - strokeWidth);

			hightlightRelatedCells.clear();
			hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
			outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
			cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
			cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));

			// Text sizes scale with the cell: given and entered numbers at 60% of its side,
			// candidate marks at 20%.
			cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6F);
			cellNumberPaint.setFakeBoldText(true);
			cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6F);
			cellEditorNumberPaint.setFakeBoldText(true);
			cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.2F);
			cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.2F);


			selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
			unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
			duplicateCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));

			// Snapshot bitmap the size of the content area, redrawn by startNew and shown by
			// onDraw only while completeAnimator runs.
			completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
			canvas = new Canvas(completeBitmap);
			// Runs 800 ms from 0 to 1; each frame turns the interpolated fraction into a rotation
			// of fraction × 90 degrees, and AnticipateInterpolator first swings the fraction a
			// little below 0 before it rises to 1.
			completeAnimator = ValueAnimator.ofFloat(0, 1F);
			completeAnimator.setDuration(800);
			completeAnimator.setInterpolator(new AnticipateInterpolator());
			completeAnimator.addUpdateListener(animation -> {
				angle = animation.getAnimatedFraction() * 90;
				postInvalidate();
			});
		}

		/**
		 * Renders a new puzzle at the current difficulty to a view-sized bitmap, showing only the
		 * givens and the grid. It builds its own local cell grid and leaves the live board,
		 * selection and marks alone, and getPuzzle runs afresh on each call.
		 */
		protected Bitmap getBitmap(){
			Cell[][] cells = convertToCells(getPuzzle(difficult));

			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
			Canvas canvasTmp = new Canvas(bitmap);
			canvasTmp.drawColor(Color.WHITE);

			canvasTmp.drawRect(rectOutline, outLinePaint);
			canvasTmp.save();
			// Shifts to the content area so cell rects, which start at 0,0, line up inside the
			// padding, as in onDraw.
			canvasTmp.translate(getPaddingStart(), getPaddingTop());

			for (int row = 0; row < CELL_COUNT; row++) {
				for (int column = 0; column < CELL_COUNT; column++) {
					if (cells[row][column].number != 0) {
						canvasTmp.drawText(String.valueOf(cells[row][column].number),
								cells[row][column].rect.centerX(), cells[row][column].baseline,
								cellNumberPaint);
					}
				}
			}

			// Draws 11 lines each way; horizontal lines at 0, 5 and 10 and vertical lines at 0, 2,
			// 4, 6, 8 and 10 use the thicker paint and outline the 5×2 blocks.
			for (int i = 0; i < CELL_COUNT + 1; i++) {
				if (i % ROW_IN_BLOCK_COUNT == 0) {
					canvasTmp.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
				} else {
					canvasTmp.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
				}

				if (i % COLUMN_IN_BLOCK_COUNT == 0) {
					canvasTmp.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
				} else {
					canvasTmp.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
				}
			}
			return bitmap;
		}

		/**
		 * Paints in layers inside one translated save: background and outline, then block
		 * highlights, the selected cell, duplicate shading, the numbers or candidates of each
		 * cell, then grid lines on top of the fills, and last, during the completion animation,
		 * the old-board snapshot rotating away over the new board.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!initialled) {
				return;
			}
			//切记调用Canvas.translate减小边距值及视图绘制后的效果。
			canvas.drawColor(Color.WHITE);
			canvas.drawRect(rectOutline, outLinePaint);
			canvas.save();
			canvas.translate(getPaddingStart(), getPaddingTop());
			for (Cell c : hightlightRelatedCells) {
				canvas.drawRect(c.rect, hightlightRelatedCellFillPaint);
			}

			if (selectedCell != null) {
				canvas.drawRect(selectedCell.rect, selectedCellFillPaint);
			}
			// Candidate columns are a quarter of the cell wide, while convertToCells spaces
			// candidate rows a third of the cell apart.
			float subLen = perCellLength / 4;
			for (int row = 0; row < CELL_COUNT; row++) {
				for (int column = 0; column < CELL_COUNT; column++) {
					//设置重复信息背景色
					if (cells[row][column].duplicate) {
						canvas.drawRect(cells[row][column].rect, duplicateCellFillPaint);
					}

					// Editable cells in mark mode show candidates instead of their number; givens
					// always use the black number paint.
					if (cells[row][column].editor) {
						//绘制Mark
						if (cells[row][column].mark) {
							//绘制Mark背景以区分
							canvas.drawLine(cells[row][column].rect.left + cells[row][column].rect.width() * 0.25F,
									cells[row][column].rect.top,
									cells[row][column].rect.left,
									cells[row][column].rect.top + cells[row][column].rect.height() * 0.25F,
									cellSmallLinePaint);

							// Slot x holds candidate x + 1, laid out 3 rows by 4 columns as row x
							// / 4, column x % 4; e.g. candidate 7 is slot 6, row 1, column 2,
							// centred at left + 2.5 × subLen.
							int[] marks = cells[row][column].markNumbers;
							for (int i = 0; i < 3; i++) {
								for (int j = 0; j < 4; j++) {
									int x = i * 4 + j;
									// The 3×4 layout has 12 positions but markNumbers has 10
									// slots, so positions 10 and 11 in the last row stay empty.
									if (x < CELL_COUNT) {
										int number = marks[x];
										if (number != 0) {
											// A candidate equal to the cell's hidden number gets
											// the darker corner paint; both corner paints are the
											// same size.
											if (number == cells[row][column].number) {
												canvas.drawText(String.valueOf(number),
														cells[row][column].rect.left + (j + 0.5F) * subLen,
														cells[row][column].markBaselines[i],
														cellCornerNumberPaint);
											} else {
												canvas.drawText(String.valueOf(number),
														cells[row][column].rect.left + (j + 0.5F) * subLen,
														cells[row][column].markBaselines[i],
														cellCornerSmallNumberPaint);
											}
										}
									}
								}
							}
						} else {
							if (cells[row][column].number != 0) {
								canvas.drawText(String.valueOf(cells[row][column].number),
										cells[row][column].rect.centerX(), cells[row][column].baseline,
										cellEditorNumberPaint);
							}
						}
					} else {
						if (cells[row][column].number != 0) {
							canvas.drawText(String.valueOf(cells[row][column].number),
									cells[row][column].rect.centerX(), cells[row][column].baseline,
									cellNumberPaint);
						}
					}
				}
			}

			for (int i = 0; i < CELL_COUNT + 1; i++) {
				if (i % ROW_IN_BLOCK_COUNT == 0) {
					canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
				} else {
					canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
				}

				if (i % COLUMN_IN_BLOCK_COUNT == 0) {
					canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
				} else {
					canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
				}
			}

			// isStarted holds for the whole animation, so the snapshot is drawn only from startNew
			// until the 800 ms run ends.
			if (completeAnimator.isStarted() && completeBitmap != null) {
				canvas.save();
				// Pivots on the bottom-left corner of the translated area, so at 90 degrees the
				// snapshot has swung fully off the board.
				canvas.rotate(angle, 0, getHeight());
				canvas.drawBitmap(completeBitmap, 0, 0, null);
				canvas.restore();
			}

			canvas.restore();

		}

		@Override
		public boolean performClick() {
			return super.performClick();
		}

		/**
		 * Touches are handled only as down and up; returning true for every event keeps ACTION_UP
		 * coming to this view after ACTION_DOWN.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Cell rects are in content coordinates, so padding is taken off the touch
					// point before hit-testing.
					int x = (int) (event.getX() - getPaddingStart());//Canvas.translate 会改变ACTION_DOWN值， 需要减去边距值
					int y = (int) (event.getY() - getPaddingTop());
					// Touching outside an editable cell keeps the earlier selection but still
					// clears duplicate shading, because findToucheCell clears it first.
					if (findToucheCell(x, y)) {
						getAllRelatedCells(false);
					}
					postInvalidate();
					break;
				// Removing the highlights on release means the block tint shows only while the
				// finger is down.
				case MotionEvent.ACTION_UP:
					hightlightRelatedCells.clear();
					performClick();
					postInvalidate();
					break;
				default:

			}
			return true;
		}

		/**
		 * Rebuilds hightlightRelatedCells around selectedCell, which must be non-null. The row and
		 * column are added only when showRowColumn is true; the block is always added, so the
		 * selected cell's block is always in the list.
		 */
		private void getAllRelatedCells(boolean showRowColumn) {
			hightlightRelatedCells.clear();
			//可能需要选择列、行、宫
			//行、列
			if (showRowColumn){
				// indexY is the row and indexX the column, and cells is indexed [row][column].
				int x = selectedCell.indexY - 1;
				while (x >= 0) {
					hightlightRelatedCells.add(cells[x][selectedCell.indexX]);
					x--;
				}

				x = selectedCell.indexY + 1;
				while (x < CELL_COUNT) {
					hightlightRelatedCells.add(cells[x][selectedCell.indexX]);
					x++;
				}

				int y = selectedCell.indexX - 1;
				while (y >= 0) {
					hightlightRelatedCells.add(cells[selectedCell.indexY][y]);
					y--;
				}

				y = selectedCell.indexX + 1;
				while (y < CELL_COUNT) {
					hightlightRelatedCells.add(cells[selectedCell.indexY][y]);
					y++;
				}
			}

			//宫
			int blockX = selectedCell.indexX / COLUMN_IN_BLOCK_COUNT;
			// Integer division finds the block; e.g. row 7, column 3 gives blockY 1 and blockX 1,
			// covering rows 5–9 and columns 2–3.
			int blockY = selectedCell.indexY / ROW_IN_BLOCK_COUNT;

			for (int y = 0; y < ROW_IN_BLOCK_COUNT; y++) {
				for (int x = 0; x < COLUMN_IN_BLOCK_COUNT; x++) {
					Log.d(TAG, MessageFormat.format("{0} {1}", y, x));
					hightlightRelatedCells.add(cells[blockY * ROW_IN_BLOCK_COUNT + y][blockX * COLUMN_IN_BLOCK_COUNT + x]);
				}
			}

		}

		/**
		 * 寻找是否选中了可编辑的单元格。
		 *
		 * @param x 触摸点横坐标（已减去边距）
		 * @param y 触摸点纵坐标（已减去边距）
		 * @return 选中了可编辑单元格时返回true
		 */
		private boolean findToucheCell(int x, int y) {
			// Duplicate shading is cleared on every touch, before the selection changes.
			clearDuplicateState();
			for (int row = 0; row < CELL_COUNT; row++) {
				for (int column = 0; column < CELL_COUNT; column++) {
					if (cells[row][column].rect.contains(x, y) && cells[row][column].editor) {
						selectedCell = cells[row][column];
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Replaces the whole board with a new puzzle at the given level and drops the selection
		 * and highlights; it relies on init having run because convertToCells uses its paints and
		 * cell size.
		 */
		public void genNewBoardData(int difficult) {
			hightlightRelatedCells.clear();
			this.difficult = difficult;
			puzzle = getPuzzle(difficult);
			cells = convertToCells(puzzle);
			selectedCell = null;
			initialled = true;
			postInvalidate();
		}

		/**
		 * Rebuilds the cells from the puzzle last generated, so all entries, candidates and mark
		 * modes are lost while the givens return unchanged.
		 */
		private void reset() {
			hightlightRelatedCells.clear();
			cells = convertToCells(puzzle);
			selectedCell = null;
			setBtnsEnable(true);
			postInvalidate();
		}

		/**
		 * With no selected cell nothing happens. In mark mode the number only toggles a candidate
		 * and no win check runs; otherwise it becomes the cell's value, and once every cell is
		 * filled the board either wins, which disables the buttons and opens the win dialog, or
		 * has its duplicates shaded.
		 */
		protected void setCellNumber(int number) {
			clearDuplicateState();
			if (selectedCell != null) {
				if (selectedCell.mark) {
					selectedCell.updateMarkNumber(number);
				} else {
					selectedCell.number = number;
					if (isFillInAll()) {
						if (isWin()) {
							setBtnsEnable(false);
							showWinDialog();
						} else {
							checkDuplicates();
						}
					}
				}

				postInvalidate();
			}
		}

		/**
		 * Mark mode decides what is cleared: all candidates, or the value set to 0, which counts
		 * as empty everywhere.
		 */
		protected void clearCellNumber() {
			clearDuplicateState();
			if (selectedCell != null) {
				if (selectedCell.mark) {
					selectedCell.clearMarkNumbers();
				} else {
					selectedCell.number = 0;
				}
				postInvalidate();
			}
		}

		/**
		 * Duplicate flags are only ever set in findDuplicates, so they stay on until this resets
		 * them on the next touch, entry, clear or mark toggle.
		 */
		protected void clearDuplicateState() {
			for (int row = 0; row < CELL_COUNT; row++) {
				for (int column = 0; column < CELL_COUNT; column++) {
					cells[row][column].duplicate = false;
				}
			}
		}

		/**
		 * A cell in mark mode counts as unfilled even when it still holds a number, so switching a
		 * cell to mark mode blocks the win check.
		 */
		private boolean isFillInAll() {
			for (int row = 0; row < CELL_COUNT; row++) {
				for (int column = 0; column < CELL_COUNT; column++) {
					if (cells[row][column].number == 0 || cells[row][column].mark) {
						return false;
					}
				}
			}
			return true;
		}

		/**
		 * Repeats the fill test, then passes the ten values of each row, each column and each 5×2
		 * block to MathUtils.allDistinct, and returns false at the first group that does not pass.
		 */
		protected boolean isWin() {
			//检查是否全部填写
			for (int row = 0; row < CELL_COUNT; row++) {
				for (int column = 0; column < CELL_COUNT; column++) {
					if (cells[row][column].number == 0 || cells[row][column].mark) {
						return false;
					}
				}
			}

			//检查横行
			for (int row = 0; row < CELL_COUNT; row++) {
				int[] numbers = new int[CELL_COUNT];
				for (int column = 0; column < CELL_COUNT; column++) {
					numbers[column] = cells[row][column].number;
				}
				if (!MathUtils.allDistinct(numbers)) {
					return false;
				}
			}

			//检查竖行
			for (int column = 0; column < CELL_COUNT; column++) {
				int[] numbers = new int[CELL_COUNT];
				for (int row = 0; row < CELL_COUNT; row++) {
					numbers[row] = cells[row][column].number;
				}
				if (!MathUtils.allDistinct(numbers)) {
					return false;
				}
			}

			//检查宫
			for (int indexInternal = 0; indexInternal < CELL_COUNT / ROW_IN_BLOCK_COUNT; indexInternal++) {
				for (int indexExternal = 0; indexExternal < CELL_COUNT / COLUMN_IN_BLOCK_COUNT; indexExternal++) {
					int[] numbers = new int[CELL_COUNT];
					for (int y = 0; y < ROW_IN_BLOCK_COUNT; y++) {
						for (int x = 0; x < COLUMN_IN_BLOCK_COUNT; x++) {
							// Packs each block row by row into indices 0–9 as y × 2 + x; e.g. y =
							// 3, x = 1 fills index 7.
							numbers[y * COLUMN_IN_BLOCK_COUNT + x] = cells[indexInternal * ROW_IN_BLOCK_COUNT + y][indexExternal * COLUMN_IN_BLOCK_COUNT + x].number;
						}
					}
					if (!MathUtils.allDistinct(numbers)) {
						return false;
					}
				}
			}
			return true;
		}

		/**
		 * Turns a flat row-major puzzle into Cell objects with their rects and text baselines;
		 * zeros become editable empty cells and every other value a fixed given.
		 */
		private Cell[][] convertToCells(int[] puz) {
			float subLen = perCellLength / 3;
			// Creates a 10×10 array of null slots; each slot is filled only when puz supplies its
			// index, so a full board needs 100 values.
			Cell[][] input = (Cell[][]) Array.newInstance(Cell.class, CELL_COUNT, CELL_COUNT);
			for (int i = 0; i < puz.length; i++) {
				// Row-major order: e.g. index 37 is row 3, column 7.
				int column = i % CELL_COUNT;
				int row = i / CELL_COUNT;
				input[row][column] = new Cell();
				input[row][column].indexX = column;
				input[row][column].indexY = row;
				//number题目数字
				input[row][column].number = puz[i];
				//编辑者标志，题目中为0的单元格可编辑。
				input[row][column].editor = puz[i] == 0;
				//标记标记
				input[row][column].mark = false;
				//标记数字列表
				input[row][column].clearMarkNumbers();

				//绘图区域
				input[row][column].rect = new RectF(
						perCellLength * (input[row][column].indexX), //left
						perCellLength * (input[row][column].indexY), //top
						perCellLength * (input[row][column].indexX + 1),  //right
						perCellLength * (input[row][column].indexY + 1) //bottom
				);
				//数字Baseline
				input[row][column].baseline = (input[row][column].rect.top + input[row][column].rect.bottom
						- cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;
				//重复标记
				input[row][column].duplicate = false;

				// Centres the first candidate row in the top third of the cell using the same
				// metrics offset as the main baseline; the loop below adds a third of the cell per
				// row.
				input[row][column].markBaselines[0] = (input[row][column].rect.top + input[row][column].rect.top + subLen
						- cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
				for (int k = 0; k < 2; k++) {
					input[row][column].markBaselines[k + 1] = input[row][column].markBaselines[k] + subLen;
				}
			}

			return input;
		}

		/**
		 * 生成题目
		 *
		 * @param difficult 难度
		 * @return 题目数字，0表示待填写
		 */
		private int[] getPuzzle(int difficult) {
			// The first three arguments match CELL_COUNT, COLUMN_IN_BLOCK_COUNT and
			// ROW_IN_BLOCK_COUNT; only the last two differ between levels, and the default branch
			// serves any level index outside 0–2.
			switch (difficult) {
				case DIFFICULTY_EASY:
					return new SudokuRectGen().gen(10, 2, 5, 3, 6);
				case DIFFICULTY_MEDIUM:
					return new SudokuRectGen().gen(10, 2, 5, 3, 7);
				case DIFFICULTY_HARD:
					return new SudokuRectGen().gen(10, 2, 5, 4, 8);
				default:
					return new SudokuRectGen().gen(10, 2, 5, 3, 8);
			}
		}

		/**
		 * Toggles mark mode on the selected cell; its number is kept but hidden while candidates
		 * are shown.
		 */
		public void setMark() {
			clearDuplicateState();
			if (selectedCell == null) {
				return;
			}
			selectedCell.mark = !selectedCell.mark;
			postInvalidate();
		}

		/**
		 * Shades every cell whose nonzero number appears more than once in its row, column or 5×2
		 * block, including givens, then redraws; it never clears earlier flags.
		 */
		public void checkDuplicates() {
			for (int row = 0; row < CELL_COUNT; row++) {
				List<Cell> cellsTemp = new ArrayList<>();
				for (int column = 0; column < CELL_COUNT; column++) {
					cellsTemp.add(cells[row][column]);
				}
				findDuplicates(cellsTemp);
			}

			for (int column = 0; column < CELL_COUNT; column++) {
				List<Cell> cellsTemp = new ArrayList<>();
				for (int row = 0; row < CELL_COUNT; row++) {
					cellsTemp.add(cells[row][column]);
				}
				findDuplicates(cellsTemp);
			}

			for (int indexInternal = 0; indexInternal < CELL_COUNT / ROW_IN_BLOCK_COUNT; indexInternal++) {
				for (int indexExternal = 0; indexExternal < CELL_COUNT / COLUMN_IN_BLOCK_COUNT; indexExternal++) {
					List<Cell> cellsTemp = new ArrayList<>();
					for (int y = 0; y < ROW_IN_BLOCK_COUNT; y++) {
						for (int x = 0; x < COLUMN_IN_BLOCK_COUNT; x++) {
							cellsTemp.add(cells[indexInternal * ROW_IN_BLOCK_COUNT + y][indexExternal * COLUMN_IN_BLOCK_COUNT + x]);
						}
					}
					findDuplicates(cellsTemp);
				}
			}

			postInvalidate();
		}

		/**
		 * Groups the nonzero cells of one row, column or block by number and flags every cell of
		 * any group larger than one; e.g. a row with 3 in columns 1 and 6 flags both cells, and
		 * empty cells are never flagged.
		 */
		private void findDuplicates(List<Cell> cellsTemp) {
			Map<Integer, List<Cell>> map = new HashMap<>();

			for (int i = 0; i < cellsTemp.size(); i++) {
				if (cellsTemp.get(i).number != 0) {
					int number = cellsTemp.get(i).number;
					List<Cell> temp = map.get(number);
					if (temp != null) {
						temp.add(cellsTemp.get(i));
					} else {
						temp = new ArrayList<Cell>();
						temp.add(cellsTemp.get(i));
						map.put(number, temp);
					}
				}
			}

			Set<Integer> keys = map.keySet();
			for (Integer key : keys) {
				List<Cell> temp = map.get(key);
				if (temp != null && temp.size() > 1) {
					for (Cell cel : temp) {
						cel.duplicate = true;
					}
				}
			}
		}

		/**
		 * Order matters: the finished board is painted onto the off-screen canvas first, then a
		 * new board replaces the cells, then the animator starts, so onDraw rotates the old
		 * snapshot away over the new board. It re-enables the buttons a win disabled, and needs
		 * init to have run because it uses its canvas and animator.
		 */
		public void startNew() {
			setBtnsEnable(true);
			// The snapshot has no padding shift, so cell content is drawn at the bitmap's origin.
			canvas.drawColor(Color.WHITE);
			for (int row = 0; row < CELL_COUNT; row++) {
				for (int column = 0; column < CELL_COUNT; column++) {
					if (cells[row][column].number != 0) {
						if (cells[row][column].editor) {
							canvas.drawText(String.valueOf(cells[row][column].number),
									cells[row][column].rect.centerX(), cells[row][column].baseline,
									cellEditorNumberPaint);
						} else {
							canvas.drawText(String.valueOf(cells[row][column].number),
									cells[row][column].rect.centerX(), cells[row][column].baseline,
									cellNumberPaint);
						}
					}
				}
			}

			for (int i = 0; i < CELL_COUNT + 1; i++) {
				if (i % ROW_IN_BLOCK_COUNT == 0) {
					canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
				} else {
					canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
				}

				if (i % COLUMN_IN_BLOCK_COUNT == 0) {
					canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
				} else {
					canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
				}
			}

			genNewBoardData(difficult);

			completeAnimator.start();

		}

	}

	/**
	 * One board square: indexX is its column and indexY its row; editor marks squares that were 0
	 * in the puzzle; mark switches between value and candidate display.
	 */
	class Cell {
		private int indexX, indexY;
		private int number;
		private boolean editor;
		private boolean duplicate;
		private boolean mark = false;
		/**
		 * Slot k holds k + 1 when that candidate is set and 0 otherwise, so candidates 1 to 10
		 * fill all ten slots.
		 */
		private int[] markNumbers = new int[CELL_COUNT];
		private RectF rect;
		private float baseline;
		/**
		 * Baselines of the three candidate rows, set by convertToCells.
		 */
		private float[] markBaselines = new float[3];

		/**
		 * Toggles one candidate; number must be 1 to 10 to index the array, e.g. pressing 4 twice
		 * sets slot 3 to 4 and then back to 0.
		 */
		public void updateMarkNumber(int number) {
			if (markNumbers[number - 1] == number) {
				markNumbers[number - 1] = 0;
			} else {
				markNumbers[number - 1] = number;
			}
		}

		public void clearMarkNumbers() {
			for (int i = 0; i < markNumbers.length; i++) {
				markNumbers[i] = 0;
			}

		}
	}

	/**
	 * 初始化数独表格
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shudu_l_10);

		title = getIntent().getStringExtra("name");
		if (title != null) {
			setToolbarTitle(title);
		} else {
			setToolbarTitle("Sudoku Puzzle");
		}

		btns[0] = findViewById(R.id.btn1);
		btns[1] = findViewById(R.id.btn2);
		btns[2] = findViewById(R.id.btn3);
		btns[3] = findViewById(R.id.btn4);
		btns[4] = findViewById(R.id.btn5);
		btns[5] = findViewById(R.id.btn6);
		btns[6] = findViewById(R.id.btn7);
		btns[7] = findViewById(R.id.btn8);
		btns[8] = findViewById(R.id.btn9);
		btns[9] = findViewById(R.id.btn10);

		// Button index i enters i + 1, so the tenth button enters 10.
		for (int i = 0; i < CELL_COUNT; i++) {
			btns[i].setOnClickListener(new NumberClick(i + 1));
		}

		btnClear = findViewById(R.id.btnClear);
		btnMark = findViewById(R.id.btnMark);
		btnCheck = findViewById(R.id.btnCheck);

		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameView.clearCellNumber();
			}
		});

		btnMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameView.setMark();
			}
		});

		btnCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameView.checkDuplicates();
			}
		});

		ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

		// GameView is built in code and added at child index 1 of the constraint layout, then
		// constrained in place below.
		gameView = new GameView(this);
		gameView.setId(R.id.game_view);
		constraintLayout.addView(gameView, 1);

		int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);

		// This padding is what onDraw, getBitmap and onTouchEvent offset by, and what init takes
		// off the view size to get perCellLength.
		gameView.setPadding(padding, padding, padding, padding);

		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(constraintLayout);
		constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0);

		// Both sides match constraints with a ratio of 1, so the board is the largest square
		// between the app bar and the button row.
		constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		constraintSet.setDimensionRatio(gameView.getId(), "1");
		constraintSet.applyTo(constraintLayout);

		// The wait view starts hidden and is brought in front of GameView so it covers the board
		// while PrintTask runs.
		viewWait = findViewById(R.id.view_wait);
		viewWait.setVisibility(View.GONE);
		constraintLayout.bringChildToFront(viewWait);

		// Queued on the view so it runs once the view has been laid out and getWidth and getHeight
		// are no longer 0; the first board is always easy.
		gameView.post(() -> {
			gameView.init();
			gameView.genNewBoardData(DIFFICULTY_EASY);
		});
	}

	/**
	 * Cancels a print still running and hides the wait view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (printTask != null) {
			if (printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
				printTask.cancel(true);
				viewWait.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_shudu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Level opens the level dialog, print starts a background task kept in printTask so it can
		// be cancelled later, intro opens IntroActivity with the sudoku text resource, and reset
		// asks for confirmation before calling GameView.reset.
		switch (item.getItemId()) {
			case R.id.action_level:
				showLevelDialog();
				return true;

			case R.id.action_print:
				printTask = new PrintTask(this);
				printTask.execute();
				return true;

			case R.id.action_intro:
				Intent intent = new Intent(this, IntroActivity.class);
				intent.putExtra("introRawId", R.raw.game_sudoku);
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
				return true;

			case R.id.action_reset:
				new AlertDialog.Builder(Shudu10x10Activity.this)
						.setTitle(R.string.sudoku_reset_dlg_title)
						.setMessage(R.string.sudoku_reset_dlg_message)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								gameView.reset();
								dialog.dismiss();
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();

				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The index picked in the dialog becomes the difficulty and startNew runs at once, so the
	 * current board is dropped without asking.
	 */
	private void showLevelDialog() {
		LevelDialogFragment levelDialogFragment = new LevelDialogFragment(
				getResources().getStringArray(R.array.difficulty), new LevelDialogFragment.LevelDialogListener() {
			@Override
			public void setNewLevel(int level) {
				gameView.setDifficult(level);
				gameView.startNew();
			}
		});
		levelDialogFragment.show(getSupportFragmentManager(), "missiles");
	}

	/**
	 * Offers another game at the same difficulty, the level dialog, or closing; the number buttons
	 * stay disabled after cancel until a new game begins or the board is reset.
	 */
	private void showWinDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.sudoku_reset_dlg_title)
				.setMessage(R.string.shudu_win)
				.setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gameView.startNew();
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showLevelDialog();
						dialog.dismiss();
					}
				})
				.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	private Uri genPrintPage() {
		Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);

		Paint cellStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, 2);

		Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

		TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6F);
		RectF rectF = new RectF(0, 0, 1400, 150);
		// Centres the title vertically in its 150-pixel box with the same metrics formula the
		// cells use.
		float baseLine = (rectF.top + rectF.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;

		canvas.save();
		canvas.translate(200, 200);
		canvas.drawRoundRect(rectF, 50 * 0.3F, 50 * 0.3F, cellStrokePaint);
		canvas.drawText(getString(R.string.shudu_app_name), rectF.centerX(), baseLine, titlePaint);
		canvas.restore();

		canvas.save();
		//绘制6个数独盘
		canvas.translate(200, 500);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 2; j++) {
				canvas.save();
				// Board slots step 800 across and 700 down from (200, 500); e.g. row 2, column 1
				// starts at (1000, 1900) and ends at (1600, 2500), above the dashed line at 2650.
				canvas.translate(j * 50 * 16, i * 50 * 14);
				// Each call builds a new puzzle, so the six boards are generated separately and
				// none is the one on screen.
				final Bitmap btt = gameView.getBitmap();
				BitmapDrawable bd = new BitmapDrawable(getResources(), btt);
				bd.setBounds(0, 0, 600, 600);
				bd.draw(canvas);

				canvas.restore();
			}
		}
		canvas.restore();

		//绘制LOGO
		Drawable drawLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
		// The logo fills the 100-pixel strip under the dashed line, from x 150 to 250.
		drawLogo.setBounds(150, 2750 - 100, 150 + 100, 2750);
		drawLogo.draw(canvas);

		canvas.drawLine(0, 2650, 1800, 2650, dashPaint);

		titlePaint.setTextScaleX(1F);
		//绘制说明固定文字
		titlePaint.setTextSize(50 * 0.5F);

		titlePaint.setTextAlign(Paint.Align.RIGHT);
		String text = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
		baseLine = 2650 + 50 / 2;
		canvas.drawText(text, 1800 - 200, baseLine, titlePaint);

		//绘制说明固定文字
		titlePaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1800 - 200, 2650 + 50 * 1.3F, titlePaint);

		ShareUtils shareUtils = new ShareUtils();
		return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

	}

	//静态嵌套类，通过弱引用持有Activity
	static class PrintTask extends AsyncTask<Void, Void, Uri> {
		/**
		 * Only a weak reference to the activity is kept, so the task itself does not keep a
		 * finished activity alive.
		 */
		private WeakReference<Shudu10x10Activity> activityWeakReference;

		PrintTask(Shudu10x10Activity context) {
			activityWeakReference = new WeakReference<>(context);
		}

		/**
		 * Shows the wait view on the UI thread before the page is built.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
		}

		/**
		 * Hides the wait view and opens PrintTemplateActivity with the saved page's Uri under
		 * "imageUri".
		 */
		@Override
		protected void onPostExecute(Uri uri) {
			Shudu10x10Activity activity = activityWeakReference.get();
			activity.viewWait.setVisibility(View.GONE);

			Intent newIntent = new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
			newIntent.putExtra("imageUri", uri);
			activityWeakReference.get().startActivity(newIntent);
			activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		}

		/**
		 * Builds the whole page off the UI thread by calling genPrintPage.
		 */
		@Override
		protected Uri doInBackground(Void... params) {
			Shudu10x10Activity activity = activityWeakReference.get();
			return activity.genPrintPage();
		}

		/**
		 * Runs instead of onPostExecute after cancel, so the wait view is hidden and no print
		 * screen opens.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			Shudu10x10Activity activity = activityWeakReference.get();
			activity.viewWait.setVisibility(View.GONE);

		}
	}

	/**
	 * Cancels a running print, finishes the activity and plays the slide-right transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (printTask != null) {
			if (printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING) {
				printTask.cancel(true);
				viewWait.setVisibility(View.GONE);
			}
		}
		finish();
		overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
	}
}
