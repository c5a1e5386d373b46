/*
 * Draws a dial of three stacked bitmaps, all scaled by one factor so the bottom layer fits the
 * screen's shorter side, and centred on the screen. A touch-down picks a mode from its distance to
 * the dial centre: near the centre drags the whole dial, inside the middle layer's radius rotates
 * the middle layer, and farther out rotates the bottom layer. Each move changes that layer's angle
 * by the swept angle from CalcDegreesUtils, signed by isClockwise. onDraw then rotates the bottom
 * and middle layers about the shared centre, and the getters expose the angles.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.mirevik.business.CalcDegreesUtils;
import com.mirevik.calc.practice.R;

public class TurnTableView extends View {

	/** 转盘的三层背景 **/
	Bitmap bitmapTop = null;		// 上层 中层 底层
	Bitmap bitmapCenter = null;
	Bitmap bitmapBottom = null;
	/**
	 * Holds the mode chosen at ACTION_DOWN for every later MOVE and UP of the same gesture; the
	 * start value 1 matches no area constant, so moves before any down only update ox, oy and
	 * redraw.
	 */
	int firstArea = 1;
	/**
	 * These three values serve only as distinct switch labels in this class.
	 */
	private final int ROTATE_BOTTOM_AREA = 4 * 1024;// 触摸点为旋转底层
	private final int ROTATE_CENTER_AREA = 12 * 1024;// 触摸点为旋转中层
	private final int DRAG_AREA = 16 * 1024;// 触摸点为拖动圆心
	private final int Zoom = 3;	// 放大单位
	float angleTopBG = 0f;			// 上层
	float angleCenterBG = 0f;		// 中层 
	float angleBottomBG = 0f;		// 底层
	Matrix matrixTop = new Matrix();
	Matrix matrixBottom = new Matrix();
	Matrix matrixCenter = new Matrix();
	float scale = 1.0f;
	private Paint paint = new Paint();
	/**
	 * Radius in pixels of the central drag circle; the constructor multiplies the base 60 by the
	 * zoom argument.
	 */
	int radiusFingleMove = 60;
	int radiusTop = 0;
	int radiusCenter = 0;
	int radiusBottom = 0;
	float ox, oy;
	int bgTopOffsetX = 0;
	int bgTopOffsetY = 0;
	int bgCenterOffsetX = 0;
	int bgCenterOffsetY = 0;
	/** 转盘的三层背景 左上角坐标描点 **/
	int left, top ;
	/** 转盘的圆心坐标 **/
	int centerX , centerY;
	private PaintFlagsDrawFilter pfd; 
	
	/**
	 * <pre>
	 * 构造函数
	 * <pre>
	 */
	public TurnTableView(Context context, int screenWidth,int screenHeight, float zoom, float angleTopBG, float angleCenterBG, float angleBottomBG) {
		super(context);

		paint.setAntiAlias(true);
		scale = zoom;
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		// clear anti-alias, bitmap filter and dither flags when drawing
		pfd = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG, 0);
		Resources res = context.getResources();
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = 1;
		// load the image for each layer
		bitmapBottom = BitmapFactory.decodeResource(res, R.drawable.mul_bg0,opt);

		bitmapCenter = BitmapFactory.decodeResource(res, R.drawable.mul_bg1,opt);

		bitmapTop = BitmapFactory.decodeResource(res, R.drawable.mul_bg2,opt);
		// One factor from the shorter screen side is applied to all three layers so they keep
		// their relative sizes, e.g. a 720x1280 screen and a 900-wide bottom bitmap give 0.8,
		// making the bottom layer 720 wide.
		if (screenWidth < screenHeight) {
			scale = (float) screenWidth / bitmapBottom.getWidth();
		} else {
			scale = (float) screenHeight / bitmapBottom.getHeight();
		}
		// set scale
		this.angleTopBG = angleTopBG;
		this.angleCenterBG = angleCenterBG;
		this.angleBottomBG = angleBottomBG;
		matrixTop.setScale(scale, scale);
		matrixBottom.setScale(scale, scale);
		matrixCenter.setScale(scale, scale);
		bitmapTop = Bitmap.createBitmap(bitmapTop, 0, 0, bitmapTop.getWidth(),
				bitmapTop.getHeight(), matrixTop, true);
		bitmapCenter = Bitmap.createBitmap(bitmapCenter, 0, 0,
				bitmapCenter.getWidth(), bitmapCenter.getHeight(), matrixCenter,
				true);
		bitmapBottom = Bitmap.createBitmap(bitmapBottom, 0, 0,
				bitmapBottom.getWidth(), bitmapBottom.getHeight(),
				matrixBottom, true);
		// Centres the scaled bottom layer; the middle and top layers are shifted by half their
		// size difference so all share its centre, e.g. bottom 720 high and middle 600 high gives
		// an extra offset of 60.
		top = (screenHeight - bitmapBottom.getHeight()) / 2;
		left = (screenWidth - bitmapBottom.getWidth()) / 2;
		bgCenterOffsetX = left + (bitmapBottom.getHeight()-bitmapCenter.getHeight())/2;
		bgCenterOffsetY = top + (bitmapBottom.getHeight()-bitmapCenter.getHeight())/2;
		bgTopOffsetX = left + (bitmapBottom.getHeight()-bitmapTop.getHeight())/2;
		bgTopOffsetY = top + (bitmapBottom.getHeight()-bitmapTop.getHeight())/2;
		// Uses the zoom argument, not the scale computed above.
		radiusFingleMove = (int) (radiusFingleMove * zoom);
		radiusCenter = bitmapCenter.getWidth() / 2;
		radiusBottom = bitmapBottom.getWidth() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// apply the draw filter
		canvas.setDrawFilter(pfd);
		// Matrices are reused on every draw, so each is reset; translating first and then rotating
		// about centerX, centerY turns the layer around the dial centre rather than its top-left
		// corner.
		matrixBottom.reset();
		matrixBottom.setTranslate(left, top);
		matrixBottom.postRotate(angleBottomBG, centerX, centerY);
		canvas.drawBitmap(bitmapBottom, matrixBottom, paint);

		matrixCenter.reset();
		matrixCenter.setTranslate(bgCenterOffsetX, bgCenterOffsetY);
		matrixCenter.postRotate(angleCenterBG, centerX, centerY);

		canvas.drawBitmap(bitmapCenter, matrixCenter, paint);

		// The top layer is only translated; angleTopBG is not applied here.
		matrixTop.reset();
		matrixTop.setTranslate(bgTopOffsetX, bgTopOffsetY);
		canvas.drawBitmap(bitmapTop, matrixTop, paint);

	}

	/**
	 * onTouchEvent
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		float sweepAngle = 0;
		// Masking strips the pointer index, so secondary pointer down and up events match no case
		// and are ignored.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			ox = event.getX();
			oy = event.getY();
			firstArea = area(ox, oy);
			break;
		case MotionEvent.ACTION_MOVE:
			float sx = event.getX();
			float sy = event.getY();
			switch (firstArea) {
			case ROTATE_BOTTOM_AREA:
				sweepAngle = CalcDegreesUtils.calcDegreesByCoordinate(centerX, centerY, ox, oy, sx, sy);
				if(isClockwise(ox,oy,sx,sy,centerX, centerY)){
					angleBottomBG += sweepAngle;
				}else{
					angleBottomBG -= sweepAngle;
				}
				break;
			case ROTATE_CENTER_AREA:
				sweepAngle = CalcDegreesUtils.calcDegreesByCoordinate(centerX, centerY, ox, oy, sx, sy);
				if(isClockwise(ox,oy,sx,sy,centerX, centerY)){
					angleCenterBG += sweepAngle;
				}else{
					angleCenterBG -= sweepAngle; 
				}
				break;

			case DRAG_AREA:
				sx = event.getX();
				sy = event.getY();
				int x = (int) sx ;
				// The dial centre jumps to the finger rather than keeping the touch-down offset,
				// and centerX, centerY move with it, so later rotations pivot around the new
				// position.
				left = x - bitmapBottom.getWidth()/ 2 ;
				int y = (int) sy ;
				top = y - bitmapBottom.getHeight() / 2;
				bgCenterOffsetX = left + (bitmapBottom.getHeight()-bitmapCenter.getHeight())/2;
				bgCenterOffsetY = top + (bitmapBottom.getHeight()-bitmapCenter.getHeight())/2;
				bgTopOffsetX = left + (bitmapBottom.getHeight()-bitmapTop.getHeight())/2;
				bgTopOffsetY = top + (bitmapBottom.getHeight()-bitmapTop.getHeight())/2;
				centerX = x;
				centerY = y;
				
				break;

			default:

				break;
			}
			// Updating the previous point after every move makes each event add only the increment
			// since the last one instead of the whole sweep since touch-down.
			ox = sx;
			oy = sy;
			postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			switch (firstArea) {
			case ROTATE_BOTTOM_AREA:
				// Java's % keeps the sign, so -370 becomes -10 and 725 becomes 5; values of
				// exactly 360 or -360 are left as they are, so after release the magnitude is at
				// most 360.
				if (angleBottomBG > 360 || angleBottomBG < -360) {
					angleBottomBG = (angleBottomBG % 360);
				}
				break;
			case ROTATE_CENTER_AREA:
				if (angleCenterBG > 360 || angleCenterBG < -360) {
					angleCenterBG = (angleCenterBG % 360);
				}
				break;
			case DRAG_AREA:
				break;

			}
			break;
		}
		return true;
	}

	/**
	 * 判断手势旋转是否为顺时针
	 * 
	 * @return 顺时针返回true，逆时针返回false
	 */
	public boolean isClockwise(float sx, float sy, float ex, float ey,
			float ox, float oy) {
		double startAngle = angle(sx, sy, ox, oy);
		double endAngle = angle(ex, ey, ox, oy);
		// A larger end angle, by at most π, means clockwise movement. A jump of more than π means crossing the
		// wrap-around below the centre: start 3.0 and end -3.0 give 6.0 > π, which is still
		// clockwise.
		if (startAngle - endAngle > Math.PI || (endAngle > startAngle && endAngle - startAngle <= Math.PI)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取触摸点的弧度值
	 * 
	 * @param x
	 *            触摸点X坐标
	 * @param y
	 *            触摸点Y坐标
	 * @param ox
	 *            旋转坐标中心X坐标
	 * @param oy
	 *            旋转坐标中心Y坐标
	 * @return 弧度值
	 */
	public double angle(float x, float y, float ox, float oy) {
		// Measures from straight up and grows clockwise on screen because y grows downward: a
		// point right of the centre gives π/2, one above gives 0, one directly below gives ±π.
		return Math.atan2(x - ox, oy - y);
	}
	
	/**
	 * Degrees accumulated from touch input; during a rotation the value can exceed 360 until the
	 * finger lifts.
	 */
	public float getDegreesFromBottomBG(){
		return this.angleBottomBG;
	}
	
	public float getDegreesFromCenterBG(){
		return this.angleCenterBG;
	}
	
	/**
	 * Nothing in this class changes this angle after construction, so it returns the constructor
	 * value.
	 */
	public float getDegreesFromTopBG(){
		return this.angleTopBG;
	}

	/**
	 * Determine the touch area. 
	 * @return
	 */
	private int area(float x, float y) {
		// The distance is truncated to whole pixels before comparing, and the drag circle is
		// tested first so it wins inside the middle radius, e.g. a distance of 50 with
		// radiusFingleMove 60 gives DRAG_AREA.
		float d = (float) spacing(x, y, centerX, centerY);
		float dis = (int) d;
		if (dis < radiusFingleMove) {
			System.out.println("DRAG");
			return DRAG_AREA;
		}
		if (dis < radiusCenter) {
			System.out.println("ROTATE_CENTER_AREA " + dis + " " + radiusCenter);
			return ROTATE_CENTER_AREA;
		} else {
			System.out.println("ROTATE_BOTTOM_AREA" + dis + " " + radiusBottom);
			return ROTATE_BOTTOM_AREA;
		}

	}

	/**
	 * 计算两个点之间的距离
	 * 
	 * @param x
	 * @param y
	 * @param x0
	 * @param y0
	 * @return
	 */
	private double spacing(float x, float y,float x0, float y0) {
		float x1 = Math.abs(x - x0);
		float y1 = Math.abs(y - y0);
		return Math.sqrt(x1 * x1 + y1 * y1);
	}
	
	/**
	 * Distance between the first two pointers; the event must carry at least two pointers.
	 */
	private double spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Math.sqrt(x * x + y * y);
	}
	
	/**
	 * 计算两个点的中心点
	 * 
	 * @param point
	 * @param event
	 */
	private void midPoint(PointF point, MotionEvent event) {
		// Writes the average of the first two pointers into the given point instead of allocating
		// a new one.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

}
