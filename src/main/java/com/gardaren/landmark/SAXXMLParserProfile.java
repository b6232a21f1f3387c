package com.gardaren.landmark;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parses dealer profile XML. Any failure returns null instead of a partial list, so callers must
 * check for null.
 */
public class SAXXMLParserProfile {
	public static List<dealers> parse(InputStream is) {
		List<dealers> dealerlist = null;
		try {
			// create a XMLReader from SAXParser
			SAXParserFactory sf = SAXParserFactory.newInstance();
			SAXParser s = sf.newSAXParser();
			XMLReader xmlReader =s.getXMLReader();
			// do not resolve external entities
			try {
				// These lines stop external entities from being fetched or expanded. A parser that
				// lacks the feature still parses with its defaults.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException unsupported) {
				// parser does not support these features
			}
			// create the SAX handler
			ProfileParse saxHandler = new ProfileParse();

			// store handler in XMLReader
			xmlReader.setContentHandler(saxHandler);

			// the process starts
			xmlReader.parse(new InputSource(is));

			// get the dealer list
			dealerlist = saxHandler.getdealers();
		} catch (Exception ex) {
			// Only logged; the method then returns null.
			Log.d("XML", "SAXXMLParser: parse() failed");
		}
		
		// return list of dealers
		return dealerlist;
	}

}
