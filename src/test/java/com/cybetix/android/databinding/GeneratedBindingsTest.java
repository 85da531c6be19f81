/*
 * Checks the data binding classes generated for the app's layouts, plus one Room write and read.
 * Each layout is inflated with no parent through DataBindingUtil and typed as the binding class
 * the test expects. The tests cover setting a binding variable, view fields and binding lookup,
 * the landscape variant chosen by qualifiers, and an event row inserted and read back.
 */
package com.cybetix.android.databinding;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.BR;
import com.cybetix.android.R;
import com.cybetix.android.eventDetailsDatabase.AppDatabase;
import com.cybetix.android.eventDetailsDatabase.EventDao;
import com.cybetix.android.eventDetailsDatabase.EventDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GeneratedBindingsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * The return type is inferred from the caller, so a wrong expected binding type fails with a
   * ClassCastException at the assignment.
   */
  private <T extends ViewDataBinding> T inflate(int layout) {
    return DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
  }

  @Test
  public void rowBindingShowsItsVariable() {
    ViewDataBinding row = inflate(R.layout.row_post_notification_label);
    // setVariable returns true only when the layout declares the variable; the text is applied
    // once executePendingBindings runs the pending binding.
    assertTrue(row.setVariable(BR.item, "Today"));
    row.executePendingBindings();
    assertEquals("Today", ((TextView) row.getRoot()).getText().toString());
  }

  @Test
  public void screenBindingExposesItsViews() {
    FragmentSelectFrdAllBinding screen = inflate(R.layout.fragment_select_frd_all);
    assertNotNull(screen.rvAllFrd);
    // getBinding on the root must return the same binding object that inflate created.
    assertSame(screen, DataBindingUtil.getBinding(screen.getRoot()));
  }

  @Test
  @Config(qualifiers = "land")
  public void landscapeLayoutGetsLandBinding() {
    TimerIntervalDialogBinding dialog = inflate(R.layout.timer_interval_dialog);
    // With the land qualifier, the land implementation is inflated. It has no scPhotoVideo view,
    // so that field is null, while the included toolbar binding still holds the close icon.
    assertTrue(dialog instanceof TimerIntervalDialogBindingLandImpl);
    assertNull(dialog.scPhotoVideo);
    assertNotNull(dialog.timerDialogToolbar.findViewById(R.id.ivClose));
  }

  @Test
  public void eventCacheRoundTripsThroughThePostDatabase() throws Exception {
    // The row's id is 7, which the lookup below matches.
    EventDetails row = new EventDetails("7", null, null, false, null, null, "1", "Party", null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    EventDetails[] read = new EventDetails[1];
    // The database calls run on a separate thread and join waits for it, so read[0] is set before
    // the assertion; a failure inside the thread leaves it null.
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
