/*
 * Checks the text TimeAgoFormatter gives at the edges of each elapsed-time band, from seconds up
 * to years, and that a time in the future reads as zero seconds.
 */
package utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeAgoFormatterTest {

    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** Elapsed times sit at band edges; the added half second is dropped by the formatter. */
    private static String formatElapsed(long elapsed) {
        TimeAgoFormatter formatter = new TimeAgoFormatter(RuntimeEnvironment.getApplication());
        // The extra 500 ms keeps the measured elapsed time at or just past the intended edge, even
        // though the formatter reads the clock a little later.
        return formatter.formatTimeAgo(System.currentTimeMillis() - elapsed - 500);
    }

    @Test
    public void eachBandUsesItsStringAndRounding() {
        assertEquals("44 seconds ago", formatElapsed(44 * SECOND));
        // 45 seconds is the first value of the minute band, and 90 seconds, 1.5 minutes, rounds up
        // to 2; the hour band uses the same edges in minutes.
        assertEquals("1 minute ago", formatElapsed(45 * SECOND));
        assertEquals("2 minutes ago", formatElapsed(90 * SECOND));
        assertEquals("44 minutes ago", formatElapsed(44 * MINUTE));
        assertEquals("1 hour ago", formatElapsed(45 * MINUTE));
        assertEquals("2 hours ago", formatElapsed(90 * MINUTE));
        assertEquals("1 day ago", formatElapsed(24 * HOUR));
        // 42 hours is 1.75 days and gives 2; 45 days gives 2 months, 200 days gives 7, and 547.5
        // days gives 2 years.
        assertEquals("2 days ago", formatElapsed(42 * HOUR));
        assertEquals("1 month ago", formatElapsed(30 * DAY));
        assertEquals("2 months ago", formatElapsed(45 * DAY));
        assertEquals("7 months ago", formatElapsed(200 * DAY));
        assertEquals("1 year ago", formatElapsed(365 * DAY));
        assertEquals("2 years ago", formatElapsed(547 * DAY + 12 * HOUR));
    }

    @Test
    public void futureTimeCountsAsZeroSeconds() {
        // An hour in the future is clamped to 0 rather than shown as a negative count.
        assertEquals("0 seconds ago", formatElapsed(-HOUR));
    }
}
