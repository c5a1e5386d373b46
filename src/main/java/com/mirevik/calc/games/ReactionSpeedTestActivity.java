/*
 * Runs a five-round reaction test. The Start button resets the round counter, hides the buttons
 * and schedules `runnable` after a random delay. `runnable` shows a red circle and records when it
 * appeared. A tap on the image while the circle is up stores the elapsed time for that round and
 * schedules the next circle. A tap before the circle appears cancels the pending circle and pauses
 * on a dialog. After the fifth tap the average is shown and Start is offered again.
 */
package com.mirevik.calc.games;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityReactionSpeedTestBinding;

import java.text.MessageFormat;
import java.util.Random;

public class ReactionSpeedTestActivity extends AdActivity {

    private static final String TAG = "ReactionSpeedTestActivity";
    ActivityReactionSpeedTestBinding binding;
    String title;

    /**
     * `perTimes` is sized from `total` when the field initialisers run, so the round count has to
     * be set here and not changed later.
     */
    int total = 5;
    int timeCount = 0;
    long[] perTimes = new long[total];

    /**
     * True only from the moment `runnable` shows the circle until the next tap, which is how the
     * tap handler tells a real reaction from an early tap.
     */
    boolean showCircle = false;
    long lastCircleShowTime;
    Bitmap bitmap;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReactionSpeedTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Reaction Speed Test";
        }
        setToolbarTitle(title);

        binding.iv.setOnClickListener(v -> {
            if (timeCount >= total) {
                return;
            }
            // An early tap removes the pending `runnable` so the circle can't appear behind the
            // dialog. The dialog can't be cancelled, so Continue, which schedules a fresh random
            // delay, is the only way on.
            if (!showCircle) {
                handler.removeCallbacks(runnable);
                AlertDialog dialog = new AlertDialog.Builder(ReactionSpeedTestActivity.this)
                        .setMessage(R.string.reaction_speed_test_tip2)
                        .setPositiveButton(R.string.continue_game, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delayShowCircle();
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            Log.d(TAG, "timeCount " + timeCount);
            // `elapsedRealtime` is monotonic, so wall-clock changes can't distort the interval.
            // For example, 312 ms is stored and listed as 0.312 s.
            long curTime = SystemClock.elapsedRealtime();
            perTimes[timeCount] = curTime - lastCircleShowTime;
            binding.tvScoreList.append(perTimes[timeCount] / 1000.0f + " s\n");
            showCircle = false;
            binding.iv.setImageBitmap(null);
            timeCount++;

            if (timeCount >= total) {
                showScore();
            } else {
                delayShowCircle();
            }
        });

        binding.tvStart.setOnClickListener(v -> {
            timeCount = 0;
            binding.tvScoreList.setText("");
            hideBtns();
            delayShowCircle();
        });

        initCircleBitmap();
        showBtns();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    private void initCircleBitmap() {
        // The bitmap is a square twice the dp48 radius, and the circle is drawn 5 px smaller so it
        // stays inside the bitmap edges.
        int circleRadius = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        int dimension = circleRadius * 2;
        bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        Paint paint = PaintUtils.createFillPaint(ContextCompat.getColor(this, R.color.red));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(circleRadius, circleRadius, circleRadius - 5, paint);
    }

    private void showScore() {
        binding.tvTip.setVisibility(View.VISIBLE);
        binding.tvStart.setVisibility(View.VISIBLE);
        binding.tvScore.setVisibility(View.VISIBLE);
        long totalTime = 0;
        // All five slots are overwritten before `timeCount` reaches `total`, so earlier runs never
        // leak in. For example, 300+320+280+350+250 = 1500 ms gives 1500/5/1000 = 0.3 s.
        for (long curTime : perTimes) {
            totalTime += curTime;
        }
        binding.tvScore.setText(MessageFormat.format("Average: {0} s", totalTime * 1.0f / total / 1000.0f));
    }

    private void showBtns() {
        binding.tvTip.setVisibility(View.VISIBLE);
        binding.tvStart.setVisibility(View.VISIBLE);
    }

    private void hideBtns() {
        binding.tvTip.setVisibility(View.GONE);
        binding.tvStart.setVisibility(View.GONE);
        binding.tvScore.setVisibility(View.GONE);
    }

    // Shows the circle after a random delay of 1 to 5 seconds.
    private void delayShowCircle() {
        // `nextInt(4000)` yields 0..3999, so the delay runs from 1000 to 4999 ms.
        handler.postDelayed(runnable, new Random().nextInt(4000) + 1000);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            binding.iv.setImageBitmap(bitmap);
            showCircle = true;
            lastCircleShowTime = SystemClock.elapsedRealtime();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a pending circle could still fire and touch the binding after the activity
        // is gone.
        handler.removeCallbacks(runnable);
    }
}
