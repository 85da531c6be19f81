/*
 * Tests the background download service against a local HTTP server that serves /media/cat.gif
 * through the handler each test supplies. The download helper registers a local broadcast receiver
 * that records each announced filename. It runs the service's intent handling on the calling
 * thread with the URL, a target folder and the name cat.gif, then returns that folder. One test
 * expects the full bytes on disk and one announcement. The other expects a transfer cut off midway
 * to leave no file and no announcement.
 */
package com.cybetix.android.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job: download a post's media into a folder in the background and announce it. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTest {
    @Test
    public void theMediaLandsInTheFolderAndIsAnnounced() throws Exception {
        byte[] media = "GIF89a-media-bytes".getBytes();
        List<String> announced = new ArrayList<>();
        File folder = download(exchange -> {
            // The response declares its exact length, so the client can tell a complete body.
            exchange.sendResponseHeaders(200, media.length);
            exchange.getResponseBody().write(media);
            exchange.close();
        }, announced);
        assertArrayEquals(media, Files.readAllBytes(new File(folder, "cat.gif").toPath()));
        assertEquals(List.of("cat.gif"), announced);
    }

    @Test
    public void aDownloadCutOffPartwayLeavesNoFileAndIsNotAnnounced() throws Exception {
        byte[] media = new byte[64 * 1024];
        List<String> announced = new ArrayList<>();
        File folder = download(exchange -> {
            // A length of 0 selects chunked transfer, so the client has no total to compare
            // against. Throwing after half the bytes ends the exchange before the final chunk.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(media, 0, media.length / 2);
            exchange.getResponseBody().flush();
            throw new IllegalStateException("the connection drops halfway");
        }, announced);
        assertFalse(new File(folder, "cat.gif").exists());
        assertEquals(List.of(), announced);
    }

    /** Serves /media/cat.gif with the handler, runs the download service on it and returns the folder. */
    private static File download(HttpHandler handler, List<String> announced) throws Exception {
        // Port 0 lets the system choose a free port, and the URL below reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media/cat.gif", handler);
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // Registered before the service runs, so an announcement made during the download is
        // recorded.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                announced.add(intent.getStringExtra("filename"));
            }
        }, new IntentFilter("file_download_broadcast"));
        File folder = context.getExternalFilesDir(null);
        Intent intent = new Intent(context, BackgroundFileDownloadService.class)
                .putExtra("fileUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/media/cat.gif")
                .putExtra("directoryPath", folder.getPath()).putExtra("filename", "cat.gif");
        try {
            // handleIntent runs the download on this thread, so the file is either written or not
            // by the time it returns.
            Robolectric.buildIntentService(BackgroundFileDownloadService.class, intent).create().handleIntent();
        } finally {
            // The server stops even when the service throws, so no listener outlives the test.
            server.stop(0);
        }
        return folder;
    }
}
