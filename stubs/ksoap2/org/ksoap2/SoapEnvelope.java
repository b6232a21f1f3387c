/*
 * Stand-in for the ksoap2 library, which no registry here serves: a small working replacement
 * holding only the members the app calls. See README.md.
 */
package org.ksoap2;

/**
 * A SOAP envelope: the request to send (bodyOut) and the reply's body (bodyIn).
 */
public class SoapEnvelope {
	/** SOAP 1.1, the only version this replacement speaks. */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	public Object bodyOut;
	public Object bodyIn;

	/**
	 * Stores the version only; ksoap2 also derives namespaces from it.
	 */
	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
