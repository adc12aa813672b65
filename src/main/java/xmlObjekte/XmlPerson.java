/*
 * Holds one person as read from the XML file: name and team texts, yearly totals and the list of
 * weeks. Text fields keep the string given; the totals are converted by XmlHelpers with
 * parseDouble, so a missing or unreadable number throws while its setter runs. Weeks are kept in
 * the order they are added, and the list is returned live, so changes through the getter change
 * this person.
 */
package xmlObjekte;

import java.util.LinkedList;
import java.util.List;

/**
 * Eine Person mit ihren Summen und ihren Wochen, wie sie in der XML-Datei stehen.
 */
public class XmlPerson {

	/**
	 * Text fields stay null until their setter runs; they are never converted or checked.
	 */
	private String vorname;
	private String nachname;
	private String personalnumber;
	/**
	 * Title and team name have setters but no getters, so they are only stored.
	 */
	private String titel;
	private String teamName;
	private String teamToken;

	/**
	 * Yearly totals as doubles, because they may hold half days such as 0.5.
	 */
	private double urlaubsAnspruch;
	private double urlaubstageBeantragt;
	private double urlaubstageGenehmigt;
	private double urlaubstagePlanbar;
	private double gleitzeitGenehmigt;
	private double mehrarbeitGenehmigt;

	/**
	 * Created once with the object; a LinkedList keeps the weeks in the order they were added.
	 */
	private final List<XmlAbwesenheitWoche> xmlAbwesenheitWocheList = new LinkedList<>();

	public String getVorname() {
		return vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public String getPersonalnumber() {
		return personalnumber;
	}

	public void setPersonalnumber(String personalnumber) {
		this.personalnumber = personalnumber;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamToken() {
		return teamToken;
	}

	public void setTeamToken(String teamToken) {
		this.teamToken = teamToken;
	}

	public double getUrlaubsAnspruch() {
		return urlaubsAnspruch;
	}

	public void setUrlaubsAnspruch(String urlaubsAnspruch) {
		// Text such as "25" becomes 25.0; null or non-numeric text throws NumberFormatException.
		this.urlaubsAnspruch = XmlHelpers.getInstance().createDoubleFromString(urlaubsAnspruch);
	}

	public double getUrlaubstageBeantragt() {
		return urlaubstageBeantragt;
	}

	public void setUrlaubstageBeantragt(String urlaubstageBeantragt) {
		this.urlaubstageBeantragt = XmlHelpers.getInstance().createDoubleFromString(urlaubstageBeantragt);
	}

	public double getUrlaubstageGenehmigt() {
		return urlaubstageGenehmigt;
	}

	public void setUrlaubstageGenehmigt(String urlaubstageGenehmigt) {
		this.urlaubstageGenehmigt = XmlHelpers.getInstance().createDoubleFromString(urlaubstageGenehmigt);
	}

	public double getUrlaubstagePlanbar() {
		return urlaubstagePlanbar;
	}

	public void setUrlaubstagePlanbar(String urlaubstagePlanbar) {
		// Parsed like the other totals; the value is taken as given and not derived from claimed
		// or approved days.
		this.urlaubstagePlanbar = XmlHelpers.getInstance().createDoubleFromString(urlaubstagePlanbar);
	}

	public double getGleitzeitGenehmigt() {
		return gleitzeitGenehmigt;
	}

	public void setGleitzeitGenehmigt(String gleitzeitGenehmigt) {
		this.gleitzeitGenehmigt = XmlHelpers.getInstance().createDoubleFromString(gleitzeitGenehmigt);
	}

	public double getMehrarbeitGenehmigt() {
		return mehrarbeitGenehmigt;
	}

	public void setMehrarbeitGenehmigt(String mehrarbeitGenehmigt) {
		this.mehrarbeitGenehmigt = XmlHelpers.getInstance().createDoubleFromString(mehrarbeitGenehmigt);
	}

	public List<XmlAbwesenheitWoche> getXmlAbwesenheitWocheList() {
		// Returns the live list, not a copy.
		return xmlAbwesenheitWocheList;
	}

	/**
	 * Despite its name it appends a single week, with no check for duplicates or order.
	 */
	public void addXmlAbwesenheitWocheList(XmlAbwesenheitWoche xmlAbwesenheitWoche) {
		xmlAbwesenheitWocheList.add(xmlAbwesenheitWoche);
	}
}
