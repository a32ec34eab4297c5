/*
 * Checks the socket heartbeat once SplashActivity has started a session against a StandInServer.
 * Each five seconds of main-looper time should send one beat, and the server's reply should reset
 * the missed-beat count to 0.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welneto.callbreaklive.AppDriver;
import com.welneto.callbreaklive.SplashActivity;
import com.welneto.callbreaklive.StandInServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerHeartbeatTest {

    @Before
    public void setUp() {
        // Clears AppDriver state left over from an earlier test.
        AppDriver.reset();
    }

    @Test
    public void beatGoesOutEveryFiveSecondsAndTheReplyClearsTheMissedCount() throws Exception {
        try (StandInServer server = new StandInServer(new StandInServer.Data().toString())) {
            AppDriver.start(SplashActivity.class, new Intent());
            AppDriver.waitFor(() -> SocketManager.heartbeatHandler != null, "heartbeat started");
            SocketManager session = GameState.getInstance().session;
            // Starting above 0 makes the reset done by the reply visible.
            session.missedHeartbeats = 3;

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(1, session.heartbeatCount);
            // The reply is not there at once, so the test waits for the count to drop to 0 instead
            // of asserting it directly.
            AppDriver.waitFor(() -> session.missedHeartbeats == 0, "heartbeat reply");

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(2, session.heartbeatCount);
        }
    }
}
