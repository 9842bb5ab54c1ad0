/*
 * Holds local disk storage settings: a required root directory and a validated minimum capacity
 * that defaults to 100 gigabytes.
 */
package com.yammer.storage.file.local;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.dropwizard.util.Size;

import java.io.File;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class LocalFileStorageConfiguration {
    @Valid
    @NotNull
    private final Size minCapacity = Size.gigabytes(100);

    @NotNull
    private final File root;

    /**
     * Jackson builds this object from the "root" key, and validation rejects the configuration if
     * that value is null.
     */
    @JsonCreator
    public LocalFileStorageConfiguration(@JsonProperty("root") File root) {
        this.root = root;
    }

    public Size getMinCapacity() {
        return minCapacity;
    }

    public File getRoot() {
        return root;
    }
}
