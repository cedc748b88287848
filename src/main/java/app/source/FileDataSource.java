package app.source;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The bytes of a file, named for the logs.
 */
public class FileDataSource implements DataSource {
    private final RandomAccessFile file;
    public final String name;

    public FileDataSource(File file, String name) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        this.name = name;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return file.read(buffer, offset, length);
    }

    @Override
    public long position() {
        try {
            return file.getFilePointer();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void reset() throws IOException {
        file.seek(0);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
