// Stand-in for the InMobi Ads SDK (an ad service that is not rebuilt here): why a request failed.
package com.inmobi.ads

class InMobiAdRequestStatus(val statusCode: StatusCode, val message: String) {
    enum class StatusCode {
        NO_FILL,
        NETWORK_UNREACHABLE,
        REQUEST_TIMED_OUT,
        LOAD_WITH_RESPONSE_CALLED_WHILE_LOADING,
        GET_SIGNALS_CALLED_WHILE_LOADING,
        REPETITIVE_LOAD,
        EARLY_REFRESH_REQUEST,
        REQUEST_INVALID,
        MISSING_REQUIRED_DEPENDENCIES,
        MONETIZATION_DISABLED,
        CONFIGURATION_ERROR,
    }
}
