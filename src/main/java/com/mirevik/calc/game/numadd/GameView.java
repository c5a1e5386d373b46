/*
 * Draws a number-sum puzzle into an off-screen bitmap and handles taps on it. initData builds a
 * grid of size levelSize+2 on each side. Its inner cells hold random digits from 1 to 9, and its
 * border cells hold row and column targets, which are the sums of a random subset of inner cells.
 * initView then sizes the cells from the view width, builds the paints and animators, and renders
 * the grid. Each tap toggles an inner cell, re-marks the borders of its row and column, redraws,
 * and checks every line; when all lines match, the spinning, scaling win image starts and the
 * listener is told. The animator setters redraw into the same bitmap and onDraw only copies it to
 * the screen, so initView must run before any touch, reset or animation.
 */
package com.mirevik.calc.game.numadd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.mirevik.calc.practice.R;

import java.util.Random;

public class GameView extends View {
	
	private static final String TAG = "GameView";

	/**
	 * Side of one grid cell in pixels: the view width split into levelSize+2 equal columns, set by
	 * initView.
	 */
	float boxSideLength;

	float roundRadius;
	float rectLength;
	int viewWidth;
	int viewHeight;

	/**
	 * Playable cells per row and column; the grid adds one border row and column on each side for
	 * the targets.
	 */
	int levelSize = 5;
	
	/**
	 * Real screen width, used only by setPhase to scale the win image; it stays 720 until the
	 * activity passes the device width.
	 */
	int screenWidth = 720;

	public int getLevelSize() {
		return levelSize;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	Paint paintWhiteLine;
	Paint paintRoundSelected;
	Paint paintRectSelected;
	Paint paintNumFont;
	Paint paintNumFontSel;
	/**
	 * Off-screen canvas backed by bitmap; every drawing method here targets it, and onDraw just
	 * copies bitmap onto the view.
	 */
	Canvas canvas;
	Bitmap bitmap;
	
	Bitmap passBitmap;
	
	/**
	 * Column and row of the last touched cell; setRoundPress reads them to place the press ring.
	 */
	int indexX;
	int indexY;
	
	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameView);
		// Reads the first attribute of the GameView styleable as the level size, falling back to
		// 5.
		levelSize = typedArray.getInteger(0, 5);
		Log.d(TAG, "levelSize = " + levelSize);
		typedArray.recycle();
		initData();
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameView);
		levelSize = typedArray.getInteger(0, 5);
		Log.e(TAG, "levelSize = " + levelSize);
		typedArray.recycle();
		initData();
	}

	public GameView(Context context) {
		super(context);
		initData();
	}

	/**
	 * Indexed [column][row]. Columns 0 and levelSize+1 hold each row's target, rows 0 and
	 * levelSize+1 hold each column's target, and the four corners are never drawn.
	 */
	Box[][] boxes;
	

	/**
	 * Starts a fresh puzzle of the given size at the current view size. The cancelled animators
	 * are created by initView, so initView must have run at least once before either reset.
	 */
	public void reset(int levelSize){
    	animationSet.cancel();
		roundPressObjectAnimator.cancel();
		this.levelSize = levelSize;
    	initData();
    	initView(getWidth(), getHeight());
	}
	
    public void reset(){
    	animationSet.cancel();
		roundPressObjectAnimator.cancel();
    	initData();
    	initView(getWidth(), getHeight());
    }

	private void initData(){
		boxes = new Box[levelSize + 2][levelSize + 2];
		Random random = new Random(System.currentTimeMillis());
		for (int j = 0; j <= levelSize + 1; j++) {
			for (int i = 0; i <= levelSize + 1; i++) {
				boxes[i][j] = new Box();
				if (i == 0 || i == levelSize + 1 || j == 0 || j == levelSize + 1) {
					boxes[i][j].setClickable(false);
				} else {
					boxes[i][j].setClickable(true);
					// nextInt(9)+1 yields 1 to 9, so every inner cell is positive and selecting
					// one always raises its line sums.
					boxes[i][j].setNum(random.nextInt(9) + 1);
				}
				boxes[i][j].setSelected(false);
			}
		}

		for (int j = 1; j <= levelSize; j++) {
			for (int i = 1; i <= levelSize; i++) {
				// Each inner cell becomes a seed with probability one half; the seeds are one
				// selection that is sure to meet every target.
				if (random.nextInt(2) != 0) {
					boxes[i][j].setSeed(true);
				}
			}
		}

		for (int j = 1; j <= levelSize; j++) {
			int sum = 0;
			for (int i = 1; i <= levelSize; i++) {
				if (boxes[i][j].isSeed()) {
					sum += boxes[i][j].getNum();
				}
			}
			// Both ends of row j get the same target; for example, seeds 3 and 5 in a row put 8 on
			// the left and on the right.
			boxes[0][j].setNum(sum);
			boxes[levelSize + 1][j].setNum(sum);
			// A line with no seeds has target 0, which the empty selection already meets, so its
			// borders start marked as solved.
			if (sum == 0) {
				boxes[0][j].setSelected(true);
				boxes[levelSize + 1][j].setSelected(true);
			}
		}

		for (int i = 1; i <= levelSize; i++) {
			int sum = 0;
			for (int j = 1; j <= levelSize; j++) {
				if (boxes[i][j].isSeed()) {
					sum += boxes[i][j].getNum();
				}
			}
			boxes[i][0].setNum(sum);
			boxes[i][levelSize + 1].setNum(sum);
			if (sum == 0) {
				boxes[i][0].setSelected(true);
				boxes[i][levelSize + 1].setSelected(true);
			}
		}
	}
	
	public void initView(int width, int height){
		this.viewWidth = width;
		this.viewHeight = height;
		// viewWidth and levelSize+2 are both ints, so the division truncates before the float
		// store: a 720 px width at level 5 gives 720/7 = 102.
		boxSideLength = viewWidth / (levelSize + 2);
		Log.d(TAG, "boxSideLength ： " + boxSideLength);
		
		// 圆半径
		roundRadius = (int) ((boxSideLength / 2) * 0.7f);
		// 方块边长
		rectLength = (int) (boxSideLength * 0.7f);

		passBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pass);
		
		// The press ring grows from 1.0 to 1.4 times the circle radius through setRoundPress; when
		// the ring ends, the grid is redrawn without it.
		roundPressObjectAnimator = ObjectAnimator.ofFloat(this, "roundPress", 1.0f, 1.4f).setDuration(400);
		roundPressObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		roundPressObjectAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				drawLogicView();
				invalidate();
			}
		});

		// "phase" drives setPhase, taking the image scale through 2.4, 2.8 and back to 1.0 of its
		// base factor.
		scaleObjectAnimator = ObjectAnimator.ofFloat(this, "phase", 2.4f, 2.8f, 1.f);
		scaleObjectAnimator.setInterpolator(new AccelerateInterpolator());

		// "rotation" drives the overridden setRotation, so only the drawn win image turns, twice;
		// the View itself is not rotated.
		rotationObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0.f, 720.f).setDuration(500);
		
		animationSet = new AnimatorSet();
		animationSet.play(rotationObjectAnimator).with(scaleObjectAnimator);
		animationSet.setInterpolator(new AccelerateInterpolator());
		// The set's duration and interpolator override those of its children, so scale and
		// rotation run together for one second.
		animationSet.setDuration(1000);
		animationSet.setStartDelay(0);
		
		// The bitmap matches the size passed in; a later view size change needs another initView.
		bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.setBitmap(bitmap);
		
		paintWhiteLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintWhiteLine.setAntiAlias(true);
		paintWhiteLine.setStrokeWidth(2);
		paintWhiteLine.setStyle(Paint.Style.STROKE);
		paintWhiteLine.setColor(getResources().getColor(R.color.mkl4));

		// The text scales with the cell at 60 px per 140 px, for example about 43.7 px for a 102
		// px cell.
		float textSize = boxSideLength / 140 * 60;
		paintNumFont = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintNumFont.setAntiAlias(true);
		paintNumFont.setTextAlign(Paint.Align.CENTER);
		paintNumFont.setTextSize(textSize);
		paintNumFont.setColor(getResources().getColor(R.color.mkl4));
		
		// Copies paintNumFont so that selected numbers differ only in colour.
		paintNumFontSel = new Paint(paintNumFont);
		paintNumFontSel.setColor(getResources().getColor(R.color.mkl2));
		
		paintRoundSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintRoundSelected.setAntiAlias(true);
		paintRoundSelected.setStrokeWidth(1);
		paintRoundSelected.setStyle(Paint.Style.FILL_AND_STROKE);
		paintRoundSelected.setColor(getResources().getColor(R.color.mkl1));
		
		paintRectSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintRectSelected.setAntiAlias(true);
		paintRectSelected.setStrokeWidth(1);
		paintRectSelected.setStyle(Paint.Style.FILL_AND_STROKE);
		paintRectSelected.setColor(getResources().getColor(R.color.mkl1));

		drawLogicView();
		invalidate();
	}
	
	ObjectAnimator roundPressObjectAnimator;

	ObjectAnimator scaleObjectAnimator;
	float scale;

	ObjectAnimator rotationObjectAnimator;
	float degree;

	AnimatorSet animationSet;
	
	/**
	 * Paints CLEAR over the whole bitmap, so each redraw starts from a transparent canvas.
	 */
	private void clearCanvas() {
        Paint eraser = new Paint();
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(eraser);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }
	
	/**
	 * Scales the pass image by scale and centres it in the view, rotated by degree about the
	 * centre; save and restore keep the rotation off later grid drawing.
	 */
	private void drawWinBitmap() {
		int w = (int) (passBitmap.getWidth() * scale);
		int h = (int) (passBitmap.getHeight() * scale);
		Rect rect = new Rect((getWidth() - w) / 2, (getHeight() - h) / 2, w + (getWidth() - w) / 2, h + (getHeight() - h) / 2);
		canvas.save();
		canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
		canvas.drawBitmap(passBitmap, null, rect, null);
		canvas.restore();
	}
	
	private void drawLogicView(){
		clearCanvas();

		// Inset that centres a rectLength square in a cell; for example (102 - 71) / 2 = 15.5 px.
		float lineOffset = (boxSideLength - rectLength) / 2;
		
		Paint.FontMetrics fm = paintNumFont.getFontMetrics();
		// fm.top is negative, so bottom + top is the glyph offset that the baseline formula halves
		// to centre the text vertically.
		float fmHeight = fm.bottom + fm.top;
		
		for (int j = 0; j <= levelSize + 1; j++) {
			for (int i = 0; i <= levelSize + 1; i++) {
				// Skips the four corner cells, which belong to no row or column.
				if(i==0&&j==0 || i==0&&j==levelSize+1 || i==levelSize+1&&j==0 || i==levelSize+1&&j==levelSize+1){
					continue;
				}
				// Inner cells draw as circles and border targets as squares; selected ones are
				// filled, the rest outlined.
				if (boxes[i][j].isClickable()) {
					if (boxes[i][j].isSelected()) {
						canvas.drawCircle(i*boxSideLength + boxSideLength/2, j*boxSideLength + boxSideLength/2, roundRadius, paintRoundSelected);
					} else {
						canvas.drawCircle(i*boxSideLength + boxSideLength/2, j*boxSideLength + boxSideLength/2, roundRadius, paintWhiteLine);
					}
				} else {
					if (boxes[i][j].isSelected()) {
						canvas.drawRect(i*boxSideLength + lineOffset, j*boxSideLength + lineOffset, (i+1)*boxSideLength-lineOffset, (j+1)*boxSideLength-lineOffset, paintRectSelected);
					} else {
						canvas.drawRect(i*boxSideLength + lineOffset, j*boxSideLength + lineOffset, (i+1)*boxSideLength-lineOffset, (j+1)*boxSideLength-lineOffset, paintWhiteLine);
					}
				}
				
				
				// The midpoint of the square's top and bottom, minus half of (bottom + top), puts
				// the text's vertical centre on the cell centre.
				float baseline = ((j*boxSideLength + lineOffset)+((j+1)*boxSideLength-lineOffset)-fmHeight)/2;
				if(boxes[i][j].isSelected()){
					canvas.drawText(String.valueOf(boxes[i][j].getNum()), i*boxSideLength + boxSideLength/2, baseline, paintNumFontSel);
				} else {
					canvas.drawText(String.valueOf(boxes[i][j].getNum()), i*boxSideLength + boxSideLength/2, baseline, paintNumFont);
				}
				
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While disabled, events are consumed but ignored, so taps after a win do nothing until
		// the view is enabled again.
		if(!isEnabled()){
			return true;
		}
		int x = (int) event.getX();
		int y = (int) (event.getY());

		// Integer division maps pixels to cells; with 102 px cells, x = 250 falls in column 2.
		indexX = (x) / ((int) boxSideLength);
		indexY = (y) / ((int) boxSideLength);

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			// Taps on border cells or beyond the grid change nothing.
			if(indexX<=0 || indexX>=levelSize+1 || indexY<=0 || indexY>=levelSize+1){
				break;
			}
			
			if(boxes[indexX][indexY].isClickable()){
				boxes[indexX][indexY].setSelected(!boxes[indexX][indexY].isSelected());
			}

			// 横向
			int sum = 0;
			for (int i = 1; i <= levelSize; i++) {
				if (boxes[i][indexY].isSelected()) {
					sum += boxes[i][indexY].getNum();
				}
			}
			// Only row indexY and column indexX can have changed, so only their two pairs of
			// borders are re-evaluated, each pair as a unit.
			if (sum == boxes[0][indexY].getNum()) {
				boxes[0][indexY].setSelected(true);
				boxes[levelSize + 1][indexY].setSelected(true);
			} else {
				boxes[0][indexY].setSelected(false);
				boxes[levelSize + 1][indexY].setSelected(false);
			}

			// 纵向
			sum = 0;
			for (int j = 1; j <= levelSize; j++) {
				if (boxes[indexX][j].isSelected()) {
					sum += boxes[indexX][j].getNum();
				}
			}
			if (sum == boxes[indexX][0].getNum()) {
				boxes[indexX][0].setSelected(true);
				boxes[indexX][levelSize + 1].setSelected(true);
			} else {
				boxes[indexX][0].setSelected(false);
				boxes[indexX][levelSize + 1].setSelected(false);
			}

			drawLogicView();
			
			// isWin2 compares line sums, not seeds, so any selection that meets all the targets
			// wins.
			if (isWin2()) {
				// Stops the press ring before the win animation takes over the bitmap.
				roundPressObjectAnimator.cancel();
				animationSet.start();
				if(listener != null){
					listener.win();
				}
			}
			
			invalidate();
		}
			break;
		case MotionEvent.ACTION_DOWN: {
			// Redraws first so a ring left from an earlier press is cleared, then starts a new
			// ring only on an inner cell.
			drawLogicView();
			invalidate();
			if(indexX<=0 || indexX>=levelSize+1 || indexY<=0 || indexY>=levelSize+1){
				break;
			}
			roundPressObjectAnimator.start();
		}
			break;
		default:
			break;
		}
		// Returning true keeps the gesture stream, so ACTION_UP is delivered after ACTION_DOWN.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// bitmap is null until initView has run.
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int w = getMeasuredWidth();
		// square view: the height follows the measured width
		int newWidthMeasuredSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int newHeightMeasuredSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		super.onMeasure(newWidthMeasuredSpec, newHeightMeasuredSpec);
	}

	@Deprecated
	private boolean isWin() {
		for (int j = 1; j <= levelSize; j++) {
			for (int i = 1; i <= levelSize; i++) {
				if (boxes[i][j].isSeed() && !boxes[i][j].isSelected()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Checks each row's selected sum against its left target and each column's against its top
	 * target; the right and bottom targets are copies of these.
	 */
	private boolean isWin2() {
		for (int j = 1; j <= levelSize; j++) {
			int sum = 0;
			for (int i = 1; i <= levelSize; i++) {
				if (boxes[i][j].isSelected()) {
					sum += boxes[i][j].getNum();
				}
			}
			if (boxes[0][j].getNum() != sum) {
				return false;
			}
		}
		for (int i = 1; i <= levelSize; i++) {
			int sum = 0;
			for (int j = 1; j <= levelSize; j++) {
				if (boxes[i][j].isSelected()) {
					sum += boxes[i][j].getNum();
				}
			}
			if (boxes[i][0].getNum() != sum) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns n distinct ints in [min, max), or null when n exceeds the range size or max < min.
	 * Only the slots filled so far are checked for duplicates, so 0 can be drawn like any other
	 * value.
	 */
	public static int[] randomCommon(int min, int max, int n) {
		if (n > (max - min) || max < min) {
			return null;
		}
		int[] result = new int[n];
		int count = 0;
		while (count < n) {
			// Scaling Math.random() by the range and truncating gives min to max-1; for example
			// min 3 and max 7 give 3 to 6. A duplicate is drawn again.
			int num = (int) (Math.random() * (max - min)) + min;
			boolean flag = true;
			for (int j = 0; j < count; j++) {
				if (num == result[j]) {
					flag = false;
					break;
				}
			}
			if (flag) {
				result[count] = num;
				count++;
			}
		}
		return result;
	}

	/******************************* 属性动画 ******************************************** */
	public void setRoundPress(float scale){
		Log.d(TAG, "scale : " + scale);
		drawLogicView();
		canvas.drawCircle(indexX*boxSideLength + boxSideLength/2, indexY*boxSideLength + boxSideLength/2, roundRadius*scale, paintWhiteLine);
		invalidate();
	}
	
	@Override
	public void setRotation(float phase) {
		degree = phase;
		drawLogicView();
		drawWinBitmap();
		invalidate();
	}

	public void setPhase(float phase) {
		// For example, a 720 px screen gives 720/450 = 1.6, so phase 2.4 draws the image 3.84
		// times its bitmap size.
		scale = ((float) screenWidth / 450) * phase; 
		drawLogicView();
		drawWinBitmap();
		invalidate();
	}
	
	private IListener listener;
	
	public void setListener(IListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Called from onTouchEvent on the tap that makes every line sum match its target.
	 */
	public interface IListener {
		void win();
	}
	
}
