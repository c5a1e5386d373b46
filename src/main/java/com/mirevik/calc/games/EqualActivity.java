/*
 * Runs a timed number-filling game. Each round shows three operators and a target, and the player
 * taps digit buttons to fill four slots so that the expression, evaluated left to right, equals
 * the target. next() deals a round and builds its 36 buttons, OnClickListener fills slots and
 * checks the answer, and TvClick empties a slot; they share the arrays num and operates and the
 * focus index currentIndex. TimerTool counts down through timeListener, which posts to handler,
 * and MyHandlerCallback moves the progress bar and ends the game, after which completeListener can
 * restart it. A menu item also draws 20 random puzzles onto a bitmap and opens a print screen with
 * it.
 */
package com.mirevik.calc.games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.mirevik.business.PaintUtils;
import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.game.CompleteDialogFragment;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.TimerTool;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 等式填数游戏
 */
public class EqualActivity extends AdActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_equal, menu);
        // Returning true lets the inflated menu, which holds the print action, be displayed.
        return true;
    }

    // toolbar 菜单项点击响应
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the print item is handled here; every other item falls through to the superclass.
        if (item.getItemId() == R.id.action_print){
            // 准备题目并启动 PrintTemplateActivity
            genPrintPage();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }


    // 保存一条算式的三个运算符号和结果
    class Sentence{
        /**
         * The symbols are the plain strings from gen()'s table, not the full-width ones shown on
         * screen; result is kept as text because it is only drawn, never computed with.
         */
        String symbol0;
        String symbol1;
        String symbol2;
        String result;

        public Sentence(String symbol0, String symbol1, String symbol2, String result) {
            this.symbol0 = symbol0;
            this.symbol1 = symbol1;
            this.symbol2 = symbol2;
            this.result = result;
        }

        @Override
        public String toString() {
            return "Sentence{" +
                    "symbol0='" + symbol0 + '\'' +
                    ", symbol1='" + symbol1 + '\'' +
                    ", symbol2='" + symbol2 + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    // 生成算式实体
    private Sentence gen() {

        // Uses the same operator and target rules as next() but writes into a new Sentence, so
        // printing leaves the round on screen untouched. Index 3 (÷) can only come first and then
        // forces × second; every other second or third operator is + or −.
        int[] operators = new int[3];

        String[] strs = new String[]{
                "+", "-", "×", "÷"
        };
        operators[0] = new Random().nextInt(4);
        if (operators[0] == 3){
            operators[1] = 2;
        }else {
            operators[1] = new Random().nextInt(2);
        }
        operators[2] = new Random().nextInt(2);
        int result;

        int addCount = 0, subCount = 0, mulCount = 0, divCount = 0;

        for (int i = 0; i < 3; i++) {
            if (operators[i] == 0) {
                addCount ++;
            } else if (operators[i] == 1) {
                subCount ++;
            } else if (operators[i] == 2) {
                mulCount ++;
            } else if (operators[i] == 3) {
                divCount ++;
            }
        }

        if (addCount == 3) {
            result = new Random().nextInt(24) + 4;
        } else if (subCount == 3) {
            result = new Random().nextInt(7);
        } else if (addCount == 2 && subCount == 1) {
            result = new Random().nextInt(25);
        } else if (addCount == 1 && subCount == 2) {
            result = new Random().nextInt(17);
        } else if (mulCount == 1 && addCount == 2) {
            result = new Random().nextInt(96) + 3;
        } else if (divCount == 1 && addCount == 2) {
            result = new Random().nextInt(24) + 3;
        } else if (divCount == 1 && subCount == 2) {
            result = new Random().nextInt(7);
        }  else if (mulCount == 1 && addCount == 1 && subCount == 1) {
            result = new Random().nextInt(88) + 1;
        } else if (mulCount == 1 && subCount == 2) {
            result = new Random().nextInt(78);
        } else if (divCount == 1 && addCount == 1 && subCount == 1) {
            result = new Random().nextInt(17) + 1;
        } else if (divCount == 1 && mulCount == 1 && addCount == 1) {
            result = new Random().nextInt(90) + 1;
        }  else if (divCount == 1 && mulCount == 1 && subCount == 1) {
            result = new Random().nextInt(81);
        } else {
            result = 4;
        }


        // Example: operators {3, 2, 0} give the symbols ÷, ×, + and, through the ÷ × + branch, a
        // target from 1 to 90.
        Sentence sentence = new Sentence(strs[operators[0]], strs[operators[1]], strs[operators[2]], String.valueOf(result));
        Log.d(TAG, sentence.toString());
        return sentence;
    }

    private void genPrintPage(){

        // 每页 20 个算式
        List<Sentence> sentences = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            sentences.add(gen());
        }

        int w = 1800;
        int h = 2750;
        int unit = 50;

        // RGB_565 has no alpha channel, which is enough for an opaque white page.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // 填充背景色
        canvas.drawColor(Color.WHITE);
        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        final TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, unit*1.0f);
        Paint linePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);
        final TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, unit*1.6f);
        // 画标题
        RectF rect = new RectF(0, 0, w-400, 200);
        //上下居中
        float baseLine = (rect.top + rect.bottom - (titlePaint.getFontMetrics().bottom + titlePaint.getFontMetrics().top)) / 2;
        // The title box is 1400 wide by 200 high. Translating by (200, 200) places it at x 200 to
        // 1600, centred on the 1800 wide page, and the baseline formula above centres the text
        // vertically inside it.
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawRoundRect(rect, unit * 0.3F, unit * 0.3F, paint);
        canvas.drawText(title, rect.centerX(), baseLine, titlePaint);
        canvas.restore();

        // 绘制正文
        // 标记左右列起始位置
        float xStart = 200;
        float yStart = 500;
        float gap = 450;
        canvas.save();
        // The body origin is (200, 500). Each row is 4 units (200 px) below the previous one,
        // starting one unit down, so row 9 sits at y 2350 to 2400 on the page, above the footer
        // line at 2650.
        canvas.translate(xStart, yStart);
        // 单个 问题 高度
        float h1 = unit;
        // 数字所在框 宽度 高度
        float s1 = unit;
        // 符号所在框 宽度 高度
        float s2 = unit;
        // 问题 宽度
        float w1 = gap + s2 * 4;

        // 文字基线
        Rect placeRect = new Rect(0, 0, (int) w1, (int) h1);
        // The baseline is computed for a row 50 px high, so every symbol and number is centred
        // vertically against its boxes.
        float eqBaseLine = PaintUtils.getBaselineY(placeRect, textPaint);
        int position;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 2; j++) {
                // Sentences are placed row by row: sentences 0 and 1 share the first row, left and
                // right.
                position = i * 2 + j;
                Sentence sentence = sentences.get(position);
                canvas.save();
                if (j == 0){
                    // The left column starts 100 px right of the body origin (x 300 on the page)
                    // and the right column starts 800 px right of it (x 1000).
                    canvas.translate(100, i*h1*4+h1);
                }else {
                    canvas.translate(800, i*h1*4+h1);
                }
                // Four blank 50 px boxes sit at x 0, 100, 200 and 300, each followed by a 50 px
                // gap. Each symbol is centred in the gap after its box; for example, the first is
                // at 1.5 units = 75, midway between 50 and 100. "=" follows at 375 and the target
                // at 425.
                canvas.drawRect(0, 0, s1, s1, paint);
                canvas.drawText(sentence.symbol0, s1*1.5f, eqBaseLine, textPaint);
                canvas.drawRect(100, 0, 150, s1, paint);
                canvas.drawText(sentence.symbol1, s1*3.5f, eqBaseLine, textPaint);
                // xStart is 200 at this point, so this box spans 200 to 250, matching the 100 px
                // spacing of the others.
                canvas.drawRect(xStart, 0, 250, s1, paint);
                canvas.drawText(sentence.symbol2, s1*5.5f, eqBaseLine, textPaint);
                canvas.drawRect(300, 0, 350, s1, paint);
                canvas.drawText("=", s1*7.5f, eqBaseLine, textPaint);
                canvas.drawText(sentence.result, s1*8.5f, eqBaseLine, textPaint);
                canvas.restore();
            }
        }
        canvas.restore();

        // 绘制底部信息
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the bottom 100 px strip, x 150 to 250, below the dashed line drawn at y
        // 2650.
        drawable.setBounds(150, h-100, 250, h);
        drawable.draw(canvas);

        float line = h-100;
        canvas.drawLine(0, line, w, line, linePaint);
        // 恢复字体大小缩放
        titlePaint.setTextScaleX(1.0f);
        // The title paint is reused at half a unit (25 px) for the footer text, centred at x 1400
        // with its baseline 25 px below the line.
        titlePaint.setTextSize(unit*0.5f);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), w-400, line+unit/2.0f, titlePaint);

        // 得到分享时需要的文件uri
        ShareUtils utils = new ShareUtils();
        // Only this Uri is handed to PrintTemplateActivity; the bitmap itself is not put in the
        // Intent.
        Uri imageUri = utils.saveImage(EqualActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);

        Intent intent = new Intent(EqualActivity.this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", imageUri);
        startActivity(intent);
        // The print screen slides in from the right, the reverse of the slide-right used when
        // leaving this screen.
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);

    }

    // 答对题目数量
    int rightCount = 0;
    /**
     * Using the main looper makes timer messages update views on the UI thread. This field must
     * come before timeListener, because field initialisers run in text order and postingTo
     * receives this handler.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    /**
     * Callbacks for the end-of-game dialog: back() leaves the screen and newGame() restarts play
     * in place.
     */
    private final CompleteDialogFragment.IListener completeListener = new CompleteDialogFragment.IListener() {
        @Override
        public void back() {
            EqualActivity.this.finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }

        @Override
        public void newGame() {
            // Resets the timer, progress bar, score, last-answer line and slot focus, and
            // re-enables the slots that time-out disabled. Clearing end lets onResume restart the
            // timer later. next() then deals a fresh round with slot 0 highlighted.
            timeCount = 60;
            end = false;
            TimerTool.getInstance().setTotalTime(timeCount);
            progressBar1.setMax(timeCount);
            progressBar1.setProgress(timeCount);
            TimerTool.getInstance().setTimeListener(timeListener);
            tvNums[0].setEnabled(true);
            tvNums[1].setEnabled(true);
            tvNums[2].setEnabled(true);
            tvNums[3].setEnabled(true);
            rightCount = 0;
            currentIndex = 0;
            tvInfo.setText("0");
            tvLast.setText("");
            TimerTool.getInstance().startTime(timeCount);
            EqualActivity.this.next();
        }
    };
    /**
     * TIME_OUT and PROGRESS_UPDATE are compile-time constants, so they can be used here even
     * though they are declared further down.
     */
    private final TimerTool.TimeListener timeListener = TimerTool.postingTo(handler, TIME_OUT, PROGRESS_UPDATE);


    // 游戏时间
    int timeCount = 60;
    // 暂停时记录的剩余时间
    int surplusTime = 0;

    // 消息类型
    private static final int TIME_OUT = 8192;
    /**
     * The two what codes only need to differ from each other so that handleMessage can tell them
     * apart.
     */
    private static final int PROGRESS_UPDATE = 8197;

    // 标记当前需要输入的数字 0,1,2,3
    int currentIndex = 0;

    private static final String TAG = EqualActivity.class.getSimpleName();

    LinearLayout llNums;
    ProgressBar progressBar1;
    TextView tvLast, tvInfo, tvResult, tvOp1, tvOp2, tvOp3;
    // tv_num_1,2,3,4
    TextView[] tvNums = new TextView[4];
    /**
     * num holds the four chosen digits, with 0 meaning an empty slot, since the buttons only give
     * 1 to 9. operates holds operator indices 0 to 3 for +, −, ×, ÷, as read by setOperate and
     * calc. result is the target.
     */
    int[] num = new int[4], operates = new int[3];
    int result;
    /**
     * Shown as the toolbar title and drawn at the top of the printed page; it comes from the
     * launching Intent's name extra, or the game's default name when that extra is absent.
     */
    String title;

    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            // Messages that arrive after the activity is destroyed are swallowed, so no dead views
            // are touched.
            if(isDestroyed()){
                return true;
            }

            switch (msg.what){
                case TIME_OUT -> {
                    // Setting end stops onResume from restarting the timer. The slots are disabled
                    // so no more answers can be entered, and the dialog reports the score and the
                    // game length.
                    end = true;
                    tvNums[0].setEnabled(false);
                    tvNums[1].setEnabled(false);
                    tvNums[2].setEnabled(false);
                    tvNums[3].setEnabled(false);
                    // 播放超时音效
                    SoundLibrary.getInstance().play(Commons.SOUND_WIN);

                    CompleteDialogFragment dialog = CompleteDialogFragment.getInstance("", getString(R.string.complete_dialog_tip, getString(R.string.equal_game)), new String[]{getString(R.string.complete_subject_count), getString(R.string.complete_time)}, new String[]{String.valueOf(rightCount), String.valueOf(timeCount)}, false, false);

                    dialog.setListener(completeListener);
                    dialog.show(getSupportFragmentManager(), "stateless");
                }
                // arg1 carries the progress value for the bar, whose maximum was set to timeCount.
                case PROGRESS_UPDATE -> progressBar1.setProgress(msg.arg1);
            }
            return true;
        }
    }

    // 游戏计时已经结束
    private volatile boolean end = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equal);

        title = getIntent().getStringExtra("name");
        if (title == null){
            title = getString(R.string.equal_game);
        }
        setToolbarTitle(title);

        tvLast = findViewById(R.id.tv_last);
        tvInfo = findViewById(R.id.tv_info);

        tvNums[0] = findViewById(R.id.tv_num_1);
        tvNums[1] = findViewById(R.id.tv_num_2);
        tvNums[2] = findViewById(R.id.tv_num_3);
        tvNums[3] = findViewById(R.id.tv_num_4);
        tvNums[0].setOnClickListener(new TvClick(0));
        tvNums[1].setOnClickListener(new TvClick(1));
        tvNums[2].setOnClickListener(new TvClick(2));
        tvNums[3].setOnClickListener(new TvClick(3));

        tvOp1 = findViewById(R.id.tv_op_1);
        tvOp2 = findViewById(R.id.tv_op_2);
        tvOp3 = findViewById(R.id.tv_op_3);
        tvResult = findViewById(R.id.tv_result);
        llNums = findViewById(R.id.ll_nums);
        progressBar1 = findViewById(R.id.progressBar1);

        // The timer is only configured here. onResume starts it, with the full timeCount, because
        // surplusTime is still 0.
        TimerTool.getInstance().setTotalTime(timeCount);
        progressBar1.setMax(timeCount);

        TimerTool.getInstance().setTimeListener(timeListener);
        next();

        // A complete dialog restored after recreation gets its listener back.
        CompleteDialogFragment.restoreListener(getSupportFragmentManager(), completeListener);
    }

    // 下一个题目，重置面板
    private void next() {
        // Rebuilds the keypad from scratch each round, so buttons hidden in the last round
        // reappear. It makes four rows of nine equally weighted buttons with digits 1 to 9, each
        // tagged with its row and column; for example, row 2 digit 8 gets the tag "27". Each tag
        // is unique among the 36 buttons, and TvClick uses it to show a button again.
        float tSize = getResources().getDimension(R.dimen.sp11);

        llNums.removeAllViews();

        final int p = getResources().getDimensionPixelOffset(R.dimen.dp4);
        for (int i = 0; i < 4; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params1);
            for (int j = 0; j < 9; j++) {
                MaterialButton button = new MaterialButton(new ContextThemeWrapper(this, com.mirevik.protocal.R.style.Widget_MaterialComponents_Button_OutlinedButton));
                button.setText(MessageFormat.format("{0}", j+1));
                button.setTag(""+i+j);
                button.setTextSize(tSize);
                button.setPadding(0, p, 0, p);
                button.setOnClickListener(new OnClickListener(j+1));
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                // Every button gets a start margin and only the last gets an end margin, so the
                // nine buttons share equal gaps.
                params2.setMarginStart(p);
                if(j == 8){
                    params2.setMarginEnd(p);
                }
                button.setLayoutParams(params2);
                linearLayout.addView(button);
            }
            llNums.addView(linearLayout);
        }


        tvNums[0].setText("");
        tvNums[1].setText("");
        tvNums[2].setText("");
        tvNums[3].setText("");
        tvNums[0].setBackgroundResource(R.drawable.chat_edit_normal);
        tvNums[1].setBackgroundResource(R.drawable.chat_edit_normal);
        tvNums[2].setBackgroundResource(R.drawable.chat_edit_normal);
        tvNums[3].setBackgroundResource(R.drawable.chat_edit_normal);
        // Zero marks every slot as empty again.
        num[0] = 0;
        num[1] = 0;
        num[2] = 0;
        num[3] = 0;
        // Operators follow the same rule as gen(): ÷ only ever comes first and is always followed
        // by ×, so × and ÷ never follow + or −. That is why the left-to-right evaluation in
        // OnClickListener matches the usual precedence.
        Random random = new Random(System.currentTimeMillis());
        operates[0] = random.nextInt(4);
        if (operates[0] == 3){
            operates[1] = 2;
        }else {
            operates[1] = random.nextInt(2);
        }
        operates[2] = random.nextInt(2);

        setOperate(operates[0], tvOp1);
        setOperate(operates[1], tvOp2);
        setOperate(operates[2], tvOp3);

        int addCount = 0, subCount = 0, mulCount = 0, divCount = 0;

        for (int i = 0; i < 3; i++) {
            if (operates[i] == 0) {
                addCount ++;
            } else if (operates[i] == 1) {
                subCount ++;
            } else if (operates[i] == 2) {
                mulCount ++;
            } else if (operates[i] == 3) {
                divCount ++;
            }
        }

        // Each operator mix draws the target from its own range. For × with + and −, the range is
        // 1 to 88, and a target of 28 can be met by 4 × 5 + 9 − 1.
        if (addCount == 3) {
            result = random.nextInt(24) + 4;
        } else if (subCount == 3) {
            result = random.nextInt(7);
        } else if (addCount == 2 && subCount == 1) {
            result = random.nextInt(25);
        } else if (addCount == 1 && subCount == 2) {
            result = random.nextInt(17);
        } else if (mulCount == 1 && addCount == 2) {
            result = random.nextInt(96) + 3;
        } else if (divCount == 1 && addCount == 2) {
            result = random.nextInt(24) + 3;
        } else if (divCount == 1 && subCount == 2) {
            result = random.nextInt(7);
        }  else if (mulCount == 1 && addCount == 1 && subCount == 1) {
            result = random.nextInt(88) + 1;
        } else if (mulCount == 1 && subCount == 2) {
            result = random.nextInt(78);
        } else if (divCount == 1 && addCount == 1 && subCount == 1) {
            result = random.nextInt(17) + 1;
        } else if (divCount == 1 && mulCount == 1 && addCount == 1) {
            result = random.nextInt(90) + 1;
        }  else if (divCount == 1 && mulCount == 1 && subCount == 1) {
            result = random.nextInt(81);
        } else {
            result = 4;
        }

        tvResult.setText(MessageFormat.format("{0}", result));
        // Highlights the slot that currentIndex points at; every caller leaves it at 0 before a
        // fresh round.
        tvNums[currentIndex].setBackgroundResource(R.drawable.chat_edit_current);
    }

    // 设置运算符号
    private void setOperate(int operate, TextView tvOp) {
        // The screen uses full-width + and − and padded × and ÷; tvLast copies these same texts
        // into its summary.
        switch (operate){
            case 0: tvOp.setText("＋"); break;
            case 1: tvOp.setText("－"); break;
            case 2: tvOp.setText(" × "); break;
            case 3: tvOp.setText(" ÷ "); break;
        }
    }

    // 根据运算符号计算两个数之间的计算结果
    private int calc(int num0, int num1, int operate) {
        // Integer arithmetic means ÷ truncates: 7 ÷ 2 gives 3, so 7 ÷ 2 × 4 + 5 evaluates to 17.
        // num1 is never 0 here, because calc only runs once all slots hold 1 to 9. An unknown
        // operate yields 0.
        switch (operate){
            case 0: return num0 + num1;
            case 1: return num0 - num1;
            case 2: return num0 * num1;
            case 3: return num0 / num1;
        }
        return 0;
    }


    class OnClickListener implements View.OnClickListener{

        /**
         * The digit, 1 to 9, that this button enters.
         */
        private int number;
        public OnClickListener(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v){

            // 播放点击音效
            SoundLibrary.getInstance().play(Commons.D0);
            System.out.println(v.getTag());
            // All slot highlights are cleared first; the branches below re-highlight the slot that
            // will take the next digit.
            tvNums[0].setBackgroundResource(R.drawable.chat_edit_normal);
            tvNums[1].setBackgroundResource(R.drawable.chat_edit_normal);
            tvNums[2].setBackgroundResource(R.drawable.chat_edit_normal);
            tvNums[3].setBackgroundResource(R.drawable.chat_edit_normal);

            // 当前位置为空则填入当前位置，否则填入第一个空位
            if (num[currentIndex] == 0){
                // After the focused slot is filled, focus moves to the lowest empty slot. If no
                // empty slot is left, currentIndex stays on this slot and nothing is highlighted.
                num[currentIndex] = number;
                tvNums[currentIndex].setText(MessageFormat.format("{0}", num[currentIndex]));
                // The slot keeps the button's tag so that TvClick can find and show that same
                // button when the slot is cleared. Hiding the button lets each button be used only
                // once per round.
                tvNums[currentIndex].setTag(v.getTag());
                v.setVisibility(View.INVISIBLE);
                for (int i = 0; i < 4; i++) {
                    if (num[i] == 0){
                        currentIndex = i;
                        tvNums[currentIndex].setBackgroundResource(R.drawable.chat_edit_current);
                        break;
                    }
                }
            }else {
                // When the focused slot is already full, the digit goes into the lowest empty
                // slot, which becomes the focus. With all four slots full, nothing is placed, the
                // button stays visible, and the same four digits are checked again below.
                for (int i = 0; i < 4; i++) {
                    if (num[i] == 0){
                        num[i] = number;
                        currentIndex = i;
                        tvNums[i].setText(MessageFormat.format("{0}", num[i]));
                        tvNums[currentIndex].setTag(v.getTag());
                        tvNums[i].setBackgroundResource(R.drawable.chat_edit_current);
                        v.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
            // 输入完成 match
            if (num[0] != 0 && num[1] != 0 && num[2] != 0 && num[3] != 0){
                // The expression is evaluated strictly left to right: ((n0 op0 n1) op1 n2) op2 n3.
                int answer1 = calc(num[0], num[1], operates[0]);
                int answer2 = calc(answer1, num[2], operates[1]);
                int answer3 = calc(answer2, num[3], operates[2]);

                if (result == answer3){
                    // A right answer adds 15 s to the remaining time, capped at timeCount: 20 s
                    // left becomes 35, and 50 s left becomes 60 rather than 65. This value goes to
                    // TimerTool as its new total.
                    int nextTimeCount = TimerTool.getInstance().getSurplusTime() + 15;
                    if (nextTimeCount > timeCount){
                        nextTimeCount = timeCount;
                    }
                    TimerTool.getInstance().setTotalTime(nextTimeCount);
                    rightCount ++;
                    // Focus returns to slot 0 before next() highlights it. tvLast then shows the
                    // solved equation, for example "4 × 5＋9－1 = 28".
                    currentIndex = 0;
                    tvInfo.setText(MessageFormat.format("{0}", rightCount));
                    tvLast.setText(MessageFormat.format("{0}{1}{2}{3}{4}{5}{6} = {7}", num[0], tvOp1.getText().toString(), num[1], tvOp2.getText().toString(), num[2], tvOp3.getText().toString(), num[3], result));
                    // 播放正确音效
                    SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
                    next();
                }else {
                    // 播放错误音效
                    SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
                    // On a wrong answer the digits stay in place; the player clears slots through
                    // TvClick and tries again.
                    tvNums[0].setBackgroundResource(R.drawable.chat_edit_wrong);
                    tvNums[1].setBackgroundResource(R.drawable.chat_edit_wrong);
                    tvNums[2].setBackgroundResource(R.drawable.chat_edit_wrong);
                    tvNums[3].setBackgroundResource(R.drawable.chat_edit_wrong);
                }
            }
        }
    }

    class TvClick implements View.OnClickListener{
        private int index;
        public TvClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v){

            // Tapping a slot makes it the focus. If the slot held a digit, the digit is removed
            // and the button carrying the slot's stored tag is shown again. Index 0 is handled the
            // same way in its own branch.
            if (this.index != 0){
                if (num[index] != 0){
                    num[index] = 0;
                    tvNums[index].setText("");
                    (llNums.findViewWithTag(tvNums[index].getTag())).setVisibility(View.VISIBLE);
                    // 播放返回音效
                    SoundLibrary.getInstance().play(Commons.D1);
                }
                currentIndex = index;
            }else {
                if (num[0] != 0){
                    num[0] = 0;
                    tvNums[0].setText("");
                    (llNums.findViewWithTag(tvNums[0].getTag())).setVisibility(View.VISIBLE);
                    // 播放返回音效
                    SoundLibrary.getInstance().play(Commons.D1);
                }
                currentIndex = index;
            }
            // Only the tapped slot is left highlighted.
            tvNums[0].setBackgroundResource(R.drawable.chat_edit_normal);
            tvNums[1].setBackgroundResource(R.drawable.chat_edit_normal);
            tvNums[2].setBackgroundResource(R.drawable.chat_edit_normal);
            tvNums[3].setBackgroundResource(R.drawable.chat_edit_normal);
            tvNums[currentIndex].setBackgroundResource(R.drawable.chat_edit_current);
        }
    }

    @Override
    protected void onPause() {
        // Saves the remaining seconds and swaps in the idle listener, so no timer messages reach
        // the handler while the activity is paused.
        surplusTime = TimerTool.getInstance().getSurplusTime();
        TimerTool.getInstance().pauseTime();
        TimerTool.getInstance().setTimeListener(TimerTool.IDLE_LISTENER);
        super.onPause();
    }

    @Override
    protected void onResume() {
        TimerTool.getInstance().setTimeListener(timeListener);
        // After a time-out nothing restarts. Otherwise the timer resumes from the saved seconds,
        // or from the full timeCount on the first resume, while surplusTime is still 0.
        if (!end){
            if (surplusTime <= 0){
                TimerTool.getInstance().startTime(timeCount);
            }else {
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

    /**
     * 返回键响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen with the slide-right animation;
        // repeats and all other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
