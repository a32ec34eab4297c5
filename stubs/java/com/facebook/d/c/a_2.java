// Stand-in (sign-in stand-in, not the real SDK): the game-request dialog. Showing it reports
// success, posted to the main looper, with a new request id and the recipients it was given.
package com.facebook.d.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    private static final AtomicInteger ids = new AtomicInteger();

    private com.facebook.g<a_3> callback;

    public a_2(Activity activity) {
    }

    /** Registers the result callback. */
    public void a(com.facebook.e callbackManager, com.facebook.g<a_3> callback) {
        this.callback = callback;
    }

    /** Shows the dialog for this content. */
    public void a(com.facebook.d.b.a_2 content) {
        final a_3 result = new a_3("request-" + ids.incrementAndGet(), content.recipients());
        final com.facebook.g<a_3> cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.a(result);
            }
        });
    }

    /** The dialog's result. */
    public static class a_3 {
        private final String requestId;
        private final List<String> recipients;

        a_3(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String requestId() {
            return requestId;
        }

        public List<String> recipients() {
            return recipients;
        }
    }
}
