/*
 * Reports true when moonAngle plus 179.95, taken modulo 360, is below 180, ignoring earthAngle.
 */
package com.mirevik.calc.study.time.moon;

public class FullMoonFinder implements MoonFinder {
    private final static double _360 = 360;
    private final static double ROTATE_ANGLE = 179.95;
    private final static double FULL_MOON_HALF_ANGLE = 180.0;

    @Override
    public boolean isMoonBefore(double moonAngle, double earthAngle) {
        moonAngle = moonAngle + ROTATE_ANGLE;
        moonAngle = moonAngle % 360.0;

        // For example, 0 gives 179.95 and true; 1 gives 180.95 and false; 200 gives 19.95 and
        // true.
        if (moonAngle < FULL_MOON_HALF_ANGLE) return true;
        return false;
    }
}
