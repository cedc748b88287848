/*
 * Supplies a FileDataSource for a fixed file and name through FileSourceProvider; each open call
 * builds a new source under the instance lock.
 */
package app.io;

import app.source.DataSource;
import app.source.FileDataSource;

import java.io.File;
import java.io.IOException;

public class FileSource implements FileSourceProvider {
    public final File file;
    /**
     * Not final, so sources opened later may carry a different name.
     */
    public String name;

    public FileSource(File file, String name) {
        this.file = file;
        this.name = name;
    }

    @Override
    public DataSource open() throws IOException {
        FileDataSource source;
        synchronized (this) {
            source = new FileDataSource(this.file, this.name);
        }
        return source;
    }
}
