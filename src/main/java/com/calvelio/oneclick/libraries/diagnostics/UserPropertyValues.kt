package com.calvelio.oneclick.libraries.diagnostics

/**
 * Wrapper class used only to auto fill the user values in every event.
 *
 * @param organizationId String value to store the organization id of user.
 * @param memberId String value to store the member id of user.
 * @param organizationName String value to store the organization name of user.
 * @param memberName String value to store the member name of user.
 */
data class UserPropertyValues(

    val organizationId: String,
    val memberId: String,
    val organizationName: String? = null,
    val memberName: String? = null

)
