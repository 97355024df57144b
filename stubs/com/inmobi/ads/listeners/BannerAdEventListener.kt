// Stand-in for the InMobi Ads SDK (an ad service that is not rebuilt here): a banner's events.
package com.inmobi.ads.listeners

import com.inmobi.ads.InMobiBanner

abstract class BannerAdEventListener : AdEventListener<InMobiBanner>()
