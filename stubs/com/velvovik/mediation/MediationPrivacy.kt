// Stand-in for the mediation SDK's privacy settings (the host; no registry serves it).
package com.velvovik.mediation

class MediationPrivacy {
    /** The host's COPPA answer; null while it has none. */
    var coppa: Boolean? = null

    fun isAppliesCOPPA(network: String): Boolean? = coppa
}
