/*
 * Writes debug messages to logcat under the tag callbreak.
 */
package utility;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("callbreak", message);
    }
}
