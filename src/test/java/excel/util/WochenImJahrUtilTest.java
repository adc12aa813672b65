/*
 * Tests how WochenImJahrUtil.createAndGetWochenImJahrUtilList splits a date range into one entry
 * per month, each listing ISO week numbers. The expected lists put each week in the month that
 * holds its Thursday, so week 5 (26 January to 1 February) stays in January.
 */
package excel.util;

import static org.junit.Assert.assertEquals;

import de.archimedon.base.util.DateUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class WochenImJahrUtilTest {

	private static List<WochenImJahrUtil> wochen(String von, String bis) {
		return WochenImJahrUtil.createAndGetWochenImJahrUtilList(datum(von), datum(bis));
	}

	/**
	 * Builds the DateUtil at local midnight of the ISO date, so the day seen in the default time
	 * zone is the one written.
	 */
	private static DateUtil datum(String datum) {
		return new DateUtil(Date.from(LocalDate.parse(datum).atStartOfDay(ZoneId.systemDefault()).toInstant()));
	}

	@Test
	public void einGanzesJahr() {
		final List<WochenImJahrUtil> monate = wochen("2026-01-01", "2026-12-31");
		assertEquals(12, monate.size());
		final List<Integer> alle = new ArrayList<>();
		monate.forEach(monat -> alle.addAll(monat.getWochenNummerList()));
		// 2026 begins on a Thursday and so has 53 ISO weeks; the loop checks they run 1 to 53 in
		// month order with no gap or repeat.
		assertEquals(53, alle.size());
		for (int woche = 1; woche <= 53; woche++) {
			assertEquals(woche, (int) alle.get(woche - 1));
		}
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), monate.get(0).getWochenNummerList());
		assertEquals(Arrays.asList(6, 7, 8, 9), monate.get(1).getWochenNummerList());
		assertEquals(Arrays.asList(10, 11, 12, 13), monate.get(2).getWochenNummerList());
		assertEquals(Arrays.asList(49, 50, 51, 52, 53), monate.get(11).getWochenNummerList());
		assertEquals(5, monate.get(11).getAnzahlWochenDesMonats());
	}

	@Test
	public void zeitraumAbUndBisMitteImMonat() {
		// Wednesday 18 March (week 12) to Wednesday 6 May (week 19, Thursday 7 May)
		final List<WochenImJahrUtil> monate = wochen("2026-03-18", "2026-05-06");
		assertEquals(3, monate.size());
		assertEquals(Arrays.asList(12, 13), monate.get(0).getWochenNummerList());
		assertEquals(Arrays.asList(14, 15, 16, 17, 18), monate.get(1).getWochenNummerList());
		assertEquals(Arrays.asList(19), monate.get(2).getWochenNummerList());

		// over the turn of the year: week 53 of 2026 (Thursday 31 December), week 1 of 2027
		final List<WochenImJahrUtil> jahreswechsel = wochen("2027-01-01", "2027-01-06");
		// Week 53 belongs to December 2026 through its Thursday, 31 December, so a range of
		// January days still yields two entries.
		assertEquals(2, jahreswechsel.size());
		assertEquals(Arrays.asList(53), jahreswechsel.get(0).getWochenNummerList());
		assertEquals(Arrays.asList(1), jahreswechsel.get(1).getWochenNummerList());
	}
}
