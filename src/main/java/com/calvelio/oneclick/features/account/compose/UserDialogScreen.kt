/*
 * Renders the account dialog for a signed-in user. It shows a header with the user and a close
 * button, an optional scrollable profile list, account action rows, an optional sync section and
 * optional legal links. The user resource is collected from a StateFlow with lifecycle awareness.
 * From each value it derives the switchable profiles and two feature flags, each remembered and
 * keyed on that resource. Actions go out through the caller's lambdas; the only state held here is
 * the flag for the profile picker dialog.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.datasource.user.domain.model.Profile
import com.calvelio.oneclick.core.datasource.user.domain.model.switchableProfiles
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.features.account.LegalType
import com.calvelio.oneclick.features.account.model.SyncUiData
import com.calvelio.oneclick.features.account.model.map
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType
import com.calvelio.oneclick.libraries.ui.theme.footer
import com.calvelio.oneclick.libraries.ui.theme.WkTheme
import com.calvelio.oneclick.features.account.R
import kotlinx.coroutines.flow.StateFlow

/**
 * The three derived values are nullable, and they are null while the resource carries no data.
 * Each UI check below compares with == true or isNotEmpty() == true, so a null hides that part
 * instead of failing.
 */
@Composable
fun UserDialogScreen(
    forApp: OneClickApps,
    userSession: UserSession,
    userStateFlow: StateFlow<Resource<AocUserWithData>>,
    data: SyncUiData? = null, // if null, section is omitted
    onDismiss: () -> Unit,
    onLogout: () -> Unit,
    onShowAccountManagement: (String) -> Unit = {},
    onShowLegalPage: (AocUrl, LegalType) -> Unit,
    onSwitchProfile: (Profile) -> Unit = {},
) {
    val context = LocalContext.current
    // The returned State always holds the latest emitted Resource, and reading .value below makes
    // this composable recompose whenever a new resource arrives. Collection pauses while the
    // lifecycle is below the library's default minimum state.
    val userState = userStateFlow.collectAsStateWithLifecycle()
    // Keyed on the resource value, so switchableProfiles(forApp) runs again only when a resource
    // that is not equal to the previous one arrives, not on every recomposition.
    val profiles = userState.value.let {
        remember(
            it,
        ) { it.data?.switchableProfiles(forApp) }
    }
    // The result is true, false, or null when there is no data or no featureProvider. Only true
    // shows the manage account row.
    val hasManageAccount = userState.value.let {
        remember(it) {
            it.data?.featureProvider?.supportsFeature(
                FeatureType.ManageAccount,
            )
        }
    }
    val hasLeglAndPrivacy = userState.value.let {
        remember(it) {
            it.data?.featureProvider?.supportsFeature(
                FeatureType.LegalAndPrivacy,
            )
        }
    }
    // Controls whether the profile picker is shown. The state object itself goes to
    // SelectProfileDialog, so that dialog can read and change it. It survives recomposition but
    // resets to false when this composable leaves composition.
    val profileDialgState = remember {
        mutableStateOf(false)
    }
    // The padding comes before the width and the shape, so the 28dp margin sits outside the
    // rounded surface and insets the card from the window edges.
    Surface(
        modifier = Modifier
            .padding(28.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = MaterialTheme.shapes.medium,
    ) {
        Column {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(WkTheme.specificColors.userRowBackground),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the user info all the width left after the fixed 40dp close
                // button, so long text wraps instead of pushing the button out of the row.
                UserRow(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                        .weight(1f),
                    userSession = userSession,
                    userState = userState.value,
                )
                IconButton(
                    modifier = Modifier
                        .size(40.dp),
                    onClick = onDismiss,
                ) {
                    // The icon follows the system dark mode setting, not the app theme, so the two
                    // can differ if the app forces its own theme.
                    val iconRes =
                        if (isSystemInDarkTheme()) {
                            R.drawable.ic_wk_cross_white
                        } else {
                            R.drawable.ic_wk_cross
                        }
                    Icon(painter = painterResource(iconRes), contentDescription = null)
                }
            }
            Divider()
            // The condition is false for both null and an empty list, so the list is left out
            // entirely in either case.
            if (profiles?.isNotEmpty() == true) {
                // The weight with fill = false lets the list take at most the space the Column has
                // left without being stretched. With verticalScroll, a long list scrolls while the
                // action rows and footer stay visible. The map result falls back to an empty list
                // if it yields null.
                ProfileList(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState()),
                    profiles = profiles.map(userSession.user.url) ?: emptyList(),
                    onProfileClicked = onSwitchProfile,
                )
            }
            Column {
                if (hasManageAccount == true) {
                    // The URL is built from the session, not from the resource. For example, if
                    // apiBaseUrl is A and subDomain is t, the callback receives
                    // "A/servicehosts/authority/account/login?tenant=t".
                    UserActionRow(
                        description = stringResource(R.string.account_manageAccountButton),
                        iconId = R.drawable.ic_wk_settings,
                        onClick = {
                            onShowAccountManagement(
                                "${userSession.user.url.apiBaseUrl}" +
                                    "/servicehosts/authority/account/login?tenant=${userSession.user.url.subDomain}",
                            )
                        },
                    )
                }
                // Logout is shown whatever the feature flags or resource state are.
                UserActionRow(
                    description = stringResource(R.string.account_logoutButton),
                    iconId = R.drawable.ic_wk_logout,
                    onClick = { onLogout() },
                )
            }
            // This divider is drawn only together with the sync row, so a missing sync section
            // leaves no empty separator behind.
            if (data != null) {
                Divider()
                SyncRow(
                    modifier = Modifier.align(Alignment.Start),
                    syncUiData = data,
                )
            }
            if (hasLeglAndPrivacy == true) {
                Divider()
                // height(IntrinsicSize.Min) sizes the row to its tallest text. The vertical
                // Divider uses fillMaxHeight, so it then matches the text height instead of
                // growing without bound.
                Row(
                    Modifier
                        .padding(16.dp)
                        .height(IntrinsicSize.Min)
                        .align(Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // note: consider to extract Navigation with Row
                    val lnTitle = stringResource(R.string.legal_legalNotice_title)
                    // With indication = null, a tap shows no ripple. Each link remembers its own
                    // interaction source, and both pass the session URL together with their own
                    // LegalType.
                    Text(
                        text = lnTitle,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                onShowLegalPage(
                                    userSession.user.url,
                                    LegalType.LegalNotice,
                                )
                            },
                        ),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.footer,
                    )
                    // Taking the divider color from the footer text style keeps the separator the
                    // same color as the two links.
                    Divider(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxHeight()
                            .width(1.dp),
                        color = MaterialTheme.typography.footer.color,
                    )
                    val psTitle = stringResource(R.string.legal_privacyStatement_title)
                    Text(
                        text = psTitle,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                onShowLegalPage(
                                    userSession.user.url,
                                    LegalType.PrivacyStatement,
                                )
                            },
                        ),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.footer,
                    )
                }
            }
        }
    }
    // The dialog is composed after the Surface and outside it. It appears only when there is at
    // least one profile and the flag is true, and it uses the same mapped profile list as the
    // inline list.
    if (profiles?.isNotEmpty() == true && profileDialgState.value) {
        SelectProfileDialog(
            profiles = profiles.map(userSession.user.url),
            showDialog = profileDialgState,
            onProfileSelected = onSwitchProfile,
        )
    }
}
