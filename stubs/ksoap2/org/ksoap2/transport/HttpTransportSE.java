/*
 * Stand-in for the ksoap2 library, which no registry here serves: a small working replacement
 * holding only the members the app calls. See README.md.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sends a SOAP 1.1 request as an HTTP POST over java.net (so the JVM's proxy settings apply) and
 * reads the reply's body into the envelope's bodyIn. A SOAP Fault or an HTTP error throws.
 */
public class HttpTransportSE {
	final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws Exception {
		byte[] request = write((SoapObject) envelope.bodyOut,
				envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = conn.getOutputStream();
		out.write(request);
		out.close();
		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		byte[] reply = in == null ? new byte[0] : readAll(in);
		conn.disconnect();
		Element body = reply.length == 0 ? null : body(reply);
		Element first = body == null ? null : firstElement(body);
		// A fault throws a plain IOException holding only the faultstring, where ksoap2 throws its
		// SoapFault, which carries the parsed fault fields.
		if (first != null && "Fault".equals(first.getLocalName()) && SoapEnvelope.ENV.equals(first.getNamespaceURI()))
			throw new IOException("SOAP Fault: " + childText(first, "faultstring"));
		if (status >= 400)
			throw new IOException("HTTP " + status + " from " + url);
		if (first == null)
			throw new IOException("No SOAP Body in the reply from " + url);
		SoapObject result = new SoapObject(first.getNamespaceURI(), first.getLocalName());
		for (Element e = firstElement(first); e != null; e = nextElement(e))
			result.addProperty(e.getLocalName(), e.getTextContent());
		envelope.bodyIn = result;
	}

	static byte[] write(SoapObject request, boolean dotNet) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:soap=\"")
				.append(SoapEnvelope.ENV).append("\"><soap:Body>");
		String method = dotNet ? request.name : "n0:" + request.name;
		sb.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(request.namespace)).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			Object value = request.getProperty(i);
			if (value == null)
				sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
			else
				sb.append('<').append(name).append('>').append(escape(value.toString()))
						.append("</").append(name).append('>');
		}
		sb.append("</").append(method).append("></soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1)
			buf.write(chunk, 0, n);
		in.close();
		return buf.toByteArray();
	}

	static Element body(byte[] reply) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setExpandEntityReferences(false);
		Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(reply));
		for (Element e = firstElement(doc.getDocumentElement()); e != null; e = nextElement(e))
			if ("Body".equals(e.getLocalName()))
				return e;
		return null;
	}

	static String childText(Element parent, String localName) {
		for (Element e = firstElement(parent); e != null; e = nextElement(e))
			if (localName.equals(e.getLocalName()))
				return e.getTextContent();
		return "";
	}

	static Element firstElement(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	static Element nextElement(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}
}
