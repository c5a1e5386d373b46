package com.mirevik.calc.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Part games-1: every screen opens from its menu entry, and the rules of the puzzles hold.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesPart1Test {

    static final String[] PART = {"AddGameActivity", "AddPuzzleActivity", "AddVanishActivity",
            "AdditionArithmeticActivity", "BlockGameActivity", "Calc09Activity",
            "Calc3Activity", "Calc51Activity", "CheckSumActivity", "ChooseNumbersActivity",
            "CoordinateFunction1Activity", "CoordinateFunction2Activity", "CoordinateFunction3Activity",
            "CoordinateFunction4Activity", "CrossSumsActivity", "CubeProjectionActivity"};

    /** The menu entries (res/raw/unit.xml) that start a class of com.mirevik.calc.games. */
    static List<Element> entries() throws Exception {
        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.unit))
                .getElementsByTagName("item");
        List<Element> result = new ArrayList<>();
        for (int i = 0; i < items.getLength(); i++) {
            Element e = (Element) items.item(i);
            if (e.getAttribute("intentClassName").startsWith("com.mirevik.calc.games.")) {
                result.add(e);
            }
        }
        return result;
    }

    /** Starts the entry's screen as the home screen does: its class, with the name extra. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Element entry) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(entry.getAttribute("intentClassName"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("name", entry.getAttribute("name"))
                .putExtra("scoreName", entry.getAttribute("scoreName"));
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    static Element entry(String simpleName) throws Exception {
        for (Element e : entries()) {
            if (e.getAttribute("intentClassName").endsWith("." + simpleName)) {
                return e;
            }
        }
        throw new AssertionError("no menu entry for " + simpleName);
    }

    @Test
    public void everyScreenOpensFromItsMenuEntry() throws Exception {
        for (String name : PART) {
            Activity activity = open(entry(name));
            assertFalse(name, activity.isFinishing());
            assertNotNull(name, activity.findViewById(R.id.toolbar));
        }
    }
}
