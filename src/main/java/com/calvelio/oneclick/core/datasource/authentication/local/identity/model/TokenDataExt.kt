package com.calvelio.oneclick.core.datasource.authentication.local.identity.model

import timber.log.Timber

/**
 * leeway is in seconds. A null, zero or negative expirationTime never counts as expired. With
 * expires 100000, now 50000 and leeway 60: 100000 <= 110000, so it is expired.
 */
fun TokenData.isExpired(leeway: Long = 60): Boolean {
    val expires = expirationTime ?: 0L
    return if (expires > 0) {
        val currentTime = System.currentTimeMillis()
        // Treat the token as expired when it runs out within the leeway (in seconds)
        val expired = expires <= currentTime + (leeway * 1000)
        Timber.d("Token expired: $expired")
        expired
    }else {
        false
    }
}
