/*
 * Lets tests swap what a single BackendStub serves. The server is built once over a symbolic link,
 * and serve repoints that link to a new folder. runUntil pumps the main looper so that results
 * from the app's background threads reach the test.
 */
package com.soltaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * One backend stand-in for the whole run, which every HTTP client of the app reaches through the
 * JVM's proxy settings; each test picks the data that it serves.
 */
public final class TestSupport {
    /**
     * The link path the server reads from; only its target changes between tests.
     */
    private static final Path ROOT = Paths.get("target", "served").toAbsolutePath();
    private static BackendStub backend;

    private TestSupport() {
    }

    /**
     * Serves the given data folder, or nothing (every request answers 404) when it is null.
     */
    public static synchronized void serve(String dataDir) throws IOException {
        // Created on every call so that null always has a real, empty target.
        Path empty = Paths.get("target", "served-nothing").toAbsolutePath();
        Files.createDirectories(empty);
        // Deleting the link removes only the link, never the folder it pointed at.
        Files.deleteIfExists(ROOT);
        Files.createSymbolicLink(ROOT, dataDir != null ? Paths.get(dataDir).toAbsolutePath() : empty);
        // Proxy properties are set once, together with the server, because its port stays the same
        // for the run.
        if (backend == null) {
            backend = new BackendStub(ROOT.toFile(), 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        }
    }

    /**
     * Runs the main looper, letting the app's own threads work, until the condition holds or
     * 10 s have passed; returns the condition.
     */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // idleFor moves simulated time by 50 ms and runs due tasks; the real sleep lets other
        // threads progress.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Tested once more so that a condition met during the final pass still counts.
        return condition.getAsBoolean();
    }
}
