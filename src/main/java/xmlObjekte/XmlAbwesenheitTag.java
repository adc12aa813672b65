/*
 * Holds one day of a week: its position in the month, weekend flags, absence shares and a holiday
 * text, all given as XML text. Each setter converts its text through the shared XmlHelpers
 * instance. Integers and doubles use parseInt and parseDouble, so text that cannot be read stops
 * the setter with the parse exception. Booleans are true only for the exact text "true" and false
 * for anything else, null included.
 */
package xmlObjekte;

/**
 * Ein Tag einer Woche mit den Anteilen der Abwesenheiten.
 */
public class XmlAbwesenheitTag {

	/**
	 * Day of the month as read, for example 12 for 12 March.
	 */
	private int tagImMonat;
	/** 0-basiert wie Calendar.MONTH */
	private int monat;

	private boolean samstag;
	private boolean sonntag;

	private double urlaubAnteilig;
	private double sonderurlaubAnteilig;
	private double gleitzeitAnteilig;
	private double mehrarbeitAnteilig;
	private double feiertagAnteilig;
	/**
	 * Kept as the text given, without conversion; null until its setter runs.
	 */
	private String feiertag;

	public void setTagImMonat(String tagImMonat) {
		// Text such as "12" becomes 12; a null or non-numeric text throws NumberFormatException.
		this.tagImMonat = XmlHelpers.getInstance().createIntegerFromString(tagImMonat);
	}

	public int getMonat() {
		return monat;
	}

	public void setMonat(String monat) {
		this.monat = XmlHelpers.getInstance().createIntegerFromString(monat);
	}

	public boolean isSamstag() {
		return samstag;
	}

	public void setSamstag(String samstag) {
		// The default false means a missing or misspelled attribute counts as not a Saturday.
		this.samstag = XmlHelpers.getInstance().createBooleanFromString(samstag, false);
	}

	public boolean isSonntag() {
		return sonntag;
	}

	public void setSonntag(String sonntag) {
		this.sonntag = XmlHelpers.getInstance().createBooleanFromString(sonntag, false);
	}

	public double getUrlaubAnteilig() {
		return urlaubAnteilig;
	}

	public void setUrlaubAnteilig(String urlaubAnteilig) {
		// A share of the day, for example "0.5" gives 0.5 for half a day.
		this.urlaubAnteilig = XmlHelpers.getInstance().createDoubleFromString(urlaubAnteilig);
	}

	public void setSonderurlaubAnteilig(String sonderurlaubAnteilig) {
		this.sonderurlaubAnteilig = XmlHelpers.getInstance().createDoubleFromString(sonderurlaubAnteilig);
	}

	public double getGleitzeitAnteilig() {
		return gleitzeitAnteilig;
	}

	public void setGleitzeitAnteilig(String gleitzeitAnteilig) {
		this.gleitzeitAnteilig = XmlHelpers.getInstance().createDoubleFromString(gleitzeitAnteilig);
	}

	public double getMehrarbeitAnteilig() {
		return mehrarbeitAnteilig;
	}

	public void setMehrarbeitAnteilig(String mehrarbeitAnteilig) {
		this.mehrarbeitAnteilig = XmlHelpers.getInstance().createDoubleFromString(mehrarbeitAnteilig);
	}

	public double getFeiertagAnteilig() {
		return feiertagAnteilig;
	}

	public void setFeiertagAnteilig(String feiertagAnteilig) {
		this.feiertagAnteilig = XmlHelpers.getInstance().createDoubleFromString(feiertagAnteilig);
	}

	public void setFeiertag(String feiertag) {
		this.feiertag = feiertag;
	}
}
