/*
 * Fetches one remote file on a background thread and writes it to a randomly named JPEG under
 * external storage. Back on the UI thread, it records that name against a local invoice or
 * notification row and raises a notification that opens the matching list screen. doInBackground
 * sets Npath and onPostExecute reads it, so the database update and the notification only follow a
 * download whose copy and closes raised no exception. Like any AsyncTask, an instance runs once,
 * so each download needs a new one.
 */
package com.gardaren.landmark;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the file at Serverpath in the background and saves it under external storage
 * "/landmark". It then stores the generated name in the invoice or notification table, picked by
 * Fsource, and posts a notification.
 */
public class AsyncDownloadFile extends AsyncTask<Void, Void, Void> {
    Context mcontext;
    String ID;
    String Serverpath;
    String rval;
    String vusername;
    String Fsource="";
    public AsyncDownloadFile(Context context, int id, String serverpath, String Rval, String Username, String Vsource){
        mcontext = context;
        // The row id is kept as text and is parsed back with Integer.parseInt when the row is
        // updated.
        ID = Integer.toString(id);
        Serverpath=serverpath;
        rval=Rval;
        vusername=Username;
        // Only the exact value "Invoice" selects the invoice table and screen; any other source,
        // including the empty default, goes to notifications.
        Fsource=Vsource;
    }
    int x=0;
    String Npath;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
    @Override
    protected void onPostExecute(Void result) {
        // A failed download (Npath null) stores no name and posts nothing.
        if (Npath == null)
            return;
        try{
            DatabaseHandler dbm = new DatabaseHandler(mcontext);

            if (Fsource.equals("Invoice"))
            {
                dbm.updateInvoiceslocalpath(Integer.parseInt(ID), Npath);
            }
            else
            {
                dbm.updateNotificationlocalpath(Integer.parseInt(ID), Npath);
            }

            dbm.close();
        }catch(Exception ex){
            System.out.println(ex.getMessage());
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcontext);
        mBuilder.setSmallIcon(R.drawable.dashlogo);
        mBuilder.setContentTitle("Maple Handworks");
        mBuilder.setContentText(rval);
        mBuilder.setTicker(rval);
        Intent resultIntent;
        if (Fsource.equals("Invoice"))
        {
            resultIntent = new Intent(mcontext, FrmInvoices.class);
        }
        else
        {
            resultIntent = new Intent(mcontext, FrmNotifications.class);
        }
        resultIntent.putExtra("username",vusername);

        // The task stack wraps the single result intent and produces the PendingIntent used as the
        // notification's tap action.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mcontext);

        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated notifications share one
        // PendingIntent whose extras, such as the username, are refreshed each time.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        // The android.resource URI addresses the raw tone by its resource id inside this package.
        Uri sounduri = Uri.parse("android.resource://com.gardaren.landmark/" + R.raw.notification_tone);
        mBuilder.setSound(sounduri);
        NotificationManager mNotificationManager =
                (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new download notification replaces the one already shown
        // rather than adding another.
        mNotificationManager.notify(1, mBuilder.build());
    }
    @Override
    protected Void doInBackground(Void... params) {
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(Serverpath);
            URLConnection conection = url.openConnection();
            conection.connect();
            conection.getContentLength();
            // The stream is read through an 8 KB buffer, while the loop below copies in 1 KB
            // chunks.
            input = new BufferedInputStream(url.openStream(), 8192);
            // The saved file is "/landmark/landmark" + Npath + ".jpg".
            Npath = new RandomString(10).nextString();
            File direct = new File(Environment.getExternalStorageDirectory() + "/landmark");
            if (!direct.exists()) {
                // mkdir makes only this one folder; if that fails, opening the output stream
                // throws and the catch clears Npath.
                direct.mkdir();
            }
            output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/landmark" + File.separator + "landmark" + Npath + ".jpg");
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                // Only count bytes are written, since the last read usually fills only part of the
                // buffer; read returns -1 at end of stream.
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
        } catch (Exception error) {
            // A failure is logged and clears Npath, so the partial file is never named.
            Npath = null;
            Log.e("Error: ", error.getMessage());
        } finally {
            // The finally block closes both streams through FileUtils.close whether the copy
            // succeeded or threw, covering streams an exception left open.
            FileUtils.close(input);
            FileUtils.close(output);
        }
        return null;
    }
}
