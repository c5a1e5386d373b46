/*
 * The rules page of the eight queens puzzle, opened from its menu. It is the app's markdown
 * intro screen fed with the puzzle's own text (raw/eight_queens_intro).
 */
package com.mirevik.calc.games;

import android.os.Bundle;

import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.R;

public class EightQueensIntroduceActivity extends IntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("introRawId", R.raw.eight_queens_intro);
        super.onCreate(savedInstanceState);
    }
}
