package excel.urlaubsuebersicht;

import excel.ExcelExport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs main on a file and returns what the Excel stand-in printed.
 */
class ExportLauf {

	static String starte(String xmlDatei) throws Exception {
		final PrintStream out = System.out;
		final ByteArrayOutputStream excelZeilen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(excelZeilen, true, "UTF-8"));
		try {
			ExcelExport.main(new String[] { xmlDatei });
		} finally {
			System.setOut(out);
		}
		return excelZeilen.toString("UTF-8");
	}
}
