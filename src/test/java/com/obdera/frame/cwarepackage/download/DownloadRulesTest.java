/*
 * Tests the courseware download layer against the stub server. It covers file encryption and zip
 * unpacking, the state numbers DownloadDb reports, and the order of the task queue through pause
 * and resume with a full service run. It also covers URL building on the media host and progress
 * reports for a stalled download or one that can't be encrypted. Before each test, start empties
 * the queue, clears the current task and creates a fresh temp directory.
 */
package com.obdera.frame.cwarepackage.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdera.frame.cwarepackage.Cware;
import com.obdera.frame.cwarepackage.download.data.DownloadItem;
import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.frame.cwarepackage.util.ZipUtil;
import com.obdera.g12e.math.download.DownloadTest;
import com.obdera.g12e.math.player.Lecture;
import com.obdera.lib.crypto.FileCipher;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private File dir;

    @Before
    public void start() throws Exception {
        StubServer.start();
        // The queue and current task are reached through static DownloadManager calls, so they are
        // reset here; otherwise one test's tasks would show up in another's queue assertions.
        DownloadManager.clearTasks();
        DownloadManager.setCurrentTask(null);
        dir = Files.createTempDirectory("dl").toFile();
    }

    private static byte[] media(String name) throws Exception {
        // Paths are resolved against the working directory, so the tests expect to run from the
        // folder that holds stubs/data.
        return Files.readAllBytes(Paths.get("stubs/data/media", name));
    }

    private static byte[] decrypt(File file, String key) throws Exception {
        File out = File.createTempFile("plain", ".mp4");
        // A null result means FileCipher.decrypt reported failure.
        return FileCipher.decrypt(file, out, key) ? Files.readAllBytes(out.toPath()) : null;
    }

    @Test
    public void fileCipherAndZipUtilRoundTrips() throws Exception {
        byte[] video = media("v1.mp4");
        File sealed = new File(dir, "videofile.dat");
        assertTrue(FileCipher.encrypt(new ByteArrayInputStream(video), sealed, "device-1"));
        // The sealed file must not hold the plain bytes, and the same key must give them back
        // exactly.
        assertFalse(Arrays.equals(video, Files.readAllBytes(sealed.toPath())));
        assertArrayEquals(video, decrypt(sealed, "device-1"));
        // A different key must not give back the original video.
        assertFalse(Arrays.equals(video, decrypt(sealed, "device-2")));

        // The zip lies in dir/3011/v1, and the key is later looked up as "3011v1", the course id
        // followed by the video folder's name.
        File folder = new File(dir, "3011/v1");
        folder.mkdirs();
        File zip = new File(folder, "videofile.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("v1.mp4"));
            out.write(video);
            out.putNextEntry(new ZipEntry("paper.txt"));
            out.write(media("v1.txt"));
        }
        // After a successful unzip the zip is gone, the text entry is copied unchanged, and the
        // .mp4 entry ends up encrypted as videofile.dat under the key stored for 3011v1.
        assertTrue(ZipUtil.unzip(zip.getPath(), "3011", "device-1"));
        assertFalse(zip.exists());
        assertArrayEquals(media("v1.txt"), Files.readAllBytes(new File(folder, "paper.txt").toPath()));
        assertArrayEquals(video, decrypt(new File(folder, "videofile.dat"),
                DownloadPreference.getInstance().getVideoKey("3011v1")));

        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // An entry name that climbs out of the target with ../ must make unzip return false
            // and leave no file outside dir.
            out.putNextEntry(new ZipEntry("../../evil.txt"));
            out.write(1);
        }
        assertFalse(ZipUtil.unzip(zip.getPath(), "3011", "device-1"));
        assertFalse(new File(dir, "evil.txt").exists());
    }

    @Test
    public void downloadDbStates() {
        // State numbers as loadState reads them: 0 with no row, 4 once a partial size is recorded
        // (40 of 100), 1 after markDownloaded, and 0 again after deleteVideo.
        DownloadDb db = new DownloadDb();
        Cware cware = new Cware("v9", "第九讲", "/cware/109");
        db.loadState("109", cware);
        assertEquals(0, cware.getDownloadState());
        db.addVideo("109", "v9", 1, "s1", "/sd/109/v9");
        db.updateFileSize("109", "v9", 100);
        db.updateDownloadSize("109", "v9", 40);
        db.loadState("109", cware);
        assertEquals(4, cware.getDownloadState());
        assertEquals("/sd/109/v9", cware.getUnzipPath());
        assertEquals(40, cware.getDownloadedSize());
        assertEquals(0, db.countDownloaded("109"));
        db.markDownloaded("109", "v9");
        db.loadState("109", cware);
        assertEquals(1, cware.getDownloadState());
        // Once marked downloaded, the size reads back as the full 100, not the 40 written last,
        // and countDownloaded goes from 0 to 1.
        assertEquals(100, cware.getDownloadedSize());
        assertEquals(1, db.countDownloaded("109"));
        db.deleteVideo("109", "v9");
        db.loadState("109", cware);
        assertEquals(0, cware.getDownloadState());
        assertEquals("", db.getSavePath("109", "v9"));
    }

    @Test
    public void queueKeepsItsOrderThroughPauseAndResumeAndTheServiceRunsItSoWithAPackage() throws Exception {
        // The downloader sees a Wi-Fi connection for the whole test.
        Lecture.network(ConnectivityManager.TYPE_WIFI);
        DownloadDb db = new DownloadDb();
        CwareDownloader downloader = new CwareDownloader(context, "s1", "3011", "/cware/3011", db);
        downloader.setDownloadPath(dir.getPath());
        Cware first = new Cware("v1", "凑整法", "/cware/3011");
        Cware second = new Cware("v2", "拆数法", "/cware/3011");
        // Mode 1 chooses the .mp4 address, as the expected queue below shows.
        downloader.startDownloadWithUrl(0, first, 1);
        downloader.startDownloadWithUrl(1, second, 1);
        // Pausing gives state 4, the number the DB test shows for a partial download, and resuming
        // gives 3.
        downloader.pauseDownload(0, first);
        assertEquals(4, first.getDownloadState());
        downloader.resumeDownload(0, first, 1);
        assertEquals(3, first.getDownloadState());
        DownloadItem pack = new DownloadItem();
        pack.setCwareId("3012");
        pack.setVideoId("v1");
        pack.setUrl(UrlBuilder.mediaHost() + "/cware/3012/v1.zip");
        // The package's DB row is added by hand with save path dir/3012/v1, which is where the
        // service later unpacks it.
        db.addVideo("3012", "v1", 1, "s1", dir + "/3012/v1");
        DownloadManager.enqueueTask(pack);
        List<String> queue = new ArrayList<String>();
        for (DownloadItem item : DownloadManager.getTaskQueue()) {
            queue.add(item.getCwareId() + "/" + item.getIndex() + " " + item.getUrl());
        }
        String host = UrlBuilder.mediaHost();
        // v2 comes first because resuming put v1 back at the end, and the package, whose index was
        // never set, reads 0 and comes last.
        assertEquals(Arrays.asList("3011/1 " + host + "/cware/3011/v2.mp4", "3011/0 " + host + "/cware/3011/v1.mp4",
                "3012/0 " + host + "/cware/3012/v1.zip"), queue);

        final List<String> events = new ArrayList<String>();
        // Each update broadcast is logged as "cmd cwareID/index", with -2 and -1 standing for
        // missing extras.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                events.add(intent.getIntExtra("cmd", -2) + " " + intent.getStringExtra("cwareID") + "/"
                        + intent.getIntExtra("index", -1));
            }
        }, new IntentFilter("com.obdera.frame.downloadUpdate"), Context.RECEIVER_NOT_EXPORTED);
        // The events are read right after this call, so every queued download has finished by the
        // time it returns.
        DownloadTest.runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        List<String> done = new ArrayList<String>();
        for (String event : events) {
            // cmd 8 marks a finished item, so done must list the items in queue order; a 5 event
            // must also have been sent for 3011/1.
            if (event.startsWith("8 ")) {
                done.add(event.substring(2));
            }
        }
        assertEquals(Arrays.asList("3011/1", "3011/0", "3012/0"), done);
        assertTrue(events.contains("5 3011/1"));
        File unpacked = new File(dir, "3012/v1");
        // The .zip package is unpacked into dir/3012/v1, with its video encrypted under the key
        // stored for 3012v1.
        assertArrayEquals(media("v1.mp4"), decrypt(new File(unpacked, "videofile.dat"),
                DownloadPreference.getInstance().getVideoKey("3012v1")));
        assertArrayEquals(media("v1.txt"), Files.readAllBytes(new File(unpacked, "paper.txt").toPath()));
        // Both 3011 videos are now counted as downloaded in the database.
        assertEquals(2, db.countDownloaded("3011"));
    }

    @Test
    public void urlBuilderPutsAddressesOnTheMediaHost() {
        String host = UrlBuilder.mediaHost();
        // Relative paths get the media host, with a leading slash added if it is missing. sid is
        // added as ?sid= or as &sid= after an existing query, and a null sid adds nothing.
        assertEquals(host + "/cware/1/v.mp4?sid=s", UrlBuilder.buildUrl("/cware/1/v.mp4", "s"));
        assertEquals(host + "/cware/1/v.mp4", UrlBuilder.buildUrl("cware/1/v.mp4", null));
        // An absolute address like this one becomes host plus its path and query, while the
        // address on another host, with an empty sid, comes back unchanged.
        assertEquals(host + "/a.mp4?x=1&sid=s", UrlBuilder.buildUrl("http://v.media-host.example:8080/a.mp4?x=1", "s"));
        assertEquals("http://other.example/a.mp4", UrlBuilder.buildUrl("http://other.example/a.mp4", ""));
        Cware cware = new Cware("v", "t", "/c/");
        // Mode 1 joins path, video id and ".mp4", e.g. "/c/" and "v" give "/c/v.mp4" with no
        // doubled slash, while mode 2 gives null.
        assertEquals(host + "/c/v.mp4?sid=s", UrlBuilder.getUrlByMode(cware, 1, "s"));
        assertNull(UrlBuilder.getUrlByMode(cware, 2, "s"));
    }

    @Test
    public void stallAtAnyPercentAndAFailedEncryptionReportFailure() throws Exception {
        final List<Integer> whats = new ArrayList<Integer>();
        // Records every what the task posts, in order.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        // The initializer block of an anonymous subclass sets the protected fields, so the task
        // looks like a download stuck at 40 of 100 bytes.
        DownloadTask task = new DownloadTask(0, "3011", "v1", "u.mp4", dir.getPath(), "videofile.mp4", 4, handler,
                context, "device-1", new DownloadDb()) {
            {
                fileSize = 100;
                downloadedSize = 40;
                percent = 40;
            }
        };
        // onProgress runs up to 60 times with no bytes added and stops once -1 arrives; the first
        // message must be 5 and the last -1.
        for (int tick = 0; tick < 60 && !whats.contains(-1); tick++) {
            task.onProgress();
            // Idling the main looper delivers the posted messages before the next tick checks for
            // -1.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(5), whats.get(0));
        assertEquals(Integer.valueOf(-1), whats.get(whats.size() - 1));

        // A finished file that can't be encrypted (no key) stays, and the task reports 7, not 8.
        whats.clear();
        final File plain = new File(dir, "videofile.mp4");
        Files.write(plain.toPath(), media("v1.mp4"));
        new DownloadTask(0, "3011", "v1", "u.mp4", dir.getPath(), "videofile.mp4", 4, handler, context, null,
                new DownloadDb()) {
            {
                // saveFile points at the plain file written just above, so the task finds a
                // finished download of 100 of 100 bytes.
                saveFile = plain;
                fileSize = downloadedSize = 100;
                percent = 100;
            }
        }.onProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(6, 7), whats);
        assertArrayEquals(media("v1.mp4"), Files.readAllBytes(plain.toPath()));
    }
}
