/*
 * Lets the user mark up a grid of dots on screen and produces a printable blank grid sheet.
 * GameView builds the grid once the view has been laid out, in a square layout or one where
 * alternate columns are offset. Each mark, open line or filled shape goes into the shared
 * histories list, and onDraw replays that list in order. A touch down picks the grid dot under the
 * finger, and the touch up applies the current mode (dot, line or shape). The print flow draws a
 * page with the title, a divider, a blank grid from getPrintBitmap, a logo and a footer, then
 * saves the page and opens PrintTemplateActivity with the saved image's Uri.
 */
package com.mirevik.calc.study;

import android.app.AlertDialog;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityDotGridBinding;
import com.mirevik.color.picker.ColorPickerDialog;
import com.mirevik.color.picker.ColorPickerDialogListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DotGridActivity extends AdActivity {
    private static final String TAG = "DotGridActivity";
    ActivityDotGridBinding binding;
    private GameView gameView;
    String title;
    /**
     * Ordered record of everything placed, shared with GameView. onDraw paints the entries in
     * order, so later entries cover earlier ones. Only the last entry can be extended by a tap or
     * shortened point by point by undo.
     */
    LinkedList<History> histories=new LinkedList<>();

    /**
     * Empty common base so that Dot, Line and Shape can share the histories list. Drawing, touch
     * handling and undo tell the three apart with instanceof.
     */
    class History {

    }

    /**
     * Plays two roles. As a grid cell in GameView.list it has no fillPaint and its id is
     * row*11+col, which equals its index in that list (row 2, col 3 gives id 25 at index 25). As a
     * placed mark in histories it reuses a cell's rect and gets its own fillPaint. Drawing always
     * uses the rect's centre.
     */
    class Dot extends History{
        RectF rect;
        int id;
        Paint fillPaint;

        public Dot(RectF rect, int id) {
            this.rect = rect;
            this.id = id;
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    /**
     * Open polyline through grid dots picked one tap at a time. Its dots are the shared grid Dot
     * objects, not copies.
     */
    class Line extends History{
        List<Dot> dots=new ArrayList<>();
        Paint strokePaint;

        /**
         * Set once the user taps the chain's first dot again. The next tap in line mode then
         * starts a new Line instead of extending this one.
         */
        boolean end=false;





        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }

        public List<Dot> getDots() {
            return dots;
        }

        public void setDots(List<Dot> dots) {
            this.dots = dots;
        }

        public Paint getStrokePaint() {
            return strokePaint;
        }

        public void setStrokePaint(Paint strokePaint) {
            this.strokePaint = strokePaint;
        }


        /**
         * Draws one segment between each pair of consecutive dot centres, so three dots give two
         * segments and a single dot draws nothing. A finished line ends with its first dot added
         * again, so its last segment returns to the start.
         */
        public void draw(Canvas canvas){
            if (dots.size()>1) {
                for (int i = 1; i < dots.size(); i++) {
                    canvas.drawLine(dots.get(i-1).rect.centerX(),dots.get(i-1).rect.centerY(),dots.get(i).rect.centerX(),dots.get(i).rect.centerY(),strokePaint);
                }
            }
        }
    }

    /**
     * Polygon with a translucent fill and a dark outline. The fill comes from path, so preparePath
     * must be called after every change to dots, or the fill will show the old outline.
     */
    class Shape extends History{
        List<Dot> dots=new ArrayList<>();
        Paint fillPaint,strokePaint;

        boolean close=false;

        Path path=new Path();

        boolean end=false;

        public Shape(){

        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }

        public List<Dot> getDots() {
            return dots;
        }

        public void setDots(List<Dot> dots) {
            this.dots = dots;
        }

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
        }

        public Paint getStrokePaint() {
            return strokePaint;
        }

        public void setStrokePaint(Paint strokePaint) {
            this.strokePaint = strokePaint;
        }

        /**
         * Rebuilds path from the dot centres. Dots A, B, C give moveTo A, lineTo B, lineTo C, then
         * close back to A. With a single dot the path is only reset and moved to that point, so
         * nothing is filled.
         */
        public void preparePath(){
            for(int i=0;i<dots.size();i++){
                if (i==0){
                    path.reset();
                    path.moveTo(dots.get(i).rect.centerX(),dots.get(i).rect.centerY());
                }else{
                    path.lineTo(dots.get(i).rect.centerX(),dots.get(i).rect.centerY());
                    if (i==dots.size()-1){
                        path.close();
                    }
                }
            }
        }

        /**
         * Fills first and strokes afterwards so the outline stays on top of the fill. The fill is
         * always closed by path.close, but the stroked edge back to the start only appears once
         * the first dot has been tapped again and appended.
         */
        public void draw(Canvas canvas){
            if (dots.size()>1) {
                canvas.drawPath(path,fillPaint);
                for (int i = 1; i < dots.size(); i++) {
                    canvas.drawLine(dots.get(i-1).rect.centerX(),dots.get(i-1).rect.centerY(),dots.get(i).rect.centerX(),dots.get(i).rect.centerY(),strokePaint);
                }
            }
        }
    }


    /**
     * Custom view holding the grid, the current selection and the drawing mode. The activity's
     * buttons change the mode through setType and the colours through the switch methods.
     */
    class GameView extends View {

        /**
         * Template paints. Each new mark, line or shape takes its own copy, so changing a
         * template's colour only affects items created afterwards.
         */
        Paint pointFillPaint,pointSelFillPaint,lineStrokePaint,shapeStrokePaint,shapeFillPaint,dotFillPaint;

        public final int TYPE_DOT=1;
        public final int TYPE_LINE=2;
        public final int TYPE_SHAPE=3;
        boolean initialized=false;

        /**
         * Grid cells in row-major order with 11 per row, so a cell's index in this list equals its
         * Dot id.
         */
        List<Dot> list =new ArrayList<>();
        /**
         * Colour resource ids, resolved with ContextCompat each time they are used.
         * switchShapeFillColor cycles through them.
         */
        int[] shapeColors=new int[]{
                R.color.box1,
                R.color.box2,
                R.color.box3,
                R.color.box4,
                R.color.box5,
                R.color.box6,
                R.color.box7,
                R.color.box8,
                R.color.box9,
                R.color.box10,
                R.color.box11,
        };
        /**
         * Ready ARGB values, cycled by switchDotColor.
         */
        int[] dotColors=new int[]{
                Color.parseColor("#ffb000"),
                Color.parseColor("#0070ff"),
                Color.parseColor("#ff6e6e"),
                Color.parseColor("#51a600"),
                Color.parseColor("#ed3bff"),
        };

        /**
         * Index into list of the dot under the finger, or of the current end of a line or shape;
         * -1 means nothing is selected. onDraw shows it as a larger highlighted circle.
         */
        int currentTouchRectIndex =-1;
        int shapeColorIndex =0;
        int currentDotColorIndex=0;
        /**
         * Drawing mode (TYPE_DOT, TYPE_LINE or TYPE_SHAPE). It is separate from pointType, which
         * holds the grid layout: 0 for square, 1 for offset columns.
         */
        private int type =TYPE_DOT;
        int pointType =0;
        /**
         * Width of one grid cell in pixels: the content width divided into 11 columns.
         */
        float perSize;
        public GameView(Context context){
            super(context);
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Reads getWidth and getHeight, so it must run after layout; onCreate posts it for that
         * reason. The parameter shadows the mode field, so the type checks below choose the grid
         * layout and leave the mode alone. Example: width 1100 and height 1750 with no padding
         * give perSize 100 and rows 17, which is 187 dots. Stroke widths are 5% of perSize. The
         * dot paint is rebuilt from the current palette entry, so a colour picked in the picker is
         * replaced by it.
         */
        public void init(int type){
            pointType =type;
            histories.clear();
            pointFillPaint=PaintUtils.createFillPaint(Color.LTGRAY);
            pointSelFillPaint=PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_red));
            dotFillPaint=PaintUtils.createFillPaint(dotColors[currentDotColorIndex]);
            list.clear();
            perSize=(float) (getWidth()-getPaddingStart()-getPaddingEnd())/11;
            int rows=(getHeight()-getPaddingTop()-getPaddingBottom())/(int)perSize;
            lineStrokePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.dark_gray),.05f*perSize);
            shapeStrokePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.dark_gray),.05f*perSize);
            shapeFillPaint=PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),shapeColors[shapeColorIndex]));
            shapeFillPaint.setAlpha(150);
            if (type ==0) {
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < 11; col++) {
                        RectF rect = new RectF(col * perSize, row * perSize, (col + 1) * perSize, (row + 1) * perSize);
                        list.add(new Dot(rect,row * 11 + col));
                    }
                }
            }else if (type ==1){
                // Offset layout: even columns move down by half a cell, except in the last row, so
                // that they stay inside the grid height. With perSize 100, col 0 row 0 is centred
                // at y 100 while col 1 row 0 is centred at y 50.
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < 11; col++) {
                        RectF rect;
                        if (col % 2 == 0 && row < rows - 1) {
                            rect = new RectF(col * perSize, row * perSize + perSize / 2, (col + 1) * perSize, (row + 1) * perSize + perSize / 2);
                        }else{
                            rect = new RectF(col * perSize, row * perSize, (col + 1) * perSize, (row + 1) * perSize);
                        }
                        list.add(new Dot(rect,row * 11 + col));
                    }
                }
            }
            currentTouchRectIndex =-1;
            initialized=true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before init has run, perSize is zero and the paints are null, so nothing is drawn.
            if (initialized) {
                canvas.drawColor(Color.WHITE);
                // Grid points use radius perSize/10 and placed marks use perSize/8, so a mark
                // stands out over the grid point beneath it.
                for (Dot dot : list) {
                    canvas.drawCircle(dot.rect.centerX(), dot.rect.centerY(), perSize / 10, pointFillPaint);
                }

                if(histories!=null&&histories.size()>0){
                    for(History history:histories){
                        if (history instanceof Dot){
                            Dot dot=(Dot) history;
                            canvas.drawCircle(dot.rect.centerX(), dot.rect.centerY(), perSize / 8, dot.fillPaint);
                        }else if (history instanceof Line){
                            Line line=(Line) history;
                            line.draw(canvas);
                        }else if (history instanceof Shape){
                            Shape shape=(Shape) history;
                            shape.draw(canvas);
                        }
                    }

                    // For an unfinished chain with at least two dots, highlights the first dot to
                    // show the user where to tap to close it.
                    History last=histories.getLast();
                    if (last instanceof Line){//已有连线选择起点状态
                        Line line=(Line)last;
                        if (line.getDots().size()>1&&!line.isEnd()){
                            canvas.drawCircle(line.dots.get(0).rect.centerX(), line.dots.get(0).rect.centerY(), perSize / 4, pointSelFillPaint);
                        }
                    }else if (last instanceof Shape){
                        Shape shape=(Shape)last;
                        if (shape.getDots().size()>1&&!shape.isEnd()){
                            canvas.drawCircle(shape.dots.get(0).rect.centerX(), shape.dots.get(0).rect.centerY(), perSize / 4, pointSelFillPaint);
                        }
                    }
                }
                if (currentTouchRectIndex !=-1){
                    canvas.drawCircle(list.get(currentTouchRectIndex).rect.centerX(),list.get(currentTouchRectIndex).rect.centerY(),perSize/4,pointSelFillPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            if (event.getAction()== MotionEvent.ACTION_DOWN){
                findDot(event.getX(),event.getY());
                if (currentTouchRectIndex !=-1){
                    invalidate();
                }
            }else if (event.getAction()== MotionEvent.ACTION_UP){
                if (currentTouchRectIndex ==-1){
                    return true;
                }
                if (type ==TYPE_DOT) {//标点
                    // The mark reuses the grid cell's rect and id; only its paint is new.
                    Dot dot = new Dot(list.get(currentTouchRectIndex).rect, list.get(currentTouchRectIndex).id);
                    // Each dot gets its own copy of the paint, so a later colour change only
                    // affects marks made after it. Each mark is a new Dot at the grid dot's
                    // position, so marking the same dot twice adds two separate marks.
                    dot.setFillPaint(new Paint(dotFillPaint));
                    histories.add(dot);
                    // Clears the selection so that no highlight stays on a dot that has just been
                    // marked.
                    currentTouchRectIndex =-1;
                }else if (type ==TYPE_LINE) {//连线
                    // Example: taps on A, B, C and A again. A creates Line[A], B gives [A,B], C
                    // gives [A,B,C]. The second A differs from the last dot, so it is appended as
                    // [A,B,C,A]; the first id then matches, so the line ends and the selection
                    // clears. Tapping the same dot as the last one adds nothing. Tapping A again
                    // right after starting the line does not end it, because the line holds only
                    // one dot.
                    if(histories.size()>0 && histories.getLast() instanceof Line){//上一次已有连线历史
                        Line line=(Line)histories.getLast();
                        if(line.isEnd()){//上一次连线已结束
                            createLine();
                        }else{//上一次连线继续连线
                            if (line.dots.size()>0){
                                if(line.dots.get(line.dots.size()-1).id != currentTouchRectIndex){
                                    line.dots.add(list.get(currentTouchRectIndex));
                                }
                                if(line.dots.size()>1 && line.dots.get(0).id == currentTouchRectIndex){
                                    line.setEnd(true);//连线收尾，关闭连线
                                    currentTouchRectIndex=-1;//收尾无需再状态选择
                                }
                            }else{
                                line.dots.add(list.get(currentTouchRectIndex));
                            }
                        }
                    }else{//上一次不是连线历史/上一次无细节记录时点不中
                        // Any other last entry, including an unfinished shape left behind by a
                        // mode switch, leaves that entry as it is and starts a fresh line.
                        createLine();
                    }
                }else if (type ==TYPE_SHAPE) {//连图层
                    if(histories.size()>0 && histories.getLast() instanceof Shape){//上一次已有连图层历史
                        Shape shape=(Shape) histories.getLast();
                        if(shape.isEnd()){//上一次连图层已结束
                            createShape();
                        }else{//上一次连图层继续连图层
                            if (shape.dots.size()>0){
                                if(shape.dots.get(shape.dots.size()-1).id != currentTouchRectIndex){
                                    shape.dots.add(list.get(currentTouchRectIndex));
                                }
                                if(shape.dots.size()>1 && shape.dots.get(0).id == currentTouchRectIndex){
                                    shape.setEnd(true);//连图层收尾，关闭连图层
                                    currentTouchRectIndex=-1;//收尾无需再状态选择
                                }
                            }else{
                                shape.dots.add(list.get(currentTouchRectIndex));
                            }
                            // Rebuilt after every tap, so the fill already shows a closed polygon
                            // while the shape is still being picked.
                            shape.preparePath();
                        }
                    }else{//上一次不是连图层历史/上一次无细节记录时点不中
                        createShape();
                    }
                }
                invalidate();
            }
            return true;
        }

        /**
         * Starts a line at the selected dot. currentTouchRectIndex stays set, so that dot remains
         * highlighted as the line's current end.
         */
        private void createLine(){
            Line line=new Line();
            line.setStrokePaint(new Paint(lineStrokePaint));
            line.dots.add(list.get(currentTouchRectIndex));
            histories.add(line);
        }

        /**
         * Cycles only when the view is already in dot mode. The activity calls this before
         * setType, so the first press coming from another mode keeps the current colour. Index 4
         * wraps to 0 across the 5 colours.
         */
        private void switchDotColor() {
            if (type ==TYPE_DOT) {//标点
                //切换标点颜色
                currentDotColorIndex++;
                if (currentDotColorIndex>dotColors.length-1){
                    currentDotColorIndex=0;
                }
                dotFillPaint.setColor(dotColors[currentDotColorIndex]);
            }
        }

        /**
         * Wraps after 11 colours. The alpha is set again after setColor because setColor also
         * replaces the alpha with the one in the colour value.
         */
        private void switchShapeFillColor() {
            if (type ==TYPE_SHAPE) {//图层
                //切换图层颜色
                shapeColorIndex++;
                if (shapeColorIndex>shapeColors.length-1){
                    shapeColorIndex=0;
                }
                shapeFillPaint.setColor(ContextCompat.getColor(getContext(),shapeColors[shapeColorIndex]));
                shapeFillPaint.setAlpha(150);
            }
        }

        /**
         * Copies both template paints and starts the shape at the selected dot. No path is built
         * yet, because draw needs at least two dots.
         */
        private void createShape() {
            Shape shape=new Shape();
            shape.setFillPaint(new Paint(shapeFillPaint));
            shape.setStrokePaint(new Paint(shapeStrokePaint));
            shape.dots.add(list.get(currentTouchRectIndex));
            histories.add(shape);
        }

        /**
         * The first matching cell in row-major order wins. RectF.contains counts the left and top
         * edges but not the right and bottom ones, so a shared edge belongs to one cell only. In
         * the offset layout, the last row's unshifted even-column cells overlap the shifted cells
         * above them, and a touch in that overlap selects the upper dot.
         */
        private void findDot(float x,float y){
            for(int i=0;i<list.size();i++){
                if(list.get(i).rect.contains(x,y)){
                    currentTouchRectIndex =i;
                    break;
                }
            }
        }

        /**
         * A mark is removed whole. A line or shape loses its last point, is reopened, and its new
         * last dot becomes the selection through its id, which equals its grid index. Example:
         * [A,B,C,A] that has ended becomes [A,B,C], open, with C highlighted. A chain with a
         * single point is removed entirely.
         */
        public void undo(){
            if (histories.size()>0){//有历史
                if(histories.getLast() instanceof Dot){//上一步为标点
                    histories.removeLast();
                    currentTouchRectIndex =-1;
                }else if (histories.getLast() instanceof Line){//上一步为连线
                    Line line=(Line)histories.getLast();
                    if (line.dots.size()>1){//该线段分为2段以上
                        line.dots.remove(line.dots.size()-1);
                        line.setEnd(false);
                        currentTouchRectIndex =line.dots.get(line.dots.size()-1).getId();
                    }else{//该线段只有1段
                        histories.removeLast();
                        currentTouchRectIndex =-1;
                    }
                }else if (histories.getLast() instanceof Shape){//上一步为连图层
                    Shape shape=(Shape) histories.getLast();
                    if (shape.dots.size()>1){//该图层顶点有2点以上
                        shape.dots.remove(shape.dots.size()-1);
                        shape.setEnd(false);
                        currentTouchRectIndex =shape.dots.get(shape.dots.size()-1).getId();
                        shape.preparePath();
                    }else{//该图层顶点只有1点
                        histories.removeLast();
                        currentTouchRectIndex =-1;
                    }
                }
            }
            invalidate();
        }

        /**
         * Draws only the background points, not the user's marks, reusing pointFillPaint, so init
         * must have run first. For the print page, 1400 by 2200 pixels at per 50 gives 28 columns
         * and 44 rows. The translate moves the first point in from the top-left corner. In the
         * offset layout, even columns drop half a step in every row.
         */
        public Bitmap getPrintBitmap(int w, int h,float per){
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            //背景格点
            int rows=(int)(h/per);
            int cols=(int)(w/per);
            canvas.save();
            canvas.translate(per/2,per/3);
            if(pointType ==0) {//正方形格点
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols; col++) {
                        canvas.drawCircle(col * per, row * per, per / 10, pointFillPaint);
                    }
                }
            }else{
                for(int row=0;row<rows;row++){
                    for(int col=0;col<cols;col++){
                        if (col%2==0) {
                            canvas.drawCircle(col * per, row * per+per/2, per/10, pointFillPaint);
                        }else{
                            canvas.drawCircle(col * per, row * per, per/10, pointFillPaint);
                        }
                    }
                }
            }
            canvas.restore();
            return bitmap;
        }
    }

    /**
     * Creates GameView in code and constrains it below the controls, at full width, down to the
     * bottom with a margin of 8.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityDotGridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Falls back to a fixed title when the launching intent has no name; print also uses this
        // title.
        title=getIntent().getStringExtra("name");
        if (title ==null){
            title ="Dot Grid";
        }
        setToolbarTitle(title);


        gameView=new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.controls.getId(),ConstraintSet.BOTTOM,0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,ConstraintSet.START,0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,ConstraintSet.END,0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,8);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(binding.constraintLayout);

        // Both layout buttons ask for confirmation first, because init clears histories.
        binding.btnSquare.setOnClickListener(v->{
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle(R.string.reset)
                    .setPositiveButton(R.string.clear, (dialog, which) -> {
                        gameView.init(0);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();
        });
        binding.btnIsometric.setOnClickListener(v->{
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle(R.string.reset)
                    .setPositiveButton(R.string.clear, (dialog, which) -> {
                        gameView.init(1);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();
        });
        // Cycles the colour first, then sets the mode, then tints the icon with the palette colour
        // that is now current.
        binding.btnDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.switchDotColor();
                gameView.setType(gameView.TYPE_DOT);
                DrawableCompat.setTint(binding.btnDot.getIcon(), gameView.dotColors[gameView.currentDotColorIndex]);
            }
        });
        // Opens the picker, and sets dot mode right away so the picked colour applies to the next
        // taps.
        binding.btnDot.setOnLongClickListener(v->{
            openFillColorPickerDialog(gameView.TYPE_DOT);
            gameView.setType(gameView.TYPE_DOT);
            return true;
        });
        binding.btnLine.setOnClickListener(v->{
            gameView.setType(gameView.TYPE_LINE);
        });
        binding.btnShape.setOnClickListener(v->{
            gameView.switchShapeFillColor();
            gameView.setType(gameView.TYPE_SHAPE);
            DrawableCompat.setTint(binding.btnShape.getIcon(), ContextCompat.getColor(this,gameView.shapeColors[gameView.shapeColorIndex]));
        });
        binding.btnShape.setOnLongClickListener(v->{
            openFillColorPickerDialog(gameView.TYPE_SHAPE);
            gameView.setType(gameView.TYPE_SHAPE);
            return true;
        });
        binding.btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.undo();
            }
        });

        // Runs after the view has been measured, so init sees real sizes. The icon tints then
        // match the starting palette entries.
        gameView.post(()->{
            gameView.init(0);
            DrawableCompat.setTint(binding.btnDot.getIcon(), gameView.dotColors[gameView.currentDotColorIndex]);
            DrawableCompat.setTint(binding.btnShape.getIcon(), ContextCompat.getColor(this,gameView.shapeColors[gameView.shapeColorIndex]));

        });

    }

    /**
     * The picked colour goes straight onto the template paint, so only later items use it. The
     * palette index is unchanged, so the next short press carries on cycling from its old
     * position. The dialog has an alpha slider, and setColor takes that alpha, which replaces the
     * shape fill's usual 150.
     */
    private void openFillColorPickerDialog(int type){
        ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                .setColorShape(ColorPickerDialog.CIRCLE)
                .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                .setAllowPresets(true)
                .setAllowCustom(true)
                .setShowAlphaSlider(true)
                .setShowColorShades(false)
                .create();
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                if (type == gameView.TYPE_DOT) {
                    gameView.dotFillPaint.setColor(color);
                    DrawableCompat.setTint(binding.btnDot.getIcon(), color);
                }else if(type == gameView.TYPE_SHAPE){
                    gameView.shapeFillPaint.setColor(color);
                    DrawableCompat.setTint(binding.btnShape.getIcon(), color);
                }
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });

        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(dialog, "colorPicker")
                .commitAllowingStateLoss();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_print_intro, menu);
        // The shared menu has an intro item, which this screen hides.
        menu.findItem(R.id.action_intro).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_print) {
            print();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Composes a 1800 by 2750 page. The title is drawn at x 700 inside a band shifted 200 right,
     * which centres it at 900. The divider is at y 250, from x 200 to 1600. The grid is placed at
     * y 350 with size 1400 by 2200. The logo fills x 150 to 250 at the bottom edge, under a dashed
     * line at y 2650.
     */
    private void print(){
        int w=1800;
        int h=2750;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int gridColor=Color.BLACK;
        float gridSize=2;
        Paint gridPaint= PaintUtils.createStrokePaint(gridColor,gridSize);
        Paint linePaint=PaintUtils.createStrokeDashPaint(Color.BLACK,gridSize,new float[]{8f,8f,8f},8f);
        int padding=200;
        int titleHeight=50;
        int per=50;
        int topPadding=100;
        float fontRatio=1.6f;
        // Title size is 50 times 1.6, which is 80 pixels. The same paint is shrunk and
        // right-aligned later for the footer.
        TextPaint titlePaint=PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,per*fontRatio);
        RectF rectF=new RectF(0,0,w-padding*2,titleHeight*3);

        float baseLine= PaintUtils.getBaselineY(0,titleHeight, titlePaint);
        canvas.save();
        canvas.translate(padding,rectF.height());
        canvas.drawText(title,rectF.centerX(),baseLine,titlePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(padding,rectF.height()+topPadding);
        canvas.drawLine(0,0,w-padding*2,0,gridPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(padding,rectF.height()+topPadding*2);
        canvas.drawBitmap(gameView.getPrintBitmap(w-padding*2,h-padding*2-titleHeight*3,per),0,0,null);

        canvas.restore();

        int logoWidth=100;
        int logoHeight=logoWidth;
        int bottomPadding=50;
        int logoLeftPadding=150;

        Drawable drawable = ContextCompat.getDrawable(this,R.drawable.print_logo);
        drawable.setBounds(logoLeftPadding,h-logoHeight,logoLeftPadding+logoWidth,h);
        drawable.draw(canvas);

        // 绘制虚线
        canvas.drawLine(0,h-bottomPadding*2,w, h-bottomPadding*2, linePaint);
        // 绘制小字体版权注释
        // 设置文字大小
        titlePaint.setTextScaleX(1f);
        titlePaint.setTextSize(per*.5f);
        // 设置文字右对齐
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at x 1600, half a grid step below the dashed line.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright),getString(R.string.app_name)),w-padding,h-bottomPadding*2+per/2f,titlePaint);

        if (bitmap!=null){
            ShareUtils shareUtils=new ShareUtils();
            // Saves the page as PNG at quality 100 and passes the returned Uri on to the print
            // template screen, with a slide animation.
            Uri uri =shareUtils.saveImage(this,bitmap, Bitmap.CompressFormat.PNG,100);
            Intent intent=new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri",uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
        }
    }
}
