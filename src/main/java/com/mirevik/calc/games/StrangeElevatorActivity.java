/*
 * Runs a puzzle in which an elevator can only move a fixed 7 floors up or 9 floors down per press,
 * and the player must bring it from a start floor to a target floor. Puzzles sit in a static table
 * grouped by difficulty. onCreate fills that table, builds the inner GameView, and posts newGame
 * so that GameView.init runs only once the view has a size. Button taps ask GameView for an up or
 * down animator that moves the car; when the car lands on the target, a win animation calls
 * setNextGame and then newGame to step through the table. The hint arrows come from each puzzle's
 * stored minSteps, and move plus getPath offer a separate search that links each reached floor
 * back to the one before it.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.databinding.ActivityElevatorBinding;
import com.mirevik.protocal.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class StrangeElevatorActivity extends AdActivity {
    private static final String TAG = "StrangeElevatorActivity";

    /**
     * Puzzles keyed by the length of their minSteps array, from 2 to 17, which is one more than
     * the number of presses the stored route needs. Because the map is static it outlives the
     * activity. loadData puts fresh lists under the same keys on each onCreate, so entries are
     * replaced rather than duplicated.
     */
    private static Map<Integer, List<Level>> map = new HashMap<>();

    private ActivityElevatorBinding binding;

    private String title;
    /**
     * Created in code in onCreate only after the dp sizes have been read. The button listeners
     * reach it through this field when they are tapped, not when they are registered.
     */
    private GameView gameView;

    /**
     * Floors moved by one up press and by one down press. These values feed the button labels, the
     * animators and the search in move, and the routes traced in loadData step by exactly these
     * sizes.
     */
    private int up = 7, down = 9;

    int currentIndexInThisLevel = 0;//表示当前在这一关（每个难度为一关）的第哪一个游戏
    /**
     * Index 0 to 15 into the difficulties. The map key is this value plus 2, so index 0 selects
     * the two-entry routes (one press) and index 15 selects the seventeen-entry routes.
     */
    private int difficultIndex = 0;
    /**
     * Labels for the level dialog, one per difficulty index, filled in onCreate. Each label shows
     * the map key of its difficulty.
     */
    private String[] difficultNames = new String[16];
    /**
     * Puzzle list for the current difficulty. It is reassigned from map whenever difficultIndex
     * changes, so it always matches that index.
     */
    private List<Level> levels = new ArrayList<>();
    /**
     * Floor indices collected by getPath, with the end floor first and the start floor last.
     */
    List<Integer> path = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityElevatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The title comes from the launching intent's "name" extra and falls back to a fixed
        // English title when that extra is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Strange Elevator";
        }
        setToolbarTitle(title);

        // The table must be filled before the lookup on the next line. On a first launch the
        // static map is still empty, so without this call levels would be null when the first
        // newGame runs.
        loadData();
        levels = map.get(difficultIndex + 2);
        // Index i - 2 gets "+i", so difficultNames[0] is "+2" and difficultNames[15] is "+17".
        // This matches the key difficultIndex + 2 that is used for every lookup.
        for (int i = 2; i <= 17; i++) {
            difficultNames[i - 2] = "+" + i;
        }

        // These sizes are read before the GameView is constructed below. Its loadResource sizes
        // the win icon from dp48, so a view built earlier would get a zero-sized icon.
        dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp64);
        // A null animator means the press would leave the shaft. In that case nothing changes and
        // all three buttons stay enabled. The current up value is passed on every tap.
        binding.btnUp.setOnClickListener(v -> {
            Animator animator = gameView.createUpAnimator(up);
            if (animator != null) {
                animator.start();
            }
        });
        // Same pattern as the up button. A press that would go below the ground index yields null
        // and is ignored.
        binding.btnDown.setOnClickListener(v -> {
            Animator animator = gameView.createDownAnimator(down);
            if (animator != null) {
                animator.start();
            }
        });
        // Shows the stored route of the current puzzle as a row of arrows drawn over the game
        // view.
        binding.btnAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.auto();
            }
        });

        // The view is created in code and given the id reserved for it, so that ConstraintSet can
        // refer to it. It is then added to the layout.
        gameView = new GameView(this);
        ConstraintLayout constraintLayout = findViewById(com.mirevik.calc.practice.R.id.constraintLayout);
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        constraintLayout.addView(gameView);
        // Cloning the layout's current constraints and applying them back keeps the other children
        // where they are while placing the game view. It sits dp48 below the app bar, dp16 from
        // each side and dp16 above the guideline. MATCH_CONSTRAINT makes it fill that area in both
        // directions.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, com.mirevik.calc.practice.R.id.app_bar, ConstraintSet.BOTTOM, dp48);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, com.mirevik.calc.practice.R.id.guideline, ConstraintSet.TOP, dp16);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(constraintLayout);

        // init divides the view height by the floor count, so the first game is posted to run
        // after the view has been laid out. Called directly here, it would read a height of zero
        // and build zero-sized floors.
        gameView.post(() -> {
            newGame();
        });
    }

    /**
     * Moves to the next puzzle within the current difficulty. Past the last puzzle it restarts at
     * puzzle 0 of the next difficulty, and after difficulty index 15 it wraps back to 0. Example:
     * with 4 puzzles under key 2, a call at index 3 gives puzzle 0 of difficulty 1, whose key is
     * 3. This method only updates indices; newGame then shows the result.
     */
    private void setNextGame() {
        currentIndexInThisLevel++;
        if (currentIndexInThisLevel > levels.size() - 1) {
            currentIndexInThisLevel = 0;
            difficultIndex++;
            if (difficultIndex > 15) {
                difficultIndex = 0;
            }
            levels = map.get(difficultIndex + 2);
        }
    }

    /**
     * Shows the puzzle at currentIndexInThisLevel and resets the view. It brings back the three
     * buttons, which a win disables and a hint hides. The refresh menu item also calls this, which
     * restarts the current puzzle from its start floor without advancing.
     */
    private void newGame() {
        gameView.init(levels.get(currentIndexInThisLevel));
        binding.btnUp.setEnabled(true);
        binding.btnDown.setEnabled(true);
        binding.btnAuto.setEnabled(true);
        binding.btnAuto.setVisibility(View.VISIBLE);
        binding.btnDown.setVisibility(View.VISIBLE);
        binding.btnUp.setVisibility(View.VISIBLE);
        // Position is shown 1-based as difficulty then puzzle. For example, difficultIndex 0 and
        // the third puzzle show "1 - 3".
        binding.tvNavigate.setText(MessageFormat.format("{0} - {1}", difficultIndex + 1, currentIndexInThisLevel + 1));
        // The tip string is formatted with the start floor as its first argument and the target
        // floor as its second.
        binding.tvSubTitle.setText(MessageFormat.format(getString(com.mirevik.calc.practice.R.string.strange_elevator_tip),
                levels.get(currentIndexInThisLevel).start, levels.get(currentIndexInThisLevel).target));
        // Labels show the step sizes from the fields, so they stay in line with what the animators
        // are given.
        binding.btnUp.setText(String.valueOf(up));
        binding.btnDown.setText(String.valueOf(down));
    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, this finishes the activity and plays a slide-right
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(com.mirevik.calc.practice.R.anim.view_move_right_show,
                com.mirevik.calc.practice.R.anim.view_move_right_hide);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates a menu whose level, refresh and print items are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(com.mirevik.calc.practice.R.menu.menu_print_refresh_level, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The level item opens the difficulty dialog, refresh restarts the current puzzle, and the
        // print item opens the how-to-play dialog. Any other item goes to the default handling.
        if (item.getItemId() == com.mirevik.calc.practice.R.id.action_level) {
            showLevelDialog();
            return true;
        } else if (item.getItemId() == com.mirevik.calc.practice.R.id.action_refresh) {
            newGame();
            return true;
        } else if (item.getItemId() == com.mirevik.calc.practice.R.id.action_print) {
            showHowPlayDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showHowPlayDialog() {
        new AlertDialog.Builder(this).setTitle(com.mirevik.calc.practice.R.string.intro)
                .setMessage(com.mirevik.calc.practice.R.string.strange_elevator_intro).
                setPositiveButton(com.mirevik.calc.practice.R.string.ok, (di, i) -> di.dismiss()).create().show();
    }

    /**
     * The current difficulty is pre-checked. Choosing any entry jumps to the first puzzle of that
     * difficulty, starts it at once and closes the dialog.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(this).setTitle(com.mirevik.calc.practice.R.string.difficulty_dialog_title)
                .setSingleChoiceItems(difficultNames, difficultIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which runs from 0 to 15 because the dialog lists the 16 labels, so the
                        // lookup below always finds a list.
                        difficultIndex = which;
                        levels = map.get(difficultIndex + 2);
                        currentIndexInThisLevel = 0;

                        newGame();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Each Level is built as (start floor, target floor, floor count 18, ground floor 1,
     * minSteps). minSteps holds the 0-based floor indices of a route from the target back to the
     * start. Example: Level(1, 8, ...) has {7, 0}: index 0 is floor 1, and one up press of 7
     * reaches index 7, which is floor 8. Each list is stored under its minSteps length.
     */
    private void loadData() {
        // The local list shadows the levels field, so filling the table does not change the
        // current puzzle list.
        List<Level> levels = new ArrayList<>();
        levels.add(new Level(1, 8, 18, 1, new int[]{7, 0}));
        levels.add(new Level(7, 14, 18, 1, new int[]{13, 6}));
        // A route going down: start floor 10 is index 9, and one press of 9 down gives index 0,
        // which is floor 1.
        levels.add(new Level(10, 1, 18, 1, new int[]{0, 9}));
        levels.add(new Level(17, 8, 18, 1, new int[]{7, 16}));
        map.put(2, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 15, 18, 1, new int[]{14, 7, 0}));
        levels.add(new Level(3, 1, 18, 1, new int[]{0, 9, 2}));
        levels.add(new Level(3, 17, 18, 1, new int[]{16, 9, 2}));
        // Read from the end, this route goes from index 6 (floor 7) up 7 to 13 (floor 14), then
        // down 9 to index 4, which is floor 5.
        levels.add(new Level(7, 5, 18, 1, new int[]{4, 13, 6}));
        levels.add(new Level(17, 15, 18, 1, new int[]{14, 7, 16}));
        map.put(3, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 6, 18, 1, new int[]{5, 14, 7, 0}));
        levels.add(new Level(2, 7, 18, 1, new int[]{6, 15, 8, 1}));
        levels.add(new Level(12, 17, 18, 1, new int[]{16, 9, 2, 11}));
        levels.add(new Level(16, 5, 18, 1, new int[]{4, 13, 6, 15}));
        levels.add(new Level(5, 10, 18, 1, new int[]{9, 2, 11, 4}));
        levels.add(new Level(14, 3, 18, 1, new int[]{2, 11, 4, 13}));
        map.put(4, levels);

        levels = new ArrayList<>();
        // Four presses, read backwards: 0 up to 7, up to 14, down to 5, up to 12, and index 12 is
        // floor 13.
        levels.add(new Level(1, 13, 18, 1, new int[]{12, 5, 14, 7, 0}));
        levels.add(new Level(11, 7, 18, 1, new int[]{6, 15, 8, 17, 10}));
        levels.add(new Level(10, 6, 18, 1, new int[]{5, 14, 7, 16, 9}));
        levels.add(new Level(9, 5, 18, 1, new int[]{4, 13, 6, 15, 8}));
        levels.add(new Level(12, 8, 18, 1, new int[]{7, 16, 9, 2, 11}));
        levels.add(new Level(5, 1, 18, 1, new int[]{0, 9, 2, 11, 4}));
        levels.add(new Level(4, 16, 18, 1, new int[]{15, 8, 17, 10, 3}));
        levels.add(new Level(17, 13, 18, 1, new int[]{12, 5, 14, 7, 16}));
        levels.add(new Level(2, 14, 18, 1, new int[]{13, 6, 15, 8, 1}));
        levels.add(new Level(14, 10, 18, 1, new int[]{9, 2, 11, 4, 13}));
        levels.add(new Level(7, 3, 18, 1, new int[]{2, 11, 4, 13, 6}));
        levels.add(new Level(13, 9, 18, 1, new int[]{8, 17, 10, 3, 12}));
        levels.add(new Level(6, 18, 18, 1, new int[]{17, 10, 3, 12, 5}));
        levels.add(new Level(8, 4, 18, 1, new int[]{3, 12, 5, 14, 7}));
        levels.add(new Level(5, 17, 18, 1, new int[]{16, 9, 2, 11, 4}));
        levels.add(new Level(16, 12, 18, 1, new int[]{11, 4, 13, 6, 15}));
        levels.add(new Level(3, 15, 18, 1, new int[]{14, 7, 16, 9, 2}));
        levels.add(new Level(18, 14, 18, 1, new int[]{13, 6, 15, 8, 17}));
        levels.add(new Level(6, 2, 18, 1, new int[]{1, 10, 3, 12, 5}));
        levels.add(new Level(15, 11, 18, 1, new int[]{10, 3, 12, 5, 14}));
        map.put(5, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 0}));
        levels.add(new Level(9, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8}));
        levels.add(new Level(15, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14}));
        levels.add(new Level(13, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12}));
        levels.add(new Level(11, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10}));
        levels.add(new Level(8, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7}));
        levels.add(new Level(18, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17}));
        levels.add(new Level(2, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 1}));
        levels.add(new Level(3, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2}));
        levels.add(new Level(7, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6}));
        levels.add(new Level(5, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4}));
        levels.add(new Level(12, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11}));
        levels.add(new Level(14, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13}));
        levels.add(new Level(14, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13}));
        levels.add(new Level(15, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14}));
        levels.add(new Level(4, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3}));
        levels.add(new Level(17, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16}));
        levels.add(new Level(16, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15}));
        levels.add(new Level(10, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9}));
        levels.add(new Level(6, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5}));
        map.put(6, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(7, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(15, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(7, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(9, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(10, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(14, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(12, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(2, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(8, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(17, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(4, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(5, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(8, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(11, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(3, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(6, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(16, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(13, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(18, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17}));
        map.put(7, levels);

        levels = new ArrayList<>();
        // Seven presses from floor 1 to floor 18. Read backwards, the indices are 0, 7, 14, 5, 12,
        // 3, 10, 17.
        levels.add(new Level(1, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(15, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(6, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(5, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(11, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(16, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(13, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(7, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6}));
        // Floor 2 is only one floor above the start, but it still takes seven presses: 0, 7, 14,
        // 5, 12, 3, 10, 1.
        levels.add(new Level(1, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(18, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(9, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(16, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(14, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(4, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(10, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(2, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(8, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(17, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(3, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(12, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(17, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16}));
        map.put(8, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(10, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(2, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(14, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(4, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(9, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(17, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(11, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(5, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(18, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(12, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(15, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(3, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(9, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(10, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(13, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(8, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(6, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(7, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(16, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15}));
        map.put(9, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(2, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(5, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(17, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(15, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(7, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(12, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(8, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(18, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(2, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(16, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(6, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(3, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(3, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(4, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(9, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(11, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(14, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(18, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(10, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(13, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3, 12}));
        map.put(10, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(9, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(13, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(3, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(11, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(6, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(4, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(15, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(2, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(5, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(8, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(18, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(17, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(10, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(12, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(7, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(16, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(11, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(14, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(12, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11}));
        map.put(11, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(16, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(14, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(11, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(10, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(5, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(3, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(13, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(5, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(4, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(18, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(9, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(6, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(4, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(8, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(17, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(2, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(12, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(15, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(7, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6}));
        map.put(12, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(10, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(12, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(14, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(4, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(18, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(14, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(7, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(9, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(2, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(3, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(16, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(6, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(13, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(8, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(5, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(15, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(17, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(11, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(13, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12}));
        map.put(13, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(17, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(6, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(15, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(12, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(6, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(5, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(16, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(9, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(7, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(18, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(7, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(4, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(10, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(2, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(11, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(13, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(3, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(8, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(14, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13}));
        map.put(14, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(2, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(7, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(15, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(12, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(5, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(6, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(11, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(10, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(16, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(15, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(3, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(8, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(16, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(4, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(17, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(9, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(13, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(18, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(14, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13}));
        map.put(15, levels);

        levels = new ArrayList<>();
        levels.add(new Level(1, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(10, 3, 18, 1, new int[]{2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9}));
        levels.add(new Level(4, 13, 18, 1, new int[]{12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3}));
        levels.add(new Level(8, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7}));
        levels.add(new Level(11, 4, 18, 1, new int[]{3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10}));
        levels.add(new Level(16, 9, 18, 1, new int[]{8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15}));
        levels.add(new Level(3, 12, 18, 1, new int[]{11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2}));
        levels.add(new Level(14, 7, 18, 1, new int[]{6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13}));
        levels.add(new Level(9, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(2, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(12, 5, 18, 1, new int[]{4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11}));
        levels.add(new Level(6, 15, 18, 1, new int[]{14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5}));
        levels.add(new Level(18, 11, 18, 1, new int[]{10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(9, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8}));
        levels.add(new Level(15, 8, 18, 1, new int[]{7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14}));
        levels.add(new Level(5, 14, 18, 1, new int[]{13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4}));
        levels.add(new Level(13, 6, 18, 1, new int[]{5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12}));
        levels.add(new Level(7, 16, 18, 1, new int[]{15, 8, 17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6}));
        levels.add(new Level(17, 10, 18, 1, new int[]{9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16}));
        levels.add(new Level(8, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7}));
        map.put(16, levels);

        levels = new ArrayList<>();
        // Key 17 holds the longest routes, sixteen presses each; here the route goes from floor 1
        // to floor 17. Only four puzzles are stored under this key.
        levels.add(new Level(1, 17, 18, 1, new int[]{16, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 0}));
        levels.add(new Level(18, 2, 18, 1, new int[]{1, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 17}));
        levels.add(new Level(2, 18, 18, 1, new int[]{17, 10, 3, 12, 5, 14, 7, 16, 9, 2, 11, 4, 13, 6, 15, 8, 1}));
        levels.add(new Level(17, 1, 18, 1, new int[]{0, 9, 2, 11, 4, 13, 6, 15, 8, 17, 10, 3, 12, 5, 14, 7, 16}));
        // The map now holds keys 2 to 17. This matches the sixteen labels and the wrap after index
        // 15 in setNextGame.
        map.put(17, levels);
    }

    //广度优先搜索从当前楼层到目标楼层的路径，找到时返回目标楼层节点
    private Floor move(int current, int target, int top, int ground) {
        // Floors are handled as 0-based indices. With top 18 and ground 1 there are 18 Floor
        // nodes, and index 0 stands for floor 1.
        int floorCount = top - ground + 1;
        Floor[] floors = new Floor[floorCount];
        for (int i = 0; i < floorCount; i++) {
            floors[i] = new Floor(i, false, null);
        }
        int startIndex = current - ground;
        Queue<Floor> queue = new LinkedList<>();
        // The start is marked visited before the loop, so no step can queue it again.
        queue.offer(floors[startIndex]);
        floors[startIndex].setVisible(true);
        while (!queue.isEmpty()) {
            Floor floor = queue.poll();
            // The index is converted back to a floor number before it is compared with the target.
            if (floor.getNumber() + ground == target) {
                return floor;
            }
            int number = floor.getNumber();
            // Follows repeated up presses from the polled floor while another press stays inside
            // the shaft. Each newly reached floor records the floor one press below it in the
            // chain as its predecessor. With 18 floors and up 7 the guard is number < 11: from
            // index 0 the chain reaches 7 and then 14, and stops because 14 is not below 11.
            while (number < floorCount - up) {
                int next = number + up;
                if (!floors[next].isVisible()) {
                    floors[next].setVisible(true);
                    floors[next].setPreFloor(floors[number]);
                    queue.offer(floors[next]);
                }
                // The chain continues through floors that are already visited, so floors further
                // along can still be reached from here.
                number = next;
            }
            int numberDown = floor.getNumber();
            // Mirrors the up chain. While numberDown is at least down, another press stays at
            // index 0 or above. From index 17 with down 9 the chain reaches 8, then stops because
            // 8 is below 9.
            while (numberDown >= down) {
                int next = numberDown - down;
                if (!floors[next].isVisible()) {
                    floors[next].setVisible(true);
                    floors[next].setPreFloor(floors[numberDown]);
                    queue.offer(floors[next]);
                }
                numberDown = next;
            }
        }
        // Null when every queued floor has been polled without reaching the target.
        return null;
    }

    //沿前驱楼层回溯，把经过的楼层加入path
    private void getPath(Floor floor) {
        // Recurses once per predecessor link, so the end floor goes in first and the start floor
        // last, the same order as minSteps. Entries are appended without resetting path, so
        // anything added by earlier calls stays in front.
        path.add(floor.getNumber());
        if (floor.getPreFloor() != null) {
            getPath(floor.getPreFloor());
        }
    }

    /**
     * Pixel sizes read in onCreate. GameView uses dp48 as the left margin of the shaft and as the
     * size of the win icon, and dp16 as the corner radius of the hint board.
     */
    private int dp48;
    private int dp32;
    private int dp16;
    private int dp8;
    private int dp64;

    /**
     * Search node for move. number is the 0-based floor index, visible marks the node as already
     * queued, and preFloor is the floor one press before it on the route found.
     */
    class Floor {
        private int number;
        private boolean visible;
        private Floor preFloor;

        public Floor(int number, boolean visible, Floor preFloor) {
            this.number = number;
            this.visible = visible;
            this.preFloor = preFloor;
        }

        public Floor getPreFloor() {
            return preFloor;
        }

        public void setPreFloor(Floor preFloor) {
            this.preFloor = preFloor;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public String toString() {
            // Prints the 0-based index, not the floor number shown on screen.
            return String.valueOf(number);
        }
    }

    /**
     * One puzzle. The activity reads start and target directly for the subtitle, and GameView
     * reads all five values through the getters.
     */
    static class Level {
        private int start;//起始楼层
        private int target;//目标楼层

        /**
         * Every stored puzzle uses 18 floors with ground floor 1, so floor numbers run from 1 to
         * 18 and indices from 0 to 17.
         */
        private int floorSize;//楼层数

        private int groundNumber;//地面楼层号码

        /**
         * The length of this array, one more than the number of presses, is also the puzzle's key
         * in map.
         */
        private int[] minSteps;//最少步数的路径，按从目标楼层到起始楼层的顺序记录经过楼层的下标

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getTarget() {
            return target;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public int getFloorSize() {
            return floorSize;
        }

        public void setFloorSize(int floorSize) {
            this.floorSize = floorSize;
        }

        public int getGroundNumber() {
            return groundNumber;
        }

        public void setGroundNumber(int groundNumber) {
            this.groundNumber = groundNumber;
        }

        public int[] getMinSteps() {
            return minSteps;
        }

        public void setMinSteps(int[] minSteps) {
            this.minSteps = minSteps;
        }

        public Level(int start, int target, int floorSize, int groundNumber, int[] minSteps) {
            this.start = start;
            this.target = target;
            this.floorSize = floorSize;
            this.groundNumber = groundNumber;
            this.minSteps = minSteps;
        }
    }

    /**
     * The car. rect is the full floor cell it occupies, and drawRect is that cell inset by a tenth
     * of the floor height, used for the person image. Both rects move together during an
     * animation. index changes when a move starts but floorNumber only when it ends, so
     * floorNumber lags behind while the car travels.
     */
    class ElevatorBox {
        private RectF drawRect;//绘制区域
        private RectF rect; // 期望静止不动所在的区域
        private Drawable drawable;
        private int floorNumber;//数字
        private int index;//在00-17中的位置，从低到高

        public RectF getDrawRect() {
            return drawRect;
        }

        public void setDrawRect(RectF drawRect) {
            this.drawRect = drawRect;
        }

        public int getFloorNumber() {
            return floorNumber;
        }

        public void setFloorNumber(int floorNumber) {
            this.floorNumber = floorNumber;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Per-floor drawing data built by GameView.init. The number cell sits in the first
     * floor-height column and the door in the third column of the same row.
     */
    class ElevatorDoor {
        private int index;//位于哪一栏,从下到上为0-17
        private int floorNumber;//楼层号码
        private RectF floorNumberRect;//楼层号码的绘制矩形
        private RectF doorRect;//电梯门的绘制矩形
        private Drawable doorDrawable;//电梯门的Drawable
        private TextPaint numberPaint;//数字画笔
        private float baseline;//数字基线

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getFloorNumber() {
            return floorNumber;
        }

        public void setFloorNumber(int floorNumber) {
            this.floorNumber = floorNumber;
        }

        public RectF getFloorNumberRect() {
            return floorNumberRect;
        }

        public void setFloorNumberRect(RectF floorNumberRect) {
            this.floorNumberRect = floorNumberRect;
        }

        public RectF getDoorRect() {
            return doorRect;
        }

        public void setDoorRect(RectF doorRect) {
            this.doorRect = doorRect;
        }

        public Drawable getDoorDrawable() {
            return doorDrawable;
        }

        public void setDoorDrawable(Drawable doorDrawable) {
            this.doorDrawable = doorDrawable;
        }

        public TextPaint getNumberPaint() {
            return numberPaint;
        }

        public void setNumberPaint(TextPaint numberPaint) {
            this.numberPaint = numberPaint;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }
    }

    /**
     * Draws the floor numbers, the doors and the car for one puzzle. It animates moves, detects
     * arrival, and shows the win and hint overlays. All geometry comes from perFloorHeight
     * computed in init. Row 0 is at the top of the view while index 0 is the ground floor, so
     * index i occupies row floorSize - i - 1.
     */
    class GameView extends View {

        /**
         * Stays false until init runs, so onDraw draws nothing for any frame before the first
         * posted newGame.
         */
        private boolean initialized = false;

        /**
         * topFloorNumber is ground + floorSize, one above the highest drawn floor; for floors 1 to
         * 18 it is 19.
         */
        private int startFloorNumber, targetFloorNumber, topFloorNumber;

        private ElevatorDoor[] elevatorDoors;//电梯门
        private ElevatorBox elevatorBox;//电梯箱
        private int topFloorIndex, startFloorIndex, targetFloorIndex;//顶层楼层，启动楼层，目标楼层的栏序号
        private Drawable elevatorDoorDrawable;
        private Paint ropeLinePaint;
        private Paint floorLinePaint;
        private Paint boxFrameLinePaint;
        private TextPaint numberPaint;
        private TextPaint currentNumberPaint;
        private int floorSize;//楼层数
        /**
         * Only chooses which number is highlighted. It is recomputed from the car's position on
         * each animation frame, while the car's logical index is kept in elevatorBox.
         */
        private int elevatorCurrentIndex;//电梯所处的楼层的Index
        private int groundFloorNumber;//地面楼层（1）

        /**
         * isWin turns on the win icon in onDraw. The icon is drawn scaled by scaleGood, which the
         * win animator drives from 0 to 2 and back to 1.
         */
        private boolean isWin = false;
        private float scaleGood = 1.0f;
        private Drawable goodDrawable;

        public GameView(Context context) {
            super(context);

            loadResource();
        }

        /**
         * Loads drawables and paints once for the life of the view. The text sizes set here are
         * replaced in init by sizes derived from the floor height.
         */
        private void loadResource() {
            arrowUp = ContextCompat.getDrawable(
                    getContext(), com.mirevik.calc.practice.R.drawable.ic_baseline_arrow_upward_24);
            arrowDown = ContextCompat.getDrawable(
                    getContext(), com.mirevik.calc.practice.R.drawable.ic_arrow_downward_black_24dp);

            helpBoardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(
                    getContext(), com.mirevik.calc.practice.R.color.white_yellow));
            helpBoardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(
                    getContext(), com.mirevik.calc.practice.R.color.orange), getResources().getDimensionPixelOffset(R.dimen.dp2));

            goodDrawable = ContextCompat.getDrawable(getContext(), com.mirevik.calc.practice.R.drawable.ic_good);
            // The bounds are centred on the origin, so onDraw can translate to the view centre and
            // scale the icon about its own middle.
            goodDrawable.setBounds(
                    -StrangeElevatorActivity.this.dp48 / 2,
                    -StrangeElevatorActivity.this.dp48 / 2,
                    StrangeElevatorActivity.this.dp48 / 2,
                    StrangeElevatorActivity.this.dp48 / 2
            );

            elevatorDoorDrawable = ContextCompat.getDrawable(getContext(), com.mirevik.calc.practice.R.drawable.ic_elevator_door);

            floorLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.dp1));
            boxFrameLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            ropeLinePaint = PaintUtils.createStrokePaint(
                    ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    getResources().getDimensionPixelOffset(R.dimen.dp2));
            numberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.black),
                    Paint.Align.CENTER,
                    getResources().getDimensionPixelSize(com.mirevik.calc.practice.R.dimen.sp20));
            currentNumberPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.dark_orange),
                    Paint.Align.CENTER,
                    getResources().getDimensionPixelSize(com.mirevik.calc.practice.R.dimen.sp20));
            // Fake bold, its own colour and a larger size set in init mark the floor the car is
            // at.
            currentNumberPaint.setFakeBoldText(true);
        }

        private Level level;

        /**
         * Resets the view for a puzzle and recomputes all geometry from the current height. It
         * must run after layout, because a zero height would give zero-sized floors. Each call
         * builds new door, box and drawable objects, so no state carries over from the previous
         * puzzle.
         */
        public void init(Level level) {
            this.level = level;
            floorSize = level.getFloorSize();
            groundFloorNumber = level.getGroundNumber();
            // For ground 1 and 18 floors, topFloorIndex becomes 18, one past the highest door
            // index 17. createUpAnimator refuses any move that reaches it.
            topFloorNumber = groundFloorNumber + floorSize;
            topFloorIndex = topFloorNumber - groundFloorNumber;
            startFloorNumber = level.getStart();
            startFloorIndex = startFloorNumber - groundFloorNumber;
            targetFloorNumber = level.getTarget();
            targetFloorIndex = targetFloorNumber - groundFloorNumber;
            elevatorCurrentIndex = startFloorIndex;

            elevatorDoors = new ElevatorDoor[floorSize];
            // Example: a content height of 1800 px over 18 floors gives 100 px per floor. Numbers
            // are then drawn at 50 px and the current one at 65 px.
            perFloorHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / floorSize;
            numberPaint.setTextSize(perFloorHeight * 0.5f);
            currentNumberPaint.setTextSize(perFloorHeight * 0.65f);
            for (int i = 0; i < floorSize; i++) {
                elevatorDoors[i] = new ElevatorDoor();
                elevatorDoors[i].setIndex(i);//index及其关联
                // Floor number is ground plus index, which is 1 to 18 for the stored puzzles.
                elevatorDoors[i].setFloorNumber(groundFloorNumber + i);

                // Rows are counted from the top. With 18 floors at 100 px, index 0 spans y 1700 to
                // 1800 and index 17 spans y 0 to 100. The number cell is a square one floor-height
                // wide at x 0.
                RectF rect = new RectF(
                        0,
                        (floorSize - i - 1) * perFloorHeight,
                        perFloorHeight,
                        (floorSize - i) * perFloorHeight
                );
                elevatorDoors[i].setFloorNumberRect(rect);
                // The door cell is the same row in the third column, from x 2h to 3h.
                elevatorDoors[i].setDoorRect(new RectF(
                        2 * perFloorHeight,
                        (floorSize - i - 1) * perFloorHeight,
                        3 * perFloorHeight,
                        perFloorHeight * (floorSize - i)
                ));
                // Integer bounds for the door image, inset on each side by a tenth of the floor
                // height. With h at 100 px, the row for index 0 becomes x 210 to 290 and y 1710 to
                // 1790.
                Rect rect4Drawable = new Rect(
                        (int) perFloorHeight * 2,
                        (int) ((floorSize - i - 1) * perFloorHeight),
                        (int) (3 * perFloorHeight),
                        (int) (perFloorHeight * (floorSize - i))
                );
                rect4Drawable.inset((int) (perFloorHeight * 0.1f), (int) (perFloorHeight * 0.1f));
                // A new Drawable from the shared constant state gives each door its own bounds.
                Drawable drawable = elevatorDoorDrawable.getConstantState().newDrawable();
                drawable.setBounds(rect4Drawable);
                // The target door is tinted dark orange and the start door dark blue. The target
                // test comes first, so the target colour would apply if both indices matched.
                if (targetFloorIndex == i) {
                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.dark_orange), PorterDuff.Mode.SRC_ATOP));
                } else if (startFloorIndex == i) {
                    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), com.mirevik.calc.practice.R.color.dark_blue), PorterDuff.Mode.SRC_ATOP));
                }
                elevatorDoors[i].setDoorDrawable(drawable);
                elevatorDoors[i].setNumberPaint(new TextPaint(numberPaint));
                // The baseline is computed once against numberPaint for this cell. The larger
                // current-floor paint in onDraw reuses the same baseline.
                float baselineY = PaintUtils.getBaselineY(rect, numberPaint);
                elevatorDoors[i].setBaseline(baselineY);
            }
            // The car starts in the start floor's row, in a cell one floor-height wide at x 0.
            // onDraw shifts it four cell-widths right, past the doors.
            elevatorBox = new ElevatorBox();
            elevatorBox.setRect(new RectF(
                    0,
                    (floorSize - 1 - startFloorIndex) * perFloorHeight,
                    perFloorHeight,
                    (floorSize - startFloorIndex) * perFloorHeight
            ));
            // A separate RectF, so insetting it leaves rect as the full cell.
            RectF rect4DrawableElevatorBox = new RectF(
                    0,
                    (floorSize - 1 - startFloorIndex) * perFloorHeight,
                    perFloorHeight,
                    (floorSize - startFloorIndex) * perFloorHeight
            );
            // Inset by an int cast of a tenth of the floor height, which is 10 px for 100 px
            // floors.
            rect4DrawableElevatorBox.inset((int) (perFloorHeight * 0.1f), (int) (perFloorHeight * 0.1f));
            elevatorBox.setDrawRect(rect4DrawableElevatorBox);
            elevatorBox.setDrawable(ContextCompat.getDrawable(getContext(), com.mirevik.calc.practice.R.drawable.ic_person));
            Drawable elevatorBoxDrawable = elevatorBox.getDrawable();
            elevatorBoxDrawable.setBounds(new Rect(
                    (int) rect4DrawableElevatorBox.left,
                    (int) rect4DrawableElevatorBox.top,
                    (int) rect4DrawableElevatorBox.right,
                    (int) rect4DrawableElevatorBox.bottom));
            elevatorBox.setFloorNumber(startFloorNumber);
            elevatorBox.setIndex(startFloorIndex);
            // Clears the win overlay and the hint, so a restart or the next puzzle starts without
            // them.
            isWin = false;
            showTrack = false;
            initialized = true;
            invalidate();
        }

        float perFloorHeight;
        private Drawable arrowUp;
        private Drawable arrowDown;
        private Paint helpBoardFillPaint;
        private Paint helpBoardStrokePaint;

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // init has not run yet, so the arrays and the box used below would still be null.
            if (initialized == false) {
                return;
            }

            canvas.save();
            // Shifts everything right by dp48 inside the padding. Door, number and car geometry is
            // all relative to this origin.
            canvas.translate(getPaddingStart() + StrangeElevatorActivity.this.dp48, getPaddingTop());
            for (int i = 0; i < elevatorDoors.length; i++) {
                elevatorDoors[i].getDoorDrawable().draw(canvas);
                // The highlighted number follows elevatorCurrentIndex. That value moves with the
                // car during an animation, so it can differ from the car's final floor.
                if (elevatorCurrentIndex == i) {
                    canvas.drawText(String.valueOf(elevatorDoors[i].getFloorNumber()),
                            elevatorDoors[i].getFloorNumberRect().centerX(),
                            elevatorDoors[i].getBaseline(),
                            currentNumberPaint);
                } else {
                    canvas.drawText(String.valueOf(elevatorDoors[i].getFloorNumber()),
                            elevatorDoors[i].getFloorNumberRect().centerX(),
                            elevatorDoors[i].getBaseline(),
                            numberPaint);
                }
            }

            canvas.save();
            // Moves four car widths right, so the car column sits at x 4h to 5h, one empty column
            // to the right of the doors. Both transforms are undone by the paired restores below.
            canvas.translate(elevatorBox.getRect().width() * 4, 0);
            canvas.drawRect(elevatorBox.getDrawRect(), boxFrameLinePaint);
            canvas.drawRect(elevatorBox.getRect(), boxFrameLinePaint);
            elevatorBox.getDrawable().draw(canvas);
            // Two cable lines run from the top edge down to the car's top and converge slightly.
            // Because the car's rect starts at x 0, centerX is h/2: with h at 100 px the lines go
            // from x 40 to 45 and from x 60 to 55.
            canvas.drawLine(
                    elevatorBox.getRect().centerX() * 0.8f, 0,
                    elevatorBox.getRect().centerX() * 0.9f, elevatorBox.getRect().top,
                    ropeLinePaint);
            canvas.drawLine(
                    elevatorBox.getRect().centerX() * 1.2f, 0,
                    elevatorBox.getRect().centerX() * 1.1f, elevatorBox.getRect().top,
                    ropeLinePaint);
            canvas.restore();
            canvas.restore();

            // Drawn in view coordinates, centred in the view and scaled by the value from the win
            // animator.
            if (isWin) {
                canvas.save();
                canvas.translate(getWidth() / 2f, getHeight() / 2f);
                canvas.scale(scaleGood, scaleGood);
                goodDrawable.draw(canvas);
                canvas.restore();
            }

            // The arrows are painted once at the padding origin. The filled and stroked board is
            // then drawn over that same origin, and the arrows are painted again, shifted by the
            // offsets from auto, so they sit centred on the board.
            if (showTrack) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (Drawable drawable : arrowDrawables) {
                    drawable.draw(canvas);
                }
                canvas.drawRoundRect(rectHelpBoard, StrangeElevatorActivity.this.dp16, StrangeElevatorActivity.this.dp16, helpBoardFillPaint);
                canvas.drawRoundRect(rectHelpBoard, StrangeElevatorActivity.this.dp16, StrangeElevatorActivity.this.dp16, helpBoardStrokePaint);
                canvas.restore();

                canvas.save();
                canvas.translate(getPaddingStart() + arrawOffsetX, getPaddingTop() + arrawOffsetY);
                for (Drawable drawable : arrowDrawables) {
                    drawable.draw(canvas);
                }
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any finger lift dismisses the hint and brings back the three buttons. Returning true
            // for every event, including ACTION_DOWN, is what makes the view receive the later
            // ACTION_UP.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                showTrack = false;
                binding.btnAuto.setVisibility(View.VISIBLE);
                binding.btnDown.setVisibility(View.VISIBLE);
                binding.btnUp.setVisibility(View.VISIBLE);
                invalidate();
                // Reports the lift as a click, so the view's click handling stays in step with
                // this custom touch handling.
                performClick();
            }
            return true;
        }

        /**
         * Called at the end of every move. On the target floor it disables the buttons that the
         * move's end listener had just re-enabled, runs a 1.2 s win animation, and then advances
         * to the next puzzle and shows it.
         */
        private void verifyArrived() {
            if (elevatorBox.getFloorNumber() == targetFloorNumber) {
                binding.btnDown.setEnabled(false);
                binding.btnUp.setEnabled(false);
                binding.btnAuto.setEnabled(false);
                isWin = true;
                // The keyframes 0, 2, 1 grow the icon from nothing to twice its size and then
                // settle it at normal size.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 2, 1);
                valueAnimator.addUpdateListener(animation -> {
                    scaleGood = (float) animation.getAnimatedValue();
                    invalidate();
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The index is advanced first, so newGame shows the next puzzle; with
                        // difficulty wrap-around, it can be the first puzzle of the next
                        // difficulty.
                        setNextGame();
                        newGame();
                    }
                });
                valueAnimator.setDuration(1200);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.start();
            }
        }

        /**
         * Builds the animation for one up press but does not start it; the caller starts it.
         * Example with up 7: from index 10 the sum 17 is below topFloorIndex 18 and is allowed,
         * while from index 11 the sum 18 is refused.
         */
        public ValueAnimator createUpAnimator(int up) {
            // A move that would reach or pass topFloorIndex is refused before any state changes.
            if (elevatorBox.getIndex() + up >= topFloorIndex) {
                return null;
            }

            // Buttons stay disabled for the whole move, so a second tap cannot start a move from a
            // half-updated position. The end listener re-enables them.
            binding.btnUp.setEnabled(false);
            binding.btnDown.setEnabled(false);
            binding.btnAuto.setEnabled(false);
            // Travel in pixels: 7 floors at 100 px is 700 px upward.
            float distance = up * perFloorHeight;
            // The starting tops are captured once, so each frame places the car relative to its
            // origin instead of adding onto the previous frame.
            float originDrawTop = elevatorBox.getDrawRect().top;
            float originRectTop = elevatorBox.getRect().top;
            // The logical index is updated before any frame runs. The end listener uses it to
            // place the car exactly on its new row.
            elevatorBox.setIndex(elevatorBox.getIndex() + up);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(animation -> {
                // Moves both rects up by the interpolated fraction of the distance. The person
                // image's bounds then follow the top-left corner of drawRect.
                elevatorBox.getDrawRect().offsetTo(
                        elevatorBox.getDrawRect().left,
                        originDrawTop - animation.getAnimatedFraction() * distance
                );
                elevatorBox.getRect().offsetTo(
                        0,
                        originRectTop - animation.getAnimatedFraction() * distance
                );
                elevatorBox.getDrawable().getBounds().offsetTo(
                        (int) elevatorBox.getDrawRect().left,
                        (int) elevatorBox.getDrawRect().top
                );

                // Converts the car's centre back to a floor index for highlighting: row = centerY
                // / h and index = floorSize - row - 1. With 18 floors and h at 100 px, a centre at
                // y 1750 is row 17, index 0; a centre at y 1050 is row 10, index 7.
                elevatorCurrentIndex = floorSize - (int) (elevatorBox.getDrawRect().centerY() / perFloorHeight) - 1;
                invalidate();
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Snaps the car to the exact row for its new index, dropping any rounding left
                    // by the per-frame float offsets. The inset drawRect is then rebuilt from that
                    // row.
                    elevatorBox.getRect().offsetTo(0, (floorSize - elevatorBox.getIndex() - 1) * perFloorHeight);
                    RectF rectF = new RectF(elevatorBox.getRect());
                    rectF.inset((int) (perFloorHeight * 0.1f), (int) (perFloorHeight * 0.1f));
                    elevatorBox.setDrawRect(rectF);
                    elevatorBox.getDrawable().getBounds().offsetTo((int) rectF.left, (int) rectF.top);
                    // floorNumber changes only now, so verifyArrived sees the floor the car
                    // actually landed on.
                    elevatorBox.setFloorNumber(elevatorBox.getIndex() + groundFloorNumber);
                    invalidate();
                    // The buttons are re-enabled before verifyArrived, which disables them again
                    // if this move reached the target.
                    binding.btnDown.setEnabled(true);
                    binding.btnUp.setEnabled(true);
                    binding.btnAuto.setEnabled(true);
                    verifyArrived();
                }
            });
            valueAnimator.setDuration(1200);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            return valueAnimator;
        }

        /**
         * Mirrors the up animator with the direction reversed and refuses any press that would go
         * below index 0. With down 9, index 9 goes to 0, but index 8 is refused and nothing
         * changes.
         */
        public ValueAnimator createDownAnimator(int down) {
            if (elevatorBox.getIndex() - down < 0) {
                return null;
            }

            binding.btnUp.setEnabled(false);
            binding.btnDown.setEnabled(false);
            binding.btnAuto.setEnabled(false);
            // Distance is positive because screen y grows downward: 9 floors at 100 px is 900 px.
            float distance = down * perFloorHeight;
            float originDrawTop = elevatorBox.getDrawRect().top;
            float originRectTop = elevatorBox.getRect().top;
            elevatorBox.setIndex(elevatorBox.getIndex() - down);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(animation -> {
                elevatorBox.getDrawRect().offsetTo(
                        elevatorBox.getDrawRect().left,
                        originDrawTop + animation.getAnimatedFraction() * distance
                );
                elevatorBox.getRect().offsetTo(
                        0,
                        originRectTop + animation.getAnimatedFraction() * distance
                );
                elevatorBox.getDrawable().getBounds().offsetTo((int) elevatorBox.getDrawRect().left, (int) elevatorBox.getDrawRect().top);
                // Same centre-to-index conversion as the up move, so the highlight steps down
                // through the floors as the car passes them.
                elevatorCurrentIndex = floorSize - (int) (elevatorBox.getDrawRect().centerY() / perFloorHeight) - 1;
                invalidate();
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Snaps the car to the row for its new index and rebuilds the inset image
                    // rect, exactly as the up move does.
                    elevatorBox.getRect().offsetTo(0, (floorSize - elevatorBox.getIndex() - 1) * perFloorHeight);
                    RectF rectF = new RectF(elevatorBox.getRect());
                    rectF.inset((int) (perFloorHeight * 0.1f), (int) (perFloorHeight * 0.1f));
                    elevatorBox.setDrawRect(rectF);
                    elevatorBox.getDrawable().getBounds().offsetTo((int) rectF.left, (int) rectF.top);
                    elevatorBox.setFloorNumber(elevatorBox.getIndex() + groundFloorNumber);
                    invalidate();
                    binding.btnDown.setEnabled(true);
                    binding.btnUp.setEnabled(true);
                    binding.btnAuto.setEnabled(true);
                    verifyArrived();
                }
            });
            // A down move runs for 1400 ms, compared with 1200 ms for an up move.
            valueAnimator.setDuration(1400);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            return valueAnimator;
        }

        /**
         * Hint state built by auto and drawn by onDraw while showTrack is true. A finger lift
         * clears showTrack.
         */
        private Drawable[] arrowDrawables;
        /**
         * Offsets that centre the arrow row inside rectHelpBoard.
         */
        private float arrawOffsetY, arrawOffsetX;
        private boolean showTrack = false;
        private RectF rectHelpBoard;

        private float perArrowEdgeLen;

        private RectF[] arrowRects;

        /**
         * Builds the hint from the level's stored minSteps, not from a live search. Arrow i shows
         * the step i-th from the start, read from the end of minSteps. The board is a square whose side is
         * the content width.
         */
        public void auto() {
            rectHelpBoard = new RectF(
                    0,
                    0,
                    getWidth() - getPaddingEnd() - getPaddingStart(),
                    getWidth() - getPaddingEnd() - getPaddingStart()
            );
            // A minSteps array with n entries gives n - 1 arrows, one per press.
            int[] minSteps = level.getMinSteps();
            arrowRects = new RectF[minSteps.length - 1];
            arrowDrawables = new Drawable[minSteps.length - 1];
            // Arrow side is the content width divided by n, capped at a fifth of the width. At
            // 1000 px, n = 3 gives min(333, 200) = 200, and n = 17 gives about 58.8, so 16 arrows
            // take about 941 px.
            float oneFifthWidth = (getWidth() - getPaddingEnd() - getPaddingStart()) * 1f / 5f;
            perArrowEdgeLen = Math.min((getWidth() - getPaddingEnd() - getPaddingStart()) * 1f / minSteps.length, oneFifthWidth);
            // Arrows sit side by side at y 0 in square cells. For {14, 7, 0}, i = 0 compares 7
            // with 0 and i = 1 compares 14 with 7, so both arrows point up. For {0, 9, 2}, the
            // first arrow points up and the second, 9 to 0, points down.
            for (int i = 0; i < minSteps.length - 1; i++) {
                arrowRects[i] = new RectF(i * perArrowEdgeLen, 0, (i + 1) * perArrowEdgeLen, perArrowEdgeLen);
                // A higher index is a higher floor, so the step from minSteps[length - 1 - i] to
                // minSteps[length - 2 - i] goes up when the latter is larger.
                if (minSteps[minSteps.length - 2 - i] > minSteps[minSteps.length - 1 - i]) {//向上
                    // Each arrow is a new Drawable from the constant state, so it keeps its own
                    // bounds.
                    arrowDrawables[i] = arrowUp.getConstantState().newDrawable();
                } else {//向下
                    arrowDrawables[i] = arrowDown.getConstantState().newDrawable();
                }
                arrowDrawables[i].setBounds((int) arrowRects[i].left, (int) arrowRects[i].top, (int) arrowRects[i].right, (int) arrowRects[i].bottom);
            }
            // Example at 1000 px with two 200 px arrows: offsetY = (1000 - 200) / 2 = 400 and
            // offsetX = (1000 - 400) / 2 = 300.
            arrawOffsetY = (rectHelpBoard.height() - perArrowEdgeLen) / 2f;
            arrawOffsetX = (rectHelpBoard.width() - perArrowEdgeLen * arrowRects.length) / 2f;
            showTrack = true;
            // The buttons are hidden rather than disabled while the hint shows. Any touch on the
            // view restores them.
            binding.btnAuto.setVisibility(View.INVISIBLE);
            binding.btnDown.setVisibility(View.INVISIBLE);
            binding.btnUp.setVisibility(View.INVISIBLE);
            invalidate();
        }

    }

}
