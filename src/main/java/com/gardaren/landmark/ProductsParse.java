package com.gardaren.landmark;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each Table element into one products record. Tag names match without
 * regard to case, and unknown tags are ignored.
 */
public class ProductsParse extends DefaultHandler {
	 //This is the list which shall be populated while parsing the XML.
    private List<products> productlist = new ArrayList<products>();
    //Holds the record currently being read until its closing Table tag.
    private products tempproduct;
    //A getter method for getting the reference to the list from outside the class.
    public List<products> getproducts(){
    	// Returns the live list, so later parsing through this handler adds to what callers hold.
    	return productlist;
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
        // NullPointerException, which aborts the whole parse.
        if (qName.equalsIgnoreCase("Table")) 
        {
            //a Table element starts a new record
            tempproduct = new products();
                   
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
        // A field that is missing from a record leaves its setter uncalled. A repeated tag keeps
        // its last value.
        if (qName.equalsIgnoreCase("Table")) {            
            //add it to the list
            productlist.add(tempproduct);            
        } 
        else if (qName.equalsIgnoreCase("CATEGORY")) {
            // The text is stored as read, including any surrounding whitespace.
            tempproduct.set_category(tempVal);    
        } else if (qName.equalsIgnoreCase("SUBCATEGORY")) {
            tempproduct.set_subcategory(tempVal);    
        } else if (qName.equalsIgnoreCase("CODE")) {
            tempproduct.set_code(tempVal);    
        } else if (qName.equalsIgnoreCase("DESCRIPTION")) {
            tempproduct.set_description(tempVal);    
        } else if (qName.equalsIgnoreCase("PICTURE")) {
            tempproduct.set_picture(tempVal);    
        } else if (qName.equalsIgnoreCase("PKG")) {
            tempproduct.set_pkg(tempVal);    
        } else if (qName.equalsIgnoreCase("FIELD1")) {
            tempproduct.set_field1(tempVal);    
        } else if (qName.equalsIgnoreCase("FIELD2")) {
            tempproduct.set_field2(tempVal);    
        } 
    }
}
