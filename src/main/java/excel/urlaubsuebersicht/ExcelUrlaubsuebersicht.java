/*
 * Builds an Excel workbook of one year's absences from an XML export, then finishes it through
 * Excel automation. The constructor parses the XML and writes a year sheet with one column per
 * calendar week, then twelve month sheets with one column per day, each with page header, footer,
 * frozen header area and legend. Each person gets a group of rows: Urlaub and Gleitzeit, plus
 * Mehrarbeit when isMehrarbeit is set. Row and column counts collected in fields while writing are
 * read by openDocument, which saves the file, reopens it in Excel for widths, filters, borders and
 * protection, and shows it. All write methods move the same cell cursor of XmlExportToExcelMaker,
 * so their call order matters.
 */
package excel.urlaubsuebersicht;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.DateUtil;
import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;

import excel.ExcelExport;
import excel.XmlExportHelper;
import excel.util.WochenImJahrUtil;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFHeader;

import xmlObjekte.XmlAbwesenheitTag;
import xmlObjekte.XmlAbwesenheitWoche;
import xmlObjekte.XmlPerson;

/**
 * Extends ExcelExport, whose constructor receives the same XML file name before any sheet is
 * written.
 */
public class ExcelUrlaubsuebersicht extends ExcelExport {


	/**
	 * Labels of the first header row. Index 3 holds a format placeholder but is never translated:
	 * both header methods write the year as a number in that column instead. The month sheets use
	 * only indices 0 to 3.
	 */
	private static final String[] headerNames = {
		"Name",
		"Personal-Nr.",
		"Team",
		"%1s",			// wird durch die Jahreszahl ersetzt
		"Anspruch",
		"Beantragt",
		"Genehmigt",
		"Planbar"
	};

	/**
	 * Column count of the year sheet. It is set to 8 for the fixed columns and then raised by one
	 * per week number, so 53 weeks give 61. openDocument uses spaltenanzahl - 1 as the last column
	 * index.
	 */
	private int spaltenanzahl;
	/**
	 * Row count of the year sheet: 3 header rows plus 2 or 3 rows per person, so 10 persons with
	 * Mehrarbeit give 33. openDocument also uses it for every month sheet, which gets the same
	 * number of rows, and places the legend borders relative to it.
	 */
	private int zeilenanzahl;

	/**
	 * Number of sheets written. It starts at 1 for the year sheet and is 13 after the month loop,
	 * which is the upper bound of the sheet loop in openDocument.
	 */
	private int sheetanzahl;
	/**
	 * For January, 31 days give 36 (five fixed columns plus one per day), stored at index 0 and
	 * read for sheet 2.
	 */
	private final List<Integer> spaltenanzahlList;		//Index = Sheetnummer - 2; Wert = Spaltenanzahl

	/**
	 * Writes every sheet in memory and then hands off to openDocument. A failure in parsing,
	 * writing or Excel automation leaves as an exception.
	 */
	public ExcelUrlaubsuebersicht(String dateiName) throws Exception {
		super(dateiName);

		final XmlToObjectsUrlaubsuebersicht xmlObjects = new XmlToObjectsUrlaubsuebersicht(dateiName);

		spaltenanzahlList = new ArrayList<Integer>();
		sheetanzahl = 1;

		// spaltenanzahl and zeilenanzahl still hold their default 0 here; they get their values
		// only in the header and fill calls below.
		final XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(
				XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename(dateiName),
				xmlObjects.getTranslation("Urlaubsübersicht"),
				spaltenanzahl,
				zeilenanzahl,
				StylesUrlaubsuebersicht.getInstance(),
				true);


		// The order is fixed: page header, then the three header rows, then data and legend,
		// because every write continues at the maker's current cell.
		setHeaderOfSheetJahresuebersicht(exportToExcelMaker, xmlObjects);
		setHeaderRowOfSheetJahresuebersicht(exportToExcelMaker, xmlObjects);
		fillJahresuebersichtDocument(exportToExcelMaker, xmlObjects);

		exportToExcelMaker.setStandardFooter(exportToExcelMaker.getSelectedSheet(), xmlObjects.getTranslation("Seite %1s von %2s"));	//$NON-NLS-1$ $NON-NLS-2$
		// Freezes the view after the eight fixed columns and the three header rows of the year
		// sheet.
		exportToExcelMaker.createFreezePane(8, 3);

		// One sheet per month, with monat running from 0 to 11 as in Calendar.MONTH. Each pass
		// increments sheetanzahl and records the sheet's column count for openDocument.
		for (int monat = 0; monat <= 11; monat++) {
			sheetanzahl++;

			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
			// Year, month and day 1 are set so that the month name, and the actual minimum and
			// maximum day used in the header method, refer to this month of the export year.
			final Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, xmlObjects.getJahr());
			calendar.set(Calendar.MONTH, monat);
			calendar.set(Calendar.DAY_OF_MONTH, 1);

			// addSheet makes the new sheet the target of all following header, footer and cell
			// calls.
			exportToExcelMaker.addSheet(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()), true, true);

			HSSFHeader header = exportToExcelMaker.getHeader();
			// The right side of the page header shows today's date in bold Arial 12, in the
			// default locale's short date format.
			header.setRight(new StringBuilder().append(HSSFHeader.font("Arial", "Bold")).append(HSSFHeader.fontSize((short) 12)).append(String.format(xmlObjects.getTranslation("Stand: %1s"), df.format(new Date()))).toString());	//$NON-NLS-1$ //$NON-NLS-2$
			header.setCenter(new StringBuilder().append(HSSFHeader.font("Arial", "Bold")).append(HSSFHeader.fontSize((short) 12)).append(String.format(xmlObjects.getTranslation("Urlaubsübersicht (Zeitraum: %1s %2s)"), calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()), xmlObjects.getJahr())).toString());	//$NON-NLS-1$

			// Writes the three header rows and returns the number of days in the month, e.g. 29
			// for February in a leap year.
			final int amountOfDayForMonthOfDate = setHeaderRowOfSheetMonatsuebersicht(xmlObjects, exportToExcelMaker, monat, calendar);
			exportToExcelMaker.setStandardFooter(exportToExcelMaker.getSelectedSheet(), xmlObjects.getTranslation("Seite %1s von %2s"));	//$NON-NLS-1$ $NON-NLS-2$

			// Five fixed columns (name, number, team, year, Summe) plus one column per day.
			spaltenanzahlList.add(amountOfDayForMonthOfDate + 5);
			fillMonatsuebersichtDocument(xmlObjects, exportToExcelMaker, monat, amountOfDayForMonthOfDate);

			// Freezes the five fixed columns and the three header rows of the month sheet.
			exportToExcelMaker.createFreezePane(5, 3);
		}


		// The file can only be written and post-processed in Excel once all thirteen sheets exist.
		openDocument(exportToExcelMaker, xmlObjects);
	}

	/**
	 * Sets the printed page header of the year sheet: the current date on the right, and the
	 * export period from start to end date in short format in the centre.
	 */
	private void setHeaderOfSheetJahresuebersicht(XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectsUrlaubsuebersicht xmlObjects) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

		HSSFHeader header = exportToExcelMaker.getHeader();
		header.setRight(new StringBuilder().append(HSSFHeader.font("Arial", "Bold")).append(HSSFHeader.fontSize((short) 12)).append(String.format(xmlObjects.getTranslation("Stand: %1s"), df.format(new Date()))).toString());	//$NON-NLS-1$ //$NON-NLS-2$
		header.setCenter(new StringBuilder().append(HSSFHeader.font("Arial", "Bold")).append(HSSFHeader.fontSize((short) 12)).append(String.format(xmlObjects.getTranslation("Urlaubsübersicht (Zeitraum: %1s - %2s)"), df.format(xmlObjects.getStartDate()), df.format(xmlObjects.getEndDate()))).toString());	//$NON-NLS-1$
	}


	/**
	 * Writes rows 0 to 2 of the year sheet and leaves the cursor at row 2, column 0, so
	 * fillJahresuebersichtDocument appends person rows from row 3. Row 0 holds the fixed labels
	 * and month names, row 1 the calendar week numbers, and row 2 is a blank spacer.
	 */
	private void setHeaderRowOfSheetJahresuebersicht(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsUrlaubsuebersicht xmlObjects) {
		// Header 1. Zeile

		// Holen des Styles für die Zellen
		final HSSFCellStyle schriftBoldCenter = StylesUrlaubsuebersicht.getInstance().getHeaderBoldNormalCenterTopStyle();
		// Darker variant, used only for the year cell at index 3.
		final HSSFCellStyle schriftBoldCenterDunkel = StylesUrlaubsuebersicht.getInstance().getHeaderBoldNormalCenterTopStyle(false);

		// Resets the column count to the eight fixed columns before the week columns are added.
		spaltenanzahl = headerNames.length;
		exportToExcelMaker.insertRow();
		for (int i = 0; i < spaltenanzahl; i++) {
			// Column 3 shows the year as a number instead of the translated placeholder.
			if (i == 3) {
				exportToExcelMaker.writeNewCell(xmlObjects.getJahr(), schriftBoldCenterDunkel);
			} else {
				exportToExcelMaker.writeNewCell(xmlObjects.getTranslation(headerNames[i]), schriftBoldCenter);
			}
			// Merges rows 0 and 1 of each fixed column so that its label spans both header rows.
			exportToExcelMaker.addMergedRegion(0, i, 1, i);
		}

		// Header 2. Zeile
		exportToExcelMaker.insertRow();

		// Positioning at column 7 makes the next writeNewCell land in column 8, the first week
		// column. The merge below relies on the same offset through startCell + 1.
		int startCell = 7;
		exportToExcelMaker.getHSSFCell(exportToExcelMaker.getSelectedRow(), startCell);
		// Splits the export period into month groups, each carrying its week numbers and week
		// count. The same list drives both header rows.
		final List<WochenImJahrUtil> wochenImJahrUtilList = WochenImJahrUtil.createAndGetWochenImJahrUtilList(xmlObjects.getStartDate(), xmlObjects.getEndDate());

		// Schreibe Jahreswoche in Zelle
		for (WochenImJahrUtil wochenImJahrUtil : wochenImJahrUtilList) {
			List<Integer> wochenNummerList = wochenImJahrUtil.getWochenNummerList();
			for (Integer integer : wochenNummerList) {
				// Each week number adds one column, so spaltenanzahl ends as 8 plus the total week
				// count.
				spaltenanzahl++;
				exportToExcelMaker.writeNewCell(integer, schriftBoldCenter);
			}
		}


		// Monate mit Anzahl definieren
		exportToExcelMaker.getHSSFCell(exportToExcelMaker.getSelectedRow() - 1, startCell);

		for (WochenImJahrUtil wochenImJahrUtil : wochenImJahrUtilList) {

			exportToExcelMaker.writeNewCell(wochenImJahrUtil.getNameDesMonats(), schriftBoldCenter);

			// The month name takes the first column of its weeks, and blank cells fill the rest of
			// the group. Example: a 5-week month starting at column 8 writes the name in 8 and
			// blanks in 9 to 12.
			final int anzahlWochenDesMonats = wochenImJahrUtil.getAnzahlWochenDesMonats();
			for (int index = 1; index < anzahlWochenDesMonats; index++) {
				exportToExcelMaker.insertCell();
			}
			// Merges from startCell + 1 to the current cell. In the example, columns 8 to 12 are
			// merged and startCell moves from 7 to 12, so the next month starts at 13.
			exportToExcelMaker.addMergedRegion(0, (startCell + 1), 0, exportToExcelMaker.getSelectedCell());
			startCell = startCell + anzahlWochenDesMonats;
		}

		// Zurück in die zweite Zeile
		exportToExcelMaker.getHSSFCell(1, 0);

		// Leere Zeile als Abstand
		exportToExcelMaker.insertRow();
		// Fills the spacer row with one blank cell per column of the sheet.
		for (int i = 0; i < spaltenanzahl; i++) {
			exportToExcelMaker.insertCell();
		}

		// Leaves the cursor at row 2 so that the next insertRow creates row 3, matching
		// zeilenanzahl = 3 in the fill method.
		exportToExcelMaker.getHSSFCell(2, 0);
	}


	/**
	 * Appends the person rows of the year sheet, then the legend, and counts every appended person
	 * row in zeilenanzahl. Persons appear in the iteration order of xmlObjects.
	 */
	private void fillJahresuebersichtDocument(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsUrlaubsuebersicht xmlObjects) {
		// Holen des Styles für die Zellen
		final HSSFCellStyle normalLeftStyle = StylesUrlaubsuebersicht.getInstance().getNormalLeftStyle();
		final HSSFCellStyle boldLeftDunkelStyle = StylesUrlaubsuebersicht.getInstance().getBoldLeftStyle(false);
		final HSSFCellStyle normalRightStyle = StylesUrlaubsuebersicht.getInstance().getNormalRightStyle();
		final HSSFCellStyle doubleNormalRightStyle = StylesUrlaubsuebersicht.getInstance().getDoubleNormalRightStyle();
		final HSSFCellStyle doubleNormalRightLightGreenStyle = StylesUrlaubsuebersicht.getInstance().getDoubleNormalRightLightGreenStyle();
		final HSSFCellStyle doubleNormalRightGreenStyle = StylesUrlaubsuebersicht.getInstance().getDoubleNormalRightGreenStyle();
		final HSSFCellStyle normalLeftHelleSchriftStyle = StylesUrlaubsuebersicht.getInstance().getNormalLeftHelleSchriftStyle();
		final HSSFCellStyle normalRightHelleSchriftStyle = StylesUrlaubsuebersicht.getInstance().getNormalRightHelleSchriftStyle();
		final HSSFCellStyle normalCenterStyle = StylesUrlaubsuebersicht.getInstance().getNormalCenterStyle();

		// Counts the three header rows that are already written.
		zeilenanzahl = 3;

		for (final XmlPerson xmlPerson : xmlObjects) {
			// Erste Zeile: Urlaub
			zeilenanzahl++;
			exportToExcelMaker.insertRow();
			// Columns 0 to 2 repeat the person in every row of the group; column 3 names the row
			// type.
			exportToExcelMaker.writeNewCell(xmlPerson.getNachname() + ", " + xmlPerson.getVorname(), normalLeftStyle);	//$NON-NLS-1$
			exportToExcelMaker.writeNewCell(xmlPerson.getPersonalnumber(), normalRightStyle);
			exportToExcelMaker.writeNewCell(xmlPerson.getTeamToken(), normalLeftStyle);
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Urlaub"), boldLeftDunkelStyle);					//$NON-NLS-1$

			// Columns 4 to 7 hold entitlement, requested, approved and plannable days.
			exportToExcelMaker.writeNewCell(xmlPerson.getUrlaubsAnspruch(), doubleNormalRightStyle);
			exportToExcelMaker.writeNewCell(xmlPerson.getUrlaubstageBeantragt(), doubleNormalRightStyle);
			exportToExcelMaker.writeNewCell(xmlPerson.getUrlaubstageGenehmigt(), doubleNormalRightStyle);
			exportToExcelMaker.writeNewCell(xmlPerson.getUrlaubstagePlanbar(), doubleNormalRightStyle);

			// Writes one cell per week entry, in list order from column 8, beneath the week
			// numbers of row 1. A whole week is dark green, a partial week above 0 days is light
			// green, and 0 or less gives an empty cell with the plain style.
			for (final XmlAbwesenheitWoche xmlAbwesenheitWoche : xmlPerson.getXmlAbwesenheitWocheList()) {
				final double urlaubstage = xmlAbwesenheitWoche.getUrlaubstage();
				if (xmlAbwesenheitWoche.isUrlaubGesamteWoche()) {
					exportToExcelMaker.writeNewCell(urlaubstage, doubleNormalRightGreenStyle);
				} else if (urlaubstage > 0.0) {
					exportToExcelMaker.writeNewCell(urlaubstage, doubleNormalRightLightGreenStyle);
				} else {
					exportToExcelMaker.writeNewCell("", doubleNormalRightStyle);
				}
			}

			// Zweite Zeile: Gleitzeit
			zeilenanzahl++;
			exportToExcelMaker.insertRow();
			// The Gleitzeit row uses light-font styles for the repeated person columns.
			exportToExcelMaker.writeNewCell(xmlPerson.getNachname() + ", " + xmlPerson.getVorname(), normalLeftHelleSchriftStyle);	//$NON-NLS-1$
			exportToExcelMaker.writeNewCell(xmlPerson.getPersonalnumber(), normalRightHelleSchriftStyle);
			exportToExcelMaker.writeNewCell(xmlPerson.getTeamToken(), normalLeftHelleSchriftStyle);
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Gleitzeit"), boldLeftDunkelStyle);				//$NON-NLS-1$

			// For Gleitzeit only the approved column carries a value; the other three show a dash.
			exportToExcelMaker.writeNewCell("-", normalCenterStyle);		//$NON-NLS-1$
			exportToExcelMaker.writeNewCell("-", normalCenterStyle);		//$NON-NLS-1$
			exportToExcelMaker.writeNewCell(xmlPerson.getGleitzeitGenehmigt(), doubleNormalRightStyle);
			exportToExcelMaker.writeNewCell("-", normalCenterStyle);		//$NON-NLS-1$

			for (final XmlAbwesenheitWoche xmlAbwesenheitWoche : xmlPerson.getXmlAbwesenheitWocheList()) {
				final double gleitzeittage = xmlAbwesenheitWoche.getGleitzeittage();
				if (xmlAbwesenheitWoche.isGleitzeitGesamteWoche()) {
					exportToExcelMaker.writeNewCell(gleitzeittage, doubleNormalRightGreenStyle);
				} else if (gleitzeittage > 0.0) {
					exportToExcelMaker.writeNewCell(gleitzeittage, doubleNormalRightLightGreenStyle);
				} else {
					exportToExcelMaker.writeNewCell("", doubleNormalRightStyle);
				}
			}

			// Dritte Zeile: Mehrarbeit
			if (xmlObjects.isMehrarbeit()) {
				zeilenanzahl++;
				exportToExcelMaker.insertRow();
				exportToExcelMaker.writeNewCell(xmlPerson.getNachname() + ", " + xmlPerson.getVorname(), normalLeftHelleSchriftStyle);	//$NON-NLS-1$
				exportToExcelMaker.writeNewCell(xmlPerson.getPersonalnumber(), normalRightHelleSchriftStyle);
				exportToExcelMaker.writeNewCell(xmlPerson.getTeamToken(), normalLeftHelleSchriftStyle);
				exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Mehrarbeit"), boldLeftDunkelStyle);			//$NON-NLS-1$

				exportToExcelMaker.writeNewCell("-", normalCenterStyle);	//$NON-NLS-1$
				exportToExcelMaker.writeNewCell("-", normalCenterStyle);	//$NON-NLS-1$
				exportToExcelMaker.writeNewCell(xmlPerson.getMehrarbeitGenehmigt(), doubleNormalRightStyle);
				exportToExcelMaker.writeNewCell("-", normalCenterStyle);	//$NON-NLS-1$

				for (final XmlAbwesenheitWoche xmlAbwesenheitWoche : xmlPerson.getXmlAbwesenheitWocheList()) {
					final double mehrarbeittage = xmlAbwesenheitWoche.getMehrarbeittage();
					if (xmlAbwesenheitWoche.isMehrarbeitGesamteWoche()) {
						exportToExcelMaker.writeNewCell(mehrarbeittage, doubleNormalRightGreenStyle);
					} else if (mehrarbeittage > 0.0) {
						exportToExcelMaker.writeNewCell(mehrarbeittage, doubleNormalRightLightGreenStyle);
					} else {
						exportToExcelMaker.writeNewCell("", doubleNormalRightStyle);
					}
				}
			}
		}

		// Legend rows are not counted in zeilenanzahl; openDocument finds them relative to it.
		addLegend(exportToExcelMaker, xmlObjects, normalLeftStyle);
	}

	/**
	 * Writes the year legend after two blank rows: a title and two colour samples. With data in
	 * rows 0 to zeilenanzahl - 1, the title lands at zeilenanzahl + 2 and the samples at + 3 and +
	 * 4, the region openDocument frames. Adding a legend row means widening that range there.
	 */
	private void addLegend(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsUrlaubsuebersicht xmlObjects,
			final HSSFCellStyle normalLeftStyle) {
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		// The blank cell keeps column 0 empty, so the text starts in column 1 and is merged
		// through column 6.
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Legende"), normalLeftStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 6);

		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		if (xmlObjects.isMehrarbeit()) {
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Woche teilweise Urlaub/Gleitzeit/Mehrarbeit"), StylesUrlaubsuebersicht.getInstance()
					.getNormalLeftLightGreenStyle());
		} else {
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Woche teilweise Urlaub/Gleitzeit"), StylesUrlaubsuebersicht.getInstance()
					.getNormalLeftLightGreenStyle());
		}
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 6);

		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		if (xmlObjects.isMehrarbeit()) {
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Woche komplett Urlaub/Gleitzeit/Mehrarbeit"), StylesUrlaubsuebersicht.getInstance()
					.getNormalLeftGreenStyle());
		} else {
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Woche komplett Urlaub/Gleitzeit"), StylesUrlaubsuebersicht.getInstance().getNormalLeftGreenStyle());
		}
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 6);
	}

	// ------------------------------
	// Ab hier der MonatsArbeitsblatt
	// ------------------------------
	private void fillMonatsuebersichtDocument(final XmlToObjectsUrlaubsuebersicht xmlObjects, final XmlExportToExcelMaker exportToExcelMaker, final int monat, final int amountOfDayForMonthOfDate) {
		// Holen des Styles für die Zellen
		HSSFCellStyle normalLeftStyle = StylesUrlaubsuebersicht.getInstance().getNormalLeftStyle();
		HSSFCellStyle boldLeftDunkelStyle = StylesUrlaubsuebersicht.getInstance().getBoldLeftStyle(false);
		HSSFCellStyle normalRightStyle = StylesUrlaubsuebersicht.getInstance().getNormalRightStyle();
		HSSFCellStyle doubleNormalRightStyle = StylesUrlaubsuebersicht.getInstance().getDoubleNormalRightStyle();
		HSSFCellStyle doubleNormalRightLightGreenStyle = StylesUrlaubsuebersicht.getInstance().getDoubleNormalRightLightGreenStyle();
		HSSFCellStyle normalLeftHelleSchriftStyle = StylesUrlaubsuebersicht.getInstance().getNormalLeftHelleSchriftStyle();
		HSSFCellStyle normalRightHelleSchriftStyle = StylesUrlaubsuebersicht.getInstance().getNormalRightHelleSchriftStyle();


		// Writes the person rows of one month sheet in the same groups of 2 or 3 rows as the year
		// sheet. Column 4 holds a Summe formula and each day of the month gets a cell from column
		// 5. zeilenanzahl is not updated here; the row count matches the year sheet anyway.
		for (final XmlPerson xmlPerson : xmlObjects) {

			// Erste Zeile: Urlaub
			exportToExcelMaker.insertRow();
			exportToExcelMaker.writeNewCell(xmlPerson.getNachname() + ", " + xmlPerson.getVorname(), normalLeftStyle);	//$NON-NLS-1$
			exportToExcelMaker.writeNewCell(xmlPerson.getPersonalnumber(), normalRightStyle);
			exportToExcelMaker.writeNewCell(xmlPerson.getTeamToken(), normalLeftStyle);
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Urlaub"), boldLeftDunkelStyle);					//$NON-NLS-1$


			// Column 4 sums the day columns of the same row, from F (index 5, day 1) to index days
			// + 4, the last day; for 31 days that is index 35. The zero-based selected row plus 1
			// gives Excel's one-based row number, so selected row 3 yields F4.
			HSSFCell zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(doubleNormalRightStyle);
			zelle.setCellFormula("SUM(F" + (exportToExcelMaker.getSelectedRow() + 1) + ":" + exportToExcelMaker.getSpaltenName(amountOfDayForMonthOfDate + 4) + (exportToExcelMaker.getSelectedRow() + 1) + ")");

			// Days come from the person's week list. Only days whose getMonat equals the
			// zero-based monat are written, one cell each in list order, so both must use the same
			// month numbering.
			for (final XmlAbwesenheitWoche xmlAbwesenheitWoche : xmlPerson.getXmlAbwesenheitWocheList()) {

				for (final XmlAbwesenheitTag xmlAbwesenheitTag : xmlAbwesenheitWoche.getXmlAbwesenheitTagList()) {
					if (xmlAbwesenheitTag.getMonat() == monat) {
						final double urlaubAnteilig = xmlAbwesenheitTag.getUrlaubAnteilig();
						// A share above 0 is written as a light green number. Otherwise the empty
						// cell is shaded by day type, checked in this order: Saturday, Sunday,
						// holiday (any non-zero holiday share), normal day.
						if (urlaubAnteilig > 0.0) {
							exportToExcelMaker.writeNewCell(urlaubAnteilig, doubleNormalRightLightGreenStyle);
						} else {
							if (xmlAbwesenheitTag.isSamstag()) {
								exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkelStyle());
							} else if (xmlAbwesenheitTag.isSonntag()) {
								exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkel40Style());
							} else if (xmlAbwesenheitTag.getFeiertagAnteilig() != 0.0) {
								exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkel50Style());
							} else {
								exportToExcelMaker.writeNewCell("", normalLeftStyle);

							}
						}
					} else if (xmlAbwesenheitTag.getMonat() > monat) {
						// Days of an earlier month are skipped without a cell. A day of a later
						// month ends the scan of this week only; later weeks are still visited and
						// each stops at its first day, which relies on days being in ascending
						// month order.
						break;
					}
				}
			}

			// Zweite Zeile: Gleitzeit
			exportToExcelMaker.insertRow();
			exportToExcelMaker.writeNewCell(xmlPerson.getNachname() + ", " + xmlPerson.getVorname(), normalLeftHelleSchriftStyle);	//$NON-NLS-1$
			exportToExcelMaker.writeNewCell(xmlPerson.getPersonalnumber(), normalRightHelleSchriftStyle);
			exportToExcelMaker.writeNewCell(xmlPerson.getTeamToken(), normalLeftHelleSchriftStyle);
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Gleitzeit"), boldLeftDunkelStyle);				//$NON-NLS-1$

			// Same SUM formula as in the Urlaub row, applied to the Gleitzeit row.
			zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(doubleNormalRightStyle);
			zelle.setCellFormula("SUM(F" + (exportToExcelMaker.getSelectedRow() + 1) + ":" + exportToExcelMaker.getSpaltenName(amountOfDayForMonthOfDate + 4) + (exportToExcelMaker.getSelectedRow() + 1) + ")");

			// Same day selection and shading as for Urlaub, using the Gleitzeit share.
			for (final XmlAbwesenheitWoche xmlAbwesenheitWoche : xmlPerson.getXmlAbwesenheitWocheList()) {

				for (final XmlAbwesenheitTag xmlAbwesenheitTag : xmlAbwesenheitWoche.getXmlAbwesenheitTagList()) {
					if (xmlAbwesenheitTag.getMonat() == monat) {
						final double gleitzeitAnteilig = xmlAbwesenheitTag.getGleitzeitAnteilig();
						if (gleitzeitAnteilig > 0.0) {
							exportToExcelMaker.writeNewCell(gleitzeitAnteilig, doubleNormalRightLightGreenStyle);
						} else {
							if (xmlAbwesenheitTag.isSamstag()) {
								exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkelStyle());
							} else if (xmlAbwesenheitTag.isSonntag()) {
								exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkel40Style());
							} else if (xmlAbwesenheitTag.getFeiertagAnteilig() != 0.0) {
								exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkel50Style());
							} else {
								exportToExcelMaker.writeNewCell("", normalLeftStyle);
							}
						}
					} else if (xmlAbwesenheitTag.getMonat() > monat) {
						break;
					}
				}
			}

			// Dritte Zeile: Mehrarbeit
			if (xmlObjects.isMehrarbeit()) {
				exportToExcelMaker.insertRow();
				exportToExcelMaker.writeNewCell(xmlPerson.getNachname() + ", " + xmlPerson.getVorname(), normalLeftHelleSchriftStyle);	//$NON-NLS-1$
				exportToExcelMaker.writeNewCell(xmlPerson.getPersonalnumber(), normalRightHelleSchriftStyle);
				exportToExcelMaker.writeNewCell(xmlPerson.getTeamToken(), normalLeftHelleSchriftStyle);
				exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Mehrarbeit"), boldLeftDunkelStyle);			//$NON-NLS-1$

				zelle = exportToExcelMaker.insertCell();
				zelle.setCellStyle(doubleNormalRightStyle);
				zelle.setCellFormula("SUM(F" + (exportToExcelMaker.getSelectedRow() + 1) + ":" + exportToExcelMaker.getSpaltenName(amountOfDayForMonthOfDate + 4) + (exportToExcelMaker.getSelectedRow() + 1) + ")");

				for (final XmlAbwesenheitWoche xmlAbwesenheitWoche : xmlPerson.getXmlAbwesenheitWocheList()) {

					for (final XmlAbwesenheitTag xmlAbwesenheitTag : xmlAbwesenheitWoche.getXmlAbwesenheitTagList()) {
						if (xmlAbwesenheitTag.getMonat() == monat) {
							final double mehrarbeitAnteilig = xmlAbwesenheitTag.getMehrarbeitAnteilig();
							if (mehrarbeitAnteilig > 0.0) {
								exportToExcelMaker.writeNewCell(mehrarbeitAnteilig, doubleNormalRightLightGreenStyle);
							} else {
								if (xmlAbwesenheitTag.isSamstag()) {
									exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkelStyle());
								} else if (xmlAbwesenheitTag.isSonntag()) {
									exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkel40Style());
								} else if (xmlAbwesenheitTag.getFeiertagAnteilig() != 0.0) {
									exportToExcelMaker.writeNewCell("", StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkel50Style());
								} else {
									exportToExcelMaker.writeNewCell("", normalLeftStyle);
								}
							}
						} else if (xmlAbwesenheitTag.getMonat() > monat) {
							break;
						}
					}
				}
			}
		}

		addLegendMonatsuebersicht(exportToExcelMaker, xmlObjects);
	}


	/**
	 * Writes rows 0 to 2 of a month sheet and returns the number of days in the month. Row 0 holds
	 * the four fixed labels, Summe and the merged month title; row 1 holds the day numbers 1 to n
	 * from column 5; row 2 is a blank spacer. The cursor ends at row 2, column 0.
	 */
	private int setHeaderRowOfSheetMonatsuebersicht(final XmlToObjectsUrlaubsuebersicht xmlObjects, final XmlExportToExcelMaker exportToExcelMaker,
			final int monat,
			final Calendar calendar) {
		// Holen des Styles für die Zellen
		final HSSFCellStyle schriftBoldCenter = StylesUrlaubsuebersicht.getInstance().getHeaderBoldNormalCenterTopStyle();
		final HSSFCellStyle schriftBoldCenterDunkel = StylesUrlaubsuebersicht.getInstance().getHeaderBoldNormalCenterTopStyle(false);

		exportToExcelMaker.insertRow();
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				exportToExcelMaker.writeNewCell(xmlObjects.getJahr(), schriftBoldCenterDunkel);
			} else {
				exportToExcelMaker.writeNewCell(xmlObjects.getTranslation(headerNames[i]), schriftBoldCenter);
			}
			exportToExcelMaker.addMergedRegion(0, i, 1, i);
		}

		exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Summe"), schriftBoldCenter);
		// Summe in column 4 also spans both header rows, like the fixed labels.
		exportToExcelMaker.addMergedRegion(0, 4, 1, 4);

		// Header 2. Zeile
		exportToExcelMaker.insertRow();

		final Calendar calendarFrom = Calendar.getInstance();
		// calendar already points to this month, so its actual minimum and maximum give the first
		// and last day, e.g. 1 and 28 for February in a common year.
		calendarFrom.set(xmlObjects.getJahr(), monat, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		final Calendar calendarTo = Calendar.getInstance();
		calendarTo.set(xmlObjects.getJahr(), monat, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Five blank cells fill columns 0 to 4 of row 1, so day 1 lands in column 5.
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();

		WochenImJahrUtil.createAndGetWochenImJahrUtilList(new DateUtil(calendarFrom.getTime()), new DateUtil(calendarTo.getTime()));
		// Day count for the month of its first day. It sets the number of day columns, the end of
		// the formula range and the span of the title merge.
		final int amountOfDayForMonthOfDate = WochenImJahrUtil.getAmountOfDayForMonthOfDate(calendarFrom.getTime());
		for (int i = 1; i <= amountOfDayForMonthOfDate; i++) {
			exportToExcelMaker.writeNewCell(i, schriftBoldCenter);
		}

		// Positioning at column 4 of row 0 puts the title in column 5, the first day column. It is
		// merged to column n + 4, e.g. 5 to 35 for 31 days.
		exportToExcelMaker.getHSSFCell(0, 4);
		exportToExcelMaker.writeNewCell(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + "   " + xmlObjects.getJahr(), schriftBoldCenter);	//$NON-NLS-1$
		exportToExcelMaker.addMergedRegion(0, 5, 0, amountOfDayForMonthOfDate + 4);

		// Zurück in die zweite Zeile
		exportToExcelMaker.getHSSFCell(1, 0);

		// Leere Zeile als Abstand
		exportToExcelMaker.insertRow();
		// The spacer row gets one blank cell per day.
		for (int i = 0; i < amountOfDayForMonthOfDate; i++) {
			exportToExcelMaker.insertCell();
		}

		exportToExcelMaker.getHSSFCell(2, 0);
		return amountOfDayForMonthOfDate;
	}

	/**
	 * Writes the month legend after two blank rows: a title, a colour sample for an absence share,
	 * then Saturday, Sunday and holiday shading, each in columns 1 to 3. The title lands at
	 * zeilenanzahl + 2 and the last sample at + 6, the range openDocument frames on each month
	 * sheet.
	 */
	private void addLegendMonatsuebersicht(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsUrlaubsuebersicht xmlObjects) {
		final HSSFCellStyle normalLeftStyle = StylesUrlaubsuebersicht.getInstance().getNormalLeftStyle();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Legende"), normalLeftStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 3);

		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		if (xmlObjects.isMehrarbeit()) {
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Urlaub/Gleitzeit/Mehrarbeit"), StylesUrlaubsuebersicht.getInstance().getNormalLeftLightGreenStyle());
		} else {
			exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Urlaub/Gleitzeit"), StylesUrlaubsuebersicht.getInstance().getNormalLeftLightGreenStyle());
		}
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 3);

		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Samstag"), StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkelStyle());
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 3);

		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Sonntag"), StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkel40Style());
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 3);

		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Feiertag"), StylesUrlaubsuebersicht.getInstance().getNormalLeftDunkel50Style());
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 3);

	}


	/**
	 * Writes the workbook to disk, then reopens it in Excel through COM to apply settings made
	 * after writing: print title rows, column widths, auto filter, optional sheet protection and
	 * borders. It then saves, shows Excel and releases the instance. It needs spaltenanzahl,
	 * zeilenanzahl, sheetanzahl and spaltenanzahlList as set by the constructor.
	 */
	private void openDocument(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsUrlaubsuebersicht xmlObjects) throws Exception {
		// Stelle das Dokument fertig
		exportToExcelMaker.writeDocument();

		// Creates an Excel automation object through JACOB, which needs a COM-capable system with
		// Excel available.
		ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();

		// Opens the file from the working directory joined with the maker's file name, so the file
		// written by writeDocument must be there.
		Dispatch work = Dispatch.call(workbooks, "Open", new Object[] { System.getProperty("user.dir") + File.separator + exportToExcelMaker.getDateiname() }).toDispatch();
		Dispatch worksheets = Dispatch.get(work, "Worksheets").toDispatch();
		// COM sheet indices start at 1; index 1 is the year sheet.
		Dispatch sheet = Dispatch.call(worksheets, "Item", new Object[] { 1 }).toDispatch();

		Dispatch.call(sheet, "Activate");		// Wechseln des aktuellen Sheet

		// Exceleinstellungen für das erste Sheet
		exportToExcelMaker.setPrintTitleRows(sheet, 1, 3);
		exportToExcelMaker.setAutoSizeForColumn(sheet);
		// The week columns, from index 8 to the last column, get the narrow width 2.25.
		exportToExcelMaker.setCellBreite(sheet, 8, spaltenanzahl - 1, 2.25);
		exportToExcelMaker.setAutoFilter2(sheet, 0, spaltenanzahl - 1, 3);

		if(xmlObjects.isBlattschutz()) {
			exportToExcelMaker.aktiviereschutz(sheet);
		}

		// Inner and outer borders over the whole table, columns 0 to spaltenanzahl - 1 and rows 0
		// to zeilenanzahl - 1. The next calls mark header rows 0 to 2 and column 3, then frame the
		// legend at columns 1 to 6, rows zeilenanzahl + 2 to + 4.
		exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spaltenanzahl - 1, (zeilenanzahl - 1), 2);
		exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, spaltenanzahl - 1, (zeilenanzahl - 1), 3);

		exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spaltenanzahl - 1, 2, 3);
		exportToExcelMaker.setBorderOnZellenAußen(sheet, 3, 0, 3, (zeilenanzahl - 1), 3);

		exportToExcelMaker.setBorderOnZellen(sheet, 1, (zeilenanzahl + 2), 6, (zeilenanzahl + 4), 2);
		exportToExcelMaker.setBorderOnZellenAußen(sheet, 1, (zeilenanzahl + 2), 6, (zeilenanzahl + 4), 3);

		// Jetzt die restlichen Sheets
		for (int aktuellesSheet = 2; aktuellesSheet <= sheetanzahl; aktuellesSheet++) {
			sheet = Dispatch.call(worksheets, "Item", new Object[] { aktuellesSheet }).toDispatch();
			Dispatch.call(sheet, "Activate");		// Wechseln des aktuellen Sheet

			// Exceleinstellungen für das n-te-Sheet
			exportToExcelMaker.setPrintTitleRows(sheet, 1, 3);
			exportToExcelMaker.setAutoSizeForColumn(sheet);
			// Last column index, e.g. 36 - 1 = 35 for January.
			final int spalten = spaltenanzahlList.get((aktuellesSheet - 2)) - 1;
			// Day columns start at index 5.
			exportToExcelMaker.setCellBreite(sheet, 5, spalten, 2.25);
			exportToExcelMaker.setAutoFilter2(sheet, 0, spalten, 3);

			if(xmlObjects.isBlattschutz()) {
				exportToExcelMaker.aktiviereschutz(sheet);
			}
			// Scales the month sheet so its columns fit one page width.
			exportToExcelMaker.zoomWidhtToOnePage(sheet, spalten);

			exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spalten, (zeilenanzahl - 1), 2);
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, spalten, (zeilenanzahl - 1), 3);

			exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spalten, 2, 3);
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 3, 0, 3, (zeilenanzahl - 1), 3);

			// The month legend has five rows, hence rows zeilenanzahl + 2 to + 6 and columns 1 to
			// 3.
			exportToExcelMaker.setBorderOnZellen(sheet, 1, (zeilenanzahl + 2), 3, (zeilenanzahl + 6), 2);
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 1, (zeilenanzahl + 2), 3, (zeilenanzahl + 6), 3);
		}

		// Reactivates the year sheet before saving, so the workbook is saved with it as the active
		// sheet.
		worksheets = Dispatch.get(work, "Worksheets").toDispatch();
		sheet = Dispatch.call(worksheets, "Item", new Object[] { 1 }).toDispatch();
		Dispatch.call(sheet, "Activate");		// Wechseln des aktuellen Sheet

		// Speichern
		Dispatch.call(work, "Save");
		// Excel stays open and visible after saving.
		excel.setProperty("Visible", new Variant(true));


		// Freigeben der Excel-Instanz
		exportToExcelMaker.releaseExcel();
	}


}
