/*
 * Groups ISO 8601 week numbers by year and month for a date range. The factory moves both dates to
 * the Thursday of their Monday-to-Sunday week and steps one week at a time up to the last
 * Thursday, inclusive. It opens a new object whenever the Thursday's year or month changes, so the
 * objects come out in date order and each holds its week numbers in order. If von lies in a later
 * week than bis, the list is empty.
 */
package excel.util;

import de.archimedon.base.util.DateUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Die Kalenderwochen (ISO 8601) eines Monats. Jede Woche zählt zu dem Monat, in dem ihr
 * Donnerstag liegt.
 */
public class WochenImJahrUtil {

	private final int jahr;
	private final int monat;
	/**
	 * Filled only by the factory; its size is the number of weeks counted in this month.
	 */
	private final List<Integer> wochenNummerList = new ArrayList<>();

	private WochenImJahrUtil(int jahr, int monat) {
		this.jahr = jahr;
		this.monat = monat;
	}

	/**
	 * @return je Monat ein Objekt mit den Wochen von der Woche mit von bis zur Woche mit bis
	 */
	public static List<WochenImJahrUtil> createAndGetWochenImJahrUtilList(DateUtil von, DateUtil bis) {
		final List<WochenImJahrUtil> list = new ArrayList<>();
		// with(THURSDAY) stays inside the Monday-based week: Sunday 1 March 2026 moves back to
		// Thursday 26 February, so that week counts in February.
		final LocalDate ende = toLocalDate(bis).with(DayOfWeek.THURSDAY);
		WochenImJahrUtil aktuell = null;
		for (LocalDate donnerstag = toLocalDate(von).with(DayOfWeek.THURSDAY); !donnerstag.isAfter(ende); donnerstag = donnerstag.plusWeeks(1)) {
			// Months are stored 0-based like Calendar.MONTH, hence the minus 1: March gives 2.
			if (aktuell == null || aktuell.jahr != donnerstag.getYear() || aktuell.monat != donnerstag.getMonthValue() - 1) {
				aktuell = new WochenImJahrUtil(donnerstag.getYear(), donnerstag.getMonthValue() - 1);
				list.add(aktuell);
			}
			// The Thursday's week-based-year week is the ISO week number, for example 26 February
			// 2026 gives 9.
			aktuell.wochenNummerList.add(donnerstag.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
		}
		return list;
	}

	public static int getAmountOfDayForMonthOfDate(Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Number of days in the date's month: February 2026 gives 28.
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private static LocalDate toLocalDate(Date date) {
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public List<Integer> getWochenNummerList() {
		return wochenNummerList;
	}

	public int getAnzahlWochenDesMonats() {
		return wochenNummerList.size();
	}

	public String getNameDesMonats() {
		final Calendar calendar = Calendar.getInstance();
		// clear() resets the time fields so only year, month and day 1 are set; the name uses the
		// default locale.
		calendar.clear();
		calendar.set(jahr, monat, 1);
		return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
	}
}
