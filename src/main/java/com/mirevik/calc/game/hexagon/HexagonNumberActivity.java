/*
 * Wires the keypad and option buttons to the hexagon game view. The digit, clear and minus buttons
 * edit the selected cell through the view, and submit asks the view whether the pyramid is solved
 * and shows the answer in a snackbar. level, four rows by default, is kept here and pushed into
 * the view before a new game. newGame re-enables the view and has it rebuild its data.
 */
package com.mirevik.calc.game.hexagon;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityHexagonNumberBinding;

/**
 * The hexagon number pyramid: each hexagon holds the sum of the two below it. The keypad writes
 * into the selected empty hexagon; submit checks the pyramid, restart, levels (rows) and
 * difficulty start a new one.
 */
public class HexagonNumberActivity extends AdActivity {

    private ActivityHexagonNumberBinding binding;
    private int level = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHexagonNumberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        // Falls back to a fixed title when the launching intent carries no name extra.
        setToolbarTitle(name == null ? "Hexagon Number" : name);

        // Whatever the view reports through this listener is answered with the select-a-cell hint.
        binding.gameView.setListener(() -> Snackbar.make(binding.gameView, R.string.hexagon_number_select_cell, Snackbar.LENGTH_SHORT).show());
        MaterialButton[] digits = {binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
                binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9};
        for (MaterialButton button : digits) {
            // Each digit button sends its own label text, so the key labels must be the digits
            // themselves.
            button.setOnClickListener(v -> binding.gameView.inputNumber(((MaterialButton) v).getText().toString()));
        }
        binding.btnClear.setOnClickListener(v -> binding.gameView.clearNumber());
        binding.btnNegative.setOnClickListener(v -> binding.gameView.setNegative());
        binding.btnSubmit.setOnClickListener(v -> Snackbar.make(binding.gameView,
                binding.gameView.isCompletely2() ? R.string.hexagon_number_right : R.string.hexagon_number_wrong,
                Snackbar.LENGTH_SHORT).show());
        binding.btnRestart.setOnClickListener(v -> newGame());
        binding.btnLevels.setOnClickListener(v -> {
            String[] levels = {"3", "4", "5", "6"};
            new AlertDialog.Builder(this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(levels, level - 3, (dialog, which) -> {
                        level = which + 3;
                        binding.gameView.setLevel(level);
                        newGame();
                        dialog.dismiss();
                    })
                    .show();
        });
        binding.btnDifficulty.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.hexagon_number_difficulty, (dialog, which) -> {
                    // which is the position in the difficulty array and is passed to the view as
                    // is; setItems closes the dialog by itself after a pick, so no dismiss is
                    // needed, unlike the level list.
                    binding.gameView.setDifficult(which);
                    newGame();
                })
                .show());
        binding.gameView.setLevel(level);
        // initData needs the laid-out size of the view
        binding.gameView.post(this::newGame);
    }

    private void newGame() {
        // The view is enabled before each new game, whatever state the previous game left it in.
        binding.gameView.setEnabled(true);
        binding.gameView.initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right animation as the screen closes.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
