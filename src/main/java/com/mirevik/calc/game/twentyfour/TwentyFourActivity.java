/*
 * Runs a timed "make 24" game: four numbers from calc24 go onto buttons, and the player fills four
 * number slots, three operator slots and up to six bracket slots. Submitting builds an infix
 * string that Calculator evaluates. The 13 TextViews in tvs and currentIndex are the shared state:
 * TvClick and NumBtnClick edit slots and move currentIndex, then verifyComplete shows or hides
 * submit. A TimerTool singleton counts down and posts progress and timeout messages to handler,
 * and MyHandlerCallback handles those on the main thread, together with solver results from the
 * worker thread that calc starts. A correct answer adds up to 60 seconds, capped at timeCount, and
 * a timeout offers a restart or leaves the activity.
 */
package com.mirevik.calc.game.twentyfour;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.TimerTool;
import com.mirevik.widget.crouton.Crouton;
import com.mirevik.widget.crouton.Style;

import java.text.MessageFormat;

/**
 * 24点
 */
public class TwentyFourActivity extends AppCompatActivity {
    private static final String TAG = "TwentyFourActivity";

    /**
     * isShowLeftKH and isShowRightKH are true while the left or right bracket slots are shown for
     * picking. The bracket buttons toggle them, and bracket slot clicks reset them.
     */
    boolean isShowLeftKH=false;
    boolean isShowRightKH=false;
    /**
     * Order in which empty slots are searched: number 0, operator 4, number 1, operator 5, number
     * 2, operator 6, number 3, which is the left-to-right order of the expression.
     * moveToNextEmptyTxt and NumBtnClick walk it to find the first empty slot.
     */
    int[] index0={0,4,1,5,2,6,3};//顺序

    /**
     * Message codes for handler. CALC_START pauses the timer and shows the spinner for the slow
     * search, CALC_END shows the solver result, PROGRESS_UPDATE carries the remaining time in
     * arg1, and TIME_OUT ends the round. The last two are handed to TimerTool.postingTo.
     */
    private static final int CALC_START = 8193;
    private static final int CALC_END = 8194;
    private static final int PROGRESS_UPDATE = 8197;
    private static final int TIME_OUT = 8192;
    /**
     * Written by the worker thread in calc before it sends CALC_END. The handler treats null,
     * empty and non-empty as three different outcomes.
     */
    String result=null;
    //题目的数字
    int[] nums=new int[4];

    //记录当前选项
    int currentIndex=0;
    /**
     * Slots indexed as the types array describes. Number slots 0-3 also carry the tag of the
     * number button that filled them, and null while empty; TvClick and NumBtnClick use that tag
     * to tell a filled slot from an empty one.
     */
    TextView[] tvs=new TextView[13];

    private static final int TEXTVIEW_TYPE_NUM = 0;
    private static final int TEXTVIEW_TYPE_OP = 1;
    private static final int TEXTVIEW_TYPE_KUOHAO_LEFT = 2;
    private static final int TEXTVIEW_TYPE_KUOHAO_RIGHT = 3;
    /**
     * 每个输入框的类型：0-3 数字，4-6 运算符，7-9 左括号，10-12 右括号
     */
    int[] types={0,0,0,0, 1,1,1,
               2,2,2,3,3,3};


    //答对数量
    int rightCount = 0;
    /**
     * totalTime is the round length and timeCount is the cap used for restarts and time bonuses.
     * surplusTime keeps the remaining time captured at each pause so the timer can resume from
     * there.
     */
    int totalTime = 300;
    int timeCount = totalTime;
    int surplusTime=0;
    /**
     * Set true on TIME_OUT and false on restart. While it is true, onResume, closing the help
     * dialog and CALC_END do not restart the timer.
     */
    private volatile boolean end = false;

    /**
     * calc24 supplies each puzzle's numbers and the slower search. calc24Fast is tried first in
     * calc.
     */
    Calc24 calc24;
    Calc24Fast calc24Fast;

    Button btnAdd;
    Button btnSub;
    Button btnMul;
    Button btnDiv;
    Button btnLeft;
    Button btnRight;
    Button btnClear;
    Button btnHelp;
    Button btnNext;
    Button btnSubmit;
    Button btnNum0;
    Button btnNum1;
    Button btnNum2;
    Button btnNum3;
    ProgressBar progressBar1;

    LinearLayout llNums;
    ProgressDialog progressDialog;
    TextView tvInfo;
    TextView tvLast;

    TableLayout tlNums;
    TableRow trOP;

    /**
     * Bound to the main looper so messages from the worker thread and the timer are handled on the
     * UI thread, where views may be touched.
     */
    Handler handler=new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    /**
     * Forwards timer events to handler as TIME_OUT and PROGRESS_UPDATE messages. onPause detaches
     * it and onResume attaches it again.
     */
    private final TimerTool.TimeListener timeListener = TimerTool.postingTo(handler, TIME_OUT, PROGRESS_UPDATE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_24);
        // Spinner shown only while the slow search runs. Cancelling it calls calc24.cancel and
        // shows a notice inside fl_view.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getText(R.string.calc_waiting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setOnCancelListener(dialog -> {
            calc24.cancel();
            Crouton.makeText(TwentyFourActivity.this, R.string.cancel_calc, Style.INFO, R.id.fl_view).show();
        });

        tlNums=findViewById(R.id.tl_nums);
        trOP=findViewById(R.id.tableRow3);
        tvInfo=findViewById(R.id.tv_info);
        tvLast=findViewById(R.id.tv_last);

        // Array positions must match the types table and index0, because every handler addresses
        // slots by these indices.
        tvs[0]=findViewById(R.id.tv_num_1);
        tvs[1]=findViewById(R.id.tv_num_2);
        tvs[2]=findViewById(R.id.tv_num_3);
        tvs[3]=findViewById(R.id.tv_num_4);

        tvs[4]=findViewById(R.id.tv_op_1);
        tvs[5]=findViewById(R.id.tv_op_2);
        tvs[6]=findViewById(R.id.tv_op_3);

        tvs[7]=findViewById(R.id.tv_left_0);
        tvs[8]=findViewById(R.id.tv_left_1);
        tvs[9]=findViewById(R.id.tv_left_2);
        tvs[10]=findViewById(R.id.tv_right_0);
        tvs[11]=findViewById(R.id.tv_right_1);
        tvs[12]=findViewById(R.id.tv_right_2);




        btnNext=findViewById(R.id.next);
        btnSubmit=findViewById(R.id.submit);
        // Submit stays hidden until verifyComplete sees every number and operator placed.
        btnSubmit.setVisibility(View.GONE);


        btnNum0=findViewById(R.id.num0);
        btnNum1=findViewById(R.id.num1);
        btnNum2=findViewById(R.id.num2);
        btnNum3=findViewById(R.id.num3);
        // Tags 0-3 identify each number button. NumBtnClick copies the tag into the slot, and
        // TvClick uses llNums.findViewWithTag to show the same button again when that slot is
        // cleared.
        btnNum0.setTag(0);
        btnNum1.setTag(1);
        btnNum2.setTag(2);
        btnNum3.setTag(3);
        // All four number buttons use type 0. The digit placed comes from the button's own text,
        // not from the constructor argument.
        btnNum0.setOnClickListener(new NumBtnClick(0));
        btnNum1.setOnClickListener(new NumBtnClick(0));
        btnNum2.setOnClickListener(new NumBtnClick(0));
        btnNum3.setOnClickListener(new NumBtnClick(0));

        btnAdd=findViewById(R.id.add);
        btnSub=findViewById(R.id.sub);
        btnMul=findViewById(R.id.mul);
        btnDiv=findViewById(R.id.div);

        btnLeft=findViewById(R.id.left_parenthesis);
        btnRight=findViewById(R.id.right_parenthesis);
        btnClear=findViewById(R.id.clear);
        btnHelp=findViewById(R.id.help);


        llNums=findViewById(R.id.ll_nums);
        progressBar1=findViewById(R.id.progressBar1);




        tvs[0].setOnClickListener(new TvClick(0,TEXTVIEW_TYPE_NUM));
        tvs[1].setOnClickListener(new TvClick(1,TEXTVIEW_TYPE_NUM));
        tvs[2].setOnClickListener(new TvClick(2,TEXTVIEW_TYPE_NUM));
        tvs[3].setOnClickListener(new TvClick(3,TEXTVIEW_TYPE_NUM));

        tvs[4].setOnClickListener(new TvClick(4,TEXTVIEW_TYPE_OP));
        tvs[5].setOnClickListener(new TvClick(5,TEXTVIEW_TYPE_OP));
        tvs[6].setOnClickListener(new TvClick(6,TEXTVIEW_TYPE_OP));

        tvs[7].setOnClickListener(new TvClick(7,TEXTVIEW_TYPE_KUOHAO_LEFT));
        tvs[8].setOnClickListener(new TvClick(8,TEXTVIEW_TYPE_KUOHAO_LEFT));
        tvs[9].setOnClickListener(new TvClick(9,TEXTVIEW_TYPE_KUOHAO_LEFT));
        tvs[10].setOnClickListener(new TvClick(10,TEXTVIEW_TYPE_KUOHAO_RIGHT));
        tvs[11].setOnClickListener(new TvClick(11,TEXTVIEW_TYPE_KUOHAO_RIGHT));
        tvs[12].setOnClickListener(new TvClick(12,TEXTVIEW_TYPE_KUOHAO_RIGHT));


        // Operator buttons share type 1, and the bracket buttons use types 2 and 3 to toggle the
        // bracket slots.
        btnAdd.setOnClickListener(new NumBtnClick(1));
        btnSub.setOnClickListener(new NumBtnClick(1));
        btnMul.setOnClickListener(new NumBtnClick(1));
        btnDiv.setOnClickListener(new NumBtnClick(1));

        btnLeft.setOnClickListener(new NumBtnClick(2));
        btnRight.setOnClickListener(new NumBtnClick(3));

        // Skips to a new puzzle without changing the score or the timer, and resets the result
        // line.
        btnNext.setOnClickListener(v -> {
            next();
            tvLast.setText(" ? = 24");
            tvLast.setBackgroundColor(getResources().getColor(R.color.transparent));
            SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
        });

        btnClear.setOnClickListener(v -> clear());
        // Help dialog. Its calculate button runs calc to show a solution, and its share button
        // sends the four current numbers through an ACTION_SEND chooser.
        btnHelp.setOnClickListener(v -> {
            AlertDialog dialog=new AlertDialog.Builder(TwentyFourActivity.this)
                    .setTitle(R.string.help)
                    .setPositiveButton(R.string.help_24_calc, (dialog1, which) -> {
                        dialog1.dismiss();
                        calc();
                    })
                    .setNegativeButton(R.string.help_24_share, (dialog12, which) -> {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "数学计算大挑战");
                        intent.putExtra(Intent.EXTRA_TEXT, "《数学计算大挑战》24点计算求助："
                                +nums[0]+","+nums[1]+","+nums[2]+","+nums[3]);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent, "分享"));
                        dialog12.dismiss();
                    }).create();
            // The countdown is frozen while the dialog is open, and the remaining time is saved in
            // surplusTime first.
            dialog.setOnShowListener(dialog13 -> {
                surplusTime=TimerTool.getInstance().getSurplusTime();
                TimerTool.getInstance().pauseTime();
            });
            // On close, timing resumes from surplusTime unless the round has ended. A surplusTime
            // of zero or less restarts from the full timeCount.
            dialog.setOnDismissListener(dialog14 -> {
                if(!end){
                    //继续当前的计时
                    if(surplusTime<=0){
                        TimerTool.getInstance().startTime(timeCount);
                    }else{
                        TimerTool.getInstance().startTime(surplusTime);
                    }
                }
            });
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.show();
        });
        btnSubmit.setOnClickListener(v -> verifyAnswer());


        calc24=new Calc24();
        calc24Fast=new Calc24Fast();

        // The timer is configured here but not started. onResume, which follows onCreate, starts
        // it from timeCount because surplusTime is still 0.
        TimerTool.getInstance().setTotalTime(timeCount);
        progressBar1.setMax(timeCount);
        TimerTool.getInstance().setTimeListener(timeListener);

        next();
    }

    /**
     * Handles a tap on one slot. A number or operator slot is emptied and becomes the current
     * slot. A bracket slot toggles its bracket and, where needed, the matching partner slot.
     */
    class TvClick implements View.OnClickListener{
        int index;
        int textViewType;
        public TvClick(int index,int textViewType) {
            this.index=index;
            this.textViewType=textViewType;
        }
        @Override
        public void onClick(View v) {
            // Any tap, bracket slots included, moves currentIndex. highLight then clears both
            // highlights for indices above 6.
            currentIndex=index;
            if(textViewType==TEXTVIEW_TYPE_NUM){
                // A non-null tag means the slot holds a number. For example, a slot tagged 2 makes
                // btnNum2 visible again before the slot is emptied.
                if(v.getTag()!=null){
                    llNums.findViewWithTag(v.getTag()).setVisibility(View.VISIBLE);
                    ((TextView)v).setText("");
                    v.setTag(null);
                    SoundLibrary.getInstance().play(Commons.D1);
                }
                unlock();
                v.setBackgroundResource(R.drawable.chat_edit_current);
                highLight();
            }else if(textViewType==TEXTVIEW_TYPE_OP){
                TextView textView=(TextView) v;
                if(!"".equals(textView.getText().toString())){
                    SoundLibrary.getInstance().play(Commons.D1);
                    textView.setText("");
                }
                unlock();
                v.setBackgroundResource(R.drawable.chat_edit_current);
                highLight();
            }else if(textViewType==TEXTVIEW_TYPE_KUOHAO_LEFT){
                SoundLibrary.getInstance().play(Commons.D1);
                // Slot 9 sits before number 2 and slot 12 after number 3 in verifyAnswer's order.
                // Opening here sets ")" in slot 12 at the same time, giving "(n2 op n3)" with no
                // further choice.
                if(index==9){
                    //注意，要支持反复点击，刷新UI
                    if("".equals(tvs[9].getText().toString())){
                        tvs[9].setText("(");
                        tvs[12].setText(")");
                        tvs[12].setVisibility(View.VISIBLE);
                        isShowLeftKH=false;
                        isShowRightKH=false;
                        unlock();
                        hideLeftKuohao();
                        hideRightKuohao();
                        moveToNextEmptyTxt();
                    }else{
                        // A second tap clears only slot 9 and hides it, then returns focus to the
                        // first empty number or operator slot.
                        tvs[9].setText("");
                        hideLeftKuohao();
                        unlock();
                        isShowLeftKH=false;
                        moveToNextEmptyTxt();
                    }
                }else if(index==8){
                    //注意，要支持反复点击，刷新UI
                    if("".equals(tvs[8].getText().toString())){
                        tvs[8].setText("(");
                        tvs[11].setVisibility(View.VISIBLE);
                        tvs[12].setVisibility(View.VISIBLE);
                        isShowRightKH=true;
                        hideLeftKuohao();
                        isShowLeftKH=false;
                    }else{
                        tvs[8].setText("");
                        hideLeftKuohao();
                        isShowLeftKH=false;
                        unlock();
                        moveToNextEmptyTxt();
                    }
                }else if(index==7){
                    //注意，要支持反复点击，刷新UI
                    if("".equals(tvs[7].getText().toString())){
                        tvs[7].setText("(");
                        tvs[10].setVisibility(View.VISIBLE);
                        tvs[11].setVisibility(View.VISIBLE);
                        tvs[12].setVisibility(View.VISIBLE);
                        isShowRightKH=true;
                        hideLeftKuohao();
                        isShowLeftKH=false;
                    }else{
                        tvs[7].setText("");
                        hideLeftKuohao();
                        unlock();
                        isShowLeftKH=false;
                        moveToNextEmptyTxt();
                    }
                }
            }else if(textViewType==TEXTVIEW_TYPE_KUOHAO_RIGHT){
                // Tapping a closing slot toggles its ")". The bracket slots that are still empty
                // are then hidden again.
                if("".equals(tvs[index].getText())){
                    tvs[index].setText(")");
                    unlock();
                }else{
                    tvs[index].setText("");
                }

                SoundLibrary.getInstance().play(Commons.D1);
                isShowRightKH=false;
                hideLeftKuohao();
                hideRightKuohao();
                // A ")" in slot 10, right after number 1, can only pair with slot 7, so "(" is
                // forced there, giving "(n0 op n1)".
                if(index==10){
                    if(!"".equals(tvs[10].getText().toString())){
                        tvs[7].setText("(");
                        tvs[7].setVisibility(View.VISIBLE);
                    }
                }

                moveToNextEmptyTxt();
            }
            // Every tap re-checks whether submit should appear or disappear.
            verifyComplete();
        }
    }
    /**
     * Walks index0 and selects the first empty number or operator slot. For example, with slots 0
     * and 4 filled it selects slot 1. When all seven are filled, it removes the highlight instead.
     */
    private void moveToNextEmptyTxt(){
        for (int i=0;i<7;i++){
            if("".equals(tvs[index0[i]].getText().toString())){
                currentIndex=index0[i];
                //高亮下一个空的输入框
                unlock();
                tvs[currentIndex].setBackgroundResource(R.drawable.chat_edit_current);
                highLight();
                return;
            }
        }
        //都填满了就取消高亮
        highLightCancel();
    }

    /**
     * type 0 places a number, type 1 places an operator, type 2 toggles the left bracket slots and
     * type 3 toggles the right bracket slots.
     */
    class NumBtnClick implements View.OnClickListener{
        int type;
        public NumBtnClick(int type) {
            this.type=type;
        }
        @Override
        public void onClick(View v) {
            // A number is placed only when the current slot is a number slot. A slot that already
            // has a tag is left unchanged, so a number is never overwritten.
            if(type==0&&types[currentIndex]==0){

                if(tvs[currentIndex].getTag()==null){
                    tvs[currentIndex].setTag(v.getTag());
                    tvs[currentIndex].setText(((Button)v).getText());
                    // INVISIBLE keeps the button row's layout, and verifyComplete tests for
                    // exactly INVISIBLE to know all four numbers are used.
                    v.setVisibility(View.INVISIBLE);
                    SoundLibrary.getInstance().play(Commons.D1);
                    // Advances to the first empty slot in index0 order. If none is empty,
                    // currentIndex and the highlight stay as they are.
                    for (int i=0;i<7;i++){
                        if("".equals(tvs[index0[i]].getText().toString())){
                            currentIndex=index0[i];
                            tvs[0].setBackgroundResource(R.drawable.chat_edit_normal);
                            tvs[1].setBackgroundResource(R.drawable.chat_edit_normal);
                            tvs[2].setBackgroundResource(R.drawable.chat_edit_normal);
                            tvs[3].setBackgroundResource(R.drawable.chat_edit_normal);
                            tvs[4].setBackgroundResource(R.drawable.chat_edit_normal);
                            tvs[5].setBackgroundResource(R.drawable.chat_edit_normal);
                            tvs[6].setBackgroundResource(R.drawable.chat_edit_normal);
                            tvs[index0[i]].setBackgroundResource(R.drawable.chat_edit_current);
                            highLight();
                            break;
                        }
                    }

                }
            }else if(type==1&&types[currentIndex]==1){
                // There is no emptiness check, so a new operator replaces the one already in the
                // current operator slot.
                tvs[currentIndex].setText(((Button)v).getText());
                SoundLibrary.getInstance().play(Commons.D0);
                for (int i=0;i<7;i++){
                    if("".equals(tvs[index0[i]].getText().toString())){
                        currentIndex=index0[i];
                        //更改下界面显示
                        tvs[0].setBackgroundResource(R.drawable.chat_edit_normal);
                        tvs[1].setBackgroundResource(R.drawable.chat_edit_normal);
                        tvs[2].setBackgroundResource(R.drawable.chat_edit_normal);
                        tvs[3].setBackgroundResource(R.drawable.chat_edit_normal);
                        tvs[4].setBackgroundResource(R.drawable.chat_edit_normal);
                        tvs[5].setBackgroundResource(R.drawable.chat_edit_normal);
                        tvs[6].setBackgroundResource(R.drawable.chat_edit_normal);
                        tvs[index0[i]].setBackgroundResource(R.drawable.chat_edit_current);
                        highLight();
                        break;
                    }
                }
            }else if(type==2){//添加（
                // A second press hides the left bracket slots that are still empty and re-enables
                // the seven main slots.
                if(isShowLeftKH){
                    isShowLeftKH=false;
                    //隐藏第一组的（
                    if("".equals(tvs[7].getText().toString())){
                        tvs[7].setVisibility(View.GONE);
                    }

                    if("".equals(tvs[8].getText().toString())){
                        tvs[8].setVisibility(View.GONE);
                    }

                    if("".equals(tvs[9].getText().toString())){
                        tvs[9].setVisibility(View.GONE);
                    }
                    unlock();
                }else{//添加（
                    // A first press shows all three left slots and hides the empty right ones.
                    // lock disables the seven main slots, so the next tap goes to a bracket slot.
                    isShowLeftKH=true;
                    isShowRightKH=false;
                    //显示第一组的（
                    tvs[7].setVisibility(View.VISIBLE);

                    tvs[8].setVisibility(View.VISIBLE);

                    tvs[9].setVisibility(View.VISIBLE);
                    //隐藏空的）
                    if("".equals(tvs[10].getText().toString())){
                        tvs[10].setVisibility(View.GONE);
                    }

                    if("".equals(tvs[11].getText().toString())){
                        tvs[11].setVisibility(View.GONE);
                    }
                    if("".equals(tvs[12].getText().toString())){
                        tvs[12].setVisibility(View.GONE);
                    }

                    lock();
                }
            }else if(type==3){//添加）
                // Mirrors type 2 for the closing slots 10-12, hiding the empty opening slots
                // instead.
                if(isShowRightKH){
                    isShowRightKH=false;
                    //隐藏空的）
                    if("".equals(tvs[10].getText().toString())){
                        tvs[10].setVisibility(View.GONE);
                    }

                    if("".equals(tvs[11].getText().toString())){
                        tvs[11].setVisibility(View.GONE);
                    }
                    if("".equals(tvs[12].getText().toString())){
                        tvs[12].setVisibility(View.GONE);
                    }
                    unlock();
                }else{//添加）
                    isShowRightKH=true;
                    isShowLeftKH=false;

                    tvs[10].setVisibility(View.VISIBLE);

                    tvs[11].setVisibility(View.VISIBLE);

                    tvs[12].setVisibility(View.VISIBLE);
                    //隐藏空的（
                    if("".equals(tvs[7].getText().toString())){
                        tvs[7].setVisibility(View.GONE);
                    }

                    if("".equals(tvs[8].getText().toString())){
                        tvs[8].setVisibility(View.GONE);
                    }
                    if("".equals(tvs[9].getText().toString())){
                        tvs[9].setVisibility(View.GONE);
                    }
                    lock();
                }
            }
            verifyComplete();
        }
    }
    /**
     * Clears the background on both the number table and the operator row.
     */
    private void highLightCancel(){
        tlNums.setBackgroundColor(getResources().getColor(R.color.transparent));
        trOP.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    /**
     * Indices 0-3 highlight the number table, 4-6 highlight the operator row, and anything above 6
     * clears both.
     */
    private void highLight(){
        if(currentIndex<4){
            tlNums.setBackgroundColor(getResources().getColor(R.color.white_transparent));
            trOP.setBackgroundColor(getResources().getColor(R.color.transparent));
        }else if(currentIndex>6){
            highLightCancel();
        }else {
            trOP.setBackgroundColor(getResources().getColor(R.color.white_transparent));
            tlNums.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }
    /**
     * Hides only the bracket slots that are empty, so placed brackets stay visible.
     */
    private void hideLeftKuohao(){
        if("".equals(tvs[7].getText().toString())){
            tvs[7].setVisibility(View.GONE);
        }

        if("".equals(tvs[8].getText().toString())){
            tvs[8].setVisibility(View.GONE);
        }

        if("".equals(tvs[9].getText().toString())){
            tvs[9].setVisibility(View.GONE);
        }
    }

    private void hideRightKuohao(){
        if("".equals(tvs[10].getText().toString())){
            tvs[10].setVisibility(View.GONE);
        }

        if("".equals(tvs[11].getText().toString())){
            tvs[11].setVisibility(View.GONE);
        }
        if("".equals(tvs[12].getText().toString())){
            tvs[12].setVisibility(View.GONE);
        }
    }
    /**
     * Gives the seven main slots the plain background and disables them while bracket slots are
     * being picked. Callers mark the current slot again after unlock.
     */
    private void lock(){
        tvs[0].setBackgroundResource(R.drawable.ic_num_bg);
        tvs[1].setBackgroundResource(R.drawable.ic_num_bg);
        tvs[2].setBackgroundResource(R.drawable.ic_num_bg);
        tvs[3].setBackgroundResource(R.drawable.ic_num_bg);
        tvs[4].setBackgroundResource(R.drawable.ic_num_bg);
        tvs[5].setBackgroundResource(R.drawable.ic_num_bg);
        tvs[6].setBackgroundResource(R.drawable.ic_num_bg);

        tvs[0].setEnabled(false);
        tvs[1].setEnabled(false);
        tvs[2].setEnabled(false);
        tvs[3].setEnabled(false);
        tvs[4].setEnabled(false);
        tvs[5].setEnabled(false);
        tvs[6].setEnabled(false);

        tlNums.setBackgroundColor(getResources().getColor(R.color.transparent));
        trOP.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    private void unlock(){
        tvs[0].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[1].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[2].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[3].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[4].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[5].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[6].setBackgroundResource(R.drawable.chat_edit_normal);

        tvs[0].setEnabled(true);
        tvs[1].setEnabled(true);
        tvs[2].setEnabled(true);
        tvs[3].setEnabled(true);
        tvs[4].setEnabled(true);
        tvs[5].setEnabled(true);
        tvs[6].setEnabled(true);
    }

    /**
     * 产生随机数
     */
    private void next(){
        // The old slots, tags and button visibility are reset before the new numbers arrive.
        clear();
        // nums is also read by the share text and by the solver thread in calc.
        nums=calc24.getRandomNums();
        btnNum0.setText(String.valueOf(nums[0]));
        btnNum1.setText(String.valueOf(nums[1]));
        btnNum2.setText(String.valueOf(nums[2]));
        btnNum3.setText(String.valueOf(nums[3]));
        highLight();

    }

    /**
     * 增加20秒计时，最多不超过总时间
     */
    private void addTime(){
        // Example: 290 remaining + 20 = 310, which exceeds timeCount of 300, so 300 is set.
        int addSurplusTime=TimerTool.getInstance().getSurplusTime()+20;
        if(addSurplusTime>timeCount){
            addSurplusTime=timeCount;
        }
        TimerTool.getInstance().setTotalTime(addSurplusTime);
    }

    private void clear(){

        // Hidden because every slot is about to be emptied.
        btnSubmit.setVisibility(View.GONE);

        tvs[0].setText("");
        tvs[1].setText("");
        tvs[2].setText("");
        tvs[3].setText("");
        // Tags are cleared along with the text, otherwise TvClick and NumBtnClick would still
        // treat these slots as filled.
        tvs[0].setTag(null);
        tvs[1].setTag(null);
        tvs[2].setTag(null);
        tvs[3].setTag(null);

        tvs[4].setText("");
        tvs[5].setText("");
        tvs[6].setText("");

        tvs[7].setText("");
        tvs[8].setText("");
        tvs[9].setText("");
        tvs[10].setText("");
        tvs[11].setText("");
        tvs[12].setText("");
        // All bracket slots start hidden and appear only through the bracket buttons.
        tvs[7].setVisibility(View.GONE);
        tvs[8].setVisibility(View.GONE);
        tvs[9].setVisibility(View.GONE);
        tvs[10].setVisibility(View.GONE);
        tvs[11].setVisibility(View.GONE);
        tvs[12].setVisibility(View.GONE);

        tvs[0].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[1].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[2].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[3].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[4].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[5].setBackgroundResource(R.drawable.chat_edit_normal);
        tvs[6].setBackgroundResource(R.drawable.chat_edit_normal);

        btnNum0.setVisibility(View.VISIBLE);
        btnNum1.setVisibility(View.VISIBLE);
        btnNum2.setVisibility(View.VISIBLE);
        btnNum3.setVisibility(View.VISIBLE);

        // Focus returns to the first number slot, matching the start of index0.
        currentIndex=0;
        tvs[0].setBackgroundResource(R.drawable.chat_edit_current);
        highLight();
    }

    /**
     * Complete means all four number buttons are used and all three operators are filled. Brackets
     * are not checked here; unbalanced input shows up in verifyAnswer as a null result from
     * Calculator.
     */
    private void verifyComplete(){
        if(btnNum0.getVisibility()==View.INVISIBLE
                &&btnNum1.getVisibility()==View.INVISIBLE
                &&btnNum2.getVisibility()==View.INVISIBLE
                &&btnNum3.getVisibility()==View.INVISIBLE
                &&(!"".equals(tvs[4].getText().toString()))
                &&(!"".equals(tvs[5].getText().toString()))
                &&(!"".equals(tvs[6].getText().toString()))
        )
        {
            //都用完了，显示提交
            if(btnSubmit.getVisibility()==View.GONE){
                btnSubmit.setVisibility(View.VISIBLE);
                //去除高亮
                highLightCancel();
                Animation animation=android.view.animation.AnimationUtils.loadAnimation(this,R.anim.btn_show);
                btnSubmit.startAnimation(animation);
            }

        }else{
            // Hides submit again when a slot is emptied after completion.
            if(btnSubmit.getVisibility()==View.VISIBLE){
                btnSubmit.setVisibility(View.GONE);
                Animation animation=android.view.animation.AnimationUtils.loadAnimation(this,R.anim.btn_hide);
                btnSubmit.startAnimation(animation);
            }
        }
    }
    private void verifyAnswer(){
        StringBuilder exprBuilder=new StringBuilder();
        //(12+12/12+12*0)*0
        exprBuilder.append(tvs[7].getText().toString());
        exprBuilder.append(tvs[0].getText().toString());
        exprBuilder.append(tvs[4].getText().toString());
        exprBuilder.append(tvs[8].getText().toString());
        exprBuilder.append(tvs[1].getText().toString());

        exprBuilder.append(tvs[10].getText().toString());
        exprBuilder.append(tvs[5].getText().toString());
        exprBuilder.append(tvs[9].getText().toString());
        exprBuilder.append(tvs[2].getText().toString());

        exprBuilder.append(tvs[11].getText().toString());
        exprBuilder.append(tvs[6].getText().toString());
        exprBuilder.append(tvs[3].getText().toString());

        exprBuilder.append(tvs[12].getText().toString());
        Log.d(TAG,exprBuilder.toString());
        Double sum=new Calculator().calculate(exprBuilder.toString());
        // A null result is reported as a bracket error.
        if(sum==null){
            SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
            tvLast.setText(R.string.kuohao_error);
            tvLast.setBackgroundColor(getResources().getColor(R.color.light_red));
        }else if(Math.abs(sum-24)<1e-6){
            //增加一分钟
            int addSurplusTime=TimerTool.getInstance().getSurplusTime()+60;
            if(addSurplusTime>timeCount){
                addSurplusTime=timeCount;
            }
            TimerTool.getInstance().setTotalTime(addSurplusTime);
            rightCount++;
            currentIndex=0;
            tvInfo.setText(""+rightCount);
            tvLast.setText(exprBuilder.toString()+" = 24");
            tvLast.setBackgroundColor(getResources().getColor(R.color.light_green));
            SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
            // Only a correct answer moves to a new puzzle. A wrong one keeps the entry on screen
            // for editing.
            next();
        }else{
            SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
            //这里显示问题出在哪里
            tvLast.setText(exprBuilder.toString()+" != 24");
            tvLast.setBackgroundColor(getResources().getColor(R.color.light_red));
        }
    }

    private void calc(){

        // The search runs off the UI thread. The fast solver is tried first, and its first result
        // is used when it finds any.
        new Thread(() -> {
            calc24Fast.return24(nums[0],nums[1],nums[2],nums[3]);
            if(calc24Fast.results.size()>0){
                result=calc24Fast.results.get(0);
                handler.sendEmptyMessage(CALC_END);
            }else{
                // Only the slow path sends CALC_START, which pauses the timer and shows the
                // spinner before calc24.calculate runs.
                handler.sendEmptyMessage(CALC_START);
                //求解
                calc24.calculate(nums[0],nums[1],nums[2],nums[3]);
                // result is set before CALC_END is sent, so the handler reads the final value.
                result=calc24.getExpr();
                handler.sendEmptyMessage(CALC_END);
            }
        }).start();
    }

    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the activity is destroyed are dropped without touching
            // views.
            if (isDestroyed()) return true;
            switch (msg.what) {
                case CALC_END://练习答案
                    if(result!=null){
                        // An empty result shows "? = 24" and keeps the current puzzle.
                        if("".equals(result)){
                            SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
                            tvLast.setText("? = 24");
                            tvLast.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }else{
                            // Shows the found expression and moves on to a new puzzle.
                            tvLast.setText(MessageFormat.format("{0} = 24", result));
                            tvLast.setBackgroundColor(getResources().getColor(R.color.light_green));
                            SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
                            next();
                        }

                    }else{
                        // A null result reports the numbers as having no answer and moves on to a
                        // new puzzle.
                        tvLast.setText(MessageFormat.format("{0},{1},{2},{3} {4}",
                                nums[0],nums[1],nums[2],nums[3],
                                getText(R.string.no_24_answer)));
                        tvLast.setBackgroundColor(getResources().getColor(R.color.transparent));
                        SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
                        next();
                    }
                    //继续当前的计时
                    if(!end){
                        if(surplusTime<=0){
                            TimerTool.getInstance().startTime(timeCount);
                        }else{
                            TimerTool.getInstance().startTime(surplusTime);
                        }
                    }
                    // The spinner is open only if CALC_START ran first.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case CALC_START:
                    // The remaining time is captured before pausing, so CALC_END can resume
                    // exactly from it.
                    surplusTime=TimerTool.getInstance().getSurplusTime();
                    TimerTool.getInstance().pauseTime();
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    break;
                case TIME_OUT: {
                    // end blocks any timer restart until the player chooses in this dialog. The
                    // dialog cannot be cancelled, so a choice is required.
                    end = true;
                    SoundLibrary.getInstance().play(Commons.SOUND_WIN);
                    AlertDialog.Builder builder = new AlertDialog.Builder(TwentyFourActivity.this);
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle(R.string.time_out);
                    builder.setPositiveButton(R.string.play_again, (dialog, which) -> {

                        // A restart resets the time, the progress bar, the listener and the score,
                        // then starts a fresh puzzle.
                        timeCount = totalTime;
                        TimerTool.getInstance().setTotalTime(timeCount);
                        progressBar1.setMax(timeCount);
                        progressBar1.setProgress(timeCount);

                        TimerTool.getInstance().setTimeListener(timeListener);

                        rightCount = 0;
                        currentIndex = 0;
                        end = false;
                        tvInfo.setText("0");
                        tvLast.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLast.setText("");
                        TimerTool.getInstance().startTime(timeCount);
                        dialog.dismiss();
                        next();
                    });
                    builder.setNegativeButton(R.string.other_game, (dialog, which) -> {
                        dialog.dismiss();
                        TwentyFourActivity.this.finish();
                        // Leaves the activity with a slide-right transition.
                        TwentyFourActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                    });
                    AlertDialog dialog = builder.create();
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialog.show();
                }
                break;
                case PROGRESS_UPDATE:
                    // arg1 is the remaining time. The bar's max was set to timeCount, so it drains
                    // towards 0.
                    progressBar1.setProgress(msg.arg1);
                    break;
            }
            return true;
        }
    }

    @Override
    protected void onPause() {
        // Saves the remaining time, pauses, and swaps in IDLE_LISTENER so no messages reach
        // handler while the activity is in the background.
        surplusTime=TimerTool.getInstance().getSurplusTime();
        TimerTool.getInstance().pauseTime();
        TimerTool.getInstance().setTimeListener(TimerTool.IDLE_LISTENER);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The listener is reattached before the timer starts, so the first progress update is not
        // missed.
        TimerTool.getInstance().setTimeListener(timeListener);
        if(!end){
            //继续当前的计时
            if(surplusTime<=0){
                TimerTool.getInstance().startTime(timeCount);
            }else{
                TimerTool.getInstance().startTime(surplusTime);
            }
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity, and repeated key events fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String buildTransaction(final String type) {
        // Returns the current time in milliseconds, prefixed by type when type is not null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
