/*
 * Lists stored notifications for the signed-in user and keeps the details of the last tapped row.
 * onCreate sets up the database handler, list and view, and then listmessages converts each stored
 * Msg into a string map. It splits the text at the first $ into message and file part and binds
 * the maps through LazyAdapter. A row tap copies the texts shown in that row into activity fields.
 */
package com.gardaren.landmark;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmNotifications extends DashboardActivity 
{
	DatabaseHandler db;
	ArrayList<HashMap<String, String>> notificationlist;
	/**
	 * Entry i holds the database id of the row at list position i.
	 */
	String[] sqliteIds;
	ListView lv;
	String localfilename;
	public static String TAG_ID="id";
	public static String TAG_Message="message";
	public static String TAG_MessageI="messagei";
	public static String TAG_FilePath="filepath";
	/**
	 * Set by the item click listener from the tapped row; largeimage starts empty and the others
	 * start null.
	 */
	String largeimage = "", notificationmsg, notificationid;
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_notifications);
		username=getIntent().getExtras().getString("username");
		setUsername(username);
		setTitleFromActivityLabel(R.id.title_text);
		db=new DatabaseHandler(this);
    	notificationlist = new ArrayList<HashMap<String, String>>();
		lv = (ListView)findViewById(R.id.lstmessages);
		// Must run after db, notificationlist and lv are set, because listmessages uses all three.
		listmessages(); 

		// Remember the details of the selected list item
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> Parent, View view,int position, long id) 
				{
					if (position >= 0)
					{
						TextView c = (TextView) view.findViewById(R.id.tvnotificationfile);
						largeimage = c.getText().toString();
						TextView tmsg = (TextView) view.findViewById(R.id.tvnotificationmsg);
						notificationmsg = tmsg.getText().toString();
						TextView tid = (TextView) view.findViewById(R.id.tvnotificationid);
						notificationid = tid.getText().toString();
						TextView tvlfilename = (TextView) view.findViewById(R.id.tvlocalfilename);
						localfilename = tvlfilename.getText().toString();
					}
				}
			});
		}
	
	
    public void listmessages()
    {
    	// Emptied before refilling, so a repeated call rebuilds the list rather than appending to
    	// it.
    	notificationlist.clear();
		List<Msg> contacts = db.GetAllNotification();
		sqliteIds=new String[contacts.size()];
		for (int i = 0; i < contacts.size(); i++) {
			Msg s = contacts.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(TAG_ID, Integer.toString(s.getID()));
			map.put(TAG_Message, s.getmessage());
			map.put(TAG_FilePath, s.get_filepath());
			String Maintext = s.getmessage();
			try
			{
				// Example: "Offer ready$promo.jpg" becomes message "Offer ready" and file part
				// "promo.jpg".
				int x = Maintext.indexOf("$");
				String msg = Maintext.substring(0, x);
				String filename = Maintext.substring(x + 1);
				map.put(TAG_Message, msg);
				map.put(TAG_MessageI, filename);
			}
			catch (Exception e)
			{
            	map.put(TAG_Message, s.getmessage());
            	map.put(TAG_MessageI, "");
			}
			notificationlist.add(map);
			sqliteIds[i] =Integer.toString(s.getID());
		}
		ListAdapter adapter = new LazyAdapter(this, notificationlist,this);
		lv.setAdapter(adapter);
		registerForContextMenu(lv);
    }
 
}
