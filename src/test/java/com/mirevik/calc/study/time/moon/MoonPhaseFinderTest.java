/*
 * Checks MoonPhaseFinder against known phase times in plain JUnit, with no Android runtime. Each
 * finder takes a start time and returns the next matching phase; assertNear allows six hours
 * either way.
 */
package com.mirevik.calc.study.time.moon;

import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.Test;

/** The next phases after a date land within hours of the published ones. */
public class MoonPhaseFinderTest {

    private static void assertNear(String expectedUtc, ZonedDateTime found) {
        ZonedDateTime expected = ZonedDateTime.parse(expectedUtc);
        // toHours truncates toward zero, so a gap of 6 h 59 min still counts as 6 hours and
        // passes.
        long hours = Math.abs(Duration.between(expected, found).toHours());
        assertTrue(found + " is " + hours + " h from " + expected, hours <= 6);
    }

    @Test
    public void phasesFollowingTheFirstOfJanuary2024() {
        ZonedDateTime start = ZonedDateTime.of(2024, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC);
        // From midnight UTC on 1 January 2024, the four phases follow in this order: last quarter,
        // new, first quarter, full.
        assertNear("2024-01-04T03:30Z", MoonPhaseFinder.findThreeQuarterMoonFollowing(start));
        assertNear("2024-01-11T11:57Z", MoonPhaseFinder.findNewMoonFollowing(start));
        assertNear("2024-01-18T03:53Z", MoonPhaseFinder.findFirstQuarterMoonFollowing(start));
        assertNear("2024-01-25T17:54Z", MoonPhaseFinder.findFullMoonFollowing(start));
    }

    @Test
    public void aPhaseJustPassedIsFoundInTheNextLunation() {
        // 12:00 at UTC+8 is 04:00 UTC on 26 January, after the full moon of 25 January at 17:54
        // UTC, so the finder must skip ahead to the one in February.
        ZonedDateTime afterFull = ZonedDateTime.of(2024, 1, 26, 12, 0, 0, 0, ZoneOffset.ofHours(8));
        assertNear("2024-02-24T12:30Z", MoonPhaseFinder.findFullMoonFollowing(afterFull));
    }
}
