/*
 * Represents a file on disk as one content body. The MIME type goes to the parent constructor, and
 * the object keeps the file, a name to report and an optional charset. On request it copies the
 * file's bytes to a given stream, and it reports the file's current length and the fixed string
 * "binary".
 */
package org.apache.http.entity.a.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class d extends a_2 {

    private final File a;
    private final String b;
    private final String c;

    /**
     * The file is required. When fileName is null, b() reports the file's own name, so /tmp/x.png
     * gives "x.png". The charset may be null and is handed back unchanged by c().
     */
    public d(final File file, final String fileName, final String mimeType,
                         final String charset) {
        super(mimeType);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.a = file;
        if (fileName != null) {
            this.b = fileName;
        } else {
            this.b = file.getName();
        }
        this.c = charset;
    }

    public d(final File file, final String mimeType, final String charset) {
        this(file, null, mimeType, charset);
    }

    public d(final File file, final String mimeType) {
        this(file, mimeType, null);
    }

    @Override
    public void a(final OutputStream out) {
        try {
            if (out == null) {
                throw new IllegalArgumentException("Output stream may not be null");
            }
            // The file is opened again on each call and closed in finally, so the content can be
            // written more than once. A file that is missing at write time fails here, not in the
            // constructor.
            InputStream in = new FileInputStream(this.a);
            try {
                byte[] tmp = new byte[4096];
                int l;
                while ((l = in.read(tmp)) != -1) {
                    out.write(tmp, 0, l);
                }
                out.flush();
            }
            finally {
                in.close();
            }
        }
        catch (Throwable localThrowable)
        {
            // Any failure, including an IOException from opening, reading or writing, reaches the
            // caller as is, though the method declares none.
            throw rethrow$(localThrowable);
        }
    }

    @Override
    public String c() {
        return this.c;
    }

    @Override
    public long e() {
        // Read from the file system on each call, so it follows changes to the file and gives 0
        // for a missing file.
        return this.a.length();
    }

    @Override
    public String b() {
        return this.b;
    }

    @Override
    public String d() {
        return "binary";
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
