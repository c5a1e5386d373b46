/*
 * Runs a tile-pairing puzzle. A square GameView fills a grid with numbers in groups of four, and
 * the player removes two equal cells when a line through empty cells, with at most two bends,
 * joins them. The activity connects the toolbar, the menu, the level dialog and the hint button to
 * GameView. GameView keeps the board in a Cell array with an empty outer ring, so lines can run
 * along the edge. When a touch is released, GameView selects the cell, and findConnectPath tries a
 * straight line, then one corner, then a three-segment detour. A found path is drawn for 300 ms
 * before both cells are cleared, and the board is then either won or reshuffled as needed until
 * some pair can be joined again.
 */
package com.mirevik.calc.games;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityLineNumberBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

/**
 * Hosts the game screen. wSize, hSize and plus hold the current level, and each GameView.init call
 * from the menu, the level dialog or the win dialog reads them.
 */
public class LineNumberActivity extends AdActivity {

	private static final String TAG = "LineNumberActivity";
	ActivityLineNumberBinding binding;
	/**
	 * These are the playable columns and rows. The default 5 by 8 matches entry 6, "5×8", of the
	 * level names, which is why levelSelIndex starts at 6.
	 */
	int wSize = 5;
	int hSize = 8;
	/**
	 * When true, each cell shows an arithmetic expression equal to its number instead of the
	 * number itself. Levels whose name ends in "+" set it.
	 */
	boolean plus = false;
	int levelSelIndex = 6;
	private GameView gameView;
	private String title;
	private int dp8;
	private int dp16;
	private int dp4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityLineNumberBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// The toolbar title comes from the "name" extra, with a fixed fallback when the extra is
		// absent.
		title = getIntent().getStringExtra("name");
		if (title == null) {
			title = "Line Numbers";
		}
		if (binding.appBar.toolbar != null) {
			setSupportActionBar(binding.appBar.toolbar);
			binding.appBar.toolbar.setNavigationOnClickListener(v -> {
				finish();
				overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			});
		}
		binding.appBar.toolbar.setTitle(title);
		dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
		dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
		dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
		// GameView is built in code and given an id so the ConstraintSet below can place it. The
		// set puts it under the tip text, stretches it between the parent edges and gives it a 1:1
		// ratio, which makes the board square.
		gameView = new GameView(this);
		gameView.setId(R.id.game_view);
		binding.constraintLayout.addView(gameView);
		gameView.setPadding(dp16, dp16, dp16, dp16);
		ConstraintSet cs = new ConstraintSet();
		cs.clone(binding.constraintLayout);
		cs.connect(gameView.getId(), ConstraintSet.TOP, binding.tvTip.getId(), ConstraintSet.BOTTOM, dp8);
		cs.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
		cs.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
		cs.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		cs.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		cs.setDimensionRatio(gameView.getId(), "1");
		cs.applyTo(binding.constraintLayout);
		// init reads getWidth and getHeight to size the cells, so it is posted to run after the
		// first layout; before layout the view has no size.
		gameView.post(() -> gameView.init(wSize, hSize));
		// The hint button removes one connectable pair outright; see GameView.find.
		binding.btnFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameView.find();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_refresh_level, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_again) {
			// Restarts at the same size with a fresh deal of types.
			gameView.init(wSize, hSize);
			return true;
		} else if (id == R.id.action_level) {
			showLevelDialog();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void showLevelDialog() {
		// Each name is columns×rows, with a trailing "+" for expression mode. The product must be
		// divisible by 4, or init refuses the level.
		String[] names = new String[]{"4×4", "4×4+", "4×5", "4×5+", "4×6", "4×6+", "5×8", "5×8+", "6×8", "8×8"};
		// The dialog can be dismissed without a choice only while the board accepts touches. After
		// a win the view is disabled, so a level must be picked.
		new AlertDialog.Builder(this).setTitle(R.string.levels_dialog_title)
				.setSingleChoiceItems(names, levelSelIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						levelSelIndex = which;
						// Example: "4×6+" drops the "+" and splits on "×" into "4" and "6", giving
						// wSize 4, hSize 6 and plus true. "6×8" splits directly and clears plus.
						if (names[which].endsWith("+")) {
							String[] ss = names[which].substring(0, names[which].length() - 1).split("×");
							wSize = Integer.parseInt(ss[0]);
							hSize = Integer.parseInt(ss[1]);
							plus = true;
						} else {
							String[] ss = names[which].split("×");
							wSize = Integer.parseInt(ss[0]);
							hSize = Integer.parseInt(ss[1]);
							plus = false;
						}
						gameView.init(wSize, hSize);
						dialog.dismiss();
					}
				}).setCancelable(gameView.isEnabled()).create().show();

	}

	private void showWinDialog() {
		// Touches stay blocked until a button leads to init, which re-enables the view; the dialog
		// itself cannot be cancelled.
		gameView.setEnabled(false);
		new AlertDialog.Builder(this).setTitle(R.string.complete).setMessage(R.string.txt_win)
				.setPositiveButton(R.string.play_again, (dialog, which) -> {
					gameView.init(wSize, hSize);
					dialog.dismiss();
				})
				.setNegativeButton(R.string.difficulty, (dialog, which) -> {
					dialog.dismiss();
					showLevelDialog();
				})
				.setNeutralButton(R.string.exit, (dialog, which) -> {
					onBackPressed();
					dialog.dismiss();
				}).setCancelable(false).create().show();

	}

	/**
	 * Draws and plays the board. cells, selectedCells, currentTouchCell and pathList are the
	 * shared state: touch handling fills them, the path finders read cell types, and onDraw paints
	 * from all four.
	 */
	class GameView extends View {
		/**
		 * Indexed [y][x], with hSize+2 rows and wSize+2 columns. The outer ring always has type 0;
		 * only rows and columns 1 to size ever hold a number.
		 */
		private Cell[][] cells;
		private Paint cellStrokePaint;
		private Paint cellFillPaint;
		private Paint cellTouchFillPaint;
		private Paint linePaint;
		private Paint cellSelectedFillPaint;
		private Paint cellShadowPaint;
		private boolean initialized = false;
		/**
		 * Maps a number to strings that show it in expression mode, and entries may repeat. Keys
		 * run from 1 to 18, which covers the 16 types of the 8×8 level; convertContent needs a key
		 * for every type in use.
		 */
		private Map<Integer, String[]> numberContentMap = new HashMap<>();

		float corner;
		float offsetShadow;

		public GameView(Context context) {
			super(context);
			numberContentMap.put(1, new String[]{"1", "2-1"});
			numberContentMap.put(2, new String[]{"2", "1+1", "2", "4-2", "5-3"});
			numberContentMap.put(3, new String[]{"3", "1+2", "4-1", "7-4", "5-2"});
			numberContentMap.put(4, new String[]{"4", "2×2", "2+2", "1+3", "8/2"});
			numberContentMap.put(5, new String[]{"5", "2+3", "1+4", "7-2", "8-3", "9-4"});
			numberContentMap.put(6, new String[]{"6", "2×3", "3+3", "1+5", "2+4", "9-3"});
			numberContentMap.put(7, new String[]{"7", "2+5", "3+4", "1+6", "9-2", "8-1"});
			numberContentMap.put(8, new String[]{"8", "2×4", "4+4", "3+5", "2+6", "9-1", "1+7"});
			numberContentMap.put(9, new String[]{"9", "3×3", "2+7", "3+6", "4+5"});
			numberContentMap.put(10, new String[]{"10", "2×5", "5+5", "2+8", "3+7", "4+6"});
			numberContentMap.put(11, new String[]{"11", "2+9", "3+8", "4+7", "5+6"});
			numberContentMap.put(12, new String[]{"12", "3×4", "2×6", "4+8", "5+7", "6+6", "3+9"});
			numberContentMap.put(13, new String[]{"13", "4+9", "6+7", "5+8"});
			numberContentMap.put(14, new String[]{"14", "2*7", "7+7", "6+8", "5+9"});
			numberContentMap.put(15, new String[]{"15", "3*5", "7+8", "6+9"});
			numberContentMap.put(16, new String[]{"16", "2×8", "4×4", "8+8", "7+9"});
			numberContentMap.put(17, new String[]{"17", "8+9", "17"});
			numberContentMap.put(18, new String[]{"18", "3×6", "2×9", "9+9"});
		}

		/**
		 * Rebuilds the board for the given size. It clears the selection, lays out every cell,
		 * deals shuffled types into the inner cells, and enables the view.
		 */
		public void init(int wSize, int hSize) {
			currentTouchCell = null;
			selectedCells[0] = null;
			selectedCells[1] = null;

			int size = wSize * hSize;
			// Types are dealt in fours, so the cell count must divide by 4. On failure only a log
			// is written, and the previous cells stay as they were.
			if (size % 4 != 0) {
				Log.d(TAG, "size must divide 4");
				return;
			}
			float shadow = getResources().getDimensionPixelOffset(R.dimen.dp6);
			// The shadow offset and corner radius shrink as rows are added. With 8 rows, the
			// offset is dp6 times 5/8.
			offsetShadow = shadow * 5 / hSize;
			corner = getResources().getDimensionPixelOffset(R.dimen.dp4) * 5f / hSize;
			// The width is split into one slot per playable column plus the two border columns;
			// for 5 columns the inner width is divided by 7.
			float baseWidth = (getWidth() - getPaddingStart() - getPaddingEnd()) / (wSize + 2f);
			float baseHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (hSize + 2f);

			cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
					getResources()
							.getDimensionPixelOffset(R.dimen.dp1));
			// The text size is 65% of the smaller cell side, so the content fits whichever side is
			// shorter.
			TextPaint numberPaint = PaintUtils.createTextPaint(
					ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER,
					baseWidth > baseHeight ? baseHeight * 0.65f : baseWidth * 0.65f);
			cellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_gray));
			cellShadowPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
			cellSelectedFillPaint =
					PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_orange));
			cellTouchFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
			linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue),
					getResources()
							.getDimensionPixelOffset(R.dimen.dp4));
			// the grid has an empty border ring so paths may run around the outside
			cells = new Cell[hSize + 2][wSize + 2];
			// Every cell, border included, starts empty at its grid position. rect is the full
			// slot, used for hit tests, path lines and text; drawRect is what onDraw fills.
			for (int i = 0; i < hSize + 2; i++) {
				for (int j = 0; j < wSize + 2; j++) {
					cells[i][j] = new Cell(j, i, 0);
					RectF rect = new RectF(baseWidth * j, baseHeight * i, baseWidth * (j + 1), baseHeight * (i + 1));
					RectF drawRect = new RectF(baseWidth * j + baseWidth * .9f, baseHeight * i + baseHeight * 0.9f,
							baseWidth * (j + 1) - baseWidth * .9f, baseHeight * (i + 1) - baseHeight * 0.9f);
					cells[i][j].setRect(rect);
					cells[i][j].setDrawRect(drawRect);
				}
			}
			// Deals each type exactly four times. For 40 cells, the array holds
			// 1,1,1,1,2,…,10,10,10,10 before it is passed to MathUtils.shuffle.
			int[] types = new int[size];
			for (int n = 0; n < size / 4; n++) {
				for (int i = 0; i < 4; i++) {
					types[n * 4 + i] = n + 1;
				}
			}
			MathUtils.shuffle(types);
			int n = 0;
			// Only inner cells take types, in row order, consuming the array one entry at a time;
			// the ring keeps type 0.
			for (int i = 1; i < cells.length - 1; i++) {
				for (int j = 1; j < cells[i].length - 1; j++) {
					cells[i][j].setType(types[n++]);
					if (plus) {
						cells[i][j].setContent(convertContent(cells[i][j].getType()));
					} else {
						cells[i][j].setContent(String.valueOf(cells[i][j].getType()));
					}
					// Each cell gets its own copy of the paint, because its text size may change
					// below and mixNumber later moves these paints along with their content.
					cells[i][j].setNumberPaint(new TextPaint(numberPaint));
					// Longer content is scaled by 2/length. "12" keeps the base size, while "2+3"
					// gets two thirds of it.
					if (cells[i][j].getContent().length() > 1) {
						cells[i][j].getNumberPaint()
								.setTextSize(
										numberPaint.getTextSize() * 1.f / cells[i][j].getContent().length() * 2f);

					}
					// The baseline comes from PaintUtils for the cell's rect and its own paint. It
					// must be recomputed whenever a cell receives a different paint, as mixNumber
					// does.
					cells[i][j].setBaseline(PaintUtils.getBaselineY(cells[i][j].getRect(), cells[i][j].getNumberPaint()));
				}
			}
			// Re-enables touches that a win or a pending match may have disabled.
			setEnabled(true);
			// onDraw draws nothing until this is set, which covers the frames before the posted
			// first init.
			initialized = true;
			invalidate();
		}

		/**
		 * Picks one of the type's strings at random; a type with no key in numberContentMap would
		 * fail here.
		 */
		private String convertContent(int type) {
			String[] contentArray = numberContentMap.get(type);
			return contentArray[new Random().nextInt(contentArray.length)];
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!initialized) {
				return;
			}
			canvas.save();
			// All cell rectangles are relative to the padded area, so the canvas is shifted by the
			// padding once. The view has equal padding on every side.
			canvas.translate(getPaddingStart(), getPaddingEnd());
			for (Cell[] cellArray : cells) {
				for (Cell cell : cellArray) {
					canvas.save();
					// The shadow is drawn for every cell before the empty check, so cleared cells
					// and border cells still show a shadow.
					canvas.translate(offsetShadow, offsetShadow);
					canvas.drawRoundRect(cell.getDrawRect(), corner, corner, cellShadowPaint);
					canvas.restore();
					if (cell.getType() == 0) {
						continue;
					}
					canvas.drawRoundRect(cell.getDrawRect(), corner, corner, cellFillPaint);
					canvas.drawRoundRect(cell.getDrawRect(), corner, corner, cellStrokePaint);
					canvas.drawText(String.valueOf(cell.getContent()), cell.getRect().centerX(), cell.getBaseline(),
							cell.getNumberPaint());
				}
			}
			// Selected cells are drawn again on top with the selected fill, and the pressed cell
			// after them with the touch fill, so the latest state shows.
			if (selectedCells[0] != null) {
				canvas.save();
				canvas.translate(offsetShadow, offsetShadow);
				canvas.drawRoundRect(selectedCells[0].getDrawRect(), corner, corner, cellShadowPaint);
				canvas.restore();
				canvas.drawRoundRect(selectedCells[0].getDrawRect(), corner, corner, cellSelectedFillPaint);
				canvas.drawRoundRect(selectedCells[0].getDrawRect(), corner, corner, cellStrokePaint);
				canvas.drawText(String.valueOf(selectedCells[0].getContent()), selectedCells[0].getRect().centerX(),
						selectedCells[0].getBaseline(), selectedCells[0].getNumberPaint());
			}
			if (selectedCells[1] != null) {
				canvas.save();
				canvas.translate(offsetShadow, offsetShadow);
				canvas.drawRoundRect(selectedCells[1].getDrawRect(), corner, corner, cellShadowPaint);
				canvas.restore();
				canvas.drawRoundRect(selectedCells[1].getDrawRect(), corner, corner, cellSelectedFillPaint);
				canvas.drawRoundRect(selectedCells[1].getDrawRect(), corner, corner, cellStrokePaint);
				canvas.drawText(String.valueOf(selectedCells[1].getContent()), selectedCells[1].getRect().centerX(),
						selectedCells[1].getBaseline(), selectedCells[1].getNumberPaint());
			}
			if (currentTouchCell != null) {
				canvas.save();
				canvas.translate(offsetShadow, offsetShadow);
				canvas.drawRoundRect(currentTouchCell.getDrawRect(), corner, corner, cellShadowPaint);
				canvas.restore();
				canvas.drawRoundRect(currentTouchCell.getDrawRect(), corner, corner, cellTouchFillPaint);
				canvas.drawRoundRect(currentTouchCell.getDrawRect(), corner, corner, cellStrokePaint);
				canvas.drawText(String.valueOf(currentTouchCell.getContent()), currentTouchCell.getRect().centerX(),
						currentTouchCell.getBaseline(), currentTouchCell.getNumberPaint());
			}
			//draw path
			if (pathList != null && pathList.size() > 1) {
				// pathList is in walk order from start to target, so joining consecutive centres
				// draws the whole bent line.
				for (int i = 0; i < pathList.size() - 1; i++) {
					canvas.drawLine(pathList.get(i).getRect().centerX(), pathList.get(i).getRect().centerY(),
							pathList.get(i + 1).getRect().centerX(), pathList.get(i + 1).getRect().centerY(),
							linePaint);
				}
			}
			canvas.restore();
		}

		@Override
		public boolean performClick() {
			return super.performClick();
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// While the view is disabled, during the 300 ms removal delay or after a win, touches
			// are consumed and ignored.
			if (!isEnabled()) {
				return true;
			}
			// Selection happens on release; DOWN only records which filled cell is under the
			// finger.
			switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
					Log.d(TAG, "MotionEvent.ACTION_CANCEL");
					break;
				case MotionEvent.ACTION_UP:
					Log.d(TAG, "MotionEvent.ACTION_UP");
					// Releasing on the first selected cell deselects it; otherwise the cell fills
					// the first free slot. A release over no filled cell leaves currentTouchCell
					// null, which changes neither slot.
					if (currentTouchCell == selectedCells[0]) {
						selectedCells[0] = null;
					} else if (selectedCells[0] == null) {
						selectedCells[0] = currentTouchCell;
					} else if (selectedCells[1] == null) {
						selectedCells[1] = currentTouchCell;
					}
					if (selectedCells[0] != null && selectedCells[1] != null) {
						// Two different numbers cancel both selections. Equal numbers are removed
						// only if findConnectPath returns a non-empty route.
						if (selectedCells[0].getType() != selectedCells[1].getType()) {
							selectedCells[0] = null;
							selectedCells[1] = null;
						} else {
							pathList = findConnectPath(selectedCells[0], selectedCells[1]);
							if (pathList != null && pathList.size() > 0) {
								// The view is disabled so that no further touch can change
								// selectedCells before the delayed removal runs.
								setEnabled(false);
								invalidate();
								// show the connecting line briefly before removing the pair
								new Handler().postDelayed(() -> {
									// Setting the types to 0 turns both cells into open floor for
									// later paths.
									selectedCells[0].setType(0);
									selectedCells[1].setType(0);
									selectedCells[0] = null;
									selectedCells[1] = null;
									pathList.clear();
									// If cells remain, the numbers are reshuffled as many times as
									// needed until hasSolve finds a connectable pair.
									if (verifyWin()) {
										Log.d(TAG, "win!!!");
										showWinDialog();
									} else {
										while (!hasSolve()) {
											mixNumber();
										}
										setEnabled(true);
									}
									invalidate();
								}, 300);
							} else {
								// With no route, both selections are dropped and the player starts
								// over.
								selectedCells[0] = null;
								selectedCells[1] = null;
							}
						}
					}
					// The pressed highlight always ends on release, whether or not a match
					// happened.
					currentTouchCell = null;
					performClick();
					invalidate();
					break;
				case MotionEvent.ACTION_DOWN:
					// Touch coordinates are shifted by the padding to match the cell rects, which
					// start at the padded origin.
					currentTouchCell = findToucheCell(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());
					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					break;
			}

			return true;
		}

		/**
		 * True when every inner cell is empty. The border ring is not checked, because it never
		 * holds a type.
		 */
		private boolean verifyWin() {
			for (int i = 1; i < cells.length - 1; i++) {
				for (int j = 1; j < cells[i].length - 1; j++) {
					if (cells[i][j].getType() != 0) {
						return false;
					}
				}
			}
			return true;
		}

		/**
		 * Returns the filled inner cell whose full slot contains the point. It returns null for
		 * empty cells, the border, and points outside the grid.
		 */
		private Cell findToucheCell(float x, float y) {
			for (int i = 1; i < cells.length - 1; i++) {
				for (int j = 1; j < cells[i].length - 1; j++) {
					if (cells[i][j].getType() != 0) {
						if (cells[i][j].getRect().contains(x, y)) {
							return cells[i][j];
						}
					}
				}
			}
			return null;
		}

		/**
		 * Groups the remaining cells by type and tries every pair within each group, returning
		 * true at the first pair findConnectPath can join. An empty board returns false.
		 */
		private boolean hasSolve() {
			Map<Integer, List<Cell>> group = new HashMap<>();
			for (int i = 1; i < cells.length - 1; i++) {
				for (int j = 1; j < cells[i].length - 1; j++) {
					if (cells[i][j].type != 0) {
						if (!group.containsKey((cells[i][j].getType()))) {
							List<Cell> cellList = new ArrayList<>();
							cellList.add(cells[i][j]);
							group.put(cells[i][j].getType(), cellList);
						} else {
							group.get(cells[i][j].getType()).add(cells[i][j]);
						}
					}
				}
			}
			for (Integer key : group.keySet()) {
				List<Cell> cellList = group.get(key);
				for (int i = 0; i < cellList.size(); i++) {
					for (int j = i + 1; j < cellList.size(); j++) {
						List<Cell> path = findConnectPath(cellList.get(i), cellList.get(j));
						if (path != null && path.size() > 0) {
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * Permutes what the filled cells show without moving any cell. Types, content and paints
		 * are taken together by index, so each number keeps its own expression and text size.
		 */
		private void mixNumber() {
			List<Cell> cellArrayList = new ArrayList<>();
			List<Integer> typeArrayList = new ArrayList<>();
			List<String> contentArrayList = new ArrayList<>();
			List<TextPaint> paintArrayList = new ArrayList<>();
			for (int i = 1; i < cells.length - 1; i++) {
				for (int j = 1; j < cells[i].length - 1; j++) {
					if (cells[i][j].type != 0) {
						cellArrayList.add(cells[i][j]);
						typeArrayList.add(cells[i][j].getType());
						contentArrayList.add(cells[i][j].getContent());
						paintArrayList.add(cells[i][j].getNumberPaint());
					}
				}
			}
			List<Integer> order = new ArrayList<>();
			for (int i = 0; i < cellArrayList.size(); i++) {
				order.add(i);
			}
			// order[i] says which cell's values cell i receives. For example, with three filled
			// cells and order 2,0,1, the first cell takes the third cell's values.
			Collections.shuffle(order);
			for (int i = 0; i < cellArrayList.size(); i++) {
				Cell cell = cellArrayList.get(i);
				int k = order.get(i);
				cell.setType(typeArrayList.get(k));
				cell.setContent(contentArrayList.get(k));
				cell.setNumberPaint(paintArrayList.get(k));
				// The cell may now hold a paint of a different size, so its baseline is recomputed
				// for its own rect.
				cell.setBaseline(PaintUtils.getBaselineY(cell.getRect(), cell.getNumberPaint()));
			}
		}

		@Deprecated
		private List<Cell> findPath(Cell[][] cells, Cell startPoint, Cell target) {
			List<Cell> path = new ArrayList<>();
			Set<Cell> noVisit = new HashSet<>();
			Queue<Cell> nodeQueue = new LinkedList<>();
			int step = 0;
			startPoint.setParent(null);
			noVisit.add(startPoint);
			nodeQueue.offer(startPoint);
			while (nodeQueue.size() > 0) {
				Cell node = nodeQueue.poll();
				Log.d(TAG, MessageFormat.format("{0},{1}", node.x, node.y));
				if (node == target) {
					System.out.println("\nstep : " + step);
					getNodePath(node, path);
					return path;
				}
				if (node.getX() > 0) {
					Cell left = cells[node.getY()][node.getX() - 1];
					if (!noVisit.contains(left) && left.getType() == 0 || left == target) {
						left.setParent(node);
						if (getLineCornersToStart(left) < turnSize) {
							nodeQueue.offer(left);
							noVisit.add(left);
						} else {
							noVisit.remove(node);
							left.setParent(null);
						}
					}
				}
				if (node.getY() > 0) {
					Cell up = cells[node.getY() - 1][node.getX()];
					if (!noVisit.contains(up) && up.getType() == 0 || up == target) {
						up.setParent(node);
						if (getLineCornersToStart(up) < turnSize) {
							nodeQueue.offer(up);
							noVisit.add(up);
						} else {
							noVisit.remove(node);
							up.setParent(null);

						}
					}
				}
				if (node.getX() < wSize + 1) {
					Cell right = cells[node.getY()][node.getX() + 1];
					if (!noVisit.contains(right) && right.getType() == 0 || right == target) {
						right.setParent(node);
						if (getLineCornersToStart(right) < turnSize) {
							nodeQueue.offer(right);
							noVisit.add(right);
						} else {
							noVisit.remove(node);
							right.setParent(null);

						}
					}
				}
				if (node.getY() < hSize + 1) {
					Cell down = cells[node.getY() + 1][node.getX()];
					if (!noVisit.contains(down) && down.getType() == 0 || down == target) {
						down.setParent(node);
						if (getLineCornersToStart(down) < turnSize) {
							nodeQueue.offer(down);
							noVisit.add(down);
						} else {
							noVisit.remove(node);
							down.setParent(null);

						}
					}
				}
				step++;
			}
			System.out.println("no solve");
			return path;
		}

		private void getNodePath(Cell node, List<Cell> path) {
			if (node.getParent() == null) {
				return;
			}
			path.add(node.getParent());
			getNodePath(node.getParent(), path);
		}

		private int getLineCornersToStart(Cell node) {
			List<Cell> path = new ArrayList<>();
			path.add(node);
			getNodePath(node, path);
			int turnCount = 0;
			if (path.size() >= 3) {
				for (int i = 0; i < path.size() - 2; i++) {
					if (path.get(i).getX() != path.get(i + 2).getX() &&
							path.get(i).getY() != path.get(i + 2).getY()) {
						turnCount++;
					}
				}
			}
			Log.d(TAG, "getLineCornersToStart : " + turnCount);
			return turnCount;
		}

		/**
		 * Slots for the first and second pick. Index 0 is filled first, and both are cleared after
		 * each attempt.
		 */
		private Cell[] selectedCells = new Cell[2];
		/**
		 * The filled cell pressed between DOWN and UP, drawn with the touch fill.
		 */
		private Cell currentTouchCell;

		/**
		 * The route of the pending match, shown until the delayed removal clears it.
		 */
		private List<Cell> pathList = new ArrayList<>();
		int turnSize = 3;

		/**
		 * Hint: removes the first connectable pair it finds at once, with no highlight or delay.
		 * It then checks for a win or reshuffles, the same way the touch path does.
		 */
		public void find() {
			Map<Integer, List<Cell>> group = new HashMap<>();
			for (int i = 1; i < cells.length - 1; i++) {
				for (int j = 1; j < cells[i].length - 1; j++) {
					if (cells[i][j].type != 0) {
						if (!group.containsKey((cells[i][j].getType()))) {
							List<Cell> cellList = new ArrayList<>();
							cellList.add(cells[i][j]);
							group.put(cells[i][j].getType(), cellList);
						} else {
							group.get(cells[i][j].getType()).add(cells[i][j]);
						}
					}
				}
			}
			// HashMap key order is not defined, so which pair the hint removes is not fixed.
			for (Integer key : group.keySet()) {
				List<Cell> cellList = group.get(key);
				for (int i = 0; i < cellList.size(); i++) {
					for (int j = i + 1; j < cellList.size(); j++) {
						Cell startCell = cellList.get(i);
						Cell targetCell = cellList.get(j);
						List<Cell> path = findConnectPath(startCell, targetCell);
						if (path != null && path.size() > 0) {
							startCell.setType(0);
							targetCell.setType(0);
							if (verifyWin()) {
								Log.d(TAG, "win!!!");
								showWinDialog();
							} else {
								while (!hasSolve()) {
									mixNumber();
								}
								setEnabled(true);
							}
							invalidate();
							return;
						}
					}
				}
			}
		}

		/**
		 * Tries routes in a set order. For a shared column or row, it tries a straight line and
		 * then a three-segment detour. Otherwise it tries one corner, then a detour through a
		 * column, then one through a row. It returns null for the same cell, and null or an empty
		 * list when nothing works.
		 */
		private List<Cell> findConnectPath(Cell startCell, Cell targetCell) {
			List<Cell> path = null;
			// A cell cannot pair with itself; returning null makes callers treat this as no path.
			if (startCell.x == targetCell.x && startCell.y == targetCell.y) {
				return null;
			}
			if (startCell.x == targetCell.x) {
				path = findLineSameX(startCell, targetCell);
				if (path == null) {
					path = findScanMoveX(startCell, targetCell);
				}
			} else if (startCell.y == targetCell.y) {
				path = findLineSameY(startCell, targetCell);
				if (path == null) {
					path = findScanMoveY(startCell, targetCell);
				}
			} else {
				path = findCorner(startCell, targetCell);
				if (path.size() == 0) {
					path = findScanMoveX(startCell, targetCell);
				}
				if (path.size() == 0) {
					path = findScanMoveY(startCell, targetCell);
				}
			}
			return path;
		}

		/**
		 * Tries the L route through cells[start.y][target.x], horizontal then vertical. If that
		 * corner is filled or a leg is blocked, it tries the route through
		 * cells[target.y][start.x], vertical then horizontal. It returns an empty list when
		 * neither works.
		 */
		private List<Cell> findCorner(Cell startCell, Cell targetCell) {
			List<Cell> path = new ArrayList<>();
			Cell upCorner = cells[startCell.y][targetCell.x];
			Cell donwCorner = cells[targetCell.y][startCell.x];

			List<Cell> lineList1, lineList2;
			if (upCorner.getType() == 0) {
				lineList1 = findLineSameY(startCell, upCorner);
				lineList2 = findLineSameX(upCorner, targetCell);
				if (lineList1 == null || lineList2 == null) {
					if (donwCorner.getType() == 0) {
						lineList1 = findLineSameX(startCell, donwCorner);
						lineList2 = findLineSameY(donwCorner, targetCell);
					}
				}
			} else if (donwCorner.getType() == 0) {
				lineList1 = findLineSameX(startCell, donwCorner);
				lineList2 = findLineSameY(donwCorner, targetCell);
			} else {
				return path;
			}
			// The corner ends one leg and starts the next. Cell.equals compares positions, so
			// contains drops the repeat and the list stays in walk order.
			if (lineList1 != null && lineList2 != null) {
				for (Cell cell : lineList1) {
					if (!path.contains(cell)) {
						path.add(cell);
					}
				}
				for (Cell cell : lineList2) {
					if (!path.contains(cell)) {
						path.add(cell);
					}
				}
			}
			return path;
		}

		/**
		 * Finds a detour: out from the start along its row to column x, along column x to the
		 * target's row, then along that row to the target. Every column, the border ring included,
		 * is tried.
		 */
		private List<Cell> findScanMoveX(Cell startCell, Cell targetCell) {
			List<Cell> path = new ArrayList<>();
			int minCount = Integer.MAX_VALUE;
			int minTurn = Integer.MAX_VALUE;
			// Example: for start (1,1) and a blocked target at (1,4), column 0 gives start, (0,1),
			// (0,2), (0,3), (0,4) and (1,4), six cells along the left border.
			for (int x = 0; x < cells[0].length; x++) {
				Cell startPoint = cells[startCell.y][x];
				Cell endPoint = cells[targetCell.y][x];
				// Both bend cells must be empty. A column through either endpoint is skipped,
				// because the endpoint itself holds a type.
				if (startPoint.getType() != 0 || endPoint.getType() != 0) {
					continue;
				}
				List<Cell> lineList1, lineList2, lineList3;
				lineList1 = findLineSameY(startCell, startPoint);
				lineList2 = findLineSameX(startPoint, endPoint);
				lineList3 = findLineSameY(endPoint, targetCell);
				// Any blocked leg rules this column out.
				if (lineList1 == null || lineList2 == null || lineList3 == null) {
					continue;
				}
				int turn = 0;
				if (startPoint.x != startCell.x) {
					turn++;
				}
				if (endPoint.x != targetCell.x) {
					turn++;
				}
				List<Cell> candidate = new ArrayList<>(lineList1);
				for (Cell cell : lineList2) {
					if (!candidate.contains(cell)) {
						candidate.add(cell);
					}
				}
				for (Cell cell : lineList3) {
					if (!candidate.contains(cell)) {
						candidate.add(cell);
					}
				}
				int curCount = candidate.size();
				// A candidate replaces the kept one only when it has fewer cells and no more turns
				// than the best so far. An empty result means no column works.
				if (curCount < minCount && turn <= minTurn) {
					path.clear();
					path.addAll(candidate);
					minCount = Math.min(curCount, minCount);
					minTurn = Math.min(turn, minTurn);
				}
			}
			return path;
		}

		/**
		 * The same detour turned sideways: out along the start's column to row y, across row y,
		 * then along the target's column. Every row is tried, including the border rows.
		 */
		private List<Cell> findScanMoveY(Cell startCell, Cell targetCell) {
			List<Cell> path = new ArrayList<>();
			int minCount = Integer.MAX_VALUE;
			int minTurn = Integer.MAX_VALUE;
			for (int y = 0; y < cells.length; y++) {
				Cell startPoint = cells[y][startCell.x];
				Cell endPoint = cells[y][targetCell.x];
				if (startPoint.getType() != 0 || endPoint.getType() != 0) {
					continue;
				}
				List<Cell> lineList1, lineList2, lineList3;
				lineList1 = findLineSameX(startCell, startPoint);
				lineList2 = findLineSameY(startPoint, endPoint);
				lineList3 = findLineSameX(endPoint, targetCell);
				if (lineList1 == null || lineList2 == null || lineList3 == null) {
					continue;
				}
				int turn = 0;
				if (startPoint.y != startCell.y) {
					turn++;
				}
				if (endPoint.y != targetCell.y) {
					turn++;
				}
				List<Cell> candidate = new ArrayList<>(lineList1);
				for (Cell cell : lineList2) {
					if (!candidate.contains(cell)) {
						candidate.add(cell);
					}
				}
				for (Cell cell : lineList3) {
					if (!candidate.contains(cell)) {
						candidate.add(cell);
					}
				}
				int curCount = candidate.size();
				if (curCount < minCount && turn <= minTurn) {
					path.clear();
					path.addAll(candidate);
					minCount = Math.min(curCount, minCount);
					minTurn = Math.min(turn, minTurn);
				}
			}
			return path;
		}

		/**
		 * Walks the start's column toward targetCell.y. It returns start, every cell between, then
		 * target, or null if any cell between is filled. The endpoints' own types are not checked.
		 * Equal rows give just [start], and adjacent cells give [start, target].
		 */
		private List<Cell> findLineSameX(Cell startCell, Cell targetCell) {
			List<Cell> path = new ArrayList<>();
			int x = startCell.x;
			if (startCell.y == targetCell.y) {
				path.add(startCell);
				return path;
			} else if (startCell.y < targetCell.y) {
				path.add(startCell);
				for (int y = startCell.y + 1; y < targetCell.y; y++) {
					if (cells[y][x].getType() == 0) {
						path.add(cells[y][x]);
					} else {
						return null;
					}
				}
				path.add(targetCell);
				return path;
			} else {
				path.add(startCell);
				for (int y = startCell.y - 1; y > targetCell.y; y--) {
					if (cells[y][x].getType() == 0) {
						path.add(cells[y][x]);
					} else {
						return null;
					}
				}
				path.add(targetCell);
				return path;
			}
		}

		/**
		 * The row version of findLineSameX: it walks the start's row to targetCell.x, with the
		 * same rules for blocked, equal and adjacent positions.
		 */
		private List<Cell> findLineSameY(Cell startCell, Cell targetCell) {
			List<Cell> path = new ArrayList<>();
			int y = startCell.y;
			if (startCell.x == targetCell.x) {
				path.add(startCell);
				return path;
			} else if (startCell.x < targetCell.x) {
				path.add(startCell);
				for (int x = startCell.x + 1; x < targetCell.x; x++) {
					if (cells[y][x].getType() == 0) {
						path.add(cells[y][x]);
					} else {
						return null;
					}
				}
				path.add(targetCell);
				return path;
			} else {
				path.add(startCell);
				for (int x = startCell.x - 1; x > targetCell.x; x--) {
					if (cells[y][x].getType() == 0) {
						path.add(cells[y][x]);
					} else {
						return null;
					}
				}
				path.add(targetCell);
				return path;
			}
		}
	}

	/**
	 * One grid slot. x is its column and y its row in cells. Type 0 marks an empty slot, and any
	 * other value is the number to match. content is the text shown for that number.
	 */
	class Cell {
		private RectF rect;
		private RectF drawRect;
		private int type;
		private int x;
		private int y;
		private String content;
		private float baseline;
		private TextPaint numberPaint;
		private Cell parent;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public TextPaint getNumberPaint() {
			return numberPaint;
		}

		public void setNumberPaint(TextPaint numberPaint) {
			this.numberPaint = numberPaint;
		}


		public Cell getParent() {
			return parent;
		}

		public void setParent(Cell parent) {
			this.parent = parent;
		}

		public Cell(int x, int y, int type) {
			this.x = x;
			this.y = y;
			this.type = type;
		}

		public RectF getRect() {
			return rect;
		}

		public void setRect(RectF rect) {
			this.rect = rect;
		}

		public RectF getDrawRect() {
			return drawRect;
		}

		public void setDrawRect(RectF drawRect) {
			this.drawRect = drawRect;
		}

		public float getBaseline() {
			return baseline;
		}

		public void setBaseline(float baseline) {
			this.baseline = baseline;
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

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		/**
		 * Identity is the grid position only, so path lists can skip a repeated corner with
		 * contains; hashCode uses the same two fields.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Cell cell = (Cell) o;
			return x == cell.x && y == cell.y;
		}

		@Override
		public int hashCode() {
			return Objects.hash(x, y);
		}
	}
}
