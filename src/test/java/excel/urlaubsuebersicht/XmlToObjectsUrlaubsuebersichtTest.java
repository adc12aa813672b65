/*
 * Tests that XmlToObjectsUrlaubsuebersicht reads an XML absence overview into header values and
 * persons, each with weeks and days. Cases come from the sample file
 * beispiel/urlaubsuebersicht.xml or from short XML strings passed through parse. parse writes each
 * string to a temporary file because the parser's constructor takes a path.
 */
package excel.urlaubsuebersicht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import xmlObjekte.XmlAbwesenheitTag;
import xmlObjekte.XmlAbwesenheitWoche;
import xmlObjekte.XmlPerson;

public class XmlToObjectsUrlaubsuebersichtTest {

	/**
	 * Encodes the XML as UTF-8 so non-ASCII characters in a test string reach the parser intact;
	 * the temporary file is not deleted afterwards.
	 */
	private static XmlToObjectsUrlaubsuebersicht parse(String xml) throws Exception {
		final Path datei = Files.createTempFile("urlaub", ".xml");
		Files.write(datei, xml.getBytes(StandardCharsets.UTF_8));
		return new XmlToObjectsUrlaubsuebersicht(datei.toString());
	}

	@Test
	public void kopfdaten() throws Exception {
		final XmlToObjectsUrlaubsuebersicht beispiel = new XmlToObjectsUrlaubsuebersicht("beispiel/urlaubsuebersicht.xml");
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(2026, beispiel.getJahr());
		// Dates are compared as yyyy-MM-dd strings, so the time of day inside each Date plays no
		// part.
		assertEquals("2026-03-01", format.format(beispiel.getStartDate()));
		assertEquals("2026-05-31", format.format(beispiel.getEndDate()));
		assertEquals("2026-02-20", format.format(beispiel.getErstellungsdatum()));
		assertTrue(beispiel.isMehrarbeit());
		assertTrue(beispiel.isBlattschutz());

		// without both elements: Blattschutz on, Mehrarbeit off
		final XmlToObjectsUrlaubsuebersicht ohne = parse("<r><header year=\"2027\"></header></r>");
		assertEquals(2027, ohne.getJahr());
		assertTrue(ohne.isBlattschutz());
		assertFalse(ohne.isMehrarbeit());
	}

	@Test
	public void personenWochenUndTageInDateireihenfolge() throws Exception {
		final XmlToObjectsUrlaubsuebersicht beispiel = new XmlToObjectsUrlaubsuebersicht("beispiel/urlaubsuebersicht.xml");
		// The iterator returns persons in the order they stand in the file.
		assertEquals(2, beispiel.size());
		final Iterator<XmlPerson> personen = beispiel.iterator();
		final XmlPerson anna = personen.next();
		assertEquals("Becker", anna.getNachname());
		assertEquals("Vogel", personen.next().getNachname());

		final List<XmlAbwesenheitWoche> wochen = anna.getXmlAbwesenheitWocheList();
		// The weeks start with week 9 (Monday 23 February to Sunday 1 March, the start date), so
		// index 5 is week 14 and the fourteenth entry is week 22, ending Sunday 31 May; a delta of
		// 0 makes the double asserts exact.
		assertEquals(14, wochen.size());
		assertEquals(0, wochen.get(1).getUrlaubstage(), 0);
		assertEquals(1.5, wochen.get(2).getUrlaubstage(), 0);
		assertTrue(wochen.get(6).isUrlaubGesamteWoche());
		assertFalse(wochen.get(2).isUrlaubGesamteWoche());

		// week 14 runs from Monday 30 March to Sunday 5 April; Friday 3 April is Karfreitag
		final List<XmlAbwesenheitTag> tage = wochen.get(5).getXmlAbwesenheitTagList();
		assertEquals(7, tage.size());
		// Months count from 0: Monday 30 March gives 2 and Wednesday 1 April gives 3.
		assertEquals(2, tage.get(0).getMonat());
		assertEquals(3, tage.get(2).getMonat());
		// Index 4 is Friday 3 April, where a full holiday counts as 1.
		assertEquals(1, tage.get(4).getFeiertagAnteilig(), 0);
		assertTrue(tage.get(5).isSamstag());
		assertTrue(tage.get(6).isSonntag());
		assertFalse(tage.get(6).isSamstag());
	}

	@Test
	public void eingerueckteDatei() throws Exception {
		// Line breaks and indentation between elements must neither end up in values nor stop the
		// reading.
		final XmlToObjectsUrlaubsuebersicht eingerueckt = parse("<r>\n  <header year=\"2026\">\n    <start_date>2026-03-01</start_date>\n  </header>\n"
				+ "  <person>\n    <forename>Anna</forename>\n    <surname>Becker</surname>\n  </person>\n</r>\n");
		assertEquals("2026-03-01", new SimpleDateFormat("yyyy-MM-dd").format(eingerueckt.getStartDate()));
		final XmlPerson anna = eingerueckt.iterator().next();
		assertEquals("Anna", anna.getVorname());
		assertEquals("Becker", anna.getNachname());
	}

	@Test(expected = NumberFormatException.class)
	public void eineFalscheZahlBrichtAb() throws Exception {
		// A non-numeric demand gets no default: the exception leaves the constructor, so no object
		// is built.
		parse("<r><person><pre_and_absences><demand>dreißig</demand></pre_and_absences></person></r>");
	}
}
