// Stand-in (sign-in stand-in, not the real SDK): the answer to a graph request, as raw JSON text.
package com.facebook;

import org.json.JSONObject;

public class s {
    private final String raw;

    s(String raw) {
        this.raw = raw;
    }

    /** The answer parsed as a JSON object, or null when it is not one. */
    public JSONObject b() {
        try {
            return new JSONObject(raw);
        } catch (Exception e) {
            return null;
        }
    }

    /** The answer's raw JSON text. */
    public String c() {
        return raw;
    }
}
