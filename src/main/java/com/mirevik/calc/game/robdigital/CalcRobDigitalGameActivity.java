/*
 * Runs the digit game. It builds a CalcRobDigitalGameView for the size and level passed in the
 * intent, places it as a square between the info bar and a guideline, and reflects the view's
 * events in three text views. The view reports through an ICallback whose methods only post
 * messages to a main-looper handler, so every text change happens in MyHandlerCallback. The count
 * of correct answers is loaded through StarUtils in onResume and written back in onPause under the
 * same size and level pair, so it carries over between visits.
 */
package com.mirevik.calc.game.robdigital;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

/**
 * 游戏页面
 */
public class CalcRobDigitalGameActivity extends AdActivity {

    /**
     * tvShow holds the current formula or "?", tvAnswer the number from setCurrentAnswer, and
     * tvScore the count of correct answers.
     */
    TextView tvAnswer,tvShow,tvScore;
    CalcRobDigitalGameView gameView;
    private static final int UPDATE_TEXT = 0x1100;
    private static final int UPDATE_ANSWER = 0x1101;
    private static final int NEXT_GROUP = 0x1102;
    private static final int RIGHT = 0x1103;
    private static final int WRONG = 0x1104;
    private static final int RESET_SHOW = 0x1105;
    /**
     * Holds the correct answers for this size and level. onResume replaces it with the stored
     * value, so this initial 0 is only seen before the first resume.
     */
    int right = 0;

    Handler handler = new Handler(Looper.getMainLooper(),new MyHandlerCallback());
    int size = 3;
    int level = 3;
    String [] difficults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_rob_digital_game);

        setToolbarTitle(R.string.calc_rob_digital_app_name);

        // Both values default to 3 when the extra is absent. They key the saved score as well as
        // set up the board.
        size = getIntent().getIntExtra("size", 3);
        level = getIntent().getIntExtra("level", 3);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/QuartzRegular.ttf");

        gameView = new CalcRobDigitalGameView(this, size, level,typeface);

        difficults = new String[] {getString(R.string.calc_rob_digital_size2),
                getString(R.string.calc_rob_digital_size3),
                getString(R.string.calc_rob_digital_size4)
                };

        tvScore = findViewById(R.id.tv_score);
        tvScore.setTypeface(typeface);
        tvAnswer = findViewById(R.id.tv_answer);
        tvAnswer.setTypeface(typeface);
        tvShow = findViewById(R.id.tv_show);
        tvShow.setTypeface(typeface);

        tvAnswer.setText("");
        tvShow.setText("?");

        // The callback is registered before startFirstAnswer at the end of onCreate, so any report
        // from the first answer already has a listener.
        gameView.addCallback(new CalcRobDigitalGameView.ICallback() {
            @Override
            public void setCurrentFormula(String formula) {
                // Each callback copies its value into a Message (obj for text, arg1 for the
                // number) rather than touching views directly, so views change only when the main
                // looper runs the handler.
                Message message = handler.obtainMessage(UPDATE_TEXT);
                message.obj = formula;
                handler.sendMessage(message);
            }

            @Override
            public void right(String formula) {
                Message message = handler.obtainMessage(RIGHT);
                message.obj = formula;
                handler.sendMessage(message);
            }

            @Override
            public void wrong(String formula) {
                Message message = handler.obtainMessage(WRONG);
                message.obj = formula;
                handler.sendMessage(message);
            }

            @Override
            public void setCurrentAnswer(int next) {
                Message message = handler.obtainMessage(UPDATE_ANSWER);
                message.arg1 = next;
                handler.sendMessage(message);
            }

            @Override
            public void nextGroup() {
                handler.sendEmptyMessage(NEXT_GROUP);
            }

        });

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);

        // The id lets the ConstraintSet below refer to the view; index 1 places it second among
        // the layout's children.
        gameView.setId(R.id.prime_square_view);
        constraintLayout.addView(gameView, 1);

        gameView.setPadding(dpToPx(16),dpToPx(16),dpToPx(16),dpToPx(16));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.ll_info, ConstraintSet.BOTTOM, dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,dpToPx(16));
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline41, ConstraintSet.TOP,dpToPx(0));
        // A width and height of 0 mean "match constraints", and the ratio "1" then keeps the view
        // square within the space between its constraints.
        constraintSet.constrainHeight(gameView.getId(),0);
        constraintSet.constrainWidth(gameView.getId(),0);
        constraintSet.setDimensionRatio(gameView.getId(),"1");
        constraintSet.applyTo(constraintLayout);

        gameView.setSizeAndLevel(size, level);
        gameView.isWaiting = false;
        tvShow.setText("?");
        gameView.startFirstAnswer();
    }

    /**
     * This scales by the logical density, as the standard dp conversion does. For example, at a
     * density of 2, 16 dp gives 32 px.
     */
    public int dpToPx(int dp) {
        float factor = getResources().getDisplayMetrics().density;
        float px = factor * (float) dp;
        return Math.round(px);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // This runs before the screen becomes visible, so the stored count is shown both on first
        // open and after returning from another screen.
        right = StarUtils.readScore(this, size, level);
        tvScore.setText(String.valueOf(right));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saving here keeps the count whenever the screen is left or closed, including through
        // finish from the back key.
        StarUtils.save(this, size, level, right);
        super.onPause();
    }

    class MyHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Delayed RESET_SHOW messages can arrive after the screen is gone, so no view is
            // touched once the activity is destroyed.
            if (isDestroyed()) {
                return true;
            }
            switch (message.what) {
                case UPDATE_TEXT:
                    tvShow.setText((String)message.obj);
                    tvShow.setTextColor(getResources().getColor(R.color.white));
                    break;
                case UPDATE_ANSWER:
                    tvAnswer.setText(String.valueOf(message.arg1));
                    break;
                case NEXT_GROUP:
                    tvShow.setText("");
                    SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
                    tvShow.setTextColor(getResources().getColor(R.color.white));
                    break;
                // A correct answer turns the formula green and adds one to the count; one second
                // later "?" returns in white. WRONG does the same in red without scoring.
                case RIGHT:
                    tvShow.setText((String)message.obj);
                    tvShow.setTextColor(getResources().getColor(R.color.light_green));
                    right++;
                    tvScore.setText(String.valueOf(right));
                    handler.sendEmptyMessageDelayed(RESET_SHOW, 1000);
                    break;
                case WRONG:
                    tvShow.setText((String)message.obj);
                    tvShow.setTextColor(getResources().getColor(R.color.light_red));
                    handler.sendEmptyMessageDelayed(RESET_SHOW, 1000);
                    break;
                case RESET_SHOW:
                    tvShow.setText("?");
                    tvShow.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
            return true;
        }
    }
}
