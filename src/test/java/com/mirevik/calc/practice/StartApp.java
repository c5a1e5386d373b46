package com.mirevik.calc.practice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The README's start command: runs the app under Robolectric, from the launcher activity (or from
 * -Dactivity=class with -Dextras=key=value;key:i=1;key:f=1.5;key:b=true), and takes the steps of
 * -Dsteps, separated by ';', on a screen of 411 by 891 dp or that of -Dqualifiers (w360dp-h740dp-mdpi):
 * tap:id/NAME, tap:TEXT (also a list's row, a list dialog's or an open spinner's; a disabled view does nothing),
 * tapat:id/NAME:X,Y, drag:id/NAME:X1,Y1:X2,Y2[:X3,Y3...][:MS] (through the points in order, lasting MS
 * milliseconds, 300 if not given), type:id/NAME=TEXT, menu:id/NAME, back (the back key, to the dialog or
 * activity in front), wait:MS (app time and real time). After each step it gives each newly shown
 * SurfaceView its surface (surfaceCreated, then surfaceChanged with its laid-out size), as a device does,
 * and what the view draws on it shows in the PNG. Then it prints the screen in front (activity, dialog
 * and popup, such as a spinner's open list) with its visible texts and writes target/start/step-NN.png.
 * Not part of the test suite: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-mdpi", shadows = StartApp.DrawnSurfaceView.class)
public class StartApp {

    /** Robolectric's SurfaceView, with a holder whose canvas draws into a bitmap that report() shows, as a device's surface. */
    @Implements(SurfaceView.class)
    public static class DrawnSurfaceView extends ShadowSurfaceView {
        @RealObject private SurfaceView view;
        private volatile Bitmap drawing, shown;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
                drawing = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                return new Canvas(drawing);
            }

            @Override
            public Canvas lockCanvas(Rect dirty) {
                return lockCanvas();
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                shown = drawing;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File outDir = new File("target/start");
    private final StringBuilder transcript = new StringBuilder();
    private final Set<SurfaceView> surfaced = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        outDir.mkdirs();
        if (!System.getProperty("qualifiers", "").isEmpty()) RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        startProviders();
        Intent first;
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            first = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            first = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activity));
            for (String extra : System.getProperty("extras", "").split(";")) {
                if (extra.isEmpty()) continue;
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (key.endsWith(":i")) first.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
                else if (key.endsWith(":f")) first.putExtra(key.substring(0, key.length() - 2), Float.parseFloat(value));
                else if (key.endsWith(":b")) first.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
                else first.putExtra(key, value);
            }
        }
        open(first);
        surfaces();
        report(0, "start");
        String[] steps = System.getProperty("steps", "").split(";");
        int n = 0;
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty()) continue;
            n++;
            try {
                doStep(step);
            } catch (Throwable t) {
                say("!! step failed: " + t);
                t.printStackTrace(System.out);
            }
            settle();
            follow();
            surfaces();
            report(n, step);
        }
        try (FileOutputStream o = new FileOutputStream(new File(outDir, "transcript.txt"))) {
            o.write(transcript.toString().getBytes("UTF-8"));
        }
    }

    /** Creates the manifest's content providers at start, as a device does (Robolectric makes them on first use only). */
    @SuppressWarnings("unchecked")
    private void startProviders() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(c);
        c.setup();
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Opens what the front activity started; drops activities that finished. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 10; guard++) {
            Activity front = stack.peek().get();
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next == null) {
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    if (c.get().isFinishing() && stack.size() > 1) {
                        boolean wasFront = c == stack.peek();
                        stack.remove(c);
                        c.pause().stop().destroy();
                        if (wasFront) stack.peek().restart().resume();
                    }
                }
                return;
            }
            if (next.getComponent() == null) {
                say("(intent for another app: " + next + ")");
                continue;
            }
            boolean finishing = front.isFinishing();
            open(next);
            if (finishing) {
                ActivityController<? extends Activity> top = stack.pop();
                ActivityController<? extends Activity> old = stack.pop();
                old.destroy();
                stack.push(top);
            }
        }
    }

    private void doStep(String step) throws Exception {
        Activity a = stack.peek().get();
        if (step.equals("back")) {
            // The back key goes down and up in the window in front (a dialog's first), through its key
            // handling, as on a device: onKeyDown overrides act, otherwise the key's up presses back.
            Dialog d = frontDialog();
            View window = (d != null && d.getWindow() != null ? d.getWindow() : a.getWindow()).getDecorView();
            long down = SystemClock.uptimeMillis();
            window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            window.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else if (step.startsWith("wait:")) {
            // Real time passes too, for the app's own timer threads (TimerTool sleeps on one).
            for (long t = Long.parseLong(step.substring(5)); t > 0; t -= 50) {
                Thread.sleep(Math.min(50, t));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, t)));
            }
        } else if (step.startsWith("menu:")) {
            String name = step.substring(5).replace("id/", "");
            shadowOf(a).clickMenuItem(a.getResources().getIdentifier(name, "id", a.getPackageName()));
        } else if (step.startsWith("type:")) {
            String body = step.substring(5);
            View v = find(body.substring(0, body.indexOf('=')));
            ((EditText) v).setText(body.substring(body.indexOf('=') + 1));
        } else if (step.startsWith("tapat:")) {
            String[] p = step.substring(6).split(":");
            String[] xy = p[1].split(",");
            View v = find(p[0]);
            long down = SystemClock.uptimeMillis();
            touch(v, down, MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            touch(v, down, MotionEvent.ACTION_UP, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        } else if (step.startsWith("drag:")) {
            String[] p = step.substring(5).split(":");
            View v = find(p[0]);
            // The points, joined by straight lines; a last field without a comma is the time.
            boolean timed = !p[p.length - 1].contains(",");
            int points = timed ? p.length - 2 : p.length - 1;
            float[] x = new float[points], y = new float[points];
            for (int k = 0; k < points; k++) {
                String[] xy = p[k + 1].split(",");
                x[k] = Float.parseFloat(xy[0]);
                y[k] = Float.parseFloat(xy[1]);
            }
            // The moves are spread over the drag's time, in order, so gesture detectors and lists see its speed.
            long ms = timed ? Long.parseLong(p[p.length - 1]) : 300;
            long down = SystemClock.uptimeMillis();
            touch(v, down, MotionEvent.ACTION_DOWN, x[0], y[0]);
            // A move each 16 ms frame, as a device sends them, and at least 8 a line.
            long moves = Math.max(8, ms / (points - 1) / 16);
            for (int k = 1; k < points; k++) {
                for (int i = 1; i <= moves; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / moves / (points - 1)));
                    touch(v, down, MotionEvent.ACTION_MOVE, x[k - 1] + (x[k] - x[k - 1]) * i / moves, y[k - 1] + (y[k] - y[k - 1]) * i / moves);
                }
            }
            touch(v, down, MotionEvent.ACTION_UP, x[points - 1], y[points - 1]);
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            while (v != null && !v.isClickable() && v.getParent() instanceof View
                    && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
            if (v != null && !v.isClickable() && v.getParent() instanceof AbsListView) {
                // A row of a list (a list dialog's items): the list clicks it, as a touch on the row does.
                AbsListView list = (AbsListView) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else if (v != null && !v.isEnabled()) {
                say("(the view is disabled: the tap does nothing)");
            } else if (v == null || !v.performClick() && !(v instanceof Checkable)) say("(nothing handled the tap)"); // a Checkable toggles itself
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void touch(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Gives each newly shown SurfaceView its surface: surfaceCreated, then surfaceChanged with its laid-out size. */
    private void surfaces() {
        List<SurfaceView> views = new ArrayList<>();
        surfaceViews(stack.peek().get().getWindow().getDecorView(), views);
        Dialog d = frontDialog();
        if (d != null && d.getWindow() != null) surfaceViews(d.getWindow().getDecorView(), views);
        boolean created = false;
        for (SurfaceView v : views) {
            if (v.getWidth() <= 0 || !v.isShown() || !surfaced.add(v)) continue;
            created = true;
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
            for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
                c.surfaceChanged(holder, holder.getRequestedFormat(), v.getWidth(), v.getHeight());
            }
        }
        if (created) settle();
    }

    private void surfaceViews(View v, List<SurfaceView> found) {
        if (v instanceof SurfaceView) found.add((SurfaceView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) surfaceViews(g.getChildAt(i), found);
        }
    }

    /** Draws the last frame of each SurfaceView under v over the view, as a device's surface shows. */
    private void drawSurfaces(View v, Canvas canvas) {
        List<SurfaceView> views = new ArrayList<>();
        surfaceViews(v, views);
        for (SurfaceView s : views) {
            Bitmap frame = ((DrawnSurfaceView) shadowOf(s)).shown;
            if (frame == null || !s.isShown()) continue;
            int[] at = new int[2];
            s.getLocationInWindow(at);
            canvas.drawBitmap(frame, at[0], at[1], null);
        }
    }

    /** id/NAME or a visible text, looked up in the popup (a spinner's open list) first, then the dialog in front, then the activity. */
    private View find(String what) {
        List<View> roots = new ArrayList<>();
        View popup = popup();
        if (popup != null) roots.add(popup);
        Dialog d = frontDialog();
        if (d != null && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        roots.add(stack.peek().get().getWindow().getDecorView());
        Activity a = stack.peek().get();
        for (View root : roots) {
            View v;
            if (what.startsWith("id/")) {
                int id = a.getResources().getIdentifier(what.substring(3), "id", a.getPackageName());
                if (id == 0) id = a.getResources().getIdentifier(what.substring(3), "id", "android");
                v = id == 0 ? null : root.findViewById(id);
            } else {
                v = findText(root, what);
            }
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + what);
    }

    private View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private Dialog frontDialog() {
        Activity a = stack.peek().get();
        if (a instanceof androidx.fragment.app.FragmentActivity) {
            Dialog d = dialogIn(((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager());
            if (d != null) return d;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The window last added, if it is a sub-window (a popup window, such as a spinner's open list), else null. */
    private View popup() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View last = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        int type = last != null && last.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) last.getLayoutParams()).type : 0;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? last : null;
    }

    /** The dialog showing in front among fm's fragments and theirs, or null; PhoneWalkTest looks with it too. */
    static Dialog dialogIn(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
            if (f.isAdded()) {
                Dialog d = dialogIn(f.getChildFragmentManager());
                if (d != null) return d;
            }
        }
        return null;
    }

    private void report(int n, String step) throws Exception {
        Activity a = stack.peek().get();
        Dialog d = frontDialog();
        View decor = a.getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A device draws a frame on each change: a view that its first drawing resizes (a LaTeX line) is laid
        // out and drawn again before anyone sees it, so the texts and the picture are those of the frame after.
        // A device stamps each frame with the clock; without that, an animation never leaves its first frame.
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        decor.draw(new Canvas(bitmap));
        if (d != null && d.getWindow() != null) d.getWindow().getDecorView().draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idle();
        say(String.format("== step %d: %s -> %s%s%s", n, step, a.getClass().getName(),
                d == null ? "" : " + dialog " + d.getClass().getSimpleName(),
                a.isFinishing() ? " (finished: the app's last screen closed)" : ""));
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        say("  activity: " + String.join(" | ", texts));
        if (d != null && d.getWindow() != null) {
            texts.clear();
            collect(d.getWindow().getDecorView(), texts);
            say("  dialog: " + String.join(" | ", texts));
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        drawSurfaces(decor, canvas);
        float dx = 0, dy = 0;
        if (d != null && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            dx = Math.max(0, (w - dv.getWidth()) / 2f);
            dy = Math.max(0, (h - dv.getHeight()) / 2f);
            canvas.translate(dx, dy);
            dv.draw(canvas);
            drawSurfaces(dv, canvas);
            canvas.restore();
        }
        View popup = popup();
        if (popup != null) {
            texts.clear();
            collect(popup, texts);
            say("  popup: " + String.join(" | ", texts));
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
            // A popup of the dialog's window (its spinner's list) moves with the dialog, drawn centred.
            boolean ofDialog = d != null && d.getWindow() != null && lp.token == d.getWindow().getDecorView().getWindowToken();
            canvas.translate(lp.x + (ofDialog ? dx : 0), lp.y + (ofDialog ? dy : 0));
            popup.draw(canvas);
        }
        File png = new File(outDir, String.format("step-%02d.png", n));
        try (FileOutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        say("  png: " + png.getPath());
    }

    private void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = v.getId() > 0 && v.getId() < 0x7fffffff ? safeName(v) : "";
                texts.add((id.isEmpty() ? "" : id + "=") + t.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }

    private String safeName(View v) {
        try {
            return "id/" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private void say(String s) {
        System.out.println(s);
        transcript.append(s).append('\n');
    }
}
