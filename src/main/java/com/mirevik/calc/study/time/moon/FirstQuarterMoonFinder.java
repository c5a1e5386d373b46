/*
 * Reports true when moonAngle plus 270, taken modulo 360, is below 180; earthAngle is not read.
 */
package com.mirevik.calc.study.time.moon;

public class FirstQuarterMoonFinder implements MoonFinder {
    private static final double ROTATE_ANGLE = 270;
    private static final double THREE_QUARTER_ANGLE = 180.0;

    @Override
    public boolean isMoonBefore(double moonAngle, double earthAngle) {
        moonAngle = moonAngle + ROTATE_ANGLE;
        moonAngle = moonAngle % 360;

        // For example, 100 becomes 10, which gives true; 0 becomes 270, which gives false.
        if (moonAngle < THREE_QUARTER_ANGLE) return true;
        return false;
    }
}
