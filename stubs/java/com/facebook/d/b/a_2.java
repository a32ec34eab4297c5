// Stand-in (sign-in stand-in, not the real SDK): the content of a game request (message and
// recipients), built with b_2.
package com.facebook.d.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
    private final String message;
    private final List<String> recipients;

    private a_2(String message, List<String> recipients) {
        this.message = message;
        this.recipients = Collections.unmodifiableList(recipients);
    }

    public String message() {
        return message;
    }

    public List<String> recipients() {
        return recipients;
    }

    public static class b_2 {
        private String message;
        private final List<String> recipients = new ArrayList<String>();

        /** Sets the message. */
        public b_2 a(String message) {
            this.message = message;
            return this;
        }

        /** Sets the recipient id (several may be given comma-separated). */
        public b_2 b(String to) {
            recipients.clear();
            if (to != null) {
                for (String id : to.split(",")) {
                    if (!id.trim().isEmpty()) recipients.add(id.trim());
                }
            }
            return this;
        }

        /** Builds the content. */
        public a_2 a() {
            return new a_2(message, new ArrayList<String>(recipients));
        }
    }
}
