// Stand-in for Unity Ads (not served on Maven Central): an ad service that starts and fills no ad.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private UnityAds() {
    }

    /** Reports completion to the listener on the main looper, as the SDK does. */
    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener initializationListener) {
        if (initializationListener != null) {
            new Handler(Looper.getMainLooper()).post(initializationListener::onInitializationComplete);
        }
    }

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }
}
