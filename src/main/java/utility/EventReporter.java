/*
 * Builds one event and sends it to the server. For login-type events it first adds device and
 * registration fields to the data. It wraps the data with the event name, encrypts the JSON text
 * with AES using the key and IV from the shared GameState, and emits the Base64 result on the
 * session's request channel. The data and name of the latest event stay in static fields.
 */
package utility;

import android.util.Base64;
import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    static String encodedPayload;
    static byte[] encryptionKey;
    static byte[] encryptedPayload;
    /**
     * Holds the very object passed to sendEvent, so later changes by the caller show up here.
     */
    public static JSONObject lastEventData = new JSONObject();
    static String lastEventName;

    public static void sendEvent(JSONObject eventData,
                                 String eventType) {

        GameState gameSettings = GameState.getInstance();
        Log.d("s_send->event", "" + eventType);
        try {
            // Login and relogin get MAC address, device id, app version and language. The next
            // block also gives them registration id and platform, as it does for sign-up and
            // registration updates.
            if (eventType.equals(MessageType.LOGIN)
                    || eventType.equals(MessageType.RELOGIN)) {
                eventData.put(JsonKeys.MAC_ADDRESS, GamePreferences.getMacAddress());
                eventData.put(JsonKeys.DEVICE_ID, gameSettings.deviceId);
                try {
                    eventData
                            .put(JsonKeys.APP_VERSION, gameSettings.appVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                eventData.put(JsonKeys.LANGUAGE, Locale.getDefault()
                        .getLanguage());
            }
            if (eventType.equals(MessageType.UPDATE_REGISTRATION)
                    || eventType.equals(MessageType.SIGN_UP)
                    || eventType.equals(MessageType.LOGIN)
                    || eventType
                    .equals(MessageType.RELOGIN)) {
                eventData.put(JsonKeys.REGISTRATION_ID,
                        GamePreferences.getRegistrationId());
                eventData.put(JsonKeys.PLATFORM,
                        gameSettings.platform);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        lastEventData = eventData;
        lastEventName = eventType;
        // Any event except a heartbeat sets session.idleSeconds back to 600.
        if (!lastEventName.contentEquals(MessageType.HEARTBEAT))
            gameSettings.session.idleSeconds = 600L;

        JSONObject mainJob = new JSONObject();
        try {
            mainJob.put(MessageType.EVENT_KEY, eventType);
            mainJob.put(JsonKeys.DATA, eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.c.a.a_2.a("s--->" + mainJob.toString());
        String dataToSend = mainJob.toString();
        Logger.log("To Server : " + dataToSend);
        try {
            // The key is the UTF-8 bytes of the aesKey string, so that string must encode to 16,
            // 24 or 32 bytes.
            encryptionKey = gameSettings.aesKey.getBytes("UTF-8");
            encryptedPayload = AesCipher
                    .encrypt( gameSettings.aesIv,
                            encryptionKey, dataToSend.getBytes("UTF-8") );
            encodedPayload = Base64.encodeToString(encryptedPayload, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Failures inside these try blocks are printed and not rethrown, so sendEvent returns
            // normally after them.
            gameSettings.session.emit(MessageType.REQUEST_CHANNEL, encodedPayload);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

}
