/*
 * Lists the three feature types that FeatureConfiguration adds to its set.
 */
package com.calvelio.oneclick.core.datasource.user.rights

enum class FeatureType {
    ReceiptUpload,
    Dsa,
    DocumentsEmployee,
}
