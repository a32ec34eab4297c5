/*
 * Wraps a multipart HTTP entity so that, while the entity is being written, a listener receives
 * the running byte count after each write. writeTo passes the real stream through
 * ProgressOutputStream, which forwards bytes unchanged and counts them.
 */
package utility;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressEntity extends MultipartEntity {
    private final ProgressListener listener;

    public ProgressEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(new ProgressOutputStream(out, listener));
    }

    public interface ProgressListener {
        void onProgress(long progress);
    }

    public static class ProgressOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            bytesWritten = 0L;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // The inherited write(byte[]) routes through this method, so whole-array writes are
            // counted too. The listener runs on whatever thread writes the entity.
            out.write(buffer, offset, length);
            bytesWritten += length;
            listener.onProgress(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten += 1;
            listener.onProgress(bytesWritten);
        }
    }
}
