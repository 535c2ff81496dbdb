// Stand-in for Google Mobile Ads (the served versions lack AdManagerInterstitialAd or do not
// resolve): an ad service that fills no ad, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
