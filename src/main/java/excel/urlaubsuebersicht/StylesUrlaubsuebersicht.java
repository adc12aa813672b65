/*
 * Supplies the Apache POI cell formats for an .xls vacation overview export: fills in 25, 40 and
 * 50 percent grey and in light and dark green, light-grey and white 8-point text, and a number
 * format with one decimal place. Each boolean getter returns the superclass's white-background
 * style when its flag is true and the grey-filled counterpart built here when it is false. Where
 * several styles share a font or the number format, they reach it through its cached getter, so it
 * is registered once per instance. Callers should fetch the instance through getInstance before
 * writing, because passing a different workbook swaps the static field to a fresh instance whose
 * caches are empty.
 */
package excel.urlaubsuebersicht;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Keeps one lazily built style or font per variant, so that repeated cell writes reuse the same
 * entries in the workbook. The static singleton serves one workbook; a new workbook gets a new
 * instance.
 */
public class StylesUrlaubsuebersicht extends AbstractExcelStyles {

	/**
	 * Set by getInstance, and again for each new workbook.
	 */
	private static StylesUrlaubsuebersicht stylesUrlaubsuebersicht;
	
	/**
	 * Grey-filled counterparts of the superclass styles. Each stays null until its getter first
	 * builds it, and a fresh instance starts with all of them null, which is how a new workbook
	 * gets its own styles.
	 */
	private HSSFCellStyle normalLeftDunkel;
	private HSSFCellStyle normalLeftWrapDunkel;
	private HSSFCellStyle integerNormalRightDunkel;
	private HSSFCellStyle normalRightWrapDunkel;
	private HSSFCellStyle stundenDezimalNormalDunkel;
	private HSSFCellStyle headerBoldNormalCenterTopDunkel;
	private HSSFCellStyle boldLeftDunkelStyle;
	private HSSFCellStyle normalLeftHelleSchriftStyle;
	private HSSFCellStyle normalRightHelleSchriftStyle;
	
	/**
	 * Further cached styles and the two shared fonts. normalFontWeiss is built once and used by
	 * the 40 and 50 percent grey styles and both dark green styles, so changing that font changes
	 * all four.
	 */
	private HSSFCellStyle normalLeftDunkel40;
    private HSSFCellStyle doubleNormalRightLightGreenStyle;
    private HSSFCellStyle doubleNormalRightGreenStyle;
	private HSSFCellStyle normalLeftLightGreenStyle;
	private HSSFCellStyle normalLeftGreenStyle;
	private HSSFFont normalFontLightGrey;
	private HSSFFont normalFontWeiss;
	private HSSFCellStyle normalLeftDunkel50;
	
	/**
	 * Workbook index of the one-decimal number format. The field default 0 is read as not yet
	 * looked up.
	 */
	private short doubleFormat;
	
	 
	/**
	 * Private, so instances come only from getInstance, which keeps the static field pointing at
	 * the instance in use.
	 */
	private StylesUrlaubsuebersicht(HSSFWorkbook workbook) {
		super(workbook);
	}
	 
	/**
	 * Passing null never replaces an existing instance, so this returns the current one unchanged.
	 * It creates an instance with a null workbook only when none exists yet, and setWorkbook can
	 * fill that workbook in later.
	 */
	public static StylesUrlaubsuebersicht getInstance() {
		return getInstance(null);
	}
	 
	// Ein anderes Workbook bekommt eine neue Instanz, denn die Styles gehören zu ihrem Workbook
	public static StylesUrlaubsuebersicht getInstance(HSSFWorkbook workbook) {
		// The instance is replaced when none exists, or when a non-null workbook is not the same
		// object as the current one. Example: export A creates instance 1 for workbook A. Export B
		// then passes workbook B and gets instance 2 with empty caches, and later calls with B or
		// with null return instance 2.
		if(stylesUrlaubsuebersicht == null || workbook != null && workbook != stylesUrlaubsuebersicht.getWorkbook()) {
			stylesUrlaubsuebersicht = new StylesUrlaubsuebersicht(workbook);
		}
		return stylesUrlaubsuebersicht;
	}

	// Der XmlExportToExcelMaker übergibt hier das Workbook jedes Exports
	@Override
	public void setWorkbook(HSSFWorkbook workbook) {
		// An instance without a workbook takes the given one and keeps its caches. An instance
		// that already has a workbook stays bound to it, and the call only updates the static
		// field through getInstance. Callers must therefore fetch the instance again to get styles
		// for the new workbook.
		if (getWorkbook() == null) {
			super.setWorkbook(workbook);
		} else {
			getInstance(workbook);
		}
	}
	
	
	public short getDoubleFormat(){
		
		// Testing <= 0 rather than == 0 also repeats the lookup for a negative index. getFormat
		// returns the workbook's index for the pattern and registers the pattern first if the
		// workbook lacks it. The pattern adds grouping and one decimal place, so 1234.56 displays
		// as 1,234.6 in an English locale.
		if(doubleFormat<=0){
			doubleFormat = super.getWorkbook().createDataFormat().getFormat("#,##0.0");
		}
		return doubleFormat;
		
	}
	
   public HSSFFont getNormalFontLightGrey() {
        if (normalFontLightGrey == null) {
        	// Light grey text in the same 25 percent shade the dark styles use as fill. Both
        	// HelleSchrift styles share this one font.
        	normalFontLightGrey = super.createNormalFont(8);
        	normalFontLightGrey.setColor(new HSSFColor.GREY_25_PERCENT().getIndex());
        }
        return normalFontLightGrey;
    }
   
   public HSSFFont getNormalFontWeiss() {
       if (normalFontWeiss == null) {
    	   // White 8-point text, shared by the styles with a 40 or 50 percent grey fill or a dark
    	   // green fill.
    	   normalFontWeiss = super.createNormalFont(8);
    	   normalFontWeiss.setColor(new HSSFColor.WHITE().getIndex());
       }
       return normalFontWeiss;
   }

	public HSSFCellStyle getNormalLeftDunkel40Style() {
		if (normalLeftDunkel40 == null){
			normalLeftDunkel40 = super.createCellStyle();
			// Takes the cached white font instead of creating a new one, so every white-text style
			// points at one font entry.
			normalLeftDunkel40.setFont(getNormalFontWeiss());
			normalLeftDunkel40.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			normalLeftDunkel40.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			normalLeftDunkel40.setFillForegroundColor(new HSSFColor.GREY_40_PERCENT().getIndex()); //Hintergrundfarbe
			// SOLID_FOREGROUND makes the foreground color show as the cell fill. Without a fill
			// pattern the color set above would not appear.
			normalLeftDunkel40.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
		}
		return normalLeftDunkel40;
	}
	
	public HSSFCellStyle getNormalLeftDunkel50Style() {
		if (normalLeftDunkel50 == null){
			normalLeftDunkel50 = super.createCellStyle();
			normalLeftDunkel50.setFont(getNormalFontWeiss());
			normalLeftDunkel50.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			normalLeftDunkel50.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			// Same as the 40 percent style except for the darker 50 percent grey fill.
			normalLeftDunkel50.setFillForegroundColor(new HSSFColor.GREY_50_PERCENT().getIndex()); //Hintergrundfarbe
			normalLeftDunkel50.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
		}
		return normalLeftDunkel50;
	}
	
	public HSSFCellStyle getNormalLeftDunkelStyle() {
		if (normalLeftDunkel == null){
			normalLeftDunkel = super.createCellStyle();
			// Unlike the white-text styles, the 25 percent grey styles call createNormalFont
			// directly rather than through a cached font field.
			normalLeftDunkel.setFont(super.createNormalFont(8));			
			normalLeftDunkel.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			normalLeftDunkel.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			normalLeftDunkel.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex()); //Hintergrundfarbe
			normalLeftDunkel.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
		}
		return normalLeftDunkel;
	}

	private HSSFCellStyle getNormalLeftWrapDunkelStyle() {
		if (normalLeftWrapDunkel == null){
			normalLeftWrapDunkel = super.createCellStyle();
			normalLeftWrapDunkel.setFont(super.createNormalFont(8));			
			normalLeftWrapDunkel.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			normalLeftWrapDunkel.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			normalLeftWrapDunkel.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex()); //Hintergrundfarbe
			normalLeftWrapDunkel.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
			// Wrapping lets long text break onto several lines within the column width instead of
			// running into the next cell.
			normalLeftWrapDunkel.setWrapText(true);
		}
		return normalLeftWrapDunkel;
	}
	
	private HSSFCellStyle getIntegerNormalRightDunkelStyle() {
		if (integerNormalRightDunkel == null) {
			integerNormalRightDunkel = super.createCellStyle();
			integerNormalRightDunkel.setFont(super.createNormalFont(8));			
			integerNormalRightDunkel.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			integerNormalRightDunkel.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			integerNormalRightDunkel.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex()); //Hintergrundfarbe
			integerNormalRightDunkel.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
			// getIntegerFormat comes from the superclass, so whole numbers are formatted the same
			// way on white and grey rows.
			integerNormalRightDunkel.setDataFormat(getIntegerFormat());
		}
		return integerNormalRightDunkel;
	}
	
	private HSSFCellStyle getNormalRightWrapDunkelStyle() {
		if (normalRightWrapDunkel == null){
			normalRightWrapDunkel = super.createCellStyle();
			normalRightWrapDunkel.setFont(super.createNormalFont(8));			
			normalRightWrapDunkel.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			normalRightWrapDunkel.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			normalRightWrapDunkel.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex()); //Hintergrundfarbe
			normalRightWrapDunkel.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
			normalRightWrapDunkel.setWrapText(true);
		}
		return normalRightWrapDunkel;
	}
	
	private HSSFCellStyle getStundenDezimalNormalDunkelStyle() {
		 if (stundenDezimalNormalDunkel == null){
			 stundenDezimalNormalDunkel = super.createCellStyle();
			 stundenDezimalNormalDunkel.setFont(super.createNormalFont(8));			
			 stundenDezimalNormalDunkel.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			 stundenDezimalNormalDunkel.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			 stundenDezimalNormalDunkel.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex()); //Hintergrundfarbe
			 stundenDezimalNormalDunkel.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
			 // Uses this class's one-decimal format, so a value of 7.25 hours shows as 7.3.
			 stundenDezimalNormalDunkel.setDataFormat(getDoubleFormat());
		 }
		 return stundenDezimalNormalDunkel;
	}
	
	private HSSFCellStyle getHeaderBoldNormalCenterTopDunkelStyle() {
		 if (headerBoldNormalCenterTopDunkel == null){
			 headerBoldNormalCenterTopDunkel = super.createCellStyle();
			 // A 10-point bold font, larger than the 8-point body text, centred and wrapped for
			 // header cells.
			 headerBoldNormalCenterTopDunkel.setFont(super.createBoldNormalFont(10));
			 headerBoldNormalCenterTopDunkel.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			 headerBoldNormalCenterTopDunkel.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			 headerBoldNormalCenterTopDunkel.setWrapText(true);
			 headerBoldNormalCenterTopDunkel.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex()); //Hintergrundfarbe
			 headerBoldNormalCenterTopDunkel.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
		 }
		 return headerBoldNormalCenterTopDunkel;
	}
	
	/**
	 * Grauen Fett Style mit der Größe 8
	 * 
	 * @return Grauer Fett Style mit der Größe 8
	 */
	public HSSFCellStyle getBoldLeftDunkelStyle() {
        if (boldLeftDunkelStyle == null) {
            boldLeftDunkelStyle = super.createCellStyle();
            boldLeftDunkelStyle.setFont(super.createBoldNormalFont(8));
            boldLeftDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
            boldLeftDunkelStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
            boldLeftDunkelStyle.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex());
            boldLeftDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        }
        return boldLeftDunkelStyle;
    }

	public HSSFCellStyle getNormalLeftStyle(boolean weisserHintergrund) {
		// Example: getNormalLeftStyle(true) returns the superclass's white style, and
		// getNormalLeftStyle(false) returns the 25 percent grey style built here. The other
		// boolean getters below choose in the same way.
		if (weisserHintergrund){
			return super.getNormalLeftStyle();
		} else{
			return getNormalLeftDunkelStyle();
		}
	}
	
	public HSSFCellStyle getNormalLeftWrapStyle(boolean weisserHintergrund) {
		if (weisserHintergrund){
			return super.getNormalLeftWrapStyle();
		} else{
			return getNormalLeftWrapDunkelStyle();
		}
	}
	public HSSFCellStyle getIntegerNormalRightStyle(boolean weisserHintergrund) {
		if (weisserHintergrund){
			return super.getIntegerNormalRightStyle();
		} else{
			return getIntegerNormalRightDunkelStyle();
		}
	}
	
	public HSSFCellStyle getNormalRightWrapStyle(boolean weisserHintergrund) {
		if (weisserHintergrund){
			return super.getNormalRightWrapStyle();
		} else{
			return getNormalRightWrapDunkelStyle();
		}
	}
	
	/**
	 * The white variant takes its number format from the superclass, while the grey variant uses
	 * getDoubleFormat.
	 */
	public HSSFCellStyle getStundenDezimalNormalStyle(boolean weisserHintergrund) {
		if (weisserHintergrund){
			return super.getStundenDezimalNormalStyle();
		} else{
			return getStundenDezimalNormalDunkelStyle();
		}
	} 
	/**
	 * Both variants use bold, centred, top-aligned, wrapped text; the false case adds the 25
	 * percent grey fill.
	 */
	public HSSFCellStyle getHeaderBoldNormalCenterTopStyle(boolean weisserHintergrund) {
		if (weisserHintergrund){
			return super.getHeaderBoldNormalCenterTopStyle();
		} else{
			return getHeaderBoldNormalCenterTopDunkelStyle();
		}
	}
	
	/**
	 * Fett Style, bei weissem Hintergrund der Standard Style, sonst der graue
	 */
	public HSSFCellStyle getBoldLeftStyle(boolean weisserHintergrund) { 
		// The grey variant uses an 8-point bold font, left-aligned.
		if (weisserHintergrund){
			return super.getBoldLeftStyle();
		} else{
			return getBoldLeftDunkelStyle();
		}
	}
	
	  public HSSFCellStyle getNormalLeftHelleSchriftStyle() {
        if (normalLeftHelleSchriftStyle == null) {
        	normalLeftHelleSchriftStyle = super.createCellStyle();
        	// No fill pattern is set, so the light grey text sits on the sheet's default
        	// background.
        	normalLeftHelleSchriftStyle.setFont(getNormalFontLightGrey());
        	normalLeftHelleSchriftStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        	normalLeftHelleSchriftStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
        }
        return normalLeftHelleSchriftStyle;
    }

    
    public HSSFCellStyle getNormalRightHelleSchriftStyle() {
        if (normalRightHelleSchriftStyle == null) {
        	normalRightHelleSchriftStyle = super.createCellStyle();
        	// Shares the light grey font with the left-aligned style above; only the alignment
        	// differs.
        	normalRightHelleSchriftStyle.setFont(getNormalFontLightGrey());
        	normalRightHelleSchriftStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        	normalRightHelleSchriftStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
        }
        return normalRightHelleSchriftStyle;
    }
    
    /**
     * Style für einen (hellen) Zahlenstyle mit 1 Nachkommastelle.
     */
    public HSSFCellStyle getDoubleNormalRightLightGreenStyle() {
        if (doubleNormalRightLightGreenStyle == null) {
        	// Light green fill with the normal 8-point font, while the dark green version below
        	// switches to white text.
        	doubleNormalRightLightGreenStyle = super.createCellStyle();
        	doubleNormalRightLightGreenStyle.setFont(super.createNormalFont(8));
        	doubleNormalRightLightGreenStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        	doubleNormalRightLightGreenStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
        	doubleNormalRightLightGreenStyle.setFillForegroundColor(new HSSFColor.LIGHT_GREEN().getIndex());
        	doubleNormalRightLightGreenStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        	// Calling getDoubleFormat here registers the one-decimal format in the workbook if it
        	// is not there yet.
        	doubleNormalRightLightGreenStyle.setDataFormat(getDoubleFormat());
        }
        return doubleNormalRightLightGreenStyle;
    }
    public HSSFCellStyle getDoubleNormalRightGreenStyle() {
        if (doubleNormalRightGreenStyle == null) {
        	doubleNormalRightGreenStyle = super.createCellStyle();
        	// White font on a dark green fill, with the same one-decimal number format as the
        	// light green style.
        	doubleNormalRightGreenStyle.setFont(getNormalFontWeiss());
        	doubleNormalRightGreenStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        	doubleNormalRightGreenStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
        	doubleNormalRightGreenStyle.setFillForegroundColor(new HSSFColor.GREEN().getIndex());
        	doubleNormalRightGreenStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        	doubleNormalRightGreenStyle.setDataFormat(getDoubleFormat());
        }
        return doubleNormalRightGreenStyle;
    }
    

    /**
     * Text counterpart of the light green number style, left-aligned and with no data format.
     */
    public HSSFCellStyle getNormalLeftLightGreenStyle() {
        if (normalLeftLightGreenStyle == null) {
        	normalLeftLightGreenStyle = super.createCellStyle();
        	normalLeftLightGreenStyle.setFont(super.createNormalFont(8));
        	normalLeftLightGreenStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        	normalLeftLightGreenStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
        	normalLeftLightGreenStyle.setFillForegroundColor(new HSSFColor.LIGHT_GREEN().getIndex());
        	normalLeftLightGreenStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        }
        return normalLeftLightGreenStyle;
    }
    
    public HSSFCellStyle getNormalLeftGreenStyle() {
        if (normalLeftGreenStyle == null) {
        	normalLeftGreenStyle = super.createCellStyle();
        	// Reuses the shared white font, like the dark green number style.
        	normalLeftGreenStyle.setFont(getNormalFontWeiss());
        	normalLeftGreenStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        	normalLeftGreenStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
        	normalLeftGreenStyle.setFillForegroundColor(new HSSFColor.GREEN().getIndex());
        	normalLeftGreenStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        }
        return normalLeftGreenStyle;
    }
    
}
