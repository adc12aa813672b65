package excel.urlaubsuebersicht;

import de.archimedon.base.util.DateUtil;
import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xmlObjekte.XmlAbwesenheitTag;
import xmlObjekte.XmlAbwesenheitWoche;
import xmlObjekte.XmlHelpers;
import xmlObjekte.XmlPerson;

/**
 *	Diese Klasse übernimmt das parsen der eingehenden XML-Datei.
 */
public class XmlToObjectsUrlaubsuebersicht extends DefaultHandler implements XmlVorlageTagAttributeNameConstants, Iterable<XmlPerson> {

	// *****************************
	// * Die Liste mit den Person.
	// *****************************
	private final List<XmlPerson> xmlPersonList;

	// ****************************************************
	// * Die aktuellen Objekte welche gerade "gebaut" werden.
	// ****************************************************
	private XmlPerson xmlPerson;
	/**
	 * Each of these is created at its start tag and attached to its parent only at its end tag. In
	 * between it is filled from attributes and from characters.
	 */
	private XmlAbwesenheitWoche xmlAbwesenheitWoche;
	private XmlAbwesenheitTag xmlAbwesenheitTag;

	// ******************************
	// * wir starten mit dem Root-Container
	// ******************************
	private String aktuellerContainer = "root_xml_vorlage";
	/**
	 * Name of the innermost open element; an end tag sets it back to the container. The characters
	 * branches skip it when it equals the container name, so text lying directly inside a
	 * container reaches no setter.
	 */
	private String aktuellerTag;
	/**
	 * Text collected for the current element; it is emptied at every start and end tag.
	 */
	private String tempCharacterString = "";

	// *********************************
	// * Die Uebersetzungstabelle
	// *********************************
	private final Map<String, String> translationMap;

	// ************************************************************************************************
	// * Die Daten aus dem Header
	// ************************************************************************************************
	private int jahr;
	private DateUtil startDate;
	private DateUtil endDate;
	private DateUtil erstellungsdatum;
	private boolean blattschutz;
	private boolean mehrarbeit;

	/**
	 * The whole file is parsed inside the constructor, so persons, translations and header values
	 * are complete once construction returns. Any parse or I/O failure propagates, and no instance
	 * is obtained.
	 */
	public XmlToObjectsUrlaubsuebersicht(String xmlFilename) throws ParserConfigurationException, SAXException, IOException {
		super();
		this.xmlPersonList = new LinkedList<>();
		this.translationMap = new HashMap<>();
		// These defaults stay in effect when the header holds no TAG_BLATTSCHUTZ or
		// TAG_MEHRARBEIT_ANZEIGEN element.
		this.blattschutz = true;
		this.mehrarbeit = false;

		// ****************
		// * das XML parsen (ohne externe Entities)
		// ****************
		File xmlDatei = new File(xmlFilename);
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// External general and parameter entities are not resolved and external DTDs are not
		// loaded, so the file cannot pull in other resources. If the parser does not know one of
		// these feature names, setFeature throws ParserConfigurationException and construction
		// ends.
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser saxParser = saxParserFactory.newSAXParser();
		saxParser.parse(xmlDatei, this);
	}

	/**
	 * Ist ein sehr manuelles pattern matching bzw. Zustandswechsel
	 * 
	 * @see DefaultHandler#startElement
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes) {
		// The factory is not namespace-aware by default, so SAX usually reports an empty local
		// name and the qualified name is used instead.
		String elementName = "".equals(localName) ? qualifiedName : localName;
		tempCharacterString = "";

		// *****************************
		// * der ROOT - Container aktiv ?
		// *****************************
		if (aktuellerContainer.equals("root_xml_vorlage")) {

			// ******************
			// * ist hier ein header
			// ******************
			if (elementName.equals("header")) {
				aktuellerTag = "header";
				aktuellerContainer = "header";
				Map<String, String> attributeMap = getAttributes(attributes);
				// The year comes from an attribute of the opening header tag, not from text
				// content.
				setJahr(attributeMap.get("year"));
			}

			// *******************
			// * ist hier eine Person
			// *******************
			else if (elementName.equals("person")) {
				aktuellerTag = "person";
				aktuellerContainer = "person";

				this.xmlPerson = new XmlPerson();
			}

			// ************************
			// * ist hier eine translations ?
			// ************************
			else if (elementName.equals("translations")) {
				aktuellerTag = "translations";
				aktuellerContainer = "translations";
			}
		}

		// ***************
		// * der HEADER Container aktiv ?
		// ***************
		if (aktuellerContainer.equals("header")) {
			// ******************
			// * aktuellen TAG setzen
			// ******************
			aktuellerTag = elementName;
		}

		// ********************
		// * der translations Container aktiv ?
		// ********************
		else if (aktuellerContainer.equals("translations")) {
			// ******************
			// * aktuellen TAG setzen
			// ******************
			aktuellerTag = elementName;

			// ****************************************************************
			// * ist hier ein weitere translation zum übersetzen beteiligt ?
			// ****************************************************************
			if (elementName.equals("translated")) {
				Map<String, String> attributeMap = getAttributes(attributes);
				String key = attributeMap.get("key");
				String value = attributeMap.get("value");
				// A translated element without a key or value attribute stores null under that
				// slot, because HashMap accepts null keys and values.
				translationMap.put(key, value);
			}
		}

		// ********************
		// * der person Container aktiv ?
		// ********************
		else if (aktuellerContainer.equals("person")) {
			// ******************
			// * aktuellen TAG setzen
			// ******************
			aktuellerTag = elementName;

			// *******************
			// * ab in den team - Container ...
			// *******************
			if (elementName.equals("team")) {
				aktuellerContainer = "team";
			}

			// ********************************
			// * dann mal vielleicht in die pre_and Absences ?
			// ********************************
			else if (elementName.equals("pre_and_absences")) {
				aktuellerContainer = "pre_and_absences";
			}
		}

		// ********************
		// * der team Container aktiv ?
		// ********************
		else if (aktuellerContainer.equals("team")) {
			// ******************
			// * aktuellen TAG setzen
			// ******************
			aktuellerTag = elementName;
		}

		// ********************
		// * ist hier eine pre_and_absences ?
		// ********************
		else if (aktuellerContainer.equals("pre_and_absences")) {
			// ******************
			// * aktuellen TAG setzen
			// ******************
			aktuellerTag = elementName;

			// ***************************************************************
			// * wird eine woche geöffnet ?
			// ***************************************************************
			if (elementName.equals("TAG_WOCHE")) {
				aktuellerContainer = "TAG_WOCHE";

				xmlAbwesenheitWoche = new XmlAbwesenheitWoche();

				Map<String, String> attributeMap = getAttributes(attributes);
				// The week number comes from the attribute; the week's text values arrive later
				// through characters.
				xmlAbwesenheitWoche.setKalenderwoche(attributeMap.get("number"));
			}
		}

		// ********************
		// * der TAG_WOCHE Container aktiv ?
		// ********************
		else if (aktuellerContainer.equals("TAG_WOCHE")) {
			// ******************
			// * aktuellen TAG setzen
			// ******************
			aktuellerTag = elementName;

			// ****************************
			// * Dann mal entsprechende weitere Elemente ausfuellen ...
			// ****************************
			if (elementName.equals("TAG_URLAUBSTAGE_EINER_WOCHE")) {
				// For the three week elements the attribute is read here, and their text goes to
				// the matching setter in characters.
				Map<String, String> attributeMap = getAttributes(attributes);
				xmlAbwesenheitWoche.setUrlaubGesamteWoche(attributeMap.get("ATTR_GESAMTE_WOCHE"));
			} else if (elementName.equals("TAG_GLEITZEIT_EINER_WOCHE")) {
				Map<String, String> attributeMap = getAttributes(attributes);
				xmlAbwesenheitWoche.setGleitzeitGesamteWoche(attributeMap.get("ATTR_GESAMTE_WOCHE"));
			} else if (elementName.equals("TAG_MEHRARBEIT_EINER_WOCHE")) {
				Map<String, String> attributeMap = getAttributes(attributes);
				xmlAbwesenheitWoche.setMehrarbeitGesamteWoche(attributeMap.get("ATTR_GESAMTE_WOCHE"));
			}

			// *****************
			// * vielleicht ein Tag ?
			// *****************
			else if (elementName.equals("day")) {
				aktuellerContainer = "day";

				xmlAbwesenheitTag = new XmlAbwesenheitTag();

				Map<String, String> attributeMap = getAttributes(attributes);
				xmlAbwesenheitTag.setTagImMonat(attributeMap.get("number"));
				xmlAbwesenheitTag.setMonat(attributeMap.get("month"));
			}
		}

		// *****************
		// * der day Container aktiv ?
		// *****************
		else if (aktuellerContainer.equals("day")) {
			// ******************
			// * aktuellen TAG setzen
			// ******************
			aktuellerTag = elementName;

			// The share comes from the attribute here, while the text of the same element is
			// passed to setFeiertag in characters.
			if (elementName.equals("TAG_FEIERTAG")) {
				Map<String, String> attributeMap = getAttributes(attributes);
				xmlAbwesenheitTag.setFeiertagAnteilig(attributeMap.get("ATTR_ANTEILIG"));
			}
		}
	}

	/**
	 * Die Attribute zum übergebenen ATTR-Objekten.
	 * 
	 * @param attributes
	 * @return die Map mit den key/values der Attribute
	 * @see org.xml.sax.Attributes
	 */
	public Map<String, String> getAttributes(Attributes attributes) {
		// A later attribute with the same name overwrites an earlier one. A null Attributes yields
		// an empty map.
		Map<String, String> attributeMap = new HashMap<String, String>();

		if (attributes == null) {
			return attributeMap;
		}

		for (int i = 0; i < attributes.getLength(); i++) {
			String attributeName = attributes.getLocalName(i);
			// Entries with a null local name are skipped. An empty local name comes from a parser
			// without namespace processing, so the qualified name becomes the key.
			if (attributeName != null) {
				if ("".equals(attributeName)) {
					attributeName = attributes.getQName(i);
				}
				attributeMap.put(attributeName, attributes.getValue(i));
			}
		}
		return attributeMap;
	}

	/**
	 * Das <code>endElement</code> event.
	 * <p>
	 * <b>Hauptteil</b> des zustands wechsel parser: hier werden die Elemente in den Zustandsautomaten eingespielt. Diese sind zuvor natürlich auch gebaut worden ...
	 * 
	 * @see DefaultHandler#endElement
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qualifiedName) {
		// Transitions depend only on the element name, not on the current container. End tags not
		// listed here, such as forename or name, keep the container and only clear the text buffer.
		String elementName = "".equals(localName) ? qualifiedName : localName;

		// ********************************************
		// * der Header ist zu Ende dann zurück auf ROOT
		// ********************************************
		if (elementName.equals("header")) {
			aktuellerTag = "root_xml_vorlage";
			aktuellerContainer = "root_xml_vorlage";
		}

		// ****************************************
		// * der Person - Container schliesst sich
		// ****************************************
		else if (elementName.equals("person")) {
			aktuellerTag = "root_xml_vorlage";
			aktuellerContainer = "root_xml_vorlage";

			// **********************************
			// * der Personenliste anhängen
			// **********************************
			xmlPersonList.add(xmlPerson);
		}

		// ************************************
		// * der TRANSLATION - Container schliesst sich
		// ************************************
		else if (elementName.equals("translations")) {
			aktuellerTag = "root_xml_vorlage";
			aktuellerContainer = "root_xml_vorlage";
		}

		// *******************************
		// * Ebene 2 = person dann Zurück
		// *******************************
		else if (elementName.equals("team")) {
			aktuellerTag = "person";
			aktuellerContainer = "person";
		} else if (elementName.equals("pre_and_absences")) {
			aktuellerTag = "person";
			aktuellerContainer = "person";
		}

		// ******************************
		// * der Weekeninhalt wird geschlossen ... also auf die Ebene Pre_and_Absences
		// ******************************
		else if (elementName.equals("TAG_WOCHE")) {
			aktuellerTag = "pre_and_absences";
			aktuellerContainer = "pre_and_absences";
			// ********************************************
			// * eine Woche entsprechend in der Liste mit beinhalten
			// ********************************************
			xmlPerson.addXmlAbwesenheitWocheList(xmlAbwesenheitWoche);
		}

		// *******************************
		// * Ebene 3 = Tag dann zurück auf die Woche
		// *******************************
		else if (elementName.equals("day")) {
			aktuellerTag = "TAG_WOCHE";
			aktuellerContainer = "TAG_WOCHE";
			// **********************************************
			// * den Tag an der aktuellen Woche dran hängen
			// **********************************************
			xmlAbwesenheitWoche.addXmlAbwesenheitTag(xmlAbwesenheitTag);
		}

		// ******************************************
		// * den gesammelten Text zuruecksetzen
		// ******************************************
		tempCharacterString = "";
		aktuellerTag = aktuellerContainer;
	}

	/**
	 * Das <code>characters</code> event: der Textinhalt des aktuellen Tags wird gesammelt und je nach Container dem passenden Objekt uebergeben.
	 *
	 * @see DefaultHandler#characters
	 */
	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {

		// *****************
		// * den String mit den Inhalt füllen
		// *****************
		String string = new String(buf, offset, len);
		// The text buffer is cleared only at tags. Text that SAX delivers in several
		// characters calls therefore grows here, and each branch below calls its setter again with
		// the longer text, so the last call carries the whole content.
		if (tempCharacterString.equals("")) {
			tempCharacterString = string;
		} else {
			tempCharacterString += string;
		}

		// *********************************
		// * je nachdem welcher Container aktiv ist
		// *********************************

		// ****************************************************************
		// *---------------------- der HEADER --------------------------------
		// ****************************************************************
		if (aktuellerContainer.equals("header")) {
			if (!aktuellerTag.equals("header")) {
				if (aktuellerTag.equals("creation_date")) {
					setErstellungsdatum(tempCharacterString);
				} else if (aktuellerTag.equals("start_date")) {
					setStartDate(tempCharacterString);
				} else if (aktuellerTag.equals("end_date")) {
					setEndDate(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_BLATTSCHUTZ")) {
					setBlattschutz(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_MEHRARBEIT_ANZEIGEN")) {
					setMehrarbeit(tempCharacterString);
				}
			}
		}
		// ****************************************************************
		// *---------------------- der PERSON --------------------------------
		// ****************************************************************
		else if (aktuellerContainer.equals("person")) {
			if (!aktuellerTag.equals("person")) {
				if (aktuellerTag.equals("forename")) {
					xmlPerson.setVorname(tempCharacterString);
				} else if (aktuellerTag.equals("surname")) {
					xmlPerson.setNachname(tempCharacterString);
				} else if (aktuellerTag.equals("personnel_number")) {
					xmlPerson.setPersonalnumber(tempCharacterString);
				} else if (aktuellerTag.equals("title")) {
					xmlPerson.setTitel(tempCharacterString);
				}
			}
		}
		// ****************************************************************
		// *---------------------- der TEAM --------------------------------
		// ****************************************************************
		else if (aktuellerContainer.equals("team")) {
			if (!aktuellerTag.equals("team")) {
				if (aktuellerTag.equals("name")) {
					xmlPerson.setTeamName(tempCharacterString);
				} else if (aktuellerTag.equals("team_token")) {
					xmlPerson.setTeamToken(tempCharacterString);
				}
			}
		}
		// ****************************************************************
		// *---------------------- der pre_and_absences --------------------------------
		// ****************************************************************
		else if (aktuellerContainer.equals("pre_and_absences")) {
			if (!aktuellerTag.equals("pre_and_absences")) {
				if (aktuellerTag.equals("demand")) {
					xmlPerson.setUrlaubsAnspruch(tempCharacterString);
				} else if (aktuellerTag.equals("submitted")) {
					xmlPerson.setUrlaubstageBeantragt(tempCharacterString);
				} else if (aktuellerTag.equals("approved")) {
					xmlPerson.setUrlaubstageGenehmigt(tempCharacterString);
				} else if (aktuellerTag.equals("planable")) {
					xmlPerson.setUrlaubstagePlanbar(tempCharacterString);
				} else if (aktuellerTag.equals("approved_flextime")) {
					xmlPerson.setGleitzeitGenehmigt(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_MEHRARBEIT_GENEHMIGT")) {
					xmlPerson.setMehrarbeitGenehmigt(tempCharacterString);
				}
			}
		}
		// ****************************************************************
		// *---------------------- der TAG_WOCHE --------------------------------
		// ****************************************************************
		else if (aktuellerContainer.equals("TAG_WOCHE")) {
			if (!aktuellerTag.equals("TAG_WOCHE")) {
				if (aktuellerTag.equals("TAG_URLAUBSTAGE_EINER_WOCHE")) {
					xmlAbwesenheitWoche.setUrlaubstage(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_GLEITZEIT_EINER_WOCHE")) {
					xmlAbwesenheitWoche.setGleitzeittage(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_MEHRARBEIT_EINER_WOCHE")){
					xmlAbwesenheitWoche.setMehrarbeittage(tempCharacterString);
				}
			}
		}
		// ****************************************************************
		// *---------------------- der DAY --------------------------------
		// ****************************************************************
		else if (aktuellerContainer.equals("day")) {
			if (!aktuellerTag.equals("day")) {
				if (aktuellerTag.equals("TAG_IS_SONNTAG")) {
					xmlAbwesenheitTag.setSonntag(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_IS_SAMSTAG")) {
					xmlAbwesenheitTag.setSamstag(tempCharacterString);
				} else if (aktuellerTag.equals("holiday")) {
					xmlAbwesenheitTag.setUrlaubAnteilig(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_SONDERURLAUB")) {
					xmlAbwesenheitTag.setSonderurlaubAnteilig(tempCharacterString);
				} else if (aktuellerTag.equals("flextime")) {
					xmlAbwesenheitTag.setGleitzeitAnteilig(tempCharacterString);
				}  else if (aktuellerTag.equals("TAG_MEHRARBEIT")) {
					xmlAbwesenheitTag.setMehrarbeitAnteilig(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_FEIERTAG")) {
					xmlAbwesenheitTag.setFeiertag(tempCharacterString);
				}
			}
		}
	}

	/**
	 * Persons added here follow the parsed ones in the same list.
	 */
	public void addXmlPerson(XmlPerson xmlPerson) {
		xmlPersonList.add(xmlPerson);
	}

	@Override
	public Iterator<XmlPerson> iterator() {
		// This is the live list's iterator, so calling addXmlPerson during iteration makes it
		// throw ConcurrentModificationException on the next step.
		return xmlPersonList.iterator();
	}

	public int size() {
		return xmlPersonList.size();
	}

	public String getTranslation(String string) {
		// Keys without an entry, and keys stored with a null value, are returned unchanged, so the
		// caller always gets a usable label.
		return translationMap.get(string) == null ? string : translationMap.get(string);
	}

	public DateUtil getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {

		this.startDate = XmlHelpers.getInstance().createDateFromString(startDate);
	}

	public DateUtil getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = XmlHelpers.getInstance().createDateFromString(endDate);
	}

	/**
	 * The DateUtil field is returned as a Date, which compiles only because DateUtil is a Date
	 * subtype.
	 */
	public Date getErstellungsdatum() {
		return erstellungsdatum;
	}

	public void setErstellungsdatum(String erstellungsdatum) {
		this.erstellungsdatum = XmlHelpers.getInstance().createDateFromString(erstellungsdatum);
	}

	public int getJahr() {
		return jahr;
	}

	public void setJahr(String jahr) {
		this.jahr = XmlHelpers.getInstance().createIntegerFromString(jahr);
	}

	public void setBlattschutz(String blattschutz) {
		this.blattschutz = XmlHelpers.getInstance().createBooleanFromString(blattschutz, true);
	}

	public boolean isBlattschutz() {
		return blattschutz;
	}
	
	public void setMehrarbeit(String mehrarbeit) {
		this.mehrarbeit = XmlHelpers.getInstance().createBooleanFromString(mehrarbeit, false);
	}

	public boolean isMehrarbeit() {
		return mehrarbeit;
	}
}
