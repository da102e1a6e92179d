/*
 * Derives each app's feature list from a when over the app and builds a new list on every read,
 * with features in the order they are added.
 */
package com.calvelio.oneclick.libraries.configurations.app

import com.calvelio.oneclick.libraries.configurations.feature.FeatureType

val OneClickApps.features: List<FeatureType> get() = buildList {
    when (this@features) {
        OneClickApps.Scan -> {
            add(FeatureType.ReceiptUpload)
        }

        // These three apps get an empty list.
        OneClickApps.TaxAdvisor,
        OneClickApps.Client,
        OneClickApps.TimeTracker -> {}

        OneClickApps.Employee ->{
                add(FeatureType.DocumentsEmployee)
                add(FeatureType.AbsencesEmployee)
        }

        OneClickApps.TaxCompanion -> {
            add(FeatureType.Dsa)
        }

    }
}
