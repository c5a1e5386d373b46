/*
 * Draws two sliding number strips for practising pairs that add up to a fixed total, and lets the
 * learner drag either strip sideways. The activity builds a custom GameView in code, pins it to
 * the top, start and end of the parent with a 0.5 dimension ratio, and posts its init so it runs
 * after the view has a size. GameView lays everything out on a grid 16 units wide (perSize), draws
 * the top strip counting down from maxNumber and the bottom one counting up from 0, and writes
 * under each aligned column the sum of the two numbers above it. A drag moves one strip, a short
 * animation then snaps it to the nearest grid unit and refreshes the sums, and a button cycles
 * maxNumber in steps of 10.
 */
package com.mirevik.calc.study;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityRulerBinding;

import java.text.MessageFormat;

public class RulerAdd10Activity extends AdActivity {

    private static final String TAG = RulerAdd10Activity.class.getSimpleName();
    ActivityRulerBinding binding;

    GameView gameView;

    /**
     * Pixel sizes read from dimension resources in onCreate; GameView.init uses dp2 as the button
     * outline width.
     */
    int dp1, dp2, dp4, dp8, dp16, dp32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRulerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Falls back to a fixed title when the launching intent carries no "name" extra.
        String stringExtra = getIntent().getStringExtra("name");
        if(stringExtra==null){
            stringExtra="Ruler";
        }
        setToolbarTitle(stringExtra);

        // The view gets a fixed id because ConstraintSet addresses views by id.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Cloning first keeps the constraints already on the layout's other children when applyTo
        // writes the set back.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);

        set.connect(gameView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // With both sizes at MATCH_CONSTRAINT, the width follows the parent's start and end edges
        // and the ratio below sets the height from it.
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(), "0.5");

        set.applyTo(binding.constraintLayout);

        // init reads getWidth and getHeight, which are still zero during onCreate, so it is posted
        // to run after layout.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * Keeps all state in board coordinates, meaning view coordinates minus padding; onDraw and
     * onTouchEvent both shift by the same padding, so what is drawn and what is hit agree.
     */
    class GameView extends View {

        /**
         * Area inside the padding; only its width is read, to derive perSize.
         */
        RectF board;

        Paint lineStrokePaint;

        Paint ruler1FillPaint;
        Paint ruler2FillPaint;
        Paint maskFillPaint;

        Paint buttonFillPaint;
        Paint buttonPressFillPaint;
        RectF buttonRect;
        Paint buttonStrokePaint;
        TextPaint buttonTextPaint;

        /**
         * onDraw draws nothing until init has built the rectangles and paints, because the view
         * can be drawn before the posted init runs.
         */
        boolean initialized =false;

        /**
         * Index 0 is the top strip (maxNumber down to maxNumber-10) and index 1 the bottom strip
         * (0 up to 10); each is 12 units wide, and its last cell has no number.
         */
        RectF[]    bannerRect = new RectF[2];
        /**
         * Hole cut out of leftMaskRect over the top strip, so the top cell under it stays visible
         * while the bottom strip's first cell, its 0, is hidden under the mask and the plus sign.
         */
        RectF      leftClipRect;
        RectF      leftMaskRect;

        /**
         * Sits 11 units right of the top strip's left edge, over that strip's blank last cell, and
         * reaches down over the bottom strip at the same x.
         */
        RectF      rightMaskRect;

        /**
         * One slot per grid column (16); resultsNumber holds the sum shown under that column, or
         * -1 when the column shows nothing.
         */
        RectF[]    resultsRect;
        int[]      resultsNumber;

        /**
         * Largest number on the top strip; the button steps it through 10, 20, ... up to 100 and
         * then back to 10.
         */
        int maxNumber=10;

        /**
         * One grid unit, a sixteenth of the board width; all positions are multiples or fractions
         * of it.
         */
        float perSize;
        /**
         * Strip being dragged (0 or 1), or -1 when none; only the end of the snap animation sets
         * it back to -1.
         */
        int   currentMoveIndex=-1;
        /**
         * Gap between the strip's left edge and the finger at ACTION_DOWN, so the strip keeps its
         * grip point instead of jumping its left edge to the finger.
         */
        float touchOffsetX;

        boolean buttonPressed=false;

        /**
         * Snap distance and the strip's left edge at release; on each frame the animator adds its
         * value, running from 0 to adjustMoveX, to currentX.
         */
        float adjustMoveX;
        float currentX;

        ValueAnimator valueAnimator;

        TextPaint numberTextPaint;
        TextPaint resultTextPaint;


        public GameView(Context context) {
            super(context);
        }



        public void init(){
           board = new RectF(0,0,getWidth()-getPaddingStart()-getPaddingEnd(), getHeight()-getPaddingTop()-getPaddingBottom());
           perSize = board.width()/16f;

           // The button covers units 7 to 9 across and 1 to 2 down, centred above the strips.
           buttonRect = new RectF(7*perSize,perSize, 9*perSize,perSize*2);
           buttonFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_green));
           buttonPressFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white_green));
           buttonStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.dark_green), dp2);
           buttonTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.dark_green), Paint.Align.CENTER, perSize*0.5f);

            lineStrokePaint = PaintUtils.createStrokePaint(Color.BLACK,1);
            ruler1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_orange));
            ruler2FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_yellow));
            maskFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.light_blue));

            ruler1FillPaint.setShadowLayer(perSize*0.12f,perSize*0.08f, perSize*0.08f, Color.BLACK);
            ruler2FillPaint.setShadowLayer(perSize*0.12f,perSize*0.08f, perSize*0.08f, Color.BLACK);
            maskFillPaint.setShadowLayer(perSize*0.12f,perSize*0.08f, perSize*0.08f, Color.BLACK);

            numberTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perSize*0.65f);
            numberTextPaint.setFakeBoldText(true);
            resultTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.gray), Paint.Align.CENTER, perSize*0.55f);

            //初始化
            bannerRect[0] = new RectF(2*perSize,2.5f*perSize,14*perSize,3.9f*perSize);
            // Both strips span units 2 to 14 across; the top one runs from 2.5 to 3.9 units down
            // and the bottom one from 4.1 to 5.5, leaving a 0.2-unit gap.
            bannerRect[1] = new RectF(2*perSize,4.1f*perSize,14*perSize,5.5f*perSize);

            // The masks reach 0.2 units beyond both strips; the left one starts over the first
            // cell (unit 2) and the right one over the last (unit 13).
            leftMaskRect  = new RectF(2*perSize,2.5f*perSize-0.2f*perSize,3*perSize,5.5f*perSize+0.2f*perSize);
            rightMaskRect = new RectF(13*perSize,2.5f*perSize-0.2f*perSize,14*perSize,5.5f*perSize+0.2f*perSize);
            leftClipRect = new RectF(2*perSize,2.5f*perSize-0.2f*perSize,3*perSize,4.1f*perSize);
            // The hole ends where the bottom strip begins, and the 0.1-unit inset leaves a rim of
            // mask around it.
            leftClipRect.inset(perSize*0.1f,perSize*0.1f);

            resultsRect = new RectF[16];
            resultsNumber = new int[16];
            for(int i=0;i<resultsRect.length;i++){
                // Row of 1-unit cells just below the bottom strip, from 5.5 to 7 units down.
                resultsRect[i]= new RectF(i*perSize,5.5f*perSize,(i+1)*perSize,7f*perSize);
                resultsNumber[i]=-1;
            }
            // setResultsShow needs resultsNumber to exist already, and initAnimator must run
            // before any touch can reach adjustPosition.
            setResultsShow();
            initAnimator();

            setEnabled(true);
            initialized = true;

            invalidate();
        }

        /**
         * The top cell at column u shows maxNumber-(u-top.left) and the bottom cell shows
         * u-bottom.left, so every aligned column sums to maxNumber minus the gap between the left
         * edges in units. Example with maxNumber 10, top left at -1 and bottom left at 2: the gap
         * is 3 and the result is 7; start=3 skips the masked first bottom cell, and
         * end=round(11)-1=10 stops before the blank top cell, so columns 3 to 9 show 7. Rounding
         * lets this run on positions not yet snapped.
         */
        private void setResultsShow() {
            int result=Math.round((bannerRect[1].left-bannerRect[0].left)/perSize);
            result = maxNumber - result;
            int start=Math.round(bannerRect[1].left/perSize)+1;
            int end=Math.round(bannerRect[0].right/perSize)-1;
            // Clears every slot first, so columns left over from the previous position stop
            // showing.
            for(int i=0;i<16;i++){
                resultsNumber[i]=-1;
            }
            for(int i=start;i<end;i++){
                resultsNumber[i]=result;
            }

        }

        /**
         * Builds the one snap animator that every release reuses; adjustPosition sets its values
         * before each start. Each frame moves the dragged strip and its mask as a drag does in
         * onTouchEvent. While it runs, the view is disabled so onTouchEvent ignores touches, and
         * currentMoveIndex stays valid until the end callback clears it.
         */
        private void initAnimator() {
            valueAnimator = ValueAnimator.ofFloat(0, adjustMoveX);
            valueAnimator.addUpdateListener(animator -> {
                float moveX = (float) animator.getAnimatedValue()+currentX;
                if(currentMoveIndex==0){
                    // Keeps the right mask 11 units right of the top strip's left edge.
                    rightMaskRect.offsetTo(perSize*11+moveX, rightMaskRect.top);
                }else if(currentMoveIndex==1){
                    leftMaskRect.offsetTo(moveX, leftMaskRect.top);
                    // The 0.1-unit offset keeps the hole inset within the moving mask.
                    leftClipRect.offsetTo(perSize*0.1f+moveX, leftClipRect.top);
                }
                bannerRect[currentMoveIndex].offsetTo(moveX, bannerRect[currentMoveIndex].top);
                invalidate();
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    currentMoveIndex=-1;
                    setEnabled(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setEnabled(false);
                    // Sums are rebuilt from the released position, before the snap; setResultsShow
                    // rounds the gap to whole units.
                    setResultsShow();
                }
            });
            valueAnimator.setDuration(100);
        }

        /**
         * Paints back to front: strip fills, cell dividers, numbers, column sums, masks, plus
         * sign, then the button. The masks therefore cover cells of the strips, and the plus sign
         * and the button stay on top.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();


                // Moves into board coordinates, matching the padding taken off touch points.
                canvas.translate(getPaddingStart(), getPaddingTop());

                //绘制底纹
                canvas.drawRect(bannerRect[0], ruler1FillPaint);
                canvas.drawRect(bannerRect[1], ruler2FillPaint);

                // Eleven dividers, 1 to 11 units from each strip's left edge, split it into 12
                // cells.
                for(int i=0;i<11;i++){
                    canvas.drawLine(bannerRect[0].left+perSize*(i+1), bannerRect[0].top,  bannerRect[0].left+perSize*(i+1), bannerRect[0].bottom,  lineStrokePaint);
                    canvas.drawLine(bannerRect[1].left+perSize*(i+1), bannerRect[1].top,  bannerRect[1].left+perSize*(i+1), bannerRect[1].bottom,  lineStrokePaint);
                }

                for(int i=0;i<11;i++){
                    // Numbers sit centred in cells 0 to 10; the top strip counts down from
                    // maxNumber and the bottom one counts up from 0.
                    canvas.drawText(String.valueOf(maxNumber-i), bannerRect[0].left+perSize*(i+0.5f), PaintUtils.getBaselineY(bannerRect[0],numberTextPaint), numberTextPaint);
                    canvas.drawText(String.valueOf(i), bannerRect[1].left+perSize*(i+0.5f), PaintUtils.getBaselineY(bannerRect[1],numberTextPaint), numberTextPaint);
                }

                for(int i=0;i<resultsNumber.length;i++){
                    if(resultsNumber[i]!=-1){
                        canvas.drawText(String.valueOf(resultsNumber[i]), resultsRect[i].centerX(), PaintUtils.getBaselineY(resultsRect[i],resultTextPaint), resultTextPaint);
                    }
                }

                canvas.save();
                // DIFFERENCE clipping paints the left mask everywhere except the hole, so the top
                // cell under it shows through; save and restore keep this clip off everything
                // drawn later.
                canvas.clipRect(leftClipRect,Region.Op.DIFFERENCE);
                canvas.drawRect(leftMaskRect, maskFillPaint);
                canvas.restore();
                canvas.drawRect(rightMaskRect, maskFillPaint);

                ///绘制加号
                canvas.drawText("+", bannerRect[1].left+perSize*0.5f, PaintUtils.getBaselineY(bannerRect[1],numberTextPaint), numberTextPaint);

                ///绘制按钮
                if(buttonPressed){
                    canvas.drawRect(buttonRect, buttonPressFillPaint);
                }else{
                    canvas.drawRect(buttonRect, buttonFillPaint);
                }

                // The outline is drawn after the fill so the fill cannot cover it.
                canvas.drawRect(buttonRect, buttonStrokePaint);

                // Labels the current range, e.g. "0 ~ 10" when maxNumber is 10.
                canvas.drawText(MessageFormat.format("{0} ~ {1}",maxNumber-10,maxNumber), buttonRect.centerX(), PaintUtils.getBaselineY(buttonRect,buttonTextPaint), buttonTextPaint);

                canvas.restore();

            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }


        /**
         * Returns true for every event, including those arriving while the snap animation has
         * disabled the view, so the whole gesture stays with this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if(!isEnabled()){
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Moves the touch into board coordinates to compare it with the rectangles.
                float x=event.getX()-getPaddingStart();
                float y=event.getY()-getPaddingTop();

                // A strip hit comes before the button; findMovePart leaves currentMoveIndex at -1
                // when neither strip contains the point.
                findMovePart(x,y);
                if(currentMoveIndex!=-1){
                    touchOffsetX = x-bannerRect[currentMoveIndex].left;
                }else if(buttonRect.contains(x,y)){
                    buttonPressed=true;
                    invalidate();
                }
            }

            // 拖动尺子，并限制其移动范围
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if(currentMoveIndex!=-1){
                    float x=event.getX()-getPaddingStart()-touchOffsetX;
                    float y=event.getY()-getPaddingTop();

                    if(currentMoveIndex==0){
                        // Keeps the top strip's left edge between 10 units left of the bottom
                        // strip and the bottom strip's left edge (capped at unit 4), so the gap
                        // stays 0 to 10 and each sum stays within maxNumber-10 to maxNumber.
                        x= MathUtils.constrain(x, bannerRect[1].left-10*perSize, Math.min(bannerRect[1].left, 4*perSize));
                        rightMaskRect.offsetTo(perSize*11+x, rightMaskRect.top);
                    }else if(currentMoveIndex==1){
                        // Keeps the bottom strip's left edge between the top strip's left edge
                        // (not below 0) and 2 units short of its right edge, which is 10 units
                        // past its left, the same 0 to 10 gap.
                        x= MathUtils.constrain(x, Math.max(bannerRect[0].left,0), bannerRect[0].right -2*perSize);
                        leftMaskRect.offsetTo(x, leftMaskRect.top);
                        leftClipRect.offsetTo(perSize*0.1f+x, leftClipRect.top);
                    }
                    bannerRect[currentMoveIndex].offsetTo(x, bannerRect[currentMoveIndex].top);

                    invalidate();

                }
            }
            // 抬起后，用动画处理结果
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                //用动画调整
                if (currentMoveIndex!=-1) {
                    // Release starts the snap; the strip index is cleared only when the animation
                    // ends.
                    adjustPosition();
                }
                // 点击事件
                else if(buttonPressed){
                    // The button acts on release even if the finger has slid off it; maxNumber
                    // goes 10, 20, ... up to 100, wraps to 10, and the sums are rebuilt for the
                    // new total.
                    buttonPressed=false;
                    maxNumber = maxNumber+10;
                    if(maxNumber>100){
                        maxNumber=10;
                    }
                    setResultsShow();
                    invalidate();
                }

            }
            else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (currentMoveIndex!=-1) {
                    // A cancelled drag snaps as a release does.
                    adjustPosition();
                }
            }
            return true;
        }

        /**
         * Finds the signed distance to the nearest multiple of perSize, using the remainder of the
         * absolute left edge and choosing the sign by which side of zero the edge lies on. With
         * perSize 1: left 2.3 gives remainder 0.3 and a move of -0.3, landing on 2; left 2.7 gives
         * 0.7 and +0.3, landing on 3; left -1.2 gives 0.2, kept positive, landing on -1; left -1.7
         * gives 0.7 and -0.3, landing on -2.
         */
        private void adjustPosition() {
            currentX = bannerRect[currentMoveIndex].left;
            adjustMoveX = Math.abs(bannerRect[currentMoveIndex].left)%perSize;
            if(adjustMoveX<perSize*0.5f){
                if(bannerRect[currentMoveIndex].left>=0){
                    adjustMoveX = -adjustMoveX;
                }
            }else{
                if(bannerRect[currentMoveIndex].left>=0){
                    adjustMoveX = perSize-adjustMoveX;
                }else{
                    adjustMoveX = -(perSize-adjustMoveX);
                }
            }
            Log.d(TAG, "adjustMoveX : "+adjustMoveX);
            valueAnimator.setFloatValues(0,adjustMoveX);
            valueAnimator.start();
        }

        /**
         * Checks the top strip before the bottom one; the two do not overlap vertically, so at
         * most one can contain the point.
         */
        private void findMovePart(float x, float y){
            for(int i=0;i<bannerRect.length;i++){
                if(bannerRect[i].contains(x,y)){
                    currentMoveIndex=i;
                    return;
                }
            }
        }
    }

}
