package xmlObjekte;

import de.archimedon.base.util.DateUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * Wandelt die Texte der XML-Datei in Werte um. Ein Datum oder eine Zahl, die sich nicht lesen
 * lässt, wirft die Exception des Parsens weiter.
 */
public class XmlHelpers {

	private static XmlHelpers instance;

	private XmlHelpers() {
	}

	public static XmlHelpers getInstance() {
		if (instance == null) {
			instance = new XmlHelpers();
		}
		return instance;
	}

	/**
	 * @param datum im Format yyyy-MM-dd
	 */
	public DateUtil createDateFromString(String datum) {
		return new DateUtil(Date.from(LocalDate.parse(datum).atStartOfDay(ZoneId.systemDefault()).toInstant()));
	}

	public int createIntegerFromString(String zahl) {
		return Integer.parseInt(zahl);
	}

	public double createDoubleFromString(String zahl) {
		return Double.parseDouble(zahl);
	}

	/**
	 * @return true bei "true", false bei "false", sonst den Standardwert
	 */
	public boolean createBooleanFromString(String wert, boolean standardwert) {
		if ("true".equals(wert)) {
			return true;
		} else if ("false".equals(wert)) {
			return false;
		}
		return standardwert;
	}
}
