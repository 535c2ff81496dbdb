/*
 * Wraps Google Mobile Ads interstitials behind IAdHandler as one shared instance. initialize
 * starts the Google and Unity SDKs. loadInterstitial then fetches one Google interstitial into
 * googleInterstitial, and the full-screen callbacks clear it on dismissal or show failure so a
 * later load can fetch another. Callers must call canShowInterstitial before showInterstitial,
 * because it sets the flag that showInterstitial reads.
 */
package com.quariro.wordmix

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class AdHandler : IAdHandler {
    val TAG = "AdHandler"
    /**
     * Provider ids: loadInterstitial switches on GOOGLE with GOOGLE as its only branch, so the
     * Google path is taken.
     */
    private var GOOGLE = 0
    private val UNITY = 1

    private var disableAds: Boolean = false
    /**
     * Set by canShowInterstitial and read by showInterstitial, so it keeps its last value until
     * the next canShowInterstitial call.
     */
    private var shouldShowAd: Boolean = false

    private var interstitialAdCounter = 0
    private val interstitialRoundMax: Int = 5 // show every time counter is multiple of this

    private var adCounter = 0
    private var adCounterMax = 101

    companion object {
        @Volatile
        private var INSTANCE: AdHandler? = null

        fun getAdHandler(): AdHandler {
            // Returns the stored instance when one exists; otherwise it builds one under the
            // companion's lock and stores it for later calls.
            return INSTANCE ?: synchronized(this) {
                val instance = AdHandler()
                INSTANCE = instance
                instance
            }
        }
    }

    /**
     * Holds at most one loaded interstitial; null means none is ready and loadInterstitial may
     * request another.
     */
    var googleInterstitial: AdManagerInterstitialAd? = null

    override fun setTesting(testing: Boolean) {
    }

    override fun initialize(context: Context?) {
        if (context != null) {
            MobileAds.initialize(context)

            // The listener only logs success or failure; the true argument is Unity's test-mode
            // flag.
            UnityAds.initialize(context, "YOUR_UNITY_GAME_ID", true, object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    Log.i("Unity", "Unity initialized")
                }

                override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
                    Log.i("Unity", "Uninitialized - $message")
                }
            })
        }
    }

    override fun loadAd() {
    }

    private fun useGoogle(context: Context) {

        val adRequest = AdManagerAdRequest.Builder().build()

        val adUnitId = "YOUR_AD_UNIT_ID"

        // Loading is asynchronous, so googleInterstitial stays null and loadInterstitial still
        // sees no ad until onAdLoaded fires.
        AdManagerInterstitialAd.load(context, adUnitId, adRequest, object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                // googleInterstitial stays null until
                // an ad is loaded.
                googleInterstitial = interstitialAd
                googleInterstitial?.let {
                    it.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.")
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(TAG, "Ad dismissed fullscreen content.")
                            // Clearing the reference lets the next loadInterstitial request a new
                            // ad.
                            googleInterstitial = null
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "Ad failed to show fullscreen content.")
                            googleInterstitial = null
                        }

                        override fun onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "Ad recorded an impression.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "Ad showed fullscreen content.")
                        }
                    }
                }
                Log.i(TAG, "onAdLoaded")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Handle the error
                Log.d(TAG, loadAdError.toString())
                googleInterstitial = null
            }
        })
    }

    override fun loadInterstitial(context: Context?) {
        // Skips the request when ads are disabled or an ad is already held, so at most one
        // interstitial is kept.
        if (disableAds) return
        if (googleInterstitial != null) return
        context?.let {
            when (GOOGLE) {
            GOOGLE -> {
                useGoogle(context)
            }

        }
        }
    }

    override fun canShowInterstitial(): Boolean {
        if (disableAds) return false

        /* Show an ad on this pass only when the counter hits a multiple of interstitialRoundMax;
         the counter only advances while an ad is loaded */
        shouldShowAd = interstitialAdCounter % interstitialRoundMax == 0

        // Example with an ad loaded: count 0 gives true and becomes 1, counts 1 to 4 give false,
        // and count 5 gives true again. Without an ad the counter stays where it is and the result
        // is false.
        if (googleInterstitial != null) {
            interstitialAdCounter++
        }

        return (googleInterstitial != null && shouldShowAd)
    }

    override fun showInterstitial(activity: Activity?) {
        activity?.let {
            // Shows only when the last canShowInterstitial call landed on a multiple of
            // interstitialRoundMax; a null activity or a missing ad does nothing.
            if (shouldShowAd) {
                googleInterstitial?.show(activity)
            }
        }
    }

    override fun setAdView(adView: View?) {
    }

    override fun destroy() {
        googleInterstitial = null
    }

    override fun disableAds() {
        // No code here resets this flag, so loading and the show check stay off from then on.
        disableAds = true
    }

    private fun chooseProvider() {
    }
}
