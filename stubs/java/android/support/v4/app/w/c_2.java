// Stand-in for the notification builder's short name; hands each call on to support-v4's
// NotificationCompat.Builder.
package android.support.v4.app.w;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class c_2 {
    private final NotificationCompat.Builder builder;

    public c_2(Context context) {
        builder = new NotificationCompat.Builder(context);
    }

    public c_2 a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public c_2 a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public c_2 b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public c_2 a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public c_2 a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Notification b() {
        return builder.getNotification();
    }
}
