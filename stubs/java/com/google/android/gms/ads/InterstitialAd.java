// Stand-in for the mobile-ads interstitial: never loads or shows an ad (isLoaded() is always false).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Unlike the real ad, this calls no listener.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "no ad loaded on this host (unit " + adUnitId + ")");
    }

    public void show() {
    }
}
