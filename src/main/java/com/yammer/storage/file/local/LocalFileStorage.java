/*
 * Stores each user's files on local disk as root/username/filename. start must run first to create
 * the root. upload and append create the user's folder on demand and return raw streams the caller
 * must close. Space figures come from the filesystem holding root. ping passes only when root is a
 * directory on a filesystem whose total size reaches the configured minimum capacity.
 */
package com.yammer.storage.file.local;

import com.google.common.io.MoreFiles;
import com.yammer.storage.file.FileStorage;

import io.dropwizard.util.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalFileStorage implements FileStorage {
    private final File root;
    private final Size minCapacity;

    public LocalFileStorage(LocalFileStorageConfiguration configuration) {
        this.root = configuration.getRoot();
        this.minCapacity = configuration.getMinCapacity();
    }

    @Override
    public void start() {
        // mkdirs also creates missing parents; its result is ignored, so a failure shows up later
        // as ping returning false.
        root.mkdirs();
    }

    @Override
    public void stop() {
    }

    @Override
    public OutputStream upload(String username, String filename) throws IOException {
        return open(username, filename, false);
    }

    @Override
    public InputStream download(String username, String filename) throws IOException {
        return new FileInputStream(file(username, filename));
    }

    @Override
    public OutputStream append(String username, String filename) throws IOException {
        return open(username, filename, true);
    }

    @Override
    public boolean exists(String username, String filename) {
        return file(username, filename).exists();
    }

    @Override
    public boolean delete(String username, String filename) {
        return file(username, filename).delete();
    }

    @Override
    public boolean ping() {
        return root.isDirectory() && root.getTotalSpace() >= minCapacity.toBytes();
    }

    @Override
    public Size getTotalSpace() {
        return Size.bytes(root.getTotalSpace());
    }

    @Override
    public Size getUsedSpace() {
        // Total minus usable counts everything else on that filesystem too, not only this
        // storage's files.
        return Size.bytes(root.getTotalSpace() - root.getUsableSpace());
    }

    @Override
    public Size getFreeSpace() {
        return Size.bytes(root.getUsableSpace());
    }

    @Override
    public boolean delete(String username) throws IOException {
        final File folder = new File(root, username);
        // A missing user, or a regular file at that path, returns false and deletes nothing.
        if (!folder.isDirectory()) {
            return false;
        }
        MoreFiles.deleteRecursively(folder.toPath());
        return true;
    }

    private OutputStream open(String username, String filename, boolean append) throws IOException {
        final File file = file(username, filename);
        // Without this, the first upload for a new user would fail with FileNotFoundException,
        // because the user's folder would not exist yet.
        file.getParentFile().mkdirs();
        return new FileOutputStream(file, append);
    }

    private File file(String username, String filename) {
        return new File(new File(root, username), filename);
    }
}
