/*
 * Walks three agents in turn through the whole host sequence: wire the context, COPPA answer and
 * listener; fetch a bid when a unit is paired; request; drain the main looper; show; dispose.
 * Placement 1234 bids 12.34, 5678 loads without bidding, and 0 fails with code 6.
 */
package com.velvovik.adapters.inmobi

import android.app.Activity
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: does the host's part for a banner and two interstitials and prints every event and bid
 * result. Not a test, it asserts nothing; run it with `mvn -B test -Dtest=InMobiExample`.
 */
@RunWith(RobolectricTestRunner::class)
class InMobiExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val unit = BiddingUnit { agent, price, code ->
            println("${agent.placementId}: " + if (price != null) "bid $price" else "bid failed, code $code")
        }
        // Pairs each agent with the unit to preload with, or with null to skip straight to
        // requestAd.
        for ((agent, bidding) in listOf(
            InMobiBannerAgent(1234, unit) to unit,
            InMobiInterstitialAgent(5678, null) to null,
            InMobiInterstitialAgent(0, unit) to unit
        )) {
            agent.context = activity
            agent.privacySettings.coppa = true
            agent.eventListener = { println("${agent.placementId}: $it" + if (it == "loaded") " ${agent.creativeId}" else "") }
            bidding?.let { agent.preloadAd(activity, it) }
            agent.requestAd()
            shadowOf(Looper.getMainLooper()).idle()
            agent.showAd(activity)
            agent.disposeAd()
        }
    }
}
