/*
 * Supplies fixed live and dev domain lists and a map from each domain to its node host.
 * SystemConfiguration's default methods match URL hosts against these.
 */
package com.calvelio.oneclick.libraries.configurations.system

object OneClickSystemConfiguration : SystemConfiguration {

    private val aocLiveDomains =
        listOf(
            "alpha-live.example",
            "alphalive.example",
            "beta-live.example",
        )

    private val aocDevDomains =
        listOf(
            "gamma-dev.example",
            "delta-dev.example",
            "epsilon-dev.example",
        )

    /**
     * Every live domain shares this single node host.
     */
    private const val LIVE_SDN_URL = "node.beta-live.example"
    private const val DEV_DOMAIN_AOC_MASTER = "gamma-dev.example"
    private const val DEV_DOMAIN_AOC_TEST = "delta-dev.example"
    private const val DEV_DOMAIN_AOC_STAGING = "epsilon-dev.example"

    /**
     * buildMap keeps insertion order, so getSdnUrl visits the live domains first. A host under
     * delta-dev.example, such as app.delta-dev.example, yields node-test.zeta.example.
     */
    private val sdnDefaultUrls: Map<String, String> =
        buildMap {
            aocLiveDomains.forEach { put(it, LIVE_SDN_URL) }
            put(DEV_DOMAIN_AOC_MASTER, "node-dev.zeta.example")
            put(DEV_DOMAIN_AOC_TEST, "node-test.zeta.example")
            put(DEV_DOMAIN_AOC_STAGING, "node-integration.zeta.example")
        }

    override fun getLiveDomains(): List<String> {
        return aocLiveDomains
    }

    override fun getDevDomains(): List<String> {
        return aocDevDomains
    }

    override fun getMapDomainsToSdn(): Map<String, String> {
        return sdnDefaultUrls
    }
}
