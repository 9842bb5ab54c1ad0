/*
 * Defines a per-user file store addressed by username and filename: stream-based upload, download
 * and append, existence checks and deletion, a health ping, and space figures as Size values. As a
 * Dropwizard Managed, it is started and stopped with the application.
 */
package com.yammer.storage.file;

import com.google.common.annotations.VisibleForTesting;

import io.dropwizard.lifecycle.Managed;
import io.dropwizard.util.Size;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileStorage extends Managed {

    OutputStream upload(String username, String filename) throws IOException;

    InputStream download(String username, String filename) throws IOException;

    OutputStream append(String username, String filename) throws IOException;

    boolean exists(String username, String filename) throws IOException;

    boolean delete(String username, String filename) throws IOException;

    boolean ping() throws IOException;

    Size getTotalSpace() throws IOException;

    Size getUsedSpace() throws IOException;

    Size getFreeSpace() throws IOException;

    /**
     * Deletes by username alone, with no filename, and is exposed for tests.
     */
    @VisibleForTesting
    boolean delete(String username) throws IOException;
}
