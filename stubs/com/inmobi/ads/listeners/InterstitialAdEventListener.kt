// Stand-in for the InMobi Ads SDK (an ad service that is not rebuilt here): an interstitial's events.
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiInterstitial

abstract class InterstitialAdEventListener : AdEventListener<InMobiInterstitial>() {
    open fun onAdDisplayed(ad: InMobiInterstitial, adMetaInfo: AdMetaInfo) {}

    open fun onAdDisplayFailed(ad: InMobiInterstitial) {}

    open fun onAdDismissed(ad: InMobiInterstitial) {}

    open fun onRewardsUnlocked(ad: InMobiInterstitial, params: Map<Any, Any>) {}
}
