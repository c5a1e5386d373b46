/*
 * Runs a connect-the-dots exercise: the fragment holds a fixed list of levels, each an outline
 * given as points in a 500-unit-wide reference space. It hosts a custom view that scales those
 * points to its own width and draws them as numbered dots. Each tap on the expected dot advances
 * the count, and lines join the dots reached so far. Tapping the relabelled start dot closes the
 * outline, which then fades in as a filled shape. The previous and next buttons load another level
 * into the view, and the print menu item draws the current level's numbered dots onto a fixed-size
 * page bitmap, which is saved and handed to a print activity.
 */
package com.mirevik.calc.study.preschool;

import android.animation.ValueAnimator;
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
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEnlightenLineNumbersBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the level list and the current level index, which the navigation buttons, the game view and
 * the print page all read; the button handlers keep the index within 0..list.size()-1.
 */
public class EnlightenLineNumbersFragment extends Fragment {
    private static final String TAG = "EnlightenLineNumbersFragment";
    private FragmentEnlightenLineNumbersBinding binding;
    private GameView gameView;
    /**
     * Null until initData runs in onViewCreated, so nothing may read it before the view is
     * created.
     */
    private List<Level> list;
    private int currentLevelIndex = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the print item never appears.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_single_print, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The print item renders whichever level is currently shown.
        if( item.getItemId() == R.id.action_print){
            genPrintPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        binding =  FragmentEnlightenLineNumbersBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is built in code and given a layout id so the ConstraintSet below can refer to
        // it; it is inserted as child index 1 of the constraint layout.
        gameView = new GameView(getContext());
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView,1);
        int paddingDp = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int minDp = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(paddingDp,paddingDp,paddingDp,paddingDp);
        // Places the view under the previous button and stretches it to the parent's left, right
        // and bottom edges; MATCH_CONSTRAINT makes both sizes follow those constraints.
        ConstraintSet set = new ConstraintSet();
        set.connect(gameView.getId(),ConstraintSet.TOP,binding.btnPrevious.getId(),ConstraintSet.BOTTOM,0 );
        set.connect(gameView.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,0 );
        set.connect(gameView.getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,0 );
        set.connect(gameView.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,0 );
        set.constrainHeight(gameView.getId(),ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(),ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(binding.constraintLayout);
        // Must come before the label text, which reads list.size().
        initData();
        binding.tvLevel.setText(MessageFormat.format("{0} / {1}",currentLevelIndex+1,list.size()));
        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements first and then clamps: on the first level the index drops to -1, is
                // reset to 0 and the view is not re-initialised, so any progress on that level is
                // kept.
                currentLevelIndex--;
                if(currentLevelIndex<0){
                    currentLevelIndex = 0;
                }else{
                    binding.tvLevel.setText(MessageFormat.format("{0} / {1}",currentLevelIndex+1,list.size()));
                    gameView.init(list.get(currentLevelIndex));
                }
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern upward: past the last level the index is put back to list.size()-1
                // and the view is left as it is.
                currentLevelIndex++;
                if(currentLevelIndex>=list.size()){
                    currentLevelIndex = list.size()-1;
                }else{
                    binding.tvLevel.setText(MessageFormat.format("{0} / {1}",currentLevelIndex+1,list.size()));
                    gameView.init(list.get(currentLevelIndex));
                }
            }
        });
        // Deferred with post so that init runs after layout; init derives dot size and scale from
        // getWidth(), and with a width of 0 every dot would collapse onto the origin with size 0.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.init(list.get(currentLevelIndex));
            }
        });
    }
    /**
     * Draws an 1800 x 2750 px page: a centred title, the current level's numbered circles scaled
     * to a 1400 px wide area, and a footer with logo, dashed separator and two text lines. The
     * page is then saved as a PNG and opened in the print activity.
     */
    private void genPrintPage() {
        String enlightenLineNumber = getString(R.string.enlighten_line_number);
        int printPage_width = 1800;
        int printPage_height = 2750;
        Bitmap bitmap = Bitmap.createBitmap(printPage_width,printPage_height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int tongpu_box_width = 1400; //统谱宽度
        int tongpu_box_height = 150; //统谱高度
        int logo_size = 100;
        float cellRadius = 50;
        float level_name_height_cell = 1.2f;
        Paint separatorLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER , cellRadius * level_name_height_cell);
        // The title box is 1400 x 150 px; the baseline formula centres the text vertically in it
        // using the font metrics of a 60 px paint (50 x 1.2).
        RectF levelNameRectF = new RectF(0,0,tongpu_box_width,tongpu_box_height);
        // 文字垂直居中的基线
        float levelNameBaseline = (levelNameRectF.top + levelNameRectF.bottom
                - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2.0f;

        // (1800 - 1400) / 2 = 200 px on each side, so both the title box and the picture area are
        // centred horizontally.
        int margin = (printPage_width-1400)/2;
        int topMargin = 200;
        canvas.save();
        canvas.translate(margin,topMargin);
        //统谱
        canvas.drawText(enlightenLineNumber,levelNameRectF.centerX(),levelNameBaseline,titlePaint);

        canvas.restore();
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(cellRadius);
        float pictureTopMargin = topMargin  + levelNameRectF.height() + 100;
        // svgWidth is a float, so this is float division: 1400 / 500 = 2.8. For example, level 1's
        // first point (250, 70) maps to (700, 196), which becomes (900, 646) on the page after the
        // translation to (200, 450).
        float scale = 1400 / GameView.svgWidth;
        canvas.save();
        List<Cell> cells = new ArrayList<>();
        TextPaint textPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.black), Paint.Align.CENTER, cellRadius*0.6f);
        Paint strokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.black),2);
        // Builds cells the same way GameView.init does, but with a fixed 50 px circle radius; each
        // rect is only 50 px wide and serves solely to centre the 30 px number text on the point.
        for(int index=0;index<list.get(currentLevelIndex).points.length/2;index++){
            Cell cell = new Cell();
            cell.setNumber(index);
            cell.setX(list.get(currentLevelIndex).points[index*2]*scale);
            cell.setY(list.get(currentLevelIndex).points[index*2+1]*scale);
            cell.setRect(new RectF(cell.getX() - cellRadius/2.0f,
                    cell.getY()- cellRadius/2.0f, cell.getX() + cellRadius/2.0f,
                    cell.getY()+cellRadius/2.0f));
            cell.setBaseline(PaintUtils.getBaselineY(cell.getRect(),textPaint));
            cells.add(cell);
        }
        // The picture area starts 100 px below the title box: 200 + 150 + 100 = 450.
        canvas.translate(margin,pictureTopMargin);

        // Drawn from last to first so that, where circles overlap, lower numbers end up on top.
        for(int i=cells.size()-1;i>=0;i--){
            Cell cell = cells.get(i);
            //绘制圆点
            canvas.drawCircle( cell.x, cell.y, cellRadius, strokePaint);
            // 绘制数字
            canvas.drawText(String.valueOf(cell.number+1),cell.getRect().centerX(),cell.getBaseline(),textPaint);
        }
        canvas.restore();
        // The logo fills x 150..250 and y 2650..2750, the strip below the separator line at the
        // page bottom.
        Drawable logo = ContextCompat.getDrawable(requireContext(), R.drawable.print_logo);
        logo.setBounds(100 + 50,printPage_height - logo_size,100 + 50+logo_size,printPage_height);
        logo.draw(canvas);

        // The dashed separator runs the full page width at y = 2650, 100 px above the bottom.
        int separatorLineBottomMargin = printPage_height - 100;
        canvas.drawLine(0, separatorLineBottomMargin, printPage_width, separatorLineBottomMargin, separatorLinePaint);

        titlePaint.setTextScaleX(1f);
        titlePaint.setTextSize(cellRadius * 0.5f);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        // Both footer lines use a 25 px paint and are right-aligned at x = 1650; their baselines
        // sit 25 px and 75 px below the separator (y 2675 and 2725).
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name)),printPage_width  - 150,separatorLineBottomMargin + cellRadius/2.0f,titlePaint);

        titlePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name)),printPage_width  - 150,separatorLineBottomMargin + cellRadius * 1.5f,titlePaint);

        // The saved image's Uri travels to the print activity under the "imageUri" extra.
        Uri uri = new ShareUtils().saveImage(requireActivity(),bitmap, Bitmap.CompressFormat.PNG,100);
        Intent printIntent = new Intent(getActivity(), PrintTemplateActivity.class);
        printIntent.putExtra("imageUri",uri);
        startActivity(printIntent);
        getActivity().overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);

    }
    /**
     * Ten levels, shown in the order they are added here. Each points array is a flat list of x,y
     * pairs in the 500-wide reference space, and the first pair is dot 1. The number of dots is
     * length / 2, so level 1's 18 values give 9 dots. Some y values exceed 500 (the dress goes to
     * 544), so shapes may be taller than they are wide.
     */
    private void initData() {
        list = new ArrayList<>();
        Level level =  new Level(1,"house");
        level.setPoints(new int[]{250,70, 400,200,400,400,300,400,300,280,200,280,200,400,100,400,100,200});
        list.add(level);
        level =  new Level(2,"Christmas tree");
        level.setPoints(new int[]{250,60, 400,160,300,160,400,260,300,260,400,360,300,360,300,460,200,460,200,360,100,360,200,260,100,260,200,160,100,160});
        list.add(level);
        level =  new Level(3,"folk");
        level.setPoints(new int[]{130,60, 180,60,180,170,230,170,230,60,280,60,280,170,330,170,330,60,380,60,380,230,280,230,280,500,230,500,230,230,130,230});
        list.add(level);
        level =  new Level(4,"T-shirt");
        level.setPoints(new int[]{180,100, 230,120,270,120,320,100,440,170,400,220,350,190,350,450,150,450,150,190,100,220,60,170});
        list.add(level);
        level =  new Level(5,"bird");
        level.setPoints(new int[]{121,136, 272,305,272,250,343,172,418,172,418,300,353,253,
                353,343,274,427,159,427,55,310,121,310});
        list.add(level);
        level =  new Level(6,"house");
        level.setPoints(new int[]{200,164, 243,204,243,100,345,100,345,200,460,308,400,308,400,460,95,460,95,308,50,308});
        list.add(level);
        level =  new Level(7,"tool");
        level.setPoints(new int[]{290,100, 340,100,370,125,320,175,320,225,370,225,425,180,450,200,450,255,400,305,320,310,153,490,85,490,60,465,60,415,240,225,240,150});
        list.add(level);
        level =  new Level(8,"dress");
        level.setPoints(new int[]{134,105, 171,56,188,54,197,43,225,52,250,54,280,51,303,43,314,53,330,56,368,104,334,140,322,130,310,179,
        307,204,313,231,439,468,382,496,389,518,352,526,326,538,
                207,544,147,525,111,518,120,496,61,468,188,236,193,208,190,171,176,130,168,141});

        list.add(level);
        level =  new Level(9,"Christmas hat");
        level.setPoints(new int[]{145,200, 200,174,252,166,316,164,379,206,411,299,444,307,460,334,
                449,365,417,382,383,372,371,334,388,308,342,274,
                317,279,308,296,320,323,346,359,335,412,
                304,432,219,448,86,436,54,400,53,352,71,327,80,285});
        list.add(level);
        level =  new Level(10,"truck");
        level.setPoints(new int[]{115,190, 210,190,210,280,460,280,460,390,420,390,412,425,366,450,316,431,
        300,390,175,390,
                162,427,117,451,74,427,60,390,40,390,40,300,70,239});
        list.add(level);
    }
    /**
     * Holds one level's id, name and outline; only the points are read by the view and the print
     * page.
     */
    class Level{
        private int id;
        private String name;
        private int drawableId;
        /**
         * Flat x,y pairs: even indices are x, odd indices are y, both in svgWidth units.
         */
        private int[] points;
        public Level(int id,String name){
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int[] getPoints() {
            return points;
        }

        public void setPoints(int[] points) {
            this.points = points;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }
    }
    /**
     * Renders one level as numbered dots and tracks tap progress. init must be called after layout
     * and again for each new level; it resets all progress.
     */
    class GameView extends View {

        /**
         * Reference width of the level coordinates; a point's view position is its value times
         * contentWidth / svgWidth.
         */
        public static final float svgWidth = 500f; // 选择一个参考宽度
        /**
         * onDraw draws nothing until the first init, which covers the frames before the posted
         * init runs.
         */
        private boolean initialized = false;
        /**
         * Edge of a dot's square hit area, one thirteenth of the content width; radius is half of
         * it, so each circle exactly fills its square.
         */
        private float perSize;
        private float radius;
        private Level level;
        private Paint cellStrokePaint;
        private Paint cellFillPaint;
        private Paint cellPressedFillPaint;
        private Paint cellSelectedFillPaint;
        private TextPaint numberPaint;
        private Paint linePaint;
        private List<Cell> cells;
        /**
         * Zero-based number of the dot expected next. It reaches cells.size() after the last dot
         * and cells.size() + 1 once the start dot has been tapped again to close the shape.
         */
        private int nextClickIndex = 0;
        /**
         * The dot pressed at ACTION_DOWN; it is judged at ACTION_UP wherever the finger has moved
         * in between.
         */
        private Cell touchCell;
        /**
         * Non-null only after the outline is closed; from then on onDraw shows only this shape,
         * without dots or lines.
         */
        private Path path;
        private Paint pathStrokePaint;
        private Paint pathFillPaint;
        public GameView(Context context) {
            super(context);
        }

        public void init(Level level) {
            path = null;
            // For a 1000 px content width: perSize = 1000 / 13 ≈ 76.9, radius ≈ 38.5, scale = 1000
            // / 500 = 2, so point (250, 70) lands at (500, 140).
            perSize =  (getWidth() - getPaddingStart() - getPaddingEnd()) /13f;
            radius = perSize /2f;
            float scale = (getWidth() - getPaddingStart() - getPaddingEnd()) / svgWidth;
            // Paints are recreated on every init, which also brings the path paints back to full
            // alpha after a fade.
            cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.blue),getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            cellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_blue));
            cellPressedFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.dark_blue));
            cellSelectedFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_orange));
            numberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.white), Paint.Align.CENTER, perSize *0.6f);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.black),getResources().getDimensionPixelOffset(R.dimen.dp4));

            pathStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.blue),getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            pathFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_blue));

            // Clearing progress and rebuilding cells here also undoes the start dot's renumbering
            // from the previous round.
            nextClickIndex = 0;
            cells = new ArrayList<>();
            this.level = level;
            for(int index=0;index<level.points.length/2;index++){
                Cell cell = new Cell();
                cell.setNumber(index);
                cell.setX(level.points[index*2]*scale);
                cell.setY(level.points[index*2+1]*scale);
                // Cell positions are relative to the content area; onDraw and onTouchEvent both
                // offset by the padding to match.
                cell.setRect(new RectF(cell.getX() - perSize/2.0f,cell.getY()- perSize/2.0f, cell.getX() + perSize/2.0f,cell.getY()+perSize/2.0f));
                cell.setBaseline(PaintUtils.getBaselineY(cell.getRect(),numberPaint));
                cells.add(cell);
            }
            initialized = true;
            invalidate(); // 请求重绘
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(!initialized){
                return;
            }
            canvas.save();
                canvas.translate(getPaddingStart(),getPaddingTop());
            if(this.path!=null){
                canvas.drawPath(this.path,pathFillPaint);
                canvas.drawPath(this.path,pathStrokePaint);
            }else{
                // With fewer than two dots selected there is nothing to join yet.
                if(nextClickIndex >1){
                    // Closed shape: join all consecutive dots, then the last back to the first.
                    if(nextClickIndex==cells.size()+1){
                        //画线
                        for(int index=1;index<cells.size();index++){
                            canvas.drawLine(cells.get(index-1).getX(),cells.get(index-1).getY(),cells.get(index).getX(),cells.get(index).getY(),linePaint);
                        }
                        canvas.drawLine(cells.get(cells.size()-1).getX(),cells.get(cells.size()-1).getY(),cells.get(0).getX(),cells.get(0).getY(),linePaint);
                    }else{
                        // Keeps the loop below within the list so cells.get never runs past the
                        // end.
                        if(nextClickIndex>cells.size()){
                            nextClickIndex=cells.size();
                        }
                        // With nextClickIndex = 3, segments 1-2 and 2-3 are drawn (list indices
                        // 0-1 and 1-2).
                        for(int index=1;index<nextClickIndex;index++){
                            canvas.drawLine(cells.get(index-1).getX(),cells.get(index-1).getY(),cells.get(index).getX(),cells.get(index).getY(),linePaint);
                        }
                    }
                }

                // Drawn from last to first so that lower-numbered dots sit on top where circles
                // overlap.
                for(int i=cells.size()-1;i>=0;i--){
                    Cell cell = cells.get(i);
                    if(cell.getState()==Cell.STATE_NORMAL){
                        //绘制圆点
                        canvas.drawCircle(cell.x, cell.y, radius, cellFillPaint);
                    }else if(cell.getState() == Cell.STATE_PRESSED){
                        canvas.drawCircle(cell.x, cell.y, radius, cellPressedFillPaint);
                    }else if(cell.getState() == Cell.STATE_SELECTED){
                        canvas.drawCircle(cell.x, cell.y, radius, cellSelectedFillPaint);
                    }
                    canvas.drawCircle(cell.x, cell.y, radius, cellStrokePaint);
                    // 绘制数字
                    canvas.drawText(String.valueOf(cell.number+1),cell.getRect().centerX(),cell.getBaseline(),numberPaint);
                }
                // The expected dot is drawn once more on top so no overlapping circle can hide it;
                // skipped once every dot has been reached, since the start dot at list index 0
                // then carries the number.
                if(nextClickIndex < cells.size()){
                    Cell cell = cells.get(nextClickIndex);
                    if(cell.getState()==Cell.STATE_NORMAL){
                        //绘制圆点
                        canvas.drawCircle(cell.x, cell.y, radius, cellFillPaint);
                    }else if(cell.getState() == Cell.STATE_PRESSED){
                        canvas.drawCircle(cell.x, cell.y, radius, cellPressedFillPaint);
                    }else if(cell.getState() == Cell.STATE_SELECTED){
                        canvas.drawCircle(cell.x, cell.y, radius, cellSelectedFillPaint);
                    }
                    canvas.drawCircle(cell.x, cell.y, radius, cellStrokePaint);
                    // 绘制数字
                    canvas.drawText(String.valueOf(cell.number+1),cell.getRect().centerX(),cell.getBaseline(),numberPaint);
                }
            }
            canvas.restore();

        }
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only DOWN, UP and CANCEL are handled; move events change nothing.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Converts to content coordinates to match the cell rects; only unselected dots
                // can be picked.
                touchCell = findCell(event.getX()-getPaddingStart(),event.getY()- getPaddingTop());
                if(touchCell != null){
                    touchCell.setState(Cell.STATE_PRESSED);
                }
                // Lets accessibility services see the tap as a click.
                performClick();
                invalidate(); // 请求重绘
            }else if(action == MotionEvent.ACTION_UP){
                if(touchCell!=null){
                    // A dot counts only if its number equals the expected one; for example, after
                    // dots 1 and 2, nextClickIndex is 2 and only the dot labelled 3 is accepted.
                    if(touchCell.getNumber() == nextClickIndex){
                        touchCell.setState(Cell.STATE_SELECTED);
                        nextClickIndex = touchCell.getNumber() + 1;
                        // After the second dot, the start dot is renumbered to cells.size() and
                        // unselected. For a 9-dot level it then shows 10, and tapping it as the
                        // final step sets nextClickIndex to 10 = size + 1.
                        if(touchCell.getNumber() == 1){
                            // 起点变为最后一个点，用于闭合图形
                            cells.get(0).setNumber(cells.size());
                            cells.get(0).setState(Cell.STATE_NORMAL);
                        }
                    }else{
                        // A wrong dot goes back to normal so it can be tapped again later.
                        touchCell.setState(Cell.STATE_NORMAL);
                    }
                    // Reached only by tapping the renumbered start dot after every other dot.
                    if(nextClickIndex == cells.size()+1){
                        showFinalPicture();
                    }
                }
                invalidate(); // 请求重绘
            }else if(action == MotionEvent.ACTION_CANCEL){
                // A cancelled gesture undoes the press without judging it.
                if(touchCell!=null && touchCell.getState() == Cell.STATE_PRESSED){
                    touchCell.setState(Cell.STATE_NORMAL);
                }
                touchCell = null;
                invalidate(); // 请求重绘
            }

            // Returning true keeps this view receiving the rest of each gesture, including the UP
            // that judges the tap.
            return true;
        }
        /**
         * Builds the filled outline and fades it in; onDraw switches to drawing this path as soon
         * as the field is set.
         */
        private void showFinalPicture(){
            //构建路径
            path = new Path();
            // Follows list order, not the cells' numbers, so the start dot's renumbering has no
            // effect on the shape.
            for (int index=0; index<cells.size(); index++) {
                Cell cell = cells.get(index);
                if(index == 0){
                    path.moveTo(cell.getX(),cell.getY());
                }else if(index == cells.size()-1){
                    path.lineTo(cell.getX(),cell.getY());
                    path.close(); // 闭合路径，自动连接到起点
                }else{
                    path.lineTo(cell.getX(),cell.getY());
                }
            }
            // 创建ValueAnimator对象
            ValueAnimator animator = ValueAnimator.ofInt(0, 255); // 0到255的整数
            // The paints start at full alpha, so the first update drops them to 0 and the shape
            // fades in over one second, with a redraw on each frame.
            animator.setDuration(1000); // 动画持续时间1秒
            // 定义每次更新时的操作
            animator.addUpdateListener(animation -> {
                // 获取当前动画的值
                int value = (int) animation.getAnimatedValue();
                // 更新paint的alpha值
                pathStrokePaint.setAlpha(value);
                pathFillPaint.setAlpha(value);
                invalidate();
            });
            // 开始动画
            animator.start();
        }
        /**
         * Returns the first unselected cell, in list order, whose square contains the point, or
         * null if there is none. Selected dots therefore ignore further presses, and once the
         * shape is closed no dot responds.
         */
        private Cell findCell(float x, float y) {
            for (Cell cell : cells) {
                if (cell.getRect().contains(x, y)) {
                    if(cell.getState() == Cell.STATE_NORMAL){
                        return cell;
                    }
                }
            }
            return null;
        }
    }
    /**
     * One dot, in view or page coordinates, with its order number, tap state and text layout.
     */
    class Cell {
        /**
         * A new Cell's int state defaults to 0, which is STATE_NORMAL.
         */
        public static final int STATE_NORMAL = 0;
        public static final int STATE_SELECTED = 1;
        public static final int STATE_PRESSED = 2;
        private float x;
        private float y;
        /**
         * Zero-based order, displayed as number + 1; the start dot's value is changed to
         * cells.size() during play.
         */
        private int number;
        private int state;
        /**
         * Square centred on the dot, used both for hit testing and for centring the number text.
         */
        private RectF rect;
        private float baseline;
        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }
}
