/*
 * Shows a six-rod abacus that the user works by touch, with the counted value shown in tvResult.
 * onCreate adds a GameView constrained to a 1.5 width-to-height ratio and posts init so geometry
 * is computed after layout. init splits the width into 21 units, records the static frame into a
 * Picture, and gives each rod a top group of two beads worth 5 and a bottom group of five beads
 * worth 1, scaled by the rod's power of ten. Taps move beads through moveBead and recount the
 * value; the buttons clear all beads or set them from an entered number.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityAbacusBinding;

import java.util.ArrayList;
import java.util.List;

public class AbacusActivity extends AdActivity {
    private static final String TAG = "AbacusActivity";
    
    ActivityAbacusBinding binding;
    GameView gameView;
    
    /**
     * Pixel sizes from dimension resources; dp4 sets the rod stroke width.
     */
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAbacusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String name = getIntent().getStringExtra("name");
        if(name == null){
            name = "Abacus";
        }
        setToolbarTitle(name);
        
        gameView = new GameView(AbacusActivity.this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.tvResult.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // Height follows from width: a 21-unit-wide board comes out 14 units tall, enough for the
        // frame, which ends at unit 13.
        set.setDimensionRatio(gameView.getId(), "1.5");
        set.applyTo(binding.constraintLayout);
        
        binding.btnReset.setOnClickListener(view -> {
            gameView.reset();
        });
        
        // Empty or non-numeric input returns early and leaves the beads unchanged; otherwise the
        // beads are set and the entered text is copied to the result.
        binding.btnCheck.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(binding.tvNumber.getText().toString())){
                try{
                    gameView.setBeads(Integer.parseInt(binding.tvNumber.getText().toString()));
                }catch(NumberFormatException e){
                    return;
                }
                binding.tvResult.setText(binding.tvNumber.getText());
            }
        });
        
        // Deferred with post so getWidth and getHeight are nonzero when init runs; onDraw draws
        // nothing until initialized is true.
        gameView.post(() -> gameView.init());
    }

    class GameView extends View {
        Picture bkPicture;
        Paint fillPaint, lineStrokePaint;
        /**
         * Number of rods; groups gets two entries per rod, top then bottom, starting from the
         * highest place, so 12 in all.
         */
        int count;
        RectF splitBarRect;
        RectF board;
        /**
         * Width of one grid unit, board width / 21; every bead rect and the frame lines are
         * multiples of it.
         */
        float perSize;
        boolean initialized = false;
        List<Group> groups = new ArrayList<>();
        Drawable beadDrawable;
        Drawable touchBeadDrawable;
        /**
         * Bead under the current press, drawn with the pressed drawable and moved on release.
         */
        Bead currentBead = null;

        public GameView(Context context) {
            super(context);
        }

        public void init(){
            fillPaint = PaintUtils.createFillPaint(Color.WHITE);
            lineStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp4);
            board =
                    new RectF(
                            0,
                            0,
                            getWidth() - getPaddingStart() - getPaddingEnd(),
                            getHeight() - getPaddingTop() - getPaddingBottom()
                    );
            // For a 1050 px board, perSize is 50, the rods sit at x 150, 300 up to 900, and the
            // split bar spans y 250 to 300.
            perSize = board.width()/21;
            count = 6;
            splitBarRect = new RectF(0, perSize * 5,
                    perSize*21, perSize * 6);
            initBKPicture();
            beadDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_abacus_bead);
            beadDrawable.setBounds(0, 0, (int) (2*perSize), (int) perSize);
            touchBeadDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_abacus_bead_press);
            touchBeadDrawable.setBounds(0, 0, (int) (2*perSize), (int) perSize);
            for(int k=0; k<count; k++){
                Group group = new Group();
                group.setType(Group.TYPE_TOP);
                for(int i=0; i<2; i++){
                    Bead bead = new Bead();
                    bead.setIndex(i);
                    // Top beads on rod k are worth 5 times 10^(count-k-1): rod 0 gives 500000 and
                    // rod 5 gives 5.
                    bead.setNumber((int)Math.pow(10, count - k - 1) * 5);
                    // Off rests against the top of the frame (units 1 to 3) and on rests against
                    // the bar (units 3 to 5); each bead spans units 3k+2 to 3k+4, centred on its
                    // rod line.
                    bead.setOffRect(new Rect(
                            (int)(perSize*(k*3+2)),
                            (int)(perSize*(i+1)),
                            (int)(perSize*(k*3+4)),
                            (int)(perSize*(i+2))));
                    bead.setOnRect(new Rect(
                            (int)(perSize*(k*3+2)),
                            (int)(perSize*(i+3)),
                            (int)(perSize*(k*3+4)),
                            (int)(perSize*(i+4))));
                    group.getList().add(bead);
                    bead.setGroup(group);
                }
                groups.add(group);
                
                group = new Group();
                group.setType(Group.TYPE_BOTTOM);
                for(int i=0; i<5; i++){
                    Bead bead = new Bead();
                    bead.setIndex(i);
                    bead.setNumber((int)Math.pow(10, count - k - 1));
                    // Bottom beads rest off at units 8 to 13 and move up to units 6 to 11, just
                    // under the bar; index 0 is nearest the bar.
                    bead.setOffRect(new Rect(
                            (int)(perSize*(k*3+2)),
                            (int)(perSize*(i+8)),
                            (int)(perSize*(k*3+4)),
                            (int)(perSize*(i+9))));
                    bead.setOnRect(new Rect(
                            (int)(perSize*(k*3+2)),
                            (int)(perSize*(i+6)),
                            (int)(perSize*(k*3+4)),
                            (int)(perSize*(i+7))));
                    group.getList().add(bead);
                    bead.setGroup(group);
                }
                groups.add(group);
            }
            
            initialized = true;
            invalidate();
        }

        private void initBKPicture(){
            bkPicture = new Picture();
            // Recorded once so each onDraw replays the background instead of drawing it again; it
            // needs board, perSize and both paints set, and it leaves fillPaint's color changed.
            Canvas canvas = bkPicture.beginRecording((int) board.width(), (int) board.height());
            canvas.drawColor(Color.rgb(62, 48, 48));
            
            fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_yellow));
            canvas.drawRect(perSize, perSize, perSize*20, perSize*13, fillPaint);
            
            //画竖线
            for(int i=0; i<count; i++){
                canvas.drawLine(perSize*(3+i*3), perSize,
                        perSize*(3+i*3), perSize*13,
                        lineStrokePaint);
            }

            fillPaint.setColor(Color.rgb(62, 48, 48));
            canvas.drawRect(splitBarRect, fillPaint);
            
            bkPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(!initialized){
                return;
            }
            
            canvas.save();
            // Bead rects are in board coordinates, so the canvas is shifted by the padding;
            // findTouchBead subtracts the same padding from touch points.
            canvas.translate(getPaddingStart(), getPaddingTop());
            canvas.drawPicture(bkPicture);
            
            for(Group group : groups){
                for(Bead bead : group.getList()){
                    // One drawable serves every bead by resetting its bounds to the rect of the
                    // bead's state (0 off, 1 on).
                    beadDrawable.setBounds(bead.getState() == 0 ? bead.offRect : bead.onRect);
                    beadDrawable.draw(canvas);
                }
            }
            
            // The pressed bead is drawn again on top with the pressed drawable.
            if(currentBead != null){
                touchBeadDrawable.setBounds(currentBead.getState() == 0 ? currentBead.offRect : currentBead.onRect);
                touchBeadDrawable.draw(canvas);
            }
            
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Returns true for every event so the view keeps getting the gesture after ACTION_DOWN;
         * ACTION_CANCEL clears the highlight without moving any bead.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                //取得点击的珠子
                findTouchBead((int)(event.getX() - getPaddingStart()), (int)(event.getY() - getPaddingTop()));
                invalidate();
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                //移动珠子
                moveBead();
                currentBead = null;
                // Reports the tap as a click so accessibility services see it.
                performClick();
                invalidate();
                updateTextNumber();
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                currentBead = null;
                invalidate();
            }
            return true;
        }

        //寻找触摸的珠子
        private void findTouchBead(int x, int y) {
            for(Group group : groups){
                for(Bead bead : group.getList()){
                    if(bead.getState() == 0){
                        if(bead.getOffRect().contains(x, y)){
                            currentBead = bead;
                            return;
                        }
                    }else{
                        if(bead.getOnRect().contains(x, y)){
                            currentBead = bead;
                            return;
                        }
                    }
                }
            }
        }

        //移动珠子
        private void moveBead() {
            // Beads move as a block: in the top group index 0 is farthest from the bar, so tapping
            // off bead 0 turns both on and tapping on bead 1 turns both off; in the bottom group
            // index 0 is nearest the bar, so tapping off bead 2 turns beads 0 to 2 on.
            if(currentBead != null){
                Group group = currentBead.getGroup();
                if(group.getType() == Group.TYPE_TOP){
                    if(currentBead.getState() == 0){
                        for(int i=currentBead.index; i<group.getList().size(); i++){
                            group.getList().get(i).setState(1);
                        }
                    } else {
                        for(int i=0; i<currentBead.getIndex() + 1; i++){
                            group.getList().get(i).setState(0);
                        }
                    }
                } else {
                    if(currentBead.getState() == 0){
                        for(int i=0; i<currentBead.getIndex() + 1; i++){
                            group.getList().get(i).setState(1);
                        }
                    } else {
                        for(int i=currentBead.index; i<group.getList().size(); i++){
                            group.getList().get(i).setState(0);
                        }
                    }
                }
            }
        }

        private void updateTextNumber(){
            // Sums the worth of each bead in state 1; one top and two bottom beads on the last rod
            // give 7.
            int number = 0;
            for(Group group : groups){
                for(Bead bead : group.getList()){
                    if(bead.getState() == 1){
                        number += bead.getNumber();
                    }
                }
            }
            binding.tvResult.setText(String.valueOf(number));
        }
        
        /**
         * Puts every bead off and shows 0.
         */
        public void reset(){
            for(Group group : groups){
                for(Bead bead : group.getList()){
                    bead.setState(0);
                }
            }
            binding.tvResult.setText("0");
            invalidate();
        }
        
        //根据一个数字运行出珠子状态
        private void setBeads(int number){
            // Clears every bead first, so the result depends only on number.
            for(Group group : groups){
                for(Bead bead : group.getList()){
                    bead.setState(0);
                }
            }
            
            int [] numbers = new int[6];
            
            // Splits number into six decimal digits, units first; higher digits are dropped, so
            // 1234567 shows 234567.
            for(int i=0; i<6; i++){
                numbers[i] = number%10;
                number/=10;
            }
            // Digit i belongs to the rod whose bottom group is at size-2i-1 and top group at
            // size-2i-2; a 7 in units turns on bottom beads 0 and 1 and top bead 1, next to the
            // bar, giving 5+2.
            for(int i=0; i<6; i++){
                if(numbers[i] < 5){
                    for(int t=0; t<numbers[i]; t++){
                        groups.get(groups.size() - i*2 - 1).getList().get(t).setState(1);    
                    }
                }else{
                    for(int t=0; t<numbers[i] - 5; t++){
                        groups.get(groups.size() - i*2 - 1).getList().get(t).setState(1);
                    }
                    groups.get(groups.size() - i*2 - 2).getList().get(1).setState(1);
                }
            }
            
            invalidate();
        }
    }

    /**
     * One bead: state 0 draws it at offRect, state 1 draws it at onRect and counts its number;
     * index is its position in its group.
     */
    class Bead{
        Rect onRect;
        Rect offRect;
        int state = 0;
        Group group;
        int index;
        int number;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Group getGroup() {
            return group;
        }

        public void setGroup(Group group) {
            this.group = group;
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

        public Rect getOnRect() {
            return onRect;
        }

        public void setOnRect(Rect onRect) {
            this.onRect = onRect;
        }

        public Rect getOffRect() {
            return offRect;
        }

        public void setOffRect(Rect offRect) {
            this.offRect = offRect;
        }
    }

    /**
     * Beads of one rod on one side of the bar; type decides which way moveBead shifts them.
     */
    class Group{
        public static final int TYPE_TOP = 0;
        public static final int TYPE_BOTTOM = 1;
        int type;
        List<Bead> list = new ArrayList<>();

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Bead> getList() {
            return list;
        }

        public void setList(List<Bead> list) {
            this.list = list;
        }
    }
}
