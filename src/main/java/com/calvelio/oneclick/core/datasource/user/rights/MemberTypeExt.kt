/*
 * Assigns member types to groups through a fixed table, and derives from that membership which
 * features and apps a member type may use, its group and its default app. isGroup is the only
 * reader of the table. Every other function here is an ordered chain of isGroup checks, so when a
 * type sits in several groups, the first matching branch decides.
 */
package com.calvelio.oneclick.core.datasource.user.rights

import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType

/**
 * A type may appear in several groups: StbAdmin is in TaxAdvisor and Admin, and ClientClerk is in
 * Client and WageEarner.
 */
private val groupMap = mapOf(
    MemberTypeGroup.Unknown to listOf(
        MemberType.Unknown,
    ),
    MemberTypeGroup.TaxAdvisor to listOf(
        MemberType.StbAdmin,
        MemberType.StbPostmaster,
        MemberType.StbEmployee,
        MemberType.StbClerk,
    ),
    MemberTypeGroup.Client to listOf(
        MemberType.ClientPostmaster,
        MemberType.ClientClerk,
    ),
    MemberTypeGroup.WageEarner to listOf(
        MemberType.ClientEmployee,
        MemberType.ClientClerk,
    ),
    MemberTypeGroup.Admin to listOf(
        MemberType.StbAdmin,
        MemberType.ClientAdmin,
    )
)

/**
 * Example: ClientEmployee is only in WageEarner, so it is valid for DocumentsEmployee and
 * AbsencesEmployee but not for ReceiptUpload.
 */
fun MemberType.isValidFor(featureType: FeatureType): Boolean =
    when (featureType) {
        FeatureType.LegalAndPrivacy -> true
        FeatureType.ProfileSwitch -> true
        FeatureType.ManageAccount -> true
        FeatureType.SdnConnection -> true
        FeatureType.ReceiptUpload -> isGroup(MemberTypeGroup.Client)
        FeatureType.Dsa -> isGroup(MemberTypeGroup.Client)
        FeatureType.DocumentsEmployee -> isGroup(MemberTypeGroup.WageEarner) || isGroup(MemberTypeGroup.Client)
        FeatureType.InstantReports -> isGroup(MemberTypeGroup.Client)
        FeatureType.AbsencesEmployee -> isGroup(MemberTypeGroup.WageEarner) || isGroup(MemberTypeGroup.Client)
        FeatureType.AbsencesEmployer -> isGroup(MemberTypeGroup.Client)
    }

/**
 * App types not listed here fall to else and are valid for every member type, Unknown included.
 */
fun MemberType.isValidFor(app: OneClickApps): Boolean =
    when (app) {
        OneClickApps.TaxAdvisor -> this.isGroup(MemberTypeGroup.TaxAdvisor)
        OneClickApps.Client -> this.isGroup(MemberTypeGroup.Client)
        OneClickApps.Employee -> this.isGroup(MemberTypeGroup.WageEarner)
        OneClickApps.Scan -> this.isGroup(MemberTypeGroup.Client)
        OneClickApps.TaxCompanion -> this.isGroup(MemberTypeGroup.Client)
        OneClickApps.TimeTracker -> this.isGroup(MemberTypeGroup.WageEarner)
        else -> true
    }

fun MemberType.isGroup(group: MemberTypeGroup): Boolean = when (group) {
    // All five groups share one branch, and a group with no table entry yields false.
    MemberTypeGroup.Unknown, MemberTypeGroup.TaxAdvisor, MemberTypeGroup.Client, MemberTypeGroup.WageEarner, MemberTypeGroup.Admin ->
        groupMap[group]?.any { it == this } ?: false
}

/**
 * Branch order decides overlaps: StbAdmin returns TaxAdvisor, ClientClerk returns Client, and only
 * ClientAdmin reaches Admin.
 */
fun MemberType.getGroup(): MemberTypeGroup? {
    return when {
        this.isGroup(MemberTypeGroup.TaxAdvisor) -> MemberTypeGroup.TaxAdvisor
        this.isGroup(MemberTypeGroup.Client) -> MemberTypeGroup.Client
        this.isGroup(MemberTypeGroup.WageEarner) -> MemberTypeGroup.WageEarner
        this.isGroup(MemberTypeGroup.Unknown) -> MemberTypeGroup.Unknown
        this.isGroup(MemberTypeGroup.Admin) -> MemberTypeGroup.Admin
        else -> null
    }
}

/**
 * Types found only in Unknown or Admin, such as ClientAdmin, get null.
 */
fun MemberType.getDefaultApp(): OneClickApps? {
    return when {
        this.isGroup(MemberTypeGroup.TaxAdvisor) -> OneClickApps.TaxAdvisor
        this.isGroup(MemberTypeGroup.Client) -> OneClickApps.Client
        this.isGroup(MemberTypeGroup.WageEarner) -> OneClickApps.Employee
        else -> null
    }
}
