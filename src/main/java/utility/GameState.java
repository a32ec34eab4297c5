package utility;

import android.graphics.Typeface;

import java.util.Locale;

/**
 * The one shared state of the app: screen size and typeface, the server and its key, login and
 * connection state, the values the server sends, and the one SocketManager (session).
 */
public class GameState {

    private static GameState instance;

    /**
     * Synchronized, so two threads asking at the same first moment cannot each make their own
     * instance.
     */
    public static synchronized GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    // Screen and look, set by SplashActivity.
    public int screenWidth, screenHeight;
    public Typeface typeface;
    /**
     * These start as empty strings, not null, until SplashActivity fills them.
     */
    public String deviceId = "", appVersion = "", platform = "android";
    public boolean adsEnabled = true;

    // Server, set by SplashActivity from the server_url setting; the key and IV of its messages.
    public String serverUrl;
    public String aesKey = "0123456789abcdef";
    public byte[] aesIv = "fedcba9876543210".getBytes();
    public String imageBaseUrl = "";

    public SocketManager session;
    /**
     * Made while this object is still being built, so SessionData's constructor sees every field
     * declared below at its default.
     */
    public SessionData userData = new SessionData(this);

    // Login and connection state.
    public int connectCount, disconnectCount;
    public boolean expectedDisconnect, doubleLogin, loginPending, online = true, rejoinRequested;
    public long loginValue;

    // Values of the login reply.
    public String profilePicture = "";
    public long lastSync, total;
    public int challengePopup, gamesPlayed, gamesWon, gamesLost, mode;
    public boolean flagsEnabled, active = true, modeEnabled;

    // Values of the user-info reply.
    public boolean showAds, forceUpdate;
    public int adInterval, minVersion, dailyBonus, spinBonus, videoBonus, referralBonus, shareBonus;
    public String updateMessage, ppl;
    public long serverTime, nextBonusTime, lastBonusTime;

    // Values that other server events carry.
    public long amount;
    public int featureUnlocked, level, levelProgress, requestCount;
    public int friendCount, levelBonusMultiplier, friendBonusMultiplier;
    public long[] idList = new long[0];
    public String[] stringItems = new String[0];
    public String lastPlayerId, savedResponse;
    public long chipsTotal1, chipsTotal2, chipsTotal3;

    // Tables.
    public long initialCoins = 50000;
    public long[] bootValues = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 100000};
    public long tableId;
    public String currentTableName;

    /** Coins, chips and boot values are all shown with thousands separators, e.g. 12,500. */
    public static String formatCoins(long value) {
        // Locale.US keeps the comma separator whatever the device locale, so 1234567 gives
        // 1,234,567.
        return String.format(Locale.US, "%,d", value);
    }

    public static String formatChips(long value) {
        return formatCoins(value);
    }

    public static String formatBootValue(long value) {
        return formatCoins(value);
    }
}
