package com.quavinor.kan.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {
	/**
	 * Formats timeInSeconds; both arguments are seconds. The year is dropped when timeInSeconds2
	 * falls in the same year. A negative space means two spaces, giving "MM-dd  HH:mm".
	 */
	public static String formatTime(long timeInSeconds, long timeInSeconds2, int space) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInSeconds2 * 1000);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(timeInSeconds * 1000);
		String patternString;
		if (calendar2.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
			patternString = "MM-dd";
		else
			patternString = "yyyy-MM-dd";
		space = space >= 0 ? space : 2;
		for (int i = 0; i < space; i++) {
			patternString += " ";
		}
		patternString += "HH:mm";
		return new SimpleDateFormat(patternString).format(calendar2.getTime());
	}
}
