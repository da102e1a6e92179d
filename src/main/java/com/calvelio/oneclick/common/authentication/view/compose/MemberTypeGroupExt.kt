/*
 * Turns a nullable MemberTypeGroup into a localized label for Compose UI, falling back to the
 * caller's default when no label is mapped.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.core.datasource.user.rights.MemberTypeGroup

@Composable
fun MemberTypeGroup?.getLabel(default: String = ""): String {
    val labelStrId = when (this) {
        MemberTypeGroup.Client -> R.string.memberTypeGroup_client_label
        MemberTypeGroup.TaxAdvisor -> R.string.memberTypeGroup_advisor_label
        MemberTypeGroup.WageEarner -> R.string.memberTypeGroup_employee_label
        MemberTypeGroup.Admin -> R.string.memberTypeGroup_admin_label
        else -> null
    }
    // A null receiver or an unlisted group yields a null id, so the default (empty unless given)
    // is returned and no string resource is read.
    return labelStrId?.let {
        stringResource(id = it)
    } ?: default
}
