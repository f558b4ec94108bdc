package oracle.portal.pdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the portlet records from an XML file. The root element holds one <code>portlet</code>
 * element per portlet; each element inside a <code>portlet</code> gives one property, its tag
 * name the key and its trimmed text the value. An absent element gives no key.
 */
public class XMLFileParser {

	/** One Properties per portlet, in the order of the file.
	 */
	private ArrayList<Properties> portletRecords = new ArrayList<Properties>();

	/** Parses the file with the JDK's SAX parser.
	 * @param fileName file name of the xml data
	 */
	public XMLFileParser(String fileName)
	throws SAXException, IOException
	{
		DefaultHandler handler = new DefaultHandler()
		{
			//the record being read, null outside a portlet element
			private Properties record = null;
			private StringBuilder text = new StringBuilder();

			public void startElement(String uri, String localName,
					String qName, Attributes attributes)
			{
				if (qName.equals("portlet"))
					record = new Properties();
				text.setLength(0);
			}

			public void characters(char[] ch, int start, int length)
			{
				text.append(ch, start, length);
			}

			public void endElement(String uri, String localName, String qName)
			{
				if (qName.equals("portlet"))
				{
					portletRecords.add(record);
					record = null;
				}
				else if (record != null)
					record.setProperty(qName, text.toString().trim());
			}
		};
		try
		{
			SAXParserFactory.newInstance().newSAXParser().
				parse(new File(fileName), handler);
		}catch (ParserConfigurationException e)
		{
			throw new SAXException(e);
		}
	}

	/** @return one record per portlet, in the order of the file.
	 */
	public Properties[] getPortletRecords()
	{
		return portletRecords.toArray(new Properties[portletRecords.size()]);
	}
}
