// Stand-in for the mediation SDK's banner agent (the host that loads this adapter; no registry serves it).
package com.velvovik.mediation

import android.view.View
import android.widget.FrameLayout

abstract class MediationBannerAgent(placementId: String) : MediationAgent(placementId) {
    /** The banner size in dp, set by the host. */
    var widthDp = 320
    var heightDp = 50

    abstract fun getView(): View?

    fun createLayoutParams(): FrameLayout.LayoutParams {
        val density = context.resources.displayMetrics.density
        return FrameLayout.LayoutParams((widthDp * density).toInt(), (heightDp * density).toInt())
    }
}
