/*
 * Drives the follower-option screen under Robolectric against the test backend. Its switch turns
 * follower mode on and off. Its share button opens an action sheet: the first row shares the link
 * as text, and the second has a download service save a QR picture to the gallery and share it.
 * The QR test then decodes that picture with ZXing, hands the result to a second user's scanner
 * and checks on the backend that the follow took. The last test sends the app's HTTP through a
 * local gateway that answers 503 and checks that the screen stays open.
 */
package com.cybetix.android.account;

import static com.cybetix.android.TestBackend.post;
import static com.cybetix.android.account.AccountBackend.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.cybetix.android.Activity.FollowerOptionActivity;
import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.Fragment.QRCodeScannerFragment;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Screen;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.TestBackend;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

/** Job: follower mode on or off, and show and share the follower link, and its QR picture, which another user's scanner reads to follow. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class FollowerModeTest {
    @Test
    public void switchingOnShowsAndSharesTheLink() throws Exception {
        String[] me = TestBackend.signIn("Lu");
        FollowerOptionActivity screen = Robolectric.buildActivity(FollowerOptionActivity.class).setup().get();
        SwitchCompat mode = screen.findViewById(R.id.scFollowerMode);
        // The link is hidden before the mode is on, and the switch is touched only after this
        // holds, so the later VISIBLE check shows a change that the touch caused.
        TestBackend.await(() -> screen.findViewById(R.id.tvFollowerUrl).getVisibility() == View.GONE);
        Screen.touch(mode);
        // Both halves must hold: the backend reports mode "1" and the screen shows the link.
        TestBackend.await(() -> "1".equals(mode(me)) && screen.findViewById(R.id.tvFollowerUrl).getVisibility() == View.VISIBLE);
        Screen.touch(screen.findViewById(R.id.imgShare));
        // Row 0 of the sheet shares the link as text. The system chooser wraps the real share
        // intent, which is why the text below is read from its EXTRA_INTENT.
        Screen.touchRow(ShadowDialog.getLatestDialog(), 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The expected link comes from the backend, not the screen, so the shown text and the
        // shared text are both checked against one source.
        String link = data(post("users/set-and-get-follower-mode-details", me, "action", "get")).get("share_link").getAsString();
        assertEquals(link, ((TextView) screen.findViewById(R.id.tvFollowerUrl)).getText().toString());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // A second touch must flip the stored mode back to "0".
        Screen.touch(mode);
        TestBackend.await(() -> "0".equals(mode(me)));
    }

    @Test
    public void theFollowerQrIsSharedAndAnotherUsersScannerFollows() throws Exception {
        String[] shop = TestBackend.signIn("Shop"), fan = TestBackend.register("Fan");
        FollowerOptionActivity screen = Robolectric.buildActivity(FollowerOptionActivity.class).setup().get();
        SwitchCompat mode = screen.findViewById(R.id.scFollowerMode);
        TestBackend.await(() -> screen.findViewById(R.id.tvFollowerUrl).getVisibility() == View.GONE);
        Screen.touch(mode);
        TestBackend.await(() -> "1".equals(mode(shop)) && screen.findViewById(R.id.tvFollowerUrl).getVisibility() == View.VISIBLE);
        Screen.touch(screen.findViewById(R.id.imgShare));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Row 1 is checked by its label before it is touched, so a reordered sheet fails here
        // rather than later at the share.
        assertEquals("Share QR code", String.valueOf(((ListView) sheet.findViewById(R.id.lvActionSheetItems)).getItemAtPosition(1)));
        Screen.touchRow(sheet, 1);
        // The host runs the download service that the screen starts, and its gallery takes the picture shared
        Intent download = shadowOf(screen).getNextStartedService();
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Robolectric's resolver gives the next insert the id after this one, so the gallery
        // insert lands at the uri ending in /1 built above, and its bytes are captured in gallery.
        shadowOf(screen.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(screen.getContentResolver()).registerOutputStream(image, gallery);
        // handleIntent runs the service's work on this thread, so the file and the gallery bytes
        // exist when it returns. The main looper is then idled to run whatever the service queued
        // there, which starts the share.
        Robolectric.buildIntentService(BackgroundFileDownloadService.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(gallery.size() > 0);
        // The picture is read back from the directory and file name carried by the download
        // intent.
        BufferedImage png = ImageIO.read(new File(download.getStringExtra("directoryPath"), download.getStringExtra("filename")));
        Result read = readQR(png);

        // The second user's scanner is handed what its camera reads from the shared picture
        TestBackend.signIn(fan);
        SearchUserActivity scan = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        // A one-slot array lets the lambda below store the fragment it finds, because a lambda
        // cannot assign a local variable.
        Fragment[] f = new Fragment[1];
        // The scanner sits two levels down: a fragment in the activity's frameLayout whose child
        // manager holds the QR fragment. That fragment must be resumed before it is handed a
        // result.
        TestBackend.await(() -> (f[0] = scan.getSupportFragmentManager().findFragmentById(R.id.frameLayout)) != null
                && (f[0] = f[0].getChildFragmentManager().findFragmentById(R.id.fragmentContainerQRCode)) instanceof QRCodeScannerFragment && f[0].isResumed());
        ((QRCodeScannerFragment) f[0]).handleResult(read);
        // The follow popup is recognised by its normal button. Screen.layOut gives the dialog a
        // layout before that button is touched.
        TestBackend.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomPopupNormal) != null);
        Dialog follow = ShadowDialog.getLatestDialog();
        Screen.layOut(follow);
        Screen.touch(follow.findViewById(R.id.btnCustomPopupNormal));
        // check-follow-unfollow, asked as the fan about the shop's user id, must report is_follow
        // "1".
        TestBackend.await(() -> "1".equals(data(post("users/check-follow-unfollow", fan, "other_id", shop[0])).get("is_follow").getAsString()));
    }

    @Test
    public void anErrorStatusFromTheServerLeavesTheScreenUsable() throws Exception {
        TestBackend.signIn("Ned");
        // The app's requests go through a gateway that answers 503, as a server does while it is down
        AtomicInteger answered = new AtomicInteger();
        // Port 0 takes a free loopback port. Try-with-resources closes the socket at the end,
        // which makes the blocked accept throw and the serving thread return.
        try (ServerSocket gateway = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread serve = new Thread(() -> {
                while (true) {
                    try (Socket s = gateway.accept()) {
                        // ISO-8859-1 maps each byte to one char, so the header lines read cleanly
                        // and the body skip below counts bytes.
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                        int length = 0;
                        // Headers end at the first empty line. Only Content-Length is kept; 15 is
                        // the length of "content-length:", so "Content-Length: 42" gives 42.
                        for (String line; (line = in.readLine()) != null && !line.isEmpty(); )
                            if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                        // The body is read off so that the whole request is consumed before the
                        // reply goes out.
                        for (int i = 0; i < length; i++) in.read();
                        // Every request gets an empty 503 with Connection: close, so each call
                        // needs a new connection through the gateway.
                        s.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        answered.incrementAndGet();
                    } catch (Exception closed) {
                        return;
                    }
                }
            });
            serve.start();
            // These JVM properties make the default proxy selector send plain-HTTP requests to the
            // gateway. An empty non-proxy list stops loopback hosts from bypassing it.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(gateway.getLocalPort()));
            System.setProperty("http.nonProxyHosts", "");
            ((OkHttpClient) ApiClient.getClientWithHeader(RuntimeEnvironment.getApplication()).callFactory()).connectionPool().evictAll();
            try {
                FollowerOptionActivity screen = Robolectric.buildActivity(FollowerOptionActivity.class).setup().get();
                // At least one 503 must have been sent, and the latest dialog must no longer be
                // showing.
                TestBackend.await(() -> answered.get() > 0 && !ShadowDialog.getLatestDialog().isShowing());
                shadowOf(Looper.getMainLooper()).idle();
                // The screen is still open after the failed load, and the share button answers
                // with the enable-business-profile toast.
                assertFalse(screen.isFinishing());
                Screen.touch(screen.findViewById(R.id.imgShare));
                assertEquals(screen.getString(R.string.enable_business_profile_message), ShadowToast.getTextOfLatestToast());
            } finally {
                // The properties are JVM-wide, so they are cleared even when an assertion fails;
                // otherwise later requests in the same run would still go to a closed gateway.
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
                System.clearProperty("http.nonProxyHosts");
            }
        }
    }

    /**
     * Reads is_follower_mode for the given credentials. The tests compare it with "1" for on and
     * "0" for off.
     */
    private static String mode(String[] me) throws Exception {
        return data(post("users/set-and-get-follower-mode-details", me, "action", "get")).get("is_follower_mode").getAsString();
    }

    /** What a camera reads from a QR code picture. */
    public static Result readQR(BufferedImage png) throws Exception {
        // getRGB with a scan width equal to the image width fills one packed ARGB int per pixel,
        // row by row, and RGBLuminanceSource turns these to grey.
        int[] px = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        // The PURE_BARCODE hint tells the reader the image holds only the code, so it does not
        // search a larger scene.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(png.getWidth(), png.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true));
    }
}
