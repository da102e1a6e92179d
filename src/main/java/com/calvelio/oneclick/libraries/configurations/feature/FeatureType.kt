package com.calvelio.oneclick.libraries.configurations.feature

/**
 * OneClickApps.features assigns each app a subset of these values.
 */
enum class FeatureType {
    ReceiptUpload,
    Dsa,
    DocumentsEmployee,
    ProfileSwitch,
    ManageAccount,
    LegalAndPrivacy,
    SdnConnection,
    InstantReports,
    AbsencesEmployee,
    AbsencesEmployer,
}
