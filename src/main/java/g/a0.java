package g;

import java.io.File;
import java.io.FileInputStream;
import java.util.logging.Logger;

/**
 * The length is read from the file on each call.
 */
public class a0 extends b0 {
    public final t a;
    public final File b;

    @Override
    public void c(h.g_2 sink) {
        try {
            h.x source = null;
            try {
                File file = this.b;
                Logger logger = h.o.a;
                // A null file fails here, before any stream is opened.
                if (file == null) {
                    throw new IllegalArgumentException("file == null");
                }
                source = h.o.d(new FileInputStream(file));
                sink.m(source);
            } finally {
                // Runs even when the copy fails. source is still null if opening failed.
                g.h0.c_2.e(source);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public a0(t contentType, File file) {
        super();
        a = contentType;
        b = file;
    }

    @Override
    public long a() {
        return b.length();
    }

    @Override
    public t b() {
        return a;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
