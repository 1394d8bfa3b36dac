/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification whose title and
 * text come from the data payload keys title and message, and whose tap opens SplashActivity. On
 * Android O and later it first registers a notification channel and posts on it; earlier versions
 * build the same notification without setting a channel. New tokens are received but not stored or
 * sent anywhere.
 */
package kr.co.dorvetix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import kr.co.dorvetix.Activity.SplashActivity;

public class FireBaseDorveTixMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Missing payload keys give a null title or text, which are passed to the builder
        // unchanged.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");

        Intent intent = new Intent(this, SplashActivity.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. FLAG_UPDATE_CURRENT makes a repeat request with the same request code 0 refresh
        // the existing intent's extras.
        if(Build.VERSION.SDK_INT >= 31) {
            // FLAG_IMMUTABLE 설정
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent , flags);
        NotificationManager notificationManager;
        Notification notification;

        String CHANNEL_ID = "";
        String CHANNEL_NAME = "";

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            CHANNEL_ID = "Example App";
            CHANNEL_NAME = "Example App Push";

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            String description = "예제앱 푸쉬알림 채널입니다.";

            channel.setDescription(description);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setShowBadge(false);
            // Pattern entries alternate wait and vibrate times in milliseconds: wait one second,
            // then vibrate one second.
            channel.setVibrationPattern(new long[]{1000, 1000});
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.drawable.indicator_icon_b);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setChannelId(CHANNEL_ID);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setDefaults(3);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification = builder.build();
            // Because the notification id is fixed, each new message replaces the one still shown
            // instead of adding another.
            notificationManager.notify(9999,notification);
        }else{
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.drawable.indicator_icon_b);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setDefaults(3);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification = builder.build();
            notificationManager.notify(9999,notification);
        }
    }
}
