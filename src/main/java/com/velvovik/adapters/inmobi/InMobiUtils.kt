/*
 * Holds two helpers that both InMobi agents share. One turns an InMobi request status into the
 * numeric error code given to onAdFailedToLoad, and the other builds the privacy extras each ad
 * instance receives through setExtras.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.mediation.MediationPrivacy
import com.inmobi.ads.InMobiAdRequestStatus
import java.util.HashMap

object InMobiUtils {
    // Maps an InMobi request status to the mediation error code
    fun toErrorCode(status: InMobiAdRequestStatus?): Int {
        // A null status or null code is grouped with NO_FILL as 3. For example, REQUEST_TIMED_OUT
        // gives 2, CONFIGURATION_ERROR gives 6, and any code not listed falls through to 0.
        return when (status?.statusCode) {

            null,
            InMobiAdRequestStatus.StatusCode.NO_FILL,
            -> 3

            InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE,
            InMobiAdRequestStatus.StatusCode.REQUEST_TIMED_OUT,
            InMobiAdRequestStatus.StatusCode.LOAD_WITH_RESPONSE_CALLED_WHILE_LOADING,
            InMobiAdRequestStatus.StatusCode.GET_SIGNALS_CALLED_WHILE_LOADING,
            InMobiAdRequestStatus.StatusCode.REPETITIVE_LOAD,
            InMobiAdRequestStatus.StatusCode.EARLY_REFRESH_REQUEST,
            -> 2

            InMobiAdRequestStatus.StatusCode.REQUEST_INVALID,
            InMobiAdRequestStatus.StatusCode.MISSING_REQUIRED_DEPENDENCIES,
            InMobiAdRequestStatus.StatusCode.MONETIZATION_DISABLED,
            InMobiAdRequestStatus.StatusCode.CONFIGURATION_ERROR,
            -> 6

            else -> 0
        }
    }

    fun createPrivacyExtras(privacy: MediationPrivacy): HashMap<String, String>? {
        try {
            val extras = HashMap<String, String>()
            // Only a true answer gives "1"; false or null both give "0".
            extras["coppa"] = if (privacy.isAppliesCOPPA("InMobi") == true) "1" else "0"
            return extras
        } catch (ignored: Throwable) {
            return null
        }
    }
}
