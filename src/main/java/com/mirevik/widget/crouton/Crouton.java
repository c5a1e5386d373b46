/*
 * Each show() call builds a new TextView and adds it at full width to the view group found by id.
 * It then posts the removal of that view after style.durationMillis. No shown croutons are
 * tracked, so calling show() twice adds two bands.
 */
package com.mirevik.widget.crouton;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A short message shown as a band at the top of a view group of the activity and removed after
 * the time its Style gives.
 */
public class Crouton {
    private final Activity activity;
    private final CharSequence text;
    private final Style style;
    private final int viewGroupResId;

    private Crouton(Activity activity, CharSequence text, Style style, int viewGroupResId) {
        this.activity = activity;
        this.text = text;
        this.style = style;
        this.viewGroupResId = viewGroupResId;
    }

    public static Crouton makeText(Activity activity, int textResourceId, Style style, int viewGroupResId) {
        // The text is read from resources when the crouton is made, not when it is shown.
        return new Crouton(activity, activity.getText(textResourceId), style, viewGroupResId);
    }

    public void show() {
        ViewGroup group = activity.findViewById(viewGroupResId);
        // Shows nothing if the activity has no view with that id, for example before its layout is
        // set.
        if (group == null) return;
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(style.textColor);
        view.setBackgroundColor(style.backgroundColor);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding in pixels. The cast truncates, so 12 dp at density 1.5 gives 18 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Posted on the new view, which is already attached, so the removal runs on the UI thread
        // after the delay.
        view.postDelayed(() -> group.removeView(view), style.durationMillis);
    }
}
