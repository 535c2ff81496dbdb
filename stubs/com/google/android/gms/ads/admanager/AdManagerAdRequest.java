// Stand-in for Google Mobile Ads (the served versions lack AdManagerInterstitialAd or do not
// resolve): an ad request.
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
