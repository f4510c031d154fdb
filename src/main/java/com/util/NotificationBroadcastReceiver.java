/*
 * Builds push notifications whose tap comes back to this receiver as a broadcast, then handles
 * that broadcast. sendNotification packs the optional extraData JSON into an intent with the
 * "notification_clicked" action and wraps it in a one-shot PendingIntent. onReceive reads the same
 * action and extra and stores the JSON through SharedPreferenceHandler. When
 * BaseApplication.isActivityStartAndExit reports true for MainFrameActivity, it also calls
 * DataLoader.pushApplication. The action string and the "extraData" key must match in both
 * methods.
 */
package com.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.umeng.message.entity.UMessage;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.MainFrameActivity;

import org.json.JSONObject;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;

        // Broadcasts with any other action are ignored.
        if (action.equals("notification_clicked")) {
            try {
                String body = intent.getStringExtra("extraData");
                // Without an extraData extra, body is null and there is nothing to save; the push
                // handling below still runs.
                if (body != null) {
                    // Malformed JSON throws here and is caught by the outer catch, which also
                    // skips the pushApplication step below.
                    JSONObject jsonObject = new JSONObject(body);
                    // A failure while saving is caught separately, so the MainFrameActivity check
                    // below still runs.
                    try {
                        SharedPreferenceHandler.savePushMsg(context, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                BaseApplication app = (BaseApplication) context.getApplicationContext();
                boolean activityStartAndExit = BaseApplication.isActivityStartAndExit(MainFrameActivity.class);
                if (activityStartAndExit)
                    DataLoader.getInstance().pushApplication(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the built Notification without posting it; the caller has to hand it to
     * NotificationManager. The title and text come from the UMessage.
     */
    public static Notification sendNotification(UMessage uMessage, Context context, JSONObject extraData) {
        System.out.println("===9999999==sendNotification===== " + uMessage.text);
        final String id = "Umeng";
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extraData != null) {
            intent.putExtra("extraData", extraData.toString());
        }
        // Using the current time as the request code gives each notification its own
        // PendingIntent, so one notification's extras do not overwrite another's. FLAG_ONE_SHOT
        // lets each PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;

        // From Android 8.0 on, a notification needs a channel, and creating the "Umeng" channel
        // again with the same id is allowed. On older versions NotificationCompat ignores the
        // channel id. Both branches build the same notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, "channel_name", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
            mBuilder =
                    new NotificationCompat.Builder(context, id)
                            .setSmallIcon(R.drawable.hz_logo)
                            .setContentTitle(uMessage.title)
                            .setContentText(uMessage.text)
                            .setAutoCancel(true)
                            .setSound(alarmSound)
                            .setContentIntent(pendingIntent);
        } else {
            mBuilder =
                    new NotificationCompat.Builder(context, id)
                            .setSmallIcon(R.drawable.hz_logo)
                            .setContentTitle(uMessage.title)
                            .setContentText(uMessage.text)
                            .setAutoCancel(true)
                            .setSound(alarmSound)
                            .setContentIntent(pendingIntent);
        }
        return mBuilder.build();
    }
}
