/*
 * Robolectric checks for the game screens from jigsaws to link numbers. Each listed screen is
 * opened through GamesScreens, which checks that it stays open, draws and holds a board view. The
 * latin square check reads four button labels once the board is built. The link-number check
 * parses the bundled level file line by line without opening any screen.
 */
package com.mirevik.calc.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** Games: jigsaws, jugs, largest result, latin square, light out, line and link numbers. */
@RunWith(RobolectricTestRunner.class)
public class GamesJToLTest {

    @Test
    public void eachScreenOpensWithItsBoard() throws Exception {
        // The games package is put in front of each name, so a name with no matching class throws
        // and fails the test.
        GamesScreens.openAll("JigsawHexagon3Activity", "JigsawHexagonActivity", "JigsawMonumentActivity",
                "JigsawPuzzle5Activity", "JigsawPuzzle5PActivity", "JigsawPuzzle6x6Activity", "JigsawPuzzle8x8Activity",
                "JigsawTetrisActivity", "JugsPuzzleActivity", "LargestResultActivity", "LatinSquarePuzzleActivity",
                "LightOut2Activity", "LightOutActivity", "LineNumberActivity", "LinkNumberActivity");
    }

    /** The number buttons under the latin square get the square's numbers once the board is built. */
    @Test
    public void latinSquareLabelsItsNumberButtons() throws Exception {
        LatinSquarePuzzleActivity a = (LatinSquarePuzzleActivity) GamesScreens.open("com.mirevik.calc.games.LatinSquarePuzzleActivity");
        Set<String> labels = new HashSet<>();
        for (int id : new int[]{R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3}) {
            labels.add(((Button) a.findViewById(id)).getText().toString());
        }
        // The set drops repeats, so 4 means four different labels; four buttons sharing one text
        // would give 1.
        assertEquals(4, labels.size());
    }

    /** Every link-number puzzle splits its board into lines of at least two cells covering each cell once. */
    @Test
    public void linkNumberLevelsCoverTheirBoards() throws Exception {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("linknumber/levels_a.dat"), StandardCharsets.UTF_8))) {
            String line;
            int puzzles = 0;
            while ((line = br.readLine()) != null) {
                // A line is the board side, then one part per line of cells, whose text after a
                // backtick is a comma list of cell indexes; a part with no backtick throws on
                // index 1.
                String[] parts = line.split(";");
                int size = Integer.parseInt(parts[0]);
                Set<Integer> cells = new HashSet<>();
                int count = 0;
                for (int i = 1; i < parts.length; i++) {
                    String[] indexes = parts[i].split("`")[1].split(",");
                    assertTrue(indexes.length >= 2);
                    for (String index : indexes) {
                        cells.add(Integer.parseInt(index));
                        count++;
                    }
                }
                // The two checks work together: for size 3 the lines must name 9 indexes in all
                // and 9 different ones, so no cell is listed twice.
                assertEquals(size * size, count);
                assertEquals(size * size, cells.size());
                puzzles++;
            }
            // An empty file would skip the loop and pass every check above, so at least one puzzle
            // is required.
            assertTrue(puzzles > 0);
        }
    }
}
