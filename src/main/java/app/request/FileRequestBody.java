/*
 * Describes an HTTP request body backed by a file on disk. The media type and file are fixed at
 * construction, and the length is the file's size. writeTo opens the file, copies all of it into
 * the sink and closes it. Any failure, checked or not, leaves writeTo unwrapped through rethrow.
 */
package app.request;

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
public class FileRequestBody extends RequestBody {
    public final MediaType contentType;
    public final File file;

    /**
     * A null file fails with IllegalArgumentException and a missing one with
     * FileNotFoundException; both reach the caller as they are, with no wrapper.
     */
    @Override
    public void writeTo(BufferedSink sink) {
        try {
            Source source = null;
            try {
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

    public FileRequestBody(MediaType contentType, File file) {
        super();
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so callers need no throws clause,
        // and the erased cast throws the original object. The RuntimeException return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
