// Stand-in (sign-in stand-in, not the real SDK): login with permissions. It signs nobody in
// (only a_2.signIn does). With nobody signed in the login is cancelled. Otherwise it succeeds
// with the requested permissions that are not granted listed in k.c(); asking again for the
// same denied permissions right after, with the same sign-in, is cancelled (the user closes
// the dialog). The result is posted to the main looper and goes to the callback registered at
// that time.
package com.facebook.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class i {
    private static final i INSTANCE = new i();

    private volatile com.facebook.g<k> callback;
    private Set<String> lastDenied;
    private com.facebook.a_2 lastToken;

    public static i a() {
        return INSTANCE;
    }

    /** Registers the login result callback. */
    public void a(com.facebook.e callbackManager, com.facebook.g<k> callback) {
        this.callback = callback;
    }

    /** Login asking for these permissions. */
    public void a(Activity activity, Collection<String> permissions) {
        final com.facebook.a_2 token = com.facebook.a_2.a();
        final Set<String> denied = new LinkedHashSet<String>();
        if (token != null && permissions != null) {
            for (String permission : permissions) {
                if (!token.isGranted(permission)) denied.add(permission);
            }
        }
        final boolean cancel;
        synchronized (this) {
            cancel = token == null
                    || (!denied.isEmpty() && token == lastToken && denied.equals(lastDenied));
            lastDenied = (cancel || denied.isEmpty()) ? null : denied;
            lastToken = token;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                com.facebook.g<k> cb = callback;
                if (cb == null) return;
                if (cancel) cb.a();
                else cb.a(new k(token, denied));
            }
        });
    }
}
