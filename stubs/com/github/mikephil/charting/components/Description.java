/*
 * Stand-in for the part of the MPAndroidChart library that this app calls (the library is not
 * served by the Maven repositories here); written from the app's calls.
 */
package com.github.mikephil.charting.components;

/**
 * The text drawn in the chart's lower right corner.
 */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
