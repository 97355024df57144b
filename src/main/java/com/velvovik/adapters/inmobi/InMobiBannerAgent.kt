/*
 * Adapts an InMobi banner to the mediation banner agent by building one InMobiBanner on demand and
 * wrapping it in a FrameLayout. The banner and view fields hold that pair, and getView returns the
 * wrapper. A request reuses the instance an earlier preloadAd built, or creates one. It uses the
 * preload manager's load when a bidding unit was supplied and a plain load otherwise. The inner
 * listener sends fetch results to the bidding unit and load results and clicks to the agent's
 * mediation callbacks, while disposeAd destroys the banner and clears both fields.
 */
package com.velvovik.adapters.inmobi

import android.content.Context
import android.widget.FrameLayout
import com.velvovik.mediation.MediationBannerAgent
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBannerAgent(
    private val placement: Long,
    biddingUnit: BiddingUnit?
) : MediationBannerAgent(placement.toString()), BiddingUnit.BiddingListener {

    /**
     * The stored bidding unit is the only thing that decides which load path onRequestMainThread
     * takes, so a null unit means direct loading with no bid callbacks.
     */
    private val bannerListener = BannerEventListener(biddingUnit)
    private var banner: InMobiBanner? = null
    private var view: FrameLayout? = null

    /**
     * Null until createBanner has run, and null again after disposeAd.
     */
    override fun getView() = view

    override fun disposeAd() {
        super.disposeAd()
        // Fields are cleared after destroy so the next request or preload builds a fresh banner
        // instead of reusing a destroyed one.
        banner?.destroy()
        view = null
        banner = null
    }

    override fun onRequestMainThread() {
        // Reusing the existing instance lets the load act on what preloadAd already fetched on
        // that same banner.
        val currentBanner = banner ?: createBanner(context.applicationContext)
        if (bannerListener.biddingUnit != null) {
            currentBanner.preloadManager.load()
        } else {
            currentBanner.load()
        }
    }

    override fun requestAd() {
        requestMainThread()
    }

    /**
     * Any previous banner is destroyed first, and a failure there is only logged so the
     * replacement still proceeds. Auto refresh and animation are turned off before the listener is
     * attached.
     */
    fun createBanner(context: Context): InMobiBanner {
        try {
            banner?.destroy()
        } catch (e: Throwable) {
            warning("Destroy error: $e")
        }
        val inBanner = InMobiBanner(context, placement)
        inBanner.setExtras(InMobiUtils.createPrivacyExtras(privacySettings))
        inBanner.setEnableAutoRefresh(false)
        inBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
        inBanner.setListener(bannerListener)
        val size = createLayoutParams()
        // The inner banner gets its own LayoutParams with the same width and height, because the
        // size object itself is given to the wrapper layout.
        inBanner.layoutParams = FrameLayout.LayoutParams(size.width, size.height)
        val layout = FrameLayout(context.applicationContext)
        layout.layoutParams = size
        layout.addView(inBanner)
        banner = inBanner
        view = layout
        return inBanner
    }

    /**
     * The bidding argument is not used; callbacks go to the unit given to the constructor.
     */
    override fun preloadAd(context: Context, bidding: BiddingUnit) {
        val currentBanner = banner ?: createBanner(context.applicationContext)
        currentBanner.preloadManager.preload()
    }

    private inner class BannerEventListener(val biddingUnit: BiddingUnit?) : BannerAdEventListener() {

        override fun onAdClicked(inMobiBanner: InMobiBanner, params: Map<Any, Any>) {
            onBannerClicked(inMobiBanner, params)
        }

        override fun onAdFetchFailed(
            bannerAd: InMobiBanner,
            adRequestStatus: InMobiAdRequestStatus
        ) {
            // With no bidding unit, a fetch failure is dropped silently.
            biddingUnit?.onBidFailed(this@InMobiBannerAgent, adRequestStatus)
        }

        override fun onAdFetchSuccessful(bannerAd: InMobiBanner, adMetaInfo: AdMetaInfo) {
            onBidLoaded(bannerAd, adMetaInfo)
        }

        override fun onAdLoadFailed(bannerAd: InMobiBanner, adRequestStatus: InMobiAdRequestStatus) {
            onBannerFailed(bannerAd, adRequestStatus)
        }

        override fun onAdLoadSucceeded(bannerAd: InMobiBanner, adMetaInfo: AdMetaInfo) {
            onBannerLoaded(bannerAd, adMetaInfo)
        }

        fun onBannerClicked(inMobiBanner: InMobiBanner, params: Map<Any, Any>) {
            onAdClicked()
        }

        fun onBannerFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            onAdFailedToLoad(status.message, InMobiUtils.toErrorCode(status))
        }

        fun onBidLoaded(bannerAd: InMobiBanner, adMetaInfo: AdMetaInfo) {
            biddingUnit?.onBidLoaded(this@InMobiBannerAgent, adMetaInfo)
        }

        fun onBannerLoaded(banner: InMobiBanner, adInfo: AdMetaInfo) {
            // The creative ID is recorded before onAdLoaded so it is already set when the load is
            // reported.
            setCreativeIdentifier(adInfo.creativeID)
            onAdLoaded()
        }

    }
}
