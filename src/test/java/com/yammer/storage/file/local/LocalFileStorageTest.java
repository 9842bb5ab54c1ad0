/*
 * Runs LocalFileStorage against a fresh temporary folder for each test. The root is a nested path
 * that does not exist until start runs. One test takes a user's file through upload, append,
 * download, delete and whole-user deletion. The other checks ping before and after start, and that
 * the space gauges report positive values.
 */
package com.yammer.storage.file.local;

import com.google.common.io.ByteStreams;
import com.yammer.storage.file.instrumented.metrics.FreeSpaceGauge;
import com.yammer.storage.file.instrumented.metrics.UsedSpaceGauge;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class LocalFileStorageTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private LocalFileStorage storage() {
        // The two-level path makes start create missing parents, and it lets ping fail before
        // start.
        return new LocalFileStorage(new LocalFileStorageConfiguration(new File(folder.getRoot(), "a/root")));
    }

    @Test
    public void storesFilesPerUser() throws Exception {
        final LocalFileStorage storage = storage();
        storage.start();
        try (OutputStream out = storage.upload("u", "f")) {
            out.write('a');
        }
        try (OutputStream out = storage.append("u", "f")) {
            out.write('b');
        }
        assertEquals("ab", new String(ByteStreams.toByteArray(storage.download("u", "f"))));
        assertTrue(storage.exists("u", "f"));
        assertTrue(storage.delete("u", "f"));
        // download opens a FileInputStream, which throws for the deleted file.
        assertThrows(FileNotFoundException.class, () -> storage.download("u", "f"));
        storage.upload("u", "g").close();
        assertTrue(storage.delete("u"));
        // The user folder is already gone, so the second call returns false.
        assertFalse(storage.delete("u"));
    }

    @Test
    public void pingsAndMeasuresSpace() throws Exception {
        final LocalFileStorage storage = storage();
        // The root does not exist yet, so isDirectory fails.
        assertFalse(storage.ping());
        storage.start();
        assertTrue(storage.ping());
        assertTrue(new FreeSpaceGauge(storage).getValue() > 0);
        assertTrue(new UsedSpaceGauge(storage).getValue() > 0);
    }
}
