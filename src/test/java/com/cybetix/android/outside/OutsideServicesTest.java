/*
 * Screens that reach outside services are run against the test back end, which is started before
 * each test. Answers arrive off the main thread, so each check polls with await until a count or a
 * text settles. The GIF tests host the library fragment in a bare activity and follow the grid
 * from 40 trending items to search matches and back. The song tests open the picker with a
 * 10-second trim limit, set preview durations or failures through the media-player shadow, and
 * follow a picked song into the trim screen.
 */
package com.cybetix.android.outside;

import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.Act_Login;
import com.cybetix.android.Activity.MusicActivity;
import com.cybetix.android.Activity.MusicTrimActivity;
import com.cybetix.android.Activity.PreviewActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.GIFLibraryFragment;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/** Jobs through the outside-service stand-ins: the sign-in screen's country from the caller's address, GIF search in the chat's GIF library, song search, pick and trim. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {
    /**
     * Every test needs the back end running before its screen first calls it.
     */
    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    @Config(qualifiers = "en-rIN")
    public void signInTakesTheCountryOfTheCaller() throws Exception {
        // The locale qualifier makes the caller Indian English. The code field fills in later, so
        // it is polled for "+91".
        TextView code = Robolectric.buildActivity(Act_Login.class).setup().get().findViewById(R.id.text_country_code);
        await(() -> "+91".equals(code.getText().toString()));
    }

    @Test
    public void gifSearchShowsMatchesAndOpensThePickedOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GIFLibraryFragment gifs = new GIFLibraryFragment(true, true, true, "GROUP", "Friends");
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gifs).commitNow();
        RecyclerView grid = gifs.requireView().findViewById(R.id.recycler_view_gif);
        // 40 is the size of the list shown before any search.
        await(() -> grid.getAdapter().getItemCount() == 40);
        ((EditText) gifs.requireView().findViewById(R.id.edtSearchGif)).setText("sleepy ca");
        await(() -> grid.getAdapter().getItemCount() == 1);
        // Lets the adapter bind and lay out row 0, so its view holder exists to be touched.
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("media_url").endsWith("/gsleepy_cat/giphy.gif"));
    }

    @Test
    public void clearingTheGifSearchShowsTheTrendingGifsOnce() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GIFLibraryFragment gifs = new GIFLibraryFragment(true, true, true, "GROUP", "Friends");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gifs).commitNow();
        RecyclerView grid = gifs.requireView().findViewById(R.id.recycler_view_gif);
        await(() -> grid.getAdapter().getItemCount() == 40);
        EditText search = gifs.requireView().findViewById(R.id.edtSearchGif);
        search.setText("sleepy ca");
        await(() -> grid.getAdapter().getItemCount() == 1);
        search.setText("");
        // The count must return to exactly 40, not a larger number, which would mean the trending
        // list had been added a second time.
        await(() -> grid.getAdapter().getItemCount() == 40);
    }

    /** The song picker, opened for a clip of ten seconds or less. */
    private static MusicActivity musicScreen() {
        return Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("orientation", 0)
                .putExtra("max_trim_duration", 10000).putExtra("is_audio_selected", false)).setup().get();
    }

    @Test
    public void songIsSearchedPickedAndTrimmed() throws Exception {
        // Only the picked song's local file reports 15000 ms, and every other source reports 5000
        // ms. The trim screen therefore gets a clip longer than the 10000 ms limit.
        DataSource picked = DataSource.toDataSource("/sdcard/Bubble/Audio/song11.mp3");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(source.equals(picked) ? 15000 : 5000, 0));
        MusicActivity music = musicScreen();
        RecyclerView rows = music.findViewById(R.id.rvMusic);
        ((EditText) music.findViewById(R.id.etSearchMusic)).setText("beethoven");
        // "beethoven" matches three songs and "swan" matches one, so the count shows the list
        // follows the latest text.
        await(() -> rows.getAdapter().getItemCount() == 3);
        ((EditText) music.findViewById(R.id.etSearchMusic)).setText("swan");
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Runs pending layout so that child 0 exists for the text checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Swan Lake", ((TextView) rows.getChildAt(0).findViewById(R.id.tvSongName)).getText().toString());
        assertEquals("Pyotr Tchaikovsky", ((TextView) rows.getChildAt(0).findViewById(R.id.tvArtist)).getText().toString());
        // Selecting the row and then confirming starts the trim screen for a result.
        Screen.touch(rows.getChildAt(0).findViewById(R.id.ivSelectUnSelect));
        Screen.touch(music.findViewById(R.id.tvSelectMusic));
        Intent open = shadowOf(music).getNextStartedActivityForResult().intent;
        assertEquals(MusicTrimActivity.class.getName(), open.getComponent().getClassName());

        MusicTrimActivity trim = Robolectric.buildActivity(MusicTrimActivity.class, open).setup().get();
        TextView end = trim.findViewById(R.id.tvEndTime);
        // The initial range is capped at the 10000 ms limit, so the end starts at 00.10s even
        // though the song is 15 s long.
        await(() -> end.getText().toString().equals("00.10s"));
        TextView start = trim.findViewById(R.id.tvStartTime);
        // After the touch the window reads 5 s to 15 s. That is still 10 s wide and ends at the
        // song's end.
        Screen.touch(trim.findViewById(R.id.rangeSeekbar1));
        assertEquals("00.05s", start.getText().toString());
        assertEquals("00.15s", end.getText().toString());
        // Both labels must still be visible and measured after the range moves.
        assertTrue(start.isShown() && start.getHeight() > 0 && end.isShown() && end.getHeight() > 0);
        Screen.touch(trim.findViewById(R.id.tvDone));
        await(trim::isFinishing);
        // The result's "URL" must name a file with content, which shows the trim actually wrote
        // audio.
        assertTrue(new File(shadowOf(trim).getResultIntent().getStringExtra("URL")).length() > 0);
    }

    /** Typed faster than the searches answer, the list holds the songs of the last text only. */
    @Test
    public void songSearchTypedOnShowsOnlyTheLastTextsSongs() throws Exception {
        MusicActivity music = musicScreen();
        RecyclerView rows = music.findViewById(R.id.rvMusic);
        ((EditText) music.findViewById(R.id.etSearchMusic)).setText("b");
        ((EditText) music.findViewById(R.id.etSearchMusic)).setText("bolero");
        await(() -> rows.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bolero", ((TextView) rows.getChildAt(0).findViewById(R.id.tvSongName)).getText().toString());
    }

    /** A search of two words finds the song that has both. */
    @Test
    public void songSearchWithASpaceFindsTheSong() throws Exception {
        MusicActivity music = musicScreen();
        RecyclerView rows = music.findViewById(R.id.rvMusic);
        ((EditText) music.findViewById(R.id.etSearchMusic)).setText("swan lake");
        await(() -> rows.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Swan Lake", ((TextView) rows.getChildAt(0).findViewById(R.id.tvSongName)).getText().toString());
    }

    @Test
    public void aSongWhosePreviewCannotBeOpenedIsNotPlayed() throws Exception {
        // Every source reports 15 s, so only the prepare failure below can stop playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        // The preview address is the base URL with a trailing "api/" removed, followed by
        // "outside/preview/song11.mp3". The "$" anchor strips "api/" only at the end. Preparing
        // that source throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(MyApplication.BASE_URL.replaceFirst("api/$", "") + "outside/preview/song11.mp3"), new IOException("Prepare failed."));
        MusicActivity music = musicScreen();
        RecyclerView rows = music.findViewById(R.id.rvMusic);
        ((EditText) music.findViewById(R.id.etSearchMusic)).setText("swan");
        await(() -> rows.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Touching play must give an error toast rather than playback.
        Screen.touch(rows.getChildAt(0).findViewById(R.id.rlPlayMusic));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
