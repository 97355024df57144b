/*
 * Carries one bid's result back to the caller. An agent's preloadAd (BiddingListener) starts the
 * fetch. Then onBidLoaded passes the SDK's bid with a null code, or onBidFailed passes a null
 * price and InMobiUtils.toErrorCode of the status.
 */
package com.velvovik.adapters.inmobi

import android.content.Context
import com.velvovik.mediation.MediationAgent
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus

/**
 * One bid for an agent. The callback gets the agent and either the bid price or, when the fetch
 * failed, the mediation error code.
 */
class BiddingUnit(private val callback: (agent: MediationAgent, price: Double?, errorCode: Int?) -> Unit) {

    interface BiddingListener {
        fun preloadAd(context: Context, bidding: BiddingUnit)
    }

    fun onBidLoaded(agent: MediationAgent, adMetaInfo: AdMetaInfo) {
        callback(agent, adMetaInfo.bid, null)
    }

    fun onBidFailed(agent: MediationAgent, status: InMobiAdRequestStatus) {
        callback(agent, null, InMobiUtils.toErrorCode(status))
    }
}
