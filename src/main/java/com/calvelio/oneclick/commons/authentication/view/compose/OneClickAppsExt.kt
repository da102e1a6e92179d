/*
 * Maps an app to the feature right it needs, and any app not listed to null.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps
import com.calvelio.oneclick.core.datasource.user.rights.FeatureType

/**
 * Null means no feature right is tied to that app.
 */
val OneClickApps.featureType: FeatureType?
    get() = when (this) {
        OneClickApps.Scan -> FeatureType.ReceiptUpload
        OneClickApps.Employee -> FeatureType.DocumentsEmployee
        OneClickApps.TaxCompanion -> FeatureType.Dsa
        else -> null
    }
