/*
 * Checks that a LocalNotification broadcast posts a reminder only while the notification
 * preference is on. The same broadcast is sent twice, first with the preference off and then with
 * it on. The main looper is drained after each send so the receiver has run before the shadow
 * NotificationManager's count is read.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welneto.callbreaklive.R;
import com.welneto.callbreaklive.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    @Test
    public void reminderIsPostedOnlyWhileNotificationsAreOn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        GamePreferences.setNotificationEnabled(false);
        app.sendBroadcast(new Intent(app, LocalNotification.class));
        // Broadcasts are delivered on the main looper, so without idling the receiver would not
        // yet have run and both counts would read 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());

        GamePreferences.setNotificationEnabled(true);
        app.sendBroadcast(new Intent(app, LocalNotification.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals(R.drawable.spade, reminder.getSmallIcon().getResId());
        // The content intent is a PendingIntent whose shadow keeps the Intent it wraps, and that
        // Intent must open SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
