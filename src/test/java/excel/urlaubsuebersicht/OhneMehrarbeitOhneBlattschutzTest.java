/*
 * Writes a small XML file with both options switched off and one person over one week, then
 * exports it. It checks that the overtime row is empty, that no sheet is protected, and that the
 * legend and the border range shrink to the smaller table.
 */
package excel.urlaubsuebersicht;

import static excel.urlaubsuebersicht.ExcelUrlaubsuebersichtTest.zelle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * TAG_MEHRARBEIT_ANZEIGEN and TAG_BLATTSCHUTZ false, one person over one week.
 */
public class OhneMehrarbeitOhneBlattschutzTest {

	@Test
	public void keineMehrarbeitszeileUndKeinSchutz() throws Exception {
		final StringBuilder tage = new StringBuilder();
		// Days 5 to 11 with month 0, Monday 5 to Sunday 11 January 2026, the whole of ISO week 2.
		for (int tag = 5; tag <= 11; tag++) {
			tage.append("<day number=\"").append(tag).append("\" month=\"0\"/>");
		}
		// The directory must exist before Files.write, which does not create parent directories.
		Files.createDirectories(Paths.get("target"));
		Files.write(Paths.get("target/ohne.xml"), ("<r><header year=\"2026\"><start_date>2026-01-05</start_date><end_date>2026-01-11</end_date>"
				+ "<TAG_BLATTSCHUTZ>false</TAG_BLATTSCHUTZ><TAG_MEHRARBEIT_ANZEIGEN>false</TAG_MEHRARBEIT_ANZEIGEN></header>"
				+ "<person><forename>Eva</forename><surname>Klein</surname><pre_and_absences><demand>25</demand>"
				+ "<TAG_WOCHE number=\"2\"><TAG_URLAUBSTAGE_EINER_WOCHE>2</TAG_URLAUBSTAGE_EINER_WOCHE>" + tage
				+ "</TAG_WOCHE></pre_and_absences></person></r>").getBytes(StandardCharsets.UTF_8));

		// The export writes target/ohne.xls beside the input file.
		final String excelZeilen = ExportLauf.starte("target/ohne.xml");

		final HSSFSheet sheet = new HSSFWorkbook(new FileInputStream("target/ohne.xls")).getSheetAt(0);
		// Column 8 is the only week column; it shows the week's 2 vacation days.
		assertEquals(2, zelle(sheet, 3, 8).getNumericCellValue(), 0);
		assertEquals("Gleitzeit", zelle(sheet, 4, 3).getStringCellValue());
		// The overtime row is present but has no cells when overtime is not shown.
		assertEquals(0, sheet.getRow(5).getPhysicalNumberOfCells());
		// The legend moves up to row 8, two rows below the last person row, and leaves overtime
		// out of its text.
		assertEquals("Woche teilweise Urlaub/Gleitzeit", zelle(sheet, 8, 1).getStringCellValue());
		// Switching TAG_BLATTSCHUTZ off means no Protect call is printed for any sheet.
		assertFalse(excelZeilen.contains("Protect()"));
		// 8 fixed columns + 1 week, 3 header rows + 2 person rows
		assertTrue(excelZeilen.contains("Worksheets.Item(1).Range(A1:I5).Borders.Weight = 2"));
	}
}
