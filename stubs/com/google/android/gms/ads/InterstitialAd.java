/* Stand-in for the ad SDK: it shows no ad and reaches no server; it only lets the app run here. */
package com.google.android.gms.ads;

import android.content.Context;

/** Loaded once loadAd is called; show() uses the ad up and closes it at once. */
public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
