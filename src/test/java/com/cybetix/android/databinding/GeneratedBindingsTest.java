package com.cybetix.android.databinding;

import static org.junit.Assert.*;

import android.content.Context;

import com.cybetix.android.eventDetailsDatabase.AppDatabase;
import com.cybetix.android.eventDetailsDatabase.EventDao;
import com.cybetix.android.eventDetailsDatabase.EventDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeneratedBindingsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void eventCacheRoundTripsThroughThePostDatabase() throws Exception {
    EventDetails row = new EventDetails("7", null, null, false, null, null, "1", "Party", null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    EventDetails[] read = new EventDetails[1];
    Thread t = new Thread(() -> {
      EventDao dao = AppDatabase.INSTANCE.getAppDatabase(context).eventDetailsDao();
      dao.insertEventDetails(row);
      read[0] = dao.getGroupDetails("7").get(0);
    });
    t.start();
    t.join();
    assertEquals("Party", read[0].getEvent_name());
  }
}
