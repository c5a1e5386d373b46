/*
 * Runs a four-digit guessing game. next() picks a secret of four distinct digits. The on-screen
 * keypad and back key edit a read-only input field. The input button checks each guess, scores it
 * with verify() and adds the guess and its score to two parallel histories shown side by side.
 * Reset clears the histories but keeps the secret; New clears them and draws a new secret. A fully
 * correct guess disables input until Reset or New re-enables it.
 */
package com.mirevik.calc.games;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.business.LoadingDialog;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

/**
 * 猜数字游戏
 */
public class NumGuessActivity extends AdActivity {
    /**
     * The secret, set only by next(). It is always four distinct digit characters, and verify()
     * compares it position by position.
     */
    String answer;// 题目
    /**
     * Holds one line per accepted guess. Each line matches the line at the same position in
     * sbAccuracy. Reset and New replace both builders rather than clearing them.
     */
    StringBuilder sbNum = new StringBuilder();// 历史输入记录
    StringBuilder sbAccuracy = new StringBuilder();// 准确记录

    Typeface mFace;// 字体

    ScrollView sv;
    TextView tvAppTitle, tvNum, tvAccuracy, tvTip1, tvTip2;
    EditText etNum;
    Button btnInput, btnAnswer, btnNew, btnReset, btnIntro, btnNumBack;
    Button[] btnNums;

    /**
     * 数字按钮点击监听
     */
    View.OnClickListener numClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Appends the pressed digit's label with no length limit. The input handler rejects
            // any text that is not exactly four characters.
            String show = ((Button) v).getText().toString();
            etNum.setText(etNum.getText().toString().concat(show));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_num_guess);
        setToolbarTitle(R.string.activity_num_guess_title);
        //字体
        mFace = Typeface.createFromAsset(getAssets(), "font/QuartzRegular.ttf");
        //初始化控件
        sv = findViewById(R.id.scrollView1);
        tvAppTitle = findViewById(R.id.tv_title);// 标题
        etNum = findViewById(R.id.et_num);// 输入栏
        btnInput = findViewById(R.id.btn_input);// 输入按钮
        tvTip1 = findViewById(R.id.tv_tip1);
        tvTip2 = findViewById(R.id.tv_tip2);
        tvNum = findViewById(R.id.tv_num);
        tvAccuracy = findViewById(R.id.tv_accuracy);
        btnAnswer = findViewById(R.id.btn_answer);// 答案
        btnNew = findViewById(R.id.btn_new);// 新题
        btnReset = findViewById(R.id.btn_reset);// 重置
        btnIntro = findViewById(R.id.btn_intro);// 规则
        btnNums = new Button[10];
        btnNums[0] = findViewById(R.id.btn_0);
        btnNums[1] = findViewById(R.id.btn_1);
        btnNums[2] = findViewById(R.id.btn_2);
        btnNums[3] = findViewById(R.id.btn_3);
        btnNums[4] = findViewById(R.id.btn_4);
        btnNums[5] = findViewById(R.id.btn_5);
        btnNums[6] = findViewById(R.id.btn_6);
        btnNums[7] = findViewById(R.id.btn_7);
        btnNums[8] = findViewById(R.id.btn_8);
        btnNums[9] = findViewById(R.id.btn_9);
        btnNumBack = findViewById(R.id.btn_num_back);// 回退
        //数字键盘
        for (int i = 0; i < btnNums.length; i++) {
            btnNums[i].setTypeface(mFace);
            btnNums[i].setOnClickListener(numClick);
        }
        etNum.setTypeface(mFace);
        // With no key listener the field cannot be typed into. Its text changes only through the
        // keypad, the back button, the answer button and the handlers that clear it.
        etNum.setKeyListener(null);
        tvNum.setTypeface(mFace);
        tvAccuracy.setTypeface(mFace);

        btnNumBack.setOnClickListener(v -> {
            //回退
            String val = etNum.getText().toString();
            // Without this check, an empty field would make substring(0, -1) throw.
            if (!val.equals("")) {
                val = val.substring(0, val.length() - 1);
                etNum.setText(val);
            }
        });

        btnIntro.setOnClickListener(view -> new AlertDialog.Builder(NumGuessActivity.this)
                .setTitle(getString(R.string.activity_num_guess_how))
                .setMessage(getString(R.string.activity_num_guess_intro))
                .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    //确定
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show());

        // Puts the secret into the input field. Input stays enabled, so it can be submitted like
        // any guess.
        btnAnswer.setOnClickListener(v -> etNum.setText(answer));

        // Keeps the current answer so the same puzzle can be tried again from scratch.
        btnReset.setOnClickListener(v -> {
            //重置
            sbNum = new StringBuilder();
            sbAccuracy = new StringBuilder();
            btnInput.setEnabled(true);
            etNum.setText("");
            tvNum.setText("");
            tvAccuracy.setText("");
        });

        btnNew.setOnClickListener(v -> {
            //新题
            sbNum = new StringBuilder();
            sbAccuracy = new StringBuilder();
            btnInput.setEnabled(true);
            etNum.setText("");
            tvNum.setText("");
            tvAccuracy.setText("");
            next();
        });

        btnInput.setOnClickListener(v -> {
            //输入
            String num = etNum.getText().toString();
            // Only exactly four characters get through. Because the keypad supplies only digits,
            // this means four digits.
            if (!"".equals(num) && num.length() == 4) {
                // A guess with a repeated digit gets the same toast as a guess of the wrong
                // length, and it is not added to the history.
                if (isSameNum(num)) {
                    Toast.makeText(NumGuessActivity.this, R.string.activity_num_guess_tip0,
                            Toast.LENGTH_SHORT).show();
                } else {
                    String accuracy = verify(num);
                    sbNum.append(num).append("\n");
                    sbAccuracy.append(accuracy).append("\n");
                    //判断赢没赢
                    if (accuracy.equals("4A0B")) {
                        sbAccuracy.append(getString(R.string.activity_num_guess_win));
                        // Disabling the input button stops further guesses on a solved puzzle.
                        btnInput.setEnabled(false);
                        new LoadingDialog(NumGuessActivity.this,
                                R.style.Loading_Dialog).show();
                    }
                    tvNum.setText(sbNum.toString());
                    tvAccuracy.setText(sbAccuracy.toString());
                    etNum.setText("");
                    // Scrolls so the newest guess and score are visible.
                    sv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            } else {
                Toast.makeText(NumGuessActivity.this, R.string.activity_num_guess_tip0,
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Sets up the first game the same way the New handler does.
        btnInput.setEnabled(true);
        etNum.setText("");
        tvNum.setText("");
        tvAccuracy.setText("");
        next();
    }

    /**
     * 判断是否有相同数
     *
     * @param num 需要判断的四位数
     * @return true 有相同数
     */
    private boolean isSameNum(String num) {
        HashSet<String> set = new HashSet<String>();
        for (int i = 0; i < num.length(); i++) {
            set.add(String.valueOf(num.charAt(i)));
        }
        // Duplicate characters collapse in the set. For example, "1123" gives {1,2,3}, and size 3
        // ≠ 4 returns true.
        return set.size() != num.length();
    }

    /**
     * 判断正确率
     *
     * @param num 数字
     */
    private String verify(String num) {
        int x = 0;// A
        int y = 0;// B
        // For each position, x counts an exact match, and y counts a digit that appears elsewhere
        // in the secret. With secret 1234 and guess 1325: position 0 is a match, 3 and 2 are
        // misplaced, and 5 is absent, giving "1A2B". Digits are distinct on both sides, so each
        // digit is counted at most once.
        for (int i = 0; i < answer.length(); i++) {
            if (answer.charAt(i) == num.charAt(i)) {
                x++;
            } else if (answer.indexOf(num.charAt(i)) != -1) {
                y++;
            }
        }
        return x + "A" + y + "B";
    }

    /**
     * 生成新题
     */
    private void next() {
        // 题目储存站
        this.answer = "";
        // 候选数字
        ArrayList<String> nums = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            nums.add(String.valueOf(i));
        }
        // 随机取得
        for (int i = 0; i < 4; i++) {
            // Each drawn digit is removed from the candidates, so the four digits differ. The
            // secret can start with 0, for example "0385", which is why it is kept as a string.
            int j = new Random().nextInt(nums.size());
            answer += nums.remove(j);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the screen with the slide-out animation. Repeated
        // events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.view_move_right_show,
                    R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
