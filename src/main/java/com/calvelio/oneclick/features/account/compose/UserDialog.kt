/*
 * Shows a modal account dialog whose visibility is a caller-owned MutableState flag: the caller
 * sets it true to open it, and dismissing the dialog sets it back to false. While open, it
 * collects the sync and user StateFlows and passes the user state to UserRow. It turns the latest
 * sync attempt status into an icon, a status string and, for successful syncs only, a relative
 * timestamp. Logout, starting a sync and opening either legal page are all passed to
 * caller-supplied callbacks, and the only state this function writes is the visibility flag.
 */
package com.calvelio.oneclick.features.account.compose

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.SyncProblem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.calvelio.oneclick.features.account.LegalType
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.features.account.R
import com.calvelio.oneclick.libraries.ui.extensions.toRelativeDateTimeString
import kotlinx.coroutines.flow.StateFlow

/**
 * onLogout, onStartSync and onShowLegalPage go straight into click handlers and do not reset
 * showUserDialog, so the caller decides whether the dialog closes after each action.
 */
@Composable
fun UserDialog(
	userSession: UserSession,
	showUserDialog: MutableState<Boolean>,
	syncStateFlow: StateFlow<ServerSync>,
	userStateFlow: StateFlow<Resource<AocUserWithData>>,
	onShowLegalPage: (AocUrl, LegalType) -> Unit,
	onStartSync: () -> Unit,
	onLogout: () -> Unit
) {
	// Read here because the date formatting below runs inside a remember calculation, which is not
	// composable and cannot read LocalContext.current itself.
	val context = LocalContext.current

	// Both flows are collected only while the flag is true; once it turns false, this subtree
	// leaves composition and collection stops.
	if (showUserDialog.value) {
		val syncState by syncStateFlow.collectAsState()
		val userState by userStateFlow.collectAsState()

		// A back press or an outside tap writes false, and the next recomposition removes the
		// whole dialog.
		Dialog(onDismissRequest = { showUserDialog.value = false }) {
			Surface(shape = MaterialTheme.shapes.medium) {

				Column(modifier = Modifier) {

					UserRow(Modifier, userSession, userState)

					// Modifier order matters here: the outer padding sits outside the outline, the
					// clip before clickable keeps the ripple inside the rounded shape, and the
					// inner padding after clickable makes the whole outlined pill tappable.
					Text(
						text = stringResource(R.string.account_logoutButton),
						modifier = Modifier
							.wrapContentWidth()
							.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
							.border(1.dp, Color.Gray.copy(alpha = 0.6f), RoundedCornerShape(16.dp))
							.clip(RoundedCornerShape(16.dp))
							.clickable(
								onClick = onLogout
							)
							.padding(horizontal = 12.dp, vertical = 8.dp)
							.align(Alignment.CenterHorizontally),
						fontSize = 14.sp
					)

					Divider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp)

					// Derived values are recomputed only when the sync state changes
					val syncFailed = remember(syncState) { syncState.lastSyncAttemptStatus == SyncStatus.FAILED }
					// Null for every status except SUCCEED, so a FAILED or IN_PROGRESS row shows
					// only its status string.
					val dateValue = remember(syncState) { if (syncState.lastSyncAttemptStatus == SyncStatus.SUCCEED) syncState.lastSyncAttemptAt.toRelativeDateTimeString(context) else null }
					val stringRes = remember(syncState) {
						// The when is used as an expression, so the compiler requires every
						// SyncStatus to have a string; adding a status means adding a mapping
						// here.
						when (syncState.lastSyncAttemptStatus) {
							SyncStatus.NOT_SPECIFIED -> R.string.sync_status_notStarted
							SyncStatus.IN_PROGRESS -> R.string.sync_status_loading
							SyncStatus.SUCCEED -> R.string.sync_status_lastSync
							SyncStatus.FAILED -> R.string.sync_status_error
						}
					}

					Row(
						modifier = Modifier.padding(vertical = 8.dp).align(Alignment.Start),
						verticalAlignment = Alignment.CenterVertically
					) {
						IconButton(onClick = onStartSync, modifier = Modifier.padding(horizontal = 8.dp)) {
							// Only FAILED switches to the problem icon, and every other status
							// shows the plain sync icon. Both icons pass a null content
							// description.
							if (syncFailed) Icon(Icons.Default.SyncProblem, null) else Icon(Icons.Default.Sync, null)
						}
						Text(text = stringResource(stringRes), fontSize = 12.sp)
						// The isNullOrEmpty check smart-casts dateValue to a non-null String for
						// Text. It also hides the label when formatting yields an empty string.
						if (!dateValue.isNullOrEmpty()) Text(text = dateValue, modifier = Modifier.padding(start = 4.dp), fontSize = 12.sp)
					}

					Divider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp)

					// These sources are remembered so they survive recompositions, and because
					// they are paired with indication = null, the legal links show no ripple when
					// tapped.
					val legalNoticeInteractionsSource = remember { MutableInteractionSource() }
					val privacyStatementInteractionsSource = remember { MutableInteractionSource() }

					Row(
						modifier = Modifier.padding(vertical = 18.dp).align(Alignment.CenterHorizontally),
						verticalAlignment = Alignment.CenterVertically
					) {
						// Both legal links pass the same userSession.user.url and differ only in
						// the LegalType they send.
						Text(
							text = stringResource(R.string.legal_legalNotice_title),
							modifier = Modifier.clickable(
								interactionSource = legalNoticeInteractionsSource,
								indication = null,
							) { onShowLegalPage(userSession.user.url, LegalType.LegalNotice) },
							textAlign = TextAlign.Center,
							style = MaterialTheme.typography.overline,
						)

						// A 4 dp filled circle that separates the two legal links.
						Icon(
							Icons.Filled.Circle,
							contentDescription = null,
							modifier = Modifier
								.padding(horizontal = 18.dp)
								.size(4.dp),
							)

						Text(
							text = stringResource(R.string.legal_privacyStatement_title),
							modifier = Modifier.clickable(
								interactionSource = privacyStatementInteractionsSource,
								indication = null,
							) { onShowLegalPage(userSession.user.url, LegalType.PrivacyStatement) },
							textAlign = TextAlign.Center,
							style = MaterialTheme.typography.overline
						)
					}
				}
			}
		}
	}
}
