/*
 * An Android activity for a number-splitting drill. Each question picks a total num0 and splits it
 * into two parts num1 + num2, then blanks one of three boxes for the child to fill from a digit
 * keypad. A round has twenty questions. The click listener checks typed digits against the blank
 * box. Animation ends post handler messages, which either clear a wrong try or move on to the next
 * question or the completion dialog. The options menu toggles sound and renders a twelve-question
 * printable worksheet bitmap that is handed to a print screen.
 */
package com.mirevik.calc.games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.ChipGroup;
import com.mirevik.business.PaintUtils;
import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.game.CompleteDialogFragment;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FenjieActivity extends AdActivity {
    private static final String TAG = "FenjieActivity";

    String title;
    /**
     * The total shown in the top box; num1 and num2 are its two parts, so num0 == num1 + num2
     * always holds after genNumbers().
     */
    int num0;
    int num1;
    int num2;
    ChipGroup chipGroup;

    ImageView ivAnim0;
    ImageView ivAnim1;
    ImageView ivAnim2;

    TextView tvTotal;
    TextView tvNum0;
    TextView tvNum1;
    TextView tvNum2;
    Button button0;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    Button button6;
    Button button7;
    Button button8;
    Button button9;

    Animation animShake;

    AnimationDrawable animationDrawable;
    boolean isPlayAnim = false;
    /**
     * Which box (0 = total, 1 = first part, 2 = second part) is blank and receives keypad input;
     * questions 1 and 2 rely on it being 2, because next() only re-rolls it from question 3.
     */
    int emptyBoxIndex = 2;
    /**
     * One-based number of the current question, shown as "index/20"; the round ends when a right
     * answer arrives at index 20.
     */
    int index = 1;
    /**
     * Upper range chosen by the chip group, either 10 or 100; genNumbers() and the print page
     * branch on it.
     */
    int maxNum = 10;
    long startTime;
    long endTime;

    /**
     * Bound to the main looper so animation-end messages and delayed right-answer messages update
     * views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    private final CompleteDialogFragment.IListener completeListener = new CompleteDialogFragment.IListener() {
        @Override
        public void back() {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }

        @Override
        public void newGame() {
            // Resetting emptyBoxIndex to 2 matters because next() leaves it untouched for
            // questions 1 and 2, so a stale value from the last round would route input to the
            // wrong box.
            index = 1;
            startTime = System.currentTimeMillis();
            emptyBoxIndex = 2;
            next();
        }
    };

    /**
     * Distinct message codes telling the handler which animation finished.
     */
    private static final int ANIM_WRONG_END = 8192;
    private static final int ANIM_RIGHT_END = 8193;


    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // A right answer's message is posted with a delay and can arrive after the activity is
            // gone, so it is dropped here instead of touching released views.
            if (isDestroyed()) {
                return true;
            }
            switch (msg.what) {
                case ANIM_WRONG_END:
                    // Runs when the shake ends: clears the typed digits, restores white text and
                    // empties whichever box is blank, so the child retypes from scratch.
                    rt = "";
                    if (emptyBoxIndex == 0) {
                        tvNum0.setTextColor(getResources().getColor(R.color.white));
                        tvNum0.setText("");
                    } else if (emptyBoxIndex == 1) {
                        tvNum1.setTextColor(getResources().getColor(R.color.white));
                        tvNum1.setText("");
                    } else {
                        tvNum2.setTextColor(getResources().getColor(R.color.white));
                        tvNum2.setText("");
                    }
                    break;

                case ANIM_RIGHT_END:
                    // Clearing isPlayAnim here reopens the keypad, which stayed locked for the
                    // whole right-answer animation.
                    animationDrawable.stop();
                    ivAnim0.setVisibility(View.INVISIBLE);
                    ivAnim1.setVisibility(View.INVISIBLE);
                    ivAnim2.setVisibility(View.INVISIBLE);
                    isPlayAnim = false;
                    if (index >= 20) {
                        //游戏结束处理
                        endTime = System.currentTimeMillis();
                        // Whole seconds, truncated by integer division; for example 95,400 ms
                        // elapsed gives 95.
                        long useTime = (endTime - startTime)/1000;
                        CompleteDialogFragment fragment = CompleteDialogFragment.getInstance("",
                                getString(R.string.complete_dialog_tip,
                                        (chipGroup.getCheckedChipId() == com.mirevik.protocal.R.id.chip1 ? getString(R.string.fenjie_area_10) : getString(R.string.fenjie_area_100)) + getString(R.string.fenjie)),
                                new String[]{getString(R.string.complete_subject_count), getString(R.string.complete_time)},
                                new String[]{String.valueOf(index), String.valueOf(useTime)},
                                false,
                                false);
                        fragment.setListener(completeListener);
                        fragment.show(getSupportFragmentManager(), "stateless");
                    } else {
                        index++;
                        next();
                    }
                    break;
            }
            return true;
        }
    }


    /**
     * Digits typed so far for the blank box; cleared on every right or wrong verdict and when the
     * range changes.
     */
    String rt = "";
    boolean sound = true;
    View.OnClickListener btnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Input is ignored while a right-answer animation plays, so one answer cannot be
            // counted twice.
            if (isPlayAnim) {
                return;
            }
            int numValue = 0;
            // button0 has no case and falls to default, so it appends the digit 0.
            switch (v.getId()) {
                case R.id.button1:
                    numValue = 1;
                    break;
                case R.id.button2:
                    numValue = 2;
                    break;
                case R.id.button3:
                    numValue = 3;
                    break;
                case R.id.button4:
                    numValue = 4;
                    break;
                case R.id.button5:
                    numValue = 5;
                    break;
                case R.id.button6:
                    numValue = 6;
                    break;
                case R.id.button7:
                    numValue = 7;
                    break;
                case R.id.button8:
                    numValue = 8;
                    break;
                case R.id.button9:
                    numValue = 9;
                    break;
                default:
                    break;
            }

            // Digits are collected until a verdict is possible. A value below the target waits for
            // more digits unless it already has as many digits as the target. An equal value is
            // right, and a larger one is wrong. For a target of 12: "1" waits, then "12" is right;
            // "3" waits, then "35" is wrong. For a target of 7, "5" is wrong at once. Because rt
            // is cleared on each verdict, it never grows past the target's digit count, so
            // parseInt cannot overflow.
            if (emptyBoxIndex == 0) {
                rt = rt + String.valueOf(numValue);
                tvNum0.setText(rt);
                int rtToInt = Integer.parseInt(tvNum0.getText().toString());
                if (rtToInt < num0) {
                    if (String.valueOf(num0).length() == rt.length()) {
                        wrong(tvNum0);
                    }
                } else {
                    if (rtToInt == num0) {
                        right(tvNum0, ivAnim0);
                    } else {
                        wrong(tvNum0);
                    }
                }
            } else if (emptyBoxIndex == 1) {
                rt = rt + String.valueOf(numValue);
                tvNum1.setText(rt);
                int rtToInt = Integer.parseInt(tvNum1.getText().toString());
                if (rtToInt < num1) {
                    if (String.valueOf(num1).length() == rt.length()) {
                        wrong(tvNum1);
                    }
                } else {
                    if (rtToInt == num1) {
                        right(tvNum1, ivAnim1);
                    } else {
                        wrong(tvNum1);
                    }
                }
            } else {
                rt = rt + String.valueOf(numValue);
                tvNum2.setText(rt);
                int rtToInt = Integer.parseInt(tvNum2.getText().toString());
                if (rtToInt < num2) {
                    if (String.valueOf(num2).length() == rt.length()) {
                        wrong(tvNum2);
                    }
                } else {
                    if (rtToInt == num2) {
                        right(tvNum2, ivAnim2);
                    } else {
                        wrong(tvNum2);
                    }
                }
            }
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the sound toggle and the print action.
        getMenuInflater().inflate(R.menu.activity_fenjie, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_sound) {
            // Flips the check state first, so the icon and the sound flag follow the new state;
            // checked means sound on.
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                item.setIcon(R.drawable.ic_volume_up_white_24dp);
            } else {
                item.setIcon(R.drawable.ic_volume_off_white_24dp);
            }
            sound = item.isChecked();
            return true;
        } else if (id == R.id.action_print) {
            genPrintPage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, finish() is called so the slide-right transition is
        // applied on leaving.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onDestroy() {
        CompleteDialogFragment.release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenjie);
        // The title comes from the launching intent's "name" extra, with a fixed fallback when it
        // is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Split Number";
        }
        setToolbarTitle(title);

        chipGroup = findViewById(com.mirevik.protocal.R.id.chip_group);
        ivAnim0 = findViewById(R.id.iv_anim_0);
        ivAnim1 = findViewById(R.id.iv_anim_1);
        ivAnim2 = findViewById(R.id.iv_anim_2);
        ivAnim0.setVisibility(View.INVISIBLE);
        ivAnim1.setVisibility(View.INVISIBLE);
        ivAnim2.setVisibility(View.INVISIBLE);

        tvTotal = findViewById(R.id.tv_total);
        tvNum0 = findViewById(R.id.tv_num0);
        tvNum1 = findViewById(R.id.tv_num1);
        tvNum2 = findViewById(R.id.tv_num2);

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        button0 = findViewById(R.id.button0);

        button1.setOnClickListener(btnclick);
        button2.setOnClickListener(btnclick);
        button3.setOnClickListener(btnclick);
        button4.setOnClickListener(btnclick);
        button5.setOnClickListener(btnclick);
        button6.setOnClickListener(btnclick);
        button7.setOnClickListener(btnclick);
        button8.setOnClickListener(btnclick);
        button9.setOnClickListener(btnclick);
        button0.setOnClickListener(btnclick);

        // Switching range starts a fresh question at once, or when a right answer's animation
        // ends. index and the timer are kept.
        chipGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // chip1 selects the 1–10 range; any other id, including the second chip, selects
            // 1–100.
            if (checkedId == com.mirevik.protocal.R.id.chip1) {
                maxNum = 10;
            } else {
                maxNum = 100;
            }
            rt = "";
            if (isPlayAnim) {
                // The right answer's animation still ends: it counts the answer and asks next.
                return;
            }
            next();
        });


        // When the wrong-answer shake ends, the handler clears the box; see ANIM_WRONG_END.
        animShake = AnimationUtils.loadAnimation(this, R.anim.vv_shake);
        animShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(ANIM_WRONG_END);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The timer starts before the first question so the completion dialog measures the whole
        // round.
        startTime = System.currentTimeMillis();
        next();

        // A complete dialog restored after recreation gets its listener back.
        CompleteDialogFragment.restoreListener(getSupportFragmentManager(), completeListener);
    }

    /**
     * Ranges: for 10, num0 is 3–9; for 100, num0 is 3–99. num1 is 1..num0-1, so both parts are at
     * least 1. The bound num0 - 1 is at least 2, which keeps nextInt valid. Example: num0 = 7 and
     * a draw of 3 give num1 = 4 and num2 = 3.
     */
    private void genNumbers() {
        if (maxNum == 10) {
            num0 = new Random().nextInt(7) + 3;
            num1 = new Random().nextInt(num0 - 1) + 1;
            num2 = num0 - num1;
        } else {
            num0 = new Random().nextInt(97) + 3;
            num1 = new Random().nextInt(num0 - 1) + 1;
            num2 = num0 - num1;
        }
    }

    private void next() {
        // The counter is drawn before new numbers are made, so it shows the question about to be
        // asked, e.g. "3/20".
        tvTotal.setText(String.valueOf(index).concat("/20"));
        genNumbers();
        // The first two questions always blank the second part, the easiest form. From question 3
        // on, any of the three boxes may be blank, including the total.
        if (index < 3) {
            tvNum0.setText(String.valueOf(num0));
            tvNum1.setText(String.valueOf(num1));
            tvNum2.setText("");
        } else {
            emptyBoxIndex = new Random().nextInt(3);
            if (emptyBoxIndex == 0) {
                tvNum0.setText("");
                tvNum1.setText(String.valueOf(num1));
                tvNum2.setText(String.valueOf(num2));
            } else if (emptyBoxIndex == 1) {
                tvNum0.setText(String.valueOf(num0));
                tvNum1.setText("");
                tvNum2.setText(String.valueOf(num2));
            } else {
                tvNum0.setText(String.valueOf(num0));
                tvNum1.setText(String.valueOf(num1));
                tvNum2.setText("");
            }
        }
    }

    private void right(TextView tv, ImageView imageView) {
        // Set before anything else so keypad taps during the animation are ignored until
        // ANIM_RIGHT_END clears it.
        isPlayAnim = true;
        rt = "";
        if (sound) {
            SoundLibrary.getInstance().play(Commons.SOUND_RIGHT);
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(R.drawable.anim_right);
        // Uses the drawable the view builds from anim_right, kept in a field so the handler can
        // stop it later.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

        // The wait is the sum of all frame durations plus a 200 ms margin; for example, five 100
        // ms frames give 700 ms before the next question appears.
        int time = 200;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++)
            time += animationDrawable.getDuration(i);
        Message msg = handler.obtainMessage(ANIM_RIGHT_END);
        handler.sendMessageDelayed(msg, time);
    }

    /**
     * rt is cleared at once and again when the shake ends, so the next try starts blank.
     */
    private void wrong(TextView tv) {
        rt = "";
        // Red marks the wrong entry during the shake; the handler turns it white again when the
        // shake ends.
        tv.setTextColor(getResources().getColor(R.color.light_red));
        tv.startAnimation(animShake);
    }


    /**
     * One printed question; exactly one field is null, which marks the box left blank on the
     * sheet.
     */
    class QuestionNumbers {
         Integer num0;
         Integer num1;
         Integer num2;
    }

    /**
     * 生成打印页面
     */
    private void genPrintPage() {
        //准备12个式子的数据
        List<QuestionNumbers> questions = new ArrayList<>();
        // Twelve questions fill the 4-by-3 grid drawn below, using the same number ranges as
        // genNumbers() but their own random blank box.
        for (int i=0; i<12;i++)
        {
            QuestionNumbers numbers = new QuestionNumbers();

            int num0 = 0;
            int num1 = 0;
            int num2 = 0;

            if (maxNum == 10) {
                num0 = new Random().nextInt(7) + 3;
                num1 = new Random().nextInt(num0 - 1) + 1;
                num2 = num0 - num1;
            } else {
                num0 = new Random().nextInt(97) + 3;
                num1 = new Random().nextInt(num0 - 1) + 1;
                num2 = num0 - num1;
            }

            int emptyIndex = new Random().nextInt(3);
            if (emptyIndex == 0) {
                numbers.num0 = null;
                numbers.num1 = num1;
                numbers.num2 = num2;
            } else if (emptyIndex == 1) {
                numbers.num0 = num0;
                numbers.num1 = null;
                numbers.num2 = num2;
            } else {
                numbers.num0 = num0;
                numbers.num1 = num1;
                numbers.num2 = null;
            }

            questions.add(numbers);
        }



        // Layout uses a 50-pixel unit throughout. RGB_565 holds no alpha, which the opaque white
        // page does not need.
        final int WIDTH = 1800;
        final int HEIGHT = 2750;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint mDoorPaint = PaintUtils.createStrokePaint(Color.BLACK, 4f);
        Paint mSignPaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
        // Digits are 75 px for the 1–10 range and 55 px for 1–100, so two-digit numbers fit in the
        // 100-pixel boxes.
        TextPaint digitPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, maxNum==10 ? 50f*1.5f : 50f*1.1f);
        Paint mLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8f, 8f, 8f}, 8f);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50f*2f);

        float RectHeight = 50f*3f;

        //标题
        RectF rectFTitle = new RectF(0f, 0f, 50*28f, RectHeight);
        // Vertically centres text: the box midpoint minus half of (metrics bottom + top) puts the
        // glyphs' middle on the box centre. The same formula is used for the three digit boxes.
        final float baseline_title = (rectFTitle.top + rectFTitle.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;

        // Each card is 400×400. The total box is centred at the top (150–250 across, 50–150 down),
        // with the two part boxes in the bottom corners.
        RectF rectF = new RectF(0, 0, 50*8f, 50*8f);
        RectF rectF1 = new RectF(50*3f, 50*1f, 50*5f, 50*3f);
        RectF rectF2 = new RectF(50*1f, 50*5f, 50*3f, 50*7f);
        RectF rectF3 = new RectF(50*5f, 50*5f, 50*7f, 50*7f);
        final float baseline1 = (rectF1.top + rectF1.bottom - (digitPaint.getFontMetrics().bottom + digitPaint.getFontMetrics().top)) / 2;
        final float baseline2 = (rectF2.top + rectF2.bottom - (digitPaint.getFontMetrics().bottom + digitPaint.getFontMetrics().top)) / 2;
        final float baseline3 = (rectF3.top + rectF3.bottom - (digitPaint.getFontMetrics().bottom + digitPaint.getFontMetrics().top)) / 2;

        canvas.save();
        // The 1400-wide title frame is shifted to start at (200, 150).
        canvas.translate(50*4f, RectHeight);
        //标题背景
        float mRadius1 = 50f * 0.3f;
        canvas.drawRoundRect(rectFTitle, mRadius1, mRadius1, mDoorPaint);

        canvas.drawText(getString(R.string.fenjie), rectFTitle.centerX(), baseline_title, textPaint);
        canvas.restore();

        canvas.save();
        // The grid starts at (200, 450). Cards step 500 px across and 550 px down, so the last row
        // ends at y = 2500 and the last column at x = 1600, both clear of the footer at 2650.
        canvas.translate(50*4f, 450);

        int index0 = 0;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 3; col++) {
                canvas.save();
                canvas.translate(50*10*col, 50f*11*row);

                float mRadius = 25f;
                canvas.drawRoundRect(rectF, mRadius, mRadius, mDoorPaint);
                canvas.drawRoundRect(rectF1, mRadius1, mRadius1, mSignPaint);
                canvas.drawRoundRect(rectF2, mRadius1, mRadius1, mSignPaint);
                canvas.drawRoundRect(rectF3, mRadius1, mRadius1, mSignPaint);

                /**
                 * 数字
                 */
                QuestionNumbers question = questions.get(index0);
                if (question.num0!=null)
                    canvas.drawText(String.valueOf(question.num0), rectF1.centerX(), baseline1, digitPaint);
                if (question.num1!=null)
                    canvas.drawText(String.valueOf(question.num1), rectF2.centerX(), baseline2, digitPaint);
                if (question.num2!=null)
                    canvas.drawText(String.valueOf(question.num2), rectF3.centerX(), baseline3, digitPaint);


                /**
                 * 连线
                 */
                float startX = 3.5f * 50f;
                float endX = 4.5f * 50f;
                canvas.drawLine(startX, startX, 50* 2f, endX, mDoorPaint);
                canvas.drawLine(endX, startX, 50* 6f, endX, mDoorPaint);

                canvas.restore();
                index0++;
            }

        }
        canvas.restore();

        //打印logo
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        logo.setBounds(150, 2650, 250, 2750);
        logo.draw(canvas);

        //版权信息
        float x = 0, y = 2650;
        canvas.drawLine(x, y, 1800, y, mLinePaint);
        // textPaint is reused from the title and shrunk to 25 px here, after the title has already
        // been drawn.
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(50f * 0.5f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1400, y + 25f, textPaint);


        ShareUtils shareUtils = new ShareUtils();
        // The PNG is saved through ShareUtils, and the returned Uri is passed as the "imageUri"
        // extra to the print screen.
        Uri imageUri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

        Intent intent = new Intent(FenjieActivity.this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", imageUri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }
}
