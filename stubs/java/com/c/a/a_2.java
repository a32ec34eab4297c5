// Stand-in for the crash-log service's short name: writes each line to android.util.Log.
package com.c.a;

import android.util.Log;

public class a_2 {
    public static void a(String message) {
        Log.d("CrashLog", String.valueOf(message));
    }
}
