/*
 * Opens a study screen through the same path a user takes. It parses res/raw/unit.xml, takes the
 * last item of type TOOLS, and finds the position and name of the child element whose
 * intentClassName is the screen's full class name. It then starts the catalog activity with that
 * item's id and name, lays out the list at a fixed 1080 by 2000 so the row's view holder exists,
 * checks the row's text and clicks it. The screen is built from the intent that click started, so
 * any extras the catalog adds reach it. idle then lets posted work run.
 */
package com.mirevik.calc.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.CatelogToolsActivity;
import com.mirevik.calc.practice.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

/** Opens a study screen as a user does: its row in the study tools catalog, then the screen. */
public final class StudyEntry {

    private StudyEntry() {
    }

    /** Taps the catalog row whose entry in res/raw/unit.xml names the class, and starts the screen. */
    public static <T extends Activity> T open(Class<T> screen) throws Exception {
        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.unit))
                .getElementsByTagName("item");
        Element tools = null;
        // When more than one item has type TOOLS, the last one is used.
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            if ("TOOLS".equals(item.getAttribute("type"))) {
                tools = item;
            }
        }
        assertNotNull(tools);
        int position = -1;
        String name = null;
        int index = 0;
        // Only element children are counted, so whitespace text nodes between entries don't shift
        // the index used as the adapter position; if several entries name the class, the last one
        // wins.
        for (org.w3c.dom.Node n = tools.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if (screen.getName().equals(((Element) n).getAttribute("intentClassName"))) {
                    position = index;
                    name = ((Element) n).getAttribute("name");
                }
                index++;
            }
        }
        assertNotNull("no entry for " + screen.getName(), name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatelogToolsActivity.class)
                .putExtra("groupId", tools.getAttribute("id")).putExtra("name", tools.getAttribute("name"));
        CatelogToolsActivity catalog = Robolectric.buildActivity(CatelogToolsActivity.class, intent).setup().get();
        RecyclerView list = catalog.findViewById(R.id.recyclerview);
        // Scrolling before a manual measure and layout binds the row at that position; without a
        // layout pass findViewHolderForAdapterPosition has no holder and returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's shown name must equal the entry's name attribute, which confirms the position
        // counted in the XML matches the list.
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        // The click's started intent is taken from the catalog's shadow, not made by hand.
        Intent next = shadowOf(catalog).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup().visible();
        idle();
        return controller.get();
    }

    /** Lets posted work (view initialisation after layout) and short animations run. */
    public static void idle() {
        // Advances the main looper by three seconds and runs the tasks that fall due within that
        // time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }
}
