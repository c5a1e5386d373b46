package com.mirevik.calc.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Games from Digital match to Find the battleship: every screen opens from its menu entry, and the puzzle data hold their sums.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesDToFTest {

    static final String[] SCREENS = {"DigitalMatchActivity", "DivisionArithmeticActivity", "DragNumberActivity",
            "EightQueensActivity", "EqualActivity", "EquivalentCardActivity", "FactorTreeActivity",
            "FenjieActivity", "FillDigitsActivity", "FillDigitsDivisionActivity", "FillDigitsMixActivity",
            "FillominoActivity", "FindBattleShipActivity"};

    @Test
    public void everyScreenOpensFromItsMenuEntry() throws Exception {
        for (String name : SCREENS) {
            Activity activity = GamesAToCTest.open(GamesAToCTest.entry(name));
            assertFalse(name, activity.isFinishing());
            assertNotNull(name, activity.findViewById(R.id.toolbar));
        }
    }

    private static int number(int[] digits, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            n = n * 10 + digits[i];
        }
        return n;
    }

    private static void assertDigitsOnce(int[] row, int from) {
        boolean[] seen = new boolean[10];
        for (int d : row) {
            assertTrue(d >= from && !seen[d]);
            seen[d] = true;
        }
        assertEquals(10 - from, row.length);
    }

    @Test
    public void fillDigitsPuzzlesAreTrueSumsUsingEachDigitOnce() {
        assertTrue(FillDigitsData.add9Datas.length > 0 && FillDigitsData.add10Datas.length > 0
                && FillDigitsData.sub9Datas.length > 0 && FillDigitsData.sub10Datas.length > 0);
        for (int[] r : FillDigitsData.add9Datas) {
            assertDigitsOnce(r, 1);
            assertEquals(number(r, 6, 9), number(r, 0, 3) + number(r, 3, 6));
        }
        for (int[] r : FillDigitsData.add10Datas) {
            assertDigitsOnce(r, 0);
            assertEquals(number(r, 6, 10), number(r, 0, 3) + number(r, 3, 6));
        }
        for (int[] r : FillDigitsData.sub9Datas) {
            assertDigitsOnce(r, 1);
            assertEquals(number(r, 6, 9), number(r, 0, 3) - number(r, 3, 6));
        }
        for (int[] r : FillDigitsData.sub10Datas) {
            assertDigitsOnce(r, 0);
            // the 10-digit subtraction reads abcd - efg = hij, as FillDigitsActivity checks it
            assertEquals(number(r, 7, 10), number(r, 0, 4) - number(r, 4, 7));
            assertTrue(r[0] != 0 && r[4] != 0 && r[7] != 0);
        }
    }

    /** A 10-digit subtraction is drawn as it is checked: read row by row, its digits make abcd - efg = hij. */
    @Test
    public void fillDigitsTenDigitSubtractionRowsReadAsATrueEquation() throws Exception {
        FillDigitsActivity game = GamesAToCTest.open(GamesAToCTest.entry("FillDigitsActivity"));
        FillDigitsActivity.GameView board = game.findViewById(R.id.game_view);
        // 10 digits, subtraction (type 1), 4 of them hidden
        board.initData(10, 1, 4);
        List<FillDigitsActivity.Cell> cells = ReflectionHelpers.getField(board, "cells");
        int[] digits = ReflectionHelpers.getField(board, "numbers");
        // cells come in reading order, so a row is a run of cells with the same top
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            if (i == 0 || cells.get(i).getRect().top != cells.get(i - 1).getRect().top) {
                rows.add(0);
            }
            rows.set(rows.size() - 1, rows.get(rows.size() - 1) * 10 + digits[i]);
        }
        assertEquals(3, rows.size());
        assertEquals(rows.get(0) - rows.get(1), (int) rows.get(2));
    }

    @Test
    public void numberBondsMovesOnAfterARightAnswer() throws Exception {
        FenjieActivity game = GamesAToCTest.open(GamesAToCTest.entry("FenjieActivity"));
        int answer = game.emptyBoxIndex == 0 ? game.num0 : game.emptyBoxIndex == 1 ? game.num1 : game.num2;
        for (char digit : String.valueOf(answer).toCharArray()) {
            game.findViewById(game.getResources().getIdentifier("button" + digit, "id", game.getPackageName())).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2/20", ((TextView) game.findViewById(R.id.tv_total)).getText().toString());
    }

    /**
     * The answers the answer toggle shows, typed into the circles, solve the round, also after
     * printing has dealt boards of its own.
     */
    @Test
    public void divisionArithmagonShownAnswersStillSolveItAfterPrinting() throws Exception {
        DivisionArithmeticActivity game = GamesAToCTest.open(GamesAToCTest.entry("DivisionArithmeticActivity"));
        // level 1 (100 ~ 1000) draws its squares from triples such as 3, 6, 18
        game.currentLevel = 1;
        game.binding.btnReset.performClick();
        int[] squares = game.gameView.solidNumbers;
        for (int board = 0; board < 6; board++) {
            game.gameView.getBoardBitmap();
        }
        for (int circle = 0; circle < 3; circle++) {
            game.gameView.currentSelected = circle;
            for (char digit : String.valueOf(game.gameView.multiplications[circle]).toCharArray()) {
                game.findViewById(game.getResources().getIdentifier("btn" + digit, "id", game.getPackageName())).performClick();
            }
        }
        // the win is shown, then a new round starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotSame(squares, game.gameView.solidNumbers);
    }

    /** Each tree is split as (p×q)×r and then p×q; once both numbers are done the Venn view opens. */
    @Test
    public void factorTreeOpensTheVennViewAfterBothTrees() throws Exception {
        FactorTreeActivity game = GamesAToCTest.open(GamesAToCTest.entry("FactorTreeActivity"));
        FactorTreeActivity.TreeView tree = game.findViewById(R.id.game_view);
        // a new round until the second number has three prime factors
        while (game.primes1.length != 3) {
            tree.init();
        }
        for (int[] primes : new int[][]{game.primes0, game.primes1}) {
            if (primes.length == 2) {
                tree.inputs[0] = primes[0];
                tree.inputs[1] = primes[1];
                game.binding.btn.performClick();
            } else {
                tree.inputs[0] = primes[0] * primes[1];
                tree.inputs[1] = primes[2];
                game.binding.btn.performClick();
                tree.inputs[2] = primes[0];
                tree.inputs[3] = primes[1];
                game.binding.btn.performClick();
            }
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_view2).getVisibility());
    }

    /** A board filled so that one region misses a cell and a lone cell holds a number above 1 is not won. */
    @Test
    public void fillominoIsNotWonWithAWrongSizedRegion() throws Exception {
        FillominoActivity game = GamesAToCTest.open(GamesAToCTest.entry("FillominoActivity"));
        FillominoActivity.GameView board = game.gameView;
        FillominoActivity.Cell wrong = null;
        for (List<FillominoActivity.Cell> region : board.blockCells) {
            for (FillominoActivity.Cell cell : region) {
                if (wrong == null && cell.inputNumber == 0 && region.size() > 1) {
                    wrong = cell;
                }
                cell.inputNumber = cell.number;
            }
        }
        assertNotNull(wrong);
        // the last cell gets a number that none of its neighbours holds, so it stands alone
        game.currentNumber = 2;
        while (game.currentNumber == wrong.number || neighbourHolds(board, wrong, game.currentNumber)) {
            game.currentNumber++;
        }
        wrong.inputNumber = 0;
        float x = board.getPaddingStart() + wrong.rect.centerX();
        float y = board.getPaddingTop() + wrong.rect.centerY();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        assertEquals(game.currentNumber, wrong.inputNumber);
        assertFalse(board.isWin);
    }

    private static boolean neighbourHolds(FillominoActivity.GameView board, FillominoActivity.Cell cell, int number) {
        int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] step : steps) {
            int x = cell.x + step[0], y = cell.y + step[1];
            if (y >= 0 && y < board.cells.length && x >= 0 && x < board.cells[y].length
                    && board.cells[y][x].number == number) {
                return true;
            }
        }
        return false;
    }
}
