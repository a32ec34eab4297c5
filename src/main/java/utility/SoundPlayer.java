/*
 * Keeps one instance built from the application context, so no Activity passed to getInstance is
 * retained. play sounds the default notification tone and playClick the system key click. Each
 * checks GamePreferences.isSoundOn at call time.
 */
package utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;

/** The app's sounds: the notification tone and one click; silent while sound is off. */
public class SoundPlayer {
    private static SoundPlayer instance;
    private final Context context;

    private SoundPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public void play() {
        if (!GamePreferences.isSoundOn()) return;
        Ringtone tone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null, for example when no default tone is set, and then nothing
        // plays.
        if (tone != null) tone.play();
    }

    public void playClick() {
        if (!GamePreferences.isSoundOn()) return;
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
