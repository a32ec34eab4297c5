// Stand-in (sign-in stand-in, not the real SDK): the callback manager that activity results are
// fed to. This stand-in opens no activities (results are posted to the main looper directly),
// so there is nothing to hand on.
package com.facebook;

import android.content.Intent;

public class e {
    public static class a_2 {
        public static e a() {
            return new e();
        }
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
