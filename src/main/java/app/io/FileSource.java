package app.io;

import app.source.DataSource;
import app.source.FileDataSource;

import java.io.File;
import java.io.IOException;

public class FileSource implements FileSourceProvider {
    public final File file;
    public String name;

    public FileSource(File file2, String str) {
        this.file = file2;
        this.name = str;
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
