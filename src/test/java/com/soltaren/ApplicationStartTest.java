/*
 * Checks what application start leaves behind: a FileDownloader folder in internal files, the
 * download manager configured with that folder and three tasks, and the first-start flag cleared.
 */
package com.soltaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import filedownload.lib.core.DownloadConfiguration;
import filedownload.lib.core.FileDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    @Test
    public void startMakesTheDownloadFolderAndPutsItsConfigurationInForce() {
        // Robolectric creates the application before the test body, so its start-up work has
        // already run here.
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "FileDownloader");
        assertTrue(folder.isDirectory());
        DownloadConfiguration config = FileDownloadManager.getConfiguration();
        assertEquals(folder, config.downloadDir);
        assertEquals(3, config.downloadTaskSize);
        // The default of true means this passes only if start-up stored false.
        assertFalse(app.getSharedPreferences("support_launcher", Context.MODE_PRIVATE).getBoolean("is_first_start", true));
    }
}
