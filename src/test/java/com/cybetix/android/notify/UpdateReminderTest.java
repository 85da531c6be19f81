/*
 * The update reminder is checked from scheduling, through running, to cancelling, along with how
 * the splash screen handles the intent it posts. The first test enqueues unique work named
 * "bubble". It then runs a worker by hand on the same input data, reads the posted notification's
 * intent, and cancels the work by that name. The second test starts the splash screen with the
 * update flag while any start of an unresolvable activity fails.
 */
package com.cybetix.android.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.cybetix.android.Activity.Act_Login;
import com.cybetix.android.Activity.SplashScreenActivity;
import com.cybetix.android.Receiver.NotificationWorker;

import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: the daily app-update reminder shows a notification that opens the update, until it is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"retrofit2", "com.cybetix.android.notify"})
public class UpdateReminderTest {
    @Test
    public void theReminderNotifiesAndIsCancelledByName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The id of 7 must come back as an int extra on the opened intent, which shows that the
        // worker's input data reaches the screen.
        Data data = new Data.Builder().putString("Bubble", "Bubble").putString("Please update your app version for the latest features.", "Please update").putInt("id", 7).build();
        NotificationWorker.scheduleReminder(data, "bubble", "0");
        // get() blocks on the future, and the single info for the unique name is read.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosForUniqueWork("bubble").get().get(0).getState());

        // doWork is called directly, with a synchronous executor, so the notification is posted
        // before the next line reads it.
        new NotificationWorker(context, new WorkerParameters(UUID.randomUUID(), data, new ArrayList<>(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("1", opens.getStringExtra("version_update"));
        assertEquals(7, opens.getIntExtra("id", 0));

        // Cancelling by the unique name moves that work from ENQUEUED to CANCELLED.
        NotificationWorker.cancelReminder("bubble");
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfosForUniqueWork("bubble").get().get(0).getState());
    }

    /** Opened on a device with no store app, the reminder goes on to the usual screen. */
    @Test
    public void theReminderOpensWithNoStoreApp() {
        // With checkActivities on, starting an activity that nothing resolves throws, much as on a
        // device without the store. The splash screen must survive that and move on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent().putExtra("version_update", "1")).setup().get();
        assertEquals(Act_Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
