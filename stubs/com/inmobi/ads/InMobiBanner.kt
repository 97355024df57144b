// Stand-in for the InMobi Ads SDK (an ad service that is not rebuilt here): a banner view.
package com.inmobi.ads

import android.content.Context
import android.widget.FrameLayout
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBanner(context: Context, placementId: Long) : FrameLayout(context) {
    enum class AnimationType { ANIMATION_OFF }

    private var listener: BannerAdEventListener? = null
    val preloadManager = PreloadManager(this, placementId) { listener }

    /** What setExtras got last. */
    var lastExtras: Map<String, String>? = null

    init {
        setOnClickListener { listener?.onAdClicked(this, emptyMap()) }
    }

    fun setListener(listener: BannerAdEventListener) {
        this.listener = listener
    }

    fun setExtras(extras: Map<String, String>?) {
        lastExtras = extras
    }

    // Nothing refreshes or animates here.
    fun setEnableAutoRefresh(enabled: Boolean) {}

    fun setAnimationType(type: AnimationType) {}

    /**
     * Callbacks fire at once inside load; the real SDK answers later.
     */
    fun load() = preloadManager.load()

    /** Whether destroy was called. */
    var destroyed = false

    fun destroy() {
        destroyed = true
    }
}
