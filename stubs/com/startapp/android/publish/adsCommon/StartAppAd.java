/* Stand-in for the ad SDK: it shows no ad and reaches no server; it only lets the app run here. */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    public static void disableSplash() {
    }
}
