/*
 * Ranks roles for sorting: Stb roles 0–3 come before Client roles 4–7, and Unknown's -1 sorts
 * first.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

fun MemberType.order(): Int = when (this) {
    MemberType.StbPostmaster -> 0
    MemberType.StbClerk -> 1
    MemberType.StbEmployee -> 2
    MemberType.StbAdmin -> 3
    MemberType.ClientPostmaster -> 4
    MemberType.ClientClerk -> 5
    MemberType.ClientEmployee -> 6
    MemberType.ClientAdmin -> 7
    MemberType.Unknown -> -1
}
