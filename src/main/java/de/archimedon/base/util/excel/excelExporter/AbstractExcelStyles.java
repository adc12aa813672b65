/*
 * Builds the cell styles, fonts and number formats of one HSSF workbook when they are first
 * needed. Each style getter checks its field, and only when it is null builds the style with
 * createStyle (Arial, 8 points, or bold 10 points for the header style, plus an alignment and top
 * vertical alignment), adds wrapping or a data format, and stores it. Later calls return that same
 * object. A workbook must be set through the constructor or setWorkbook before any getter runs,
 * because every font, style and format is created inside it.
 */
package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Die Grundstyles (weisser Hintergrund) eines Workbooks. Jeder Style wird beim ersten Aufruf
 * gebaut und danach wiederverwendet.
 */
public abstract class AbstractExcelStyles {

	/**
	 * Every style, font and data format made here is created in this workbook, so it must not be
	 * null when a getter or factory method runs.
	 */
	private HSSFWorkbook workbook;

	/**
	 * Each style field stays null until its getter first runs, and then keeps the built style for
	 * every later call.
	 */
	private HSSFCellStyle normalLeftStyle;
	private HSSFCellStyle normalRightStyle;
	private HSSFCellStyle normalCenterStyle;
	private HSSFCellStyle boldLeftStyle;
	private HSSFCellStyle normalLeftWrapStyle;
	private HSSFCellStyle normalRightWrapStyle;
	private HSSFCellStyle integerNormalRightStyle;
	private HSSFCellStyle stundenDezimalNormalStyle;
	private HSSFCellStyle doubleNormalRightStyle;
	private HSSFCellStyle headerBoldNormalCenterTopStyle;

	protected AbstractExcelStyles(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	/**
	 * Der XmlExportToExcelMaker übergibt hier das Workbook, das er anlegt.
	 */
	public void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	public HSSFCellStyle createCellStyle() {
		return workbook.createCellStyle();
	}

	public HSSFFont createNormalFont(int size) {
		final HSSFFont font = workbook.createFont();
		font.setFontName("Arial");
		// The int size is cast to short, so sizes such as 8 or 10 are stored as font heights in
		// points.
		font.setFontHeightInPoints((short) size);
		return font;
	}

	public HSSFFont createBoldNormalFont(int size) {
		final HSSFFont font = createNormalFont(size);
		font.setBold(true);
		return font;
	}

	public short getIntegerFormat() {
		// getFormat returns the index of "#,##0", adding it to the workbook's format table if it
		// is absent, so repeated calls give the same index; 12345 then shows with a thousands
		// separator and no decimals.
		return workbook.createDataFormat().getFormat("#,##0");
	}

	private HSSFCellStyle createStyle(HSSFFont font, short alignment) {
		final HSSFCellStyle style = createCellStyle();
		style.setFont(font);
		style.setAlignment(alignment);
		// Every style aligns to the top of its cell, so in a row made tall by wrapped text the
		// short cells still start at the top.
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
		return style;
	}

	public HSSFCellStyle getNormalLeftStyle() {
		// The check on null makes the first call build the style and every later call reuse it, so
		// the workbook gains one style per getter, not one per cell.
		if (normalLeftStyle == null) {
			normalLeftStyle = createStyle(createNormalFont(8), HSSFCellStyle.ALIGN_LEFT);
		}
		return normalLeftStyle;
	}

	public HSSFCellStyle getNormalRightStyle() {
		if (normalRightStyle == null) {
			normalRightStyle = createStyle(createNormalFont(8), HSSFCellStyle.ALIGN_RIGHT);
		}
		return normalRightStyle;
	}

	public HSSFCellStyle getNormalCenterStyle() {
		if (normalCenterStyle == null) {
			normalCenterStyle = createStyle(createNormalFont(8), HSSFCellStyle.ALIGN_CENTER);
		}
		return normalCenterStyle;
	}

	public HSSFCellStyle getBoldLeftStyle() {
		if (boldLeftStyle == null) {
			boldLeftStyle = createStyle(createBoldNormalFont(8), HSSFCellStyle.ALIGN_LEFT);
		}
		return boldLeftStyle;
	}

	public HSSFCellStyle getNormalLeftWrapStyle() {
		if (normalLeftWrapStyle == null) {
			normalLeftWrapStyle = createStyle(createNormalFont(8), HSSFCellStyle.ALIGN_LEFT);
			// Wrapping is set only once, when the style is built, because the cached object is
			// returned unchanged afterwards.
			normalLeftWrapStyle.setWrapText(true);
		}
		return normalLeftWrapStyle;
	}

	public HSSFCellStyle getNormalRightWrapStyle() {
		if (normalRightWrapStyle == null) {
			normalRightWrapStyle = createStyle(createNormalFont(8), HSSFCellStyle.ALIGN_RIGHT);
			normalRightWrapStyle.setWrapText(true);
		}
		return normalRightWrapStyle;
	}

	public HSSFCellStyle getIntegerNormalRightStyle() {
		if (integerNormalRightStyle == null) {
			integerNormalRightStyle = createStyle(createNormalFont(8), HSSFCellStyle.ALIGN_RIGHT);
			// Combines right alignment with the "#,##0" format, so whole numbers line up at the
			// right edge.
			integerNormalRightStyle.setDataFormat(getIntegerFormat());
		}
		return integerNormalRightStyle;
	}

	/**
	 * Stunden als Dezimalzahl mit einer Nachkommastelle
	 */
	public HSSFCellStyle getStundenDezimalNormalStyle() {
		if (stundenDezimalNormalStyle == null) {
			stundenDezimalNormalStyle = createStyle(createNormalFont(8), HSSFCellStyle.ALIGN_RIGHT);
			// One decimal place, for example 7.26 is shown as 7.3 while the stored value is
			// unchanged.
			stundenDezimalNormalStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0.0"));
		}
		return stundenDezimalNormalStyle;
	}

	public HSSFCellStyle getDoubleNormalRightStyle() {
		if (doubleNormalRightStyle == null) {
			doubleNormalRightStyle = createStyle(createNormalFont(8), HSSFCellStyle.ALIGN_RIGHT);
			// Two decimal places, for example 1234.5 is shown as 1,234.50.
			doubleNormalRightStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0.00"));
		}
		return doubleNormalRightStyle;
	}

	public HSSFCellStyle getHeaderBoldNormalCenterTopStyle() {
		if (headerBoldNormalCenterTopStyle == null) {
			// The header is the only style with a 10 point bold font; centring and wrapping let
			// long captions span several lines.
			headerBoldNormalCenterTopStyle = createStyle(createBoldNormalFont(10), HSSFCellStyle.ALIGN_CENTER);
			headerBoldNormalCenterTopStyle.setWrapText(true);
		}
		return headerBoldNormalCenterTopStyle;
	}
}
