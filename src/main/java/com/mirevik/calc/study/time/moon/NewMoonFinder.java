/*
 * Reports true for any moonAngle up to and including 180, such as 180 itself; earthAngle is
 * unused.
 */
package com.mirevik.calc.study.time.moon;

public class NewMoonFinder implements MoonFinder {
    private static final double FULL_MOON_ANGLE = 180.0;

    public boolean isMoonBefore(double moonAngle, double earthAngle) {
        if (FULL_MOON_ANGLE >= moonAngle) return true;
        return false;
    }
}
