package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;

/**
 * Schreibt ein Workbook über einen Zellcursor: die ausgewählte Zeile und Zelle des ausgewählten
 * Sheets. Zeilen und Spalten zählen ab 0. Die Methoden mit einem Sheet von Excel (Dispatch)
 * stellen die gespeicherte Datei in Excel fertig.
 */
public class XmlExportToExcelMaker {

	/** XlBorderWeight xlMedium, für die Stärke 3 der Aufrufer */
	private static final int XL_MEDIUM = -4138;
	private static final int XL_CONTINUOUS = 1;

	private final String dateiname;
	private final HSSFWorkbook workbook;
	private HSSFSheet selectedSheet;
	private int selectedRow;
	private int selectedCell;

	/**
	 * Spalten- und Zeilenanzahl werden nicht gebraucht.
	 */
	public XmlExportToExcelMaker(String dateiname, String sheetName, int spaltenanzahl, int zeilenanzahl, AbstractExcelStyles styles, boolean querformat) {
		this.dateiname = dateiname;
		this.workbook = new HSSFWorkbook();
		styles.setWorkbook(workbook);
		addSheet(sheetName, querformat, true);
	}

	public void addSheet(String sheetName, boolean querformat, boolean auswaehlen) {
		final HSSFSheet sheet = workbook.createSheet(sheetName);
		sheet.getPrintSetup().setLandscape(querformat);
		if (auswaehlen) {
			selectedSheet = sheet;
			selectedRow = -1;
			selectedCell = -1;
		}
	}

	public String getDateiname() {
		return dateiname;
	}

	public HSSFSheet getSelectedSheet() {
		return selectedSheet;
	}

	public HSSFHeader getHeader() {
		return selectedSheet.getHeader();
	}

	public void setStandardFooter(HSSFSheet sheet, String format) {
		sheet.getFooter().setCenter(String.format(format, HSSFFooter.page(), HSSFFooter.numPages()));
	}

	public void createFreezePane(int spalten, int zeilen) {
		selectedSheet.createFreezePane(spalten, zeilen);
	}

	/**
	 * Wählt die Zeile unter der ausgewählten aus, der Cursor steht vor ihrer ersten Zelle.
	 */
	public void insertRow() {
		selectedRow++;
		selectedCell = -1;
		getRow(selectedRow);
	}

	/**
	 * Geht eine Zelle nach rechts und gibt sie zurück.
	 */
	public HSSFCell insertCell() {
		selectedCell++;
		return getCell(selectedRow, selectedCell);
	}

	public void writeNewCell(String wert, HSSFCellStyle style) {
		final HSSFCell cell = insertCell();
		cell.setCellValue(wert);
		cell.setCellStyle(style);
	}

	public void writeNewCell(double wert, HSSFCellStyle style) {
		final HSSFCell cell = insertCell();
		cell.setCellValue(wert);
		cell.setCellStyle(style);
	}

	/**
	 * Setzt den Cursor auf diese Zelle.
	 */
	public HSSFCell getHSSFCell(int zeile, int spalte) {
		selectedRow = zeile;
		selectedCell = spalte;
		return getCell(zeile, spalte);
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSelectedCell() {
		return selectedCell;
	}

	private HSSFRow getRow(int zeile) {
		final HSSFRow row = selectedSheet.getRow(zeile);
		return row == null ? selectedSheet.createRow(zeile) : row;
	}

	private HSSFCell getCell(int zeile, int spalte) {
		final HSSFRow row = getRow(zeile);
		final HSSFCell cell = row.getCell(spalte);
		return cell == null ? row.createCell(spalte) : cell;
	}

	/**
	 * Ein Bereich aus einer Zelle bleibt ungemerged.
	 */
	public void addMergedRegion(int zeileVon, int spalteVon, int zeileBis, int spalteBis) {
		if (zeileVon != zeileBis || spalteVon != spalteBis) {
			selectedSheet.addMergedRegion(new CellRangeAddress(zeileVon, zeileBis, spalteVon, spalteBis));
		}
	}

	/**
	 * @return der Name der Spalte in Excel: 0 = A, 26 = AA
	 */
	public String getSpaltenName(int spalte) {
		return CellReference.convertNumToColString(spalte);
	}

	public void writeDocument() throws IOException {
		try (OutputStream out = new FileOutputStream(dateiname)) {
			workbook.write(out);
		}
	}

	// ------------------------------------------------
	// Fertigstellen in Excel: Spalten und Zeilen ab 0,
	// außer den Excel-Zeilennummern der ersten zwei
	// ------------------------------------------------

	private String getBereich(int vonSpalte, int vonZeile, int bisSpalte, int bisZeile) {
		return getSpaltenName(vonSpalte) + (vonZeile + 1) + ":" + getSpaltenName(bisSpalte) + (bisZeile + 1);
	}

	private Dispatch getRange(Dispatch sheet, String bereich) {
		return Dispatch.call(sheet, "Range", bereich).toDispatch();
	}

	/**
	 * Stärke 1 bis 4; Excel kennt 3 als xlMedium.
	 */
	private int getWeight(int staerke) {
		return staerke == 3 ? XL_MEDIUM : staerke;
	}

	public void setPrintTitleRows(Dispatch sheet, int vonZeile, int bisZeile) {
		final Dispatch pageSetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		Dispatch.put(pageSetup, "PrintTitleRows", "$" + vonZeile + ":$" + bisZeile);
	}

	public void setAutoFilter2(Dispatch sheet, int vonSpalte, int bisSpalte, int zeile) {
		Dispatch.call(getRange(sheet, getSpaltenName(vonSpalte) + zeile + ":" + getSpaltenName(bisSpalte) + zeile), "AutoFilter");
	}

	public void setAutoSizeForColumn(Dispatch sheet) {
		Dispatch.call(Dispatch.get(sheet, "Columns").toDispatch(), "AutoFit");
	}

	public void setCellBreite(Dispatch sheet, int vonSpalte, int bisSpalte, double breite) {
		final Dispatch spalten = Dispatch.call(sheet, "Columns", getSpaltenName(vonSpalte) + ":" + getSpaltenName(bisSpalte)).toDispatch();
		Dispatch.put(spalten, "ColumnWidth", breite);
	}

	public void aktiviereschutz(Dispatch sheet) {
		Dispatch.call(sheet, "Protect");
	}

	/**
	 * Alle Linien des Bereichs
	 */
	public void setBorderOnZellen(Dispatch sheet, int vonSpalte, int vonZeile, int bisSpalte, int bisZeile, int staerke) {
		final Dispatch borders = Dispatch.get(getRange(sheet, getBereich(vonSpalte, vonZeile, bisSpalte, bisZeile)), "Borders").toDispatch();
		Dispatch.put(borders, "Weight", getWeight(staerke));
	}

	/**
	 * Nur der Rahmen um den Bereich
	 */
	public void setBorderOnZellenAußen(Dispatch sheet, int vonSpalte, int vonZeile, int bisSpalte, int bisZeile, int staerke) {
		Dispatch.call(getRange(sheet, getBereich(vonSpalte, vonZeile, bisSpalte, bisZeile)), "BorderAround", XL_CONTINUOUS, getWeight(staerke));
	}

	/**
	 * Druckt die Spalten bis bisSpalte auf einer Seite Breite.
	 */
	public void zoomWidhtToOnePage(Dispatch sheet, int bisSpalte) {
		final Dispatch pageSetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		Dispatch.put(pageSetup, "PrintArea", "$A:$" + getSpaltenName(bisSpalte));
		Dispatch.put(pageSetup, "Zoom", false);
		Dispatch.put(pageSetup, "FitToPagesWide", 1);
		Dispatch.put(pageSetup, "FitToPagesTall", false);
	}

	public void releaseExcel() {
		ComThread.Release();
	}
}
