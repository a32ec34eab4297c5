// Stand-in (sign-in stand-in, not the real SDK): a graph request. It is answered from
// graphResponses, which a run or test fills; "<anything>/permissions" without an entry there is
// answered from the signed-in token's granted set; any other path answers an error object
// (no "data"). The answer is posted to the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class p {
    /** Test/run entry point: graph path (with or without leading "/") to its JSON answer. */
    public static final Map<String, String> graphResponses = new ConcurrentHashMap<String, String>();

    public interface b_2 {
        void a(s response);
    }

    private final a_2 token;
    private final String path;
    private final b_2 callback;

    public p(a_2 token, String path, Bundle params, t method, b_2 callback) {
        this.token = token;
        this.path = path == null ? "" : path;
        this.callback = callback;
    }

    /** Sends the request; the callback runs later on the main looper. */
    public void j() {
        final s response = new s(answer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(response);
                }
            }
        });
    }

    private String answer() {
        String bare = path.startsWith("/") ? path.substring(1) : path;
        String found = graphResponses.get(path);
        if (found == null) found = graphResponses.get(bare);
        if (found == null) found = graphResponses.get("/" + bare);
        if (found != null) {
            return found;
        }
        try {
            if (token != null && bare.endsWith("/permissions")) {
                JSONArray data = new JSONArray();
                for (String permission : token.grantedPermissions()) {
                    data.put(new JSONObject().put("permission", permission).put("status", "granted"));
                }
                return new JSONObject().put("data", data).toString();
            }
            return new JSONObject().put("error", new JSONObject()
                    .put("message", "no answer for " + path).put("code", 100)).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
