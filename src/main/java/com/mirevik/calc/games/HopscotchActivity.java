/*
 * Runs a number-line jumping puzzle. A vertical list of cells numbered -100 to 100 starts with the
 * player on 0, and each press of the add or subtract button jumps by the current jump length,
 * which then grows by one. Levels are parsed from strings into Step objects, which feed both the
 * level-picker dialog and the status text. move is the one path that changes the selected cell,
 * keeping lastLabelIndex, the cells' selected flags and the adapter in step, and it starts the win
 * flow when the landed cell equals targetNumber.
 */
package com.mirevik.calc.games;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HopscotchActivity extends AdActivity {
    /**
     * Cells are kept in numeric order, so a cell's index is its number plus 100, and index 100
     * holds 0.
     */
    private List<Cell> list = new ArrayList<>();
    private LabelAdapter adapter;
    RecyclerView recyclerView;
    TextView tvTarget;
    Button btnAdd, btnSub;
    String title;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Starts at 0, so the first move clears the selected flag on cell -100, which was never set.
     */
    private int lastLabelIndex;
    /**
     * Length of the next jump; after k jumps it equals k + 1, which refreshScore turns back into
     * k.
     */
    int addNumber = 1;
    int targetNumber = 5;
    // Each level is "targetNumber@minSteps"
    String[] levels = new String[]{"3@2", "6@3", "2@3", "4@3", "10@4", "8@4", "15@5", "5@5", "7@5", "9@5", "11@5", "13@5", "21@6", "17@6", "19@6", "28@7", "12@7", "14@7", "16@7", "18@7", "20@7", "22@7", "26@7", "24@7",  "30@8", "23@9", "25@9", "27@9", "29@9"};
    String[] stepNames;
    List<Step> steps = new ArrayList<>();
    int currentLevelIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hopscotch);
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Hopscotch";
        }
        setToolbarTitle(title);

        recyclerView = findViewById(R.id.recyclerView);
        tvTarget = findViewById(R.id.tv_target);
        btnSub = findViewById(R.id.btn_sub);
        btnAdd = findViewById(R.id.btn_add);
        adapter = new LabelAdapter(list, this);
        centerLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(centerLayoutManager);
        // Creates 201 cells, from -100 to 100 inclusive.
        for (int i = -100; i < 101; i++) {
            Cell cell = new Cell();
            cell.setNum(i);
            list.add(cell);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, at index 100 (number 0) with addNumber 3, the target index is 103,
                // which shows 3.
                int newLabelIndex = lastLabelIndex + addNumber;
                // A jump past either end is ignored without growing addNumber, so the player can
                // still try the other direction with the same length.
                if (newLabelIndex > adapter.getItemCount() - 1) {
                    return;
                }
                move(newLabelIndex);
                addNumber++;
                btnAdd.setText(String.valueOf(addNumber));
                btnSub.setText(String.valueOf(addNumber));
                refreshScore();
            }
        });

        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newLabelIndex = lastLabelIndex - addNumber;
                if (newLabelIndex < 0) {
                    return;
                }
                move(newLabelIndex);
                addNumber++;
                btnAdd.setText(String.valueOf(addNumber));
                btnSub.setText(String.valueOf(addNumber));
                refreshScore();
            }
        });

        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();
            }
        });

        findViewById(R.id.btn_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextLevelDialog();
            }
        });

        stepNames = new String[levels.length];
        for (int i = 0; i < levels.length; i++) {
            // "10@4" splits into target 10 and a minimum of 4 jumps; an entry without "@" or with
            // non-digits would throw here during onCreate.
            String[] split = levels[i].split("@");
            Step step = new Step(i, Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            steps.add(step);
            stepNames[i] = MessageFormat.format(getString(R.string.hopscotch_tip), step.getIndex(), step.getNumber(), step.getMinStep());
        }
        // Selects the middle cell (number 0) before any level is chosen; the default targetNumber
        // of 5 cannot trigger a win from here.
        move(adapter.getItemCount() / 2);
        showNextLevelDialog();

    }

    private void showNextLevelDialog() {
        // The dialog cannot be cancelled, so the player must pick a level; picking one restarts
        // the game and closes the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(stepNames, currentLevelIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentLevelIndex = which;
                        startGame();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    private void move(int index) {
        Cell label = list.get(index);
        list.get(lastLabelIndex).setSelected(false);
        centerLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), index);
        centerLayoutManager.scrollToPosition(index);
        label.setSelected(true);
        // Both the old and new rows are notified with the UPDATE_STATE payload, so the adapter can
        // redraw their selection state.
        adapter.notifyItemChanged(lastLabelIndex, LabelAdapter.UPDATE_STATE);
        adapter.notifyItemChanged(index, LabelAdapter.UPDATE_STATE);
        lastLabelIndex = index;
        // The win check runs after lastLabelIndex is updated, so the landed cell stays selected
        // when the win dialog appears.
        if (label.getNum() == targetNumber) {
            win();
        }
    }

    private void win() {
        // The buttons stay disabled until startGame runs, through reset or a level pick; the Back
        // choice in the win dialog leaves them disabled.
        btnAdd.setEnabled(false);
        btnSub.setEnabled(false);
        // The win dialog appears 500 ms after the landing move rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showWinDialog();
            }
        }, 500);
    }

    private void showWinDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.hopscotch_dlg_win_msg)
                .setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showNextLevelDialog();
                    }
                })
                .setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void startGame() {
        // Moves back to the middle before the new target is set; the middle holds 0 and no level
        // target is 0, so this move cannot trigger a win.
        move(adapter.getItemCount() / 2);
        targetNumber = steps.get(currentLevelIndex).getNumber();
        adapter.setTargetNumber(targetNumber);
        addNumber = 1;
        btnAdd.setText(String.valueOf(1));
        btnSub.setText(String.valueOf(addNumber));
        btnAdd.setEnabled(true);
        btnSub.setEnabled(true);
        refreshScore();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    private void refreshScore() {
        // addNumber - 1 is the count of jumps made, for example 0 right after startGame.
        tvTarget.setText(MessageFormat.format(getString(R.string.hopscotch_state), steps.get(currentLevelIndex).getNumber(), steps.get(currentLevelIndex).getMinStep(), addNumber - 1));
    }


    // Fewest jumps of length 1, 2, 3, ... (each forward or back) needed to land on target
    public int getReachMinSteps(int target) {
        // Reaching -t takes as many jumps as t, because every jump's direction can be flipped.
        int absTarget = Math.abs(target);

        int sum = 0;
        int step = 0;
        // Finds the smallest n with 1 + 2 + ... + n >= |target|; for target 0 this gives n = 0,
        // and the method returns 0.
        while (sum < absTarget) {
            step++;
            sum += step;
        }

        // Flipping one jump of length j lowers the sum by 2j, so only an even overshoot can be
        // cancelled by flips.
        boolean evenOvershoot = (sum - absTarget) % 2 == 0;
        if (!evenOvershoot) {
            // When n is odd, jump n+1 is even and keeps the parity, so n+2 is needed; when n is
            // even, jump n+1 is odd and fixes it. Target 5 gives n = 3 and sum 6, an odd
            // overshoot, so the result is 5 with sum 15 and overshoot 10. Target 2 gives n = 2 and
            // sum 3, so the result is 3, matching "2@3".
            if (step % 2 != 0) {
                step += 2;
            } else {
                step += 1;
            }
        }
        return step;
    }

    /**
     * Holds one level from levels: its position, the number to land on and the fewest jumps it
     * can be done in.
     */
    class Step {
        private int index;
        private int number;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public Step(int index, int number, int minStep) {
            this.index = index;
            this.number = number;
            this.minStep = minStep;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getMinStep() {
            return minStep;
        }

        public void setMinStep(int minStep) {
            this.minStep = minStep;
        }

        /**
         * Declared after its accessors, which Java allows for fields read inside methods.
         */
        private int minStep;
    }
}
