// Stand-in for the InMobi Ads SDK (an ad service that is not rebuilt here): the events of one ad.
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus

abstract class AdEventListener<T> {
    open fun onAdFetchSuccessful(ad: T, adMetaInfo: AdMetaInfo) {}

    open fun onAdFetchFailed(ad: T, status: InMobiAdRequestStatus) {}

    open fun onAdLoadSucceeded(ad: T, adMetaInfo: AdMetaInfo) {}

    open fun onAdLoadFailed(ad: T, status: InMobiAdRequestStatus) {}

    open fun onAdClicked(ad: T, params: Map<Any, Any>) {}
}
