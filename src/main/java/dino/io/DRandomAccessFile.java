package dino.io;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The random access file of the index files.
 */
public class DRandomAccessFile extends RandomAccessFile {

    public DRandomAccessFile(String name, String mode) throws IOException {
        super(name, mode);
    }
}
