/*
 * Mutable pairing of an integer index with a ZonedDateTime. Both fields are visible within the
 * package and also reachable through getters and setters, with no checks on either value, null
 * included.
 */
package com.mirevik.calc.study.time.moon;

import java.time.ZonedDateTime;

public class PhaseDate {
    int index;
    ZonedDateTime zonedDateTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ZonedDateTime getZonedDateTime() {
        return zonedDateTime;
    }

    public void setZonedDateTime(ZonedDateTime zonedDateTime) {
        this.zonedDateTime = zonedDateTime;
    }

    public PhaseDate(int index, ZonedDateTime zonedDateTime) {
        this.index = index;
        this.zonedDateTime = zonedDateTime;
    }

}
