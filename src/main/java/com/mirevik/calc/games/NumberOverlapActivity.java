/*
 * Runs a puzzle in which numbered blocks are dragged over numbered holes on a grid until every
 * hole's number reaches zero. onCreate reads pixel sizes, builds the level table in initData, adds
 * a GameView below the app bar, and defers GameView.init until the view has a size. The level
 * button and a solved board both open showLevelDialog, which re-inits the view with the chosen
 * level. init splits a Level's five-ints-per-cell records into a Cell grid and a list of Blocks,
 * then records a background Picture and a grid Picture. onTouchEvent picks a block on down and
 * snaps it cell by cell on move; on up it adds the block's numbers into any non-zero holes
 * beneath, removes the block, re-records the background and checks for a win.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityNumberOverlapBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 数字重叠
 * <p>
 * 背景, 块是分开绘制的.
 */
public class NumberOverlapActivity extends AdActivity {
    private static final String TAG = "NumberOverlapActivity";
    /**
     * View binding for the activity layout; onCreate uses its constraintLayout, appBar and
     * controls to place the game view, and its btnLevel and btnReset to wire the two buttons.
     */
    ActivityNumberOverlapBinding binding;
    /**
     * The single board view. onCreate creates it only after the dp fields are set, because its
     * paint field initialisers read dp2 while the view is being constructed.
     */
    GameView gameView;
    /**
     * Filled once by initData. Its indexes match levelNames and the dialog's choice positions, so
     * the order of the adds decides which level each label opens.
     */
    List<Level> levelList = new ArrayList<>();
    /**
     * Labels shown by the level dialog, one per entry of levelList, built at the end of initData.
     */
    String[] levelNames;
    /**
     * Index into levelList of the level shown at start and checked in the dialog. Only a choice in
     * the dialog changes it, so a reset or a win does not advance it.
     */
    int currentLevelIndex = 0;
    /**
     * Pixel sizes read from dimension resources in onCreate. They stay 0 until then, and both the
     * GameView paints and the drawing offsets read them.
     */
    int dp2;
    int dp32;
    int dp16;
    int dp1;
    int dp4;
    /**
     * dp8 is both the view padding and the inset between outBoard and board, so touch and drawing
     * code subtract padding plus dp8 to reach board coordinates.
     */
    int dp8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNumberOverlapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before the posted init and before any dialog, since both read levelList and
        // levelNames.
        initData();
        // getDimensionPixelOffset converts the dimension to pixels and truncates it to an int.
        // These reads come before the GameView constructor because its boardStrokePaint and
        // holdCircleStrokePaint use dp2.
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // A caller may pass a display name; without one, a fixed English title is used.
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name == null ? "Number Overlap" : name);
        // setId gives the runtime-created view an id, which ConstraintSet needs in order to refer
        // to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // 设置约束
        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the layout's current constraints, including the newly added view, so
        // applyTo keeps the constraints of the other children.
        constraintSet.clone(binding.constraintLayout);
        // Top is tied to the app bar's bottom and bottom to the controls' top, with start and end
        // tied to the parent, so the board fills the space between the header and the button row.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, binding.controls.getId(), ConstraintSet.TOP, 0);
        // In ConstraintLayout a size of 0 means match-constraint, so the view stretches to its
        // four connections instead of wrapping its content.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        // init subtracts this padding from getWidth and getHeight to size outBoard, and both
        // drawing and touch handling translate by it.
        gameView.setPadding(dp8, dp8, dp8, dp8);
        constraintSet.applyTo(binding.constraintLayout);


        // Posted so that init runs after layout has given the view its size. init reads getWidth
        // and getHeight, which are 0 before layout, and a zero width would make cellLen 0.
        gameView.post(() -> {
            if (getIntent().hasExtra("infos")) {
                int[] infos = getIntent().getIntArrayExtra("infos");
                gameView.init(new Level(infos, null, null));
            } else {
                // The normal start path: the level at currentLevelIndex, which is 0 on a fresh
                // launch.
                gameView.init(levelList.get(currentLevelIndex));
            }
        });

        // The level button and verifyWin open the same chooser.
        binding.btnLevel.setOnClickListener(view -> showLevelDialog());
        // Reset re-runs init on the current Level. init only reads cellData and rebuilds cells and
        // blocks from it, so moved or removed blocks and changed hole numbers all return to the
        // starting layout.
        binding.btnReset.setOnClickListener(view -> gameView.init(gameView.level));
    }

    private void showLevelDialog() {
        // Shows levelNames as a single-choice list with currentLevelIndex checked. Tapping an
        // entry records it, rebuilds the board from that level and dismisses the dialog at once,
        // so there is no confirm step. verifyWin calls this after a solved board, so the next
        // level is picked from the same list.
        new AlertDialog.Builder(this).setTitle(R.string.levels_dialog_title).setSingleChoiceItems(levelNames, currentLevelIndex, (dialog, which) -> {
            currentLevelIndex = which;
            gameView.init(levelList.get(which));
            dialog.dismiss();
        }).create().show();
    }

    /**
     * data = x, y, type, number, blockId
     * <p>
     * 初始化数据, 清空原list
     */
    private void initData() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates,
        // which keeps levelList indexes aligned with levelNames.
        levelList.clear();
        // init reads this in groups of five. Type 0 becomes a hole and type 1 a block cell; any
        // other type is skipped. Block cells that share an id must be consecutive, because init
        // starts a new Block whenever the id changes.
        int[] _1 = new int[]{4, 4, 0, 3, 0, 6, 3, 0, 2, 0, 6, 4, 0, 4, 0, 8, 4, 0, 5, 0, 9, 4, 0, 1, 0, 4, 6, 1, -3, 0, 6, 6, 1, -2, 2, 6, 7, 1, -4, 2, 8, 7, 1, -5, 4, 9, 7, 1, -1, 4};
        // order and extras are stored on the Level and returned by its getters; init itself reads
        // only cellData.
        int[] order1 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order2 = new int[]{0, 4, 4, 2, 6, 3, 4, 8, 4};
        levelList.add(new Level(_1, order1, order2));

        int[] _2 = new int[]{4, 7, 1, -4, 7, 4, 8, 1, -2, 7, 5, 8, 1, -5, 7, 7, 7, 1, -4, 1, 8, 7, 1, -3, 1, 9, 7, 1, -2, 1, 9, 8, 1, -5, 1, 4, 4, 0, 4, 2, 5, 4, 0, 3, 2, 6, 4, 0, 2, 2, 6, 5, 0, 5, 2, 7, 3, 0, 4, 2, 7, 4, 0, 2, 2, 8, 4, 0, 5, 2};
        int[] order3 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order4 = new int[]{1, 4, 4, 7, 7, 3};
        levelList.add(new Level(_2, order3, order4));

        int[] _3 = new int[]{3, 6, 1, -3, 0, 4, 6, 1, -2, 0, 4, 7, 1, -4, 0, 8, 6, 1, -1, 2, 8, 7, 1, -3, 2, 9, 7, 1, -5, 2, 6, 3, 0, 3, 2, 7, 3, 0, 2, 2, 7, 4, 0, 4, 2, 6, 4, 0, 1, 2, 6, 5, 0, 3, 2, 7, 5, 0, 5, 2};
        int[] order5 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order6 = new int[]{0, 6, 3, 2, 6, 4};
        levelList.add(new Level(_3, order5, order6));

        int[] _4 = new int[]{4, 7, 1, -5, 2, 5, 7, 1, -2, 2, 9, 6, 1, -4, 5, 9, 7, 1, -1, 5, 9, 8, 1, -4, 5, 5, 4, 0, 5, 3, 6, 3, 0, 4, 3, 6, 5, 0, 4, 3, 6, 4, 0, 3, 3, 7, 4, 0, 7, 3, 6, 7, 1, -7, 2};
        int[] order7 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order8 = new int[]{2, 5, 4, 5, 6, 3};
        levelList.add(new Level(_4, order7, order8));

        int[] _5 = new int[]{5, 3, 0, 7, 0, 6, 3, 0, 7, 0, 4, 6, 1, -3, 1, 5, 7, 1, -3, 1, 7, 6, 1, -4, 7, 8, 6, 1, -7, 7, 5, 4, 0, 5, 0, 6, 4, 0, 5, 0, 4, 7, 1, -5, 1, 8, 7, 1, -2, 7};
        int[] order9 = new int[]{4, 5, 6, 7, 0, 2, 3, 1};
        int[] order10 = new int[]{7, 5, 3, 1, 5, 3};
        levelList.add(new Level(_5, order9, order10));

        int[] _6 = new int[]{5, 3, 0, 4, 0, 6, 3, 0, 3, 0, 6, 4, 0, 8, 0, 7, 4, 0, 5, 0, 1, 5, 1, -3, 0, 2, 5, 1, -1, 0, 2, 6, 1, -5, 0, 4, 7, 1, -1, 1, 5, 7, 1, -1, 1, 7, 6, 1, -1, 2, 7, 7, 1, -3, 2, 8, 7, 1, -5, 2};
        int[] order11 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order12 = new int[]{0, 5, 3, 1, 5, 3, 2, 6, 3};
        levelList.add(new Level(_6, order11, order12));

        int[] _7 = new int[]{8, 5, 1, -2, 4, 8, 6, 1, -1, 4, 8, 7, 1, -2, 4, 10, 5, 1, -6, 6, 11, 5, 1, -4, 6, 11, 6, 1, -3, 6, 4, 6, 1, -4, 1, 5, 6, 1, -2, 1, 5, 7, 1, -3, 1, 6, 2, 0, 6, 0, 5, 3, 0, 6, 0, 6, 4, 0, 5, 0, 7, 3, 0, 3, 0};
        int[] order13 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order14 = new int[]{1, 6, 2, 4, 6, 2, 6, 5, 3};
        levelList.add(new Level(_7, order13, order14));

        int[] _8 = new int[]{3, 7, 1, -3, 2, 4, 7, 1, -1, 2, 7, 7, 1, -2, 4, 8, 7, 1, -2, 4, 9, 7, 1, -3, 4, 10, 7, 1, -1, 4, 12, 5, 1, -1, 6, 5, 7, 1, -3, 2, 4, 4, 0, 3, 0, 5, 4, 0, 2, 0, 6, 4, 0, 6, 0, 7, 4, 0, 2, 0, 8, 4, 0, 3, 0};
        int[] order15 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order16 = new int[]{2, 6, 4, 4, 4, 4, 6, 4, 4};
        levelList.add(new Level(_8, order15, order16));

        int[] _9 = new int[]{5, 3, 0, 2, 0, 6, 3, 0, 5, 0, 5, 4, 0, 3, 0, 7, 4, 0, 6, 0, 7, 5, 0, 2, 0, 6, 5, 0, 4, 0, 6, 4, 0, 7, 0, 4, 7, 1, -3, 1, 5, 7, 1, -2, 1, 6, 7, 1, -6, 1, 6, 8, 1, -2, 1, 8, 6, 1, -2, 4, 9, 6, 1, -5, 4, 9, 7, 1, -2, 4, 9, 8, 1, -4, 4, 11, 7, 1, -3, 5};
        int[] order17 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order18 = new int[]{1, 5, 4, 4, 5, 3, 5, 6, 4};
        levelList.add(new Level(_9, order17, order18));

        int[] _10 = new int[]{2, 6, 1, -2, 2, 3, 6, 1, -3, 2, 4, 6, 1, -1, 2, 1, 2, 1, -1, 1, 1, 3, 1, -2, 1, 1, 4, 1, -3, 1, 8, 6, 1, -2, 3, 9, 6, 1, -3, 3, 9, 7, 1, -1, 3, 10, 4, 1, -3, 6, 11, 4, 1, -3, 6, 11, 5, 1, -2, 6, 10, 5, 1, -1, 6, 8, 7, 1, -2, 3, 5, 2, 0, 3, 0, 7, 2, 0, 1, 0, 5, 4, 0, 5, 0, 6, 4, 0, 2, 0, 7, 4, 0, 2, 0, 7, 3, 0, 3, 0};
        int[] order19 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order20 = new int[]{1, 5, 2, 2, 5, 2, 3, 5, 3, 6, 6, 3};
        levelList.add(new Level(_10, order19, order20));

        int[] _11 = new int[]{5, 3, 0, 4, 0, 5, 5, 0, 2, 0, 6, 3, 0, 2, 0, 7, 5, 0, 2, 0, 8, 4, 0, 1, 0, 4, 7, 1, -3, 0, 5, 7, 1, -1, 0, 7, 7, 1, -1, 2, 8, 7, 1, -3, 2, 8, 8, 1, -2, 2, 3, 7, 1, -1, 0, 10, 6, 1, -2, 4, 11, 6, 1, -2, 4, 11, 5, 1, -1, 4, 10, 2, 1, -4, 6, 11, 2, 1, -2, 6, 11, 3, 1, -2, 6, 6, 4, 0, 5, 6};
        int[] order21 = new int[]{7, 0, 1, 2, 3, 4, 5, 6};
        int[] order22 = new int[]{0, 6, 4, 2, 4, 4, 4, 7, 5, 6, 5, 3};
        levelList.add(new Level(_11, order21, order22));

        int[] _12 = new int[]{7, 8, 1, -2, 4, 9, 7, 1, -3, 7, 10, 7, 1, -2, 7, 11, 7, 1, -4, 7, 3, 7, 1, -3, 1, 3, 8, 1, -4, 1, 4, 7, 1, -2, 1, 5, 7, 1, -2, 1, 7, 6, 1, -3, 4, 7, 7, 1, -1, 4, 7, 3, 0, 4, 0, 6, 3, 0, 5, 0, 6, 4, 0, 3, 0, 5, 3, 0, 3, 0, 5, 4, 0, 3, 0, 5, 5, 0, 4, 0};
        int[] order23 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order24 = new int[]{1, 5, 4, 4, 6, 5, 7, 5, 3};
        // The four-argument constructor also stores an offset, which getOffset returns. Levels
        // built with three arguments keep an offset of 0.
        levelList.add(new Level(_12, order23, order24, -40));

        int[] _13 = new int[]{6, 7, 1, -3, 4, 7, 7, 1, -1, 4, 8, 7, 1, -4, 4, 12, 7, 1, -3, 6, 11, 7, 1, -2, 6, 10, 7, 1, -1, 6, 4, 7, 1, -1, 3, 4, 8, 1, -2, 3, 3, 8, 1, -3, 3, 8, 8, 1, -2, 4, 10, 8, 1, -4, 6, 3, 7, 1, -4, 3, 8, 4, 0, 3, 0, 7, 4, 0, 6, 0, 7, 5, 0, 2, 0, 6, 5, 0, 4, 0, 5, 4, 0, 4, 0, 5, 5, 0, 2, 0, 4, 4, 0, 4, 0};
        int[] order25 = new int[]{0, 5, 4, 7, 2, 3, 6, 1};
        int[] order26 = new int[]{3, 5, 4, 4, 5, 4, 6, 8, 4};
        levelList.add(new Level(_13, order25, order26));

        int[] _14 = new int[]{4, 6, 1, -3, 5, 4, 7, 1, -2, 5, 7, 7, 1, -2, 4, 8, 7, 1, -4, 4, 10, 7, 1, -3, 6, 10, 6, 1, -2, 6, 11, 6, 1, -2, 6, 12, 6, 1, -1, 6, 3, 7, 1, -3, 5, 6, 7, 1, -3, 4, 6, 3, 0, 5, 0, 7, 3, 0, 6, 0, 8, 3, 0, 4, 0, 5, 4, 0, 3, 0, 6, 4, 0, 3, 0, 7, 4, 0, 2, 0};
        int[] order27 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order28 = new int[]{4, 7, 3, 5, 7, 3, 6, 5, 4};
        levelList.add(new Level(_14, order27, order28));

        int[] _15 = new int[]{1, 2, 1, -3, 2, 2, 2, 1, -4, 2, 2, 3, 1, -2, 2, 1, 4, 1, -3, 2, 2, 4, 1, -5, 2, 0, 4, 1, -3, 2, 0, 3, 1, -4, 2, 0, 2, 1, -2, 2, 2, 7, 1, -2, 3, 3, 7, 1, -1, 3, 3, 6, 1, -2, 3, 8, 7, 1, -4, 4, 9, 7, 1, -2, 4, 10, 7, 1, -5, 4, 10, 6, 1, -3, 4, 9, 6, 1, -1, 4, 8, 6, 1, -3, 4, 1, 3, 1, -3, 2, 3, 5, 1, -4, 3, 2, 5, 1, -3, 3, 2, 6, 1, -4, 3, 8, 3, 0, 4, 0, 8, 4, 0, 2, 0, 8, 5, 0, 5, 0, 7, 3, 0, 3, 0, 7, 4, 0, 6, 0, 7, 5, 0, 8, 0, 6, 5, 0, 5, 0, 5, 4, 0, 5, 0, 5, 5, 0, 5, 0, 4, 4, 0, 4, 0, 4, 5, 0, 2, 0};
        int[] order29 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order30 = new int[]{2, 7, 3, 3, 4, 5, 4, 5, 5};
        levelList.add(new Level(_15, order29, order30));

        int[] _16 = new int[]{6, 4, 0, 5, 0, 5, 4, 0, 3, 0, 8, 4, 0, 2, 0, 7, 4, 0, 4, 0, 3, 8, 1, -2, 1, 4, 8, 1, -2, 1, 6, 3, 0, 3, 3, 3, 7, 1, -3, 1, 10, 7, 1, -3, 3, 10, 8, 1, -2, 3, 9, 1, 1, -3, 4, 11, 1, 1, -1, 4, 7, 5, 0, 3, 0, 2, 4, 1, -2, 7, 3, 5, 1, -3, 7, 3, 4, 1, -1, 7, 10, 1, 1, -1, 4};
        int[] order31 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order32 = new int[]{1, 7, 4, 3, 6, 3, 4, 5, 4, 7, 6, 4};
        levelList.add(new Level(_16, order31, order32));

        int[] _17 = new int[]{2, 6, 1, -3, 1, 3, 6, 1, -2, 1, 5, 6, 1, -2, 4, 6, 6, 1, -4, 4, 5, 7, 1, -4, 4, 6, 7, 1, -2, 4, 11, 2, 1, -3, 7, 12, 2, 1, -2, 7, 12, 3, 1, -4, 7, 8, 6, 1, -3, 2, 10, 7, 1, -2, 2, 11, 3, 1, -2, 7, 8, 7, 1, -2, 2, 9, 7, 1, -4, 2, 3, 7, 1, -2, 1, 9, 3, 0, 2, 0, 9, 4, 0, 4, 0, 8, 4, 0, 4, 0, 7, 3, 0, 2, 0, 7, 4, 0, 4, 0, 6, 3, 0, 2, 0, 6, 4, 0, 4, 0, 5, 3, 0, 3, 0, 4, 3, 0, 3, 0, 4, 4, 0, 2, 0};
        int[] order33 = new int[]{5, 3, 6, 7, 0, 1, 2, 4};
        int[] order34 = new int[]{1, 5, 3, 2, 4, 3, 4, 7, 3, 7, 8, 3};
        levelList.add(new Level(_17, order33, order34));

        int[] _18 = new int[]{8, 7, 1, -2, 3, 7, 7, 1, -3, 3, 6, 8, 1, -4, 3, 10, 3, 1, -3, 4, 10, 4, 1, -2, 4, 12, 4, 1, -3, 4, 2, 3, 1, -2, 6, 3, 3, 1, -3, 6, 2, 4, 1, -1, 6, 3, 4, 1, -4, 6, 2, 6, 1, -2, 1, 3, 6, 1, -3, 1, 3, 7, 1, -4, 1, 4, 7, 1, -2, 1, 6, 7, 1, -5, 3, 11, 4, 1, -4, 4, 8, 4, 0, 5, 0, 8, 5, 0, 7, 0, 7, 3, 0, 5, 0, 7, 4, 0, 6, 0, 7, 5, 0, 5, 0, 6, 3, 0, 5, 0, 6, 5, 0, 2, 0, 5, 3, 0, 5, 0, 5, 4, 0, 4, 0};
        int[] order35 = new int[]{2, 7, 1, 6, 0, 3, 5, 4};
        int[] order36 = new int[]{1, 6, 3, 3, 7, 3, 4, 6, 4, 6, 7, 4};
        levelList.add(new Level(_18, order35, order36));

        int[] _19 = new int[]{4, 7, 1, -2, 2, 5, 7, 1, -3, 2, 4, 8, 1, -1, 2, 5, 8, 1, -3, 2, 8, 7, 1, -3, 1, 9, 7, 1, -1, 1, 8, 8, 1, -2, 1, 9, 8, 1, -3, 1, 10, 4, 1, -2, 5, 11, 4, 1, -3, 5, 10, 5, 1, -4, 5, 11, 5, 1, -1, 5, 10, 1, 1, -4, 6, 11, 1, 1, -2, 6, 11, 2, 1, -3, 6, 10, 2, 1, -1, 6, 5, 3, 0, 2, 0, 6, 3, 0, 5, 0, 7, 3, 0, 3, 0, 5, 4, 0, 8, 0, 6, 4, 0, 7, 0, 7, 4, 0, 4, 0, 5, 5, 0, 1, 0, 6, 5, 0, 5, 0, 7, 5, 0, 3, 0};
        int[] order37 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order38 = new int[]{1, 6, 4, 2, 6, 3, 5, 5, 3, 6, 5, 4};
        levelList.add(new Level(_19, order37, order38));

        int[] _20 = new int[]{6, 3, 0, 3, 0, 6, 5, 0, 3, 0, 8, 5, 0, 3, 0, 7, 5, 0, 2, 0, 2, 6, 1, -2, 2, 4, 6, 1, -1, 2, 5, 6, 1, -1, 4, 5, 7, 1, -3, 4, 5, 8, 1, -2, 4, 3, 6, 1, -2, 2, 9, 8, 1, -2, 5, 8, 8, 1, -1, 5, 7, 8, 1, -1, 5, 10, 5, 1, -2, 0, 10, 4, 1, -1, 0, 10, 6, 1, -1, 0, 12, 4, 1, -2, 7, 12, 5, 1, -2, 7, 12, 6, 1, -1, 7, 8, 3, 0, 3, 0, 7, 4, 0, 2, 0, 7, 3, 0, 3, 0};
        int[] order39 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order40 = new int[]{0, 7, 4, 2, 6, 3, 4, 6, 3, 5, 8, 5, 7, 8, 3};
        levelList.add(new Level(_20, order39, order40));

        int[] _21 = new int[]{6, 7, 1, -4, 1, 7, 7, 1, -2, 1, 8, 7, 1, -3, 1, 8, 8, 1, -2, 1, 1, 6, 1, -1, 2, 1, 5, 1, -2, 2, 2, 5, 1, -1, 2, 8, 5, 1, -1, 4, 9, 5, 1, -2, 4, 10, 5, 1, -1, 4, 11, 5, 1, -3, 4, 10, 7, 1, -2, 6, 11, 7, 1, -4, 6, 10, 8, 1, -2, 6, 11, 8, 1, -1, 6, 9, 1, 1, -2, 7, 10, 1, 1, -1, 7, 11, 1, 1, -2, 7, 3, 3, 0, 4, 0, 3, 4, 0, 2, 0, 4, 3, 0, 5, 0, 5, 3, 0, 6, 0, 5, 4, 0, 1, 0, 6, 3, 0, 2, 0, 7, 3, 0, 5, 0, 8, 3, 0, 1, 0, 7, 4, 0, 4, 0, 8, 4, 0, 3, 0};
        int[] order41 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order42 = new int[]{1, 5, 3, 2, 7, 4, 4, 5, 4, 6, 3, 3, 7, 3, 3};
        levelList.add(new Level(_21, order41, order42));

        int[] _22 = new int[]{2, 6, 1, -2, 0, 3, 6, 1, -1, 0, 2, 7, 1, -1, 0, 3, 7, 1, -6, 0, 5, 6, 1, -5, 2, 6, 6, 1, -3, 2, 5, 7, 1, -3, 2, 6, 7, 1, -2, 2, 8, 7, 1, -2, 4, 8, 6, 1, -3, 4, 9, 6, 1, -3, 4, 9, 7, 1, -4, 4, 11, 6, 1, -1, 7, 11, 7, 1, -6, 7, 12, 7, 1, -2, 7, 12, 6, 1, -4, 7, 6, 3, 0, 9, 0, 7, 3, 0, 5, 0, 6, 4, 0, 8, 0, 7, 4, 0, 6, 0};
        int[] order43 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order44 = new int[]{0, 7, 3, 2, 6, 3, 4, 6, 5, 7, 5, 3};
        levelList.add(new Level(_22, order43, order44));

        int[] _23 = new int[]{2, 7, 1, -2, 0, 3, 7, 1, -1, 0, 4, 7, 1, -3, 0, 4, 8, 1, -4, 0, 6, 7, 1, -3, 2, 6, 8, 1, -2, 2, 7, 7, 1, -4, 2, 7, 8, 1, -5, 2, 9, 6, 1, -5, 4, 9, 7, 1, -2, 4, 9, 8, 1, -3, 4, 10, 8, 1, -2, 4, 11, 3, 1, -3, 5, 11, 4, 1, -2, 5, 11, 5, 1, -5, 5, 8, 1, 1, -2, 7, 9, 1, 1, -4, 7, 10, 1, 1, -3, 7, 12, 5, 1, -3, 5, 8, 3, 0, 3, 0, 8, 4, 0, 3, 0, 8, 5, 0, 4, 0, 7, 5, 0, 3, 0, 6, 3, 0, 5, 0, 6, 4, 0, 4, 0, 6, 5, 0, 7, 0, 5, 3, 0, 5, 0, 5, 4, 0, 6, 0, 4, 4, 0, 3, 0, 4, 5, 0, 2, 0};
        int[] order45 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order46 = new int[]{0, 6, 4, 2, 4, 4, 4, 5, 3, 5, 6, 3, 7, 6, 3};
        levelList.add(new Level(_23, order45, order46));

        int[] _24 = new int[]{3, 6, 1, -4, 4, 4, 6, 1, -2, 4, 5, 6, 1, -4, 4, 5, 7, 1, -3, 4, 4, 8, 1, -3, 4, 3, 8, 1, -1, 4, 4, 7, 1, -1, 4, 5, 8, 1, -5, 4, 3, 7, 1, -2, 4, 8, 7, 1, -4, 1, 9, 7, 1, -2, 1, 10, 7, 1, -5, 1, 10, 2, 1, -2, 6, 10, 3, 1, -3, 6, 11, 3, 1, -1, 6, 1, 3, 1, -4, 7, 2, 3, 1, -2, 7, 1, 4, 1, -3, 7, 2, 4, 1, -5, 7, 8, 3, 0, 3, 0, 8, 4, 0, 5, 0, 8, 5, 0, 5, 0, 7, 2, 0, 2, 0, 7, 3, 0, 1, 0, 7, 4, 0, 3, 0, 7, 5, 0, 2, 0, 6, 2, 0, 4, 0, 6, 3, 0, 3, 0, 6, 5, 0, 9, 0, 5, 2, 0, 2, 0, 5, 3, 0, 3, 0, 5, 4, 0, 4, 0, 5, 5, 0, 3, 0};
        int[] order47 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order48 = new int[]{1, 6, 5, 4, 6, 2, 6, 5, 2, 7, 5, 4};
        levelList.add(new Level(_24, order47, order48, -24));

        int[] _25 = new int[]{2, 6, 1, -2, 0, 3, 6, 1, -1, 0, 3, 7, 1, -2, 0, 2, 7, 1, -3, 0, 5, 7, 1, -3, 2, 6, 7, 1, -1, 2, 9, 6, 1, -3, 4, 8, 6, 1, -2, 4, 8, 7, 1, -4, 4, 8, 1, 1, -2, 6, 9, 1, 1, -1, 6, 10, 1, 1, -2, 6, 11, 1, 1, -3, 6, 12, 3, 1, -3, 7, 11, 3, 1, -4, 7, 11, 4, 1, -2, 7, 11, 5, 1, -5, 7, 4, 3, 0, 2, 0, 5, 3, 0, 3, 0, 8, 3, 0, 3, 0, 7, 4, 0, 4, 0, 6, 4, 0, 5, 0, 6, 5, 0, 5, 0, 5, 4, 0, 6, 0, 7, 3, 0, 8, 0};
        int[] order49 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order50 = new int[]{0, 5, 3, 2, 5, 4, 4, 8, 3, 6, 4, 3, 7, 7, 3};
        levelList.add(new Level(_25, order49, order50));

        int[] _26 = new int[]{10, 4, 1, -3, 2, 10, 3, 1, -4, 2, 10, 2, 1, -2, 2, 12, 6, 1, -2, 4, 11, 6, 1, -4, 4, 11, 7, 1, -2, 4, 7, 8, 1, -3, 5, 8, 8, 1, -4, 5, 1, 7, 1, -1, 6, 2, 7, 1, -3, 6, 3, 7, 1, -2, 6, 8, 1, 1, -3, 1, 7, 1, 1, -2, 1, 6, 1, 1, -4, 1, 9, 1, 1, -1, 1, 4, 1, 1, -3, 7, 4, 2, 1, -3, 7, 8, 7, 1, -1, 5, 1, 2, 1, -3, 3, 1, 3, 1, -2, 3, 2, 3, 1, -4, 3, 8, 4, 0, 2, 0, 8, 6, 0, 5, 0, 7, 5, 0, 7, 0, 7, 6, 0, 5, 0, 6, 5, 0, 3, 0, 5, 3, 0, 4, 0, 5, 4, 0, 7, 0, 5, 5, 0, 1, 0, 5, 6, 0, 4, 0, 4, 4, 0, 5, 0, 4, 6, 0, 3, 0};
        int[] order51 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order52 = new int[]{1, 7, 6, 2, 4, 6, 3, 7, 5, 4, 8, 4, 5, 4, 4, 6, 5, 5, 7, 5, 3};
        levelList.add(new Level(_26, order51, order52));

        int[] _27 = new int[]{1, 6, 1, -4, 2, 1, 5, 1, -3, 2, 1, 3, 1, -1, 2, 1, 4, 1, -2, 2, 4, 7, 1, -2, 3, 5, 7, 1, -4, 3, 5, 8, 1, -3, 3, 7, 7, 1, -3, 4, 8, 7, 1, -5, 4, 9, 7, 1, -4, 4, 10, 7, 1, -7, 4, 12, 5, 1, -4, 5, 12, 4, 1, -2, 5, 11, 5, 1, -1, 5, 10, 0, 1, -2, 1, 10, 1, 1, -3, 1, 11, 1, 1, -1, 1, 9, 3, 1, -3, 6, 10, 3, 1, -2, 6, 7, 2, 0, 4, 0, 7, 3, 0, 3, 0, 7, 4, 0, 7, 0, 6, 2, 0, 3, 0, 6, 4, 0, 8, 0, 6, 5, 0, 4, 0, 5, 2, 0, 2, 1, 5, 3, 0, 6, 1, 5, 5, 0, 2, 1, 4, 3, 0, 1, 1, 4, 4, 0, 3, 1, 4, 5, 0, 3, 1};
        int[] order53 = new int[]{1, 6, 0, 5, 2, 4, 7, 3};
        int[] order54 = new int[]{1, 5, 3, 2, 6, 5, 3, 6, 2, 4, 4, 4, 5, 5, 3, 6, 4, 5};
        levelList.add(new Level(_27, order53, order54, -48));

        int[] _28 = new int[]{3, 7, 1, -2, 1, 4, 7, 1, -1, 1, 5, 7, 1, -3, 1, 6, 7, 1, -4, 1, 9, 6, 1, -3, 3, 10, 7, 1, -3, 3, 10, 6, 1, -2, 3, 1, 4, 1, -4, 4, 1, 5, 1, -3, 4, 2, 5, 1, -1, 4, 3, 5, 1, -2, 4, 3, 1, 1, -2, 6, 3, 2, 1, -4, 6, 3, 3, 1, -3, 6, 10, 2, 1, -1, 7, 11, 2, 1, -4, 7, 10, 3, 1, -2, 7, 11, 3, 1, -3, 7, 8, 3, 0, 8, 0, 8, 4, 0, 5, 0, 7, 4, 0, 7, 0, 7, 5, 0, 3, 0, 6, 3, 0, 5, 0, 6, 4, 0, 5, 0, 6, 5, 0, 3, 0, 5, 3, 0, 2, 0, 5, 4, 0, 3, 0};
        int[] order55 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order56 = new int[]{1, 5, 3, 3, 5, 4, 4, 6, 3, 6, 7, 3, 7, 7, 3};
        levelList.add(new Level(_28, order55, order56));

        int[] _29 = new int[]{2, 6, 1, -3, 1, 2, 5, 1, -2, 1, 3, 5, 1, -4, 1, 3, 6, 1, -2, 1, 2, 2, 1, -2, 3, 3, 2, 1, -1, 3, 2, 3, 1, -4, 3, 3, 3, 1, -3, 3, 11, 2, 1, -3, 4, 10, 2, 1, -5, 4, 10, 3, 1, -4, 4, 11, 3, 1, -2, 4, 10, 5, 1, -3, 5, 11, 5, 1, -2, 5, 10, 6, 1, -1, 5, 11, 6, 1, -2, 5, 8, 3, 1, -3, 2, 8, 4, 1, -1, 2, 8, 5, 1, -4, 2, 8, 6, 1, -2, 2, 4, 4, 1, -4, 6, 4, 5, 1, -2, 6, 4, 6, 1, -3, 6, 4, 3, 1, -4, 6, 7, 2, 0, 6, 6, 7, 3, 0, 3, 6, 7, 4, 0, 4, 6, 7, 5, 0, 3, 6, 7, 6, 0, 3, 6, 6, 6, 0, 6, 6, 5, 6, 0, 4, 6, 5, 5, 0, 5, 6, 5, 4, 0, 4, 6, 5, 3, 0, 7, 0, 5, 2, 0, 2, 0, 6, 2, 0, 9, 0};
        int[] order57 = new int[]{2, 7, 0, 1, 3, 4, 5, 6};
        int[] order58 = new int[]{1, 5, 3, 2, 7, 2, 3, 6, 5, 4, 7, 2, 5, 5, 5, 6, 5, 4};
        levelList.add(new Level(_29, order57, order58, -32));

        int[] _30 = new int[]{0, 6, 1, -3, 1, 1, 6, 1, -4, 1, 0, 7, 1, -2, 1, 1, 7, 1, -3, 1, 2, 5, 1, -2, 0, 3, 5, 1, -1, 0, 3, 6, 1, -3, 0, 3, 7, 1, -2, 0, 2, 7, 1, -2, 2, 3, 8, 1, -3, 2, 4, 8, 1, -2, 2, 4, 7, 1, -3, 2, 2, 8, 1, -3, 2, 6, 6, 1, -3, 3, 5, 6, 1, -5, 3, 5, 7, 1, -2, 3, 6, 7, 1, -4, 3, 6, 8, 1, -4, 4, 5, 8, 1, -3, 4, 7, 8, 1, -2, 4, 8, 8, 1, -1, 4, 9, 5, 1, -1, 5, 8, 5, 1, -4, 5, 7, 5, 1, -2, 5, 7, 6, 1, -4, 5, 10, 3, 1, -3, 6, 10, 4, 1, -1, 6, 11, 3, 1, -2, 6, 7, 3, 0, 5, 0, 7, 2, 0, 3, 0, 6, 4, 0, 2, 0, 6, 3, 0, 12, 0, 6, 2, 0, 9, 0, 5, 4, 0, 7, 0, 5, 2, 0, 2, 0, 4, 4, 0, 2, 0, 4, 3, 0, 10, 0, 4, 2, 0, 4, 0, 3, 3, 0, 4, 0, 3, 2, 0, 3, 0};
        int[] order59 = new int[]{4, 7, 0, 1, 2, 3, 5, 6};
        int[] order60 = new int[]{0, 5, 2, 1, 4, 3, 2, 4, 2, 3, 7, 2, 4, 4, 3, 5, 7, 3, 6, 3, 2};
        levelList.add(new Level(_30, order59, order60));

        int[] _31 = new int[]{0, 6, 1, -4, 0, 0, 5, 1, -2, 0, 0, 4, 1, -3, 0, 1, 7, 1, -2, 1, 2, 7, 1, -2, 1, 2, 5, 1, -3, 1, 2, 6, 1, -1, 1, 2, 8, 1, -3, 2, 3, 8, 1, -5, 2, 4, 8, 1, -4, 2, 7, 8, 1, -2, 4, 8, 8, 1, -4, 4, 9, 8, 1, -2, 4, 8, 7, 1, -3, 4, 9, 5, 1, -3, 5, 9, 6, 1, -2, 5, 11, 6, 1, -3, 6, 10, 6, 1, -4, 6, 10, 7, 1, -5, 6, 8, 3, 1, -3, 7, 9, 3, 1, -2, 7, 10, 3, 1, -5, 7, 4, 6, 1, -3, 3, 5, 6, 1, -2, 3, 6, 6, 1, -4, 3, 6, 7, 1, -3, 3, 5, 3, 0, 3, 0, 5, 2, 0, 7, 0, 5, 1, 0, 8, 0, 4, 4, 0, 4, 0, 4, 3, 0, 8, 0, 4, 0, 0, 5, 0, 3, 4, 0, 6, 0, 3, 3, 0, 2, 0, 3, 2, 0, 8, 0, 3, 1, 0, 3, 0, 3, 0, 0, 3, 0};
        int[] order61 = new int[]{2, 3, 0, 4, 6, 1, 5, 7};
        int[] order62 = new int[]{0, 3, 4, 1, 3, 2, 2, 3, 2, 3, 3, 0, 4, 3, 4, 5, 5, 3, 6, 5, 2, 7, 3, 1};
        levelList.add(new Level(_31, order61, order62, -32));

        int[] _32 = new int[]{3, 6, 1, -2, 4, 2, 7, 1, -3, 4, 3, 7, 1, -4, 4, 4, 8, 1, -3, 0, 6, 8, 1, -2, 0, 6, 7, 1, -4, 0, 8, 8, 1, -2, 1, 9, 8, 1, -1, 1, 10, 8, 1, -3, 1, 10, 6, 1, -3, 5, 11, 6, 1, -4, 5, 11, 5, 1, -2, 5, 11, 4, 1, -3, 5, 9, 1, 1, -3, 6, 10, 1, 1, -2, 6, 10, 2, 1, -4, 6, 9, 3, 0, 5, 0, 9, 4, 0, 6, 0, 9, 5, 0, 4, 0, 8, 3, 0, 3, 0, 8, 5, 0, 3, 0, 7, 4, 0, 7, 0, 6, 3, 0, 2, 0, 6, 4, 0, 5, 0, 6, 5, 0, 4, 0, 5, 8, 1, -4, 0, 5, 3, 0, 3, 0, 5, 4, 0, 5, 0, 5, 5, 0, 3, 0, 2, 6, 1, -3, 4};
        int[] order63 = new int[]{0, 2, 5, 6, 1, 4, 3, 7};
        int[] order64 = new int[]{0, 5, 5, 1, 5, 4, 4, 6, 3, 5, 8, 5, 6, 8, 3};
        levelList.add(new Level(_32, order63, order64, -16));

        int[] _33 = new int[]{2, 6, 1, -3, 0, 3, 6, 1, -1, 0, 2, 7, 1, -4, 0, 5, 7, 1, -3, 1, 6, 7, 1, -4, 1, 8, 7, 1, -4, 1, 10, 6, 1, -2, 2, 10, 7, 1, -3, 2, 10, 8, 1, -4, 2, 11, 4, 1, -4, 3, 12, 4, 1, -5, 3, 12, 5, 1, -3, 3, 12, 6, 1, -4, 3, 9, 2, 1, -2, 6, 9, 1, 1, -4, 6, 10, 1, 1, -3, 6, 11, 1, 1, -5, 6, 2, 1, 1, -4, 7, 2, 2, 1, -1, 7, 8, 4, 0, 7, 0, 8, 5, 0, 4, 0, 7, 2, 0, 5, 0, 7, 3, 0, 5, 0, 7, 4, 0, 3, 0, 6, 3, 0, 4, 0, 5, 2, 0, 2, 0, 5, 3, 0, 3, 0, 5, 4, 0, 10, 0, 4, 4, 0, 4, 0, 4, 5, 0, 2, 0, 7, 7, 1, -3, 1};
        int[] order65 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order66 = new int[]{0, 6, 2, 1, 5, 4, 2, 5, 2, 3, 7, 3, 6, 4, 5, 7, 7, 2};
        levelList.add(new Level(_33, order65, order66, -20));

        int[] _34 = new int[]{0, 6, 1, -4, 0, 1, 6, 1, -2, 0, 1, 7, 1, -1, 0, 2, 7, 1, -3, 0, 3, 5, 1, -5, 1, 3, 6, 1, -2, 1, 3, 7, 1, -3, 1, 3, 8, 1, -4, 1, 5, 6, 1, -4, 2, 5, 7, 1, -3, 2, 6, 6, 1, -3, 2, 4, 8, 1, -2, 3, 5, 8, 1, -1, 3, 6, 8, 1, -1, 3, 7, 8, 1, -3, 3, 8, 4, 1, -3, 4, 7, 4, 1, -2, 4, 7, 6, 1, -3, 4, 8, 7, 1, -3, 5, 9, 7, 1, -2, 5, 8, 6, 1, -2, 5, 10, 6, 1, -5, 6, 10, 7, 1, -3, 6, 10, 5, 1, -2, 6, 9, 1, 1, -3, 7, 9, 2, 1, -2, 7, 10, 2, 1, -3, 7, 10, 1, 1, -2, 7, 11, 1, 1, -3, 7, 11, 2, 1, -4, 7, 7, 5, 1, -3, 4, 6, 7, 1, -5, 2, 5, 3, 0, 3, 0, 5, 2, 0, 7, 0, 4, 4, 0, 3, 0, 4, 3, 0, 4, 0, 4, 1, 0, 8, 0, 3, 4, 0, 9, 0, 3, 1, 0, 5, 0, 2, 4, 0, 3, 0, 2, 3, 0, 8, 0, 2, 1, 0, 3, 0, 1, 3, 0, 6, 0, 1, 2, 0, 3, 0};
        int[] order67 = new int[]{3, 0, 6, 1, 7, 4, 2, 5};
        int[] order68 = new int[]{0, 2, 3, 1, 3, 1, 2, 4, 1, 3, 2, 3, 4, 2, 1, 5, 4, 2, 6, 4, 2, 7, 1, 3};
        levelList.add(new Level(_34, order67, order68, -40));

        int[] _35 = new int[]{1, 5, 1, -2, 0, 2, 5, 1, -1, 0, 2, 6, 1, -2, 0, 2, 8, 1, -3, 2, 3, 8, 1, -3, 2, 3, 7, 1, -2, 2, 5, 7, 1, -3, 3, 6, 7, 1, -2, 3, 7, 7, 1, -4, 3, 9, 6, 1, -4, 4, 9, 7, 1, -2, 4, 9, 8, 1, -3, 4, 11, 7, 1, -3, 5, 12, 7, 1, -2, 5, 11, 5, 1, -1, 6, 11, 4, 1, -4, 6, 12, 4, 1, -2, 6, 10, 2, 1, -4, 7, 11, 2, 1, -1, 7, 6, 2, 0, 10, 0, 5, 3, 0, 4, 0, 5, 4, 0, 5, 0, 6, 3, 0, 7, 0, 7, 3, 0, 6, 0, 7, 4, 0, 6, 0};
        int[] order69 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order70 = new int[]{0, 4, 3, 2, 5, 3, 3, 5, 4, 4, 7, 3, 5, 6, 3, 6, 6, 3, 7, 6, 2};
        levelList.add(new Level(_35, order69, order70));

        int[] _36 = new int[]{0, 5, 1, -3, 0, 1, 5, 1, -2, 0, 0, 6, 1, -2, 0, 1, 7, 1, -3, 1, 2, 7, 1, -1, 1, 3, 7, 1, -2, 1, 3, 5, 1, -4, 2, 4, 5, 1, -2, 2, 4, 6, 1, -3, 2, 6, 5, 1, -2, 3, 6, 6, 1, -1, 3, 6, 7, 1, -4, 3, 5, 7, 1, -3, 4, 5, 8, 1, -2, 4, 6, 8, 1, -1, 4, 7, 8, 1, -4, 4, 7, 7, 1, -2, 4, 8, 6, 1, -4, 5, 9, 4, 1, -4, 5, 9, 5, 1, -2, 5, 9, 6, 1, -2, 5, 9, 7, 1, -3, 6, 10, 7, 1, -5, 6, 12, 4, 1, -4, 7, 12, 5, 1, -2, 7, 12, 6, 1, -3, 7, 3, 6, 1, -3, 2, 6, 3, 0, 7, 0, 6, 2, 0, 3, 0, 6, 1, 0, 6, 0, 5, 2, 0, 9, 0, 5, 1, 0, 6, 0, 4, 3, 0, 5, 0, 4, 2, 0, 3, 0, 3, 2, 0, 5, 0, 3, 1, 0, 5, 0, 2, 3, 0, 3, 0, 2, 2, 0, 6, 0, 2, 1, 0, 3, 0};
        int[] order71 = new int[]{1, 2, 3, 4, 5, 6, 7, 0};
        int[] order72 = new int[]{0, 2, 1, 1, 3, 1, 2, 2, 2, 3, 6, 1, 4, 3, 2, 5, 4, 3, 6, 4, 2, 7, 6, 1};
        levelList.add(new Level(_36, order71, order72));

        int[] _37 = new int[]{1, 6, 1, -2, 2, 2, 6, 1, -1, 2, 1, 7, 1, -3, 2, 2, 7, 1, -4, 2, 4, 6, 1, -3, 3, 5, 7, 1, -2, 3, 5, 6, 1, -1, 3, 3, 8, 1, -5, 1, 4, 8, 1, -2, 1, 5, 8, 1, -4, 1, 7, 7, 1, -2, 0, 7, 8, 1, -2, 0, 7, 6, 1, -2, 4, 8, 6, 1, -4, 4, 9, 6, 1, -3, 4, 10, 6, 1, -1, 4, 11, 4, 1, -4, 5, 11, 3, 1, -3, 5, 12, 3, 1, -2, 5, 9, 8, 1, -4, 7, 10, 8, 1, -2, 7, 3, 3, 0, 9, 0, 3, 2, 0, 8, 0, 4, 2, 0, 8, 0, 4, 3, 0, 7, 0, 6, 3, 0, 7, 0, 6, 2, 0, 7, 0, 7, 2, 0, 2, 0, 7, 3, 0, 1, 0};
        int[] order73 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order74 = new int[]{0, 3, 2, 1, 4, 2, 2, 3, 2, 3, 6, 3, 4, 2, 3, 5, 6, 3, 7, 3, 2};
        levelList.add(new Level(_37, order73, order74, 16));

        int[] _38 = new int[]{0, 6, 1, -3, 0, 1, 6, 1, -2, 0, 1, 7, 1, -4, 0, 2, 6, 1, -3, 0, 4, 7, 1, -1, 1, 4, 6, 1, -4, 1, 5, 8, 1, -4, 3, 6, 8, 1, -2, 3, 6, 7, 1, -5, 3, 7, 5, 1, -5, 4, 7, 6, 1, -2, 4, 7, 7, 1, -4, 4, 8, 5, 1, -4, 5, 8, 6, 1, -6, 5, 9, 6, 1, -2, 5, 9, 5, 1, -3, 5, 9, 8, 1, -3, 6, 10, 8, 1, -4, 6, 10, 2, 1, -3, 7, 11, 2, 1, -1, 7, 12, 2, 1, -5, 7, 11, 4, 1, -4, 2, 11, 5, 1, -2, 2, 11, 7, 1, -3, 2, 11, 6, 1, -1, 2, 4, 4, 0, 7, 0, 4, 2, 0, 6, 0, 4, 1, 0, 4, 0, 3, 4, 0, 9, 0, 3, 2, 0, 12, 0, 3, 1, 0, 3, 0, 2, 4, 0, 4, 0, 2, 2, 0, 10, 0, 2, 1, 0, 8, 0};
        int[] order75 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        int[] order76 = new int[]{0, 2, 2, 1, 2, 2, 2, 4, 1, 3, 2, 4, 4, 3, 2, 5, 2, 1, 6, 3, 4, 7, 3, 2};
        levelList.add(new Level(_38, order75, order76, -44));

        int[] _39 = new int[]{0, 6, 1, -1, 0, 1, 6, 1, -2, 0, 1, 5, 1, -4, 0, 0, 5, 1, -3, 0, 2, 7, 1, -5, 1, 4, 7, 1, -3, 1, 3, 7, 1, -1, 1, 5, 6, 1, -2, 2, 6, 6, 1, -5, 2, 6, 7, 1, -2, 2, 5, 7, 1, -3, 2, 6, 5, 1, -3, 3, 7, 5, 1, -1, 3, 7, 6, 1, -4, 3, 7, 7, 1, -5, 3, 8, 6, 1, -5, 4, 9, 6, 1, -2, 4, 10, 6, 1, -4, 4, 10, 7, 1, -3, 4, 11, 4, 1, -2, 5, 10, 4, 1, -1, 5, 10, 5, 1, -2, 5, 9, 3, 1, -1, 6, 9, 2, 1, -3, 6, 10, 2, 1, -1, 6, 11, 2, 1, -2, 6, 7, 1, 1, -2, 7, 7, 2, 1, -1, 7, 7, 3, 1, -3, 7, 5, 3, 0, 2, 0, 5, 2, 0, 2, 0, 4, 4, 0, 8, 0, 4, 3, 0, 9, 0, 4, 2, 0, 7, 0, 4, 1, 0, 2, 0, 3, 4, 0, 4, 0, 3, 3, 0, 6, 0, 3, 2, 0, 8, 0, 3, 1, 0, 6, 0, 2, 3, 0, 5, 0, 2, 2, 0, 8, 0};
        int[] order77 = new int[]{4, 3, 0, 2, 7, 6, 5, 1};
        int[] order78 = new int[]{0, 2, 2, 1, 2, 2, 2, 4, 1, 3, 3, 2, 4, 2, 3, 5, 3, 1, 6, 3, 4, 7, 3, 2};
        levelList.add(new Level(_39, order77, order78, -32));

        int[] _40 = new int[]{1, 6, 1, -5, 0, 2, 6, 1, -3, 0, 1, 7, 1, -2, 0, 3, 5, 1, -3, 1, 3, 6, 1, -1, 1, 3, 7, 1, -4, 1, 4, 6, 1, -4, 2, 5, 6, 1, -2, 2, 5, 7, 1, -5, 2, 4, 7, 1, -3, 2, 4, 8, 1, -1, 3, 5, 8, 1, -3, 3, 6, 8, 1, -2, 3, 7, 5, 1, -3, 4, 6, 5, 1, -2, 4, 6, 6, 1, -1, 4, 6, 7, 1, -4, 4, 8, 8, 1, -4, 5, 9, 8, 1, -1, 5, 9, 7, 1, -3, 5, 10, 5, 1, -2, 6, 11, 5, 1, -3, 6, 10, 3, 1, -4, 7, 5, 4, 0, 4, 0, 5, 3, 0, 5, 0, 5, 2, 0, 3, 0, 4, 4, 0, 10, 0, 4, 2, 0, 7, 0, 3, 4, 0, 4, 0, 3, 3, 0, 8, 0, 3, 2, 0, 6, 0};
        int[] order79 = new int[]{7, 5, 1, 2, 4, 0, 3, 6};
        int[] order80 = new int[]{0, 4, 4, 1, 5, 3, 2, 3, 2, 3, 3, 3, 4, 5, 2, 5, 3, 4, 6, 3, 2, 7, 3, 3};
        levelList.add(new Level(_40, order79, order80, -4));

        int[] _41 = new int[]{0, 6, 1, -2, 0, 1, 6, 1, -3, 0, 1, 7, 1, -1, 0, 2, 6, 1, -3, 1, 3, 6, 1, -4, 1, 2, 7, 1, -2, 1, 3, 7, 1, -3, 1, 2, 8, 1, -4, 2, 3, 8, 1, -2, 2, 4, 8, 1, -5, 2, 5, 6, 1, -5, 3, 6, 6, 1, -4, 3, 6, 7, 1, -3, 4, 6, 8, 1, -2, 4, 7, 8, 1, -6, 4, 8, 5, 1, -3, 5, 8, 6, 1, -2, 5, 8, 7, 1, -2, 5, 9, 8, 1, -4, 6, 9, 7, 1, -1, 6, 10, 6, 1, -3, 7, 11, 6, 1, -2, 7, 11, 5, 1, -4, 7, 5, 3, 0, 9, 0, 5, 2, 0, 7, 0, 4, 4, 0, 9, 0, 4, 3, 0, 9, 0, 4, 1, 0, 5, 0, 3, 3, 0, 6, 0, 3, 2, 0, 8, 0};
        int[] order81 = new int[]{3, 4, 5, 1, 7, 0, 6, 2};
        int[] order82 = new int[]{0, 4, 1, 1, 3, 2, 2, 3, 3, 3, 3, 2, 4, 4, 1, 5, 4, 3, 6, 4, 4, 7, 4, 4};
        levelList.add(new Level(_41, order81, order82, -12));

        int[] _42 = new int[]{0, 7, 1, -4, 0, 1, 7, 1, -2, 0, 2, 7, 1, -3, 0, 3, 6, 1, -3, 1, 3, 7, 1, -2, 1, 3, 8, 1, -4, 1, 2, 8, 1, -2, 1, 5, 6, 1, -3, 2, 6, 6, 1, -1, 2, 5, 7, 1, -4, 2, 6, 7, 1, -2, 2, 8, 5, 1, -3, 3, 7, 5, 1, -3, 3, 7, 6, 1, -3, 3, 7, 8, 1, -4, 4, 8, 8, 1, -2, 4, 8, 7, 1, -3, 4, 8, 1, 1, -2, 5, 7, 1, 1, -4, 5, 7, 2, 1, -3, 5, 8, 2, 1, -4, 5, 7, 3, 1, -2, 5, 8, 3, 1, -3, 5, 10, 2, 1, -4, 6, 11, 2, 1, -5, 6, 10, 3, 1, -2, 6, 11, 5, 1, -4, 7, 12, 2, 1, -3, 6, 12, 3, 1, -2, 6, 10, 5, 1, -3, 7, 11, 6, 1, -1, 7, 5, 3, 0, 5, 0, 4, 4, 0, 6, 0, 4, 2, 0, 9, 0, 3, 4, 0, 4, 0, 3, 2, 0, 7, 0, 3, 1, 0, 8, 0, 2, 4, 0, 2, 0, 2, 2, 0, 8, 0, 1, 3, 0, 7, 0};
        int[] order83 = new int[]{0, 4, 1, 5, 2, 6, 7, 3};
        int[] order84 = new int[]{0, 3, 2, 1, 3, 2, 2, 4, 3, 3, 2, 2, 4, 1, 3, 5, 5, 2, 6, 2, 1, 7, 4, 1};
        levelList.add(new Level(_42, order83, order84, -16));

        int[] _43 = new int[]{1, 6, 1, -2, 0, 2, 6, 1, -4, 0, 2, 7, 1, -1, 0, 3, 6, 1, -3, 1, 4, 6, 1, -4, 1, 5, 6, 1, -1, 1, 3, 8, 1, -3, 2, 4, 8, 1, -1, 2, 5, 8, 1, -2, 2, 5, 7, 1, -1, 2, 7, 7, 1, -1, 3, 7, 6, 1, -4, 3, 7, 8, 1, -3, 3, 8, 8, 1, -2, 4, 8, 7, 1, -4, 4, 9, 7, 1, -2, 4, 10, 6, 1, -3, 5, 10, 7, 1, -1, 5, 10, 8, 1, -2, 6, 11, 8, 1, -4, 6, 10, 4, 1, -2, 7, 11, 4, 1, -3, 7, 10, 5, 1, -1, 7, 11, 5, 1, -2, 7, 6, 2, 0, 4, 0, 5, 3, 0, 5, 0, 5, 2, 0, 8, 0, 4, 3, 0, 8, 0, 4, 2, 0, 9, 0, 3, 3, 0, 4, 0, 3, 2, 0, 8, 0, 2, 2, 0, 2, 0};
        int[] order85 = new int[]{2, 3, 7, 0, 5, 4, 6, 1};
        int[] order86 = new int[]{0, 3, 2, 1, 4, 3, 2, 2, 3, 3, 5, 3, 4, 4, 3, 5, 3, 2, 6, 5, 2, 7, 2, 2};
        levelList.add(new Level(_43, order85, order86, 16));

        int[] _44 = new int[]{2, 7, 1, -2, 1, 3, 7, 1, -5, 1, 2, 8, 1, -3, 1, 2, 6, 1, -1, 1, 3, 6, 1, -3, 1, 3, 8, 1, -2, 1, 4, 5, 1, -2, 2, 5, 5, 1, -1, 2, 6, 5, 1, -3, 2, 5, 6, 1, -2, 2, 4, 6, 1, -4, 2, 6, 6, 1, -5, 2, 5, 7, 1, -3, 3, 5, 8, 1, -2, 3, 7, 6, 1, -1, 4, 8, 6, 1, -2, 4, 8, 7, 1, -3, 4, 7, 7, 1, -2, 4, 9, 6, 1, -1, 4, 9, 7, 1, -4, 4, 7, 8, 1, -3, 4, 8, 8, 1, -4, 4, 9, 8, 1, -1, 4, 11, 7, 1, -1, 5, 10, 7, 1, -2, 5, 10, 8, 1, -1, 5, 11, 8, 1, -2, 5, 9, 3, 1, -2, 6, 10, 3, 1, -3, 6, 9, 4, 1, -1, 6, 10, 4, 1, -2, 6, 7, 1, 1, -3, 0, 8, 1, 1, -2, 0, 7, 2, 1, -2, 0, 8, 2, 1, -3, 0, 5, 3, 0, 8, 0, 4, 3, 0, 7, 0, 4, 2, 0, 8, 0, 3, 3, 0, 9, 0, 3, 2, 0, 8, 0, 3, 1, 0, 2, 0, 2, 3, 0, 5, 0, 2, 2, 0, 3, 0, 1, 3, 0, 6, 0};
        int[] order87 = new int[]{2, 3, 4, 5, 7, 1, 6, 0};
        int[] order88 = new int[]{0, 1, 2, 1, 4, 2, 2, 1, 2, 3, 3, 2, 4, 3, 2, 5, 5, 2, 6, 3, 1};
        levelList.add(new Level(_44, order87, order88, 4));

        int[] _45 = new int[]{0, 6, 1, -3, 0, 1, 6, 1, -2, 0, 2, 6, 1, -4, 0, 2, 5, 1, -3, 0, 4, 6, 1, -4, 1, 3, 7, 1, -1, 1, 4, 7, 1, -3, 1, 6, 6, 1, -3, 2, 5, 6, 1, -1, 2, 5, 7, 1, -4, 2, 5, 8, 1, -5, 2, 7, 5, 1, -3, 3, 8, 5, 1, -2, 3, 8, 6, 1, -4, 3, 8, 7, 1, -5, 3, 10, 5, 1, -4, 4, 11, 5, 1, -2, 4, 12, 5, 1, -3, 4, 10, 6, 1, -5, 4, 11, 6, 1, -2, 4, 12, 6, 1, -4, 4, 10, 7, 1, -3, 4, 11, 7, 1, -1, 4, 12, 7, 1, -2, 4, 10, 3, 1, -2, 5, 10, 2, 1, -1, 5, 11, 2, 1, -3, 5, 11, 3, 1, -1, 5, 7, 3, 1, -3, 6, 8, 3, 1, -5, 6, 8, 1, 1, -2, 7, 7, 1, 1, -1, 7, 6, 1, 1, -3, 7, 6, 2, 1, -2, 7, 4, 5, 1, -2, 1, 5, 2, 0, 5, 0, 4, 3, 0, 8, 0, 4, 2, 0, 9, 0, 4, 1, 0, 2, 0, 3, 4, 0, 6, 0, 3, 1, 0, 2, 0, 3, 0, 0, 3, 0, 2, 3, 0, 8, 0, 2, 2, 0, 12, 0, 2, 1, 0, 12, 0, 1, 2, 0, 5, 0};
        int[] order89 = new int[]{6, 0, 1, 4, 3, 5, 2, 7};
        int[] order90 = new int[]{0, 2, 3, 1, 2, 1, 2, 2, 1, 3, 2, 2, 4, 2, 2, 5, 2, 1, 6, 4, 2, 7, 4, 1};
        levelList.add(new Level(_45, order89, order90, -48));

        int[] _46 = new int[]{0, 5, 1, -5, 0, 1, 5, 1, -2, 0, 1, 6, 1, -3, 0, 2, 6, 1, -4, 0, 3, 5, 1, -4, 1, 3, 6, 1, -2, 1, 3, 7, 1, -3, 1, 6, 6, 1, -2, 3, 7, 6, 1, -1, 3, 8, 6, 1, -3, 3, 9, 7, 1, -2, 2, 8, 7, 1, -1, 2, 7, 7, 1, -3, 2, 7, 8, 1, -2, 2, 5, 7, 1, -5, 4, 5, 8, 1, -2, 4, 4, 8, 1, -3, 4, 10, 5, 1, -3, 6, 11, 5, 1, -1, 6, 11, 6, 1, -3, 6, 11, 7, 1, -4, 6, 8, 3, 1, -4, 7, 9, 3, 1, -2, 7, 10, 3, 1, -1, 7, 11, 3, 1, -3, 7, 6, 4, 0, 8, 0, 6, 3, 0, 5, 0, 6, 2, 0, 5, 0, 5, 3, 0, 8, 0, 4, 4, 0, 5, 0, 4, 3, 0, 8, 0, 4, 2, 0, 6, 0, 3, 4, 0, 3, 0, 3, 2, 0, 4, 0};
        int[] order91 = new int[]{5, 3, 0, 6, 4, 1, 2, 7};
        int[] order92 = new int[]{0, 4, 3, 1, 3, 2, 2, 6, 3, 3, 4, 2, 4, 5, 3, 6, 5, 2, 7, 4, 2};
        levelList.add(new Level(_46, order91, order92));

        int[] _47 = new int[]{0, 5, 1, -4, 0, 0, 6, 1, -2, 0, 1, 5, 1, -2, 0, 2, 5, 1, -1, 0, 1, 6, 1, -3, 2, 2, 6, 1, -1, 2, 2, 7, 1, -2, 2, 3, 7, 1, -4, 2, 4, 6, 1, -5, 3, 4, 7, 1, -3, 3, 4, 5, 1, -2, 4, 5, 5, 1, -4, 4, 5, 6, 1, -1, 4, 5, 7, 1, -3, 4, 7, 7, 1, -3, 5, 6, 7, 1, -2, 5, 6, 8, 1, -4, 5, 5, 8, 1, -5, 5, 7, 5, 1, -2, 6, 8, 5, 1, -2, 6, 9, 6, 1, -1, 1, 9, 7, 1, -4, 1, 10, 7, 1, -2, 1, 10, 6, 1, -3, 1, 10, 3, 1, -3, 7, 10, 4, 1, -2, 7, 10, 5, 1, -4, 7, 5, 3, 0, 5, 0, 4, 3, 0, 7, 0, 4, 2, 0, 9, 0, 4, 1, 0, 5, 0, 3, 4, 0, 9, 0, 3, 3, 0, 6, 0, 3, 2, 0, 7, 0, 2, 3, 0, 4, 0, 2, 1, 0, 8, 0};
        int[] order93 = new int[]{2, 4, 1, 0, 7, 5, 3, 6};
        int[] order94 = new int[]{0, 3, 2, 1, 3, 3, 2, 2, 1, 3, 4, 1, 4, 2, 1, 5, 5, 3, 6, 4, 3, 7, 2, 1};
        levelList.add(new Level(_47, order93, order94, -8));

        int[] _48 = new int[]{0, 5, 1, -3, 0, 0, 6, 1, -2, 0, 1, 5, 1, -1, 0, 2, 5, 1, -4, 0, 1, 6, 1, -2, 2, 2, 6, 1, -1, 2, 2, 7, 1, -2, 2, 2, 8, 1, -4, 2, 5, 6, 1, -2, 1, 4, 7, 1, -3, 1, 5, 7, 1, -1, 1, 4, 8, 1, -2, 1, 5, 8, 1, -4, 1, 4, 6, 1, -2, 1, 7, 7, 1, -3, 3, 7, 6, 1, -2, 3, 8, 6, 1, -1, 3, 8, 7, 1, -2, 3, 9, 6, 1, -3, 3, 9, 7, 1, -2, 3, 6, 4, 1, -3, 4, 7, 5, 1, -3, 4, 7, 4, 1, -2, 4, 6, 5, 1, -4, 4, 9, 2, 1, -4, 5, 9, 3, 1, -2, 5, 9, 4, 1, -2, 5, 9, 5, 1, -4, 5, 11, 6, 1, -4, 6, 11, 7, 1, -2, 6, 11, 8, 1, -5, 6, 10, 3, 1, -2, 7, 12, 3, 1, -4, 7, 11, 3, 1, -1, 7, 4, 3, 0, 9, 0, 4, 2, 0, 9, 0, 3, 4, 0, 6, 0, 3, 2, 0, 6, 0, 3, 1, 0, 7, 0, 2, 4, 0, 7, 0, 2, 3, 0, 9, 0, 2, 1, 0, 2, 0, 1, 3, 0, 4, 0, 1, 2, 0, 5, 0};
        int[] order95 = new int[]{7, 2, 5, 3, 1, 4, 6, 0};
        int[] order96 = new int[]{0, 2, 2, 1, 4, 1, 2, 1, 2, 3, 2, 4, 4, 1, 2, 5, 3, 1, 6, 4, 2, 7, 2, 1};
        levelList.add(new Level(_48, order95, order96, -24));

        int[] _49 = new int[]{0, 4, 1, -3, 0, 0, 5, 1, -2, 0, 0, 6, 1, -4, 0, 2, 4, 1, -4, 1, 1, 4, 1, -1, 1, 1, 5, 1, -3, 1, 1, 6, 1, -5, 1, 0, 7, 1, -3, 2, 1, 7, 1, -2, 2, 2, 7, 1, -1, 2, 2, 6, 1, -2, 2, 4, 6, 1, -2, 3, 3, 6, 1, -1, 3, 3, 7, 1, -3, 3, 5, 6, 1, -3, 4, 6, 6, 1, -1, 4, 7, 6, 1, -3, 4, 6, 7, 1, -4, 4, 5, 7, 1, -2, 4, 7, 7, 1, -2, 4, 6, 8, 1, -3, 4, 5, 8, 1, -1, 4, 7, 8, 1, -5, 4, 8, 5, 1, -4, 5, 9, 5, 1, -2, 5, 10, 5, 1, -3, 5, 11, 5, 1, -1, 5, 9, 6, 1, -2, 6, 10, 6, 1, -4, 6, 9, 7, 1, -5, 6, 10, 7, 1, -2, 6, 9, 8, 1, -1, 6, 10, 8, 1, -3, 6, 10, 2, 1, -3, 7, 11, 3, 1, -3, 7, 11, 2, 1, -1, 7, 10, 3, 1, -1, 7, 7, 2, 0, 3, 0, 6, 5, 0, 9, 0, 6, 3, 0, 8, 0, 6, 2, 0, 3, 0, 5, 5, 0, 5, 0, 5, 4, 0, 7, 0, 5, 3, 0, 6, 0, 4, 4, 0, 1, 0, 4, 3, 0, 8, 0, 4, 2, 0, 8, 0, 3, 4, 0, 5, 0, 3, 2, 0, 2, 0};
        int[] order97 = new int[]{2, 0, 6, 4, 7, 1, 3, 5};
        int[] order98 = new int[]{0, 6, 3, 1, 4, 2, 2, 4, 3, 3, 4, 2, 4, 5, 2, 5, 5, 5, 6, 4, 2, 7, 5, 4};
        levelList.add(new Level(_49, order97, order98, -40));

        int[] _50 = new int[]{0, 5, 1, -3, 0, 1, 5, 1, -2, 0, 0, 6, 1, -4, 0, 0, 7, 1, -5, 0, 2, 5, 1, -3, 1, 3, 5, 1, -4, 1, 2, 6, 1, -1, 1, 3, 6, 1, -3, 1, 2, 7, 1, -2, 1, 3, 7, 1, -4, 1, 2, 8, 1, -2, 1, 3, 8, 1, -5, 1, 4, 8, 1, -3, 2, 5, 8, 1, -2, 2, 6, 8, 1, -4, 2, 4, 6, 1, -2, 3, 5, 6, 1, -1, 3, 5, 7, 1, -1, 3, 6, 7, 1, -3, 3, 6, 4, 1, -3, 4, 6, 6, 1, -3, 4, 8, 4, 1, -3, 4, 8, 6, 1, -3, 4, 7, 4, 1, -2, 4, 7, 6, 1, -2, 4, 6, 5, 1, -1, 4, 8, 5, 1, -1, 4, 8, 7, 1, -4, 5, 9, 7, 1, -2, 5, 8, 8, 1, -3, 5, 9, 8, 1, -5, 5, 10, 6, 1, -3, 6, 11, 6, 1, -1, 6, 11, 5, 1, -2, 6, 9, 2, 1, -3, 7, 9, 3, 1, -2, 7, 9, 4, 1, -1, 7, 9, 5, 1, -4, 7, 5, 4, 0, 6, 0, 5, 2, 0, 8, 0, 5, 1, 0, 2, 0, 4, 4, 0, 3, 0, 4, 3, 0, 5, 0, 4, 2, 0, 5, 0, 4, 1, 0, 4, 0, 3, 3, 0, 9, 0, 3, 2, 0, 6, 0, 2, 4, 0, 7, 0, 2, 3, 0, 8, 0, 2, 2, 0, 3, 0, 2, 1, 0, 8, 0, 1, 4, 0, 3, 0, 1, 2, 0, 4, 0, 1, 1, 0, 3, 0};
        int[] order99 = new int[]{3, 4, 7, 5, 1, 0, 6, 2};
        int[] order100 = new int[]{0, 1, 1, 1, 2, 1, 2, 2, 3, 3, 3, 3, 4, 3, 2, 5, 4, 1, 6, 1, 4, 7, 2, 1};
        levelList.add(new Level(_50, order99, order100, -40));

        // One label per level, counted from 1, so the dialog's position `which` maps directly to
        // levelList.get(which).
        levelNames = new String[levelList.size()];
        for (int i = 0; i < levelNames.length; i++) {
            this.levelNames[i] = String.valueOf(i + 1);
        }
    }


    /**
     * Draws one level and handles the dragging. init must run before drawing or touch handling can
     * work: it creates the cells, blocks, paints and pictures that everything else reads, and
     * initialized keeps onDraw idle until then.
     */
    class GameView extends View {
        /**
         * The Level last passed to init; the reset button passes it back in.
         */
        Level level;
        /**
         * Stays false until the first init finishes; onDraw skips drawing while the pictures are
         * still null.
         */
        boolean initialized = false;
        /**
         * Column and row counts of cells. They are also the bounds used to clamp touch indices.
         */
        int lenX;
        int lenY;
        /**
         * Side of one square cell in pixels: board width divided by lenX. Rows use the same size,
         * so cells stay square.
         */
        float cellLen;
        /**
         * board is outBoard shrunk by dp16 in each direction and drawn shifted by dp8, which
         * leaves a dp8 margin on every side. Both rects start at 0,0 in their own translated
         * coordinates.
         */
        RectF board;
        RectF outBoard;
        /**
         * Indexed as [row][column], that is cells[y][x]. Holds the hole flags and the current hole
         * numbers, which change as blocks are dropped.
         */
        Cell[][] cells;
        /**
         * Pre-recorded drawings replayed by onDraw. The background is re-recorded whenever a hole
         * number changes; the grid is recorded only in init.
         */
        Picture backgroundPicture;
        Picture foreGridPicture;
        /**
         * Both text paints are sized in init at half a cell, so each level gets new ones.
         */
        TextPaint holeNumberTextPaint;
        TextPaint blockTextPaint;

        //Block
        Block currentBlock;
        /**
         * Blocks still on the board, in the order their ids first appear in cellData.
         * findCurrentBlock returns the first match in this order, and a drop that hits a live hole
         * removes the block. currentBlock, declared above, is the block being dragged; it is null
         * between gestures.
         */
        List<Block> blocks = new ArrayList<>();
        /**
         * Cell index where the dragged block's first cell currently sits; -1 means no drag has
         * started. init resets both values, so a new level starts without drag state.
         */
        int moveInIndexX = -1;
        int moveInIndexY = -1;


        // Painter
        Paint boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        /**
         * Reads dp2, which is why the activity sets the dp fields before constructing this view.
         */
        Paint boardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
        /**
         * Outline of the circle drawn around each unfilled hole.
         */
        Paint holdCircleStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp2);
        Paint cellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
        /**
         * Grid lines are one pixel wide regardless of screen density.
         */
        Paint cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white_gray), 1.0f);
        /**
         * onDraw fills every block with this one paint.
         */
        Paint blockFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.orange));

        public GameView(Context context) {
            super(context);
        }

        /**
         * Rebuilds everything for a level: sizes, cells, blocks and both pictures. It reads
         * getWidth and getHeight, so it must run after layout. It replaces blocks and cells
         * wholesale, so any drag in progress is dropped.
         */
        public void init(Level level) {
            this.level = level;
            blocks.clear();
            // The content area inside the padding. For example, a view 1000 pixels wide with dp8
            // padding of 16 gives a width of 968.
            outBoard = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
            // 设置lenX, lenY
            int[] x = new int[(level.cellData.length / 5)];
            int[] y = new int[(level.cellData.length / 5)];
            int[] type = new int[(level.cellData.length / 5)];
            int[] number = new int[(level.cellData.length / 5)];
            // Each loop step i reads the record that starts at offset i * 5; for i = 2 that is
            // ints 10 to 13.
            for (int i = 0; i < level.cellData.length / 5; i++) {
                x[i] = level.cellData[i * 5];
                y[i] = level.cellData[i * 5 + 1];
                type[i] = level.cellData[i * 5 + 2];
                number[i] = level.cellData[i * 5 + 3];
            }
            // Extremes over every record, holes and block cells alike. minY and maxY are computed,
            // but the row count below comes from the view's height instead.
            int minX = MathUtils.getMin(x);
            int maxX = MathUtils.getMax(x);
            int minY = MathUtils.getMin(y);
            int maxY = MathUtils.getMax(y);
            // Columns are maxX + minX + 1. For records spanning x 4 to 9 that gives 14 columns, so
            // the grid always has at least maxX + 1 columns and every record's x indexes inside
            // it.
            lenX = maxX + minX + 1;
            // Taking dp16 off each dimension leaves room for the dp8 inset on both sides, where
            // board is drawn inside outBoard.
            float w = outBoard.width() - dp16;
            float h = outBoard.height() - dp16;
            board = new RectF(0, 0, w, h);
            // The width is shared equally among the columns, and this cell size is then reused for
            // rows.
            cellLen = board.width() / lenX;
            // Rows are as many whole cells as fit the height, truncated. For example, a 900-pixel
            // board with 50-pixel cells gives 18 rows. Every record's y must be below this, or
            // cells[y][x] throws, so a level relies on the view being tall enough.
            lenY = (int) (board.height() / cellLen);

            // init paints using cellLen.
            holeNumberTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, cellLen * 0.5f);
            blockTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, cellLen * 0.5f);
            // init cells
            this.cells = new Cell[lenY][lenX];
            for (int yIndex = 0; yIndex < lenY; yIndex++) {
                for (int xIndex = 0; xIndex < lenX; xIndex++) {
                    cells[yIndex][xIndex] = new Cell();
                    // The rect is in board coordinates. Drawing translates by padding plus dp8, so
                    // these rects line up with the board.
                    RectF rectF = new RectF(xIndex * cellLen, yIndex * cellLen, (xIndex + 1) * cellLen, (yIndex + 1) * cellLen);
                    cells[yIndex][xIndex].setRect(rectF);
                    // The baseline is computed here so drawText can centre the number vertically
                    // without measuring on every frame.
                    cells[yIndex][xIndex].setBaseline(PaintUtils.getBaselineY(rectF, holeNumberTextPaint));
                    cells[yIndex][xIndex].setX(xIndex);
                    cells[yIndex][xIndex].setY(yIndex);
                }
            }
            // init holes, blocks
            int preBlockId = -1;
            Block block = new Block();
            // Walks the records in cellData order, which fixes both the order of blocks and the
            // order of cells inside each block.
            for (int i = 0; i < level.cellData.length / 5; i++) {
                // The hole keeps its number in the grid cell. A hole with number 0 counts as
                // filled for both drawing and verifyWin.
                if (type[i] == 0) { // hole
                    cells[y[i]][x[i]].setHole(true);
                    cells[y[i]][x[i]].setNumber(number[i]);
                } else if (type[i] == 1) { // block
                    // The grid cell under a block's starting position is marked as not a hole, so
                    // it is never drawn as one or checked by verifyWin.
                    cells[y[i]][x[i]].setHole(false);
                    cells[y[i]][x[i]].setNumber(number[i]);
                    int blockId = level.cellData[i * 5 + 4];
                    // Ids are compared only with the previous block record. Hole records in
                    // between do not reset preBlockId, and an id that reappears after a different
                    // one starts a second Block.
                    if (blockId != preBlockId) {
                        block = new Block();
                        blocks.add(block);
                        preBlockId = blockId;
                    }
                    // A block cell copies the grid cell's data. The RectF copy matters because
                    // updateCurrentBlock moves the block cell's rect in place; sharing the rect
                    // would move the grid cell's rect with it.
                    BlockCell blockCell = new BlockCell();
                    blockCell.setBaseline(cells[y[i]][x[i]].getBaseline());
                    blockCell.setNumber(cells[y[i]][x[i]].getNumber());
                    blockCell.setHole(false);
                    blockCell.setRect(new RectF(cells[y[i]][x[i]].getRect()));
                    blockCell.setX(cells[y[i]][x[i]].getX());
                    blockCell.setY(cells[y[i]][x[i]].getY());
                    block.getList().add(blockCell);
                }
            }
            // Widths and heights must be known before the first drag, because onTouchEvent clamps
            // moves with them.
            for (Block block1 : blocks) {
                getBlockWH(block1);
            }
            // Cleared so a drag index from the previous level does not carry over.
            moveInIndexX = -1;
            moveInIndexY = -1;
            // The pictures are recorded last because they read the finished cells and the new
            // paints; invalidate then makes onDraw replay them.
            initBackgroundPicture();
            initForeGridPicture();
            initialized = true;
            invalidate();
        }

        /**
         * Sets a block's width and height in cells from the bounding box of its cells. For
         * example, cells at (6,6), (6,7) and (7,7) give w = 2 and h = 2. The starting values 100
         * and -100 assume coordinates lie between them. Blocks built by init always have at least
         * one cell.
         */
        private void getBlockWH(Block block) {
            int minX = 100;
            int maxX = -100;
            int minY = 100;
            int maxY = -100;
            for (BlockCell blockCell : block.getList()) {
                if (blockCell.getX() < minX) {
                    minX = blockCell.getX();
                }
                if (blockCell.getX() > maxX) {
                    maxX = blockCell.getX();
                }
                if (blockCell.getY() < minY) {
                    minY = blockCell.getY();
                }
                if (blockCell.getY() > maxY) {
                    maxY = blockCell.getY();
                }
            }
            block.setW(maxX - minX + 1);
            block.setH(maxY - minY + 1);

        }

        /**
         * Records the outline of every cell once per level. onDraw draws it after the blocks, so
         * grid lines show on top of them. The recording covers the whole view, and its translate
         * by padding plus dp8 matches the block translation in onDraw.
         */
        private void initForeGridPicture() {
            foreGridPicture = new Picture();
            Canvas ca = foreGridPicture.beginRecording(getWidth(), getHeight());
            ca.save();
            ca.translate(getPaddingLeft() + dp8, getPaddingTop() + dp8);
            // Visits every row and column, holes and plain cells alike, so the full grid is
            // outlined.
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    ca.drawRect(cells[i][j].getRect(), cellStrokePaint);
                }
            }
            ca.restore();
            foreGridPicture.endRecording();
        }

        /**
         * Records the white outer panel, the inset board, and a circle and number for every hole
         * whose number is not 0; a hole that reaches 0 disappears the next time this is recorded.
         * updateHoleNumber calls this whenever it changes a hole, so the picture follows cells.
         */
        private void initBackgroundPicture() {
            backgroundPicture = new Picture();
            Canvas co = backgroundPicture.beginRecording(getWidth(), getHeight());
            co.save();
            co.translate(getPaddingLeft(), getPaddingTop());
            co.drawRect(outBoard, boardFillPaint);
            // Nested save: the inner translate by dp8 applies only to the board and the holes.
            // After the inner restore, the border is drawn at the padding origin over the same
            // rect as the panel fill.
            co.save();
            co.translate(dp8, dp8);
            co.drawRect(board, boardFillPaint);
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    if (cells[i][j].isHole() && cells[i][j].getNumber() != 0) {
                        // The radius is half a cell width, so the circle touches the cell's edges.
                        co.drawCircle(cells[i][j].getRect().centerX(), cells[i][j].getRect().centerY(), cells[i][j].getRect().width() / 2, holdCircleStrokePaint);
                        co.drawText(String.valueOf(cells[i][j].getNumber()), cells[i][j].getRect().centerX(), cells[i][j].getBaseline(), holeNumberTextPaint);
                    }
                }
            }
            co.restore();
            co.drawRect(outBoard, boardStrokePaint);
            co.restore();
            backgroundPicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before init, when both pictures are still null.
            if (initialized) {
                // Layer order: background first, live blocks in the middle, grid last so that cell
                // lines cover the block edges.
                canvas.drawPicture(backgroundPicture);
                canvas.save();
                // Block rects are in board coordinates, so the canvas is shifted by padding plus
                // dp8, the same shift the grid picture applies to itself. Restoring before drawing
                // the grid keeps that shift from being applied twice.
                canvas.translate(getPaddingLeft() + dp8, getPaddingTop() + dp8);
                for (Block block : blocks) {
                    for (BlockCell cell : block.getList()) {
                        canvas.drawRect(cell.getRect(), blockFillPaint);
                        // Block numbers are drawn with the same size as hole numbers, centred
                        // horizontally on the rect and placed on the cell's stored baseline.
                        canvas.drawText(String.valueOf(cell.getNumber()), cell.getRect().centerX(), cell.getBaseline(), blockTextPaint);
                    }
                }
                canvas.restore();
                canvas.drawPicture(foreGridPicture);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // getAction is compared whole. ACTION_POINTER_DOWN and ACTION_POINTER_UP carry a
            // pointer index and match none of these branches.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The touch is converted to board coordinates by removing the padding and the dp8
                // inset. A touch outside every block leaves currentBlock null, and the move branch
                // then does nothing for this gesture.
                currentBlock = findCurrentBlock(event.getX() - getPaddingLeft() - dp8, event.getY() - getPaddingTop() - dp8);
                // Cell index under the finger. For example, x 140 with padding 16, dp8 16 and
                // cellLen 50 gives (140 - 32) / 50 = 2 after truncation; the clamp below keeps the
                // index inside the grid.
                int moveX = (int) ((event.getX() - getPaddingStart() - dp8) / cellLen);
                int moveY = (int) ((event.getY() - getPaddingTop() - dp8) / cellLen);
                moveInIndexX = MathUtils.constrain(moveX, 0, lenX - 1);
                moveInIndexY = MathUtils.constrain(moveY, 0, lenY - 1);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (currentBlock != null) {
                    // Same conversion as on ACTION_DOWN, but the clamp depends on the dragged
                    // block's size.
                    int moveX = (int) ((event.getX() - getPaddingStart() - dp8) / cellLen);
                    int moveY = (int) ((event.getY() - getPaddingTop() - dp8) / cellLen);
                    // Clamping to len minus the block size bounds the block's leftmost and top
                    // cells; for lenX 12 and a block 3 cells wide, that column stays in 0 to 9.
                    // The first cell's distance from those edges shifts the range it may take.
                    int anchorX = anchorOffset(currentBlock, true);
                    int anchorY = anchorOffset(currentBlock, false);
                    moveX = MathUtils.constrain(moveX, anchorX, lenX - currentBlock.getW() + anchorX);
                    moveY = MathUtils.constrain(moveY, anchorY, lenY - currentBlock.getH() + anchorY);
                    // Still the same cell as last time, so there is nothing to move and the redraw
                    // is skipped while the finger stays within one cell.
                    if (moveInIndexX == moveX && moveInIndexY == moveY) {
                        return true;
                    } else {
                        // The new index is stored before updateCurrentBlock, which reads it to
                        // place the block.
                        moveInIndexX = moveX;
                        moveInIndexY = moveY;
                        updateCurrentBlock();
                        invalidate();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The drop: adds the block into holes beneath it and may remove it. It also runs
                // when nothing was dragged, in which case it returns at once.
                updateHoleNumber();
                invalidate();
                // Cleared after the drop, so the next gesture has to pick a block again.
                currentBlock = null;
                performClick();
                // Checked on every finger lift, so a win opens the level dialog right after the
                // last needed block is dropped.
                verifyWin();
            }
            // Always true, so the view keeps receiving the MOVE and UP events of a gesture it
            // started.
            return true;
        }

        /**
         * Handles the dropped block. For each of its cells that lies on a hole with a non-zero
         * number, the cell's number is added to the hole; for example, a hole of 3 under a cell of
         * -3 becomes 0 and stops being drawn. If any cell hit such a hole, the whole block is
         * removed from blocks, including cells that landed elsewhere. If none did, the block stays
         * where it was dropped.
         */
        private void updateHoleNumber() {
            if (currentBlock == null) {
                return;
            }
            boolean finish = false;
            for (BlockCell blockCell : this.currentBlock.getList()) {
                // The indexes come from the block cell's grid x and y, which updateCurrentBlock
                // keeps in step with its rect. A hole already at 0 is skipped. A sum that is not
                // 0, such as 3 plus -5 giving -2, keeps the hole visible and prevents a win.
                if (cells[blockCell.getY()][blockCell.getX()].isHole() && cells[blockCell.getY()][blockCell.getX()].getNumber() != 0) {
                    cells[blockCell.getY()][blockCell.getX()].setNumber(cells[blockCell.getY()][blockCell.getX()].getNumber() + blockCell.getNumber());
                    finish = true;
                    // Re-recorded inside the loop, so the picture reflects each updated number;
                    // onTouchEvent invalidates afterwards.
                    initBackgroundPicture();
                }
            }
            if (finish) {
                blocks.remove(currentBlock);
            }
        }

        /**
         * @param x x relative to the board
         * @param y y relative to the board
         * @return return null. Or return the current selected block.
         */
        private Block findCurrentBlock(float x, float y) {
            // Searches blocks in list order, so where blocks overlap the earlier one wins. The log
            // line reports the width and height of the block found.
            for (Block block : blocks) {
                for (BlockCell cell : block.getList()) {
                    if (cell.getRect().contains(x, y)) {
                        Log.d(TAG, MessageFormat.format("{0}, {1}", block.getW(), block.getH()));
                        return block;
                    }
                }
            }
            return null;
        }

        /**
         * Distance in cells from the block's leftmost (alongX) or top cell to its first cell.
         */
        private int anchorOffset(Block block, boolean alongX) {
            BlockCell first = block.getList().get(0);
            int firstIndex = alongX ? first.getX() : first.getY();
            int min = firstIndex;
            for (BlockCell blockCell : block.getList()) {
                min = Math.min(min, alongX ? blockCell.getX() : blockCell.getY());
            }
            return firstIndex - min;
        }

        /**
         * Moves the dragged block so its first cell sits at (moveInIndexX, moveInIndexY) while the
         * other cells keep their offsets from it. For example, a first cell at (4,6) and a target
         * of (5,6) give an offset of (1,0) for every cell.
         */
        private void updateCurrentBlock() {
            if (currentBlock != null) {
                // The offset is measured from list index 0, so the block must have at least one
                // cell, which every Block built by init has.
                int offsetX = moveInIndexX - currentBlock.getList().get(0).getX();
                int offsetY = moveInIndexY - currentBlock.getList().get(0).getY();
                for (BlockCell blockCell : currentBlock.getList()) {
                    blockCell.setX(blockCell.getX() + offsetX);
                    blockCell.setY(blockCell.getY() + offsetY);
                    // offsetTo keeps the rect's size and moves its top-left corner to the new
                    // cell. The baseline is recomputed because it is an absolute y.
                    blockCell.getRect().offsetTo(blockCell.getX() * cellLen, blockCell.getY() * cellLen);
                    blockCell.setBaseline(PaintUtils.getBaselineY(blockCell.getRect(), blockTextPaint));
                }
            }
        }

        /**
         * The board counts as solved when no hole has a non-zero number; holes that started at 0
         * count as solved. break leaves only the inner loop, but once finish is false it stays
         * false, so the result is the same. On a win the level dialog opens, and currentLevelIndex
         * does not change.
         */
        private void verifyWin() {
            boolean finish = true;
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    if (cells[i][j].isHole() && cells[i][j].getNumber() != 0) {
                        finish = false;
                        break;
                    }
                }
            }
            if (finish) {
                // The player picks the next level from the same chooser the level button opens.
                showLevelDialog();
            }
        }

    }

    /**
     * One grid square: its grid indices, pixel rect in board coordinates, text baseline, hole flag
     * and number. Grid cells and BlockCell copies use the same fields; for a hole, the number is
     * what still has to be cancelled.
     */
    class Cell {
        /**
         * Cells are not holes unless init marks them.
         */
        boolean hole = false;
        int number;
        RectF rect;
        /**
         * x is the column and y is the row; cells is indexed [y][x].
         */
        int x;
        int y;
        /**
         * Absolute y for drawText, computed by PaintUtils.getBaselineY from the rect. It has to be
         * refreshed whenever the rect moves.
         */
        float baseline;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public boolean isHole() {
            return hole;
        }

        public void setHole(boolean hole) {
            this.hole = hole;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public float getBaseline() {
            return baseline;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }
    }

    /**
     * A Cell that belongs to a Block. It adds nothing; its rect and indices move during drags
     * while the grid Cell stays put.
     */
    class BlockCell extends Cell {

    }

    /**
     * Holds one level's data arrays as passed in; the constructors only assign them, with no
     * copying or checks.
     */
    class Level {
        /**
         * init reads this in groups of five and never writes to it, which is what lets reset
         * rebuild the original layout.
         */
        int[] cellData;
        /**
         * Stored by the constructors and returned by getOrder and getExtras.
         */
        int[] order;
        int[] extras;
        /**
         * 0 unless the four-argument constructor is used.
         */
        int offset;

        public Level(int[] cellData, int[] order, int[] extras) {
            this.cellData = cellData;
            this.order = order;
            this.extras = extras;
        }

        public Level(int[] cellData, int[] order, int[] extras, int offset) {
            this.cellData = cellData;
            this.order = order;
            this.extras = extras;
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }

        public int[] getCellData() {
            return cellData;
        }

        public int[] getOrder() {
            return order;
        }

        public int[] getExtras() {
            return extras;
        }
    }

    /**
     * A group of BlockCells dragged together. w and h are its bounding box in cells, set by
     * getBlockWH in init; they stay valid while dragging because every cell moves by the same
     * offset.
     */
    class Block {
        /**
         * Cells in cellData order. The first cell is the anchor that updateCurrentBlock places
         * under the finger.
         */
        List<BlockCell> list = new ArrayList<>();
        int w;
        int h;
        /**
         * Set and read only through setColor and getColor.
         */
        int color;

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public List<BlockCell> getList() {
            return list;
        }

        /**
         * Replaces the list reference without recomputing w and h.
         */
        public void setList(List<BlockCell> list) {
            this.list = list;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
