/*
 * Runs a timed arithmetic challenge: a 3-second countdown, then a 15-second round where the player
 * types answers on a digit pad. An answer is judged as soon as its length matches the right
 * answer's length. Each right answer adds 3 seconds, and a net score of 12 moves to the next
 * level, which brings a new question generator, a new background and 10 extra seconds. State is
 * shared through the LevelViewModel LiveData (level and typed input), the current calc, the
 * TimerTool singleton, the handler and the end flag. The order is initial, then countDown, then
 * START_GAME, then startGame; a timeout shows the complete dialog with the level reached.
 */
package com.mirevik.calc.study.challenge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.game.CompleteDialogFragment;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.TimerTool;
import com.mirevik.calc.support.Add100Calc;
import com.mirevik.calc.support.Add20Calc;
import com.mirevik.calc.support.AddThreeCalc;
import com.mirevik.calc.support.Calc;
import com.mirevik.calc.support.Div10000Calc;
import com.mirevik.calc.support.Div1000Calc;
import com.mirevik.calc.support.Div100Calc;
import com.mirevik.calc.support.DivThreeCalc;
import com.mirevik.calc.support.Mix10000Calc;
import com.mirevik.calc.support.Mix1000Calc;
import com.mirevik.calc.support.MixAddSubThree100Calc;
import com.mirevik.calc.support.Mul1000Calc;
import com.mirevik.calc.support.Mul100Calc;
import com.mirevik.calc.support.Mul3Calc;
import com.mirevik.calc.support.MulThreeCalc;
import com.mirevik.calc.support.Sub100Calc;
import com.mirevik.calc.support.Sub20Calc;
import com.mirevik.calc.support.SubThreeCalc;

import java.text.MessageFormat;

/**
 * 挑战模式
 */
public class ChallengeActivity extends AdActivity {

    /**
     * Codes in msg.what that MyHandlerCallback switches on. COUNT_DOWN carries the seconds left in
     * arg1, START_GAME is sent delayed after the countdown, and TIME_OUT and PROGRESS_UPDATE are
     * the codes handed to the in-game timer listener.
     */
    private static final int START_GAME = 8195;
    private static final int TIME_OUT = 8192;
    private static final int COUNT_DOWN = 8196;
    private static final int PROGRESS_UPDATE = 8197;

    //等级总数
    private static final int TOTAL_LEVEL = 18;

    //每局初始时间（秒）
    private static final int TIME_COUNT = 15;

    //每等级背景颜色数组
    private static final int[] backgroundColors = new int[TOTAL_LEVEL];

    //主界面
    ConstraintLayout layoutMain;

    //开始界面
    ConstraintLayout layoutStartEnd;


    /**
     * tvLevel shows the zero-based level index plus one, so index 0 reads "Level 1".
     */
    TextView tvLevel;
    TextView tvResult;

    /**
     * Shows the last answered question with the typed answer in place of "?", tinted with the
     * right or wrong color chosen in the input observer.
     */
    TextView tv_history;

    /**
     * Shows the current question with its "?" placeholder removed.
     */
    TextView tvQuestion;

    TextView tvScore;

    //倒计时提示
    TextView tvCountDown;

    //开始按钮
    Button btnStart;

    Button btnClear;

    Button btnShare;

    /**
     * Digit keys; each appends its own digit to the typed input through NumButtonClick.
     */
    Button btn0;
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;
    Button btn5;
    Button btn6;
    Button btn7;
    Button btn8;
    Button btn9;

    //剩余时间的进度条
    ProgressBar pbTime;
    //背景view
    ViewGroup viewRoot;

    //升级所需的净答对题数
    int updateLevelRightCount = 12;


    //题目生成对象
    Calc calc;
    //关卡viewmodel
    LevelViewModel levelViewModel;

    //关卡题目对象
    Class[] classNames = {
            Add20Calc.class,
            Sub20Calc.class,
            Mul100Calc.class,
            Div100Calc.class,
            Add100Calc.class,
            Sub100Calc.class,
            Mix1000Calc.class,
            Mul1000Calc.class,
            Div1000Calc.class,
            Mul3Calc.class,
            Div10000Calc.class,
            AddThreeCalc.class,
            SubThreeCalc.class,
            MixAddSubThree100Calc.class,
            MulThreeCalc.class,
            DivThreeCalc.class,
            Mix10000Calc.class,
    };

    /**
     * Seconds left on the timer, saved in onPause so onResume can restart from that point.
     */
    int surplusTime = 0;

    /**
     * Bound to the main looper, so messages sent by the timer listeners are handled on the thread
     * that owns the views.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    /**
     * Given to the dialog shown on timeout and to any restored dialog. back leaves with the
     * slide-out animation, and newGame repeats the start button's steps.
     */
    private final CompleteDialogFragment.IListener completeListener = new CompleteDialogFragment.IListener() {
        @Override
        public void back() {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }

        @Override
        public void newGame() {
            // setValue dispatches even when the level is already 0, so the level observer always
            // rebuilds the first generator before the countdown.
            levelViewModel.initial();
            layoutMain.setVisibility(View.GONE);
            layoutStartEnd.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.VISIBLE);
            countDown();
        }
    };
    /**
     * The listener countDown or startGame last gave the timer; onPause swaps in an idle one and
     * onResume sets this one back.
     */
    private TimerTool.TimeListener timeListener = TimerTool.IDLE_LISTENER;


    /**
     * True before the first round and after a timeout; onResume restarts the timer only while this
     * is false. countDown sets it back to false.
     */
    private volatile boolean end = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        setToolbarTitle(R.string.final_game);

        // Fills backgroundColors, which the level observer indexes by level.
        initBackgroudColor();

        viewRoot = findViewById(R.id.rootView);

        // ViewModelProvider returns the same LevelViewModel after recreation, so the level and the
        // typed input outlive a rotation.
        levelViewModel = new ViewModelProvider(this).get(LevelViewModel.class);

        //输入结果发生变化
        levelViewModel.inputNum.observe(this, s -> {
            // Runs on every digit and on every clear. For an answer "12", typing "1" only shows
            // it, and typing "2" makes the lengths match so the answer is judged.
            tvResult.setText(s);
            //如果和答案长度一致
            if (!TextUtils.isEmpty(s) && calc.getRightAnswer().length() == s.length()) {
                // Clearing first means the next digit starts a new answer. Once this call returns,
                // the observer runs again with "", which the isEmpty check skips.
                levelViewModel.clearInput();

                //答对了
                if (Integer.parseInt(calc.getRightAnswer()) == Integer.parseInt(s)) {
                    SoundLibrary.getInstance().play(Commons.SOUND_RIGHT);
                    //答对加3秒
                    int time = TimerTool.getInstance().getSurplusTime() + 3;

                    //如果比最大时间还大
                    if (time > pbTime.getMax()) {
                        // Raising the max keeps the bar from clamping. With max 15 and 14 seconds
                        // left, a right answer gives 17, and the max becomes 17.
                        pbTime.setMax(time);
                    }
                    //增加3秒时间
                    pbTime.setProgress(time);
                    //字色为正确色
                    tv_history.setTextColor(0xFFE0FEC4);
                    // The timer restarts its total from the seconds left plus 3, so 7 seconds left
                    // becomes 10.
                    TimerTool.getInstance().setTotalTime(time);
                    // rightCount minus wrongCount is the net score checked below for a level-up.
                    calc.rightCount++;
                } else {
                    //字色为错误色
                    tv_history.setTextColor(0xFFFF698B);

                    SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
                    calc.wrongCount++;
                }
                // Built from the question before nextQuestion replaces it, so the history always
                // shows the question just answered.
                tv_history.setText(calc.getQuestion().replace("?", s));

                //更新关卡难度
                if (calc.rightCount - calc.wrongCount >= updateLevelRightCount) {
                    //当升级到最多时，就停止游戏
                    // The level is checked before addLevel, so the game stops once the current
                    // level is already the last index of classNames.
                    if (levelViewModel.getLevel() >= classNames.length - 1) {
                        // At the last index the timer stops, and return skips nextQuestion, so the
                        // answered question stays on screen.
                        TimerTool.getInstance().pauseTime();
                        return;
                    }
                    // A net of 12 can be, for example, 14 right and 2 wrong. addLevel sets the
                    // LiveData at once, so the level observer runs before this returns and
                    // replaces calc with the next level's generator.
                    levelViewModel.addLevel();
                }

                // Uses whichever calc is current, including one just swapped in by a level-up.
                nextQuestion();
            }
        });

        //关卡变化
        levelViewModel.level.observe(this, integer -> {
            // MessageFormat turns index 2 into "Level 3".
            tvLevel.setText(MessageFormat.format("Level {0}", integer + 1));
            // The level index picks the background color.
            viewRoot.setBackgroundColor(backgroundColors[integer]);

            //按关卡创建题目对象
            try {
                // Reflection needs a public no-argument constructor. On failure the stack trace is
                // printed and calc keeps its previous value.
                calc = (Calc) classNames[integer].newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
            //重置答题计数
            calc.reset();
            nextQuestion();

            //第一关3秒，之后每次升级加10秒
            int time = 3;

            // Level 0 keeps the 3-second value. A later level adds 10 to what is left, so 4
            // seconds left gives 14, and the level sound plays.
            if (integer > 0) {
                time = TimerTool.getInstance().getSurplusTime() + 10;
                SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
            }

            //如果比最大时间还大
            if (time > pbTime.getMax()) {
                pbTime.setMax(time);
            }
            //更新时间进度
            pbTime.setProgress(time);
            // The timer total follows the same value the bar shows.
            TimerTool.getInstance().setTotalTime(time);
        });

        btn0 = findViewById(R.id.btn_0);
        btn1 = findViewById(R.id.btn_1);
        btn2 = findViewById(R.id.btn_2);
        btn3 = findViewById(R.id.btn_3);
        btn4 = findViewById(R.id.btn_4);
        btn5 = findViewById(R.id.btn_5);
        btn6 = findViewById(R.id.btn_6);
        btn7 = findViewById(R.id.btn_7);
        btn8 = findViewById(R.id.btn_8);
        btn9 = findViewById(R.id.btn_9);
        layoutMain = findViewById(R.id.layout_main);
        // The main layout stays hidden until START_GAME shows it.
        layoutMain.setVisibility(View.GONE);
        btnClear = findViewById(R.id.btn_clear);
        tvScore = findViewById(R.id.tv_score);
        // The score view is hidden in this mode.
        tvScore.setVisibility(View.GONE);

        tv_history = findViewById(R.id.tv_history);

        tvResult = findViewById(R.id.tv_result);
        tvQuestion = findViewById(R.id.tv_question);
        tvLevel = findViewById(R.id.tv_level);
        pbTime = findViewById(R.id.pb_time);

        layoutStartEnd = findViewById(R.id.layout_start_end);
        tvCountDown = findViewById(R.id.tv_count_down);
        // The countdown text appears only after the start button or newGame is used.
        tvCountDown.setVisibility(View.GONE);
        btnStart = findViewById(R.id.btn_start);
        btnStart.setVisibility(View.VISIBLE);
        btnShare = findViewById(R.id.btn_share);
        btnShare.setVisibility(View.GONE);
        btnShare.setOnClickListener(view -> {

        });
        // Resets to level 0, hides both layouts, shows the countdown text and runs the 3-second
        // countdown.
        btnStart.setOnClickListener(view -> {
            levelViewModel.initial();
            layoutMain.setVisibility(View.GONE);
            layoutStartEnd.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.VISIBLE);
            countDown();
        });
        btnClear.setOnClickListener(view -> {
            // Clearing sets the input to "", so the observer shows an empty result and judges
            // nothing.
            levelViewModel.clearInput();
        });
        // The digit keys only change the view model; the inputNum observer does the judging.
        initNumberButtonClickListener();

        // A complete dialog restored after recreation gets its listener back.
        CompleteDialogFragment.restoreListener(getSupportFragmentManager(), completeListener);
    }

    /**
     * 初始化按钮监听
     */
    private void initNumberButtonClickListener() {
        btn0.setOnClickListener(new NumButtonClick(0));
        btn1.setOnClickListener(new NumButtonClick(1));
        btn2.setOnClickListener(new NumButtonClick(2));
        btn3.setOnClickListener(new NumButtonClick(3));
        btn4.setOnClickListener(new NumButtonClick(4));
        btn5.setOnClickListener(new NumButtonClick(5));
        btn6.setOnClickListener(new NumButtonClick(6));
        btn7.setOnClickListener(new NumButtonClick(7));
        btn8.setOnClickListener(new NumButtonClick(8));
        btn9.setOnClickListener(new NumButtonClick(9));
    }


    private void initBackgroudColor() {
        // Slot i gets challenge_i; the static array is filled again on each onCreate.
        backgroundColors[0] = ContextCompat.getColor(this, R.color.challenge_0);
        backgroundColors[1] = ContextCompat.getColor(this, R.color.challenge_1);
        backgroundColors[2] = ContextCompat.getColor(this, R.color.challenge_2);
        backgroundColors[3] = ContextCompat.getColor(this, R.color.challenge_3);
        backgroundColors[4] = ContextCompat.getColor(this, R.color.challenge_4);
        backgroundColors[5] = ContextCompat.getColor(this, R.color.challenge_5);
        backgroundColors[6] = ContextCompat.getColor(this, R.color.challenge_6);
        backgroundColors[7] = ContextCompat.getColor(this, R.color.challenge_7);
        backgroundColors[8] = ContextCompat.getColor(this, R.color.challenge_8);
        backgroundColors[9] = ContextCompat.getColor(this, R.color.challenge_9);

        backgroundColors[10] = ContextCompat.getColor(this, R.color.challenge_10);
        backgroundColors[11] = ContextCompat.getColor(this, R.color.challenge_11);
        backgroundColors[12] = ContextCompat.getColor(this, R.color.challenge_12);
        backgroundColors[13] = ContextCompat.getColor(this, R.color.challenge_13);
        backgroundColors[14] = ContextCompat.getColor(this, R.color.challenge_14);
        backgroundColors[15] = ContextCompat.getColor(this, R.color.challenge_15);
        backgroundColors[16] = ContextCompat.getColor(this, R.color.challenge_16);
        backgroundColors[17] = ContextCompat.getColor(this, R.color.challenge_17);
    }

    /**
     * UI线程中处理事情
     */
    class MyHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {

            // Messages still queued after destroy are dropped, so views of a destroyed activity
            // are not touched.
            if (isDestroyed()) {
                return true;
            }

            switch (msg.what) {
                case COUNT_DOWN:
                    SoundLibrary.getInstance().play(Commons.SOUND_COUNT_DOWN);
                    // "" + arg1 turns the number into text, because setText with an int would look
                    // it up as a string resource id.
                    tvCountDown.setText("" + msg.arg1);
                    break;
                case TIME_OUT:
                    // With end set, onResume no longer restarts the timer.
                    end = true;
                    SoundLibrary.getInstance().play(Commons.SOUND_GAME_OVER);
                    pbTime.setProgress(0);
                    // The level shown matches the "Level n" number shown on screen.
                    CompleteDialogFragment dialogFragment = CompleteDialogFragment.getInstance("", getString(R.string.complete_dialog_tip2) + getString(R.string.final_game), new String[]{"等级"}, new String[]{String.valueOf(levelViewModel.getLevel() + 1)}, false, false);
                    dialogFragment.setListener(completeListener);
                    // The dialog's listener is completeListener, so its buttons either leave the
                    // screen or start a new game.
                    dialogFragment.show(getSupportFragmentManager(), "stateless");
                    break;
                case START_GAME:
                    // Swaps the countdown text for the game layout before the round starts.
                    tvCountDown.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    startGame();
                    break;
                case PROGRESS_UPDATE:
                    pbTime.setProgress(msg.arg1);
                    break;
            }

            return true;
        }
    }

    /**
     * 开始倒计时
     */
    private void countDown() {
        // Cleared here, so a pause during the countdown or the round is resumed by onResume.
        end = false;
        TimerTool.getInstance().setTotalTime(3);
        timeListener = new TimerTool.TimeListener() {
            @Override
            public void timeout() {
                SoundLibrary.getInstance().play(Commons.SOUND_COUNT_DOWN_END);
                Message message = handler.obtainMessage();
                message.what = COUNT_DOWN;
                message.arg1 = 0;
                handler.sendMessage(message);
                // The 1000 ms delay keeps "0" on screen for a second before the round begins.
                handler.sendEmptyMessageDelayed(START_GAME, 1000);
            }

            @Override
            public void timePerTarget(int time) {
                // Each tick posts the seconds left, and the handler shows them and plays the tick
                // sound.
                Message message = handler.obtainMessage();
                message.what = COUNT_DOWN;
                message.arg1 = time;
                handler.sendMessage(message);
            }
        };
        TimerTool.getInstance().setTimeListener(timeListener);
        // The countdown runs on the same TimerTool that the round uses later; startGame swaps the
        // listener.
        TimerTool.getInstance().startTime(3);
    }

    /**
     * Reads the level that initial() has already reset, so a new game starts with the first
     * level's generator.
     */
    private void startGame() {
        // Resets the max to 15 for the new round, undoing any raise from earlier right answers or
        // levels.
        pbTime.setMax(TIME_COUNT);
        pbTime.setProgress(TIME_COUNT);

        TimerTool.getInstance().setTotalTime(TIME_COUNT);
        // The listener is built around this handler and the TIME_OUT and PROGRESS_UPDATE codes,
        // which MyHandlerCallback handles as game over and bar updates.
        timeListener = TimerTool.postingTo(handler, TIME_OUT, PROGRESS_UPDATE);
        TimerTool.getInstance().setTimeListener(timeListener);
        //按关卡创建题目对象
        try {
            // Builds a generator for the current level by reflection, so on failure calc keeps its
            // previous value.
            calc = (Calc) classNames[levelViewModel.getLevel()].newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        TimerTool.getInstance().startTime(TIME_COUNT);

        nextQuestion();
    }

    /**
     * 下一题
     */
    private void nextQuestion() {
        // next prepares a new question. getQuestion holds "?" where the answer goes, and it is
        // removed for display here and filled in for the history.
        calc.next();
        tvQuestion.setText(calc.getQuestion().replace("?", ""));
    }

    @Override
    protected void onPause() {
        // Saves the seconds left before pausing, for onResume.
        surplusTime = TimerTool.getInstance().getSurplusTime();
        TimerTool.getInstance().pauseTime();
        // An idle listener while paused, so no timer callback reaches the handler; timeListener
        // keeps the real one.
        TimerTool.getInstance().setTimeListener(TimerTool.IDLE_LISTENER);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Puts the saved listener back whether or not a game is running.
        TimerTool.getInstance().setTimeListener(timeListener);
        if (!end) {
            // With 0 or fewer seconds saved, the timer restarts at the full 15 seconds; otherwise
            // it resumes, so 6 saved seconds restart it at 6.
            if (surplusTime <= 0) {
                TimerTool.getInstance().startTime(TIME_COUNT);
            } else {
                TimerTool.getInstance().startTime(surplusTime);
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dialog state is released before the activity goes away.
        CompleteDialogFragment.release();
        super.onDestroy();
    }


    // 手机物理返回按键  --> 支持原Activity的动画
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back leaves with the slide animation; repeated key events go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each key appends its digit as text, so pressing 1 and then 2 gives "12".
     */
    class NumButtonClick implements View.OnClickListener {
        private int num;

        public NumButtonClick(int num) {
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            levelViewModel.appendInput(String.valueOf(num));
        }
    }
}
