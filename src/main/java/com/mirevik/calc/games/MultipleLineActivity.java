/*
 * Runs a two-player multiplication board game on a 6×6 grid of the products of two factors from 1
 * to 9. Each move picks a factor from one of two rows of nine radio buttons and claims the cell
 * holding num0×num1, and four same-owner cells in a row, column or diagonal win. The activity
 * holds the factors, players and turn, while the inner GameView owns the cell grid, drawing, win
 * test and a computer opponent that moves 800 ms after the human when AI mode is chosen.
 * GameView.init is posted to run after layout, and it must run before initData builds cells from
 * the view's size. A menu item also renders a printable page of the blank board and hands the
 * saved image to PrintTemplateActivity.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class MultipleLineActivity extends AdActivity {
    private final static String TAG = MultipleLineActivity.class.getSimpleName();
    /**
     * Distinct result codes returned by GameView.win() and kept in gameState. GamePlaying means no
     * line is complete and at least one cell is empty, and onDraw reads gameState to choose the
     * draw message.
     */
    private static final int PlayerOneWin=16;
    private static final int PlayerTwoWin=17;
    private static final int NoPlayerWin=18;
    private static final int GamePlaying=19;

    private int gameState=GamePlaying;

    private RadioGroup radioGroup0,radioGroup1;
    private TextView tvMul;
    /**
     * Buttons of the two factor groups, where index k holds the button for factor k+1; the AI
     * checks rbs0[n-1] or rbs1[n-1] to show the factor it chose.
     */
    RadioButton rbs0[]=new RadioButton[9];
    RadioButton rbs1[]=new RadioButton[9];
    private ImageView ivPlayer0,ivPlayer1;
    private GameView gameView;
    private String title;
    /**
     * Currently selected factors, with 0 meaning not chosen yet. A move happens only once both are
     * non-zero, and after that each move changes one factor while the other stays.
     */
    private int num0,num1;
    /**
     * Set from the start dialog; when true, playerTwo's turns are made by GameView.ai() instead of
     * the radio buttons.
     */
    private boolean withAI;

    private Player playerOne;
    private Player playerTwo;
    /**
     * Whose turn it is. It is not advanced when a move ends the game, so onDraw can name the mover
     * who just completed the line.
     */
    private Player currentPlayer;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_multiple_line, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_restart:
                // Cancel any AI move still waiting in the handler, otherwise it could fire after
                // the dialog has started a fresh board.
                gameView.pauseAi();
                num0=0;
                num1=0;
                // Both factors go back to 0, and the product display goes back to placeholders.
                tvMul.setText(MessageFormat.format("{0}×{1}={2}", "?", "?","?"));
                // clearCheck fires the group listeners, but they return early because no button is
                // checked afterwards.
                radioGroup0.clearCheck();
                radioGroup1.clearCheck();
                // The board itself is rebuilt only when the dialog's start button calls newGame.
                showStartDialog();
                return true;
            case R.id.action_print:
                genPrintPage();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_line);
        // A caller can pass the screen title as the "name" extra; the same title is used as the
        // heading of the print page.
        title=getIntent().getStringExtra("name");
        if(title==null){
            title="Multiple Line";
        }
        setToolbarTitle(title);
        radioGroup0=findViewById(R.id.radioGroup0);
        radioGroup1=findViewById(R.id.radioGroup1);
        tvMul=findViewById(R.id.mul);
        rbs0[0]=findViewById(R.id.btn1);
        rbs0[1]=findViewById(R.id.btn2);
        rbs0[2]=findViewById(R.id.btn3);
        rbs0[3]=findViewById(R.id.btn4);
        rbs0[4]=findViewById(R.id.btn5);
        rbs0[5]=findViewById(R.id.btn6);
        rbs0[6]=findViewById(R.id.btn7);
        rbs0[7]=findViewById(R.id.btn8);
        rbs0[8]=findViewById(R.id.btn9);
        rbs1[0]=findViewById(R.id.btn11);
        rbs1[1]=findViewById(R.id.btn12);
        rbs1[2]=findViewById(R.id.btn13);
        rbs1[3]=findViewById(R.id.btn14);
        rbs1[4]=findViewById(R.id.btn15);
        rbs1[5]=findViewById(R.id.btn16);
        rbs1[6]=findViewById(R.id.btn17);
        rbs1[7]=findViewById(R.id.btn18);
        rbs1[8]=findViewById(R.id.btn19);
        ivPlayer0=findViewById(R.id.iv_player0);
        ivPlayer1=findViewById(R.id.iv_player1);
        ivPlayer1.setVisibility(View.INVISIBLE);


        // Each group listener stores its factor and, when the other factor is already set, shows
        // the product and plays it. For example, with num1=7, choosing 6 here shows 6×7=42 and
        // claims the 42 cell for currentPlayer.
        radioGroup0.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton radioButton=findViewById(radioGroup.getCheckedRadioButtonId());
            // Null when the change came from clearCheck on restart, which leaves no button
            // checked.
            if(radioButton==null){
                return;
            }
            //ensure is clicked by user
            if(!radioButton.isPressed()){
                return;
            }
            Log.d(TAG,"radioGroup0()");
            // The button text is the factor digit. The AI's setChecked calls are filtered out by
            // the isPressed test above, because aiTurn calls playChecked itself and a second call
            // would play the same move twice.
            num0=Integer.parseInt(radioButton.getText().toString());
            // Until the other factor is chosen, the product is left blank and no cell is claimed.
            if(num1==0) {
                tvMul.setText(MessageFormat.format("{0}×{1}={2}", num0, "?", ""));
            }else{
                tvMul.setText(MessageFormat.format("{0}×{1}={2}", num0,num1,(num0*num1)));
                playChecked();
            }
        });

        // Mirror of the first group's listener, for the second factor num1.
        radioGroup1.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton radioButton=findViewById(radioGroup.getCheckedRadioButtonId());
            if(radioButton==null){
                return;
            }
            //ensure is clicked by user
            if(!radioButton.isPressed()){
                return;
            }
            Log.d(TAG,"radioGroup1()");
            num1=Integer.parseInt(radioButton.getText().toString());
            if(num0==0) {
                tvMul.setText(MessageFormat.format("{0}×{1}={2}", "?", num1,""));
            }else {
                tvMul.setText(MessageFormat.format("{0}×{1}={2}", num0, num1,(num0*num1)));
                playChecked();
            }
        });

        // Each player's fill colour paints the cells that player owns in onDraw.
        Paint playerOneBGPaint=PaintUtils.createFillPaint(ContextCompat.getColor(this,R.color.light_red));
        Paint playerTwoBGPaint=PaintUtils.createFillPaint(ContextCompat.getColor(this,R.color.blue));

        playerOne=new Player();
        // Ids 1 and 10 are what getBoard writes into the int grid, so a four-cell sum reveals the
        // window's contents. Three playerOne cells plus an empty one sum to 3, three playerTwo
        // cells plus an empty one sum to 30, and four playerOne cells sum to 4.
        playerOne.id=1;
        playerOne.name="Bob";
        playerOne.bgPaint=playerOneBGPaint;

        playerTwo=new Player();
        playerTwo.id=10;
        playerTwo.name="Jack";
        playerTwo.bgPaint=playerTwoBGPaint;

        ConstraintLayout rootLayout=findViewById(R.id.constraintLayout);
        // The board view is created in code, inserted as child 1 of the root layout, and then
        // sized by a ConstraintSet.
        gameView=new GameView(this);
        gameView.setId(R.id.game_view);
        rootLayout.addView(gameView,1);
        int gameViewPadding=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(gameViewPadding,gameViewPadding,gameViewPadding,gameViewPadding);

        ConstraintSet set=new ConstraintSet();
        set.clone(rootLayout);
        // Zero width and height with ratio "1" make the view a square that fills the space between
        // tv_score and radioGroup0, less the margins.
        set.connect(gameView.getId(),ConstraintSet.TOP,R.id.tv_score,ConstraintSet.BOTTOM,dpToPx(0));
        set.connect(gameView.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,gameViewPadding);
        set.connect(gameView.getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,gameViewPadding);
        set.connect(gameView.getId(),ConstraintSet.BOTTOM,R.id.radioGroup0,ConstraintSet.TOP,gameViewPadding);
        set.constrainHeight(gameView.getId(),0);
        set.constrainWidth(gameView.getId(),0);
        set.setDimensionRatio(gameView.getId(),"1");
        set.applyTo(rootLayout);
        // Posted so that it runs after layout, when getWidth() is known. init derives cellLength
        // from the width, and initData (reached through the dialog's start button) needs the
        // paints that init creates.
        gameView.post(() -> {
            gameView.init();
            showStartDialog();
        });

    }

    /**
     * Turns on every child of both groups; used at a new game and whenever playerOne's turn
     * begins.
     */
    private void enableAllRadioButton(){
        for (int i = 0; i <radioGroup0.getChildCount() ; i++) {
            radioGroup0.getChildAt(i).setEnabled(true);
        }
        for (int i = 0; i <radioGroup1.getChildCount() ; i++) {
            radioGroup1.getChildAt(i).setEnabled(true);
        }

    }
    /**
     * Locks both groups while the AI is waiting to move and after a game ends, so the human cannot
     * pick a factor then.
     */
    private void disableAllRadioButton(){
        for (int i = 0; i <radioGroup0.getChildCount() ; i++) {
            radioGroup0.getChildAt(i).setEnabled(false);
        }
        for (int i = 0; i <radioGroup1.getChildCount() ; i++) {
            radioGroup1.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * invoked when a group number is checked
     */
    private void playChecked() {
        // Claims the cell whose number is the current product. A false result means that cell is
        // already owned, or no cell holds the number, and in that case the turn still passes to
        // the other player.
        boolean success=gameView.selectCell(currentPlayer,num0* num1);
        if(success){
            // On a win or draw the turn is not passed, so currentPlayer stays the mover that
            // onDraw names. The buttons stay disabled until a restart starts a new game.
            gameState=gameView.win();
            switch (gameState){
                case PlayerOneWin:
                case PlayerTwoWin:
                case NoPlayerWin:
                    gameView.showWin=true;
                    gameView.invalidate();
                    disableAllRadioButton();
                    return;
                case GamePlaying: nextPlyer();
                    break;
            }
        }else{
            nextPlyer();
        }
    }

    /**
     * Holder for one side's id, name and fill paint; the two instances are compared by reference
     * throughout.
     */
    private class Player{
        private int id;
        private String name;
        private Paint bgPaint;

    }

    /**
     * One board square: indexX is its column, indexY its row, num the product printed on it, rect
     * its bounds relative to the padded board origin, baseLine the text y, and player its owner,
     * or null while it is empty.
     */
    private class Cell{
        private int indexX;
        private int indexY;
        private int num;
        private RectF rect;
        private float baseLine;
        private Player player;

        @Override
        public boolean equals(Object obj) {
            if(this==obj) return  true;
            if(obj==null || getClass()!=obj.getClass()) return  false;
            Cell cell=(Cell) obj;
            return indexX==cell.indexX&& indexY==cell.indexY;
        }

        @Override
        public int hashCode() {
            return Objects.hash(indexX,indexY);
        }

        @Override
        public String toString() {
            return "Cell{" +
                    "indexX=" + indexX +
                    ", indexY=" + indexY +
                    ", num=" + num +
                    '}';
        }
    }

    /**
     * Swaps currentPlayer and the turn indicator icons. In AI mode, playerTwo's turn locks the
     * buttons and schedules aiTurn; the AI's own playChecked then calls back here, which returns
     * the turn to playerOne and re-enables the buttons.
     */
    private void nextPlyer() {
        if(currentPlayer==playerOne){
            currentPlayer=playerTwo;
            ivPlayer0.setVisibility(View.INVISIBLE);
            ivPlayer1.setVisibility(View.VISIBLE);
            if(withAI) {
                disableAllRadioButton();
                gameView.ai();
            }
        }else{
            currentPlayer=playerOne;
            ivPlayer0.setVisibility(View.VISIBLE);
            ivPlayer1.setVisibility(View.INVISIBLE);
            enableAllRadioButton();
        }
    }

    /**
     * Rebuilds the cells, gives the first move to playerOne and resets the turn icons. The AI mode
     * is taken from the withAI field, which the dialog sets before calling this method.
     */
    private void newGame(boolean withAI) {
        gameView.initData();
        currentPlayer=playerOne;
        enableAllRadioButton();
        ivPlayer0.setVisibility(View.VISIBLE);
        ivPlayer1.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a modal mode picker whose layout is set on its window after show(). Touching outside
     * does not dismiss it, and cancelling it with back closes the whole activity.
     */
    private void showStartDialog(){
        Log.d(TAG,"complete!");
        AlertDialog dialog=new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
            }
        });
        Window w=dialog.getWindow();
        if(w!=null){
            w.setContentView(R.layout.dialog_multiple_line);
        }
        RadioGroup rg=w.findViewById(R.id.rg_player_type);
        RadioButton rbHuman=w.findViewById(R.id.rb_human);
        RadioButton rbAI=w.findViewById(R.id.rb_ai);
        rbAI.setText(MessageFormat.format("{0} vs AI",getString(R.string.human)));
        rbHuman.setText(MessageFormat.format("{0} vs {0}",getString(R.string.human)));
        Button btnStart=w.findViewById(R.id.btn_start);
        btnStart.setOnClickListener((view)->{
            // With no option checked, checkId is -1 and the game starts as human vs human.
            int checkId=rg.getCheckedRadioButtonId();
            boolean isAi=checkId==R.id.rb_ai;
            withAI=isAi;
            newGame(isAi);
            dialog.dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
    }

    /**
     * Draws and holds the 6×6 board. Cell rects use padding-free coordinates, so onDraw translates
     * by the padding before drawing.
     */
    class  GameView extends View{
        Paint cellLinePaint;
        Paint cellBGPaint;
        Paint boardLinePaint;
        TextPaint numPaint;
        Paint currentSelCellLinePaint;
        Paint winMaskPaint;
        TextPaint winTextPaint0,winTextPaint1;
        Rect boardRect;
        /**
         * Board side length in cells; the scan methods below use the literals 6 and 3 that follow
         * from it.
         */
        int cellSize=6;
        Cell cells[][];
        Cell currentSelCell;
        /**
         * Empty cells keyed by their number; the products are distinct, so each key maps to one
         * cell. selectCell removes the claimed cell, and getAllCanFillIn reads the remaining keys.
         */
        Map<Integer,Cell> cellEmptyMap;

        float cellLength;
        boolean initCompleted=false;
        boolean showWin=false;
        /**
         * Main-thread handler that delays AI moves; runnable keeps the last posted move so pauseAi
         * can cancel it.
         */
        Handler handler=new Handler(Looper.getMainLooper());
        Runnable runnable;

        public GameView(Context context) {
            this(context,null);
        }

        public GameView(Context context, AttributeSet attrs) {
            this(context, attrs,0);
        }

        public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

        }

        private void init(){
            // For example, a 720-px-wide view with 48-px padding on each side gives a cellLength
            // of (720-96)/6 = 104. Number text is half a cell tall and win text a full cell tall.
            cellLength=(getWidth()-getPaddingStart()-getPaddingEnd())*1.0f/cellSize;
            cellLinePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.black),getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBGPaint=PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white_green));
            boardLinePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.black),getResources().getDimensionPixelOffset(R.dimen.dp4));
            numPaint=PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.black), Paint.Align.CENTER,cellLength/2);
            currentSelCellLinePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.yellow),getResources().getDimensionPixelOffset(R.dimen.dp4));
            winMaskPaint=PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white_transparent));
            winTextPaint0=PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.light_red), Paint.Align.CENTER,cellLength);
            winTextPaint1=PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.blue), Paint.Align.CENTER,cellLength);
        }

        /**
         * 根据数字找格子,填充格子
         * @param num 找到对应的格子
         */
        private boolean selectCell(Player player,int num) {
            // Linear search over all 36 cells for the number. The first match decides, and an
            // already owned cell returns false without any change.
            for (int i = 0; i <cellSize ; i++) {
                for (int j = 0; j <cellSize ; j++) {
                    if(num==cells[i][j].num){
                        if(cells[i][j].player!=null){
                            return false;
                        }
                        cells[i][j].player=player;
                        currentSelCell=cells[i][j];
                        // Keeps the empty-cell map in step, so the AI no longer offers this number
                        // as a candidate.
                        cellEmptyMap.remove(currentSelCell.num);
                        invalidate();
                        return true;
                    }
                }
            }
            return false;
        }

        private void initData() {
            // Any pending AI move is cancelled first, since it would otherwise act on the new
            // cells.
            pauseAi();
            // The 36 distinct products of two factors from 1 to 9, laid out row by row.
            int[] cellNums = new int[]{1,2,3,4,5,6,7,8,9,
                    10,12,14,15,16,18,20,21,24,25,27,28,30,32,35,36,40,42,45,
                    48,49,54,56,63,64,72,
                    81};
            cellEmptyMap=new HashMap<>();
            currentSelCell=null;
            showWin=false;
            // FontMetrics.top is negative, so this sum is bottom minus the text height above the
            // baseline. For example, top -40 and bottom 10 give -30, and with cellLength 104 the
            // baseline lands 67 px below the cell top, which centres the digits.
            float fontHeight=numPaint.getFontMetrics().bottom+numPaint.getFontMetrics().top;
            // Cells are built only when the number table fills the grid exactly; otherwise
            // initCompleted keeps its previous value.
            if(cellNums.length==cellSize*cellSize){
                cells=new Cell[cellSize][cellSize];
                for (int row = 0; row < cellSize; row++) {
                    for (int col = 0; col < cellSize; col++) {
                        cells[row][col]=new Cell();
                        cells[row][col].indexX=col;
                        cells[row][col].indexY=row;
                        cells[row][col].num =cellNums[row*cellSize+col];
                        cells[row][col].player=null;
                        // Rects start at 0,0 rather than at the padding, matching the translate in
                        // onDraw; indexX is the column and indexY the row.
                        cells[row][col].rect=new RectF(col*cellLength,row*cellLength,(col+1)*cellLength,(row+1)*cellLength);
                        cells[row][col].baseLine=cells[row][col].rect.top+(cellLength-fontHeight)/2;
                        cellEmptyMap.put(cells[row][col].num,cells[row][col]);
                    }
                }
                // Outline of the whole board in the same padding-free coordinates; it is also the
                // area the win mask covers.
                boardRect=new Rect(0,0,getWidth()-getPaddingStart()-getPaddingEnd(),getHeight()-getPaddingTop()-getPaddingBottom());
                initCompleted=true;
                invalidate();
            }
        }

        /**
         * Renders the board into an opaque RGB_565 bitmap for the print page. Every cell gets the
         * plain background and its number whatever its owner, so the page shows an empty board.
         */
        private Bitmap drawBoard(){
            int length=getWidth()-getPaddingLeft()-getPaddingLeft();
            Bitmap bitmap=Bitmap.createBitmap(length,length,Bitmap.Config.RGB_565);
            Canvas canvas=new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            for (int row = 0; row <cellSize ; row++) {
                for (int col = 0; col <cellSize ; col++) {
                    canvas.drawRect(cells[row][col].rect,cellLinePaint);
                    canvas.drawRect(cells[row][col].rect,cellBGPaint);
                    canvas.drawText(String.valueOf(cells[row][col].num), cells[row][col].rect.centerX(), cells[row][col].baseLine,numPaint);
                }
            }
            canvas.drawRect(boardRect,boardLinePaint);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            // Before initData runs, cells is still null, so only the white background is drawn.
            if (!initCompleted) {
                return;
            }
            canvas.save();
            canvas.translate(getPaddingStart(),getPaddingTop());
            for (int row = 0; row <cellSize ; row++) {
                for (int col = 0; col <cellSize ; col++) {
                    canvas.drawRect(cells[row][col].rect,cellLinePaint);
                    // Empty cells use the common background and owned cells their owner's fill;
                    // both keep their number.
                    if(cells[row][col].player==null) {
                        canvas.drawRect(cells[row][col].rect, cellBGPaint);
                        canvas.drawText(String.valueOf(cells[row][col].num), cells[row][col].rect.centerX(), cells[row][col].baseLine, numPaint);
                    }else{
                        canvas.drawRect(cells[row][col].rect, cells[row][col].player.bgPaint);
                        canvas.drawText(String.valueOf(cells[row][col].num), cells[row][col].rect.centerX(), cells[row][col].baseLine, numPaint);
                    }
                }
            }
            canvas.drawRect(boardRect,boardLinePaint);
            // A yellow outline marks the most recently claimed cell.
            if(currentSelCell!=null){
                canvas.drawRect(currentSelCell.rect,currentSelCellLinePaint);
            }
            // Once the game ends, a translucent mask covers the board and a result message is
            // centred on it. The winner is currentPlayer, because playChecked does not switch
            // turns on a win.
            if(showWin){
                canvas.drawRect(boardRect,winMaskPaint);
                float fontHeight=winTextPaint0.getFontMetrics().bottom+winTextPaint0.getFontMetrics().top;
                // This uses the same centring rule as the cell numbers, applied to the board
                // height with the one-cell-tall win text.
                float baseLineY=(boardRect.height()-fontHeight)/2;
                if(gameState==NoPlayerWin){
                    canvas.drawText("DRAW!", boardRect.centerX(), baseLineY, winTextPaint0);
                }else if(withAI) {
                    if(currentPlayer==playerOne) {
                        canvas.drawText("YOU WIN!", boardRect.centerX(), baseLineY, currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                    }else{
                        canvas.drawText("AI WIN!", boardRect.centerX(), baseLineY, currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                    }
                }else{
                    if(currentPlayer==playerOne) {
                        canvas.drawText("WIN!", boardRect.centerX(), baseLineY, currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                    }else{
                        canvas.drawText("WIN!", boardRect.centerX(), baseLineY, currentPlayer == playerOne ? winTextPaint0 : winTextPaint1);
                    }
                }
            }
            canvas.restore();
        }

        /**
         * CPU选择最优方案
         */
        public void aiTurn() {
            // Chooses a target cell in priority order. It first blocks a line of three playerOne
            // cells, then completes a line of three of its own, then takes the cell that leaves
            // playerOne the fewest possible four-lines. Only when no cell is reachable does it
            // fall back to a random factor.
            Log.d(TAG,"aiTurn");
            //对方三子同线，优先防堵
            Cell theCellToChoose=scanLinesEmptyCell();
            if(theCellToChoose==null){
                //己方
                theCellToChoose=scanOwnLinesEmptyCell();
            }
            if(theCellToChoose==null) {
                theCellToChoose=calcMin();
            }

            if(theCellToChoose==null){
                // Random fallback: one group gets a random factor from 1 to 9, which is checked in
                // the UI and stored; the group listener ignores this change because the button is
                // not pressed.
                boolean num0Turn=new Random().nextBoolean();
                if(num0Turn){
                    int i=new Random().nextInt(9);
                    rbs0[i].setChecked(true);
                    num0=i+1;
                }else{
                    int i=new Random().nextInt(9);
                    rbs1[i].setChecked(true);
                    num1=i+1;
                }
                tvMul.setText(MessageFormat.format("{0}×{1}={2}", num0,num1,(num0*num1)));
                playChecked();
            }else{
                // Reaches the target by changing one factor. It first tries a new num0 with num1
                // kept (e.g. target 42 with num1=7 gives num0=6), then a new num1 with num0 kept.
                // setChecked only updates the UI, so the move is played by calling playChecked
                // directly.
                for (int i1 = 1; i1 <=9 ; i1++) {
                    if(i1!=num0) {
                        if (theCellToChoose.num == i1 * num1) {
                            num0 = i1;
                            rbs0[num0 - 1].setChecked(true);
                            tvMul.setText(MessageFormat.format("{0}×{1}={2}", num0, num1, (num0 * num1)));
                            playChecked();
                        }
                    }
                }
                for (int i1 = 1; i1 <=9 ; i1++) {
                    if(i1!=num1) {
                        if (theCellToChoose.num == i1 * num0) {
                            num1 = i1;
                            rbs1[num1 - 1].setChecked(true);
                            tvMul.setText(MessageFormat.format("{0}×{1}={2}", num0, num1, (num0 * num1)));
                            playChecked();
                        }
                    }
                }
            }

        }

        /**
         * 获取所有可填的格子,也就是本轮数字选中的结果
         */
        private List<Cell> getAllCanFillInCells(){
            // Builds the same candidate list as getAllCanFillIn, described there.
            Log.d(TAG,"num0 num1 :"+num0+" "+num1);
            List<Integer> selectedNums=new ArrayList<>();
            for (int i = 1; i <=9 ; i++) {
                if(i!=num0) {
                    if (cellEmptyMap.keySet().contains(i * num1)) {
                        selectedNums.add(i * num1);
                    }
                }
            }
            for (int i = 1; i <=9 ; i++) {
                if(i!=num1){
                    if (cellEmptyMap.keySet().contains(i * num0)) {
                        selectedNums.add(i * num0);
                    }
                }
            }
            List<Cell> selectedCells=new ArrayList<>();
            for (int i = 0; i <6 ; i++) {
                for (int j = 0; j < 6; j++) {
                    if(selectedNums.contains(cells[i][j].num)){
                        selectedCells.add(cells[i][j]);
                    }
                }
            }
            return selectedCells;
        }
        /**
         * Posts aiTurn 800 ms later on the main thread and redraws after it runs. The runnable is
         * kept so that a restart or a new game can cancel it.
         */
        private void ai(){
            runnable=new Runnable() {
                @Override
                public void run() {
                    aiTurn();
                    invalidate();
                }
            };
            handler.postDelayed(runnable,800);
        }

        private void pauseAi(){
            if(runnable!=null) {
                handler.removeCallbacks(runnable);
            }
        }

        /**
         * Scans every window of four cells: 18 horizontal, 18 vertical and 9 in each diagonal
         * direction. The first window with a single owner decides the result by its first cell's
         * owner, and only when no such window exists does a full board count as a draw.
         */
        private int win(){
            //检查横、竖、两条斜线方向上是否有同一玩家的四子连线
            //横
            for (int j = 0; j <6; j++) {
                for (int i = 0; i <3 ; i++) {
                    Cell[] cells=new Cell[4];
                    // Copies the four cell references that start at column i of row j.
                    System.arraycopy(this.cells[j],i,cells,0,4);
                    if(samePlayCells(cells)){
                        if(cells[0].player==playerOne){
                            return PlayerOneWin;
                        }
                        return PlayerTwoWin;
                    }
                }
            }
            //竖
            for (int i = 0; i <3 ; i++) {
                for (int j = 0; j <6; j++) {
                    Cell cells[]=new Cell[4];
                    for (int k = 0; k <4 ; k++) {
                        cells[k]=this.cells[i+k][j];
                    }
                    if(samePlayCells(cells)){
                        if(cells[0].player==playerOne){
                            return PlayerOneWin;
                        }
                        return PlayerTwoWin;
                    }
                }
            }

            //左上--右下
            for (int i = 0; i <3 ; i++) {
                for (int k = 0; k < 3; k++) {
                    Cell cells[]=new Cell[4];
                    for (int j = 0; j <4 ; j++) {
                        cells[j]=this.cells[i+j][k+j];
                    }
                    if(samePlayCells(cells)){
                        if(cells[0].player==playerOne){
                            return PlayerOneWin;
                        }
                        return PlayerTwoWin;
                    }
                }
            }

            //右上--左下
            for (int i = 0; i < 3; i++) {
                for (int k = 3; k <6 ; k++) {
                    Cell cells[]=new Cell[4];
                    for (int j = 0; j <4 ; j++) {
                        cells[j]=this.cells[i+j][k-j];
                    }
                    if(samePlayCells(cells)){
                        if(cells[0].player==playerOne){
                            return PlayerOneWin;
                        }
                        return PlayerTwoWin;
                    }
                }
            }
            if(isFull()){
                return NoPlayerWin;
            }
            return GamePlaying;
        }

        /**
         * True only when every cell has an owner and it is the same one; any empty cell makes the
         * result false.
         */
        private boolean samePlayCells(Cell cells[]) {
            Player temp=null;
            for(Cell cell:cells) {
                if(cell.player==null){
                    return false;
                }else if(temp==null){
                    temp=cell.player;
                }else if(temp!=cell.player){
                    return false;
                }
            }
            return true;
        }

        /**
         * The board is full when no cell is left without an owner; win() calls this only after
         * finding no line.
         */
        private boolean isFull() {
            for (int i = 0; i <cellSize ; i++) {
                for (int j = 0; j <cellSize ; j++) {
                    if(cells[i][j].player==null){
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * 自己优势行
         */
        private Cell scanOwnLinesEmptyCell() {
            // Candidates are the empty cells reachable this turn. A window summing to 30 holds
            // three playerTwo cells and one empty cell (e.g. 10+10+0+10), and that empty cell is
            // returned if it is reachable. Rows are scanned first, then columns, then both
            // diagonals.
            List<Cell> selectedCells=getAllCanFillIn();
            int[][] board=this.getBoard();

            //横
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j <3 ; j++) {
                    if(board[i][j]+board[i][j+1]+board[i][j+2]+board[i][j+3]==30){
                        for (int k = 0; k <4 ; k++) {
                            if(board[i][j+k]==0){
                                if(selectedCells.contains(cells[i][j+k])){
                                    return cells[i][j+k];
                                }
                            }
                        }
                    }

                }
            }
            //竖
            for (int j = 0; j < 6; j++) {
                for (int i = 0; i < 3; i++) {
                    if(board[i][j]+board[i+1][j]+board[i+2][j]+board[i+3][j]==30){
                        for (int k = 0; k <4 ; k++) {
                            if(board[i+k][j]==0){
                                if(selectedCells.contains(cells[i+k][j])){
                                    return cells[i+k][j];
                                }

                            }
                        }
                    }
                }
            }

            //左上--右下
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if(board[i][j]+board[i+1][j+1]+board[i+2][j+2]+board[i+3][j+3]==30){
                        for (int k = 0; k <4 ; k++) {
                            if(board[i+k][j+k]==0){
                                if(selectedCells.contains(cells[i+k][j+k])){
                                    return cells[i+k][j+k];
                                }
                            }
                        }
                    }
                }
            }
            //右上--左下
            for (int i = 0; i < 3; i++) {
                for (int j = 3; j < 6; j++) {
                    if(board[i][j]+board[i+1][j-1]+board[i+2][j-2]+board[i+3][j-3]==30){
                        for (int k = 0; k <4 ; k++) {
                            if(board[i+k][j-k]==0){
                                if(selectedCells.contains(cells[i+k][j-k])){
                                    return cells[i+k][j-k];
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * 对方三子同线的空位
         */
        private Cell scanLinesEmptyCell() {
            //优先防堵
            List<Cell> selectedCells=getAllCanFillIn();
            // A window summing to 3 can only hold three playerOne cells (id 1) and one empty cell,
            // since any playerTwo cell adds 10; for example 1+0+1+1. Its empty cell is returned
            // when it is reachable this turn, scanning rows, then columns, then diagonals.
            int[][] board=this.getBoard();

            //横
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j <3 ; j++) {
                    if(board[i][j]+board[i][j+1]+board[i][j+2]+board[i][j+3]==3){
                        for (int k = 0; k <4 ; k++) {
                            if(board[i][j+k]==0){
                                if(selectedCells.contains(cells[i][j+k])){
                                    return cells[i][j+k];
                                }
                            }
                        }
                    }

                }
            }
            //竖
            for (int j = 0; j < 6; j++) {
                for (int i = 0; i < 3; i++) {
                    if(board[i][j]+board[i+1][j]+board[i+2][j]+board[i+3][j]==3){
                        for (int k = 0; k <4 ; k++) {
                            if(board[i+k][j]==0){
                                if(selectedCells.contains(cells[i+k][j])){
                                    return cells[i+k][j];
                                }

                            }
                        }
                    }
                }
            }

            //左上--右下
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if(board[i][j]+board[i+1][j+1]+board[i+2][j+2]+board[i+3][j+3]==3){
                        for (int k = 0; k <4 ; k++) {
                            if(board[i+k][j+k]==0){
                                if(selectedCells.contains(cells[i+k][j+k])){
                                    return cells[i+k][j+k];
                                }
                            }
                        }
                    }
                }
            }
            //右上--左下
            for (int i = 0; i < 3; i++) {
                for (int j = 3; j < 6; j++) {
                    if(board[i][j]+board[i+1][j-1]+board[i+2][j-2]+board[i+3][j-3]==3){
                        for (int k = 0; k <4 ; k++) {
                            if(board[i+k][j-k]==0){
                                if(selectedCells.contains(cells[i+k][j-k])){
                                    return cells[i+k][j-k];
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * 依次假定占据每个可填的空格，其余空格都算作对方的，统计对方可成的四子线数，选择使其最少的格子
         */
        private Cell calcMin() {
            int min=Integer.MAX_VALUE;
            Cell cell=null;
            for (int i = 0; i <cellSize ; i++) {
                for (int j = 0; j <cellSize ; j++) {
                    // A fresh board and candidate list are built on each pass, because the trial
                    // move and fillPlayOneBoard both write into the array in place.
                    int[][] board=this.getBoard();
                    List<Cell> cells=getAllCanFillIn();
                    if(cells.contains(this.cells[i][j])){
                        if(board[i][j]==0) {
                            board[i][j] = 10;
                            int[][] copyBoard=fillPlayOneBoard(board);
                            int count=playOneLines(copyBoard);
                            // Strict less-than keeps the first cell in row-major order among equal
                            // counts. Null comes back only when no cell is reachable, since every
                            // count is below Integer.MAX_VALUE.
                            if(count<min){
                                min=count;
                                cell=this.cells[i][j];
                            }
                        }
                    }
                }
            }
            return cell;
        }

        private int playTwoLines(int[][] board){
            int count=0;
            //横
            for (int i = 0; i <cellSize ; i++) {
                if(board[i][0]==2&& board[i][1]==2&&board[i][2]==2){
                    count++;
                }
            }
            //竖
            for (int j = 0; j < cellSize; j++) {
                if(board[0][j]==2&&board[1][j]==2&&board[2][j]==2){
                    count++;
                }
            }

            //左上--右下
            if(board[0][0]==2&&board[1][1]==2&&board[2][2]==2){
                count++;
            }
            //右上--左下
            if(board[0][2]==2&&board[1][1]==2&&board[2][0]==2){
                count++;
            }
            return count;
        }
        private int playOneLines(int[][] board){
            // Counts four-cell windows whose sum is 4, which with ids 1 and 10 means four
            // playerOne cells. The 54 windows are the same ones that win() tests.
            int count=0;
            //竖
            for (int i = 0; i < cellSize -3; i++) {
                for (int j = 0; j < cellSize; j++) {
                    if(board[i][j]+board[i+1][j]+board[i+2][j]+board[i+3][j]==4){
                        count++;
                    }
                }
            }
            //横
            for (int i = 0; i <cellSize -3 ; i++) {
                for (int j = 0; j <cellSize ; j++) {
                    if(board[j][i]+board[j][i+1]+board[j][i+2]+board[j][i+3]==4){
                        count++;
                    }

                }
            }

            //左上--右下
            for (int i = 0; i < cellSize -3; i++) {
                for (int j = 0; j <cellSize -3 ; j++) {
                    if(board[i][j]+board[i+1][j+1]+board[i+2][j+2]+board[i+3][j+3]==4){
                        count++;
                    }
                }
            }
            //右上--左下
            for (int i = 0; i < cellSize -3; i++) {
                for (int j = 3; j <cellSize ; j++) {
                    if(board[i][j]+board[i+1][j-1]+board[i+2][j-2]+board[i+3][j-3]==4){
                        count++;
                    }
                }
            }

            return count;
        }

        /**
         * 避免影响原数组，最好克隆副本
         */
        private int[][] fillPlayTwoBoard(int[][] board){
            for (int i = 0; i <cellSize ; i++) {
                for (int j = 0; j <cellSize ; j++) {
                    if(board[i][j]==0){
                        board[i][j]=10;
                    }
                }
            }
            return board;
        }
        /**
         * 避免影响原数组，最好克隆副本
         */
        private int[][] fillPlayOneBoard(int[][] board){
            // Marks every empty cell as playerOne (1) in the given array and returns that same
            // array, so calcMin can count the lines playerOne could still form.
            for (int i = 0; i <cellSize ; i++) {
                for (int j = 0; j <cellSize ; j++) {
                    if(board[i][j]==0){
                        board[i][j]=1;
                    }
                }
            }
            return board;
        }
        /**
         * 获取所有可填的格子,也就是本轮数字选中的结果
         */
        private List<Cell> getAllCanFillIn(){
            // A turn changes exactly one factor, giving products i*num1 with i≠num0 and i*num0
            // with i≠num1, each kept only if its cell is still empty. For num0=3 and num1=4 this
            // offers 4, 8, 16, … and 3, 6, 9, …. While a factor is 0 its products are all 0, which
            // is no cell number.
            Log.d(TAG,"num0 num1 :"+num0+" "+num1);
            List<Integer> selectedNums=new ArrayList<>();
            for (int i = 1; i <=9 ; i++) {
                if(i!=num0) {
                    if (cellEmptyMap.keySet().contains(i * num1)) {
                        selectedNums.add(i * num1);
                    }
                }
            }
            for (int i = 1; i <=9 ; i++) {
                if(i!=num1) {
                    if (cellEmptyMap.keySet().contains(i * num0)) {
                        selectedNums.add(i * num0);
                    }
                }
            }
            // The cells are collected in row-major order, which sets the order that the scan
            // methods and calcMin see them in.
            List<Cell> selectedCells=new ArrayList<>();
            for (int i = 0; i <6 ; i++) {
                for (int j = 0; j < 6; j++) {
                    if(selectedNums.contains(cells[i][j].num)){
                        selectedCells.add(cells[i][j]);
                    }
                }
            }
            return selectedCells;
        }

        /**
         *
         * 从所有的格子取值
         */
        private int[][] getBoard(){
            // Snapshot of ownership as ints, with 0 for empty and otherwise the owner's id (1 or
            // 10). A new array is made on each call, so callers may modify it.
            int[][] board=new int[cellSize][cellSize];
            for (int i = 0; i <cellSize ; i++) {
                for (int j = 0; j <cellSize ; j++) {
                    if(cells[i][j].player!=null){
                        board[i][j]=cells[i][j].player.id;
                    }else{
                        board[i][j]=0;
                    }
                }
            }
            return board;
        }

    }
    public int dpToPx(int dp){
        // Scales by the logical density. Here it is only called with 0.
        return Math.round(dp*getResources().getDisplayMetrics().density);
    }

    /**
     * 预览打印
     */
    private void genPrintPage(){
        // Lays out a fixed 1140×1620-pixel page: the title, a wrapped hint, the blank board scaled
        // to 600×600, two rows of numbered boxes with triangle markers, dashed cut lines with a
        // scissors icon, and a footer. The page is saved as a PNG and its Uri passed to
        // PrintTemplateActivity.
        int pageWidth=1140;
        int pageHeight=1620;
        Paint dashLinePaint=PaintUtils.createStrokePaint(Color.BLACK,3);
        dashLinePaint.setPathEffect(new DashPathEffect(new float[]{4,4},0));
        Paint tableLinePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(this,R.color.dark_gray),getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Bitmap bitmap=Bitmap.createBitmap(pageWidth,pageHeight, Bitmap.Config.RGB_565);
        Canvas canvas=new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint textPaint=PaintUtils.createTextPaint(Color.BLACK,Paint.Align.CENTER,60);
        // The title is centred at a 60-px text size on the baseline y=120; the hint that follows
        // uses 30-px left-aligned text.
        canvas.drawText(title,pageWidth/2,120,textPaint);
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String hint=getString(R.string.multiple_line_tip2);
        StaticLayout staticLayout;
        // StaticLayout.Builder needs API 23, so older devices use the constructor with the same
        // 900-px wrap width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout=StaticLayout.Builder.obtain(hint,0,hint.length(),textPaint,900).build();

        }else{
            staticLayout=new StaticLayout(hint,textPaint,900, Layout.Alignment.ALIGN_NORMAL,1.0f,0,false);
        }
        canvas.save();
        canvas.translate(120,180);
        staticLayout.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(270,300);
        // The board bitmap is scaled into 600×600 bounds starting at x=270, which centres it on
        // the page because (1140-600)/2 = 270.
        Drawable drawable=new BitmapDrawable(getResources(),gameView.drawBoard());
        drawable.setBounds(new Rect(0,0,600,600));
        drawable.draw(canvas);
        canvas.restore();

        canvas.save();
        // The y offset reuses pageWidth, i.e. 1140. Ten 60-px boxes starting at x=480 hold the
        // numbers 1 to 10 at y=1140 and again at y=1320.
        canvas.translate(480,pageWidth);
        textPaint.setTextSize(36);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float fontHeight=textPaint.getFontMetrics().bottom+textPaint.getFontMetrics().top;

        for (int j = 0; j < 10 ; j++) {
            Rect rect=new Rect(j*60,0,(j+1)*60,60);
            canvas.drawRect(rect,tableLinePaint);
            // Vertical centring as in initData; for the first row this is (0+60-fontHeight)/2.
            float baseLine=(rect.top+rect.bottom-fontHeight)/2;
            canvas.drawText(String.valueOf(j+1), rect.centerX(), baseLine,textPaint);
        }
        for (int j = 0; j < 10 ; j++) {
            Rect rect=new Rect(j*60,180,(j+1)*60,240);
            canvas.drawRect(rect,tableLinePaint);
            float baseLine=(rect.top+rect.bottom-fontHeight)/2;
            canvas.drawText(String.valueOf(j+1), rect.centerX(), baseLine,textPaint);
        }
        canvas.restore();

        canvas.save();
        // A downward triangle at (180,1140) sits beside the top row of boxes, and an upward one at
        // (180,1320) beside the bottom row.
        canvas.translate(180,pageWidth);
        Paint bgPaint=PaintUtils.createFillPaint(ContextCompat.getColor(this,R.color.black));

        Path path=new Path();
        path.moveTo(0,0);
        path.lineTo(60,0);
        path.lineTo(30,60);
        path.close();
        canvas.drawPath(path,bgPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(180,1320);

        Path path1=new Path();
        path1.moveTo(30,0);
        path1.lineTo(60,60);
        path1.lineTo(0,60);
        path1.close();
        canvas.drawPath(path1,bgPaint);
        canvas.restore();

        // Dashed lines at y=1020 and y=1500, plus a vertical one at x=420 between them, mark where
        // to cut.
        canvas.drawLine(0,1020,pageWidth,1020,dashLinePaint);
        canvas.drawLine(420,1020,420,1500,dashLinePaint);
        Drawable scissors=ContextCompat.getDrawable(this,R.drawable.ic_scissors);
        // A 48-px scissors icon centred on (1080,1020), the right end of the top cut line, turned
        // 270 degrees about that centre.
        scissors.setBounds(1056,996,1104,1044);
        canvas.save();
        canvas.rotate(270,1080,1020);
        scissors.draw(canvas);
        canvas.restore();
        Drawable printLogo=ContextCompat.getDrawable(this,R.drawable.print_logo);
        printLogo.setBounds(180,1500,300,1620);
        printLogo.draw(canvas);

        canvas.drawLine(0,1500,pageWidth,1500,dashLinePaint);
        // Footer text at 24 px, centred at x=900 just below the lower cut line.
        textPaint.setTextSize(60*0.4f);
        canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name)), 900, 1530, textPaint);

        ShareUtils shareUtils=new ShareUtils();
        // Saved as a PNG at quality 100; the resulting Uri is the only data handed to the next
        // screen.
        Uri uri=shareUtils.saveImage(this,bitmap, Bitmap.CompressFormat.PNG,100);
        Intent intent=new Intent(MultipleLineActivity.this,PrintTemplateActivity.class);
        intent.putExtra("imageUri",uri);
        startActivity(intent);

        overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
    }
}
