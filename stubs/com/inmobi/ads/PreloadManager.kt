// Stand-in for the InMobi Ads SDK (an ad service that is not rebuilt here): the plain ad server behind
// one ad. A placement above 0 is filled, one of 0 or below fails with REQUEST_INVALID.
package com.inmobi.ads

import com.inmobi.ads.listeners.AdEventListener

class PreloadManager<T> internal constructor(
    private val ad: T,
    placementId: Long,
    private val listener: () -> AdEventListener<T>?
) {
    /**
     * Fixed by placement id, no network: 1234 gives creative-1234 and bid 12.34.
     */
    internal val adMetaInfo =
        if (placementId > 0) AdMetaInfo("creative-$placementId", placementId / 100.0) else null
    private val failure = InMobiAdRequestStatus(
        InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "Invalid placement id $placementId"
    )
    internal var loaded = false

    /** Fetches the bid. */
    fun preload() {
        val listener = listener() ?: return
        if (adMetaInfo != null) listener.onAdFetchSuccessful(ad, adMetaInfo) else listener.onAdFetchFailed(ad, failure)
    }

    /** Loads the ad, the fetched one after preload. */
    fun load() {
        loaded = adMetaInfo != null
        val listener = listener() ?: return
        if (adMetaInfo != null) listener.onAdLoadSucceeded(ad, adMetaInfo) else listener.onAdLoadFailed(ad, failure)
    }
}
