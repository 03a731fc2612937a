/*
 * Receives push callbacks through GCMBaseIntentService. Registration and unregistration ids go to
 * ServerUtilities. Each incoming message's "alert" text becomes a notification that opens
 * MainActivity, and it is also broadcast with action "Notification". The text is read in one of
 * four ways, tried in order: "--" pieces give a title, a body and optional extras; ";" pieces with
 * at least three parts give a title, a type and a link or id, saved to SharedPreferences; the
 * exact text "App Update Available" only sets a preference flag; any other text becomes the body.
 * Every notification uses id 0, so each one replaces the last.
 */
package com.evreren.ilmkidunya.scholarships;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.evreren.ilmkidunya.scholarships.activities.MainActivity;
import com.evreren.ilmkidunya.scholarships.notification.ServerUtilities;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // The base class uses this string as the sender id when it registers the device.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        ServerUtilities.register(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        ServerUtilities.unregister(context, registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        // getExtras() must not be null, and neither must the "alert" value, because
        // generateNotification calls split on it.
        String message = intent.getExtras().getString("alert");
        generateNotification(context, message);
        // An open main page shows the message too.
        context.sendBroadcast(new Intent("Notification").putExtra("message", message));
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        // The count of messages the server dropped is put into the gcm_deleted string. The result
        // then goes through the same parsing as pushed text, so "--" or ";" in that string would
        // be split.
        String message = getString(R.string.gcm_deleted, total);
        generateNotification(context, message);
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        // The base class's return value decides whether the library retries the failed operation.
        return super.onRecoverableError(context, errorId);
    }

    private void generateNotification(Context context, String message) {
        String contentTitle = "";
        String contentText = "";
        // split drops trailing empty pieces, and it returns the whole text as one element when
        // "--" is absent. For example, "Title--Body" gives two pieces and "Hello" gives one.
        String[] msgs = message.split("--");

        Intent notificationIntent = new Intent(this, MainActivity.class);

        // With two or more pieces, the first is the title and the second the body; any pieces
        // after those are handled further down.
        if (msgs.length >= 2) {
            contentTitle = msgs[0];
            contentText = msgs[1];
        } else if (msgs.length < 2) {

            // The second format is title;type;linkOrId. For example, "New grant;Level;12" gives
            // title "New grant", type "Level" and linkOrId "12". Pieces past the third are
            // ignored.
            String[] Mymsgs = message.split(";");
            if (Mymsgs.length >= 3) {

                contentTitle = Mymsgs[0];
                String strType = Mymsgs[1];
                String linkOrId = Mymsgs[2];

                if (strType.equals("Link")) {
                }

                else if(strType.equals("Level")){

                }

                else if(strType.equals("Category")){

                }
                else if (strType.equals("City")) {

                }

                // Type and linkOrId are saved with ShowDialog set to true, so they outlive this
                // service call; apply writes them asynchronously. A later ";" message overwrites
                // the values.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("ShowDialog", true);
                editor.putString("Type", strType);
                editor.putString("linkOrId", linkOrId);
                editor.apply();

                // The visible title becomes a fixed label, and the first piece moves into the
                // body, so the example above shows "Scholarships" over "New grant".
                contentTitle = "Scholarships";
                contentText = Mymsgs[0];

            } else if (message.equals("App Update Available")) {
                //Check for updated app
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // This exact message only records the AppUpdate flag; the check further down makes
                // sure no notification is posted for it.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("AppUpdate", true);
                editor.apply();
            } else {
                // Any other text is shown whole as the body under the fixed label.
                contentTitle = "Scholarships";
                contentText = message;

            }
        }


        // Extras only come from "--" messages with at least four pieces. Piece 2 becomes "option",
        // and pieces 3 to 7 become extra1 to extra5 in order; pieces past the eighth are ignored.
        // For example, six pieces set option, extra1, extra2 and extra3.
        if (msgs.length >= 4) {
            notificationIntent.putExtra("option", msgs[2]);
            notificationIntent.putExtra("extra1", msgs[3]);
            if (msgs.length >= 5) {
                notificationIntent.putExtra("extra2", msgs[4]);
                if (msgs.length >= 6) {
                    notificationIntent.putExtra("extra3", msgs[5]);
                    if (msgs.length >= 7) {
                        notificationIntent.putExtra("extra4", msgs[6]);
                        if (msgs.length >= 8) {
                            notificationIntent.putExtra("extra5", msgs[7]);
                        }
                    }
                }
            }
        }

        // Only the exact update text skips posting. A "--" message with fewer than two pieces
        // never reaches here, so every other message is shown.
        if (!message.equals("App Update Available")) {
            // The PendingIntent below uses request code 0 with FLAG_CANCEL_CURRENT, so any earlier
            // one is cancelled and the newest extras are what MainActivity receives.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Create intent
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            // Build notification
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context);

            // BigTextStyle lets a long body expand, and setContentText gives the collapsed line.
            // setAutoCancel removes the notification when it is tapped, and setWhen(0) sets its
            // timestamp to zero.
            Notification notification = mBuilder.setSmallIcon(R.drawable.applogo_g)
                    .setTicker(contentTitle)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(contentTitle)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(contentText))
                    .setContentIntent(contentIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.applogogreen))
                    .setContentText(contentText).build();

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 makes each new notification replace the one already shown instead of
            // stacking.
            notificationManager.notify(0, notification);

        }
    }
}
