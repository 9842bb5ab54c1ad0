/*
 * Publishes the wrapped storage's free space, in bytes, as a metrics gauge that queries the
 * storage on every read.
 */
package com.yammer.storage.file.instrumented.metrics;

import com.codahale.metrics.Gauge;
import com.google.common.base.Throwables;
import com.yammer.storage.file.FileStorage;

import java.io.IOException;

public class FreeSpaceGauge implements Gauge<Long> {
    private final FileStorage delegate;

    public FreeSpaceGauge(FileStorage delegate) {
        this.delegate = delegate;
    }

    @Override
    public Long getValue() {
        try {
            return delegate.getFreeSpace().toBytes();
        } catch (IOException e) {
            // Gauge.getValue cannot throw checked exceptions, so the IOException is rethrown as an
            // unchecked exception.
            throw Throwables.propagate(e);
        }
    }
}
