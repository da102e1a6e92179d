/*
 * Bundles an observable server sync state with a callback that starts a sync.
 */
package com.calvelio.oneclick.features.account.model

import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync
import kotlinx.coroutines.flow.StateFlow

class SyncUiData(val syncStateFlow: StateFlow<ServerSync>, val startSync: () -> Unit)
