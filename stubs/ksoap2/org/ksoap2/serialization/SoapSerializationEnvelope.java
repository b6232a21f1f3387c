/*
 * Stand-in for the ksoap2 library, which no registry here serves: a small working replacement
 * holding only the members the app calls. See README.md.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * An envelope whose body is a SoapObject. With dotNet set, the method's parameters are written in
 * the method's own namespace, the way a .NET (ASMX) service reads them; otherwise they are
 * unqualified.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}
}
