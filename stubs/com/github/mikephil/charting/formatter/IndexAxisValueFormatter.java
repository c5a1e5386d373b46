/*
 * Stand-in for the part of the MPAndroidChart library that this app calls (the library is not
 * served by the Maven repositories here); written from the app's calls.
 */
package com.github.mikephil.charting.formatter;

/**
 * A formatter for an axis whose values are indexes into a list of labels; the app overrides
 * getFormattedValue to look its labels up.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
}
