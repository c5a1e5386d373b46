/*
 * Stand-in for the part of the MPAndroidChart library that this app calls (the library is not
 * served by the Maven repositories here); written from the app's calls.
 */
package com.github.mikephil.charting.components;

/**
 * A vertical axis, labelled on the left or the right of the plot.
 */
public class YAxis extends AxisBase {
}
