package com.mirevik.business;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;

import java.util.Random;

/**
 * Paint工具类
 * <p>
 * 主要有如下用法： 
 * 画笔Paint生成；颜色ColorRandom生成；
 */
public class PaintUtils {
	/**
	 * 创建填充画笔
	 * 
	 * @param color
	 *            画笔颜色
	 * @return 画笔
	 */
	public static Paint createFillPaint(int color) {
		// Anti-aliasing is on for every paint built here, which smooths the edges of curves and
		// text.
		Paint result = new Paint(Paint.ANTI_ALIAS_FLAG);
		result.setStyle(Paint.Style.FILL);
		result.setColor(color);
		return result;
	}
	
	/**
	 * 创建描边画笔
	 * 
	 * @param color
	 *            画笔颜色
	 * @param strokeWidth
	 *            画笔宽度
	 * @return 画笔
	 */
	public static Paint createStrokePaint(int color, float strokeWidth) {
		Paint result = new Paint(Paint.ANTI_ALIAS_FLAG);
		result.setStyle(Paint.Style.STROKE);
		result.setStrokeWidth(strokeWidth);
		result.setColor(color);
		return result;
	}

	/**
	 * 创建填充画笔
	 * 
	 * 说明：实现轮廓更加饱满
	 * 
	 * @param color
	 *            画笔颜色
	 * @param strokeWidth
	 *            画笔宽度
	 * @return 画笔
	 */
	public static Paint createFillAndStrokePaint(int color, float strokeWidth) {
		Paint result = new Paint(Paint.ANTI_ALIAS_FLAG);
		result.setStyle(Paint.Style.FILL_AND_STROKE);
		result.setStrokeWidth(strokeWidth);
		result.setColor(color);
		return result;
	}

	/**
	 * 创建文字画笔
	 * 
	 * @param textColor
	 *            文字颜色
	 * @param textAlign
	 *            绘制文本的对齐方式
	 * @param textSize
	 *            字体大小
	 */
	public static TextPaint createTextPaint(int textColor, Paint.Align textAlign,
			float textSize) {
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(textColor);
		paint.setTextAlign(textAlign);
		paint.setTextSize(textSize);
		return paint;
	}
	
	/**
	 * 创建空心文字画笔
	 * 
	 * @param textColor
	 *            文字颜色
	 * @param strokeWidth
	 * 			  线的宽度
	 * @param textAlign
	 *            绘制文本的对齐方式
	 * @param textSize
	 *            字体大小
	 */
	public static TextPaint createTextHollowPaint(int textColor,float strokeWidth, Paint.Align textAlign,
			float textSize) {
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(textColor);
		//文字空心设置
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setTextAlign(textAlign);
		paint.setTextSize(textSize);
		return paint;
	}

	/**
	 * 创建画笔（带有虚线效果）
	 * 
	 * @param color
	 *            画笔颜色
	 * @param strokeWidth
	 *            画笔宽度
	 * @param phase
	 *            偏移量
	 * @param intervals
	 *            ON和OFF交替的数量
	 * @return 画笔
	 */
	public static Paint createStrokeDashPaint(int color, float strokeWidth,
			float[] intervals, float phase) {
		Paint result = new Paint(Paint.ANTI_ALIAS_FLAG);
		result.setStyle(Paint.Style.STROKE);
		result.setStrokeWidth(strokeWidth);
		result.setColor(color);
		// intervals needs an even count of at least 2, alternating on and off lengths. phase
		// shifts where the pattern starts along the path.
		result.setPathEffect(new DashPathEffect(intervals, phase));
		return result;
	}

	/**
	 * 给画笔添加阴影
	 * 
	 * @param paint
	 *            画笔
	 * @param radius
	 *            阴影半径
	 * @param dx
	 *            水平偏移量
	 * @param dy
	 *            垂直偏移量
	 * @param shadowColor
	 *            阴影颜色
	 */
	public static void addShadow(Paint paint, float radius, float dx,
			float dy, int shadowColor) {
		paint.setShadowLayer(radius, dx, dy, shadowColor);
	}

	/**
	 * 给画笔添加Mask效果
	 * 
	 * @param paint
	 *            画笔
	 * @param radius
	 *            应用模糊的半径
	 * @param style
	 *            模糊样式
	 */
	public static void addBlurMask(Paint paint, float radius, BlurMaskFilter.Blur style) {
		paint.setMaskFilter(new BlurMaskFilter(radius, style));
	}

	/**
	 * 给画笔添加Maskemboss效果
	 * 
	 * @param paint
	 *            画笔
	 * @param direction
	 *            当浮雕效果产生时，光源方向的3D矢量
	 * @param ambient
	 *            环境光线0~1之间，越大光照越多
	 * @param specular
	 *            镜面反射系数， 越大反射越高
	 * @param blurRadius
	 *            效果的范围
	 */
	public static void addEmbossMask(Paint paint, float[] direction,
			float ambient, float specular, float blurRadius) {
		paint.setMaskFilter(new EmbossMaskFilter(direction, ambient, specular,
				blurRadius));
	}

	/**
	 * 生成随机颜色
	 */
	public static int getRandomColor() {
		// Alpha is fixed at 255, so every random colour is fully opaque. Each nextInt(256) gives a
		// channel value from 0 to 255.
		int alpha = 255;
		Random random = new Random();
		return Color.argb(alpha, random.nextInt(256), random.nextInt(256), random.nextInt(256));
	}

	/**
	 * 按照比例缩放Drawable
	 * 
	 * @param drawable
	 *            原Drawable
	 * @param picWidth
	 *            原Drawable的宽
	 * @param picHeight
	 *            原Drawable的高
	 * @param width
	 *            目标宽
	 * @param height
	 *            目标高
	 * @return 最终缩放比例
	 */
	public static float scaleDrawable(Drawable drawable, float picWidth, float picHeight, float width, float height) {
		float proportion = 1;
		// 将Drawable居中放置
		if (picWidth / picHeight > width / height) {
			// 以宽为基准缩放
			proportion = width / picWidth;
			// The image is wider than the target box, so it fills the full width and is centred
			// vertically. Example: a 200x100 image in a 100x100 box gives proportion 0.5, a height
			// of 50 and py 25, so the bounds are (0,25,100,75).
			float py = (height - picHeight * proportion) / 2;
			drawable.setBounds(0, (int) py, (int) width, (int) (picHeight * proportion + py));
		} else {
			// 以高为基准缩放
			proportion = height / picHeight;
			// The image is taller than the target box, so it fills the full height and is centred
			// horizontally. px here is the horizontal offset.
			float px = (width - picWidth * proportion) / 2;
			drawable.setBounds((int) px, 0, (int) (picWidth * proportion + px), (int) height);
		}
		// The scale factor is returned so callers can scale anything drawn together with the
		// drawable. The bounds were cast to int, so they may be up to one pixel short of the exact
		// scaled size.
		return proportion;
	}
	
	/**
	 * 画笔 若TextPaint的getFontMetrics.top，和getFontMetrics.bottom的和为0， 那么字体垂直居中
	 * 
	 * @param rect
	 * @return 画笔基线的y坐标
	 */
	public static float getBaselineY(Rect rect,TextPaint paint) {
		// The baseline sits at the rect's centre minus the midpoint of the font's top and bottom.
		// top is negative, so with top=-30, bottom=10 and a rect from 0 to 100, the baseline is
		// (100-(-20))/2=60.
		return (rect.top + rect.bottom - (paint.getFontMetrics().bottom + paint
				.getFontMetrics().top)) / 2;
	}
	
	/**
	 * 画笔 若TextPaint的getFontMetrics.top，和getFontMetrics.bottom的和为0， 那么字体垂直居中
	 * 
	 * @param rectF
	 * @return 画笔基线的y坐标
	 */
	public static float getBaselineY(RectF rectF,TextPaint paint) {
		return (rectF.top + rectF.bottom - (paint.getFontMetrics().bottom + paint
				.getFontMetrics().top)) / 2;
	}

	/**
	 * 画笔 若TextPaint的getFontMetrics.top，和getFontMetrics.bottom的和为0， 那么字体垂直居中
	 * 
	 * @param top
	 *            区域顶部
	 * @param bottom
	 *            区域底部
	 * @param paint
	 *            画笔
	 * @return 画笔基线的y坐标
	 */
	public static float getBaselineY(float top,float bottom, TextPaint paint) {
		return (top + bottom - (paint.getFontMetrics().bottom + paint
				.getFontMetrics().top)) / 2;
	}
	
	
	
	/**
	 * 根据给定id创建不同Text颜色效果的ColorStateList
	 * 
	 * @param textColorNormal
	 *            普通状态文字颜色
	 * @param textColorPressed
	 *            按下状态时文字颜色
	 * @param textColorFocused
	 *            已选中状态文字颜色
	 * @param textColorUnable
	 *            不可用状态文字颜色
	 */
	public static ColorStateList createColorStateList(int textColorNormal, int textColorPressed,
			int textColorFocused, int textColorUnable) {
		// Each colour lines up by index with states[i] below. ColorStateList picks the first state
		// set the view matches, so the more specific sets must come before the general ones.
		int[] colors = new int[] { textColorPressed, textColorFocused, textColorNormal, textColorFocused,
				textColorUnable, textColorNormal };
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { -android.R.attr.state_enabled };
		// The empty state set matches every view, so it has to stay last as the fallback. Anything
		// placed after it is never reached.
		states[5] = new int[] {};
		return new ColorStateList(states, colors);
	}

    /**
     * 根据给定id创建不同Drawable效果的Selector
     *
     * @param drawableNormal
     *            普通状态背景
     * @param drawablePressed
     *            按下状态时背景
     * @param drawableFocused
     *            已选中状态背景
     * @param drawableUnable
     *            不可用状态背景
     */
    public static StateListDrawable newSelector(Context context, int drawableNormal, int drawablePressed,
                                                int drawableFocused, int drawableUnable) {
        // 创建一个StateListDrawable对象
        StateListDrawable selector = new StateListDrawable();
        // 为StateListDrawable对象添加各状态的Drawable
        Drawable normal = drawableNormal == -1 ? null : context.getResources().getDrawable(drawableNormal);
        Drawable pressed = drawablePressed == -1 ? null : context.getResources().getDrawable(drawablePressed);
        Drawable focused = drawableFocused == -1 ? null : context.getResources().getDrawable(drawableFocused);
        Drawable unable = drawableUnable == -1 ? null : context.getResources().getDrawable(drawableUnable);
        // StateListDrawable also takes the first match in the order added, so this order mirrors
        // createColorStateList. An id of -1 maps a state to a null drawable.
        selector.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, pressed);
        selector.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused}, focused);
        selector.addState(new int[]{android.R.attr.state_enabled}, normal);
        selector.addState(new int[]{android.R.attr.state_focused}, focused);
        selector.addState(new int[]{-android.R.attr.state_enabled}, unable);
        // This empty state set is the catch-all and must stay the last state added.
        selector.addState(new int[]{}, normal);
        return selector;
    }
	
	/**
	 * 判断颜色是否为浅色系
	 * @param color color
	 * @return true/false true浅色系 false 深色系
	 */
    public static boolean isLightColor(int color) {
        // 使用人眼对可见光亮度感受不同导致的系数，求出整个颜色的亮度，不小于192则为浅色调
        if ((int) (Color.red(color) * 0.299 + Color.green(color) * 0.587
                + Color.blue(color) * 0.114) >= 192) {
            return true;
        }
        return false;
    }
}
