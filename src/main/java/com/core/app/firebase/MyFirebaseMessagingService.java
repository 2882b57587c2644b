/*
 * Turns incoming Firebase data messages into app-promotion notifications. onMessageReceived reads
 * the link, content, image and title keys. showAppNotification drops messages with no link and
 * catches failures. buildAndShowNotification prepares a Play Store view intent. The image is
 * fetched by an ImageDownloadTask, and only when that task finishes is the notification built, its
 * channel created on Android O and later, and the notification posted.
 */
package com.core.app.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.core.app.utils.ImageDownloadTask;
import com.easy.download.pinrest.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A null or empty link returns early, so no notification appears. Exceptions while building
     * are printed, not rethrown.
     */
    private void showAppNotification(String app_link, String content, String imageUrl, String title) {
        if (app_link == null || app_link.isEmpty())
            return;
        try {
            buildAndShowNotification(content, app_link, imageUrl, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildAndShowNotification(String content, String app_link, String imageUrl, String title) {
        // The same id is used by the builder and by the channel created below, so they must stay
        // equal.
        String NOTIFICATION_CHANNEL_ID = "123456";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_link));
        intent.putExtra("EXTRA_NEW_APP_LINK", app_link);
        // FLAG_ONE_SHOT lets the intent fire once. Android 12 and later require a mutability flag,
        // and FLAG_IMMUTABLE fills that need.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        // The notification is built in onPostExecute, after the image download, so it appears only
        // once the task finishes.
        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(imageUrl) {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return super.doInBackground(voids);
            }

            @Override
            protected void onPostExecute(Bitmap image) {
                super.onPostExecute(image);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher_new)
                        .setContentText(content)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setLargeIcon(image)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist only from API 26. Creating an existing channel id again does not
                // make a second channel.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "InsGram Private", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // Every notification uses id 0, so a new message replaces the one already shown.
                notificationManager.notify(0, notificationBuilder.build());
            }
        };
        imageDownloadTask.execute();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages with a data payload are handled; a notification-only message with empty
        // data is ignored.
        if (remoteMessage.getData().size() > 0) {

            showAppNotification(remoteMessage.getData().get("link"),
                    remoteMessage.getData().get("content"),
                    remoteMessage.getData().get("image"), remoteMessage.getData().get("title"));
        }
    }


}
