package com.mirevik.calc.study.time.moon;

import java.time.ZonedDateTime;

/**
 * Finds the next new, first-quarter, full and third-quarter moon after a date. The moon's
 * elongation from the sun (0 new, 90 first quarter, 180 full, 270 third quarter) comes from the
 * mean elements of the lunar orbit with their largest periodic terms, good to a few hours; each
 * phase is the moment its MoonFinder turns from false to true.
 */
public class MoonPhaseFinder {

    private static final long STEP_SECONDS = 3600;
    private static final long MAX_STEPS = 24 * 32;

    public static ZonedDateTime findNewMoonFollowing(ZonedDateTime date) {
        return findFollowing(date, new NewMoonFinder());
    }

    public static ZonedDateTime findFirstQuarterMoonFollowing(ZonedDateTime date) {
        return findFollowing(date, new FirstQuarterMoonFinder());
    }

    public static ZonedDateTime findFullMoonFollowing(ZonedDateTime date) {
        return findFollowing(date, new FullMoonFinder());
    }

    public static ZonedDateTime findThreeQuarterMoonFollowing(ZonedDateTime date) {
        return findFollowing(date, new ThreeQuarterMoonFinder());
    }

    /** Elongation of the moon from the sun in degrees, 0 to 360, at the given moment. */
    public static double moonAngle(ZonedDateTime date) {
        double t = (JulianDate.makeJulianDateUsingMyModified(date) - 2451545.0) / 36525.0;
        double d = Math.toRadians(297.8501921 + 445267.1114034 * t);
        double m = Math.toRadians(357.5291092 + 35999.0502909 * t);
        double mp = Math.toRadians(134.9633964 + 477198.8675055 * t);
        double angle = Math.toDegrees(d)
                + 6.289 * Math.sin(mp)
                - 2.100 * Math.sin(m)
                + 1.274 * Math.sin(2 * d - mp)
                + 0.658 * Math.sin(2 * d)
                + 0.214 * Math.sin(2 * mp)
                + 0.110 * Math.sin(d);
        angle %= 360.0;
        return angle < 0 ? angle + 360.0 : angle;
    }

    private static boolean isBefore(MoonFinder finder, ZonedDateTime date) {
        return finder.isMoonBefore(moonAngle(date), 0);
    }

    private static ZonedDateTime findFollowing(ZonedDateTime date, MoonFinder finder) {
        ZonedDateTime previous = date;
        boolean previousBefore = isBefore(finder, previous);
        for (long i = 0; i < MAX_STEPS; i++) {
            ZonedDateTime next = previous.plusSeconds(STEP_SECONDS);
            boolean nextBefore = isBefore(finder, next);
            if (!previousBefore && nextBefore) {
                // Halve the hour down to a second.
                long low = 0;
                long high = STEP_SECONDS;
                while (high - low > 1) {
                    long mid = (low + high) / 2;
                    if (isBefore(finder, previous.plusSeconds(mid))) {
                        high = mid;
                    } else {
                        low = mid;
                    }
                }
                return previous.plusSeconds(high);
            }
            previous = next;
            previousBefore = nextBefore;
        }
        return null;
    }
}
