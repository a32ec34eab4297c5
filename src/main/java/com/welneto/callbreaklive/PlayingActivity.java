package com.welneto.callbreaklive;

import android.app.Activity;
import android.os.Handler;

public class PlayingActivity extends Activity {
    public static Handler mainHandler;
    // One distinct value a table phase; bidsMade holds the current one.
    public static final int bidsTotal = 0, seatCodeOne = 1, seatCodeTwo = 2, seatCodeThree = 3,
            seatCodeFour = 4, seatCodeFive = 5, roundLimit = 6;
    public static int bidsMade = bidsTotal;
}
