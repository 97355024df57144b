/*
 * Robolectric tests that act as the mediation host and drive the InMobi banner and interstitial
 * agents against the stub SDK. Each test wires an agent through host, calls requestAd, then drains
 * the main looper so that work the agent posted to the main thread has run before asserting. The
 * events list collects every string the agent reports, and bids flattens each BiddingUnit callback
 * into agent, price, code triples. Expected values follow the stubs: placement 1234 bids 12.34
 * with creative-1234, and placement 0 fails with REQUEST_INVALID.
 */
package com.velvovik.adapters.inmobi

import android.app.Activity
import android.os.Looper
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiAdRequestStatus.StatusCode
import com.inmobi.ads.InMobiBanner
import com.velvovik.mediation.MediationAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class InMobiAgentsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val bids = mutableListOf<Any?>()
    private val unit = BiddingUnit { agent, price, code -> bids.addAll(listOf(agent, price, code)) }

    /** Does the host's part: context, COPPA answer and event listener. */
    private fun <T : MediationAgent> host(agent: T, coppa: Boolean? = null) = agent.apply {
        context = activity
        privacySettings.coppa = coppa
        eventListener = { events += it }
    }

    private fun request(agent: MediationAgent) {
        agent.requestAd()
        // Runs whatever requestAd posted to the main looper, such as requestMainThread's
        // onRequestMainThread, before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun bannerLoadsIntoHostSizedViewAndReportsClicks() {
        val agent = host(InMobiBannerAgent(1234, null))
        request(agent)
        val view = agent.getView()!!
        // xhdpi means density 2, so createLayoutParams turns the default 320 by 50 dp into 640 by
        // 100 pixels.
        assertEquals(listOf(640, 100), listOf(view.layoutParams.width, view.layoutParams.height))
        assertEquals("creative-1234", agent.creativeId)
        // The stub banner turns a click on its own view into the listener's onAdClicked, which the
        // agent reports as clicked.
        view.getChildAt(0).performClick()
        assertEquals(listOf("loaded", "clicked"), events)
        agent.disposeAd()
        assertNull(agent.getView())
        assertTrue((view.getChildAt(0) as InMobiBanner).destroyed)
    }

    @Test
    fun interstitialLoadsShowsAndDisposes() {
        val agent = host(InMobiInterstitialAgent(5678, null))
        request(agent)
        assertTrue(agent.isAdCached())
        agent.showAd(activity)
        assertEquals(listOf("loaded", "shown"), events)
        agent.disposeAd()
        assertFalse(agent.isAdCached())
    }

    @Test
    fun bidReachesUnitAndRequestLoadsThePreloadedBanner() {
        val agent = host(InMobiBannerAgent(1234, unit))
        agent.preloadAd(activity, unit)
        val preloaded = agent.getView()
        request(agent)
        // The stub PreloadManager bids 1234 / 100.0, which gives 12.34, with a null error code.
        assertEquals(listOf(agent, 12.34, null), bids)
        // Getting the same view back after requestAd shows that the agent loads the banner it made
        // in preloadAd rather than creating a new one.
        assertSame(preloaded, agent.getView())
        // A successful fetch adds no event of its own; only the load reports loaded.
        assertEquals(listOf("loaded"), events)
    }

    @Test
    fun invalidPlacementFailsWithItsCode() {
        val agent = host(InMobiInterstitialAgent(0, unit))
        agent.preloadAd(activity, unit)
        request(agent)
        // Placement 0 fails with REQUEST_INVALID, which toErrorCode maps to 6, both in the bid
        // callback and in the failed event.
        assertEquals(listOf(agent, null, 6), bids)
        assertEquals(listOf("failed: Invalid placement id 0 (6)"), events)
    }

    @Test
    fun coppaAnswerReachesExtras() {
        val banner = host(InMobiBannerAgent(1234, null), coppa = true)
        request(banner)
        assertEquals(mapOf("coppa" to "1"), (banner.getView()!!.getChildAt(0) as InMobiBanner).lastExtras)
        // This host gives no COPPA answer (null), yet the extras still carry coppa 0 rather than
        // leaving the key out.
        val interstitial = host(InMobiInterstitialAgent(5678, null))
        assertEquals(mapOf("coppa" to "0"), interstitial.createInterstitial(activity).lastExtras)
    }

    @Test
    fun statusesMapToErrorCodes() {
        val codes = listOf(null, StatusCode.NO_FILL, StatusCode.NETWORK_UNREACHABLE, StatusCode.REQUEST_INVALID)
            .map { InMobiUtils.toErrorCode(it?.let { code -> InMobiAdRequestStatus(code, "") }) }
        // A null status falls to the same code, 3, as NO_FILL.
        assertEquals(listOf(3, 3, 2, 6), codes)
    }

    @Test
    fun showBeforeLoadReportsNotReadyWithoutShowing() {
        val agent = host(InMobiInterstitialAgent(5678, unit))
        agent.showAd(activity)
        agent.preloadAd(activity, unit)
        agent.showAd(activity)
        // Neither call shows anything. Before preloadAd no ad exists, and a fetch without
        // requestAd leaves the ad unready, because only load sets loaded.
        assertEquals(listOf("not ready", "not ready"), events)
    }

    @Test
    fun interstitialCallbacksReachTheHost() {
        val agent = host(InMobiInterstitialAgent(5678, null))
        val ad = agent.createInterstitial(activity)
        ad.listener.onAdClicked(ad, emptyMap())
        ad.listener.onAdDismissed(ad)
        ad.listener.onRewardsUnlocked(ad, emptyMap())
        ad.listener.onAdDisplayFailed(ad)
        // Dismissal maps to closed, unlocked rewards to completed, and a display failure to show
        // failed with the reason Internal.
        assertEquals(listOf("clicked", "closed", "completed", "show failed: Internal"), events)
    }
}
