package com.mirevik.calc.practice.shudu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Sudoku variants, second third: the 8×8 board and the irregular-block boards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Shudu2Test {

    @Test
    public void eachScreenEntersADigitInABlankCell() {
        SudokuScreens.assertEntersDigit(Shudu8x8Activity.class, 8);
        SudokuScreens.assertEntersDigit(ShuduBlock3Activity.class, 3);
        SudokuScreens.assertEntersDigit(ShuduBlock4Activity.class, 4);
        SudokuScreens.assertEntersDigit(ShuduBlock5Activity.class, 5);
        SudokuScreens.assertEntersDigit(ShuduBlock6Activity.class, 6);
        SudokuScreens.assertEntersDigit(ShuduBlock7Activity.class, 7);
        SudokuScreens.assertEntersDigit(ShuduBlock8Activity.class, 1);
        SudokuScreens.assertEntersDigit(ShuduBlock9Activity.class, 9);
    }

    @Test
    public void repeatedDigitIsMarkedAfterCheck() {
        SudokuScreens.assertRowRepeatMarked(Shudu8x8Activity.class);
        SudokuScreens.assertRowRepeatMarked(ShuduBlock7Activity.class);
    }
}
