package com.quavinor.kan.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {
	/**
	 * Formats timeInSeconds; both arguments are seconds. The year is dropped when
	 * referenceInSeconds falls in the same year. A negative space means two spaces, giving
	 * "MM-dd  HH:mm".
	 */
	public static String formatTime(long timeInSeconds, long referenceInSeconds, int space) {
		Calendar referenceCalendar = Calendar.getInstance();
		referenceCalendar.setTimeInMillis(referenceInSeconds * 1000);
		Calendar timeCalendar = Calendar.getInstance();
		timeCalendar.setTimeInMillis(timeInSeconds * 1000);
		String patternString;
		if (timeCalendar.get(Calendar.YEAR) == referenceCalendar.get(Calendar.YEAR))
			patternString = "MM-dd";
		else
			patternString = "yyyy-MM-dd";
		space = space >= 0 ? space : 2;
		for (int i = 0; i < space; i++) {
			patternString += " ";
		}
		patternString += "HH:mm";
		return new SimpleDateFormat(patternString).format(timeCalendar.getTime());
	}
}
