/*
 * Turns each incoming GCM push into a notification and a local broadcast. onMessageReceived reads
 * message, title, image_path and web_url, and replaces a missing title or message with an empty
 * string. It shows a big-picture notification when image_path is an http or https URL, downloading
 * the image first, and a big-text one otherwise. Both builders send a tap to web_url when it is a
 * web URL, else to LordatraNotificationsList. Both post under the fixed ID 11221, so a newer push
 * replaces the one on screen. Static helpers store a string list as one JSON array string in
 * default preferences and read it back.
 */
package lordatra.rksssi.railinshort;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import lordatra.rksssi.railinshort.notifications_module.LordatraNotificationsList;

public class GCMPushReceiverService extends GcmListenerService {
    public static final String LORDATRA_REGISTRATION_SUCCESS = "LordatraRegistrationSuccess";
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    @Override

    public void onMessageReceived(String from, Bundle data) {

        // Any of these may be null when the payload lacks that key. Title and message get a
        // default below, while path and web_url are checked where they are used.
        String message = data.getString("message");
        String title = data.getString("title");
        String path = data.getString("image_path");
        String lordatraURL = data.getString("web_url");
        Log.d("Lordatra","Lordatra n Tilli n Swty GCM message : "+message+" / "+title+" / "+data.toString());

        if(title != null && title.length()>0){

        } else {
            title = "";
        }

        if(message != null && message.length()>0){

        } else {
            message = "";
        }


        if(path != null && path.length()>0 && (path.startsWith("https://")||path.startsWith("http://"))) {
            Bitmap lordatraBMP = getBitmapFromURL(path);
            showBigPictureStyleNotifications(message,title,lordatraBMP,lordatraURL);
        } else {
            ShowSimpleNotifications(message,title,lordatraURL);
        }

        // This is sent after the notification is posted and carries the already defaulted message,
        // so receivers of this action never get a null extra.
        Intent lordatraIntent = new Intent("SWTYAnTILLInSWTY");
        lordatraIntent.putExtra("message",message);
        sendBroadcast(lordatraIntent);

    }

    // Creates notification based on title and body received
    private void sendNotification(String body, String title) {
        Intent intent = new Intent(this, LordatraNotificationsList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int requestCode = 0;
        // Request code 0 with FLAG_ONE_SHOT lets the pending intent fire only once. The
        // notification uses ID 0, which is different from the 11221 used by the other two
        // builders.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setSound(soundUri)
                .setLights(Color.BLUE, 100, 3000)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, noBuilder.build()); //0 = ID of notification
    }


    /**
     * Writes the list in order as a JSON array string under key, so ["a","b"] is stored as the
     * text ["a","b"]. An empty list stores null, which getStringArrayPref reads back as an empty
     * list. commit writes synchronously before returning, and values must not be null because its
     * size is read first.
     */
    public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray a = new JSONArray();

        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }

        if (!values.isEmpty()) {
            editor.putString(key, a.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
    }

    /**
     * Always returns a new list. It is empty when the key is absent, holds null, or fails to parse
     * as JSON, and a parse failure is only logged. Each array entry is read with optString, so
     * every element comes back as a string.
     */
    public static ArrayList<String> getStringArrayPref(Context context, String key) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(key, null);
        ArrayList<String> urls = new ArrayList<String>();

        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.optString(i);
                    urls.add(url);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return urls;
    }

    /**
     * Blocking fetch that opens the connection and decodes the response body into a Bitmap. It
     * returns null when an IOException occurs or the body is not a decodable image. It is called
     * from onMessageReceived, which GcmListenerService runs off the main thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

    /**
     * The message appears only as the summary under the expanded picture, because the collapsed
     * content text is set empty. The largeIcon argument is the downloaded picture and may be null;
     * the actual large icon is the launcher icon.
     */
    public void showBigPictureStyleNotifications(String message, String title, Bitmap largeIcon,String lordatraURL) {

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this);
        nb.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap lordatraIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        nb.setLargeIcon(lordatraIcon);
        nb.setColor(0xCC1D1D);
        nb.setContentTitle(title);
        nb.setContentText("");

        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().
                bigPicture(largeIcon);
        s.setSummaryText(message);

        nb.setStyle(s);

        Intent resultIntent;
        // Same http/https rule as the image path: a web URL opens an ACTION_VIEW intent in a new
        // task, and anything else opens the notification list.
        if(lordatraURL != null && lordatraURL.length()>0 && (lordatraURL.startsWith("https://")||lordatraURL.startsWith("http://"))) {
            resultIntent = new Intent(Intent.ACTION_VIEW);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultIntent.setData(Uri.parse(lordatraURL));

        } else {
            resultIntent = new Intent(this, LordatraNotificationsList.class);
        }

        // The synthetic back stack puts the parents declared for LordatraNotificationsList beneath
        // the tap target. Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing
        // PendingIntent and refreshes its extras rather than creating another.
        TaskStackBuilder TSB = TaskStackBuilder.create(this);
        TSB.addParentStack(LordatraNotificationsList.class);
        TSB.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = TSB.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(resultPendingIntent);
        nb.setAutoCancel(true);
        // The fixed ID below is the same one ShowSimpleNotifications uses, so whichever style
        // arrives last replaces the other.
        nb.setDefaults(Notification.DEFAULT_SOUND);

        // Sets an ID for the notification
        int mNotificationId = 11221;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, nb.build());
    }

    /**
     * Text-only variant. BigTextStyle shows the whole message when expanded, and the title serves
     * as both the expanded title and the summary line. Tap routing, sound and the shared ID 11221
     * are the same as in the picture variant.
     */
    public void ShowSimpleNotifications(String message, String title,String lordatraURL) {

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this);
        nb.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap lordatraIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        nb.setLargeIcon(lordatraIcon);
        nb.setColor(0xCC1D1D);
        nb.setContentTitle(title);
        nb.setContentText(message);

        NotificationCompat.BigTextStyle bigTextnotifications = new NotificationCompat.BigTextStyle();
        bigTextnotifications.bigText(message);
        bigTextnotifications.setBigContentTitle(title);
        bigTextnotifications.setSummaryText(title);
        nb.setStyle(bigTextnotifications);

        Intent resultIntent;
        if(lordatraURL != null && lordatraURL.length()>0 && (lordatraURL.startsWith("https://")||lordatraURL.startsWith("http://"))) {
            resultIntent = new Intent(Intent.ACTION_VIEW);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultIntent.setData(Uri.parse(lordatraURL));

        } else {
            resultIntent = new Intent(this, LordatraNotificationsList.class);
        }

        TaskStackBuilder TSB = TaskStackBuilder.create(this);
        TSB.addParentStack(LordatraNotificationsList.class);
        TSB.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = TSB.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(resultPendingIntent);
        nb.setAutoCancel(true);
        nb.setDefaults(Notification.DEFAULT_SOUND);

        // Sets an ID for the notification
        int mNotificationId = 11221;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, nb.build());
    }
}
