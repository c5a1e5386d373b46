/*
 * Runs a timed number game on a 9x9 board holding nine copies of each digit 1 to 9: the player
 * taps digits until their sum equals a shown target, and a match makes those digits vanish for
 * good. initBtns builds the board and resets the remaining total, and next picks a target that
 * some visible digits can reach. The two click listeners move digits between the board and a
 * selection row while keeping sum and selTags in step. TimerTool drives the countdown through
 * handler messages, and the shared end flag stops onResume from restarting the timer once a round
 * has ended by win or time-out.
 */
package com.mirevik.calc.games;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.game.CompleteDialogFragment;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.SquareButton;
import com.mirevik.calc.practice.TimerTool;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AddVanishActivity extends AdActivity {
    private static final String TAG = "AddVanishActivity";
    TextView tvTime, tvScore, tvAnswer;
    float btnFontSize;
    LinearLayout llNums, llNumsSel;
    /**
     * Rows and columns are indexed 0 to 8; initBtns replaces every element on each new board.
     */
    SquareButton[][] btns = new SquareButton[9][9];
    /**
     * Tags of the board buttons currently picked, in tap order; each tag also marks the copy shown
     * in llNumsSel.
     */
    ArrayList<Object> selTags;
    int[][] nums;
    /**
     * all is the sum of the digits still on the board, starting at 405 (nine times 1+...+9);
     * result is the current target and sum the total of the picked digits.
     */
    int score = 0, result = 0, all = 0, sum = 0;
    /**
     * Message codes handed to TimerTool.postingTo and dispatched in MyHandlerCallback.
     */
    private static final int TIME_OUT = 8192;
    private static final int TIME_UPDATE = 8193;
    int timeCount = 60;
    /**
     * Seconds left when the activity paused; 0 makes onResume start a full round of timeCount.
     */
    int surplusTime = 0;
    Handler handler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    /**
     * Serves the complete dialog both when showWinDlg shows it and when onCreate restores it.
     */
    private final CompleteDialogFragment.IListener completeListener = new CompleteDialogFragment.IListener() {
        @Override
        public void back() {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }

        @Override
        public void newGame() {
            restart();
        }
    };

    /** A new round of 60 seconds on a new board; next() clears the selection. */
    private void restart() {
        end = false;
        timeCount = 60;
        TimerTool.getInstance().setTotalTime(timeCount);
        tvTime.setText(MessageFormat.format("{0}", timeCount));
        TimerTool.getInstance().setTimeListener(timeListener);
        score = 0;
        tvAnswer.setText("0");
        tvScore.setText("0");
        TimerTool.getInstance().startTime(timeCount);
        initBtns();
        next();
    }
    /**
     * Field initializers run in textual order, so handler is already set when this listener is
     * built from it.
     */
    private final TimerTool.TimeListener timeListener = TimerTool.postingTo(handler, TIME_OUT, TIME_UPDATE);

    /**
     * Set on win or time-out and cleared by restart; onResume reads it to leave an ended round's
     * timer stopped.
     */
    private volatile boolean end = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vanish);
        setToolbarTitle(R.string.add_vanish_title);
        btnFontSize = getResources().getDimension(R.dimen.sp12);
        selTags = new ArrayList<>();
        tvAnswer = this.findViewById(R.id.tv_answer);
        tvScore = this.findViewById(R.id.tv_score);
        llNums = this.findViewById(R.id.ll_nums);
        llNumsSel = this.findViewById(R.id.ll_nums_sel);
        tvTime = this.findViewById(R.id.tv_time);
        // The countdown is not started here; onResume follows and starts it from timeCount because
        // surplusTime is still 0.
        TimerTool.getInstance().setTotalTime(timeCount);
        tvTime.setText(MessageFormat.format("{0}", timeCount));
        TimerTool.getInstance().setTimeListener(timeListener);
        initBtns();
        next();

        // A complete dialog restored after recreation gets its listener back.
        CompleteDialogFragment.restoreListener(getSupportFragmentManager(), completeListener);
    }

    private void initBtns() {
        nums = new int[9][9];
        int[] temp = new int[81];
        int index = 0;
        // total of all numbers on the board
        all = 0;
        // Fills temp with 1 to 9 repeated nine times, so the board holds exactly nine of each
        // digit and all ends at 405.
        for (int i = 1; i <= 9; i++) {
            for (int j = 1; j <= 9; j++) {
                temp[index] = j;
                index++;
                all += j;
            }
        }
        Random random = new Random();
        int p, q, swap;
        // Swaps each slot with a random slot to mix the digits before they are cut into rows.
        for (int i = 0; i < 81; i++) {
            p = random.nextInt(81);
            q = temp[i];
            swap = temp[p];
            temp[i] = swap;
            temp[p] = q;
        }
        // Row i takes temp[9i] through temp[9i+8].
        for (int i = 0; i < 9; i++) {
            System.arraycopy(temp, i * 9, nums[i], 0, 9);
        }
        llNums.removeAllViews();
        int dpMargin = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp2);
        for (int i = 0; i < 9; i++) {
            LinearLayout llNum = new LinearLayout(this);
            llNum.setOrientation(LinearLayout.HORIZONTAL);
            llNum.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            //设置动画
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_0_1);
            LayoutAnimationController controller = new LayoutAnimationController(animation);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);//设置控件显示的顺序
            controller.setDelay(0.4f);//设置控件显示间隔时间
            llNum.setLayoutAnimation(controller);
            for (int j = 0; j < 9; j++) {
                btns[i][j] = new SquareButton(this);
                btns[i][j].setText(String.valueOf(nums[i][j]));
                // Tags such as "37" for row 3, column 7 are unique because both indices are single
                // digits; findViewWithTag relies on that to map a picked digit back to its board
                // button.
                btns[i][j].setTag("" + i + j);
                btns[i][j].setTextSize(btnFontSize);
                btns[i][j].setPadding(0, 0, 0, 0);
                btns[i][j].setBackground(ContextCompat.getDrawable(this, R.drawable.small_button_rectangle));
                // Weight 1 on each button shares the row width equally among the nine cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(dpMargin, dpMargin, dpMargin, dpMargin);
                btns[i][j].setLayoutParams(params);
                btns[i][j].setOnClickListener(new BtnClickAdapter());
                llNum.addView(btns[i][j]);
            }
            llNums.addView(llNum);
        }
    }

    /**
     * Builds a target from a random subset of the visible digits, so the target can always be
     * reached. Visible cells are shuffled and added in that order until the total would pass 19,
     * then the last digit is dropped: with values 7, 8, 6 the total goes 7, 15, 21, and 15 is
     * returned. Hidden buttons, whether matched or currently picked, are left out.
     */
    private int getTargetSum() {
        List<Integer> btnIds = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (btns[i][j].getVisibility() == View.VISIBLE) {
                    // Encodes the cell as one index; val / 9 and val % 9 below recover row and
                    // column.
                    btnIds.add(i * 9 + j);
                }
            }
        }
        Collections.shuffle(btnIds);
        int total = 0;
        for (int i = 0; i < btnIds.size(); i++) {
            int val = btnIds.get(i);
            int x = val / 9;
            int y = val % 9;
            Button btn = btns[x][y];
            int num = Integer.parseInt(btn.getText().toString());
            total += num;
            // Caps the target at 19; a single digit is at most 9, so the result is at least 1
            // while any digit is visible.
            if (total > 19) {
                total -= num;
                return total;
            }
        }
        return total;
    }

    private void next() {
        llNumsSel.removeAllViews();
        selTags.clear();
        sum = 0;
        // Once 19 or less remains, the target becomes the whole remainder, so the final pick must
        // clear every remaining digit and brings all to 0.
        if (all > 19) {
            result = getTargetSum();
        } else {
            result = all;
        }
        tvAnswer.setText(MessageFormat.format("{0}=", result));
    }

    private void showWinDlg() {
        // Marks the round over before showing the dialog so onResume does not restart the timer
        // behind it.
        end = true;
        SoundLibrary.getInstance().play(Commons.SOUND_WIN);
        CompleteDialogFragment dialog = CompleteDialogFragment.getInstance("",
                getString(R.string.complete_dialog_tip, getString(R.string.add_vanish_title)),
                new String[]{getString(R.string.score)},
                new String[]{String.valueOf(score)}, false, false);
        dialog.setListener(completeListener);
        // Choosing a new game in this dialog reaches restart through completeListener.
        dialog.show(getSupportFragmentManager(), "stateless");
    }

    @Override
    protected void onPause() {
        // Keeps the remaining seconds and detaches the listener so no timer messages reach the
        // handler while paused.
        surplusTime = TimerTool.getInstance().getSurplusTime();
        TimerTool.getInstance().pauseTime();
        TimerTool.getInstance().setTimeListener(TimerTool.IDLE_LISTENER);
        super.onPause();
    }

    @Override
    protected void onResume() {
        TimerTool.getInstance().setTimeListener(timeListener);
        if (!end) {
            // A round that was never paused mid-run starts at the full timeCount; otherwise it
            // continues from the saved seconds.
            if (surplusTime <= 0) {
                TimerTool.getInstance().startTime(timeCount);
            } else {
                TimerTool.getInstance().startTime(surplusTime);
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        CompleteDialogFragment.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press closes the screen with the slide transition; repeated key
        // events fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles taps on board digits: moves the digit to the selection row, then scores a match or
     * undoes the whole pick once the sum overshoots.
     */
    class BtnClickAdapter implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Button btn = (Button) view;
            // The digit is hidden and disabled rather than removed, so its grid place stays and it
            // can be restored by tag.
            selTags.add(btn.getTag());
            btn.setEnabled(false);
            btn.setVisibility(View.INVISIBLE);
            int num = Integer.parseInt(btn.getText().toString());
            sum += num;
            System.out.println(btn.getTag());
            SoundLibrary.getInstance().play(Commons.D0);
            Button numBtn = new Button(AddVanishActivity.this);
            // The copy carries the same tag so BtnClickAdapter2 can find and restore the board
            // button.
            numBtn.setTag(btn.getTag());
            numBtn.setOnClickListener(new BtnClickAdapter2());
            numBtn.setBackground(ContextCompat.getDrawable(AddVanishActivity.this, R.drawable.small_button_rectangle));
            numBtn.setText(btn.getText());
            int dpMargin = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp48),
                    getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp48));
            params.setMargins(dpMargin, dpMargin, dpMargin, dpMargin);
            numBtn.setLayoutParams(params);
            numBtn.setTextSize(btnFontSize);
            numBtn.setPadding(0, 0, 0, 0);
            numBtn.setTextColor(getResources().getColor(R.color.black));
            llNumsSel.addView(numBtn);
            //添加动画
            Animation anim = AnimationUtils.loadAnimation(AddVanishActivity.this, R.anim.btn_show);
            numBtn.startAnimation(anim);
            if (sum == result) {
                // Score grows with the square of the number of digits used: three digits give
                // 3*3*25 = 225 points, two give 100.
                score += selTags.size() * selTags.size() * 25;
                tvScore.setText(MessageFormat.format("{0}", score));
                // Matched digits stay hidden, so all drops by their sum; with a target of 15 and
                // 405 left, 390 remain.
                all -= sum;
                Log.d(TAG, String.valueOf(all));
                if (all == 0) {
                    SoundLibrary.getInstance().play(Commons.SOUND_WIN);
                    showWinDlg();
                    TimerTool.getInstance().pauseTime();
                } else {
                    SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
                    // Each match short of a full clear adds five seconds before a new target is
                    // drawn.
                    TimerTool.getInstance().addTime(5);
                    next();
                }
            } else if (sum > result) {
                SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
                for (int i = 0; i < selTags.size(); i++) {
                    Object tag = selTags.get(i);
                    // The lookup searches llNums only, so the copies in llNumsSel that share the
                    // tag are not found.
                    Button btnT = llNums.findViewWithTag(tag);
                    btnT.setVisibility(View.VISIBLE);
                    btnT.setEnabled(true);
                    //恢复动画
                    Animation animation = AnimationUtils.loadAnimation(AddVanishActivity.this, R.anim.btn_show);
                    btnT.startAnimation(animation);
                }
                tvAnswer.setText(MessageFormat.format("{0}=", result));
                sum = 0;
                llNumsSel.removeAllViews();
                selTags.clear();
            }
            //结束动画
            Animation animation = AnimationUtils.loadAnimation(AddVanishActivity.this, R.anim.btn_hide);
            btn.startAnimation(animation);
        }
    }

    /**
     * Handles taps on the selection row: drops that one digit from the pick and puts it back on
     * the board.
     */
    class BtnClickAdapter2 implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Button btn = (Button) view;
            Object tag = btn.getTag();
            // remove(Object) drops the first equal tag; tags are unique per cell, so only this
            // digit leaves the pick.
            selTags.remove(tag);
            SoundLibrary.getInstance().play(Commons.D0);
            llNumsSel.removeView(btn);
            int num = Integer.parseInt(btn.getText().toString());
            sum -= num;
            Button btnT = llNums.findViewWithTag(tag);
            btnT.setVisibility(View.VISIBLE);
            btnT.setEnabled(true);
            //恢复动画
            Animation animation = AnimationUtils.loadAnimation(AddVanishActivity.this, R.anim.btn_show);
            btnT.startAnimation(animation);
        }
    }

    /**
     * Bound to the main looper, so the view updates below run on the UI thread.
     */
    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages arriving after destruction are consumed without touching views.
            if (isDestroyed()) {
                return true;
            }
            switch (msg.what) {
                case TIME_OUT:
                    end = true;
                    SoundLibrary.getInstance().play(Commons.SOUND_WIN);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddVanishActivity.this);
                    // Not cancelable, so the player must choose to play again or leave.
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle(R.string.time_out);
                    builder.setPositiveButton(R.string.play_again, (dialog, which) -> {
                        dialog.dismiss();
                        restart();
                    });
                    builder.setNegativeButton(R.string.other_game, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                    });
                    AlertDialog dialog = builder.create();
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.show();
                    break;
                case TIME_UPDATE:
                    // arg1 carries the seconds to display.
                    tvTime.setText(MessageFormat.format("{0}", msg.arg1));
                    break;
            }
            return true;
        }
    }
}
