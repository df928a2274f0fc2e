/*
 * Checks FileRequestBody against a real file in a temporary folder: the reported type and length,
 * a byte-for-byte copy on write, and how a missing file fails.
 */
package app.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public class FileRequestBodyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void streamsTheFile() throws Exception {
        File file = folder.newFile("report.csv");
        byte[] bytes = "height,weight\n175,70\n".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        MediaType csv = MediaType.get("text/csv");
        FileRequestBody body = new FileRequestBody(csv, file);

        assertEquals(csv, body.contentType());
        // The length is the on-disk size, so it must equal the number of bytes written just
        // before.
        assertEquals(bytes.length, body.contentLength());
        Buffer sink = new Buffer();
        body.writeTo(sink);
        assertArrayEquals(bytes, sink.readByteArray());
    }

    /**
     * The test expects FileNotFoundException itself, so writeTo must throw the checked exception
     * unwrapped, not inside a RuntimeException.
     */
    @Test(expected = FileNotFoundException.class)
    public void aMissingFileFailsTheWrite() throws Exception {
        new FileRequestBody(MediaType.get("text/csv"), new File(folder.getRoot(), "gone.csv")).writeTo(new Buffer());
    }
}
