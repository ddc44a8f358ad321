/*
 * Tests FileOperations on files in a temporary folder. write replaces the content, read ends each
 * line with "\n", and getFileFromStorage drops blank lines and ends lines with "\r\n". Both reads
 * must release their file handle, and a missing file gives null from read and "" from
 * getFileFromStorage.
 */
package dev.obtavan.DJ_Pro.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FileOperations fileOperations = new FileOperations();

    @Test
    public void writeReplacesAndReadEndsEachLine() {
        String path = new File(folder.getRoot(), "list.txt").getPath();
        // Longer content is written first, so any leftover tail would show if the second write did
        // not replace it.
        assertTrue(fileOperations.write(path, "old content that is longer"));
        assertTrue(fileOperations.write(path, "one\ntwo"));
        assertEquals("one\ntwo\n", fileOperations.read(path));
    }

    @Test
    public void getFileFromStorageDropsBlankLines() {
        String path = new File(folder.getRoot(), "list.txt").getPath();
        // The empty and whitespace-only lines are both expected to disappear.
        fileOperations.write(path, "one\n\n   \ntwo\n");
        assertEquals("one\r\ntwo\r\n", fileOperations.getFileFromStorage(path));
    }

    @Test
    public void readsCloseTheFile() {
        String path = new File(folder.getRoot(), "list.txt").getPath();
        fileOperations.write(path, "one");
        // The first read runs outside the measured span, so any one-time opens do not affect the
        // count.
        fileOperations.read(path);
        // Counts the process's open descriptors through /proc/self/fd, which exists on Linux;
        // list() returns null elsewhere.
        int open = new File("/proc/self/fd").list().length;
        fileOperations.read(path);
        fileOperations.getFileFromStorage(path);
        assertEquals(open, new File("/proc/self/fd").list().length);
    }

    @Test
    public void missingFileGivesNullOrEmpty() {
        String path = new File(folder.getRoot(), "missing.txt").getPath();
        assertNull(fileOperations.read(path));
        assertEquals("", fileOperations.getFileFromStorage(path));
    }
}
