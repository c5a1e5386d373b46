/*
 * Runs a sliding puzzle screen. It connects a GameView to a step label and a Chronometer, and it
 * keeps a four-value game state (init, playing, paused, won) that decides when the clock runs. The
 * view reports the start, each step and the win through its listener. Around those events, and
 * around lifecycle, menu and difficulty-dialog changes, the activity starts, pauses, resumes and
 * resets the timer. A board picture from the camera or from a picked document always goes through
 * a crop screen first, and the cropped URI is then passed to GameView.initData with the current
 * order. The camera target URI is kept in the saved instance state so that a result arriving after
 * recreation can still be cropped.
 */
package com.mirevik.calc.game.slidingpuzzle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.widget.CropImageParameter;
import com.mirevik.widget.CropImageResultContract;

import java.io.File;
import java.io.IOException;

public class SlidingPuzzleActivity extends AdActivity {

    /**
     * These state values are only compared with each other and carry no other meaning.
     */
    private static final int GAME_STATE_INIT= 0x1010;
    private static final int GAME_STATE_PLAYING = 0x1020;
    private static final int GAME_STATE_PAUSE = 0x1030;
    private static final int GAME_STATE_WIN = 0x1040;
    private int gameState = GAME_STATE_INIT;

    /**
     * Board size per side, starting at 3, where difficulty index 0 maps to 3. It is static, so the
     * last chosen size stays for as long as the process lives, including across recreation of the
     * activity.
     */
    public static int orders = 3;
    private GameView gameView;
    private Button btnDifficulty, btnStart;
    private Chronometer chronometer;
    private TextView tvSteps;
    /**
     * Holds the elapsed-realtime moment when the clock was last stopped. A value of 0 means there
     * is no paused interval to account for, so startTime restarts the clock from zero.
     */
    private long recordTime;

    private Uri photoUri;

    private ActivityResultLauncher cropImageActivityResult;
    private ActivityResultLauncher openAlbumActivityResult;
    private ActivityResultLauncher takePictureActivityResult;

    /**
     * Kept as a field because two dialogs use it: the one opened by the button and one restored by
     * the fragment manager after recreation.
     */
    private final DifficultyDialogFragment.IListener difficultyListener = new DifficultyDialogFragment.IListener() {
        @Override
        public void difficult(int state) {
            // Index 0 gives a 3x3 board, 1 gives 4x4, and so on. A new size rebuilds the board
            // with a null URI, stops the clock, clears the paused time and resets the step label.
            orders = state + 3;
            gameView.initData(orders, null);
            gameState = GAME_STATE_INIT;
            stopTime();
            recordTime  = 0;
            tvSteps.setText("0");
        }

        @Override
        public void cancel() {
            if (gameState == GAME_STATE_PAUSE) {
                startTime();
                gameState = GAME_STATE_PLAYING;
            }
        }
    };

    {
        // The launchers are registered in an instance initializer, so registration happens while
        // the activity is being constructed and before it starts, which the Activity Result API
        // requires.
        cropImageActivityResult = registerForActivityResult(new CropImageResultContract(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // A null result means the crop produced no image, so the current board and clock
                // stay as they are.
                if (uri != null) {
                    gameView.initData(orders, uri);
                    gameState = GAME_STATE_INIT;
                    stopTime();
                    recordTime  = 0;
                    tvSteps.setText("0");
                }
            }
        });


        openAlbumActivityResult = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri imageUri) {
                if (imageUri != null) {
                    // The picked document becomes the crop source, and createUri makes a new empty
                    // file to receive the cropped output.
                    photoUri = imageUri;
                    Uri uri = createUri();
                    cropImageActivityResult.launch(new CropImageParameter(photoUri, uri, 100, 100, 500, 500, false, false));
                }
            }
        });

        takePictureActivityResult = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                // TakePicture only reports success, so the photo is read from photoUri, which was
                // set before launch or restored in onCreate.
                if (result) {
                    Uri uri = createUri();
                    cropImageActivityResult.launch(new CropImageParameter(photoUri, uri, 100, 100, 500, 500, false, false));
                }else {
                    Log.d("", "error");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_sliding_puzzle, menu);
        menu.findItem(R.id.action_intro).setVisible(false);
        return true;
    }

    /**
     * Creates an empty, uniquely named IMG_*.jpg in the app's internal files directory and exposes
     * it as a content URI through the FileProvider authority, so that another screen can write
     * into it.
     */
    private Uri createUri() {
        File photoFile = null;
        try {
            photoFile = File.createTempFile("IMG_", ".jpg", getFilesDir());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return FileProvider.getUriForFile(this, "com.mirevik.calc.practice.fileprovider", photoFile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_intro) {
            // Marks the game paused and stops the clock. The paused state is later turned back
            // into PLAYING by onResume or by the difficulty dialog's cancel.
            gameState = GAME_STATE_PAUSE;
            stopTime();
            return true;
        }else if (id == R.id.action_camera) {
            // The target must be stored before launch, because the result callback gets only a
            // Boolean and not the location of the image.
            photoUri = createUri();
            grantUriPermission(getPackageName(), photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureActivityResult.launch(photoUri);
            return true;
        }else if (id == R.id.action_album) {
            openAlbumActivityResult.launch(new String[]{"image/*"});
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target so that a TakePicture result delivered to a recreated
        // activity can still locate the photo.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.activity_sliding_puzzle);
        setToolbarTitle(R.string.sliding_puzzle_activity_title);

        gameView = findViewById(R.id.game_view);
        btnStart = findViewById(R.id.btn_start);
        btnDifficulty = findViewById(R.id.btn_difficulty);
        tvSteps = findViewById(R.id.tv_steps);
        chronometer = findViewById(R.id.chronometer);

        // GameView drives the timing: start clears the paused time and starts the clock from zero,
        // each move updates the label, and a win freezes the clock before the summary is shown, so
        // the summary shows the final time.
        gameView.setListener(new GameView.IListener() {
            @Override
            public void win(int steps) {
                gameState = GAME_STATE_WIN;
                stopTime();
                showWinDialog(steps);
            }

            @Override
            public void start() {
                gameState = GAME_STATE_PLAYING;
                recordTime = 0;
                startTime();
                tvSteps.setText("0");
            }

            @Override
            public void step(int steps) {
                tvSteps.setText(String.valueOf(steps));
            }
        });

        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a win, tapping the board shows the summary again with the final step count
                // from the view.
                if (gameState == GAME_STATE_WIN) {
                    showWinDialog(gameView.getStepCount());
                }
            }
        });

        // Deferred through the view's message queue, so the board is built after onCreate returns
        // and the view is attached.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                gameView.initData(orders, null);
                gameState = GAME_STATE_INIT;
            }
        });

        btnDifficulty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the zero-based index, which is the inverse of the state + 3
                // mapping in difficultyListener.
                DifficultyDialogFragment dialog = DifficultyDialogFragment.getInstance(orders - 3);
                dialog.setListener(difficultyListener);
                dialog.show(getSupportFragmentManager(), "difficultyDialog");
                // Opening the dialog pauses a running game. The cancel branch then moves a paused
                // game back to PLAYING.
                if (gameState == GAME_STATE_PLAYING) {
                    gameState = GAME_STATE_PAUSE;
                    stopTime();
                }
            }
        });

        // A difficulty dialog restored after recreation gets its listener back.
        DifficultyDialogFragment restoredDialog = (DifficultyDialogFragment) getSupportFragmentManager().findFragmentByTag("difficultyDialog");
        if (restoredDialog != null) {
            restoredDialog.setListener(difficultyListener);
        }

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shuffles the board and returns to INIT with a stopped, cleared clock. The clock
                // starts again only when GameView calls start on its listener.
                gameView.randomGame();
                gameState = GAME_STATE_INIT;
                stopTime();
                recordTime = 0;
                tvSteps.setText("0");
            }
        });
    }

    private void showWinDialog(int steps) {
        // Each label is paired with a value such as "4x4", the chronometer's displayed text and
        // the step count.
        CompleteDialogFragment fragment = CompleteDialogFragment.newInstance(new String[]{getString(R.string.levels), getString(R.string.time2), getString(R.string.steps)}, new String[]{orders + "x" + orders, chronometer.getText().toString(), "" + steps});
        fragment.show(getSupportFragmentManager(), "stateless");
    }

    /**
     * After a pause, the base moves forward by the paused length so that the display continues
     * from where it stopped. For example, with base 1000, a stop at 5000 and a resume at 8000, the
     * base becomes 4000 and the display still reads 4000 ms. If recordTime is 0, the clock starts
     * again from zero.
     */
    private void startTime() {
        if (recordTime != 0) {
            chronometer.setBase(chronometer.getBase() + (SystemClock.elapsedRealtime() - recordTime));
        }else {
            chronometer.setBase(SystemClock.elapsedRealtime());
        }
        chronometer.start();
    }

    /**
     * Recording the stop moment lets startTime skip the paused interval. Callers that want a fresh
     * clock set recordTime to 0 after calling this.
     */
    private void stopTime() {
        chronometer.stop();
        recordTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        // Only a running game is paused here, so games in INIT or WIN are not restarted by
        // onResume.
        if (gameState == GAME_STATE_PLAYING) {
            gameState = GAME_STATE_PAUSE;
            stopTime();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onResume() {
        if (gameState == GAME_STATE_PAUSE) {
            gameState = GAME_STATE_PLAYING;
            startTime();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes with a slide-right exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
