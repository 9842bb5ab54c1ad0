/*
 * Publishes the wrapped storage's used space, in bytes, as a metrics gauge that queries the
 * storage on every read.
 */
package com.yammer.storage.file.instrumented.metrics;

import com.codahale.metrics.Gauge;
import com.google.common.base.Throwables;
import com.yammer.storage.file.FileStorage;

import java.io.IOException;

public class UsedSpaceGauge implements Gauge<Long> {
    private final FileStorage delegate;

    public UsedSpaceGauge(FileStorage delegate) {
        this.delegate = delegate;
    }

    @Override
    public Long getValue() {
        try {
            return delegate.getUsedSpace().toBytes();
        } catch (IOException e) {
            // Gauge.getValue cannot throw checked exceptions, so the IOException is rethrown as an
            // unchecked exception.
            throw Throwables.propagate(e);
        }
    }
}
