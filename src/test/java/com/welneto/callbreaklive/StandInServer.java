package com.welneto.callbreaklive;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

/**
 * Test helper: runs the stand-in game server (stubs/server) on a free local port with a data file
 * the test gives, points the app's server URL at it, and keeps each request it decrypted.
 */
public class StandInServer implements AutoCloseable {
    public final File dir;
    public final String url;
    private final Process process;
    private final List<JSONObject> requests = new ArrayList<>();

    /** dataJson maps a request event to the list of {event, data} replies. */
    public StandInServer(String dataJson) throws Exception {
        dir = Files.createTempDirectory("standin").toFile();
        File data = new File(dir, "data.json");
        Files.write(data.toPath(), dataJson.getBytes(StandardCharsets.UTF_8));
        process = new ProcessBuilder("node", "stubs/server/server.js", "0", data.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (first == null || !first.startsWith("listening ")) fail("stand-in server did not start: " + first);
        url = "http://localhost:" + first.substring(10) + "/";
        GameState.getInstance().serverUrl = url;
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    if (line.startsWith("REQ ")) {
                        synchronized (requests) {
                            requests.add(new JSONObject(line.substring(4)));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** The data of each request the server got for this event, oldest first. */
    public List<JSONObject> requests(String event) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (requests) {
            for (JSONObject request : requests) {
                if (request.optString(MessageType.EVENT_KEY).equals(event)) found.add(request.optJSONObject(JsonKeys.DATA));
            }
        }
        return found;
    }

    /** Waits, running the app's main looper, for the first request of this event. */
    public JSONObject awaitRequest(String event) {
        AppDriver.waitFor(() -> !requests(event).isEmpty(), "request " + event);
        return requests(event).get(0);
    }

    /** A data file: maps each request event to the replies the server sends for it. */
    public static class Data {
        private final JSONObject json = new JSONObject();

        /** Each reply is an event name followed by its data: on(LOGIN, LOGIN, loginData, ...). */
        public Data on(String request, Object... replies) throws JSONException {
            org.json.JSONArray list = new org.json.JSONArray();
            for (int i = 0; i < replies.length; i += 2) {
                list.put(new JSONObject().put("event", replies[i]).put("data", replies[i + 1]));
            }
            json.put(request, list);
            return this;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    /** Ends the server process only, leaving the app's session to see the drop. */
    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Stops the app's session first, so it does not reconnect to the next test's server. */
    @Override
    public void close() throws Exception {
        AppDriver.reset();
        process.destroy();
        process.waitFor();
    }
}
