/*
 * Robolectric tests that drive the app's start flow: the welcome screen's agreement dialog, the
 * home list, the catalog screens and the settings switch. Expected menu contents come from parsing
 * res/raw/unit.xml with the DOM parser, so the assertions follow whatever the resource holds
 * rather than fixed names. groups and children keep only element nodes, and itemView forces a
 * layout so a RecyclerView row exists before it is clicked. Agreement and settings state is
 * checked through the application's "config" SharedPreferences, which the activities write and the
 * tests read back.
 */
package com.mirevik.calc.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.main.Group;
import com.mirevik.calc.practice.main.Item;
import com.mirevik.protocal.UserProtocolActivity;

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
 * The start: welcome screen and agreement, home grid from res/raw/unit.xml, catalogs, settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Robolectric application context, used both to open the raw menu resource and to reach
     * the "config" preferences the activities write.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The top-level groups of the menu, as elements of res/raw/unit.xml. */
    private static List<Element> groups() throws Exception {
        // The resource is parsed again on every call; the root's child list also holds the
        // whitespace text nodes between elements, which is why the loop below keeps only Element
        // instances.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(app().getResources().openRawResource(R.raw.unit)).getDocumentElement().getChildNodes();
        List<Element> groups = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Text and comment nodes are skipped so list positions match the order of the group
            // elements.
            if (nodes.item(i) instanceof Element) {
                groups.add((Element) nodes.item(i));
            }
        }
        return groups;
    }

    /**
     * Only direct children are collected, unlike getElementsByTagName, which would also descend
     * into nested entries.
     */
    private static List<Element> children(Element group) {
        List<Element> children = new ArrayList<>();
        NodeList nodes = group.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                children.add((Element) nodes.item(i));
            }
        }
        return children;
    }

    private static View itemView(RecyclerView recyclerView, int position) {
        // A RecyclerView that has never been laid out has no child views, so
        // findViewHolderForAdapterPosition would return null; measuring exactly 1080 wide by 20000
        // tall and laying out binds the rows near the top, including position 0.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message when the row was not laid out, for example a
        // position beyond what 20000 pixels can hold.
        assertNotNull("no view at " + position, holder);
        return holder.itemView;
    }

    @Test
    public void welcomeLeadsThroughTheAgreementToTheHomeScreen() {
        // setup runs create, start and resume; idling the main looper then runs posted work so the
        // agreement dialog fragment has been added.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("agreement");
        assertNotNull(dialog);
        View agree = dialog.requireView().findViewById(R.id.btn_agree);
        // Agree stays disabled until the check box is ticked.
        assertFalse("agree waits for the check box", agree.isEnabled());
        dialog.requireView().findViewById(R.id.cb_agree).performClick();
        // The first click on agree only moves the dialog to its second step; the second click
        // below is the one that leads on.
        agree.performClick();
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.step2_layout).getVisibility());
        agree.performClick();
        // Moves the main looper clock on by 600 ms so the delayed start of the home screen runs
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The agreement is stored as "v1"; the false default means an unwritten key fails the
        // assertion.
        assertTrue(app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("v1", false));

        // Once agreed, the next start goes straight on.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The second launch sees the stored flag, so no agreement dialog is added and the same 600
        // ms wait leads straight to the home screen.
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("agreement"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyLinkShowsThePrivacyText() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("agreement");
        dialog.requireView().findViewById(R.id.tv_safe).performClick();
        Intent page = shadowOf(welcome).getNextStartedActivity();
        // The protocol screen is built from the very intent the link started, so any extras it
        // carries decide which text is shown.
        UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class, page).setup().get();
        String text = ((TextView) protocol.findViewById(R.id.tv_pro_about)).getText().toString();
        // The text itself is the failure message, so a wrong page shows what was loaded.
        assertTrue(text, text.startsWith("Privacy Policy"));
    }

    @Test
    public void refusingTheAgreementClosesAndAsksAgainNextTime() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("agreement");
        dialog.requireView().findViewById(R.id.btn_refuse).performClick();
        // Refusing finishes the welcome screen without writing "v1", so the next launch asks
        // again.
        assertTrue(welcome.isFinishing());
        assertFalse(app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("v1", false));
    }

    @Test
    public void homeListsTheGroupsOfTheMenuAndATapOpensTheGroupsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // The adapter list mixes group headers with other items; only Group items of type 0 are
        // headers, and they must appear in the same order as the XML groups.
        List<Item> items = main.mainRecyclerViewAdapter.getItemList();
        for (Item item : items) {
            if (item instanceof Group && item.getType() == 0) {
                shown.add(item.getName());
            }
        }
        List<String> expected = new ArrayList<>();
        for (Element group : groups()) {
            expected.add(group.getAttribute("name"));
        }
        assertEquals(expected, shown);
        // Guards against an empty or unreadable resource, which would make the list comparison
        // pass trivially.
        assertTrue(expected.size() >= 6);

        // Position 0 is the first group header; its tv text must match the first group's name
        // before it is tapped.
        View header = itemView(main.recyclerView, 0);
        assertEquals(expected.get(0), ((TextView) header.findViewById(R.id.tv)).getText().toString());
        header.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Element first = groups().get(0);
        // The tap starts the class named by the group's intentClassName, passing its id as
        // "groupId" and its name as "name".
        assertEquals(first.getAttribute("intentClassName"), next.getComponent().getClassName());
        assertEquals(first.getAttribute("id"), next.getStringExtra("groupId"));
        assertEquals(first.getAttribute("name"), next.getStringExtra("name"));
    }

    @Test
    public void catalogsListTheEntriesOfTheirGroupAndATapOpensTheEntry() throws Exception {
        for (Element group : groups()) {
            String type = group.getAttribute("type");
            // Only GAME, IQ and TOOLS groups have catalog screens checked here; other groups are
            // skipped.
            if (!type.equals("GAME") && !type.equals("IQ") && !type.equals("TOOLS")) {
                continue;
            }
            Class<? extends android.app.Activity> catalog =
                    Class.forName(group.getAttribute("intentClassName")).asSubclass(android.app.Activity.class);
            // The same two extras the home screen sends, so the catalog loads the entries of this
            // group.
            Intent intent = new Intent(app(), catalog).putExtra("groupId", group.getAttribute("id"))
                    .putExtra("name", group.getAttribute("name"));
            android.app.Activity activity = Robolectric.buildActivity(catalog, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerview);
            List<Element> entries = children(group);
            // The group type is the failure message; the row count must equal the number of direct
            // child elements of the group.
            assertEquals(type, entries.size(), list.getAdapter().getItemCount());
            if (!entries.isEmpty()) {
                View row = itemView(list, 0);
                assertEquals(entries.get(0).getAttribute("name"),
                        ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
                row.performClick();
                Intent next = shadowOf(activity).getNextStartedActivity();
                // An entry holding nested item elements opens a sub-catalog, CatelogGameActivity
                // for GAME and CatelogIQActivity for IQ or TOOLS; a leaf entry opens its own
                // intentClassName.
                String expected = entries.get(0).getElementsByTagName("item").getLength() > 0
                        ? (type.equals("GAME") ? CatelogGameActivity.class.getName() : CatelogIQActivity.class.getName())
                        : entries.get(0).getAttribute("intentClassName");
                assertEquals(expected, next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void aChangedSettingIsKept() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch sound = settings.findViewById(R.id.switch_sound);
        // Sound starts switched on when nothing is stored.
        assertTrue(sound.isChecked());
        // The click is wrapped in a pressed state, as a finger touch would leave it, before it is
        // released again.
        sound.setPressed(true);
        sound.performClick();
        sound.setPressed(false);
        SharedPreferences config = app().getSharedPreferences("config", Context.MODE_PRIVATE);
        // The default of true means only a stored false passes, proving the change was written.
        assertFalse(config.getBoolean("openSound", true));

        // A fresh screen must read the stored value back rather than its own default.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.switch_sound)).isChecked());
    }
}
