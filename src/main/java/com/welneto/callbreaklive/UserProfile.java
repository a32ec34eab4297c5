package com.welneto.callbreaklive;

import android.app.Activity;
import android.os.Handler;

public class UserProfile extends Activity {
    public static Handler messageHandler;
}
