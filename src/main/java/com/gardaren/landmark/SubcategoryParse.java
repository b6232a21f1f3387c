package com.gardaren.landmark;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each Table element into one subcategory record. Tag names match without
 * regard to case, and unknown tags are ignored.
 */
public class SubcategoryParse extends DefaultHandler {
	//This is the list which shall be populated while parsing the XML.
    private List<subcategory> subcategorylist = new ArrayList<subcategory>();
    //Holds the record currently being read until its closing Table tag.
    private subcategory tempsubcategory;
    //A getter method for getting the reference to the list from outside the class.
    public List<subcategory> getsubcategories(){
    	// Returns the live list that the parse fills.
    	return subcategorylist;
    }
  //No need for a 'setter' method, since we will be adding to this list from inside this class.
    
    //Called for every opening XML tag.
    @Override
    public void startElement(
            String uri, 
            String localName, String qName, 
                Attributes attributes) throws SAXException {
    	// reset the text buffer for the new element
    	tempVal = "";
        // A field tag that comes before any Table reaches endElement with no record and throws a
        // NullPointerException.
        if (qName.equalsIgnoreCase("Table")) 
        {
            //a Table element starts a new record
            tempsubcategory = new subcategory();
                   
        }        
  }
    
    //Text between the tags may arrive in several chunks, so it is collected here.
    private String tempVal;
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    	// The null case applies only before the first startElement, which sets this to "".
    	if(tempVal == null)//when it is encountered the first time
    	{
    		tempVal = new String(ch, start, length);
    	}
    	else
    	{
    		tempVal += new String(ch,start, length);//and adds it to the previous value
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, 
            String qName) throws SAXException {
        // A missing field leaves its setter uncalled, and a missing Displayorder stays 0.
        if (qName.equalsIgnoreCase("Table")) {            
            //add it to the list
            subcategorylist.add(tempsubcategory);            
        } 
        else if (qName.equalsIgnoreCase("Category")) {
            tempsubcategory.set_category(tempVal);    
        } else if (qName.equalsIgnoreCase("Subcategory")) {
            tempsubcategory.set_subcategory(tempVal);    
        } else if (qName.equalsIgnoreCase("Note")) {
            tempsubcategory.set_note(tempVal);    
        } else if (qName.equalsIgnoreCase("Displayorder")) {
            // Padding is trimmed; empty or non-numeric text leaves this record's order at 0.
            try {
                tempsubcategory.set_displayorder(Integer.parseInt(tempVal.trim()));
            } catch (NumberFormatException e) {
            }
        } else if (qName.equalsIgnoreCase("Picture")) {
            tempsubcategory.set_picture(tempVal);    
        }  
    }
}
