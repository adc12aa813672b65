/*
 * Runs one full export of the example file before all tests, keeps the lines the run printed, and
 * reads the written .xls back. The checks cover the year overview sheet, the twelve month sheets,
 * the labels and the final steps done in Excel. Cell coordinates in the asserts are 0-based row
 * and column indexes, while the ranges in the printed lines use Excel column letters and 1-based
 * rows.
 */
package excel.urlaubsuebersicht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.text.DateFormatSymbols;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the program on the example as the README does, then reads the workbook back.
 */
public class ExcelUrlaubsuebersichtTest {

	/**
	 * Loaded once for all tests; the tests only read it.
	 */
	private static HSSFWorkbook workbook;
	/**
	 * Everything printed to System.out during the run; fertigstellungInExcel searches it.
	 */
	private static String excelZeilen;

	/**
	 * Runs once before any test. The workbook path is the input path with .xls in place of .xml,
	 * so it must be read after the export has finished writing it.
	 */
	@BeforeClass
	public static void export() throws Exception {
		excelZeilen = ExportLauf.starte("beispiel/urlaubsuebersicht.xml");
		workbook = new HSSFWorkbook(new FileInputStream("beispiel/urlaubsuebersicht.xls"));
	}

	/**
	 * Expects the row to exist; a missing row throws NullPointerException and the test fails.
	 */
	static HSSFCell zelle(HSSFSheet sheet, int zeile, int spalte) {
		return sheet.getRow(zeile).getCell(spalte);
	}

	/**
	 * Compares the fill foreground colour index, the colour a filled cell shows.
	 */
	static short farbe(HSSFSheet sheet, int zeile, int spalte) {
		return zelle(sheet, zeile, spalte).getCellStyle().getFillForegroundColor();
	}

	@Test
	public void jahresuebersicht() {
		final HSSFSheet sheet = workbook.getSheetAt(0);
		assertEquals("Urlaubsübersicht", sheet.getSheetName());
		// D1 holds the year as a number.
		assertEquals(2026, zelle(sheet, 0, 3).getNumericCellValue(), 0);
		// week 9 counts in February (Thursday 26 Feb), weeks 10-13 in March
		assertEquals(9, zelle(sheet, 1, 8).getNumericCellValue(), 0);
		// Week columns run from 8 to 21, 14 columns for weeks 9 to 22, so here a week's column is
		// its number minus 1.
		assertEquals(22, zelle(sheet, 1, 21).getNumericCellValue(), 0);
		// The month header uses the default locale's name, and column 9 is week 10, the first week
		// of March.
		assertEquals(DateFormatSymbols.getInstance().getMonths()[2], zelle(sheet, 0, 9).getStringCellValue());
		// Row 0, columns 9 to 12 are merged over March's four weeks. Comparing formatted strings
		// checks the range itself, not the object.
		assertTrue(sheet.getMergedRegions().stream().anyMatch(r -> r.formatAsString().equals(new CellRangeAddress(0, 0, 9, 12).formatAsString())));

		// Each person takes three rows, vacation, flexitime and overtime, so the first person
		// starts at row 3 and the next at row 6.
		assertEquals("Becker, Anna", zelle(sheet, 3, 0).getStringCellValue());
		assertEquals("1001", zelle(sheet, 3, 1).getStringCellValue());
		assertEquals("ENT", zelle(sheet, 3, 2).getStringCellValue());
		assertEquals("Urlaub", zelle(sheet, 3, 3).getStringCellValue());
		// Column 4 holds the entitlement and column 7 the days still plannable, matching the
		// captions checked in beschriftungen.
		assertEquals(30, zelle(sheet, 3, 4).getNumericCellValue(), 0);
		assertEquals(20, zelle(sheet, 3, 7).getNumericCellValue(), 0);
		// week 15 fully, week 11 partly absent, week 10 empty
		assertEquals(4, zelle(sheet, 3, 14).getNumericCellValue(), 0);
		assertEquals(HSSFColor.GREEN.index, farbe(sheet, 3, 14));
		assertEquals(1.5, zelle(sheet, 3, 10).getNumericCellValue(), 0);
		assertEquals(HSSFColor.LIGHT_GREEN.index, farbe(sheet, 3, 10));
		// A week without absence gets an empty string, not a number.
		assertEquals("", zelle(sheet, 3, 9).getStringCellValue());

		assertEquals("Gleitzeit", zelle(sheet, 4, 3).getStringCellValue());
		assertEquals(3, zelle(sheet, 4, 6).getNumericCellValue(), 0);
		assertEquals(1, zelle(sheet, 4, 18).getNumericCellValue(), 0);
		assertEquals("Mehrarbeit", zelle(sheet, 5, 3).getStringCellValue());
		assertEquals(0.5, zelle(sheet, 5, 20).getNumericCellValue(), 0);
		assertEquals("Vogel, Jonas", zelle(sheet, 6, 0).getStringCellValue());

		// The legend starts two rows below the last person row (8), in column 1.
		assertEquals("Woche komplett Urlaub/Gleitzeit/Mehrarbeit", zelle(sheet, 13, 1).getStringCellValue());
	}

	@Test
	public void monatsblaetter() {
		// One overview sheet followed by one sheet per month, January to December, named in the
		// default locale.
		assertEquals(13, workbook.getNumberOfSheets());
		for (int monat = 0; monat < 12; monat++) {
			assertEquals(DateFormatSymbols.getInstance().getMonths()[monat], workbook.getSheetAt(monat + 1).getSheetName());
		}
		final HSSFSheet maerz = workbook.getSheetAt(3);
		// On month sheets day d sits in column d + 4: day 1 is in column 5 and day 31 in column
		// 35.
		assertEquals(1, zelle(maerz, 1, 5).getNumericCellValue(), 0);
		assertEquals(31, zelle(maerz, 1, 35).getNumericCellValue(), 0);
		// 1 March is a Sunday, 7 March a Saturday, 12 March half a day of vacation
		assertEquals(HSSFColor.GREY_40_PERCENT.index, farbe(maerz, 3, 5));
		// Column 11 is 7 March; a Saturday gets a lighter grey than the Sunday in column 5.
		assertEquals(HSSFColor.GREY_25_PERCENT.index, farbe(maerz, 3, 11));
		// Column 16 is 12 March.
		assertEquals(0.5, zelle(maerz, 3, 16).getNumericCellValue(), 0);
		assertEquals(HSSFColor.LIGHT_GREEN.index, farbe(maerz, 3, 16));
		// Excel row 4 is index 3, and F to AJ spans days 1 to 31, so the formula sums the whole
		// month.
		assertEquals("SUM(F4:AJ4)", zelle(maerz, 3, 4).getCellFormula());
		// Evaluating the formula gives 1.5, the same value as the March week column on the
		// overview sheet.
		assertEquals(1.5, new HSSFFormulaEvaluator(workbook).evaluate(zelle(maerz, 3, 4)).getNumberValue(), 0);

		// Karfreitag, 3 April
		final HSSFSheet april = workbook.getSheetAt(4);
		// Column 7 is 3 April.
		assertEquals(HSSFColor.GREY_50_PERCENT.index, farbe(april, 3, 7));
		// April has 30 days, so its sum ends at AI, column 34; row index 4 is the flexitime row.
		assertEquals("SUM(F5:AI5)", zelle(april, 4, 4).getCellFormula());
		assertEquals(30, zelle(april, 1, 34).getNumericCellValue(), 0);
	}

	@Test
	public void zweiterExportImSelbenProzess() throws Exception {
		// A second export in the same JVM must give the same content, which would fail if state
		// from the first run carried over.
		ExportLauf.starte("beispiel/urlaubsuebersicht.xml");
		final HSSFSheet sheet = new HSSFWorkbook(new FileInputStream("beispiel/urlaubsuebersicht.xls")).getSheetAt(0);
		assertEquals("Becker, Anna", zelle(sheet, 3, 0).getStringCellValue());
		assertEquals(HSSFColor.GREEN.index, farbe(sheet, 3, 14));
	}

	@Test
	public void beschriftungen() {
		final HSSFSheet sheet = workbook.getSheetAt(0);
		assertEquals("Noch planbar", zelle(sheet, 0, 7).getStringCellValue());
		assertEquals("Anspruch", zelle(sheet, 0, 4).getStringCellValue());
		assertEquals("Zeichenerklärung", zelle(sheet, 11, 1).getStringCellValue());
		// The legend also appears on a month sheet, at the same position as on the overview.
		assertEquals("Zeichenerklärung", zelle(workbook.getSheetAt(5), 11, 1).getStringCellValue());
	}

	@Test
	public void fertigstellungInExcel() {
		// no TAG_BLATTSCHUTZ in the example: every sheet is protected
		assertTrue(excelZeilen.contains("Worksheets.Item(1).Protect()"));
		// Sheet 13 is December, the last sheet, so the whole range of sheets is covered.
		assertTrue(excelZeilen.contains("Worksheets.Item(13).Protect()"));
		// 8 fixed + 14 week columns, 3 header + 2 * 3 person rows
		assertTrue(excelZeilen.contains("Worksheets.Item(1).Range(A1:V9).Borders.Weight = 2"));
		// Sheet 4 is March: 5 fixed columns plus 31 day columns reach AJ, with the same 9 rows.
		assertTrue(excelZeilen.contains("Worksheets.Item(4).Range(A1:AJ9).Borders.Weight = 2"));
		// The workbook must also have been saved in Excel after these changes.
		assertTrue(excelZeilen.contains(".Save()"));
	}
}
