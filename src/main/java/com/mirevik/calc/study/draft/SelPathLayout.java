/*
 * Tracks which drawn strokes (History entries on a stack) the user has picked on a canvas, by a
 * tap or by dragging a rectangle, and keeps a padded bounding rectangle for each picked stroke.
 * Touch input runs fingerDown, then fingerMove, then fingerUp. Down stores the anchor point, move
 * builds a rectangle in selPath once the drag is large enough, and up tests the stack against
 * selPath and then clears it. The map from picked stroke to rectangle is shared by drawing,
 * hit-testing, removal and the two transform methods. tranHistory moves the stroke geometry
 * together with its rectangle, while zoomAndTran moves only the rectangles.
 */
package com.mirevik.calc.study.draft;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.mirevik.business.PaintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class SelPathLayout {

    // 线路取样点间距（不宜太小）
    private int measurePosLenght = 50;

    // 设置单个线路选择半径
    private int circleRadius = 40;

    // 框选的矩形的最小宽高
    private int rectMin = 80;

    // 框选的矩形的内边距
    private  int rectPadding = 40;

    /**
     * Picked strokes and their padded rectangles; fingerUp refills it, clear and removeSelHistory
     * empty it, and its emptiness is what isSelected reports.
     */
    HashMap<History, RectF> map = new HashMap<>();

    /**
     * Set by fingerMove once the drag passes the threshold and reset by fingerDown; fingerUp reads
     * it to choose rectangle selection or tap selection.
     */
    boolean multipleSelect = false;
    /**
     * Cached result of the last calcPointInSelectArea call, returned by isPointInSelectArea.
     */
    boolean pointInSelectArea = false;

    /**
     * Holds the drag rectangle while moving, or the tap circle inside selectSingle; fingerUp
     * resets it after every selection.
     */
    Path selPath = new Path();

    Paint paint = PaintUtils.createStrokePaint(Color.GRAY, 1);

    // 被选择路径的画笔
    Paint selPaint = PaintUtils.createStrokePaint(Color.GRAY, 2);

    // 初始化
    public SelPathLayout() {
        // 创建虚线效果
        DashPathEffect effect = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
        // The dash is 10 px drawn, then 10 px gap, starting at phase 1.
        selPaint.setPathEffect(effect);
        // 设置为空心
        selPaint.setStyle(Paint.Style.STROKE);
    }

    // 绘制被选择的区域
    public void draw(Canvas canvas) {
        if (!selPath.isEmpty()) {
            canvas.drawPath(selPath, selPaint);
        }
        // Each picked stroke's rectangle is drawn with the same dashed paint as the drag
        // rectangle.
        if (!map.isEmpty()) {
            for (Map.Entry<History, RectF> entry : map.entrySet()) {
                canvas.drawRect(entry.getValue(), selPaint);
            }
        }
    }

    // 清除
    public void clear() {
        if (map != null && !map.isEmpty()) {
            map.clear();

        }
        if (!selPath.isEmpty()) {
            selPath.reset();
        }
    }

    // 是否包含有选择的图形
    public boolean isSelected() {
        return !map.isEmpty();
    }
    /**
     * Tap test that picks the first stroke, in stack order, whose filled region contains the tap
     * point; that stroke is stored with a padded rectangle.
     */
    @Deprecated
    private void selectSingle2(Stack<History> historyStack, int x, int y){
        selPath.reset();
        selPath.addCircle(x, y, 80, Path.Direction.CCW);
        for (History history: historyStack){
            StylePath stylePath = history.getStylePath();
            if(stylePath.getPath().isEmpty()){
                continue;
            }
            Region r1 = new Region();
            RectF bounds = new RectF();
            stylePath.getPath().computeBounds(bounds, true);
            if(r1.setPath(stylePath.getPath(), new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom))){
                Region r2 = new Region();
                RectF bounds2 = new RectF();
                selPath.computeBounds(bounds2, true);
                // 选择框上取样点
                if(r2.setPath(selPath, new Region((int)bounds2.left, (int)bounds2.top, (int)bounds2.right, (int)bounds2.bottom))){
                    if(r1.contains(x, y)){
                        // 扩大选择范围
                        if(bounds.width() < rectMin){
                            float v = (rectMin - (bounds.right - bounds.left)) / 2;
                            bounds.left -= v;
                            bounds.right += v;
                        }else{
                            bounds.left = bounds.left - rectPadding;
                            bounds.right = bounds.right + rectPadding;
                        }
                        if(bounds.height() < rectMin){
                            float v = (rectMin - (bounds.bottom - bounds.top)) / 2;
                            bounds.top -= v;
                            bounds.bottom += v;
                        }else{
                            bounds.top = bounds.top - rectPadding;
                            bounds.bottom = bounds.bottom + rectPadding;
                        }
                        map.put(history, bounds);
                        break;
                    }
                }
            }
        }
    }

    // 执行一些二维变换
    public boolean tranHistory(Matrix matrix){
        // Applies the matrix to each picked stroke's path, its rectangle and every SVG command's
        // points. A false result at an empty path comes after earlier entries were already moved.
        Iterator<Map.Entry<History, RectF>> it = map.entrySet().iterator();
        while (it.hasNext()){
            HashMap.Entry<History, RectF> entry = it.next();
            History history =  entry.getKey();
            RectF rectF =  entry.getValue();
            StylePath stylePath = history.getStylePath();
            if(stylePath.getPath().isEmpty()){
                return false;
            }
            stylePath.getPath().transform(matrix);
            // mapRect replaces the rectangle with the bounds of the mapped rectangle, so a
            // rotation makes it larger than the stroke.
            matrix.mapRect(rectF);
            for(SVGPathCommand svgPathCommand : history.getSvgPathData().getSvgPathCommands()){
                float[] pts = svgPathCommand.getPoints();
                // Points are stored as x,y pairs and mapped in place before being written back.
                matrix.mapPoints(pts);
                svgPathCommand.setPoints(pts);
            }
        }
        return true;
    }


    // 从指定历史中删除选择的历史
    public boolean removeSelHistory(Stack<History> historyStack){
        // Removes each picked stroke from both the stack and the map. Removal stops with false at
        // the first stroke not found in the stack, and that entry and any later ones stay
        // selected.
        Iterator<Map.Entry<History, RectF>> it = map.entrySet().iterator();
        while (it.hasNext()){
            HashMap.Entry<History, RectF> entry = it.next();
            History history =  entry.getKey();
            if(!historyStack.remove(history)){
                return false;
            }else{
                it.remove();
            }
        }
        return true;
    }

    // 判断点是否在选择区域中
    public void calcPointInSelectArea(float x, float y){
        if(map.isEmpty()){
            pointInSelectArea = false;
        }else{
            Iterator<Map.Entry<History, RectF>> it = map.entrySet().iterator();
            while (it.hasNext()){
                HashMap.Entry<History, RectF> entry = it.next();
                RectF rectF =  entry.getValue();
                // RectF.contains counts the left and top edges as inside but not the right and
                // bottom edges.
                if(rectF.contains(x, y)){
                    pointInSelectArea = true;
                    return;
                }
            }
            pointInSelectArea = false;
        }
    }
    public boolean isPointInSelectArea(){
        return pointInSelectArea;
    }

    // 执行缩放和移动
    public boolean zoomAndTran(Matrix matrix){
        // Only the rectangles move here, not the strokes. The result is false when nothing is
        // picked, or when mapRect reports a non-rectangular result such as a rotation, possibly
        // after some rectangles were already mapped.
        if(map.isEmpty()){
            return false;
        }
        Iterator<Map.Entry<History, RectF>> it = map.entrySet().iterator();
        while (it.hasNext()){
            HashMap.Entry<History, RectF> entry = it.next();
            RectF rectF =  entry.getValue();
            if(!matrix.mapRect(rectF)){
                return false;
            }
        }

        return true;
    }

    // 选择路线
    float x0;
    /**
     * Anchor point of the current touch, set on fingerDown and used by fingerMove as the fixed
     * corner.
     */
    float y0;
    public void fingerDown(float x, float y){
        x0 = x;
        y0 = y;
        multipleSelect = false;
    }
    // 路线多选
    public void fingerMove(float x, float y){
        // Both axes must pass 10 px, so a 100 px sideways drag with 5 px of vertical movement is
        // still a tap. Once set, the flag stays true until the next fingerDown, even if the finger
        // returns.
        if(Math.abs(x-x0) > 10 && Math.abs(y-y0) > 10){  // 横纵移动都超过10像素才视为框选
            multipleSelect = true; // 在抬起才判断
            // 用矩形框选择
            if(!selPath.isEmpty()){
                selPath.reset();
            }
            // The threshold ensures x differs from x0 and y differs from y0, so exactly one branch
            // runs. Each branch orders the corners as left, top, right, bottom.
            if(x0<x && y0<y){ // 左上到右下
                selPath.addRect(x0, y0, x, y, Path.Direction.CW);
            }else if( x0>x && y0<y){ // 右上到左下
                selPath.addRect(x, y0, x0, y, Path.Direction.CW);
            }else if( x0<x && y0>y){ // 左下到右上
                selPath.addRect(x0, y, x, y0, Path.Direction.CW);
            }else if( x0>x && y0>y){ // 右下到左上
                selPath.addRect(x, y, x0, y0, Path.Direction.CW);
            }
        }
    }
    // 路线选择
    public void fingerUp(float x, float y, Stack<History> historyStack){
        // Each lift replaces the previous selection rather than adding to it.
        map.clear();
        if(multipleSelect){  // 多选
            Log.d("", "multipleSelect");
            selectMultiple(historyStack);
        }else{  // 此时为单选
            Log.d("", "selectSingle");
            // The casts drop the fractional part of the touch coordinates.
            selectSingle(historyStack, (int)x, (int)y);
        }
        // 清除选择区域
        if(!selPath.isEmpty()){
            // selPath must be cleared after selection, because selectSingle adds its circle to it.
            selPath.reset();
        }
    }
    // 单个选择
    private void selectSingle(Stack<History> historyStack, int x, int y){
        // The first pass samples points along each stroke and keeps the first stroke, in stack
        // iteration order, with a sample inside the 40 px circle. The second pass, used only if
        // none match, intersects the filled stroke area with the circle and does not skip empty
        // paths.
        selPath.addCircle(x, y, circleRadius, Path.Direction.CCW); // 添加选择圆
        RectF bounds = null;
        for (History history : historyStack) {
            StylePath stylePath = history.getStylePath();
            if(stylePath.getPath().isEmpty()){
                continue;
            }
            bounds = getSelRectFromPathPoints(stylePath.getPath(), selPath);
            if(bounds != null){
                map.put(history, bounds);
                break;
            }
        }
        if(bounds == null){
            for (History history : historyStack) {
                bounds = getSelRectFromPathRegion(history.getStylePath().getPath(), selPath); // 路线区域方式
                if(bounds != null){
                    map.put(history, bounds);
                    break;
                }
            }
        }
    }
    // 多个选择
    private void selectMultiple(Stack<History> historyStack){
        // Unlike a tap, the rectangle selects every non-empty stroke that has any sample point
        // inside it.
        for (History history : historyStack) {
            StylePath stylePath = history.getStylePath();
            if(stylePath.getPath().isEmpty()){
                continue;
            }
            RectF bounds = getSelRectFromPathPoints(stylePath.getPath(), selPath);
            if(bounds != null){
                map.put(history, bounds);
            }
        }
    }

    /**
     * 返回路徑上的取樣點集合
     */
    private ArrayList<Point> getPointsInPath(Path path){
        ArrayList<Point> list = new ArrayList<>();
        PathMeasure pathMeasure = new PathMeasure(path, false);  // last param is false, to span open Path
        // The sample count is the length divided by 50 and truncated. For a length of 230, len is
        // 4 and the samples fall at 0, 57.5, 115, 172.5 and 230. Strokes shorter than 50 use 4, so
        // both ends plus three interior points are always sampled.
        int len = (int)(pathMeasure.getLength()/measurePosLenght); // 取样次数
        len = len == 0 ? 4 : len;
        for (int i = 0; i <= len; i++) {
            float[] pos = {0f, 0f};
            // PathMeasure measures only the path's first contour, so later contours of a
            // multi-contour stroke are never sampled.
            pathMeasure.getPosTan(pathMeasure.getLength()/ len  * i, pos, null);
            list.add(new Point((int)pos[0], (int)pos[1]));
        }
        return list;
    }

    /**
     * 选择的区域与路径区域相交时获得路徑邊界矩形區域
     */
    private RectF getSelRectFromPathRegion(Path path, Path selPath){
        Region r1 = new Region();
        RectF bounds2 = new RectF();
        selPath.computeBounds(bounds2, true);
        // Region.setPath fills the path, so the area enclosed by a stroke counts as well as the
        // line itself.
        r1.setPath(selPath, new Region((int)bounds2.left, (int)bounds2.top, (int)bounds2.right, (int)bounds2.bottom));
        Region r2 = new Region();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        r2.setPath(path, new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom));
        // op writes the intersection into r2 and returns true only if it is non-empty.
        if(r2.op(r1, Region.Op.INTERSECT)){
            // 扩大选择范围
            if(bounds.width() < rectMin){
                float v = (rectMin - (bounds.right - bounds.left)) / 2;
                bounds.left -= v;
                bounds.right += v;
            }else{
                bounds.left = bounds.left - rectPadding;
                bounds.right = bounds.right + rectPadding;
            }
            if(bounds.height() < rectMin){
                float v = (rectMin - (bounds.bottom - bounds.top)) / 2;
                bounds.top -= v;
                bounds.bottom += v;
            }else{
                bounds.top = bounds.top - rectPadding;
                bounds.bottom = bounds.bottom + rectPadding;
            }

            return bounds;
        }else{
            return null;
        }
    }
    /**
     * 選擇框是否包含指定PATH上的某一個點
     */
    private RectF getSelRectFromPathPoints(Path path, Path selPath){
        Region r1 = new Region();
        RectF bounds2 = new RectF();
        selPath.computeBounds(bounds2, true);
        r1.setPath(selPath, new Region((int)bounds2.left, (int)bounds2.top, (int)bounds2.right, (int)bounds2.bottom));

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);

        // A sampled point can miss the circle or rectangle even when the line between two samples
        // crosses it, which is why selectSingle falls back to the region test.
        ArrayList<Point> pointsInPath = getPointsInPath(path);
        for (Point p : pointsInPath) {
            if (r1.contains(p.x, p.y)) {
                // 扩大选择范围
                if(bounds.width() < rectMin){
                    float v = (rectMin - (bounds.right - bounds.left)) / 2;
                    bounds.left -= v;
                    bounds.right += v;
                }else{
                    bounds.left = bounds.left - rectPadding;
                    bounds.right = bounds.right + rectPadding;
                }
                if(bounds.height() < rectMin){
                    float v = (rectMin - (bounds.bottom - bounds.top)) / 2;
                    bounds.top -= v;
                    bounds.bottom += v;
                }else{
                    bounds.top = bounds.top - rectPadding;
                    bounds.bottom = bounds.bottom + rectPadding;
                }
                return bounds;
            }
        }
        return null;
    }

    public boolean isMultipleSelect() {
        // Reports false whenever nothing is picked, even after a drag.
        return isSelected() ? multipleSelect : false;
    }
}
