/*
 * Answers per-organization read, create, delete and update permission questions for a set of
 * claims by turning each claim's four blacklists into lookup maps from organization id to claim
 * identifiers. The maps are built once, in init, from the claims set, and the hasRight methods
 * then only read them. A claim identifier counts as allowed everywhere except in organizations
 * whose blacklist named it. A null or empty claims set leaves all four maps empty, which grants
 * every right.
 */
package com.calvelio.oneclick.core.datasource.user.rights

import com.calvelio.oneclick.core.datasource.user.domain.model.Claim

data class MemberClaimsProvider(
    private val claims: Set<Claim>?,
) {
    // mapping of Organization-Ids to Claims
    private val readMap = mutableMapOf<String, MutableSet<ClaimIdentifier>>()
    /**
     * createMap, deleteMap and updateMap have the same shape as readMap and are filled from the
     * matching blacklist of each claim.
     */
    private val createMap = mutableMapOf<String, MutableSet<ClaimIdentifier>>()
    private val deleteMap = mutableMapOf<String, MutableSet<ClaimIdentifier>>()
    private val updateMap = mutableMapOf<String, MutableSet<ClaimIdentifier>>()

    init {
        // The maps are filled only here; no other method writes to them.
        setupClaims()
    }

    /**
     * Claims whose identifier is null are skipped entirely, so they add no restriction to any map.
     */
    private fun setupClaims() {
        // evaluate: CanRead
        claims?.forEach { claim ->
            claim.identifier?.also { claimIdentifier ->
                installOrganizationBlackList(
                    claimIdentifier = claimIdentifier,
                    blackList = claim.blackListRead,
                    resultMap = readMap
                )
                // evaluate: CanCreate
                installOrganizationBlackList(
                    claimIdentifier = claimIdentifier,
                    blackList = claim.blackListCreate,
                    resultMap = createMap
                )
                // evaluate: CanDelete
                installOrganizationBlackList(
                    claimIdentifier = claimIdentifier,
                    blackList = claim.blackListDelete,
                    resultMap = deleteMap
                )
                // evaluate: CanUpdate
                installOrganizationBlackList(
                    claimIdentifier = claimIdentifier,
                    blackList = claim.blackListUpdate,
                    resultMap = updateMap
                )
            }
        }
    }

    /**
     * Example: claim A with blacklist ["org1", "org2"] and claim B with ["org1"] give {org1: {A,
     * B}, org2: {A}}; a repeated organization id or claim adds nothing because the values are
     * sets.
     */
    private fun installOrganizationBlackList(
        claimIdentifier: ClaimIdentifier,
        blackList: List<String>,
        resultMap: MutableMap<String, MutableSet<ClaimIdentifier>>
    ) {
        // fill the result map. OrganizationID to claims
        blackList.forEach { organizationId ->
            if (false == resultMap.containsKey(organizationId))
                resultMap[organizationId] = mutableSetOf()
            // The previous step guarantees the key is present, so the !! cannot throw here.
            resultMap[organizationId]!!.add(claimIdentifier)
        }
    }

    /**
     * Example: with {org1: {A}}, hasRight(A, "org1") is false, hasRight(A, "org2") is true because
     * org2 has no entry, and hasRight(B, "org1") is true.
     */
    private fun hasRight(
        claimIdentifier: ClaimIdentifier,
        organizationId: String,
        memberMap: Map<String, Set<ClaimIdentifier>>
    ): Boolean {
        // the right is granted unless the given organization id blacklists the claim
        return memberMap[organizationId]?.contains(claimIdentifier)?.not() ?: true
    }

    /**
     * The four public queries differ only in the map they pass, so one claim can be readable but
     * not deletable in the same organization.
     */
    fun hasRightRead(claimIdentifier: ClaimIdentifier, organizationId: String): Boolean =
        hasRight(
            claimIdentifier = claimIdentifier,
            organizationId = organizationId,
            memberMap = readMap
        )

    fun hasRightCreate(claimIdentifier: ClaimIdentifier, organizationId: String): Boolean =
        hasRight(
            claimIdentifier = claimIdentifier,
            organizationId = organizationId,
            memberMap = createMap
        )

    fun hasRightDelete(claimIdentifier: ClaimIdentifier, organizationId: String): Boolean =
        hasRight(
            claimIdentifier = claimIdentifier,
            organizationId = organizationId,
            memberMap = deleteMap
        )

    fun hasRightUpdate(claimIdentifier: ClaimIdentifier, organizationId: String): Boolean =
        hasRight(
            claimIdentifier = claimIdentifier,
            organizationId = organizationId,
            memberMap = updateMap
        )
}
