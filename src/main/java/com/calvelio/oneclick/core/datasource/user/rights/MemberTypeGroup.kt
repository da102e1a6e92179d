/*
 * Groups that the member type extension functions sort member types into.
 */
package com.calvelio.oneclick.core.datasource.user.rights

enum class MemberTypeGroup {
    Unknown,
    TaxAdvisor,
    Client,
    WageEarner,
    Admin,
}
