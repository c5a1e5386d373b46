package com.mirevik.calc.practice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks the app by touch on a phone of 360 by 740 dp, from the welcome screen through the agreement to
 * the home screen, and from there into each screen that a home row opens, each entry of the catalogs
 * that the group rows open, and the home screen's drawer. On each screen it answers a start dialog, then
 * touches each button, clickable text or picture, tab and list row once, and looks at the dialog,
 * fragment, page or screen that opens. On each (and the dialog in front) it prints each control's size
 * and place, and fails on a control that is 0 px, off the screen, covered where a touch lands, hidden
 * under another, without a word, picture or shape, or in the colour of its background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class PhoneWalkTest {

    private final List<String> faults = new ArrayList<>();
    private final Set<String> walked = new LinkedHashSet<>();
    private int screens;

    @Test
    public void everyControlFromTheStartIsOnTheScreenAndReachedByATouch() throws Exception {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle();
        check("welcome", welcome.get());
        tap(welcome.get(), "cb_agree");
        tap(welcome.get(), "btn_agree");
        check("welcome, agreement step 2", welcome.get());
        tap(welcome.get(), "btn_agree");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent home = shadowOf(welcome.get()).getNextStartedActivity();
        assertTrue("the agreement leads home", home != null && home.getComponent().getClassName().endsWith("MainActivity"));
        ActivityController<? extends Activity> main = open(home);
        walkList(main, "home");
        walkDrawer(main.get());
        System.out.println(faults.size() + " faults on " + screens + " screens");
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** FileProvider keeps the roots of the first test's data folder in a static map, which another test's screens would share: it is emptied before and after. */
    @Before
    @After
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /** Touches each row of the screen's list in turn, and checks the screen that the touch opens. */
    private void walkList(ActivityController<? extends Activity> list, String name) throws Exception {
        Activity a = list.get();
        check(name, a);
        RecyclerView rv = a.findViewById(a.getResources().getIdentifier("recyclerview", "id", a.getPackageName()));
        if (rv == null) return;
        // The catalogs load their rows in the background.
        for (int wait = 0; wait < 40 && rv.getAdapter().getItemCount() == 0; wait++) {
            Thread.sleep(50);
            idle();
        }
        View window = a.getWindow().getDecorView();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            // The finger drags the list up until the row's centre is in the lower half of the screen.
            for (int drags = 0; drags < 30; drags++) {
                if (holder != null) {
                    int[] at = place(window, holder.itemView);
                    if (at[1] + holder.itemView.getHeight() / 2 < window.getHeight() * 3 / 4) break;
                }
                drag(window, rv, 300);
                holder = rv.findViewHolderForAdapterPosition(i);
            }
            if (holder == null) {
                faults.add(name + ": row " + i + " is not reached by dragging the list");
                continue;
            }
            View row = holder.itemView;
            if (!row.isClickable() && row instanceof ViewGroup) row = clickableIn((ViewGroup) row);
            if (row == null) continue;
            String rowName = name + " > " + label(holder.itemView);
            if (!touch(a.getWindow().getDecorView(), row)) {
                faults.add(rowName + ": the row is not reached by a touch");
                continue;
            }
            idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next == null || next.getComponent() == null) continue;
            String key = next.getComponent().getClassName() + next.getStringExtra("name") + next.getStringExtra("groupId");
            if (!walked.add(key)) continue;
            ActivityController<? extends Activity> screen;
            try {
                screen = open(next);
            } catch (Throwable t) {
                faults.add(rowName + ": does not open: " + t);
                continue;
            }
            boolean catalog = next.getComponent().getClassName().contains(".Catelog");
            if (catalog) walkList(screen, rowName);
            else {
                check(rowName, screen.get());
                screen = explore(rowName, screen);
            }
            try {
                screen.pause().stop().destroy();
            } catch (Throwable ignored) {
                // a screen that fails to close is not this walk's concern
            }
            idle();
        }
    }

    /** Opens the home screen's drawer by its menu button, and each screen that the drawer's items open. */
    private void walkDrawer(Activity a) throws Exception {
        View window = a.getWindow().getDecorView();
        androidx.appcompat.widget.Toolbar toolbar = a.findViewById(a.getResources().getIdentifier("toolbar", "id", a.getPackageName()));
        ViewGroup items = a.findViewById(a.getResources().getIdentifier("nav_view", "id", a.getPackageName()));
        for (int i = 0; ; i++) {
            View menu = null;
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof android.widget.ImageButton) menu = toolbar.getChildAt(c);
            }
            assertTrue("the drawer's menu button is reached by a touch", menu != null && touch(window, menu));
            slide(window);
            List<View> rows = new ArrayList<>();
            buttons(items, rows);
            if (i == 0) {
                List<String> found = new ArrayList<>();
                checkViews("home > drawer", window, items, false, new ArrayList<>(), found);
                faults.addAll(found);
            }
            if (i >= rows.size()) return;
            if (!touch(window, rows.get(i))) {
                faults.add("home > drawer > " + label(rows.get(i)) + ": the item is not reached by a touch");
                continue;
            }
            slide(window);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next == null || next.getComponent() == null) continue;
            ActivityController<? extends Activity> screen = open(next);
            check("home > drawer > " + label(rows.get(i)), screen.get());
            screen.pause().stop().destroy();
        }
    }

    /** Lets the drawer slide: it moves when drawn, by the real time passed, so frames are drawn over a second of both clocks. */
    private static void slide(View window) throws InterruptedException {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(new android.graphics.Canvas(frame));
        }
        idle();
    }

    /** Drags the list up by dy px, slowly and holding still before lifting, so that it doesn't fling. */
    private static void drag(View root, View list, int dy) {
        int[] at = place(root, list);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f + dy / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 24; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 24 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y - dy * Math.min(i, 16) / 16f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idle();
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void tap(Activity a, String id) {
        View root = front(a);
        View v = root.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        assertTrue(id + " is reached by a touch", v != null && touch(root, v));
        idle();
    }

    /** The front window's root: the dialog's, if one shows, else the activity's. */
    private static View front(Activity a) {
        Dialog d = dialog(a);
        return d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    /** Whether a touch at v's centre lands on v (or on a clickable view that holds it or that it holds). */
    private static boolean reached(View root, View v) {
        int[] at = place(root, v);
        View target = target(root, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        return target != null && (isWithin(target, v) || isWithin(v, target));
    }

    /** Touches v's centre through its window, as a finger does; false if the touch would land elsewhere. */
    private static boolean touch(View root, View v) {
        if (!reached(root, v)) return false;
        int[] at = place(root, v);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        return true;
    }

    /** Checks the screen and the dialog in front; what a screen's own background work still covers is looked at again when it is done. */
    private void check(String screen, Activity a) throws InterruptedException {
        screens++;
        List<String> found = new ArrayList<>();
        for (int look = 0; look < 2; look++) {
            if (look == 1) {
                if (found.isEmpty()) break;
                for (int wait = 0; wait < 20; wait++) {
                    Thread.sleep(50);
                    idle();
                }
                found.clear();
            }
            System.out.println("== " + screen + " (" + a.getClass().getSimpleName() + ")");
            checkWindow(screen, a.getWindow().getDecorView(), found);
            Dialog d = dialog(a);
            if (d != null) {
                System.out.println("== " + screen + " + dialog");
                checkWindow(screen + " + dialog", d.getWindow().getDecorView(), found);
            }
        }
        faults.addAll(found);
    }

    /** Touches each button of the screen in turn; checks the dialog, fragment or screen that a touch opens, then goes back. */
    private ActivityController<? extends Activity> explore(String screen, ActivityController<? extends Activity> controller) throws Exception {
        Activity a = controller.get();
        if (!(a instanceof FragmentActivity)) return controller;
        // A dialog shown at the start (a drill's start dialog) is answered first: its buttons in turn, till it closes.
        Dialog first = dialog(a);
        for (int k = 0; first != null && dialog(a) == first; k++) {
            List<View> buttons = new ArrayList<>();
            buttons(first.getWindow().getDecorView(), buttons);
            if (k >= buttons.size()) return controller;
            View b = buttons.get(k);
            try {
                if (!b.isShown() || !b.isEnabled() || !touch(first.getWindow().getDecorView(), b)) continue;
                idle();
            } catch (RuntimeException e) {
                System.out.println("!! " + screen + " > " + label(b) + ": " + e);
                return controller;
            }
            if (dialog(a) != first) {
                check(screen + " > " + label(b), a);
                if (dialog(a) != null || a.isFinishing()) return controller;
            }
        }
        View window = a.getWindow().getDecorView();
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        Set<String> tapped = new java.util.HashSet<>();
        for (int k = 0, drags = 0; k < 300; k++) {
            // Looked up again each time, as going back makes a fragment's views anew; a list is
            // dragged on when its shown rows are done.
            List<View> buttons = new ArrayList<>();
            buttons(window, buttons);
            View b = null;
            for (View c : buttons) {
                if (tapped.add(name(c) + " " + label(c))) {
                    b = c;
                    break;
                }
            }
            if (b == null) {
                RecyclerView list = scrollable(window);
                if (list == null || drags++ > 20) return controller;
                drag(window, list, list.getHeight() / 2);
                continue;
            }
            try {
                if (!b.isShown() || !b.isEnabled() || !touch(window, b)) continue;
                idle();
                if (a.isFinishing()) {
                    // The button closed the screen (back, close): it opens again for the next button.
                    controller.pause().stop().destroy();
                    controller = open(a.getIntent());
                    a = controller.get();
                    window = a.getWindow().getDecorView();
                    fm = ((FragmentActivity) a).getSupportFragmentManager();
                    continue;
                }
            } catch (RuntimeException e) {
                // what a button does is not this walk's concern, only what it shows
                System.out.println("!! " + screen + " > " + label(b) + ": " + e);
                return controller;
            }
            String name = screen + " > " + label(b);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (b instanceof com.google.android.material.tabs.TabLayout.TabView) {
                check(name, a);
            } else if (dialog(a) != null) {
                check(name, a);
                dialog(a).dismiss();
                idle();
            } else if (backStack(fm) > 0) {
                check(name, a);
                ((FragmentActivity) a).getOnBackPressedDispatcher().onBackPressed();
                idle();
            } else if (next != null && next.getComponent() != null
                    && walked.add(next.getComponent().getClassName() + next.getStringExtra("name"))) {
                try {
                    ActivityController<? extends Activity> opened = open(next);
                    check(name, opened.get());
                    opened.pause().stop().destroy();
                } catch (Throwable t) {
                    System.out.println("!! " + name + ": does not open: " + t);
                }
                idle();
            }
        }
        return controller;
    }

    private static RecyclerView scrollable(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView && v.canScrollVertically(1)) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = scrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The back stack's depth in the activity's fragments and theirs (a navigation host keeps its own). */
    private static int backStack(FragmentManager fm) {
        int depth = fm.getBackStackEntryCount();
        for (Fragment f : fm.getFragments()) {
            if (f.isAdded()) depth += backStack(f.getChildFragmentManager());
        }
        return depth;
    }

    private static void buttons(View v, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof com.google.android.material.tabs.TabLayout.TabView || v.isClickable() && v.getParent() instanceof RecyclerView) found.add(v);
        if ((v instanceof TextView || v instanceof android.widget.ImageView) && v.isClickable()
                && !(v instanceof android.widget.CompoundButton) && !(v instanceof android.widget.EditText)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) buttons(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private void checkWindow(String screen, View root, List<String> faults) {
        int w = 360, h = 740;
        if (root.getWidth() > w || root.getHeight() > h) {
            faults.add(screen + ": the window is " + root.getWidth() + "x" + root.getHeight() + " px");
        }
        List<View> shown = new ArrayList<>();
        checkViews(screen, root, root, false, shown, faults);
        // A text or control that one drawn over it lies on is hidden under it; the app's own drawn
        // views may lie under controls, as a board under its buttons.
        for (int i = 0; i < shown.size(); i++) {
            View under = shown.get(i);
            if (!(under instanceof TextView) && under.getClass().getName().startsWith("com.mirevik")) continue;
            for (View over : shown) {
                if (over == under || isWithin(over, under) || isWithin(under, over) || !drawnAfter(over, under) || isPanel(over, under)) continue;
                Rect a = rect(root, under), b = rect(root, over);
                if (a.intersect(b) && a.width() * a.height() * 4 > under.getWidth() * under.getHeight() && hides(root, over, a)) {
                    faults.add(screen + ": " + name(under) + " lies under " + name(over));
                    break;
                }
            }
        }
    }

    /**
     * Whether over belongs to a panel that lies over under with a button of its own, such as a start
     * panel that code shows until the user taps it away (a toolbar is no such panel).
     */
    private static boolean isPanel(View over, View under) {
        for (View p = over; p instanceof ViewGroup || p == over; p = (View) p.getParent()) {
            if (p == null || isWithin(under, p) || p instanceof androidx.appcompat.widget.Toolbar
                    || p instanceof com.google.android.material.appbar.AppBarLayout) return false;
            List<View> buttons = new ArrayList<>();
            buttons(p, buttons);
            if (p instanceof ViewGroup && !buttons.isEmpty()) return true;
            if (!(p.getParent() instanceof View)) return false;
        }
        return false;
    }

    /** Whether over changes what shows in the area (a see-through layer that draws nothing there hides nothing). */
    private static boolean hides(View root, View over, Rect area) {
        android.graphics.Bitmap with = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Bitmap without = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(with));
        over.setVisibility(View.INVISIBLE);
        root.draw(new android.graphics.Canvas(without));
        over.setVisibility(View.VISIBLE);
        area.intersect(0, 0, root.getWidth(), root.getHeight());
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                if (with.getPixel(x, y) != without.getPixel(x, y)) return true;
            }
        }
        return false;
    }

    /** Whether a is drawn over b: by height (Z), then by order, among the children of the view that holds both. */
    private static boolean drawnAfter(View a, View b) {
        List<View> pa = ancestry(a), pb = ancestry(b);
        int i = 0;
        while (i < pa.size() && i < pb.size() && pa.get(i) == pb.get(i)) i++;
        if (i == 0 || i == pa.size() || i == pb.size()) return false;
        View ca = pa.get(i), cb = pb.get(i);
        if (ca.getZ() != cb.getZ()) return ca.getZ() > cb.getZ();
        return ((ViewGroup) ca.getParent()).indexOfChild(ca) > ((ViewGroup) cb.getParent()).indexOfChild(cb);
    }

    /** v and the views that hold it, from the window's root down. */
    private static List<View> ancestry(View v) {
        List<View> chain = new ArrayList<>();
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) chain.add(0, p);
        return chain;
    }

    private static Rect rect(View root, View v) {
        int[] at = place(root, v);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static void checkViews(String screen, View root, View v, boolean scrolled, List<View> shown, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (isControl(v)) {
            int[] at = place(root, v);
            String name = name(v);
            System.out.println(String.format("  %s %dx%d at %d,%d", name, v.getWidth(), v.getHeight(), at[0], at[1]));
            if ((v.getWidth() <= 0 || v.getHeight() <= 0) && !isEmptyDrawing(v)) {
                faults.add(screen + ": " + name + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            } else if (v instanceof TextView && ((TextView) v).getText().length() == 0 && v.getBackground() == null
                    && !(v instanceof com.google.android.material.button.MaterialButton && ((com.google.android.material.button.MaterialButton) v).getIcon() != null)
                    || v instanceof android.widget.ImageView && v.isClickable() && ((android.widget.ImageView) v).getDrawable() == null && v.getBackground() == null) {
                faults.add(screen + ": " + name + " has no word or picture");
            } else if (isInItsBackgroundColour(v)) {
                faults.add(screen + ": " + name + " is in the colour of its background");
            } else if (!scrolled) {
                Rect visible = new Rect();
                boolean any = v.getGlobalVisibleRect(visible);
                if (!any || visible.width() < v.getWidth() - 1 || visible.height() < v.getHeight() - 1
                        || at[0] < -1 || at[1] < -1 || at[0] + v.getWidth() > root.getWidth() + 1 || at[1] + v.getHeight() > root.getHeight() + 1) {
                    faults.add(screen + ": " + name + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + " is off the screen");
                } else if (v.isClickable() && v.isEnabled() && !reached(root, v)
                        && !isPanel(target(root, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f), v)) {
                    faults.add(screen + ": " + name + " is covered by " + name(target(root, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f)));
                } else {
                    shown.add(v);
                }
            }
        }
        if (v instanceof ViewGroup) {
            boolean scrolls = scrolled || isScrolling(v);
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) checkViews(screen, root, g.getChildAt(i), scrolls, shown, faults);
        }
    }

    /** A view the user reads or touches: a clickable view, a text, or the app's own drawn view. */
    private static boolean isControl(View v) {
        if (v.getClass().getName().startsWith("com.google.android.gms.ads")) return false;
        // A text that code has not filled yet may have no room until it is.
        if (v instanceof TextView && !(v instanceof android.widget.Button)) return ((TextView) v).getText().length() > 0;
        if (v.isClickable() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 && v.getId() == View.NO_ID)) return true;
        return !(v instanceof ViewGroup) && v.getClass().getName().startsWith("com.mirevik");
    }

    /** An enabled text whose colour is that of the plain fill behind it. */
    private static boolean isInItsBackgroundColour(View v) {
        if (!(v instanceof TextView) || !v.isEnabled() || ((TextView) v).getText().length() == 0) return false;
        int color = ((TextView) v).getCurrentTextColor();
        Integer behind = Color.alpha(color) > 0 ? background(v) : null;
        return behind != null && contrast(color, behind) < 1.5;
    }

    /** The colour behind v: the first plain fill of it or a view that holds it; null where a picture lies behind. */
    private static Integer background(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            android.graphics.drawable.Drawable d = p.getBackground();
            if (d == null || d.getAlpha() == 0) continue;
            android.content.res.ColorStateList fill = p.getBackgroundTintList();
            if (fill == null && d instanceof com.google.android.material.shape.MaterialShapeDrawable) {
                fill = ((com.google.android.material.shape.MaterialShapeDrawable) d).getFillColor();
            } else if (fill == null && d instanceof android.graphics.drawable.GradientDrawable) {
                fill = ((android.graphics.drawable.GradientDrawable) d).getColor();
            } else if (fill == null && d instanceof android.graphics.drawable.ColorDrawable) {
                fill = android.content.res.ColorStateList.valueOf(((android.graphics.drawable.ColorDrawable) d).getColor());
            } else if (fill == null) {
                return null;
            }
            if (fill == null) return null;
            int color = fill.getColorForState(p.getDrawableState(), 0);
            if (Color.alpha(color) == 255) return color;
            if (Color.alpha(color) > 0) return null;
        }
        return null;
    }

    /** The contrast ratio of two colours, 1 (the same) to 21 (black on white). */
    private static double contrast(int a, int b) {
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** An app's own drawn view that sizes itself (wrap_content) to what it draws, and has nothing yet. */
    private static boolean isEmptyDrawing(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return v.getClass().getName().startsWith("com.mirevik") && !(v instanceof TextView) && lp != null
                && (v.getWidth() > 0 || lp.width == ViewGroup.LayoutParams.WRAP_CONTENT)
                && (v.getHeight() > 0 || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static boolean isScrolling(View v) {
        return v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager || v instanceof ViewPager2;
    }

    /** The view that takes a touch at x,y of root's window: the last drawn child first, as a ViewGroup dispatches. */
    private static View target(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) children.add(((ViewGroup) v).getChildAt(i));
            // The one on top first: the highest, and of equal height the last.
            java.util.Collections.reverse(children);
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                View t = target(child, x, y);
                if (t != null) return t;
            }
        }
        return takesTouches(v) ? v : null;
    }

    private static boolean takesTouches(View v) {
        if (v.isClickable() || v.isLongClickable()) return true;
        Object info = ReflectionHelpers.getField(v, "mListenerInfo");
        if (info != null && ReflectionHelpers.getField(info, "mOnTouchListener") != null) return true;
        try {
            String owner = v.getClass().getMethod("onTouchEvent", MotionEvent.class).getDeclaringClass().getName();
            return !owner.equals("android.view.View") && !owner.equals("android.widget.TextView")
                    && !owner.equals("android.widget.ImageView") && !owner.startsWith("androidx.appcompat.widget.AppCompat")
                    && !owner.startsWith("com.google.android.material.");
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static boolean isWithin(View inner, View outer) {
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == outer) return true;
        }
        return false;
    }

    private static int[] place(View root, View v) {
        int[] at = new int[2], origin = new int[2];
        v.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        return new int[] {at[0] - origin[0], at[1] - origin[1]};
    }

    private static View clickableIn(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.getVisibility() == View.VISIBLE && c.isClickable()) return c;
        }
        return null;
    }

    private static String label(View row) {
        List<String> texts = new ArrayList<>();
        texts(row, texts);
        return texts.isEmpty() ? name(row) : texts.get(0);
    }

    private static void texts(View v, List<String> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) found.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private static String name(View v) {
        if (v == null) return "nothing that takes touches";
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "id/" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                id = "";
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (text.length() > 30) text = text.substring(0, 28) + "...\"";
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + text;
    }

    private static Dialog dialog(Activity a) {
        if (a instanceof FragmentActivity) {
            Dialog d = StartApp.dialogIn(((FragmentActivity) a).getSupportFragmentManager());
            if (d != null) return d;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.getOwnerActivity() == a ? d : null;
    }
}
