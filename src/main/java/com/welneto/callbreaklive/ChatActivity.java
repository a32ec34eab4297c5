package com.welneto.callbreaklive;

import android.app.Activity;

public class ChatActivity extends Activity {
}
