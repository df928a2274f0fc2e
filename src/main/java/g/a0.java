package g;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The length is read from the file on each call.
 */
public class a0 extends RequestBody {
    public final MediaType a;
    public final File b;

    @Override
    public void writeTo(BufferedSink sink) {
        try {
            Source source = null;
            try {
                File file = this.b;
                // A null file fails here, before any stream is opened.
                if (file == null) {
                    throw new IllegalArgumentException("file == null");
                }
                source = Okio.source(new FileInputStream(file));
                sink.writeAll(source);
            } finally {
                // Runs even when the copy fails. source is still null if opening failed.
                Util.closeQuietly(source);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public a0(MediaType contentType, File file) {
        super();
        a = contentType;
        b = file;
    }

    @Override
    public long contentLength() {
        return b.length();
    }

    @Override
    public MediaType contentType() {
        return a;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
