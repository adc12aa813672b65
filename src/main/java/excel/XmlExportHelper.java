package excel;

public class XmlExportHelper {

	private static XmlExportHelper instance;

	private XmlExportHelper() {
	}

	public static XmlExportHelper getInstance() {
		if (instance == null) {
			instance = new XmlExportHelper();
		}
		return instance;
	}

	/**
	 * @return derselbe Pfad, mit .xls statt .xml am Ende
	 */
	public String convertXmlFilenameToExcelFilename(String xmlDateiname) {
		return xmlDateiname.replaceFirst("\\.xml$", "") + ".xls";
	}
}
