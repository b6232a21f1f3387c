package com.gardaren.landmark;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one category for each <Table> element and fills it from its child tags.
 */
public class CategoryParse extends DefaultHandler {
	 
    private List<category> categorylist = new ArrayList<category>();
    private category tempcategory;
    private String tempVal;
 
    //Getter method for the category list
    public List<category> getcategories(){
        return categorylist;
    }
 
    //This method is called every time the parser gets an open tag '<'
    //Here we instantiate our category object
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        //reset
        tempVal = "";
        // Resetting tempVal at every open tag keeps only the text of the innermost current
        // element.
        if (qName.equalsIgnoreCase("Table")) {
            //create new category
            tempcategory = new category();
        }
 
    }
 
    //This method is called when XML parser gets character data within tags.  It is
    //possible that if you have large amounts of data between tags that this method
    //could be called multiple times for the same string.  So we set the tempVal 
    //string instead of directly setting category data.
    //This will be processed in the endElement method.
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if(tempVal == null) {
            tempVal = new String(ch, start, length);
        } else {
            // The parser may deliver one text node in several chunks, so they are appended rather
            // than replaced.
            tempVal = tempVal + new String(ch, start, length);
        }
    }
 
    //This method is called when the closing tag '>' is hit.
    //It gives us information on what tag it finished.  At this point
    //tempVal should hold the data for the current tag.  We just have
    //to compare the current tag with tags which we are interested in
    //and set our category data.
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Tag names are matched on qName, ignoring case.
        if (qName.equalsIgnoreCase("Table")) {
            //add it to the list
            categorylist.add(tempcategory);
        } else if (qName.equalsIgnoreCase("Category")) {
            // Field tags only work after a Table start tag has created tempcategory.
            tempcategory.set_category(tempVal);
        } else if (qName.equalsIgnoreCase("Displayorder")) {
            // Padding is trimmed; empty or non-numeric text leaves this record's order at 0.
            try {
                tempcategory.set_displayorder(Integer.parseInt(tempVal.trim()));
            } catch (NumberFormatException e) {
            }
        } else if (qName.equalsIgnoreCase("picture")) {
            tempcategory.set_picture(tempVal);
        }
    }
 
}
