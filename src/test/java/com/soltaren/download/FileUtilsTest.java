/*
 * Pins down FileUtils name handling: the file name keeps its leading slash, and only the part from
 * the last dot is removed.
 */
package com.soltaren.download;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileUtilsTest {
    @Test
    public void fileNameKeepsItsSlashAndOnlyTheLastExtensionIsStripped() {
        assertEquals("/launcher.apk", FileUtils.getFileName("http://downloads.example/apk/launcher.apk"));
        assertEquals("/a", FileUtils.getFileName("/a"));
        assertEquals("/archive.tar", FileUtils.stripExtension("/archive.tar.gz"));
        assertEquals("/readme", FileUtils.stripExtension("/readme"));
    }
}
