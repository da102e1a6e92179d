/*
 * Maps a possibly null MemberTypeGroup to a localized label during composition, reading each label
 * from string resources.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calvelio.oneclick.commons.ui.R
import com.calvelio.oneclick.core.datasource.user.rights.MemberTypeGroup

@Composable
fun MemberTypeGroup?.getLabel(default: String = ""): String {
    // Null, and any group without its own branch, falls to else and returns the caller's default,
    // which is empty unless given.
    return when (this) {
        MemberTypeGroup.TaxAdvisor -> stringResource(R.string.memberTypeGroup_advisor_label)
        MemberTypeGroup.Client -> stringResource(R.string.memberTypeGroup_client_label)
        MemberTypeGroup.WageEarner -> stringResource(R.string.memberTypeGroup_employee_label)
        MemberTypeGroup.Admin -> stringResource(R.string.memberTypeGroup_admin_label)
        else -> default
    }
}
