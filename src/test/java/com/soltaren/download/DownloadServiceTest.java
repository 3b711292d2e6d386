/*
 * Drives DownloadService with a start intent for the served launcher APK, then watches its status
 * field and the download folder. A matching MD5 keeps a byte-for-byte copy. A wrong MD5 leaves no
 * files and no saved records. Without a network the service stops before any download.
 */
package com.soltaren.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.soltaren.TestSupport;
import com.soltaren.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Host and path match the served file under stubs/data.
     */
    private static final String URL = "http://downloads.example/apk/launcher-lite-release.apk";
    private static final String MD5 = "0bcbe439def3380f8bcd821206f05cd9";
    private final Application app = RuntimeEnvironment.getApplication();
    private byte[] served;

    @Before
    public void serve() throws Exception {
        TestSupport.serve("stubs/data");
        // The served bytes give both the expected content and the size put in the intent.
        served = Files.readAllBytes(Paths.get("stubs/data/downloads.example/apk/launcher-lite-release.apk"));
    }

    /**
     * Builds the service and delivers one start command, with flags 0 and start id 1, carrying the
     * URL, size and expected MD5.
     */
    private DownloadService start(String md5) {
        Intent intent = new Intent(app, DownloadService.class)
                .putExtra("action", 1).putExtra("url", URL).putExtra("size", served.length).putExtra("md5", md5);
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Resolves names as StorageUtils does, in the folder for the downloads type.
     */
    private File downloads(String name) {
        return StorageUtils.getFile(app, Environment.DIRECTORY_DOWNLOADS, name);
    }

    /**
     * Working files share the URL's base name with .tmp and .cfg extensions; both must be gone at
     * the end of a run.
     */
    private boolean workingFilesLeft() {
        return downloads("launcher-lite-release.tmp").exists() || downloads("launcher-lite-release.cfg").exists();
    }

    @Test
    public void downloadsTheFileInRangesAndKeepsItWhenItsMd5Matches() throws Exception {
        DownloadService service = start(MD5);
        // Waits, within runUntil's 10 s, for status 4 and for both working files to be cleared.
        assertTrue(TestSupport.runUntil(() -> service.status == 4 && !workingFilesLeft()));
        assertArrayEquals(served, Files.readAllBytes(downloads("launcher-lite-release.apk").toPath()));
    }

    @Test
    public void aWrongMd5LeavesNoFileAndClearsTheState() throws Exception {
        DownloadService service = start("0123456789abcdef0123456789abcdef");
        // A mismatch must end at status 3, with the working files gone as well.
        assertTrue(TestSupport.runUntil(() -> service.status == 3 && !workingFilesLeft()));
        assertFalse(downloads("launcher-lite-release.apk").exists());
        // The download_record preferences must hold no entries afterwards.
        assertTrue(app.getSharedPreferences("download_record", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void withoutANetworkItSaysSoAndStartsNothing() throws Exception {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DownloadService service = start(MD5);
        // The toast is checked right after start, so it must be raised while the start command
        // runs.
        assertEquals(app.getString(R.string.tip_newtwork_unavailable), ShadowToast.getTextOfLatestToast());
        // Gives any background work time to change the status before it is read.
        Thread.sleep(300);
        // The status must still be 0.
        assertEquals(0, service.status);
        assertFalse(downloads("launcher-lite-release.apk").exists());
    }
}
