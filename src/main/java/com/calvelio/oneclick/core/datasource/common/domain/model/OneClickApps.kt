/*
 * Lists five related apps, each pairing a display name with its Android package name. Code can
 * refer to an app by its constant, and the order of declaration sets each constant's ordinal.
 */
package com.calvelio.oneclick.core.datasource.common.domain.model

enum class OneClickApps(val appName: String, val packageName: String) {
    TaxAdvisor(
        "Die Kanzlei",
        "com.calvelio.oneclick.taxadvisor",
    ),
    Client(
        "Mein Berater",
        "com.calvelio.oneclick.de",
    ),
    Employee(
        "Lohnordner",
        "com.calvelio.oneclick.employee.de",
    ),
    Scan(
        "Scan",
        "com.calvelio.oneclick.receiptUpload",
    ),
    TaxCompanion(
        "Steuerakte",
        "com.calvelio.oneclick.taxcompanion",
    ),
}
