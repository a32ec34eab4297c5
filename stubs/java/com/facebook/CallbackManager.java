// Stand-in (sign-in stand-in, not the real SDK): callback manager used by DailyBonus. This
// stand-in opens no activities, so activity results are not for it.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Always false, unlike the SDK's manager, which hands results to registered callbacks.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
