/*
 * On each broadcast it shows a toast, picks one of three reminder texts at random and builds a
 * notification that opens the splash screen when tapped. Only if notifications are enabled in
 * GamePreferences does it play a sound and post that notification.
 */
package utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.welneto.callbreaklive.R;
import com.welneto.callbreaklive.SplashActivity;

import java.util.Random;

public class LocalNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Notification", Toast.LENGTH_LONG).show();
        int messageId = 0;
        String message="";
        String [] messages = {"Improve your Judgement skills by playing Callbreak Plus Game!"
                ,"Feel lonely? Have fun by playing Callbreak Plus anytime anywhere!"
                ,"World’s number 1 Callbreak Game is waiting for you! Play Callbreak Now!"};
        // nextInt(messages.length) returns 0, 1 or 2 here, so every index is valid.
        messageId = new Random().nextInt(messages.length);
        message =messages[messageId];

        SoundPlayer soundPlayer = SoundPlayer.getInstance(context);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so only the
        // newest tap target stays live.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
        android.support.v4.app.w.c_2 mBuilder;

        // The two builder chains differ only in the drawable passed first: R.drawable.spade from
        // API 21, R.mipmap.ic_launcher before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder = new android.support.v4.app.w.c_2(context)
                    .a(R.drawable.spade)
                    .a("Callbreak Plus")
                    .b(message)
                    .a(contentIntent)
                    .a(true);
        } else {
            mBuilder = new android.support.v4.app.w.c_2(context)
                    .a(R.mipmap.ic_launcher)
                    .a("Callbreak Plus")
                    .b(message)
                    .a(contentIntent)
                    .a(true);

        }
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The check reads GamePreferences' static preferences, which must already be set up; the
        // setting defaults to true when never stored.
        if (GamePreferences.isNotificationEnabled()) {

            soundPlayer.play();
            // Id 0 is fixed, so a new notification replaces one still showing instead of stacking.
            mNotificationManager.notify(0, mBuilder.b());
        }


    }
}
