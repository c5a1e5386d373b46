/*
 * Turns a date and time into a day count by first moving it to UTC, then applying a floor-based
 * year and month formula, with the time of day added as a fraction of a day.
 */
package com.mirevik.calc.study.time.moon;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public class JulianDate {

    public static Double makeJulianDateUsingMyModified( ZonedDateTime cal ) {

        cal = cal.withZoneSameInstant( ZoneOffset.UTC );
        int year = cal.getYear();
        int month = cal.getMonthValue();
        double day = cal.getDayOfMonth();
        double hour = cal.getHour() / 24.0;
        double minute = (cal.getMinute() / 24.0) / 60.0;
        double second = ((cal.getSecond() / 24.0) / 60.0) / 60.0;

        // January and February count as months 13 and 14 of the prior year, so January 2000
        // becomes 1999 and 13, which adds floor(14 * 30.6) = 428.
        if ( month <= 2 ) {
            year -= 1;
            month += 12;
        }

        double result = Math.floor(year * 365.243) + 1720995.5;
        result += Math.floor( ((double) month + 1)  * 30.6 );
        result = result + day + hour + minute + second;

        return result;
    }
}
