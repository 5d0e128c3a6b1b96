/* Stand-in for the ad SDK: it shows no ad and reaches no server; it only lets the app run here. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
