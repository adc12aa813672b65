package excel;

import excel.urlaubsuebersicht.ExcelUrlaubsuebersicht;

/**
 * Basis der Excel-Exporte und Start des Programms: java excel.ExcelExport datei.xml
 */
public class ExcelExport {

	public ExcelExport(String dateiName) {
	}

	public static void main(String[] args) throws Exception {
		new ExcelUrlaubsuebersicht(args[0]);
	}
}
