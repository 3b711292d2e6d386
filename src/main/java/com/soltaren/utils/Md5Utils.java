/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB blocks, so the whole file is
 * never held in memory.
 */
package com.soltaren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    private Md5Utils() {
    }

    /**
     * The file's MD5 in lowercase hex, or null when it cannot be read.
     */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // read returns -1 at the end; only the bytes read on each pass are fed to the digest.
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 keeps the value positive, and %032x restores leading zeros, so a digest
            // whose first byte is 0x0b still prints as 0b followed by the rest.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing file arrives here as an IOException, so it gives null too.
            return null;
        }
    }
}
