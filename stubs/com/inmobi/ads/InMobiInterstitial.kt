// Stand-in for the InMobi Ads SDK (an ad service that is not rebuilt here): a full-screen ad.
package com.inmobi.ads

import android.content.Context
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiInterstitial(context: Context, placementId: Long, val listener: InterstitialAdEventListener) {
    val preloadManager = PreloadManager(this, placementId) { listener }

    /** What setExtras got last. */
    var lastExtras: Map<String, String>? = null

    val isReady get() = preloadManager.loaded

    fun setExtras(extras: Map<String, String>?) {
        lastExtras = extras
    }

    fun load() = preloadManager.load()

    /**
     * Only calls the listener; the real SDK opens a full-screen ad screen.
     */
    fun show() {
        val adMetaInfo = preloadManager.adMetaInfo
        if (isReady && adMetaInfo != null) listener.onAdDisplayed(this, adMetaInfo) else listener.onAdDisplayFailed(this)
    }
}
