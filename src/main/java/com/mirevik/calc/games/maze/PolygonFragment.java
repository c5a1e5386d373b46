/*
 * Shows a round maze of concentric rings cut into equal sectors, and lets the user pick a size,
 * regenerate the maze or render it to a printable image. The fragment adds a GameView to its
 * layout and, once the view has a width, parses the chosen "rings x sectors" level and calls
 * GameView.init. init builds an XBlock grid with wrap-around links and carves passages with a
 * randomized depth-first backtracker that clears wall flags. It then opens one exit in the outer
 * wall and turns the flags into straight-line wall paths for onDraw. getPrintDraw reuses the same
 * wall flags to redraw the maze at print size on a bitmap, saves it and opens the print screen.
 */
package com.mirevik.calc.games.maze;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class PolygonFragment extends Fragment {
	private static final String TAG = "CircleFragment";
	FragmentShapesMazeBinding binding;
	private GameView gameView;
	/**
	 * Labels shown in the level dialog; the picked position indexes levels, so both arrays must
	 * keep the same length and order.
	 */
	private final String[] levelNames = new String[] {
			"6x3", "6x4", "6x8", "8x3", "8x4", "8x5", "8x6", "8x8",
			"10x3", "10x4", "10x5","10x6", "10x8",
			"12x3", "12x4", "12x6",
			"20x3", "20x4", "20x6",
			"30x4", "30x6", "30x8"};
	
	/**
	 * Each entry is "rings x sectors": the first number becomes the ring count and the second the
	 * sectors per ring, so "30x8" gives 30 rings of 8 blocks, 240 blocks in all.
	 */
	private final String[] levels = new String[] {
			"6x3", "6x4", "6x8",
			"8x3", "8x4", "8x5", "8x6", "8x8",
			"10x3", "10x4", "10x5","10x6", "10x8",
			"12x3", "12x4", "12x6",
			"20x3", "20x4", "20x6",
			"30x4", "30x6", "30x8"};
	/**
	 * Index of the current level into levels and levelNames; it starts at 0, the "6x3" maze, and
	 * is also the checked item when the dialog opens.
	 */
	private int levelDialogSelectedPosition = 0;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
		setHasOptionsMenu(true);
	}
	
	@Nullable
	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		binding = FragmentShapesMazeBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The maze view is made in code and given a fixed id so the ConstraintSet below can target
		// it.
		gameView = new GameView(getContext());
		gameView.setId(R.id.game_view);
		binding.constraintLayout.addView(gameView);
		int p16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
		int p48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
		// The larger top padding leaves room above the maze; init measures only the width inside
		// the side padding, and onDraw shifts by the start and top padding.
		gameView.setPadding(p16, p48, p16, p16);
		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(binding.constraintLayout);
		constraintSet.connect(gameView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
		// MATCH_CONSTRAINT on both axes, with all four edges tied to the parent, makes the view
		// fill the layout.
		constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		constraintSet.applyTo(binding.constraintLayout);
		// Posted rather than called directly because init sizes the maze from getWidth(), which
		// stays 0 until the view has been laid out.
		gameView.post(PolygonFragment.this::initGame);
	}
	
	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.menu_refresh_level_print, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	private void showLevelDialog() {
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.levels_dialog_title)
				.setSingleChoiceItems(levelNames, levelDialogSelectedPosition, (dialog, which) -> {
					levelDialogSelectedPosition = which;
					initGame();
					dialog.dismiss();
				})
				.create()
				.show();
	}
	
	private void initGame() {
		// For example, "8x5" splits into "8" and "5", giving 8 rings and 5 sectors.
		String[] strings = levels[levelDialogSelectedPosition].split("x");
		int ringSize = Integer.parseInt(strings[0]);
		int splitSize = Integer.parseInt(strings[1]);
		gameView.init(ringSize, splitSize);
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_level) {
			showLevelDialog();
			return true;
		} else if (id == R.id.action_refresh) {
			// Keeps the level and regenerates, giving a new layout because neighbor choice is
			// random.
			initGame();
			return true;
		} else if (id == R.id.action_print) {
			// Needs init to have run, since it reads the ring and sector counts and the current
			// wall flags.
			gameView.getPrintDraw();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	//get ab cd 直线的交点  平行时返回null
	public static PointF getIntersectPoint(PointF pointA, PointF pointB, PointF pointC, PointF pointD) {
		
		// Writes each line through two points as a*x + b*y = c, with a = Ay - By, b = Bx - Ax and
		// c = a*Ax + b*Ay, then solves the pair by Cramer's rule. Example: A(0,0), B(2,2), C(0,2),
		// D(2,0) give a1=-2, b1=2, c1=0, a2=2, b2=2, c2=4 and a determinant of -8, so x =
		// (-2/-8)*4 = 1 and y = 1.
		float a1 = (pointA.y - pointB.y);
		float b1 = (pointB.x - pointA.x);
		float c1 = pointA.x * (pointA.y - pointB.y) + pointA.y * (pointB.x - pointA.x);
		float a2 = pointC.y - pointD.y;
		float b2 = pointD.x - pointC.x;
		float c2 = pointC.x * (pointC.y - pointD.y) + pointC.y * (pointD.x - pointC.x);
		
		float cell = a1 * b2 - a2 * b1;
		if (Math.abs(cell) < 0.00001) { //行列式为0，两直线平行
			return null;
		}
		
		float x = (b2 / cell) * c1 + (b1 * -1 / cell) * c2;
		float y = (a2 * -1 / cell) * c1 + (a1 / cell) * c2;
		
		return new PointF(x, y);
	}
	
	/**
	 * One maze cell at sector indexX of ring indexY, stored at index = indexY * splitSize +
	 * indexX. leftWall is the radial wall between it and the sector before it, and curveWall is
	 * the wall on its outer side toward the next ring out; both start true and are cleared as
	 * passages are carved.
	 */
	class XBlock {
		private boolean visited = false;
		private int index;
		private int indexX;
		private int indexY;
		private XBlock inner;
		private XBlock outer;
		private XBlock left;
		private XBlock right;
		private boolean curveWall;
		private boolean leftWall;
		/**
		 * Holds the left and right cells plus the inner and outer ones where they exist, so a
		 * block in the first or last ring has one entry fewer.
		 */
		private List<XBlock> neighbors = new ArrayList<>();
		
		public boolean isVisited() {
			return visited;
		}
		
		public void setVisited(boolean visited) {
			this.visited = visited;
		}
		
		public XBlock getInner() {
			return inner;
		}
		
		public void setInner(XBlock inner) {
			this.inner = inner;
		}
		
		public XBlock getOuter() {
			return outer;
		}
		
		public void setOuter(XBlock outer) {
			this.outer = outer;
		}
		
		public XBlock getLeft() {
			return left;
		}
		
		public void setLeft(XBlock left) {
			this.left = left;
		}
		
		public XBlock getRight() {
			return right;
		}
		
		public void setRight(XBlock right) {
			this.right = right;
		}
		
		
		public boolean isLeftWall() {
			return leftWall;
		}
		
		public void setLeftWall(boolean leftWall) {
			this.leftWall = leftWall;
		}
		
		public boolean isCurveWall() {
			return curveWall;
		}
		
		public void setCurveWall(boolean curveWall) {
			this.curveWall = curveWall;
		}
		
		
		public int getIndexY() {
			return indexY;
		}
		
		public void setIndexY(int indexY) {
			this.indexY = indexY;
		}
		
		public int getIndexX() {
			return indexX;
		}
		
		public void setIndexX(int indexX) {
			this.indexX = indexX;
		}
		
		public int getIndex() {
			return index;
		}
		
		public void setIndex(int index) {
			this.index = index;
		}
		
		public List<XBlock> getNeighbors() {
			return neighbors;
		}
		
		public void setNeighbors(List<XBlock> neighbors) {
			this.neighbors = neighbors;
		}
		
		/**
		 * The backtracker uses this count to decide whether the block must be kept on the stack
		 * for a later return.
		 */
		public int getNoVisitedNeighborCount() {
			int result = 0;
			for (XBlock neighbor : neighbors) {
				if (!neighbor.isVisited()) {
					result++;
				}
			}
			return result;
		}
		
		/**
		 * Picks uniformly at random among the unvisited neighbors, so each build can differ;
		 * returns null once all are visited.
		 */
		public XBlock getNoVisitedNeighbor() {
			List<XBlock> blockList = new ArrayList<>();
			for (XBlock neighbor : neighbors) {
				if (!neighbor.isVisited()) {
					blockList.add(neighbor);
				}
			}
			if (blockList.size() > 0) {
				return blockList.get(new Random().nextInt(blockList.size()));
			}else {
				return null;
			}
		}
	}
	
	/**
	 * Drawing data for one block: the wall path built by genMazeView and the radius of its outer
	 * wall.
	 */
	class XBlockView {
		private float radius;
		private Path path;
		
		public float getRadius() {
			return radius;
		}
		
		public void setRadius(float radius) {
			this.radius = radius;
		}
		
		public Path getPath() {
			return path;
		}
		
		public void setPath(Path path) {
			this.path = path;
		}
	}
	
	/**
	 * Owns the block grid, builds it in init and draws the wall paths; it draws nothing until init
	 * has run.
	 */
	class GameView extends View {
		private boolean initialized = false;
		private float angle;
		private Paint linePaint;
		private Paint redPaint;
		private Paint bluePaint;
		private Paint fillPaint;
		private Paint wallLinePaint;
		private TextPaint textPaint;
		private int startIndex = 0;
		private int endIndex = 0;
		/**
		 * Ring-major order: ring y occupies indexes y*splitSize through y*splitSize + splitSize -
		 * 1.
		 */
		private XBlock[] blocks;
		private XBlockView[] blockViews;
		private int splitSize = 8;
		private int rectangleRingSize;
		/**
		 * Blocks left while they still had more than one unvisited neighbor, so carving can resume
		 * from them.
		 */
		Stack<XBlock> stack = new Stack<>();
		private Drawable arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
		
		public GameView(Context context) {
			super(context);
		}
		
		/**
		 * Rebuilds everything on each call: new blocks, links, a carved maze and wall paths. Sizes
		 * come from the content width w, with innerCircleRadius = w/8 and ring spacing perHeight =
		 * (w - 2*innerCircleRadius)/2/rings; for w = 800 and 6 rings these are 100 and 50, so the
		 * outer walls sit at radii 100, 150 and so on up to 350.
		 */
		public void init(int rectangleRingSize, int splitSize) {
			this.rectangleRingSize = rectangleRingSize;
			this.splitSize = splitSize;
			this.blocks = new XBlock[rectangleRingSize * splitSize];
			blockViews = new XBlockView[blocks.length];
			startIndex = 0;
			endIndex = blocks.length - 1;
			int innerCircleRadius = (getWidth() - getPaddingStart() - getPaddingEnd()) / 8;
			float perHeight = (getWidth() - getPaddingStart() - getPaddingEnd() - innerCircleRadius * 2) / 2f / rectangleRingSize;
			angle = 360f / splitSize;
			linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
			redPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
			bluePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
			fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
			wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp1));
			textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, getResources().getDimensionPixelSize(R.dimen.sp16));
			
			int index = 0;
			for (int y = 0; y < rectangleRingSize; y++) {
				for (int x = 0; x < splitSize; x++) {
					blocks[index] = new XBlock();
					blocks[index].setIndex(index);
					blocks[index].setIndexX(x);
					blocks[index].setIndexY(y);
					// Every block starts fully walled; carving only ever removes walls.
					blocks[index].setCurveWall(true);
					blocks[index].setLeftWall(true);
					
					index ++;
				}
			}
			
			for (XBlock block : blocks) {
				// Sector 0 wraps to the last sector of the same ring: with 8 sectors, block 8
				// (ring 1, sector 0) gets 8 + 8 - 1 = 15 as its left neighbor.
				int leftIndex = block.getIndexX() == 0 ? block.getIndex() + splitSize :  block.getIndex();
				leftIndex --;
				block.setLeft(blocks[leftIndex]);
				block.getNeighbors().add(blocks[leftIndex]);
				
				// The last sector wraps to sector 0: with 8 sectors, block 15 gets 15 - 8 + 1 = 8
				// as its right neighbor.
				int rightIndex = block.getIndexX() == splitSize - 1 ? block.getIndex() - splitSize : block.getIndex();
				rightIndex ++;
				block.setRight(blocks[rightIndex]);
				block.getNeighbors().add(blocks[rightIndex]);
				
				// Ring 0 has no inner neighbor and the last ring has no outer one, so those links
				// stay null.
				if (block.getIndexY() > 0) {
					block.setInner(blocks[block.getIndex() - splitSize]);
					block.getNeighbors().add(blocks[block.getIndex() - splitSize]);
				}
				
				if (block.getIndexY() < rectangleRingSize - 1) {
					block.setOuter(blocks[block.getIndex() + splitSize]);
					block.getNeighbors().add(blocks[block.getIndex() + splitSize]);
				}
			}
			// Must come after the linking above, since carving walks the neighbor lists.
			genRecursiveBackTracker();
			// Opens the outer wall of one last-ring block as the exit. With 8 sectors, 8/4*3 = 6,
			// so the block is length - 7, which is sector 1 of the last ring; with fewer than 4
			// sectors, integer division makes it length - 1.
			blocks[blocks.length - splitSize/4*3 -1].setCurveWall(false);
			// The maze is centred in a square whose side is the content width, so centerY equals
			// centerX.
			float centerX = (getWidth() - getPaddingEnd() - getPaddingStart()) / 2f;
			float centerY = centerX;
			blockViews = genMazeView(innerCircleRadius, perHeight, rectangleRingSize, splitSize, centerX, centerY);
			// Set only after blockViews is filled, so onDraw never reads an unbuilt array.
			initialized = true;
			this.invalidate();
		}
		
		/**
		 * Builds one wall path per block from its flags, drawing every wall as a straight segment
		 * so each ring is a regular polygon. Ring y spans radii innerCircleRadius +
		 * (y-1)*perHeight to innerCircleRadius + y*perHeight, with the inner radius held at 0 or
		 * above. A point at angle t on radius r is (cos t * r + centerX, sin t * r + centerY); the
		 * x-named variables hold the y coordinate and the reverse, which works because both
		 * centres are equal.
		 */
		private XBlockView[] genMazeView(float innerCircleRadius, float perHeight, int ringSize, int splitSize, float centerX, float centerY) {
			XBlockView[] result = new XBlockView[blocks.length];
			for (int y = 0; y < ringSize; y++) {
				float outerCircleRadius = innerCircleRadius + y * perHeight;
				// outerOffset1 is the angle whose sine is perHeight/radius and sets the gap left
				// by an opened outer wall; at radius 100 with spacing 50 it is 30 degrees.
				// outerOffset2 places the same offset back from the sector's end angle.
				double sin = perHeight / outerCircleRadius;
				float outerOffset1 = (float) Math.toDegrees(Math.asin(sin));
				float outerOffset2 = angle - (float) Math.toDegrees(Math.asin(sin));
				float innerCircleRadius2 = innerCircleRadius + (y - 1) * perHeight;
				innerCircleRadius2 = innerCircleRadius2 < 0 ? 0 : innerCircleRadius2;
				RectF bounds = new RectF(centerX - outerCircleRadius, centerY - outerCircleRadius, centerX + outerCircleRadius, centerY + outerCircleRadius);
				for (int x = 0; x < splitSize; x++) {
					int index = y * splitSize + x;
					float sx = (float)(Math.sin(Math.toRadians(angle * x)) * outerCircleRadius) + centerY;
					float sy = (float)(Math.cos(Math.toRadians(angle * x)) * outerCircleRadius) + centerX;
					
					float ex = (float)(Math.sin(Math.toRadians(angle * x)) * innerCircleRadius2) + centerY;
					float ey = (float)(Math.cos(Math.toRadians(angle * x)) * innerCircleRadius2) + centerX;
					if (blocks[index].isCurveWall()) {
						Log.d(TAG, "false");
					}
					
					Path path = new Path();
					// Radial wall at the sector's start angle, from the inner radius to the outer
					// one; ring 0 never gets these.
					if (blocks[index].isLeftWall() && y > 0) {
						path.moveTo(ey, ex);
						path.lineTo(sy, sx);
					}
					
					// A closed outer wall is the full chord from the sector's start angle to its
					// end angle.
					if (blocks[index].isCurveWall()) {
						path.moveTo(sy, sx);
						path.lineTo((float) (Math.cos(Math.toRadians(angle * (x + 1))) * outerCircleRadius) + centerX, (float) (Math.sin(Math.toRadians(angle * (x + 1))) * outerCircleRadius) + centerY);
					}else {
						// An opened outer wall keeps only part of the chord. Even rings keep the
						// piece from the end angle to where the ray at start + outerOffset1 meets
						// the chord, and odd rings keep the piece from the start angle to the ray
						// at end - outerOffset1, so the gap sits at opposite ends on alternate
						// rings.
						if (y % 2 == 0) {
							float direct1x = (float) (Math.sin(Math.toRadians(angle * x + outerOffset1)) * outerCircleRadius) + centerY;
							float direct1y = (float) (Math.cos(Math.toRadians(angle * x + outerOffset1)) * outerCircleRadius) + centerX;
							
							float ax = (float) (Math.cos(Math.toRadians(angle * (x + 1))) * outerCircleRadius) + centerX;
							float ay = (float) (Math.sin(Math.toRadians(angle * (x + 1))) * outerCircleRadius) + centerY;
							// Crossing the line from the centre through the offset point with the
							// chord line gives where the kept wall piece stops.
							PointF result1 = getIntersectPoint(new PointF(centerX, centerY), new PointF(direct1y, direct1x), new PointF(ax, ay), new PointF(sy, sx));
							path.moveTo(ax, ay);
							path.lineTo(result1.x, result1.y);
						}else {
							float direct1x = (float) (Math.sin(Math.toRadians(angle * x + outerOffset2)) * outerCircleRadius) + centerY;
							float direct1y = (float) (Math.cos(Math.toRadians(angle * x + outerOffset2)) * outerCircleRadius) + centerX;
							
							float ax = (float) (Math.cos(Math.toRadians(angle * (x + 1))) * outerCircleRadius) + centerX;
							float ay = (float) (Math.sin(Math.toRadians(angle * (x + 1))) * outerCircleRadius) + centerY;
							PointF result1 = getIntersectPoint(new PointF(centerX, centerX), new PointF(direct1y, direct1x), new PointF(ax, ay), new PointF(sy, sx));
							path.moveTo(sy, sx);
							path.lineTo(result1.x, result1.y);
						}
					}
					result[index] = new XBlockView();
					result[index].setRadius(outerCircleRadius);
					result[index].setPath(path);
				}
			}
			return result;
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Skips drawing until init has built blockViews.
			if (initialized) {
				canvas.save();
				// Moves the origin into the padded content area, matching the centre computed from
				// the content width.
				canvas.translate(getPaddingStart(), getPaddingTop());
				for (int i = blockViews.length - 1; i >= 0 ; i--) {
					canvas.drawPath(blockViews[i].getPath(), linePaint);
				}
				canvas.restore();
			}
		}
		
		/**
		 * Clears leftover stack entries and starts carving from the last block, the final sector
		 * of the outermost ring.
		 */
		private void genRecursiveBackTracker() {
			stack.clear();
			startRecursiveBackTracker(blocks[endIndex]);
		}
		
		/**
		 * Depth-first carving. Each call marks the block visited, steps to a random unvisited
		 * neighbor and clears the wall between them, or at a dead end resumes from the last block
		 * pushed. It stops at a dead end with an empty stack, by which point every block has been
		 * visited; each move or resume adds a call frame.
		 */
		private void startRecursiveBackTracker(XBlock currentBlock) {
			currentBlock.setVisited(true);
			// Only blocks with a second unvisited neighbor are pushed, because taking the only one
			// leaves nothing to come back for.
			if (currentBlock.getNoVisitedNeighborCount() > 1) {
				stack.push(currentBlock);
			}
			XBlock nextBlock = currentBlock.getNoVisitedNeighbor();
			if (nextBlock != null) {
				nextBlock.setVisited(true);
				// Each radial wall is stored on the block after it, so a move left clears this
				// block's left wall and a move right clears the next block's. A move inward clears
				// the inner block's outer wall, and a move outward clears this block's own.
				if (currentBlock.getLeft() == nextBlock) {
					currentBlock.setLeftWall(false);
				}else if (currentBlock.getRight() == nextBlock) {
					nextBlock.setLeftWall(false);
				}else if (currentBlock.getInner() != null && currentBlock.getInner() == nextBlock){
					nextBlock.setCurveWall(false);
				}else if (currentBlock.getOuter() != null && currentBlock.getOuter() == nextBlock){
					currentBlock.setCurveWall(false);
				}
				startRecursiveBackTracker(nextBlock);
			}else {
				// A popped block may have no unvisited neighbors left by now; its call then goes
				// straight on to the next pop.
				if (!stack.isEmpty()) {
					startRecursiveBackTracker(stack.pop());
				}
			}
		}
		
		/**
		 * Renders a print page: a 1800 by 2750 bitmap with the title, the current maze redrawn
		 * larger, and a footer with logo, dashed rule and two text lines. It then saves the page
		 * as PNG and opens PrintTemplateActivity with its Uri. Because it reuses the wall flags,
		 * the printed maze matches the one on screen.
		 */
		public void getPrintDraw() {
			String title = getString(R.string.maze_polygon);
			Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			
			Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8,8,8}, 8);
			TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.2f);
			
			Paint wallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), 1);
			RectF titleRectF = new RectF(0, 0, 1400, 150);
			
			float fontHeight = (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top);
			// Centres the title vertically in the 150-high rect: font metrics top is negative and
			// bottom positive, so a baseline of (150 - (top + bottom)) / 2 puts the text's
			// midpoint at 75.
			float baseLine = (titleRectF.top + titleRectF.bottom - fontHeight) / 2f;
			Drawable arrawDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp);
			arrawDrawable.setBounds(0, 0, 50, 50);
			canvas.save();
			canvas.translate(200, 150);
			canvas.drawText(title, titleRectF.centerX(), baseLine, textPaint);
			canvas.restore();
			
			canvas.save();
			// Uses the on-screen proportions with a 1500-wide area: an inner radius of 1500/8 =
			// 187.5 and, for 6 rings, a spacing of (1500 - 375)/2/6 = 93.75, centred at (900, 900)
			// before the shift down by 475.
			float innerCircleRadius = (1800 - 6f * 50) / 8f;
			float perHeight = (1800 - 6f * 50 - innerCircleRadius * 2) / 2f / rectangleRingSize;
			XBlockView[] result = genMazeView(innerCircleRadius, perHeight, rectangleRingSize, splitSize, 1800 / 2f, 1800 / 2f);
			canvas.translate(0, 950/2f);
			for (int i = result.length - 1; i >= 0 ; i--) {
				canvas.drawPath(result[i].getPath(), wallLinePaint);
			}
			canvas.restore();
			
			Drawable logo = ContextCompat.getDrawable(getContext(), R.drawable.print_logo);
			logo.setBounds(150, 2650, 250, 2750);
			logo.draw(canvas);
			
			// The dashed rule at y 2650 marks off the footer, whose logo fills the last 100 pixels
			// of height.
			canvas.drawLine(0, 2650, 1800, 2650, linePaint);
			
			textPaint.setTextScaleX(1f);
			textPaint.setTextSize(50 / 2f);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(
					MessageFormat.format(
							getString(R.string.sudoku_print_intro),
							getString(R.string.app_name)
					), 1650 , 2650 + 50 / 2f, textPaint);
			
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(
					MessageFormat.format(
							"{0}  {1}",
							getString(R.string.copyright),
							getString(R.string.app_name)
					), 1650 , 2650 + 50 / 2f + 50, textPaint);
			
			ShareUtils shareUtils = new ShareUtils();
			Uri imageUri = shareUtils.saveImage(getContext(), bitmap, Bitmap.CompressFormat.PNG, 100);
			Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
			// The saved image's Uri goes to the print screen under the "imageUri" extra key.
			intent.putExtra("imageUri", imageUri);
			PolygonFragment.this.startActivity(intent);
			requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			
		}
	}
}
