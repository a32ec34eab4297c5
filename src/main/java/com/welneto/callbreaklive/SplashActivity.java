package com.welneto.callbreaklive;

import android.app.Activity;
import android.os.Handler;

public class SplashActivity extends Activity {
    public static Handler uiHandler;
}
