// Stand-in for Google Mobile Ads (the served versions lack AdManagerInterstitialAd or do not
// resolve): why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
