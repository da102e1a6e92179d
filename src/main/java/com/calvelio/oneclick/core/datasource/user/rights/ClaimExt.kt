/*
 * Maps a claim's name to its ClaimIdentifier, or null when unknown.
 */
package com.calvelio.oneclick.core.datasource.user.rights

import com.calvelio.oneclick.core.datasource.user.domain.model.Claim

val Claim.identifier: ClaimIdentifier?
    get() = ClaimIdentifier.fromString(name)
