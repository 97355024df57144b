// Stand-in for the InMobi Ads SDK (an ad service that is not rebuilt here): what a filled ad carries.
package com.inmobi.ads

class AdMetaInfo(val creativeID: String, val bid: Double)
