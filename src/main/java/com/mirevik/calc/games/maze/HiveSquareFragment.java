/*
 * A hexagon maze puzzle: the fragment adds a custom GameView, reads a rows-by-cells size from the
 * level list, and asks the view to build and draw a new maze. GameView first links every hexagon
 * cell to its up to six neighbours, then carves passages with an iterative depth-first backtracker
 * that clears the shared wall on both sides. It then turns each cell's remaining walls into a Path
 * for drawing. The same wall data is redrawn at fixed page size into a bitmap for printing, which
 * is handed to a print activity.
 */
package com.mirevik.calc.games.maze;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentShapesMazeBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * Holds the chosen level position and the one GameView; the level dialog and the refresh item both
 * regenerate through initGame.
 */
public class HiveSquareFragment extends Fragment {
	private static final String TAG = HiveSquareFragment.class.getSimpleName();
	private static final boolean debug = false;
	
	FragmentShapesMazeBinding binding;
	
	
	/**
	 * Shown in the level dialog, while the parallel levels array is what gets parsed; both are
	 * indexed by the same position, so they must keep the same length and order.
	 */
	private final String[] levelNames = {
		"6x6",
		"8x8",
		"10x8",
		"10x10",
		"12x10",
		"12x12",
		"15x12",
		"15x15",
		"20x16",
		"22x18",
		"30x30",
		"40x30",
		"50x40",
	};
	
	private final String[] levels = {
		"6x6",
		"8x8",
		"10x8",
		"10x10",
		"12x10",
		"12x12",
		"15x12",
		"15x15",
		"20x16",
		"22x18",
		"30x30",
		"40x30",
		"50x40",
	};
	
	/**
	 * Default level is position 2, "10x8": 10 rows, with 8 cells in even rows and 7 in odd rows.
	 */
	private int levelDialogSelectedPosition = 2;
	
	private GameView gameView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's options menu callbacks below are not called.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentShapesMazeBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gameView = new GameView(getContext());
		// ConstraintSet addresses views by id, so the id must be set before the connects below.
		gameView.setId(R.id.game_view);
		binding.constraintLayout.addView(gameView);
		
		//设置内间距
		int paddingSmall = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
		int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
		int titleHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
		// The maze is drawn translated by these paddings in onDraw, and init sizes the cells from
		// the area inside them.
		gameView.setPadding(paddingSmall, titleHeight, paddingSmall, paddingSmall);
		
		ConstraintSet set = new ConstraintSet();
		set.clone(binding.constraintLayout);
		set.connect(gameView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
		set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
		set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
		set.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
		// A size of 0 with all four sides connected means match constraints, so the view fills the
		// parent layout.
		set.constrainHeight(gameView.getId(), 0);
		set.constrainWidth(gameView.getId(), 0);
		set.applyTo(binding.constraintLayout);
		
		// Deferred until after layout because init sizes cells from getWidth and getHeight, which
		// are still 0 before the first layout pass and would shrink the maze to nothing.
		gameView.post(() -> {
			initGame();
		});
	}
	
	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_refresh_level_print, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	private void showLevelDialog() {
		new AlertDialog.Builder(getContext())
		.setTitle(R.string.levels_dialog_title)
		.setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (di, position) -> {
			levelDialogSelectedPosition = position;
			initGame();
			di.dismiss();
		})
		.create()
		.show();
	}
	
	private void initGame() {
		String[] selects = levels[levelDialogSelectedPosition].split("x");
		int line = Integer.parseInt(selects[0]);
		int maxLineCount = Integer.parseInt(selects[1]);
		gameView.init(line, maxLineCount);
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_level) {
			showLevelDialog();
			return true;
		} else if (id == R.id.action_refresh) {
			initGame();
			return true;
		} else if (id == R.id.action_print) {
			// Renders a printable page of the current maze's walls and opens the print screen.
			gameView.getPrintDraw();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * One hexagon cell: its position in the row layout, its six wall flags, its links to adjacent
	 * cells, and the visited mark used while carving.
	 */
	class Hive {
		private boolean headInLine;
		private boolean tailInLine;
		
		/**
		 * Set during generation so each cell joins the maze exactly once.
		 */
		private boolean visited = false;
		
		/**
		 * All six walls start closed; carving only ever opens them, in matching pairs on two
		 * adjacent cells.
		 */
		private boolean leftWall = true;
		private boolean leftTopWall = true;
		private boolean rightTopWall = true;
		private boolean rightWall = true;
		private boolean rightBottomWall = true;
		private boolean leftBottomWall = true;
		
		/**
		 * Links stay null for directions that run off the board; the same cells are also collected
		 * in neighbors.
		 */
		private Hive leftTop, rightTop, rightBottom, leftBottom;
		private Hive left, right;
		
		private int rowId;
		private int indexInRow;
		
		private int index;
		/**
		 * Filled once in init, with between two and six entries depending on the cell's position
		 * on the board.
		 */
		private List<Hive> neighbors = new ArrayList<>();
		
		private int lineCount;
		/**
		 * Even rows are type 0 with maxLineCount cells; odd rows are type 1 with one cell fewer
		 * and are shifted right by perLength.
		 */
		private int lineType; //0: normal, 1: few
		
		public int getLineType() {
			return lineType;
		}
		
		public void setLineType(int lineType) {
			this.lineType = lineType;
		}
		
		public int getLineCount() {
			return lineCount;
		}
		
		public void setLineCount(int lineCount) {
			this.lineCount = lineCount;
		}
		
		public boolean isVisited() {
			return visited;
		}
		
		public void setVisited(boolean visited) {
			this.visited = visited;
		}
		
		public boolean isLeftWall() {
			return leftWall;
		}
		
		public void setLeftWall(boolean leftWall) {
			this.leftWall = leftWall;
		}
		
		public boolean isLeftTopWall() {
			return leftTopWall;
		}
		
		public void setLeftTopWall(boolean leftTopWall) {
			this.leftTopWall = leftTopWall;
		}
		
		public boolean isRightTopWall() {
			return rightTopWall;
		}
		
		public void setRightTopWall(boolean rightTopWall) {
			this.rightTopWall = rightTopWall;
		}
		
		public boolean isRightWall() {
			return rightWall;
		}
		
		public void setRightWall(boolean rightWall) {
			this.rightWall = rightWall;
		}
		
		public boolean isRightBottomWall() {
			return rightBottomWall;
		}
		
		public void setRightBottomWall(boolean rightBottomWall) {
			this.rightBottomWall = rightBottomWall;
		}
		
		public boolean isLeftBottomWall() {
			return leftBottomWall;
		}
		
		public void setLeftBottomWall(boolean leftBottomWall) {
			this.leftBottomWall = leftBottomWall;
		}
		
		public Hive getLeftTop() {
			return leftTop;
		}
		
		public void setLeftTop(Hive leftTop) {
			this.leftTop = leftTop;
		}
		
		public Hive getRightTop() {
			return rightTop;
		}
		
		public void setRightTop(Hive rightTop) {
			this.rightTop = rightTop;
		}
		
		public Hive getRightBottom() {
			return rightBottom;
		}
		
		public void setRightBottom(Hive rightBottom) {
			this.rightBottom = rightBottom;
		}
		
		public Hive getLeftBottom() {
			return leftBottom;
		}
		
		public void setLeftBottom(Hive leftBottom) {
			this.leftBottom = leftBottom;
		}
		
		public boolean isHeadInLine() {
			return headInLine;
		}
		
		public void setHeadInLine(boolean headInLine) {
			this.headInLine = headInLine;
		}
		
		public boolean isTailInLine() {
			return tailInLine;
		}
		
		public void setTailInLine(boolean tailInLine) {
			this.tailInLine = tailInLine;
		}
		
		public Hive getLeft() {
			return left;
		}
		
		public void setLeft(Hive left) {
			this.left = left;
		}
		
		public Hive getRight() {
			return right;
		}
		
		public void setRight(Hive right) {
			this.right = right;
		}
		
		public int getRowId() {
			return rowId;
		}
		
		public void setRowId(int rowId) {
			this.rowId = rowId;
		}
		
		public int getIndexInRow() {
			return indexInRow;
		}
		
		public void setIndexInRow(int indexInRow) {
			this.indexInRow = indexInRow;
		}
		
		public int getIndex() {
			return index;
		}
		
		public void setIndex(int index) {
			this.index = index;
		}
		
		public List<Hive> getNeighbors() {
			return neighbors;
		}
		
		public void setNeighbors(List<Hive> neighbors) {
			this.neighbors = neighbors;
		}
		
		/**
		 * The backtracker uses this to decide whether the cell is a branch point worth pushing on
		 * the stack.
		 */
		public int getNoVisitedNeighborCount() {
			int count = 0;
			for (Hive hive : neighbors) {
				if (!hive.isVisited()) {
					count++;
				}
			}
			return count;
		}
		
		/**
		 * Picks uniformly among the unvisited neighbours, or returns null when all are visited so
		 * the caller backtracks.
		 */
		public Hive getNoVisitedNeighbor() {
			List<Hive> noVisitedNeighbors = new ArrayList<>();
			for (Hive hive : neighbors) {
				if (!hive.isVisited()) {
					noVisitedNeighbors.add(hive);
				}
			}
			
			if (noVisitedNeighbors.size() > 0) {
				return noVisitedNeighbors.get(new Random().nextInt(noVisitedNeighbors.size()));
			} else {
				return null;
			}
		}
	}
	/**
	 * Drawing data for one cell: the Path of its remaining walls, and a rectangle spanning its two
	 * vertical sides that is used to place the start and exit arrows.
	 */
	class HiveView {
		private Path path;
		private RectF rect;
		private int index;
		
		public int getIndex() {
			return index;
		}
		
		public void setIndex(int index) {
			this.index = index;
		}
		
		public HiveView(Path path) {
			this.path = path;
		}
		
		public Path getPath() {
			return path;
		}
		
		public void setPath(Path path) {
			this.path = path;
		}
		
		public RectF getRect() {
			return rect;
		}
		
		public void setRect(RectF rect) {
			this.rect = rect;
		}
	}
	/**
	 * Builds the cell graph, carves the maze and draws it; it keeps no play state, and touches do
	 * nothing.
	 */
	class GameView extends View {
		private Paint linePaint, fillPaint;
		private Paint wallLinePaint; //墙壁的画笔
		/**
		 * Stored row by row; a cell's array index equals its index field.
		 */
		private Hive[] hives;
		
		private int line;
		private int maxLineCount;
		
		private TextPaint textPaint;
		
		private float perLength;
		private float triangleHeight;
		
		private float hiveHeight;
		
		private boolean initialized = false;
		
		private final float SQRT3 = (float) Math.sqrt(3);
		
		/**
		 * Holds only cells that still had more than one unvisited neighbour when visited, so
		 * backtracking resumes at the latest fork.
		 */
		Stack<Hive> stack = new Stack<>();
		List<HiveView> selectViews = new ArrayList<>();
		
		private HiveView[] hiveViews;
		
		/**
		 * Start is the first cell of the top row, exit the last cell of the bottom row.
		 */
		private int startIndex, endIndex;
		private Paint startPaint, exitPaint;
		
		private Drawable arrawDrawable;
		
		
		public GameView(Context context) {
			super(context);
			
			// The arrow icon is sized once to 16dp and reused for both markers.
			arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
			int drawSize = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp16);
			arrawDrawable.setBounds(0, 0, drawSize, drawSize);
		}
		
		
		
		
		
		/**
		 * Rebuilds everything from scratch on each call: paints, cells, neighbour links, the
		 * carved maze and the paths. It must run after layout because cell size depends on the
		 * view's size.
		 */
		public void init(int hiveCountInColumn, int maxHiveCountInLine) {
			line = hiveCountInColumn;
			maxLineCount = maxHiveCountInLine;
			linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
			wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
			fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
			textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));
			
			startPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
			exitPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
			
			// Example for 10 rows of 8: five even rows of 8 plus five odd rows of 7 gives 75
			// cells.
			int hiveCount = 0;
			for (int i = 0; i < hiveCountInColumn; i++) {
				if (i % 2 == 0) {
					hiveCount += maxHiveCountInLine;
				} else {
					hiveCount += maxHiveCountInLine - 1;
				}
			}
			hives = new Hive[hiveCount];
			
			int start = 0;
			for (int i = 0; i < hiveCountInColumn; i++) {
				int type = i % 2;
				int lineCount = 0;
				if (type == 1) {
					lineCount = maxHiveCountInLine - 1;
				} else {
					lineCount = maxHiveCountInLine;
				}
				
				for (int j = 0; j < lineCount; j++) {
					hives[start] = new Hive();
					hives[start].setIndex(start);
					hives[start].setIndexInRow(j);
					hives[start].setRowId(i);
					// Head and tail mark the first and last cell of each row, which decides which
					// side links exist.
					hives[start].setHeadInLine(j == 0);
					hives[start].setTailInLine(j == lineCount - 1);
					hives[start].setLineCount(lineCount);
					hives[start].setLineType(type);
					
					start++;
				}
			}
			
			// Links rely on the row-by-row layout. An even row of m cells is followed by an odd
			// row of m-1, so the cells diagonally below are at offsets m-1 and m, and those above
			// at -m and -m+1.
			for (int i = 0; i < hives.length; i++) {
				//set neighbor
				if (!hives[i].isTailInLine()) {
					hives[i].setRight(hives[i + 1]);
					hives[i].getNeighbors().add(hives[i + 1]);
				}
				if (!hives[i].isHeadInLine()) {
					hives[i].setLeft(hives[i - 1]);
					hives[i].getNeighbors().add(hives[i - 1]);
				}
				// Even cell j maps to odd cell j-1 below-left, and odd cell j maps to even cell j.
				// An even row's head has no cell below-left, and in the last row there is no row
				// below at all.
				if (hives[i].getRowId() < hiveCountInColumn - 1 && !(hives[i].getLineType() == 0 && hives[i].isHeadInLine())) {
					hives[i].setLeftBottom(hives[i + maxHiveCountInLine - 1]);
					hives[i].getNeighbors().add(hives[i + maxHiveCountInLine - 1]);
				}
				// Even cell j maps to odd cell j, and odd cell j maps to even cell j+1. An even
				// row's tail is excluded because the odd row below has one cell fewer.
				if (hives[i].getRowId() < line - 1 && !(hives[i].getLineType() == 0 && hives[i].isTailInLine())) {
					hives[i].setRightBottom(hives[i + maxHiveCountInLine]);
					hives[i].getNeighbors().add(hives[i + maxHiveCountInLine]);
				}
				// With 8 per even row, even cell 10 (row 1 is odd with 7, so row 2 starts at 15)
				// is not even; take index 16, row 2, j 1: 16-8 is 8, odd row 1, j 0, the cell
				// up-left.
				if (hives[i].getRowId() > 0 && !(hives[i].getLineType() == 0 && hives[i].isHeadInLine())) {
					hives[i].setLeftTop(hives[i - maxHiveCountInLine]);
					hives[i].getNeighbors().add(hives[i - maxHiveCountInLine]);
				}
				// The mirror of the up-left link: index 16 links to 9, odd row 1, j 1, which sits
				// up-right; an even row's tail has no cell up-right.
				if (hives[i].getRowId() > 0 && !(hives[i].getLineType() == 0 && hives[i].isTailInLine())) {
					hives[i].setRightTop(hives[i - maxHiveCountInLine + 1]);
					hives[i].getNeighbors().add(hives[i - maxHiveCountInLine + 1]);
				}
			}
			
			// Half the width of one hexagon, so that maxLineCount hexagons fill the padded width,
			// or the rows fill the padded height when that gives smaller cells.
			// Here perLength is a local that shadows the field.
			float perLength = Math.min(1.0f * (getWidth() - getPaddingStart() - getPaddingEnd()) / (2 * maxLineCount),
					1.0f * (getHeight() - getPaddingTop() - getPaddingBottom()) * SQRT3 / (line * 3 + 1));
			// The triangle height is a third of the row pitch: a hexagon is 4 of them tall, and
			// rows overlap by 1. Each edge is then 2*triangleHeight long (the slanted one is
			// sqrt(p²+p²/3) = 2p/√3), so the hexagons are regular.
			float triangleHeight = perLength / SQRT3;
			
			// Total maze height: each row adds 3 triangle heights plus one for the last bottom
			// tip; 10 rows give 31 triangle heights.
			hiveHeight = line * triangleHeight * 3 + triangleHeight;
			
			startIndex = 0;
			endIndex = hiveCount - 1;
			// Carving must happen before genViewSize, because the paths are built from the wall
			// flags as they are at that moment.
			genRecursiveBacktracker();
			// Opening these two walls after carving makes the entrance at the top-left of the
			// first cell and the exit at the bottom-right of the last.
			hives[startIndex].setLeftTopWall(false);
			hives[endIndex].setRightBottomWall(false);
			hiveViews = genViewSize(perLength);
			
			//开始绘制图形
			initialized = true;
			invalidate();
		}
		
		/**
		 * Builds one HiveView per cell for the given half-width, so the same maze can be drawn at
		 * screen size and at print size without touching the wall data.
		 */
		private HiveView[] genViewSize(float perLength) {
			float triangleHeight = perLength / SQRT3; //三角形的高
			
			HiveView[] views = new HiveView[hives.length];
			
			for (int i = 0; i < hives.length; i++) {
				Hive hive = hives[i];
				// With perLength 50 and triangle height about 28.9, odd row 1, cell 2 starts at x
				// = 50 + 200 = 250 and y = 3*28.9 + 28.9 ≈ 115.5; y is the top of the vertical
				// sides, and the top tip lies one triangle height above it.
				float startX = hive.getLineType() * perLength + hive.getIndexInRow() * perLength * 2;
				float startY = hive.getRowId() * 3 * triangleHeight + triangleHeight;
				Path path = new Path();
				// Each cell draws all of its own closed walls, so a shared wall is stroked by both
				// cells; carving clears both flags together, so the two drawings always agree.
				if (hive.isLeftTopWall()) {
					path.moveTo(startX, startY);
					path.lineTo(startX + perLength, startY - triangleHeight);
				}
				if (hive.isRightTopWall()) {
					path.moveTo(startX + perLength, startY - triangleHeight);
					path.lineTo(startX + perLength * 2, startY);
				}
				if (hive.isRightWall()) {
					path.moveTo(startX + perLength * 2, startY);
					path.lineTo(startX + perLength * 2, startY + triangleHeight * 2);
				}
				if (hive.isRightBottomWall()) {
					path.moveTo(startX + perLength * 2, startY + triangleHeight * 2);
					path.lineTo(startX + perLength, startY + triangleHeight * 3);
				}
				if (hive.isLeftBottomWall()) {
					path.moveTo(startX + perLength, startY + triangleHeight * 3);
					path.lineTo(startX, startY + triangleHeight * 2);
				}
				if (hive.isLeftWall()) {
					path.moveTo(startX, startY + triangleHeight * 2);
					path.lineTo(startX, startY);
				}
				
				views[i] = new HiveView(path);
				// Covers only the vertical-sided band, not the top and bottom tips.
				RectF rect = new RectF(startX, startY, startX + perLength * 2, startY + triangleHeight * 2);
				views[i].setRect(rect);
				views[i].setIndex(hive.getIndex());
			}
			
			return views;
		}
		
		@Override
		protected void onDraw(@NonNull Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawColor(Color.WHITE);
			// hiveViews is null until init runs, so nothing but the background is drawn before
			// then.
			if (initialized) {
				canvas.save();
				canvas.translate(getPaddingStart(), getPaddingTop());
				
				for (HiveView view : hiveViews) {
					canvas.drawPath(view.getPath(), linePaint);
				}
				
				//标记开始和终点
				canvas.save();
				// The arrow sits above the start cell's rectangle, a quarter of the cell width in
				// from its left edge.
				canvas.translate(
					hiveViews[startIndex].getRect().left + (hiveViews[startIndex].getRect().width() / 2f - arrawDrawable.getBounds().width()) / 2f,
					hiveViews[startIndex].getRect().top - arrawDrawable.getBounds().height()
				);
				// Rotates about the translated origin, which is the drawable's top-left corner, so
				// the offsets above already allow for the turn.
				canvas.rotate(-120, 0, 0);
				arrawDrawable.draw(canvas);
				canvas.restore();
				
				
				canvas.save();
				// Mirrors the start marker: a quarter of the cell width in from the exit cell's
				// right edge and below its bottom.
				canvas.translate(
					hiveViews[endIndex].getRect().right - (hiveViews[endIndex].getRect().width() / 2f - arrawDrawable.getBounds().width()) / 2f,
					hiveViews[endIndex].getRect().bottom + arrawDrawable.getBounds().height() * 2
				);
				canvas.rotate(-120, 0, 0);
				arrawDrawable.draw(canvas);
				canvas.restore();
				
				canvas.restore();
			}
		}
		
		/**
		 * Carving starts from the exit cell; every cell is reached whichever cell is chosen, so
		 * the start point only changes the random layout.
		 */
		private void genRecursiveBacktracker() {
			stack.clear();
			startRecursiveBacktracker(hives[endIndex]);
		}
		
		/**
		 * Iterative depth-first search: move to a random unvisited neighbour, opening the wall
		 * pair between them, and pop the latest fork when stuck. It ends when the stack is empty,
		 * leaving every cell visited and joined by exactly one path tree.
		 */
		private void startRecursiveBacktracker(Hive currentHive) {
			while (true) {
			currentHive.setVisited(true);
			// A cell with exactly one unvisited neighbour need not be pushed: after moving to that
			// neighbour it has none left, so returning there would gain nothing.
			if (currentHive.getNoVisitedNeighborCount() > 1) {
				stack.push(currentHive);
			}
			Hive next = currentHive.getNoVisitedNeighbor();
			if (next != null) {
				// Marked here as well as on entry, so the next step sees it already visited.
				next.setVisited(true);
				// The wall cleared on the neighbour is always the opposite side, for example left
				// with right and left-top with right-bottom.
				if (currentHive.getLeft() != null && currentHive.getLeft() == next) {
					currentHive.setLeftWall(false);
					next.setRightWall(false);
				} else if (currentHive.getRight() != null && currentHive.getRight() == next) {
					currentHive.setRightWall(false);
					next.setLeftWall(false);
				} else if (currentHive.getLeftTop() != null && currentHive.getLeftTop() == next) {
					currentHive.setLeftTopWall(false);
					next.setRightBottomWall(false);
				} else if (currentHive.getRightTop() != null && currentHive.getRightTop() == next) {
					currentHive.setRightTopWall(false);
					next.setLeftBottomWall(false);
				} else if (currentHive.getRightBottom() != null && currentHive.getRightBottom() == next) {
					currentHive.setRightBottomWall(false);
					next.setLeftTopWall(false);
				} else if (currentHive.getLeftBottom() != null && currentHive.getLeftBottom() == next) {
					currentHive.setLeftBottomWall(false);
					next.setRightTopWall(false);
				}
				
				currentHive = next;
			} else {
				if (stack.isEmpty()) {
					return;
				}
				// Backtracks to the latest branching cell. It may by now have no unvisited
				// neighbor, in which case the next step pops again.
				currentHive = stack.pop();
			}
			}
		}
		
		/**
		 * 获取要打印的图片
		 */
		public void getPrintDraw() {
			String title = getString(R.string.maze_hive);
			
			// The page is a fixed 1800 by 2750 pixels, independent of the screen, so the printout
			// looks the same on every device.
			final int width = 1800;
			final int height = 2750;
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			
			
			Canvas canvas = new Canvas(bitmap);
			
			canvas.drawColor(Color.WHITE);
			
			Paint dashLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8.0f);
			
			float textSize = 50;
			TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, textSize * 1.2f);
			Paint wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1);
			
			//标题
			RectF textRect = new RectF(0, 0, 1400, 150);
			// Centres the title vertically in the 150-pixel-tall box, from the font's top and
			// bottom metrics.
			float baseline = (textRect.top + textRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2f;
			
			Drawable arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
			arrawDrawable.setBounds(0, 0, 50, 50);
			
			canvas.save();
			// Shifting the 1400-wide box right by 200 puts its centre at x = 900, the middle of
			// the page.
			canvas.translate(200, 150);
			canvas.drawText(title, textRect.centerX(), baseline, textPaint);
			canvas.restore();
			
			//左侧绘图
			float perLength = 1500 * 1.0f / (2 * maxLineCount);
			// The maze always gets 1500 pixels of width, with a 150-pixel margin on each side; the
			// on-screen hiveViews are left unchanged.
			HiveView[] views = genViewSize(perLength);
			
			
			canvas.save();
			// Centres the maze height on the page, then moves it 50 pixels lower. For 10x8:
			// perLength 93.75, maze height about 1678, offset about 586.
			canvas.translate(150, (height - (line * (perLength / SQRT3) * 3 + perLength / SQRT3)) / 2f + 50);
			for (HiveView view : views) {
				canvas.drawPath(view.getPath(), wallLinePaint);
			}
			
			//标记开始和终点
			canvas.save();
			canvas.translate(
				views[startIndex].getRect().left,
				views[startIndex].getRect().top - 50
			);
			canvas.rotate(-120, 0, 0);
			arrawDrawable.draw(canvas);
			canvas.restore();
			
			
			canvas.save();
			// Places the exit arrow below and to the left of the exit cell's right edge; every
			// cell rectangle has the same width, so using the start cell's width gives the same
			// result.
			canvas.translate(
				views[endIndex].getRect().right - (views[startIndex].getRect().width() / 2f - 50) / 2f,
				views[endIndex].getRect().bottom + 100
			);
			canvas.rotate(-120, 0, 0);
			arrawDrawable.draw(canvas);
			canvas.restore();
			canvas.restore();
			
			
			//绘制页尾
			Drawable printDrawable = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
			// The footer occupies the bottom 100 pixels: a logo at the left, a dashed rule along
			// its top, and two right-aligned text lines at y 2675 and 2725.
			printDrawable.setBounds(150, 2650, 250, 2750);
			
			printDrawable.draw(canvas);
			
			float footLineTop = 2650f;
			canvas.drawLine(0, footLineTop, 1800, footLineTop, dashLinePaint);
			textPaint.setTextScaleX(1.0f);
			// Footer text is drawn at half the base text size, 25 pixels.
			textPaint.setTextSize(textSize * 0.5f);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			
			String printIntroStr = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
			canvas.drawText(printIntroStr, 1650, footLineTop + textSize / 2f, textPaint);
			
			
			textPaint.setTextAlign(Paint.Align.RIGHT);
			String copyRight = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
			canvas.drawText(copyRight, 1650, footLineTop + textSize * 1.5f, textPaint);
			
			
			// The bitmap is written out as a PNG, and the returned Uri is what the print activity
			// receives under the key "imageUri".
			Uri imageUri = new ShareUtils().saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
			
			
			Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
			intent.putExtra("imageUri", imageUri);
			startActivity(intent);
			requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Returning true consumes every touch, so the maze is only for viewing and printing,
			// not for interaction.
			return true;
		}
		
	}
}
