/*
 * Draws a square maze as an Android view and lets the player drag a ball through it to an exit
 * corner. genMaze must run first: it sizes cells from the laid-out view, gets the grid from
 * PathBuildRobot, gives each cell its pixel rectangle, picks start and exit corners, opens two
 * outer walls and sets initCompleted. Drags call move, which checks the current cell's walls,
 * shifts currentIndexX/Y and extends the trail path. onDraw paints walls, trail and ball from that
 * shared state, and lifting the finger on the exit cell calls win.
 */
package com.mirevik.calc.game.mazes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;

public class MazeView extends View {

	private static final String TAG = "MazeView";
	int currentIndexX = 0;  // 当前下标
	int currentIndexY = 0;  // 当前下标
	int mDelayMillis = 100;  // 延迟毫秒数
	/**
	 * Stays false until genMaze has built the grid, paints and rectangles, so onDraw draws nothing
	 * before then.
	 */
	private boolean initCompleted = false;  // 初始化成功的标志
	private boolean showWall = true;
	private RectF frameRect;
	private RectF exitRect;
	private float exitX;
	private float exitY;
	private Paint framePaint;
	private Paint exitPaint;
	private int touchDownRadius;
	private Paint touchDownPaint;
	/**
	 * Drag anchor in view pixels; move compares the finger against it and onTouchEvent resets it
	 * after each step.
	 */
	int touchDownX;
	int touchDownY;
	private Paint ballLinePaint;
	/**
	 * When true, the ball starts bottom-right and the exit is top-left.
	 */
	private boolean swapStartExit = false;

	public MazeView(Context context) {
		super(context);
	}

	public MazeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MazeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MazePoint[][] getMazePoints() {
		return mazePoints;
	}

	public boolean isShowWall() {
		return showWall;
	}

	public void setShowWall(boolean showWall) {
		this.showWall = showWall;
	}

	public boolean isSwapStartExit() {
		return swapStartExit;
	}

	public void setSwapStartExit(boolean swapStartExit) {
		this.swapStartExit = swapStartExit;
	}

	/**
	 * Reads getWidth and getHeight, so it needs a laid-out view; each call resets the ball and
	 * starts a new trail.
	 */
	public void genMaze(int count, boolean showWall) {
		this.showWall = showWall;
		wCount = count;  // 宽度
		hCount = count;  // 高度
		if (swapStartExit) {
			currentIndexX = count - 1;
			currentIndexY = count - 1;
		} else {
			currentIndexX = 0;
			currentIndexY = 0;
		}

		path = new Path();
		// Uses the shorter side minus padding, with int division; e.g. a 1080x1200 view, no
		// padding, count 10 gives 108 pixels per cell.
		if (getWidth() * 1.0f / getHeight() >= 1) {
			cellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
		} else {
			cellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / count;
		}

		pathBuildRobot = new PathBuildRobot(count, count, count + 1, count + 1);
		mazePoints = pathBuildRobot.buildPath();  // 生成迷宫
		mazePaint = PaintUtils.createStrokePaint(Color.BLACK, cellLength / 2);
		mazePaint.setStrokeCap(Paint.Cap.ROUND);
		ballPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.red));
		exitPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));
		ballLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black_transparent), getResources().getDimensionPixelOffset(R.dimen.dp4));
		pathPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.blue), getResources().getDimensionPixelOffset(R.dimen.dp4));
		framePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp4));
		// rect 实例化
		for (int x = 0; x < mazePoints.length; x++) {
			for (int y = 0; y < mazePoints[x].length; y++) {
				RectF rect = new RectF(x * cellLength, y * cellLength, (x + 1) * cellLength, (y + 1) * cellLength);
				mazePoints[x][y].setRect(rect);
			}
		}

		frameRect = new RectF(
				mazePoints[0][0].getRect().left,
				mazePoints[0][0].getRect().top,
				mazePoints[wCount - 1][hCount - 1].getRect().right,
				mazePoints[wCount - 1][hCount - 1].getRect().bottom
		);
		if (swapStartExit) {
			exitRect = mazePoints[0][0].getRect();
			// exitX/exitY hold cell indices, not pixels, for comparison with currentIndexX/Y.
			exitX = 0;
			exitY = 0;
		} else {
			exitRect = mazePoints[count - 1][count - 1].getRect();
			exitX = count - 1;
			exitY = count - 1;
		}
		path.moveTo(mazePoints[currentIndexX][currentIndexY].getRect().centerX(), mazePoints[currentIndexX][currentIndexY].getRect().centerY());
		touchDownRadius = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp24);
		touchDownPaint = PaintUtils.createFillPaint(R.color.black_transparent);
		minDistance = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
		touchMoveRadius = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp24);
		touchMovePaint = PaintUtils.createFillPaint(R.color.black_transparent);

		// Opens the top-left cell's left wall and the bottom-right cell's bottom wall;
		// mazePoints.length serves both indices because the grid is count by count.
		mazePoints[0][0].destoryLeftWall();
		mazePoints[mazePoints.length - 1][mazePoints.length - 1].destoryBottomWall();

		initCompleted = true;
		// Re-enables the view, which win disables.
		setEnabled(true);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!initCompleted) return;
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		canvas.drawRect(exitRect, exitPaint);
		if (showWall) {
			for (int x = 0; x < mazePoints.length; x++) {
				for (int y = 0; y < mazePoints[x].length; y++) {
					// A wall value of 1 means that side is drawn as a line along the cell edge.
					if (mazePoints[x][y].getTopWall() == 1)
						canvas.drawLine(x * cellLength, y * cellLength, (x + 1) * cellLength, y * cellLength, mazePaint);  // 顶
					if (mazePoints[x][y].getRightWall() == 1)
						canvas.drawLine((x + 1) * cellLength, y * cellLength, (x + 1) * cellLength, (y + 1) * cellLength, mazePaint);  // 右
					if (mazePoints[x][y].getBottomWall() == 1)
						canvas.drawLine(x * cellLength, (y + 1) * cellLength, (x + 1) * cellLength, (y + 1) * cellLength, mazePaint);  // 底
					if (mazePoints[x][y].getLeftWall() == 1)
						canvas.drawLine(x * cellLength, y * cellLength, x * cellLength, (y + 1) * cellLength, mazePaint);  // 左
				}
			}
		} else {
			canvas.drawRect(frameRect, mazePaint);
		}
		canvas.drawPath(path, pathPaint);
		// Radius is half a cell, so the ball spans its cell.
		canvas.drawCircle(mazePoints[currentIndexX][currentIndexY].getRect().centerX(), mazePoints[currentIndexX][currentIndexY].getRect().centerY(), cellLength / 2, ballPaint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Disabled by win until genMaze builds the next maze, so the ball stays on the exit.
		if (!isEnabled()) return true;
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Only deltas from this anchor are used, so the padding offset does not affect
				// touch handling.
				touchDownX = (int) event.getX();
				touchDownY = (int) event.getY();
				Log.d(TAG, "ACTION_DOWN");
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				int touchMoveX = (int) event.getX();
				int touchMoveY = (int) event.getY();
				// Steps once the finger is more than half a cell from the anchor; with 108-pixel
				// cells a 55-pixel drag moves one cell, and resetting the anchor lets a long drag
				// step repeatedly.
				if (getDistance(touchDownX, touchDownY, touchMoveX, touchMoveY) > cellLength / 2) {
					Log.d(TAG, "move");
					move(touchMoveX, touchMoveY);
					touchDownX = touchMoveX;
					touchDownY = touchMoveY;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Checked only on lift or cancel, so passing over the exit mid-drag does not end
				// the game.
				if (exitX == currentIndexX && exitY == currentIndexY) {
					win();
				}
				invalidate();
				break;
		}

		return true;
	}

	private void move(int touchMoveX, int touchMoveY) {
		// Vertical branches use > and horizontal ones >=, so an exact diagonal goes sideways: 30
		// up and 30 left gives LEFT, since 30 > 30 fails but 30 >= 30 holds.
		if (touchDownY > touchMoveY && (touchDownY - touchMoveY > Math.abs(touchDownX - touchMoveX))) {
			//up
			Log.d(TAG, "UP");
			if (!hasWall(Direction.TOP)) {
				currentIndexY--;
			}
		} else if (touchDownX > touchMoveX && (touchDownX - touchMoveX >= Math.abs(touchDownY - touchMoveY))) {
			//left
			Log.d(TAG, "LEFT");
			if (!hasWall(Direction.LEFT)) {
				currentIndexX--;
			}
		} else if (touchMoveY > touchDownY && (touchMoveY - touchDownY > Math.abs(touchDownX - touchMoveX))) {
			//down
			Log.d(TAG, "DOWN");
			if (!hasWall(Direction.BOTTOM)) {
				currentIndexY++;
			}
		} else if (touchMoveX > touchDownX && (touchMoveX - touchDownX >= Math.abs(touchDownY - touchMoveY))) {
			//right
			Log.d(TAG, "RIGHT");
			if (!hasWall(Direction.RIGHT)) {
				currentIndexX++;
			}
		}
		// Keeps indices inside the array when an outer side has no wall, such as the opened walls
		// at the two corners.
		if (currentIndexX >= wCount) currentIndexX = wCount - 1;
		if (currentIndexY >= hCount) currentIndexY = hCount - 1;
		if (currentIndexX < 0) currentIndexX = 0;
		if (currentIndexY < 0) currentIndexY = 0;
		// Appended even when the ball stayed put, adding a zero-length segment.
		path.lineTo(mazePoints[currentIndexX][currentIndexY].getRect().centerX(), mazePoints[currentIndexX][currentIndexY].getRect().centerY());

		invalidate();
	}

	/**
	 * With no listener set nothing happens and the view stays enabled.
	 */
	public void win() {
		if (listener != null) {
			setEnabled(false);
			listener.win();
		}
	}

	/**
	 * BACK and any other value return false.
	 */
	public boolean hasWall(Direction dir) {
		switch (dir) {
			case TOP:
				return mazePoints[currentIndexX][currentIndexY].getTopWall() == 1;
			case LEFT:
				return mazePoints[currentIndexX][currentIndexY].getLeftWall() == 1;
			case BOTTOM:
				return mazePoints[currentIndexX][currentIndexY].getBottomWall() == 1;
			case RIGHT:
				return mazePoints[currentIndexX][currentIndexY].getRightWall() == 1;
			default:
				break;
		}
		return false;
	}

	/**
	 * Euclidean distance truncated to int; offsets of 3 and 4 give 5.
	 */
	private int getDistance(int x1, int y1, int x2, int y2) {
		double a = Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2);
		return (int) Math.sqrt(a);
	}

	// 判断两个相邻点之间的墙
	private boolean isConnection(MazePoint mp0, MazePoint mp1) {
		// True only when mp1 is directly beside mp0 and mp0's wall on that side has value 1.
		if (mp1.getX() - mp0.getX() == 1 && mp1.getY() == mp0.getY() && mp0.getRightWall() == 1) {
			System.out.println("判断相邻 mp0 在 mp1 的左边");
			return true;
		}
		if (mp1.getX() - mp0.getX() == -1 && mp1.getY() == mp0.getY() && mp0.getLeftWall() == 1) {
			return true;
		}
		if (mp1.getY() - mp0.getY() == 1 && mp1.getX() == mp0.getX() && mp0.getBottomWall() == 1) {
			return true;
		}
		return mp1.getY() - mp0.getY() == -1 && mp1.getX() == mp0.getX() && mp0.getTopWall() == 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The same width value is given for both dimensions so height follows width.
		setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
	}

	/**
	 * 把当前 View 绘制成 Bitmap 并返回
	 */
	public Bitmap getViewBitmap() {
		// RGB_565 has no alpha, so the white fill gives an opaque background under the view's own
		// drawing.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
		final Paint paint = new Paint();
		paint.setColor(Color.WHITE); // 先铺满整个白色背景
		Canvas canvas = new Canvas(bitmap);
		canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		draw(canvas);

		return bitmap;
	}

	interface IListener {
		void win();
	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	private IListener listener;

	/**
	 * Keeps the size and wall mode and resets ball and trail.
	 */
	public void restart() {
		genMaze(wCount, showWall);
	}

	private PathBuildRobot pathBuildRobot;
	/**
	 * Grid indexed [x][y] from PathBuildRobot, shared by drawing, touch handling and
	 * getMazePoints.
	 */
	private MazePoint[][] mazePoints;
	private Paint mazePaint;
	private Path path;
	private Paint pathPaint;
	private Paint ballPaint;
	private Paint touchMovePaint;
	private int touchMoveRadius;
	int minDistance;
	private int wCount;
	private int hCount;
	/**
	 * Whole-pixel cell side from genMaze; rectangles, wall lines and ball radius all derive from
	 * it.
	 */
	private float cellLength;
}
