/*
 * A single yes-or-no test that each finder answers from two angles.
 */
package com.mirevik.calc.study.time.moon;

public interface MoonFinder {
    boolean isMoonBefore(double moonAngle, double earthAngle);
}
