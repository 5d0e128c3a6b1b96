/* Stand-in for the ad SDK: it shows no ad and reaches no server; it only lets the app run here. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
