/*
 * Schedules, cancels and runs a daily reminder notification through WorkManager. scheduleReminder
 * enqueues a 24-hour periodic request under a unique name, replacing any work already under that
 * name, and stores its fire argument in the static notification_fire. cancelReminder removes the
 * work by the same name. When WorkManager runs the work, doWork reads the input Data and
 * sendNotification posts a notification on the "bubble" channel. Tapping that notification opens
 * SplashScreenActivity with the id and a version_update extra.
 */
package com.cybetix.android.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cybetix.android.Activity.SplashScreenActivity;
import com.cybetix.android.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class NotificationWorker extends Worker {

    private static String TAG = NotificationWorker.class.getSimpleName();
    /**
     * Static and set only by scheduleReminder, so it holds the last fire value passed in the
     * current process; it is not part of the work's input Data, so it does not survive a process
     * restart.
     */
    public static String notification_fire="1";
    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Schedule a new reminder using {@link PeriodicWorkRequest}, repeated every 24 hours
     *
     * @param data Data holding the notification title and message to be displayed using {@link NotificationCompat.Builder}
     * @param tag  Unique work name identifying the reminder
     * @param fire Value stored in {@link #notification_fire}
     */
    public static void scheduleReminder(Data data, String tag,String fire) {
       notification_fire=fire;
        PeriodicWorkRequest notificationWork =
                new PeriodicWorkRequest.Builder(NotificationWorker.class, 24,TimeUnit.HOURS)
                        .setInputData(data)
                        .build();

        WorkManager instance = WorkManager.getInstance();
        // REPLACE cancels any periodic work already enqueued under the same tag before adding this
        // one, so repeated calls with one tag never stack reminders. The no-argument getInstance
        // uses the default WorkManager instance.
        instance.enqueueUniquePeriodicWork(tag,ExistingPeriodicWorkPolicy.REPLACE, notificationWork);
    }

    /**
     * Cancel the scheduled reminder using `tag`
     *
     * @param tag A tag, to uniquely identify each reminder
     */
    public static void cancelReminder(String tag) {
        // Cancel the Reminder
        WorkManager instance = WorkManager.getInstance();
        // Only work enqueued under exactly this unique name is cancelled; other reminders keep
        // running.
        instance.cancelUniqueWork(tag);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        // The strings are used as the lookup keys exactly as written; getString returns null for
        // an absent key, so title or message can be null.
        String title = data.getString("Bubble");
        String message = data.getString("Please update your app version for the latest features.");
        // An absent id defaults to 0.
        long idd = data.getInt("id",0);
        sendNotification(title, message, (int) idd);

        // Always reports success, so WorkManager never retries a run and the 24-hour schedule
        // simply continues.
        return Result.success();
    }

    /**
     * Displays Notification with the given title and message
     * 表示的通知
     * @param title   Notification title
     * @param message Notification message
     */
    private void sendNotification(String title, String message, int id) {

        Intent activityIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // CLEAR_TASK together with NEW_TASK starts SplashScreenActivity in a fresh task, finishing
        // any activities already in that task.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("id", id);
        activityIntent.putExtra("version_update","1");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(activityIntent);

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent
        // whose extras are overwritten by the latest call; FLAG_IMMUTABLE exists from API 23, so
        // it is added only there.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, activityIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // change its importance, so repeating this on every run leaves the first settings in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("bubble", "Version Update", NotificationManager.IMPORTANCE_DEFAULT);
            Objects.requireNonNull(notificationManager).createNotificationChannel(channel);
        }
        // On API 26 and up the channel importance decides how the notification is shown; on older
        // versions the later setPriority(64) call replaces the PRIORITY_HIGH set earlier.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "bubble")
                .setContentTitle(title)
                .setSmallIcon(getNotificationIcon())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentText(message)
                .setPriority(64)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI )
                .setVibrate(new long[]{500, 500})
                .setContentIntent(contentIntent);

        if (notificationManager != null) {
            // The fixed id 1 makes each new reminder replace the one already shown, whatever id
            // came in the input Data.
            notificationManager.notify(1, notificationBuilder.build());
            Log.e("notificationManager","notificationManager not null1");
        }else {
            Log.e("notificationManager","notificationManager null");
        }
    }

    private int getNotificationIcon() {
        // API 21 and later get the drawable notification icon; older versions fall back to the
        // launcher mipmap.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification : R.mipmap.ic_launcher;
    }
}
