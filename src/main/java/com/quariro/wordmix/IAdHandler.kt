/*
 * Contract for ad providers: initialize the SDKs, load an interstitial, check canShowInterstitial
 * before showInterstitial, and disable or destroy ads.
 */
package com.quariro.wordmix

import android.app.Activity
import android.content.Context
import android.view.View

interface IAdHandler {
    fun setTesting(testing: Boolean)
    fun initialize(context: Context?)
    fun loadAd()
    fun loadInterstitial(context: Context?)
    fun canShowInterstitial(): Boolean
    fun showInterstitial(activity: Activity?)
    fun setAdView(adView: View?)
    fun destroy()
    fun disableAds()
}
