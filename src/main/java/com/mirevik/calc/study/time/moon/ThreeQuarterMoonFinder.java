/*
 * Reports true when moonAngle plus 90, taken modulo 360, is below 180; earthAngle is not read.
 */
package com.mirevik.calc.study.time.moon;

public class ThreeQuarterMoonFinder implements MoonFinder {
    private static final double ROTATE_ANGLE = 90.0;
    private static final double THREE_QUARTER_ANGLE = 180.0;

    @Override
    public boolean isMoonBefore(double moonAngle, double earthAngle) {
        moonAngle = moonAngle + ROTATE_ANGLE;
        moonAngle = moonAngle % 360;

        // For example, 300 becomes 30, which gives true; 100 becomes 190, which gives false.
        if (moonAngle < THREE_QUARTER_ANGLE) return true;
        return false;
    }
}
