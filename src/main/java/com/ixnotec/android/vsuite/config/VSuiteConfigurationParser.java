/*
 * Reads the XML configuration file and hands each entry to the factory that builds the
 * configuration:
 *
 *   <vsuite_config>
 *     <item name="VSUITE_FEATURE_DIALING_REGION">Other</item>
 *     <item name="VSUITE_FEATURE_LOCALE_OVERRIDE">
 *       <entry key="OLD">es_US</entry> <entry key="NEW">es_MX</entry>
 *     </item>
 *   </vsuite_config>
 *
 * An item with entry children is passed as a map, any other item as its trimmed text. A file
 * that is not well-formed XML ends the build with an unchecked exception.
 */
package com.ixnotec.android.vsuite.config;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class VSuiteConfigurationParser
{
	void parse(InputStream inStream, VSuiteConfigurationFactory inFactory)
	{
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inStream, null);
			String name = null;
			Map<String, String> map = null;
			StringBuilder text = new StringBuilder();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					if ("item".equals(parser.getName())) {
						name = parser.getAttributeValue(null, "name");
						map = null;
						text.setLength(0);
					} else if ("entry".equals(parser.getName()) && name != null) {
						if (map == null) {
							map = new HashMap<String, String>();
						}
						map.put(parser.getAttributeValue(null, "key"), parser.nextText().trim());
					}
				} else if (event == XmlPullParser.TEXT && name != null) {
					text.append(parser.getText());
				} else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName()) && name != null) {
					if (map != null) {
						inFactory.add(name, map);
					} else {
						inFactory.add(name, text.toString().trim());
					}
					name = null;
				}
			}
		} catch (XmlPullParserException e) {
			throw new IllegalArgumentException("Malformed configuration file", e);
		} catch (IOException e) {
			throw new IllegalStateException("Could not read configuration file", e);
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
				// nothing more to read
			}
		}
	}
}
