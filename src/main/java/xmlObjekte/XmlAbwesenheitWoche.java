/*
 * Holds one calendar week: its number, whether a whole week is taken as vacation, flexitime or
 * overtime, the day totals, and its days in the order they were added. Setters convert XML text
 * through XmlHelpers, with false as the default for every flag and parse exceptions for numbers
 * that cannot be read. The day list is created once and returned live, so what a caller adds
 * through it also changes this week.
 */
package xmlObjekte;

import java.util.LinkedList;
import java.util.List;

/**
 * Eine Kalenderwoche einer Person mit ihren Tagen.
 */
public class XmlAbwesenheitWoche {

	/**
	 * ISO week number as read, for example "2" for the week of 5 to 11 January 2026.
	 */
	private int kalenderwoche;

	/**
	 * Each flag is true only for the text "true"; any other value leaves it false.
	 */
	private boolean urlaubGesamteWoche;
	private boolean gleitzeitGesamteWoche;
	private boolean mehrarbeitGesamteWoche;

	/**
	 * Day totals for the week, which may have fractions, such as 1.5.
	 */
	private double urlaubstage;
	private double gleitzeittage;
	private double mehrarbeittage;

	/**
	 * LinkedList keeps the order in which the days were added.
	 */
	private final List<XmlAbwesenheitTag> xmlAbwesenheitTagList = new LinkedList<>();

	public void setKalenderwoche(String kalenderwoche) {
		this.kalenderwoche = XmlHelpers.getInstance().createIntegerFromString(kalenderwoche);
	}

	public boolean isUrlaubGesamteWoche() {
		return urlaubGesamteWoche;
	}

	public void setUrlaubGesamteWoche(String urlaubGesamteWoche) {
		// Passing false as the default makes a missing flag mean that the whole week is not
		// vacation.
		this.urlaubGesamteWoche = XmlHelpers.getInstance().createBooleanFromString(urlaubGesamteWoche, false);
	}

	public boolean isGleitzeitGesamteWoche() {
		return gleitzeitGesamteWoche;
	}

	public void setGleitzeitGesamteWoche(String gleitzeitGesamteWoche) {
		this.gleitzeitGesamteWoche = XmlHelpers.getInstance().createBooleanFromString(gleitzeitGesamteWoche, false);
	}

	public boolean isMehrarbeitGesamteWoche() {
		return mehrarbeitGesamteWoche;
	}

	public void setMehrarbeitGesamteWoche(String mehrarbeitGesamteWoche) {
		this.mehrarbeitGesamteWoche = XmlHelpers.getInstance().createBooleanFromString(mehrarbeitGesamteWoche, false);
	}

	public double getUrlaubstage() {
		return urlaubstage;
	}

	public void setUrlaubstage(String urlaubstage) {
		this.urlaubstage = XmlHelpers.getInstance().createDoubleFromString(urlaubstage);
	}

	public double getGleitzeittage() {
		return gleitzeittage;
	}

	public void setGleitzeittage(String gleitzeittage) {
		this.gleitzeittage = XmlHelpers.getInstance().createDoubleFromString(gleitzeittage);
	}

	public double getMehrarbeittage() {
		return mehrarbeittage;
	}

	public void setMehrarbeittage(String mehrarbeittage) {
		this.mehrarbeittage = XmlHelpers.getInstance().createDoubleFromString(mehrarbeittage);
	}

	public List<XmlAbwesenheitTag> getXmlAbwesenheitTagList() {
		return xmlAbwesenheitTagList;
	}

	public void addXmlAbwesenheitTag(XmlAbwesenheitTag xmlAbwesenheitTag) {
		// Appends without any check, so the same day added twice appears twice.
		xmlAbwesenheitTagList.add(xmlAbwesenheitTag);
	}
}
