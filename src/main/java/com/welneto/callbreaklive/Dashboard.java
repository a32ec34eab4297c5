package com.welneto.callbreaklive;

import android.app.Activity;
import android.os.Handler;

public class Dashboard extends Activity {
    public static Handler messageHandler;
}
