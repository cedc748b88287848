/*
 * Factory for DataSource objects whose open may fail with IOException.
 */
package app.io;

import app.source.DataSource;

import java.io.IOException;

public interface FileSourceProvider {
    DataSource open() throws IOException;
}
