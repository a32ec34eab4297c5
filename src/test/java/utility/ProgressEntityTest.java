/*
 * Checks that ProgressEntity reports upload progress as a running byte total. The first test
 * writes a multipart entity, a short text part and a 10000-byte file part, into a stream that
 * counts its write calls. It then compares the reports with those calls and with the entity's
 * length. The second test drives ProgressOutputStream directly with each write form.
 */
package utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;

public class ProgressEntityTest {

    /** Counts the writes that reach it. */
    private static class CountingStream extends ByteArrayOutputStream {
        /**
         * Number of write calls, single-byte or bulk, that reached this stream.
         */
        int writes;

        @Override
        public synchronized void write(int b) {
            writes++;
            super.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            writes++;
            super.write(b, off, len);
        }
    }

    @Test
    public void entityReportsTheRunningTotalOncePerWriteUpToItsLength() throws Exception {
        CountingStream out = new CountingStream();
        List<Long> reports = new ArrayList<>();
        ProgressEntity entity = new ProgressEntity(progress -> {
            assertEquals(out.size(), progress); // reported after the bytes are written
            reports.add(progress);
        });
        entity.addPart("id", new StringBody("42"));
        entity.addPart("sampleFile", new ByteArrayBody(new byte[10000], "picture.png"));

        entity.writeTo(out);

        // One report per write call, so no write goes unreported and none is reported twice.
        assertEquals(out.writes, reports.size());
        assertEquals(entity.getContentLength(), out.size());
        assertEquals(out.size(), (long) reports.get(reports.size() - 1));
    }

    @Test
    public void singleAndBulkWritesEachCountTheirBytesOnce() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Long> reports = new ArrayList<>();
        ProgressEntity.ProgressOutputStream stream = new ProgressEntity.ProgressOutputStream(out, reports::add);

        stream.write(7);
        stream.write(new byte[] {1, 2, 3, 4}, 1, 2);
        stream.write(new byte[] {5, 6, 8});

        // Running totals: 1 after the single byte, 1 + 2 = 3 after the two bytes taken from offset
        // 1, and 3 + 3 = 6 after the whole array; a last total of 9 would mean those three bytes
        // were counted twice.
        assertEquals(Arrays.asList(1L, 3L, 6L), reports);
        assertArrayEquals(new byte[] {7, 2, 3, 5, 6, 8}, out.toByteArray());
    }
}
