package com.mirevik.widget.crouton;

/**
 * Look and time on screen of a Crouton.
 */
public class Style {
    /** A neutral notice: white text on blue, shown for three seconds. */
    public static final Style INFO = new Style(0xFF1E88E5, 0xFFFFFFFF, 3000);

    final int backgroundColor;
    final int textColor;
    final int durationMillis;

    private Style(int backgroundColor, int textColor, int durationMillis) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.durationMillis = durationMillis;
    }
}
