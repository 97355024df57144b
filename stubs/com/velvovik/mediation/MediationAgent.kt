// Stand-in for the mediation SDK's ad agent (the host that loads this adapter; no registry serves it).
package com.velvovik.mediation

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

abstract class MediationAgent(val placementId: String) {
    lateinit var context: Context
    var privacySettings = MediationPrivacy()
    var showWithoutNetwork = true

    /** Gets every event the agent reports: loaded, failed: message (code), clicked, shown, closed, completed, show failed: reason, not ready. */
    var eventListener: (String) -> Unit = {}
    var creativeId: String? = null
        private set
    private var cached = false

    abstract fun requestAd()

    abstract fun onRequestMainThread()

    open fun showAd(activity: Activity) {}

    open fun isAdCached() = cached

    open fun disposeAd() {
        cached = false
    }

    fun requestMainThread() {
        Handler(Looper.getMainLooper()).post { onRequestMainThread() }
    }

    fun findActivity() = context as Activity

    fun setCreativeIdentifier(id: String?) {
        creativeId = id
    }

    fun warning(message: String) {
        Log.w(placementId, message)
    }

    fun onAdLoaded() {
        cached = true
        eventListener("loaded")
    }

    fun onAdFailedToLoad(message: String, code: Int) = eventListener("failed: $message ($code)")

    fun onAdClicked() = eventListener("clicked")

    fun onAdShown() = eventListener("shown")

    fun onAdClosed() = eventListener("closed")

    fun onAdCompleted() = eventListener("completed")

    fun showFailed(reason: String) = eventListener("show failed: $reason")

    fun onAdNotReadyToShow() = eventListener("not ready")
}
