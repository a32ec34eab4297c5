/*
 * Application class that opens the default shared preferences at start, creates the interstitial
 * ad and caches GameState. It also registers an activity callback and configures a library
 * singleton. Static helpers read and write user settings, profile fields, chip counts and stored
 * dates through the shared preferences and editor fields, so onCreate or init must run before any
 * of them. Each setter commits at once. Two further helpers keep an interstitial ad loaded and
 * show it when ads are enabled.
 */
package utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.g.a.b.d_2;
import com.g.a.b.e_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welneto.callbreaklive.Dashboard;
import com.welneto.callbreaklive.R;

import java.util.ArrayList;

public class GamePreferences extends android.support.d.b_2 {

    /**
     * Mirror the last values passed to the matching setters in this process. They start empty and
     * are not loaded from storage, so stored values come from the getters.
     */
    public static String userId = "";
    public static String userName = "";
    public static String userEmail = "";
    public static String userPhone = "";

    public static String userCountry = "";

    /**
     * Assigned by onCreate and by init; every getter and setter below uses them directly, so a
     * call before either throws NullPointerException.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor preferencesEditor;
    public static Context appContext;

    /**
     * Set only by init, not by onCreate.
     */
    public static boolean isInitialized = false;
    static InterstitialAd interstitialAd;
    static GameState gameSettings;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        appContext = getApplicationContext();
        // Created once per process here. loadInterstitialAd and showInterstitialAd depend on it
        // and on gameSettings, so they need onCreate to have run.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.interstitial_full_screen));
        initGameSettings();
        com.g.a.b.c_2 options = new com.g.a.b.c_2.a_2().a(true).b(true).a();
        e_2 config = new e_2.a_2(getApplicationContext()).a(options).a(new com.g.a.a.b.a.c_2()).a(100 * 1024 * 1024).a();
        d_2.a().a(config);

        try {
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity,
                                                        Bundle outState) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                // When a Dashboard activity is destroyed, all notifications this app has posted
                // are cleared, including those from LocalNotification.
                @Override
                public void onActivityDestroyed(Activity activity) {
                    try {
                        if (activity instanceof Dashboard) {
                            NotificationManager manager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
                            manager.cancelAll();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up only the preferences, the editor and the application context, not the ad object or
     * gameSettings.
     */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferencesEditor = preferences.edit();
        appContext = context.getApplicationContext();
        isInitialized = true;
    }

    /**
     * Requests a load only when no ad is ready. The listener installed on every call reloads after
     * each close, so one ad is kept ready.
     */
    public static void loadInterstitialAd(Context context) {

        AdRequest adRequest = new AdRequest.Builder().build();
        if (!interstitialAd.isLoaded())
            interstitialAd.loadAd(adRequest);


        if (!com.ironsource.c.l.e())
            com.ironsource.c.l.c();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("ADS--->", "onAdClosed");
                loadInterstitialAd(getAppContext());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("ADS--->", "onAdFailedToLoad " + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("ADS--->", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("ADS--->", "onAdLoaded");
            }
        });
    }


    /**
     * Shows the loaded ad only when gameSettings.adsEnabled is true. Otherwise it registers a
     * listener with com.ironsource.c.l and calls into it, again gated on adsEnabled. Either way it
     * ends by calling loadInterstitialAd for the next showing.
     */
    public static void showInterstitialAd() {

        if (interstitialAd.isLoaded() && gameSettings.adsEnabled) {
            interstitialAd.show();
        } else {
            com.ironsource.c.l.a(new com.ironsource.c.f.i() {

                @Override
                public void a(com.ironsource.c.d.b_2 ironSourceError) {
                    Log.d("ADS-IronSource-->", "onInterstitialAdShowFailed  " + ironSourceError);

                }

                @Override
                public void b(com.ironsource.c.d.b_2 ironSourceError) {



                }
            });

            if (com.ironsource.c.l.e()) {
                if (gameSettings.adsEnabled)
                    com.ironsource.c.l.d();
            }

        }
        loadInterstitialAd(getAppContext());
    }


    protected void initGameSettings() {
        // Caches the shared GameState that showInterstitialAd reads for adsEnabled.
        gameSettings = GameState.getInstance();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.d.a_2.a(this);
    }

    /**
     * Reads a list stored as a count under key + "_size" and items under key + "_0", key + "_1",
     * and so on. For key "k" with k_size = 2 it reads k_0 and k_1, and missing items read as 0. An
     * empty or absent list returns [22], never an empty list.
     */
    public static ArrayList<Integer> getIntList(String key,
                                                Context mContext) {
        int size = preferences.getInt(key + "_size", 0);
        ArrayList<Integer> objList = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            objList.add(preferences.getInt(key + "_" + i, 0));
        }
        if (objList.size() == 0)
            objList.add(22);
        return objList;
    }

    /**
     * Uses the same layout as getIntList, but missing items come back as null and an empty list
     * stays empty.
     */
    public static ArrayList<String> getStringList(String key,
                                                  Context mContext) {
        int size = preferences.getInt(key + "_size", 0);
        ArrayList<String> objList = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            objList.add(preferences.getString(key + "_" + i, null));
        }
        return objList;
    }

    public static void setMacAddress(String str) {
        // commit() writes to disk on the calling thread before returning, so each setter blocks
        // briefly.
        preferencesEditor.putString("macadress", str);
        preferencesEditor.commit();
    }

    public static String getMacAddress() {
        return preferences.getString("macadress", "");
    }

    public static void setTable(String str) {
        preferencesEditor.putString("table", str);
        preferencesEditor.commit();
    }

    public static String getTable() {
        return preferences.getString("table", "green");
    }

    public static void setHighestChipLevel(long n) {
        preferencesEditor.putLong("highestchiplevel", n);
        preferencesEditor.commit();
        // After saving, posts a message with what = 110 to Dashboard.messageHandler, but only when
        // that handler exists.
        if (Dashboard.messageHandler != null) {
            Message messageToSend = new Message();
            messageToSend.what = 110;
            Dashboard.messageHandler.sendMessage(messageToSend);
        }
    }

    public static long getHighestChipLevel() {
        // Defaults to 50,000, the same as getChips, so on first use the chip count equals the
        // highest level.
        return preferences.getLong("highestchiplevel", 50_000);
    }

    public static long getHighestHandWon() {
        return preferences.getLong("highesthandwon", 0);
    }

    public static void setChips(long value) {
        preferencesEditor.putLong("chips", value);
        preferencesEditor.commit();
        // Raises the stored highest level only when the new count exceeds it. With the highest at
        // 50,000, setChips(60,000) also stores 60,000 and posts message 110, while
        // setChips(40,000) leaves it alone.
        if (value > getHighestChipLevel())
            setHighestChipLevel(value);
    }

    public static long getChips() {
        return preferences.getLong("chips", 50000);
    }

    public static void setFirstTimeLogin(boolean value) {
        preferencesEditor.putBoolean("ftimelogin", value);
        preferencesEditor.commit();
    }


    public static boolean isPurchased() {
        return preferences.getBoolean("isPurchased", false);
    }

    public static int getGamesPlayed() {
        return preferences.getInt("gameplayed", 0);
    }

    public static int getGamesWon() {
        return preferences.getInt("gamewon", 0);
    }


    public static void setVibration(boolean value) {
        preferencesEditor.putBoolean("vibration", value);
        preferencesEditor.commit();
    }

    public static boolean isVibrationOn() {
        return preferences.getBoolean("vibration", true);
    }

    public static void setSound(boolean value) {
        preferencesEditor.putBoolean("sound", value);
        preferencesEditor.commit();
    }

    public static boolean isSoundOn() {
        return preferences.getBoolean("sound", true);
    }

    public static void setNotificationEnabled(boolean value) {
        preferencesEditor.putBoolean("notification", value);
        preferencesEditor.commit();
    }

    public static boolean isNotificationEnabled() {
        return preferences.getBoolean("notification", true);
    }

    /**
     * Returns true if any network from getAllNetworkInfo is in the CONNECTED state; a missing
     * service or list counts as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Date, month and year are stored as separate ints, and each reads as 0 until set.
     */
    public static void setDate(int date) {
        preferencesEditor.putInt("date", date);
        preferencesEditor.commit();
    }


    public static void setMonth(int month) {
        preferencesEditor.putInt("month", month);
        preferencesEditor.commit();
    }


    public static void setYear(int year) {
        preferencesEditor.putInt("year", year);
        preferencesEditor.commit();
    }

    public static int getDate() {
        return preferences.getInt("date", 0);
    }


    public static int getMonth() {
        return preferences.getInt("month", 0);
    }

    public static int getYear() {
        return preferences.getInt("year", 0);
    }

    public static boolean isPopupShown() {
        return preferences.getBoolean("popupshown", false);
    }

    public static void setPopupShown(boolean shown) {
        preferencesEditor.putBoolean("popupshown", shown).commit();
    }


    /**
     * The fallback is the installed version name. So before anything is saved under
     * LastDiscardedVersion the result equals the current version, and it is "0" if the package
     * lookup fails.
     */
    public static String getLastDiscardedVersion() {
        String version = "0";
        try {
            version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return preferences.getString("LastDiscardedVersion", version);
    }

    public static void setLastDiscardedVersion(String val) {
        preferencesEditor.putString("LastDiscardedVersion", val).commit();
    }


    public static String getRegistrationId() {
        return preferences.getString("registrationId", "");
    }

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * Reads the stored id, which outlives the process, unlike the static userId field.
     */
    public static String getStoredUserId() {
        return (preferences.getString(JsonKeys.USER_ID, ""));
    }

    /**
     * Each profile setter updates both the static field and the stored value.
     */
    public static void setUserId(String userId) {
        GamePreferences.userId = userId;
        preferencesEditor.putString(JsonKeys.USER_ID, userId).commit();
    }


    public static String getUserPhone() {
        return (preferences.getString(JsonKeys.USER_PHONE, ""));
    }

    public static void setUserPhone(String userPhone) {
        GamePreferences.userPhone = userPhone;
        preferencesEditor.putString(JsonKeys.USER_PHONE, userPhone).commit();
    }


    public static String getUserCountry() {
        return (preferences.getString(JsonKeys.USER_COUNTRY, ""));
    }

    public static void setUserCountry(String userCountry) {
        GamePreferences.userCountry = userCountry;
        preferencesEditor.putString(JsonKeys.USER_COUNTRY, userCountry).commit();
    }


    public static String getUserName() {
        return (preferences.getString(JsonKeys.USER_NAME, ""));
    }

    public static void setUserName(String userName) {
        GamePreferences.userName = userName;
        preferencesEditor.putString(JsonKeys.USER_NAME, userName).commit();
    }


    public static String getUserEmail() {
        return (preferences.getString(JsonKeys.USER_EMAIL, ""));
    }

    public static void setUserEmail(String userEmail) {
        GamePreferences.userEmail = userEmail;
        preferencesEditor.putString(JsonKeys.USER_EMAIL, userEmail).commit();
    }

    public static void setLastSyncToken(String token) {
        preferencesEditor.putString(JsonKeys.LAST_SYNC_TOKEN, token);
        preferencesEditor.commit();
    }

    public static String getLastSyncToken()
    {
        // Falls back to JsonKeys.DEFAULT_SYNC_TOKEN when no token has been saved.
        return (preferences.getString(JsonKeys.LAST_SYNC_TOKEN, JsonKeys.DEFAULT_SYNC_TOKEN));
    }

    public static void setChallengePopupShown(boolean value)
    {
        preferencesEditor.putBoolean("ChallengePopup",value).commit();
    }
    public static boolean isChallengePopupShown()
    {
        // Defaults to true, unlike isPopupShown, so the challenge popup counts as shown until
        // setChallengePopupShown stores a value.
        return preferences.getBoolean("ChallengePopup", true);
    }


}
