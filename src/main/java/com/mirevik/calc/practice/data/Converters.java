/*
 * Lets Room store Date as a Long millisecond timestamp and back, passing null through both ways.
 */
package com.mirevik.calc.practice.data;

import androidx.room.TypeConverter;

import java.util.Date;

public class Converters {

	@TypeConverter
	public static Date fromTimestamp(Long value) {
		return value == null ? null : new Date(value);
	}

	@TypeConverter
	public static Long dateToTimestamp(Date date) {
		return date == null ? null : date.getTime();
	}

}
