/*
 * Wraps the shared avatar actions from the authentication module so that tapping them navigates to
 * the account destination from AccountDirections. Each wrapper passes its NavController through
 * and supplies that navigation as the trailing lambda.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

import com.calvelio.oneclick.features.account.navigation.AccountDirections

@Composable
fun TopAppBarUserAvatarAction(
    navController: NavController
) {
    com.calvelio.oneclick.common.authentication.view.compose.avatar.TopAppBarUserAvatarAction(
        navController
    ) {
        navController.navigate(AccountDirections.account.destination)
    }
}

/**
 * backgroundColor defaults to the theme background and is forwarded unchanged to the shared
 * action.
 */
@Composable
fun TopAppBarUserAndOrganizationAvatarAction(
    navController: NavController,
    backgroundColor: Color = MaterialTheme.colors.background
) {
    com.calvelio.oneclick.common.authentication.view.compose.avatar.TopAppBarUserAndOrganizationAvatarAction(
        navController,
        backgroundColor
    ) {
        navController.navigate(AccountDirections.account.destination)
    }
}
