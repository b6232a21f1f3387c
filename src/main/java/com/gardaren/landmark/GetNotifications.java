/*
 * Background task that asks the SOAP service for the user's notifications. A reply longer than ten
 * characters after trimming is saved as a local notification row. The file named after its first
 * "$" is then handed to AsyncDownloadFile under the new row's id.
 */
package com.gardaren.landmark;

import android.content.Context;
import android.os.AsyncTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetNotifications   extends AsyncTask<Void, Void, Void>{

	Context context;
	String vusername="",rval="";
	 public GetNotifications(Context mcontext,String username) {
		context = mcontext;
		vusername=username;
	}
	 
	public void insertmsg(String msg)
	{
		DatabaseHandler db=new  DatabaseHandler(context);
		db.AddANotification(new Msg(msg,""));	
		db.close();
		
		try
		{
		// For "note$pic.jpg" the name is "pic.jpg"; without a "$", indexOf gives -1, so the
		// substring starts at 0 and is the whole reply.
		String filename=msg.substring(msg.indexOf("$") + 1);
		// A name containing a ".." segment skips the download; the stored notification stays.
		if (hasparentsegment(filename))
		{
			return;
		}
		int NID=db.getLastNotificationId() ;
		AsyncDownloadFile mydownloadfile=new AsyncDownloadFile(context,NID,filename,rval,vusername,"Notification");
		mydownloadfile.execute();
		}catch(Exception e)
		{
			
		}
	
	}
	private static boolean hasparentsegment(String name)
	{
		// Any part equal to "..", whether split by forward slash or backslash, marks the name;
		// parts like "..a" do not.
		for (String part : name.split("[/\\\\]"))
		{
			if (part.equals(".."))
			{
				return true;
			}
		}
		return false;
	}
	@Override
	protected Void doInBackground(Void... params) {
		String SOAP_ACTION1 = "http://soap.example/getnotifications";
		String NAMESPACE = "http://soap.example/";
		String METHOD_NAME1 = "getnotifications";
		String URL = "http://soap.example/mob2server.asmx?wsdl";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
		request.addProperty("username", vusername);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);

		envelope.dotNet = true;
		SoapObject result;
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION1, envelope);
			result = (SoapObject) envelope.bodyIn;
			if (result != null) {
				rval = result.getProperty(0).toString();
				// Replies of ten characters or fewer after trimming are ignored.
				if (rval.trim().length() > 10)
				{
					insertmsg(rval);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return null;
	}

}
