package com.gardaren.landmark;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class ParsersTest extends WithBackend {

	static InputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void wellFormedTablesAreReadAndMalformedDocumentsGiveNull() {
		List<products> read = SAXXMLParserProducts.parse(xml("<NewDataSet><Table><CODE>BH-75</CODE><Field1>180</Field1>"
				+ "<Subcategory></Subcategory></Table></NewDataSet>"));
		assertEquals("BH-75", read.get(0).get_code());
		assertEquals("180", read.get(0).get_field1());
		assertEquals("", read.get(0).get_subcategory());
		assertEquals("A & B", SAXXMLParserProfile.parse(xml("<NewDataSet><Table><Company>A &amp; B</Company></Table></NewDataSet>"))
				.get(0).get_company());

		String broken = "<NewDataSet><Table><Category>Hinges</Table></NewDataSet>";
		assertNull(SAXXMLParsercategory.parse(xml(broken)));
		assertNull(SAXXMLParsersubcategory.parse(xml(broken)));
		assertNull(SAXXMLParserProducts.parse(xml(broken)));
		assertNull(SAXXMLParserProfile.parse(xml(broken)));

		String orders = "<NewDataSet><Table><Displayorder></Displayorder></Table><Table><Displayorder> 2 </Displayorder></Table></NewDataSet>";
		List<subcategory> subcategories = SAXXMLParsersubcategory.parse(xml(orders));
		assertEquals(0, subcategories.get(0).get_displayorder());
		assertEquals(2, subcategories.get(1).get_displayorder());
		assertEquals(2, SAXXMLParsercategory.parse(xml(orders)).get(1).get_displayorder());
	}
}
