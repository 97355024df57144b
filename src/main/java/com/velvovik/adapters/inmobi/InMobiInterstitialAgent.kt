/*
 * Adapts an InMobi interstitial to the mediation agent, keeping one InMobiInterstitial in a field
 * that is created lazily with an activity. A request reuses an instance built by preloadAd or
 * creates one from findActivity. It then uses the preload manager's load when a bidding unit
 * exists and a plain load otherwise. showAd plays the ad only when the instance reports it is
 * ready. The inner listener routes fetch results to the bidding unit, and load, display,
 * dismissal, click and reward events to the agent's callbacks.
 */
package com.velvovik.adapters.inmobi

import android.app.Activity
import android.content.Context
import com.velvovik.mediation.MediationAgent
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiInterstitialAgent(
    private val placement: Long,
    biddingUnit: BiddingUnit?
) : MediationAgent(placement.toString()), BiddingUnit.BiddingListener {

    init {
        // Runs at construction; the agent is marked as not to be shown without a network.
        showWithoutNetwork = false
    }

    private val listener = InterstitialEventListener(biddingUnit)
    private var interstitial: InMobiInterstitial? = null

    /**
     * Only the reference is dropped; a later request or preload creates a new instance.
     */
    override fun disposeAd() {
        super.disposeAd()
        interstitial = null
    }

    override fun isAdCached(): Boolean {
        // Both the base cache state and a live instance are required, so a cached flag left over
        // after disposeAd still reports false.
        return super.isAdCached() && interstitial != null
    }

    override fun onRequestMainThread() {
        // An instance created by an earlier preloadAd is reused so the load picks up its fetched
        // bid.
        val currentInstance = interstitial ?: createInterstitial(findActivity())
        if (listener.biddingUnit != null) {
            currentInstance.preloadManager.load()
        } else {
            currentInstance.load()
        }
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun showAd(activity: Activity) {
        val current = interstitial
        // A missing instance or one not yet ready is reported through onAdNotReadyToShow instead
        // of calling show; the activity argument is not used.
        if (current == null || !current.isReady) {
            onAdNotReadyToShow()
            return
        }
        current.show()
    }

    /**
     * The listener is passed at construction, and privacy extras are applied before the instance
     * is stored, so every later load carries them.
     */
    fun createInterstitial(activity: Activity): InMobiInterstitial {
        val created = InMobiInterstitial(activity, placement, listener)
        created.setExtras(InMobiUtils.createPrivacyExtras(privacySettings))
        interstitial = created
        return created
    }

    override fun preloadAd(context: Context, bidding: BiddingUnit) {
        // The given context is used directly when it is an Activity, and findActivity is the
        // fallback otherwise.
        val current = interstitial ?: createInterstitial(
            context as? Activity ?: findActivity()
        )
        current.preloadManager.preload()
    }

    private inner class InterstitialEventListener(val biddingUnit: BiddingUnit?) : InterstitialAdEventListener() {

        override fun onAdClicked(interstitialAd: InMobiInterstitial, params: Map<Any, Any>) {
            onInterstitialClicked(interstitialAd, params)
        }

        override fun onAdDismissed(interstitialAd: InMobiInterstitial) {
            onAdClosed()
        }

        /**
         * The display failure is reported with the fixed reason "Internal" because this callback
         * gives no status.
         */
        override fun onAdDisplayFailed(interstitialAd: InMobiInterstitial) {
            showFailed("Internal")
        }

        override fun onAdDisplayed(interstitialAd: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            onAdShown()
        }

        override fun onAdFetchFailed(interstitialAd: InMobiInterstitial, status: InMobiAdRequestStatus) {
            // With no bidding unit, fetch results are dropped.
            biddingUnit?.onBidFailed(this@InMobiInterstitialAgent, status)
        }

        override fun onAdFetchSuccessful(interstitialAd: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            onBidLoaded(interstitialAd, adMetaInfo)
        }

        override fun onAdLoadFailed(
            interstitialAd: InMobiInterstitial,
            adRequestStatus: InMobiAdRequestStatus
        ) {
            onInterstitialFailed(interstitialAd, adRequestStatus)
        }

        override fun onAdLoadSucceeded(interstitialAd: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            onInterstitialLoaded(interstitialAd, adMetaInfo)
        }

        /**
         * Unlocked rewards are reported as completion of the ad.
         */
        override fun onRewardsUnlocked(interstitialAd: InMobiInterstitial, params: Map<Any, Any>) {
            onAdCompleted()
        }

        fun onInterstitialClicked(interstitialAd: InMobiInterstitial, params: Map<Any, Any>) {
            onAdClicked()
        }

        fun onInterstitialFailed(
            interstitialAd: InMobiInterstitial,
            adRequestStatus: InMobiAdRequestStatus
        ) {
            onAdFailedToLoad(adRequestStatus.message, InMobiUtils.toErrorCode(adRequestStatus))
        }

        fun onBidLoaded(interstitialAd: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            biddingUnit?.onBidLoaded(this@InMobiInterstitialAgent, adMetaInfo)
        }

        fun onInterstitialLoaded(
            interstitialAd: InMobiInterstitial,
            adMetaInfo: AdMetaInfo
        ) {
            // The creative ID is set before onAdLoaded so it is available when the load is
            // reported.
            setCreativeIdentifier(adMetaInfo.creativeID)
            onAdLoaded()
        }
    }
}
